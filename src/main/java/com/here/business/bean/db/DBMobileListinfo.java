/*
 * One phone-contact entry for an owner, mapped to T_CONTACTSFRIENDS. It holds the phone number and
 * name fields plus the company, post and state strings of the matching user. ouid is the @Unqiue
 * field and is set by callers. Getters and setters only.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import java.io.Serializable;

/**
 * 手机通讯录里的联系人
 */
@Table(name = "T_CONTACTSFRIENDS")
public class DBMobileListinfo implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    /**
     * No code here derives ouid from ownerId and uid, so callers must fill it before storing.
     */
    @Unqiue
    private String ouid;
    private String uid;
    private String name;
    private String uname;
    /**
     * Kept as a String, so leading zeros and signs in a number are preserved as given.
     */
    private String mobile;
    private String company;
    private String post;
    /**
     * type, flag and status are free strings; this class defines no values for them.
     */
    private String type;
    private String flag;
    private String status;
    /**
     * time is a String and updatetime a Long, so they are not directly comparable.
     */
    private String time;
    private Long updatetime;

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

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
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

    /**
     * Returns uname as stored, separate from name.
     */
    public String getUname() {
        return uname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Boxed Long, null until setUpdatetime is called.
     */
    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }
}
