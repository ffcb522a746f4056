/*
 * A person the owner invited, mapped to T_INVITEPEOPLES, with ouid as the @Unqiue field as in the
 * other owner-scoped tables. getDBFriendship copies this invitee into a new DBFriendship so it can
 * go wherever friend rows are used.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import java.io.Serializable;

/**
 * 我邀请的人
 */
@Table(name = "T_INVITEPEOPLES")
public class DBInvitePeople implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    /**
     * Set only by callers; nothing here derives it from ownerId and uid, so the caller must keep
     * it consistent with them.
     */
    @Unqiue
    private String ouid;
    private String uid;
    private String uper;
    private String name;
    private String company;
    private String post;
    private String attention;
    /**
     * Kept as a String and copied unchanged into DBFriendship's String time.
     */
    private String time;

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

    /**
     * Returns uper as stored; getDBFriendship does not copy it.
     */
    public String getUper() {
        return uper;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 转成好友关系，只带上列表里显示的字段
     */
    public DBFriendship getDBFriendship() {
        // Builds a new object on each call, so editing the result never changes this invitee.
        // rowId, ouid, noteName, pyname, sequence, flag, status, starflag and updatetime stay null
        // on it. A caller that stores the result must set ouid itself (for owner "100" and uid
        // "200", "100A200"), or the @Unqiue field stays null.
        DBFriendship dbFriendship = new DBFriendship();
        dbFriendship.setOwnerId(this.ownerId);
        dbFriendship.setUid(this.uid);
        dbFriendship.setName(this.name);
        dbFriendship.setCompany(this.company);
        dbFriendship.setPost(this.post);
        dbFriendship.setAttention(this.attention);
        // Both classes keep time as a String, so it is copied without conversion.
        dbFriendship.setTime(this.time);
        return dbFriendship;
    }
}
