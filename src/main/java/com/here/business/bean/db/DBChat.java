/*
 * Holds one chat message row: ids, sender, payload, delivery state and voice-only fields. It has
 * only plain getters and setters, so any consistency between type, data and length is up to
 * callers. There is no @Table annotation, so the class does not fix the table a message is stored
 * in.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import java.io.Serializable;

/**
 * 单聊、圈聊的一条消息，每个会话一张表
 */
public class DBChat implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 消息id
    private String msgId;
    // 服务端的消息标识
    private String serverKey;
    // 发送者id
    private String uid;
    // 发送者昵称
    private String name;
    private String sex;
    // 消息类型: text, pic, audio ...
    private String type;
    // 消息内容
    private String data;
    // 消息时间
    private Long time;
    // 发送状态
    private int sendFlag;
    // 语音长度
    private Long length;
    // 语音是否播放过
    private Integer audPlay = 0;
    private String verifier;
    // 语音动画是否在播放
    private boolean animPlayFlag;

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

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Autoboxes the primitive sendFlag, so the returned Integer is never null even for an unsaved
     * message.
     */
    public Integer getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    /**
     * May be null for non-voice messages, because nothing here fills it from type; unbox only
     * after a null check.
     */
    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public Integer getAudPlay() {
        return audPlay;
    }

    public void setAudPlay(Integer audPlay) {
        this.audPlay = audPlay;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }

    public boolean isAnimPlayFlag() {
        return animPlayFlag;
    }

    public void setAnimPlayFlag(boolean animPlayFlag) {
        this.animPlayFlag = animPlayFlag;
    }
}
