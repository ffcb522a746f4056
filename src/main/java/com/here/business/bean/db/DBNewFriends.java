/*
 * Row type for the new-friends table T_NEWFRIENDS, one instance per new friend entry, keyed by the
 * rowId column. It only stores values and returns them through plain getters and setters.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;

import java.io.Serializable;

@Table(name = "T_NEWFRIENDS")
public class DBNewFriends implements Serializable {

    /**
     * rowId is an Integer and so starts null. uid, relation, type and ownerId are primitive ints,
     * which start at 0 and can never be null.
     */
    @Id(column = "rowId")
    private Integer rowId;
    // uid
    private int uid;
    // 新朋友的名字
    private String name;
    // 时间
    private String time;
    // 关系
    private int relation;
    // 类型
    private int type;
    // 消息内容
    private String tips;
    // 我的id
    private int ownerId;

    /**
     * time is kept as a String, so any ordering or parsing by time has to happen outside this
     * class.
     */
    public String getName() {
        return this.name;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public int getRelation() {
        return this.relation;
    }

    public Integer getRowId() {
        return this.rowId;
    }

    public String getTime() {
        return this.time;
    }

    public String getTips() {
        return this.tips;
    }

    public int getType() {
        return this.type;
    }

    public int getUid() {
        return this.uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
