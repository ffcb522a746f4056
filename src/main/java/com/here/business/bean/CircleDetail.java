/*
 * Holds one member of a circle, mostly as strings, with role and remind as Integer objects that
 * may be null. The fields are public, and most also have getter and setter pairs, so the two kinds
 * of access read and write the same values.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 圈子成员
 */
public class CircleDetail implements Serializable {
    public String uid;
    public String nickname;
    /** nickname in pinyin, for sorting and search */
    public String pyname;
    /**
     * Separate from nickname; which of the two is shown is up to the caller.
     */
    public String name;
    public String mobile;
    public String post;
    public String company;
    public String status;
    public String flag;
    public String relation;
    /** 0:创建者， 1:管理员，2:成员 */
    public Integer role;
    /**
     * An Integer like role, so a missing value is null rather than 0; unboxing it into an int
     * would then throw.
     */
    public Integer remind;
    public String addtime;
    public String time;

    /**
     * pyname, name, mobile and relation have no accessors here and are reached only through the
     * public fields.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getRemind() {
        return remind;
    }

    public void setRemind(Integer remind) {
        this.remind = remind;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * time can only be set through the public field, because there is no setter.
     */
    public String getTime() {
        return time;
    }
}
