/*
 * One broadcast message, holding text or a local image path plus the recipients in groupSendInfo,
 * with a send flag and time. It has no @Table annotation, so the class does not fix its table.
 * Getters and setters only.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import java.io.Serializable;

/**
 * 群发的一条消息
 */
public class DBGroupSendChat implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    private String msgId;
    private String uid;
    // text, pic
    private String type;
    // 文字或本地图片路径
    private String data;
    // 接收人
    private String groupSendInfo;
    /**
     * A primitive int, so a new broadcast starts at 0 and the value is never null.
     */
    private int sendFlag;
    /**
     * Boxed Long, so time is null until set.
     */
    private Long time;

    public Integer getRowId() {
        return rowId;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returned as the stored string; the recipient list is not parsed or checked here.
     */
    public String getGroupSendInfo() {
        return groupSendInfo;
    }

    public void setGroupSendInfo(String groupSendInfo) {
        this.groupSendInfo = groupSendInfo;
    }

    public int getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
