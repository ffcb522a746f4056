package com.here.business.message;

import android.content.Context;

import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.Logger;

import java.util.List;

/**
 * Circle invitations, shown in the system conversation under uid -1.
 */
public class MessageEntityComponent$ComCircleInviteTip extends IMessage {

    private static final String TAG = "ComCircleInviteTip";
    public List<MessageEntityComponent$CircleInvite> data;
    final MessageEntityComponent outer;

    public MessageEntityComponent$ComCircleInviteTip(MessageEntityComponent component) {
        super();
        outer = component;
    }

    /**
     * Returns null for null data or for any exception, and logs the message. time is copied
     * directly, since it is already a Long.
     */
    public DBMessageList transformDBMessageList(MessageEntityComponent$CircleInvite data, String uid, Context mContext) {
        try {
            DBMessageList mDBMessageList = new DBMessageList();
            if (data == null) {
                return null;
            }
            mDBMessageList.setUid("-1");
            mDBMessageList.setTitle(mContext.getString(2131428516));
            // A null nickname or circle name appears in the text as null.
            mDBMessageList.setText(data.nickname + mContext.getString(2131428549) + data.name + mContext.getString(2131428574));
            mDBMessageList.setTime(data.time);
            mDBMessageList.setType("demai_system_msg");
            mDBMessageList.setSubType("circle_invite");
            mDBMessageList.setOwnerId(uid);
            return mDBMessageList;
        } catch (Exception error) {
            Logger.errorMessage(error.getMessage());
            return null;
        }
    }

    /**
     * Also returns null when uid is not numeric. This text differs from the list row only by a
     * space before the circle name.
     */
    public DBSystemMessage transformSysMsg(MessageEntityComponent$CircleInvite data, String uid, Context mContext) {
        try {
            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
            if (data == null) {
                return null;
            }

            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
            mDBSystemMessage.setSysId(Integer.valueOf(uid));
            mDBSystemMessage.setSysName(mContext.getString(2131428870));
            mDBSystemMessage.setText(data.nickname + mContext.getString(2131428549) + " " + data.name + mContext.getString(2131428574));
            mDBSystemMessage.setTime(data.time);
            mDBSystemMessage.setRead("0");
            mDBSystemMessage.setType("demai_system_msg");
            mDBSystemMessage.setSubType("circle_invite");
            mDBSystemMessage.setServerId(data.unique_id);
            mDBSystemMessage.setUid(data.uid);
            mDBSystemMessage.setName(data.nickname);
            mDBSystemMessage.setPost(data.post);
            mDBSystemMessage.setCompany(data.company);
            // A null status or flag becomes the text null.
            mDBSystemMessage.setStatus("" + data.status);
            mDBSystemMessage.setFlag("" + data.flag);
            return mDBSystemMessage;
        } catch (Exception error) {
            Logger.errorWithTag(TAG, error.getMessage());
            return null;
        }
    }
}
