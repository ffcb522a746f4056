package com.here.business.message;

import android.content.Context;

import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.StringUtils;

import java.util.List;

public class MessageEntityComponent$ComNoticeTxtMsg extends IMessage {

    public List<MessageEntityComponent$NoticeTxtMsg> data;
    final MessageEntityComponent outer;

    public MessageEntityComponent$ComNoticeTxtMsg(MessageEntityComponent component) {
        super();
        outer = component;
    }

    /**
     * Returns null for null data, a non-numeric uid or any exception, which is printed rather than
     * logged. Writes the same subtype as ComNoticeBarMsgs.transformSysMsg1 but also keeps the
     * server id. type is never read.
     */
    public DBSystemMessage transformSysMsg(MessageEntityComponent$NoticeTxtMsg data, String uid, Context mContext) {
        try {
            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
            if (data == null) {
                return null;
            }

            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
            mDBSystemMessage.setSysId(Integer.valueOf(uid));
            mDBSystemMessage.setText(data.text);
            mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
            mDBSystemMessage.setRead("0");
            mDBSystemMessage.setType("demai_system_msg");
            mDBSystemMessage.setSubType("notice_bar_msg_jifen");
            mDBSystemMessage.setServerId(data.unique_id);
            return mDBSystemMessage;
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }
}
