/*
 * Marks a message whose send failed, so it can be found and sent again. chatid and tablename
 * locate the stored message, jsonDBchat carries the DBChat as JSON, and jsonPublishMsg holds a
 * second JSON string. type gives the conversation kind and subtype the message kind. Mapped to
 * T_MESSAGEFAILMARK.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import java.io.Serializable;

/**
 * 发送失败的消息标记
 */
@Table(name = "T_MESSAGEFAILMARK")
public class DBMsgFailMark implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    // 消息id
    private String chatid;
    // 消息所在的表
    private String tablename;
    // DBChat的json
    private String jsonDBchat;
    /**
     * Stored as opaque text; nothing in this class parses or checks it.
     */
    private String jsonPublishMsg;
    // 2 失败
    private Integer state;
    /**
     * time is a boxed Long and may be null.
     */
    private Long time;
    // point, circlemsg
    private String type;
    // 子类型: text, pic, audio
    public String subtype;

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

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * Returns the JSON as stored; turning it back into a DBChat is left to callers.
     */
    public String getJsonDBchat() {
        return jsonDBchat;
    }

    public void setJsonDBchat(String jsonDBchat) {
        this.jsonDBchat = jsonDBchat;
    }

    public String getJsonPublishMsg() {
        return jsonPublishMsg;
    }

    public void setJsonPublishMsg(String jsonPublishMsg) {
        this.jsonPublishMsg = jsonPublishMsg;
    }

    /**
     * Boxed and may be null, so test with equals, for example
     * Integer.valueOf(2).equals(getState()), rather than unboxing.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
