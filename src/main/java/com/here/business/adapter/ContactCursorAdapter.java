/*
 * Lists contact names and phone numbers read from a cursor over Android's phone data. newView
 * inflates a row and stores its two text views in a ContactHolder tag. bindView then reads the
 * cursor's current row into those views.
 */
package com.here.business.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.here.business.R;

public class ContactCursorAdapter extends CursorAdapter {
    
    public ContactCursorAdapter(Context context, Cursor c) {
        // The true flag makes CursorAdapter requery automatically when the cursor's content
        // changes.
        super(context, c, true);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        
        ContactHolder holder = (ContactHolder) view.getTag();
        // Skips binding when the view has no holder tag or the cursor is null, which leaves the
        // row's previous text in place.
        if(holder == null || cursor == null)
            return;
        
        
        // 联系人名字
        String name =  cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
        // 所拥有的电话的号码
        String phone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
        
        holder.nameView.setText(name);
        holder.phoneView.setText(phone);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, R.layout.contactitem, null);
        TextView nameView = (TextView) view.findViewById(R.id.contact_name); 
        TextView phoneView = (TextView) view.findViewById(R.id.contact_phone);
        ContactHolder holder = new ContactHolder(this);
        holder.nameView = nameView;
        holder.phoneView = phoneView;
        
        // The holder goes into the tag here so bindView can find both text views without looking
        // them up again.
        view.setTag(holder);
        return view;
    }
}
