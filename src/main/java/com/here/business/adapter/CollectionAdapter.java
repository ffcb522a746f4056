/*
 * Shows a list of CollectionBean entries in one of three row layouts, chosen by the bean's type
 * string. getView asks getItemViewType for the layout, then hands the recycled view and the bean
 * to the matching builder method. Each builder inflates its layout and caches its views in a
 * holder tag on first use. An unknown type gets an empty plain View. The adapter keeps the very
 * list passed to the constructor and returns it from getData, so callers change rows through that
 * list.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.mine.CollectionListActivity.CollectionBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    /**
     * 活动视角的显示
     */
    private static final int VIEW_TYPE_ACTIVITY = 0;
    
    /**
     * 动态视角的显示
     */
    private static final int VIEW_TYPE_DYNAMIC = 1;
    
    /**
     * 约谈视角的显示
     */
    private static final int VIEW_TYPE_APPOINTMENT = 2;
    
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * treats null as zero rows.
     */
    private List<CollectionBean> collections = new ArrayList<CollectionBean>();
    
    public CollectionAdapter(Context context, List<CollectionBean> data) {
        this.context = context;
        this.collections = data;
    }

    /**
     * Inflates the activity layout and caches its six views in a holder on first use; when a view
     * is passed in, that same view is returned.
     */
    public View getActivityView(int position, View convertView, ViewGroup parent, CollectionBean data) {
        if (convertView == null) {
            ActivityCollectionHolder holder = new ActivityCollectionHolder();
            convertView = View.inflate(context, R.layout.collection_item_activity, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_address);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.count = (TextView) convertView.findViewById(R.id.item_content);
            holder.likes = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(holder);
        } else {
            ActivityCollectionHolder holder = (ActivityCollectionHolder) convertView.getTag();
        }
        return convertView;
    }

    public List<CollectionBean> getData() {
        return collections;
    }

    /**
     * Same pattern as getActivityView for the dynamic layout, caching five views in a
     * DynamicHolder.
     */
    public View getDynamicView(int position, View convertView, ViewGroup parent, CollectionBean data) {
        if (convertView == null) {
            DynamicHolder holder = new DynamicHolder();
            convertView = View.inflate(context, R.layout.collection_item_dynamic, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(holder);
        } else {
            DynamicHolder holder = (DynamicHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Inflates or reuses the appointment row; the holder's time field is bound to the item_content
     * view.
     */
    public View getAppointmentView(int position, View convertView, ViewGroup parent, CollectionBean data) {
        AppointmentHolder holder;
        if (convertView == null) {
            holder = new AppointmentHolder();
            convertView = View.inflate(context, R.layout.collection_item_appointment, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (AppointmentHolder) convertView.getTag();
        }
        
        // The image is hidden when the bean's data string is null or empty and shown otherwise,
        // set both ways so a recycled row does not keep the old state.
        if(TextUtils.isEmpty(data.data)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    @Override
    public int getCount() {
        return collections == null ? 0 : collections.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean; callers that need the bean use getData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Compares the bean's type with the literal constant names, so a bean must carry exactly
        // "VIEW_TYPE_ACTIVITY", "VIEW_TYPE_DYNAMIC" or "VIEW_TYPE_APPOINTMENT". TextUtils.equals
        // also accepts a null type, which falls through to -1.
        CollectionBean item = collections.get(position);
        if(TextUtils.equals("VIEW_TYPE_ACTIVITY", item.type)) {
            return VIEW_TYPE_ACTIVITY;
        } else if(TextUtils.equals("VIEW_TYPE_DYNAMIC", item.type)) {
            return VIEW_TYPE_DYNAMIC;
        } else if(TextUtils.equals("VIEW_TYPE_APPOINTMENT", item.type)) {
            return VIEW_TYPE_APPOINTMENT;
        }
        
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the framework does not recycle the
        // placeholder rows made for unknown types.
        return -1;
    }
    
    @Override
    public int getViewTypeCount() {
        // Six types are declared, while known beans only use types 0 to 2.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionBean item = collections.get(position);
        
        View view;
        // The framework passes a recycled view only from a row of the same type, so the tag cast
        // inside each builder matches its holder class.
        switch(getItemViewType(position)) {
            case VIEW_TYPE_ACTIVITY:
                view = getActivityView(position, convertView, parent, item);
                break;
            case VIEW_TYPE_DYNAMIC:
                view = getDynamicView(position, convertView, parent, item);
                break;
            case VIEW_TYPE_APPOINTMENT:
                view = getAppointmentView(position, convertView, parent, item);
                break;
            default:
                view = new View(context);
                break;
        }
        
        return view;
    }

}
