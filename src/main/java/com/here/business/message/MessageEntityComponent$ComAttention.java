package com.here.business.message;

import android.content.Context;

import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.List;

/**
 * Follow notices, turned into either a list row or a secretary system message.
 */
public class MessageEntityComponent$ComAttention extends IMessage {

    private static final String TAG = "ComAttention";
    public List<MessageEntityComponent$AttentionTip> data;

    // relation 2 selects the mutual-follow text
    public String getText(Long relation, MessageEntityComponent$AttentionTip attentionTip, Context mContext) {
        // Unboxes relation, so a null relation throws NullPointerException. Both callers catch it
        // and return null.
        if (relation != 2) {
            return attentionTip.nickname + mContext.getString(2131428583);
        } else {
            return attentionTip.nickname + mContext.getString(2131428584);
        }

    }

    /**
     * Builds the list row under fixed uid 1374 with type point. Returns null for null data or for
     * any exception.
     */
    public DBMessageList transformDBMessageList(MessageEntityComponent$AttentionTip data, String uid, Context mContext) {
        try {
            DBMessageList mDBMessageList = new DBMessageList();
            if (data == null) {
                return null;

            }

            mDBMessageList.setUid(String.valueOf(1374));
            mDBMessageList.setTitle(mContext.getString(2131428521));
            mDBMessageList.setText(getText(data.relation,data,mContext));
            mDBMessageList.setTime(StringUtils.toLong(data.time));
            mDBMessageList.setType("point");
            mDBMessageList.setSubType("attention_tips");
            mDBMessageList.setOwnerId(uid);
            return mDBMessageList;
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Returns null for null data, a non-numeric uid or any other exception, and logs the message.
     */
    public DBSystemMessage transformSysMsg(MessageEntityComponent$AttentionTip data, String uid, Context mContext) {
        try {
            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
            if (data == null) {
                return null;
            }
            // The owner's uid is also used as sysId.
            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
            mDBSystemMessage.setSysId(Integer.valueOf(uid));
            mDBSystemMessage.setSysName(mContext.getString(2131428582));
            mDBSystemMessage.setSysUrl("");
            mDBSystemMessage.setText(getText(data.relation, data, mContext));
            mDBSystemMessage.setTime(StringUtils.toLong(data.time));
            mDBSystemMessage.setRead("0");
            mDBSystemMessage.setType("secretary_system_msg");
            // The subtype carries the relation: relation 2 gives attention_tips_2, and a null
            // relation gives attention_tips_null.
            mDBSystemMessage.setSubType("attention_tips_" + data.relation);
            mDBSystemMessage.setServerId(data.unique_id);
            mDBSystemMessage.setUid(data.uid);
            mDBSystemMessage.setName(data.nickname);
            mDBSystemMessage.setPost(data.post);
            mDBSystemMessage.setCompany(data.company);
            // Concatenation turns a null status or flag into the text null.
            mDBSystemMessage.setStatus("" + data.status);
            mDBSystemMessage.setFlag("" + data.flag);
            return mDBSystemMessage;
        } catch (Exception error) {
            Logger.errorWithTag(TAG, error.getMessage());
            return null;
        }
    }
}
