/*
 * Builds a circle audio message and hands it to the activity's prepareAndSend, either for the
 * latest recording or for a chat already stored. A fresh send reads the activity's record file and
 * recorded seconds under a new uuid, while a stored chat reuses its path, data, message id and
 * length. The message is then stamped with a digest of its audio bytes, the owner uid, the circle
 * id and the table name, and the message list entry is refreshed before sending.
 */
package com.here.business.ui.messages;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.MessageListManager;
import com.here.business.message.PublishCircleMessage;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.UuidUtils;

class CircleAudioSendTask implements Runnable {

    final CircleChatActivity activity;

    /**
     * True when resending a stored chat rather than sending the activity's latest recording.
     */
    private final boolean fromExistingChat;

    private final DBChat chat;

    /**
     * Only the value 1 is checked here; it gives a stored chat a new uuid and a refreshed list
     * entry.
     */
    private final int sendMode;

    CircleAudioSendTask(CircleChatActivity activity, boolean fromExistingChat,
            DBChat chat, int sendMode) {
        this.activity = activity;
        this.fromExistingChat = fromExistingChat;
        this.chat = chat;
        this.sendMode = sendMode;
    }

    @Override
    public void run() {
        try {
            PublishCircleMessage.PubCircleAudioMessage message = new PublishCircleMessage.PubCircleAudioMessage();
            message.apptoken = AppContext.getInstance().getLoginUser().getToken();
            if (!fromExistingChat) {
                message.uuid = UuidUtils.generate();
                message.audioPath = activity.recordFile.getAbsolutePath();
                message.data = FileUtils.readFileData(activity.recordFile.getAbsolutePath());
                message.length = activity.recordSeconds;
            } else {
                if (chat != null) {
                    message.audioPath = chat.getData();
                    message.data = FileUtils.readFileData(chat.getData());
                    message.uuid = chat.getMsgId();
                    message.length = chat.getLength();
                    if (sendMode == 1) {
                        message.uuid = UuidUtils.generate();
                    }
                }
            }
            // The digest is taken over the audio bytes as read, so it comes after both branches
            // have filled the data.
            message.verifystr = HashUtils.digest(message.data);
            message.type = "circlemsg";
            message.uid = activity.ownerUid;
            message.gid = activity.circleId;
            message.data_type = "audio";
            message.tableName = activity.getTableName();
            // The list entry is refreshed for a fresh recording or a mode 1 resend; any other
            // resend leaves the list entry as it is.
            if (!fromExistingChat) {
                DBMessageList entry = activity.createMessageListEntry();
                entry.setText(activity.getString(R.string.audio));
                entry.setSubType("audio");
                MessageListManager.getInstance(activity.chatDb).refreshListInfo(entry);
            } else if (sendMode == 1) {
                DBMessageList entry = activity.createMessageListEntry();
                entry.setText(activity.getString(R.string.audio));
                entry.setSubType("audio");
                MessageListManager.getInstance(activity.chatDb).refreshListInfo(entry);
            }
            activity.prepareAndSend(fromExistingChat, chat, sendMode, message);
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        }
    }

}
