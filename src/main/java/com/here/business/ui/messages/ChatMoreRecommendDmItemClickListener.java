/*
 * Handles a tap in the fragment's contact list: the tapped friendship is copied field by field
 * into the fragment's shared recContact, which is packed into a result intent for the calling
 * activity, and the activity then closes. The result is set only when type is "recommend", subType
 * is "demaicontact" and the fragment was opened from a chat; in any other case the activity
 * finishes without a result being set here.
 */
package com.here.business.ui.messages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.R;
import com.here.business.bean.db.DBFriendship;

import java.util.List;

class ChatMoreRecommendDmItemClickListener implements AdapterView.OnItemClickListener {

    final ChatMoreRecommendDmContactFragement fragment;

    ChatMoreRecommendDmItemClickListener(
            ChatMoreRecommendDmContactFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (fragment.adapter != null) {
            List<DBFriendship> list = fragment.adapter.getFriendships();
            if (list != null) {
                // The position is offset by one before indexing, so a tap at position 1 reads
                // element 0 of the list.
                DBFriendship item = list.get(position - 1);
                if (item != null) {
                    // type and subType are dereferenced with equals, so both must be non-null
                    // whenever a non-null item is tapped.
                    if (fragment.type.equals("recommend")
                            && fragment.subType.equals("demaicontact") && fragment.fromChat) {
                        fragment.recContact.area = item.getArea();
                        fragment.recContact.attention = item.getAttention();
                        fragment.recContact.chatType = "demaicontact";
                        fragment.recContact.company = item.getCompany();
                        fragment.recContact.flag = item.getFlag();
                        fragment.recContact.name = item.getName();
                        fragment.recContact.notename = item.getNoteName();
                        fragment.recContact.post = item.getPost();
                        fragment.recContact.sequence = item.getSequence();
                        fragment.recContact.starflag = item.getStarflag();
                        fragment.recContact.status = item.getStatus();
                        fragment.recContact.time = String.valueOf(item
                                .getTime());
                        fragment.recContact.uid = item.getUid();
                        fragment.recContact.title = fragment.activity.getString(R.string.demaicontact);

                        Intent intent = new Intent(fragment.activity,
                                PointChatActivity.class);
                        intent.putExtra("entity", fragment.recContact);
                        intent.putExtra("type", fragment.type);
                        intent.putExtra("subType", fragment.subType);
                        // Result code 200 is used for this contact, while the phone contact
                        // listener uses 201.
                        fragment.activity.setResult(200, intent);
                    }
                    fragment.activity.finish();
                }
            }
        }
    }

}
