/*
 * Turns a tap on a phone contact row into a result for the calling activity: the fragment's cursor
 * is moved to the tapped row, its display name and number are read from the Contacts provider
 * columns, wrapped in a MobileContact with chat type "phonecontact", and returned with result code
 * 201 before the activity finishes.
 */
package com.here.business.ui.messages;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.message.IMessage;

class ChatMoreRecommendMobileItemClickListener implements AdapterView.OnItemClickListener {

    final ChatMoreRecommendMobileContactFragement fragment;

    ChatMoreRecommendMobileItemClickListener(
            ChatMoreRecommendMobileContactFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // With no cursor the tap does nothing and the activity stays open.
        if (fragment.cursor != null) {
            // The position is offset by one, so a tap at position 1 reads cursor row 0.
            fragment.cursor.moveToPosition(position - 1);
            String name = fragment.cursor.getString(fragment.cursor
            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String mobile = fragment.cursor.getString(fragment.cursor
            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            IMessage.MobileContact mobileContact = new IMessage.MobileContact();
            mobileContact.chatType = "phonecontact";
            mobileContact.name = name;
            mobileContact.mobile = new String[] { mobile };
            
            Intent intent = new Intent(fragment.activity, PointChatActivity.class);
            intent.putExtra("entity", mobileContact);
            intent.putExtra("type", fragment.type);
            intent.putExtra("subType", "phonecontact");
            fragment.activity.setResult(201, intent);
            fragment.activity.finish();
        }
    }

}
