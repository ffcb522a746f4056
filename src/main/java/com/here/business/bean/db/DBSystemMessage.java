/*
 * One system notice for an owner, mapped to T_SYSTEMMESSAGES. It holds the sender system (sysId,
 * sysName, sysUrl), the user it concerns with their profile strings, the notice text and reason,
 * and "1"-valued flags for handled and read. Unlike the other owner-scoped tables, ownerId is an
 * Integer, and there is no @Unqiue field, so nothing in this class limits duplicate notices.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import java.io.Serializable;

/**
 * 系统消息
 */
@Table(name = "T_SYSTEMMESSAGES")
public class DBSystemMessage implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private Integer ownerId;
    /**
     * A boxed Integer written only through setSysId.
     */
    private Integer sysId;
    private String sysName;
    private String sysUrl;
    // 审核id
    private String serverId;
    /**
     * uid is a String while ownerId is an Integer, so the two ids are held in different types.
     */
    private String uid;
    private String name;
    private String post;
    private String company;
    private String status;
    private String flag;
    private String attention;
    /**
     * text and reason are free strings and may be null.
     */
    private String text;
    private String reason;
    // "1" 已处理
    private String result;
    // "1" 已读
    private String read;
    private String type;
    private String subType;
    private Long time;

    public Integer getRowId() {
        return rowId;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    /**
     * Returns an Integer while other tables hold the owner id as a String. Callers converting, for
     * example Integer.valueOf("100"), get a NumberFormatException on a non-numeric id.
     */
    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public void setSysId(Integer sysId) {
        this.sysId = sysId;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getSysUrl() {
        return sysUrl;
    }

    public void setSysUrl(String sysUrl) {
        this.sysUrl = sysUrl;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Test with "1".equals(getResult()), so a null value counts as not handled instead of
     * throwing.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Test with "1".equals(getRead()), so a null value counts as unread instead of throwing.
     */
    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Boxed Long, so time is null until set.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
