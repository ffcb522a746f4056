/*
 * Marks a voice message whose upload has to be redone. tablename and the message id point back to
 * the stored message, since chat rows have no fixed table. Mapped to T_CHATVOICEUNLOADMARK with
 * getters and setters only.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import java.io.Serializable;

/**
 * 需要重新上传的语音消息标记
 */
@Table(name = "T_CHATVOICEUNLOADMARK")
public class DBChatVoiceUnloadMark implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    // 消息所在的表
    private String tablename;
    /**
     * Kept as its own column beside uniqueId; nothing in the class ties the two values together.
     */
    private String chatid;
    // 消息id
    private String uniqueId;
    // 会话对方的id
    private String ugid;
    /**
     * type and state are free strings here; no values are checked or defaulted by this class.
     */
    private String type;
    private String state;
    // 语音文件
    private String duri;
    /**
     * time is separate from fromTime, which holds the message's own time. Nothing here keeps the
     * two in step, so each must be set on its own.
     */
    private Long time;
    // 消息的时间
    private Long fromTime;

    public Integer getRowId() {
        return rowId;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Returns the name of the per-conversation table that holds the message, as stored; it is not
     * checked against existing tables.
     */
    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUgid() {
        return ugid;
    }

    public void setUgid(String ugid) {
        this.ugid = ugid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDuri() {
        return duri;
    }

    public void setDuri(String duri) {
        this.duri = duri;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setFromTime(Long fromTime) {
        this.fromTime = fromTime;
    }
}
