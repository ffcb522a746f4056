/*
 * One friend relation for a given owner, mapped to T_FRIENDSRELATIONS. ouid is the field marked
 * @Unqiue and, per its comment, joins ownerId and uid into a per-owner key. The rest is display
 * data (name, note name, pinyin, company, post, area) and state strings, all plain strings except
 * updatetime. Nothing here builds ouid, so callers must set it together with ownerId and uid.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import java.io.Serializable;

/**
 * 好友关系
 */
@Table(name = "T_FRIENDSRELATIONS")
public class DBFriendship implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    // ownerId + "A" + uid
    @Unqiue
    private String ouid;
    private String uid;
    private String name;
    // 备注名
    private String noteName;
    // 名字的拼音
    private String pyname;
    private String company;
    private String post;
    private String area;
    /**
     * sequence, flag and status are free strings; this class gives them no fixed values.
     */
    private String sequence;
    private String flag;
    // 关注关系
    private String attention;
    private String status;
    // 星标
    private String starflag;
    private String contact;
    /**
     * time is a String while updatetime is a Long, so they can't be compared or swapped without
     * converting.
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

    /**
     * Returns ouid as set by the caller; it is never recomputed from ownerId and uid, so changing
     * either later leaves it stale.
     */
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

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getPyname() {
        return pyname;
    }

    public void setPyname(String pyname) {
        this.pyname = pyname;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStarflag() {
        return starflag;
    }

    /**
     * Writes the starflag field that getStarflag reads.
     */
    public void setStarFlag(String starflag) {
        this.starflag = starflag;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Boxed Long, null until set, so unbox only after a null check.
     */
    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }
}
