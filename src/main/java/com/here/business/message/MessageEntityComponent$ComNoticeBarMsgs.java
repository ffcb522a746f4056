package com.here.business.message;

import android.content.Context;

import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

/**
 * A single notice, held on this object itself rather than in a data list.
 */
public class MessageEntityComponent$ComNoticeBarMsgs extends IMessage {

    private static final String TAG = "ComNoticeBarMsgs";
    /**
     * Defaults of 2 and 0 hold unless something assigns these fields.
     */
    public Integer just_bar = 2;
    public Integer open_method = 0;
    public String unique_id;
    public String text;
    public String url;
    public String addtime;

    /**
     * Takes a notice as a parameter rather than using this. Returns null for null data or for any
     * exception, and logs it.
     */
    public DBMessageList transformDBMessageList(MessageEntityComponent$ComNoticeBarMsgs data, String uid, Context mContext) {
        try {
            DBMessageList mDBMessageList = new DBMessageList();
            if (data == null) {
                return null;
            }

            mDBMessageList.setUid("-1");
            mDBMessageList.setTitle(mContext.getString(2131428516));
            mDBMessageList.setText(data.text);
            mDBMessageList.setTime(StringUtils.toLong(data.addtime));
            mDBMessageList.setType("demai_system_msg");
            mDBMessageList.setSubType("notice_bar_msg");
            mDBMessageList.setOwnerId(uid);
            return mDBMessageList;
        } catch (Exception error) {
            Logger.errorMessage(error.getMessage());
            return null;
        }
    }

    /**
     * Returns null for null data, a non-numeric uid or any other exception. The owner uid doubles
     * as sysId, and no server id is stored.
     */
    public DBSystemMessage transformSysMsg(MessageEntityComponent$ComNoticeBarMsgs data, String uid, Context mContext) {
        try {
            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
            if (data == null) {
                return null;
            }

            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
            mDBSystemMessage.setSysId(Integer.valueOf(uid));
            mDBSystemMessage.setSysName("");
            mDBSystemMessage.setSysUrl("");
            mDBSystemMessage.setText(data.text);
            mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
            mDBSystemMessage.setRead("0");
            mDBSystemMessage.setType("demai_system_msg");
            mDBSystemMessage.setSubType("notice_bar_msg");
            return mDBSystemMessage;
        } catch (Exception error) {
            Logger.errorWithTag(TAG, error.getMessage());
            return null;
        }
    }

    /**
     * Same as transformSysMsg except for the subtype notice_bar_msg_jifen, which ComNoticeTxtMsg
     * writes too.
     */
    public DBSystemMessage transformSysMsg1(MessageEntityComponent$ComNoticeBarMsgs data, String uid, Context mContext) {
        try {
            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
            if (data == null) {
                return null;
            }

            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
            mDBSystemMessage.setSysId(Integer.valueOf(uid));
            mDBSystemMessage.setSysName("");
            mDBSystemMessage.setSysUrl("");
            mDBSystemMessage.setText(data.text);
            mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
            mDBSystemMessage.setRead("0");
            mDBSystemMessage.setType("demai_system_msg");
            mDBSystemMessage.setSubType("notice_bar_msg_jifen");
            return mDBSystemMessage;
        } catch (Exception error) {
            Logger.errorWithTag(TAG, error.getMessage());
            return null;
        }
    }
}
