/*
 * Row type for the local search keyword table T_LOCALSEARCHKEYWORDS, keyed by the rowId column,
 * with ouid marked @Unqiue. The static getFriendshipToConLSK builds one row for each DBFriendship
 * by copying its contact fields across, so a friend list can be stored for local search. Most
 * getters return the field as stored, but area, company and post fall back to an empty string.
 * toString hands the whole object to StringUtils.objectToString.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import com.here.business.utils.ListUtils;
import com.here.business.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 本地搜索关键词
 *
 */

@Table(name = "T_LOCALSEARCHKEYWORDS")
public class DBLocalSearchKeywords implements Serializable {
    /**
     * rowId is the identity column, and getFriendshipToConLSK never sets it, so converted rows
     * carry null here.
     */
    @Id(column = "rowId")
    private Integer rowId;
    @Unqiue
    private String ouid;
    private String cid;
    private String cname;
    private String uid;
    private String name;
    private String ownerId;
    private String company;
    private String post;
    private String flag;
    private String area;
    private String noteName;
    private String sequence;
    private String attention;
    private String starflag;
    private String contact;
    private Long time;
    private String status;
    private String pyName;

    /**
     * Like cid and cname above, these chat fields are not filled by getFriendshipToConLSK and stay
     * null on converted rows; only their setters give them a value.
     */
    private String chattext;
    private String chattype;
    private String oname;
    private String oside;

    /**
     * Walks the list in order and returns a new list of the same length and order. An empty list
     * gives an empty result, and a null list throws NullPointerException at the loop. Each source
     * item is only read through its getters.
     */
    public static List<DBLocalSearchKeywords> getFriendshipToConLSK(List<DBFriendship> dbFriendships) {
        List<DBLocalSearchKeywords> dbLSKs = ListUtils.newList();
        for (DBFriendship item : dbFriendships) {
            DBLocalSearchKeywords dbLSK = new DBLocalSearchKeywords();

            dbLSK.setOwnerId(item.getOwnerId());
            dbLSK.setUid(item.getUid());
            dbLSK.setName(item.getName());
            dbLSK.setArea(item.getArea());
            dbLSK.setSequence(item.getSequence());
            dbLSK.setPost(item.getPost());
            dbLSK.setCompany(item.getCompany());
            dbLSK.setFlag(item.getFlag());
            dbLSK.setAttention(item.getAttention());
            // The setter is named setStarFlag but writes the starflag field that getStarflag
            // reads, so the source value comes back unchanged.
            dbLSK.setStarFlag(item.getStarflag());
            dbLSK.setContact(item.getContact());

            //备注名称
            dbLSK.setNoteName(item.getNoteName());

            // The friendship's time is passed through StringUtils.toLong before storing, because
            // this row keeps time as a Long.
            dbLSK.setTime(StringUtils.toLong(item.getTime()));
            dbLSK.setStatus(item.getStatus());
            dbLSK.setOuid(item.getOuid());
            dbLSK.setPyName(item.getPyname());
            dbLSKs.add(dbLSK);
        }
        return dbLSKs;
    }

    public String getArea() {
        // Returns area only when StringUtils.isNotEmpty accepts it, and an empty string otherwise.
        // getCompany and getPost follow the same rule, while every other getter returns its field
        // as stored.
        return StringUtils.isNotEmpty(area) == true ? area : "";

    }

    public String getAttention() {
        return attention;
    }

    public String getChattext() {
        return chattext;
    }

    public String getChattype() {
        return chattype;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getCompany() {
        return StringUtils.isNotEmpty(company) == true ? company : "";
    }

    public String getContact() {
        return contact;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getOname() {
        return oname;
    }

    public String getOside() {
        return oside;
    }

    public String getOuid() {
        return ouid;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPost() {
        return StringUtils.isNotEmpty(post) == true ? post : "";
    }

    public String getPyName() {
        return pyName;
    }

    public Integer getRowId() {
        return this.rowId;
    }

    public String getSequence() {
        return sequence;
    }

    public String getStarflag() {
        return starflag;
    }

    public String getStatus() {
        return status;
    }

    public Long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setChattext(String chattext) {
        this.chattext = chattext;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public void setOside(String oside) {
        this.oside = oside;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setStarFlag(String starFlag) {
        this.starflag = starFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The text form is built by StringUtils.objectToString from this object rather than by
        // listing fields here.
        return StringUtils.objectToString(this);
    }

}
