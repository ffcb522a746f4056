/*
 * Row type for the table T_SINAWEIBOFRIENDS. Each row holds a friend found after Sina Weibo login,
 * together with that friend's Weibo id, name, sex, category and verification type. Most fields are
 * public as well as having accessors, while rowId, ownerId and ouid are private. getDBFriendship
 * turns an entry into a DBFriendship by copying the shared profile fields and leaves the
 * Weibo-specific fields and ouid behind.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import com.here.business.utils.StringUtils;

import java.io.Serializable;

/**
 * 新浪微博登录后，查询出的朋友信息
 *
 */

@Table(name = "T_SINAWEIBOFRIENDS")
public class DBSinaShareFriendsInfo implements Serializable {

    @Id(column = "rowId")
    private Integer rowId;
    private String ownerId;
    /**
     * These fields are public, so callers can set them directly and bypass the setters; both
     * routes write the same storage.
     */
    public String uid;
    public String name;
    public Integer status;
    public String post;
    public String company;
    public String area;
    public String time;
    public String weibo_type;//新浪的分类
    public Integer type;
    public String weiboid;//新浪微博id
    public String weiboname;//新浪微博name
    public String weibo_sex;//新浪的性别
    public String weibo_verifytype;//新浪的认证类型

    @Unqiue
    private String ouid;

    public DBSinaShareFriendsInfo() {

    }

    /**
     * The parameter order differs from the field order: type comes before weiboid and weiboname,
     * and weibo_type follows them. Callers passing arguments by position must match this list
     * rather than the declarations.
     */
    public DBSinaShareFriendsInfo(Integer rowId, String ownerId, String uid, String name, Integer status, String post,
                                  String company, String area, String time, Integer type, String weiboid, String weiboname, String weibo_type, String weibo_sex, String weibo_verifytype, String ouid) {
        super();
        this.rowId = rowId;
        this.ownerId = ownerId;
        this.uid = uid;
        this.name = name;
        this.status = status;
        this.post = post;
        this.company = company;
        this.area = area;
        this.time = time;
        this.type = type;
        this.weiboid = weiboid;
        this.weiboname = weiboname;
        this.weibo_type = weibo_type;
        this.weibo_sex = weibo_sex;
        this.weibo_verifytype = weibo_verifytype;
        this.ouid = ouid;

    }

    public String getArea() {
        return area;
    }


    public String getCompany() {
        return company;
    }


    /**
     * Builds a new DBFriendship on each call and copies ownerId, uid, name, time, company, post
     * and area as they are. rowId, ouid and the weibo fields are not carried over.
     */
    public DBFriendship getDBFriendship() {
        DBFriendship dbFriendship = new DBFriendship();
        dbFriendship.setOwnerId(this.ownerId);
        dbFriendship.setUid(this.uid);
        dbFriendship.setName(this.name);
        // Concatenation turns the Integer into text: status 1 becomes "1", and a null status
        // becomes the string "null" rather than a null value.
        dbFriendship.setStatus("" + this.status);
        dbFriendship.setTime(this.time);
        // type is stored as the friendship's attention value in the same way, so type 2 becomes
        // "2" and a null type becomes "null".
        dbFriendship.setAttention("" + this.type);//是否是关注关系，需要注意
        dbFriendship.setCompany(this.company);
        dbFriendship.setPost(this.post);
        dbFriendship.setArea(this.area);
        return dbFriendship;
    }

    public String getName() {
        return name;
    }

    public String getOuid() {
        return ouid;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPost() {
        return post;
    }

    public Integer getRowId() {
        return rowId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }


    public String getWeibo_sex() {
        return weibo_sex;
    }


    public String getWeibo_type() {
        return weibo_type;
    }


    public String getWeibo_verifytype() {
        return weibo_verifytype;
    }


    public String getWeiboid() {
        return weiboid;
    }


    public String getWeiboname() {
        return weiboname;
    }


    public void setArea(String area) {
        this.area = area;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * The setter parameters use camel case but write the underscore-named fields that the matching
     * getters read.
     */
    public void setWeibo_sex(String weiboSex) {
        weibo_sex = weiboSex;
    }


    public void setWeibo_type(String weiboType) {
        weibo_type = weiboType;
    }


    public void setWeibo_verifytype(String weiboVerifytype) {
        weibo_verifytype = weiboVerifytype;
    }


    public void setWeiboid(String weiboid) {
        this.weiboid = weiboid;
    }


    public void setWeiboname(String weiboname) {
        this.weiboname = weiboname;
    }


    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
