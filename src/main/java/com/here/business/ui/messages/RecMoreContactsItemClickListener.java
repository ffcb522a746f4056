/*
 * Handles picking a contact in RecMoreContactsActivity and sends the activity's pending content to
 * that person's point chat. The chosen DBFriendship comes from the tapped view's tag, or from a
 * child text view's tag. With type recommend, the subType selects what is sent: a growth dynamic,
 * a contact card, a circle share or a redirected chat. With type text, pic or audio, the chat is
 * forwarded. Forwarding paths first close open point and circle chat activities, and the picker
 * finishes once a contact is found.
 */
package com.here.business.ui.messages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.here.business.AppManager;
import com.here.business.R;
import com.here.business.bean.db.DBFriendship;
import com.here.business.common.Navigator;
import com.here.business.common.TaskExecutor;

class RecMoreContactsItemClickListener implements AdapterView.OnItemClickListener {

    final RecMoreContactsActivity activity;

    RecMoreContactsItemClickListener(RecMoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DBFriendship tag;
        // Rows that are plain TextViews carry the tag themselves. Other row layouts keep it on the
        // share_phone_user_contact3 child.
        if (view instanceof TextView) {
            tag = (DBFriendship) view.getTag();
        } else {
            TextView uid = (TextView) view.findViewById(R.id.share_phone_user_contact3);
            tag = (DBFriendship) uid.getTag();
        }
        // Without a tag, nothing happens and the picker stays open.
        if (tag != null) {
            // The subType checks below are separate ifs, not else-ifs. Each compares against a
            // different literal, so at most one matches.
            if (activity.type.equals("recommend")) {
                if (activity.subType.equals("demai-growth")) {
                    // The dynamic is sent in the background and also opened in the chosen chat,
                    // then a share report runs on TaskExecutor.
                    activity.sendDynamicInBackground(activity.dynamicDetails,
                            tag.getUid());
                    Navigator.openPointChatWithEntity(view.getContext(), activity.dynamicDetails,
                            activity.type, activity.subType, Integer.valueOf(tag.getUid()), tag.getName());
                    TaskExecutor.execute(new RecommendReportTask(this));
                }

                if (activity.subType.equals("demaicontact")) {// 推荐人脉
                    // When opened from a chat, the tag's fields are copied into recContact and
                    // returned to the caller with result code 200 instead of opening a new chat.
                    if (activity.fromChat) {
                        activity.recContact.area = tag.getArea();
                        activity.recContact.attention = tag.getAttention();
                        activity.recContact.chatType = "demaicontact";
                        activity.recContact.company = tag.getCompany();
                        activity.recContact.flag = tag.getFlag();
                        activity.recContact.name = tag.getName();
                        activity.recContact.notename = tag.getNoteName();
                        activity.recContact.post = tag.getPost();
                        activity.recContact.sequence = tag.getSequence();
                        activity.recContact.starflag = tag.getStarflag();
                        activity.recContact.status = tag.getStatus();
                        // The contact's time is stored in recContact as a string.
                        activity.recContact.time = String.valueOf(tag.getTime());
                        activity.recContact.uid = tag.getUid();
                        activity.recContact.title = activity.context.getString(R.string.recommend_contacts_for_me);
                        Intent intent = new Intent(activity.context, PointChatActivity.class);
                        intent.putExtra("entity", activity.recContact);
                        intent.putExtra("type", activity.type);
                        intent.putExtra("subType", activity.subType);
                        // setResult only attaches the intent; the finish call at the end delivers
                        // it to the caller.
                        activity.setResult(200, intent);
                    } else {
                        // Outside a chat, recContact is opened as it stands, without copying the
                        // tag's fields into it.
                        Navigator.openPointChatWithEntity(
                                view.getContext(), activity.recContact, activity.type, activity.subType, Integer.valueOf(tag.getUid()), tag.getName());
                    }
                }
                if (TextUtils.equals(activity.subType,
                        "demai-group")) {
                    Navigator.openPointChatWithEntity(
                            view.getContext(), activity.circleShare, activity.type, activity.subType, Integer.valueOf(tag.getUid()), tag.getName());
                }
                if (TextUtils.equals(activity.subType,
                        "redirect")) {// 转发
                    // Open point and circle chat activities are closed through AppManager before
                    // the target chat is opened.
                    AppManager.getInstance().finishActivitiesOfClass(
                            PointChatActivity.class);
                    AppManager.getInstance().finishActivitiesOfClass(
                            CircleChatActivity.class);
                    Navigator.openPointChatWithEntity(
                            view.getContext(), activity.chat, activity.type, activity.subType, Integer.valueOf(tag.getUid()), tag.getName());
                }
            } else if (TextUtils.equals(activity.type, "text")
                    || TextUtils.equals(activity.type, "pic")
                    || TextUtils.equals(activity.type, "audio")) {// 转发
                // Same forwarding path as the redirect subType, chosen here by a plain message
                // type.
                AppManager.getInstance().finishActivitiesOfClass(
                        PointChatActivity.class);
                AppManager.getInstance().finishActivitiesOfClass(
                        CircleChatActivity.class);
                Navigator.openPointChatWithEntity(
                        view.getContext(), activity.chat, activity.type, activity.subType, Integer.valueOf(tag.getUid()), tag.getName());
            }
            // This runs in every branch once a tag is found, including unmatched types and
            // subTypes.
            activity.finish();
        }
    }

}
