/*
 * Maps one row of the BIRTHDAY_REMIND table: a friend's birthday as kept for one owner. ouid joins
 * owner and friend and is marked unique, so each owner holds one row per friend. dayInYear is
 * stored beside month and day, and rowId holds the row's id column.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import java.io.Serializable;

/**
 * 好友生日提醒
 */
@Table(name = "BIRTHDAY_REMIND")
public class DBBirthdayTip implements Serializable {
    /**
     * An Integer, so it can be null on an object that has not been stored yet.
     */
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private int ownerId;
    // ownerId + "A" + uid
    @Unqiue
    private String ouid;
    private String uniqueId;
    private String uid;
    private String nickname;
    /**
     * month and day are Integers and may be null, unlike dayInYear, which reads 0 when unset.
     */
    private Integer month;
    private Integer day;
    // 生日是一年中的第几天
    private int dayInYear;
    private String flag;
    private String post;
    private String company;
    private String status;
    private String relation;
    private String time;

    public Integer getRowId() {
        return rowId;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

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

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public int getDayInYear() {
        return dayInYear;
    }

    public void setDayInYear(int dayInYear) {
        this.dayInYear = dayInYear;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
