/*
 * Builds a point chat voice message, either from a new recording or from a DBChat row being
 * resent, and hands it to the activity for sending. A new message gets a fresh uuid, the
 * activity's record file and the recorded seconds. A resend reuses the row's file path, msgId and
 * length, with a fresh uuid when resendMode is 1. The audio bytes are hashed into verifystr and
 * the message is addressed from the owner to the point uid. A message-list entry is refreshed for
 * new sends and for resend mode 1, before prepareAndSend.
 */
package com.here.business.ui.messages;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.MessageListManager;
import com.here.business.message.PublishPointMessage.PubPointAudioMessage;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.UuidUtils;

class SendAudioTask implements Runnable {

    final PointChatActivity activity;

    private final boolean resend;

    private final DBChat tm;

    private final int resendMode; // 1：重新发送时生成新的 uuid

    SendAudioTask(PointChatActivity activity, boolean resend, DBChat tm, int i) {
        this.activity = activity;
        this.resend = resend;
        this.tm = tm;
        this.resendMode = i;
    }

    @Override
    public void run() {
        PubPointAudioMessage msg = new PubPointAudioMessage();
        msg.apptoken = AppContext.getInstance().getLoginUser().getToken();
        if (!resend) {
            msg.uuid = UuidUtils.randomUuid();
            // The path and the bytes both come from the activity's current recordFile.
            msg.audioPath = activity.recordFile.getAbsolutePath();
            msg.data = FileUtils.readFileData(activity.recordFile.getAbsolutePath());
            msg.length = activity.recordSeconds;
        } else {
            if (tm != null) {
                // For a resend, the row's data field holds the audio file path, which is read
                // again from disk.
                msg.audioPath = tm.getData();
                msg.data = FileUtils.readFileData(tm.getData());
                msg.uuid = tm.getMsgId();
                msg.length = tm.getLength();
                if (resendMode == 1) {
                    msg.uuid = UuidUtils.randomUuid();
                }
            }
        }
        // The hash is taken after both branches, so it covers whichever bytes were read.
        msg.verifystr = HashUtils.digest(msg.data);
        msg.type = "point";
        msg.uid = activity.ownerUid;
        msg.ruid = activity.pointUid;
        msg.data_type = "audio";
        msg.tableName = activity.getTableName();
        // A plain resend keeps the conversation's list entry as it is. Only new sends and resends
        // with a new uuid update it, with the audio label as text and subType audio.
        if (resend) {
            if (resendMode == 1) {
                DBMessageList entry = activity.createMessageListEntry();
                entry.setText(activity.getString(R.string.msg_list_audio));
                entry.setSubType("audio");
                MessageListManager.getInstance(
                        activity.chatDb
                ).refreshListInfo(entry);
            }
        } else {
            DBMessageList entry = activity.createMessageListEntry();
            entry.setText(activity.getString(R.string.msg_list_audio));
            entry.setSubType("audio");
            MessageListManager.getInstance(
                    activity.chatDb
            ).refreshListInfo(entry);

        }
        // resend, tm and resendMode are passed through unchanged, along with the built message.
        activity.prepareAndSend(resend, tm, resendMode, msg);
    }
}
