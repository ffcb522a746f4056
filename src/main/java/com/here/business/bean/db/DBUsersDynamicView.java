/*
 * Records that the owner has viewed a user's post, identified by tid, with a time string. There is
 * no @Table annotation, so the class does not fix its table. Getters and setters only.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import java.io.Serializable;

/**
 * 看过的用户动态
 */
public class DBUsersDynamicView implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    private String uid;
    // 动态id
    private String tid;
    /**
     * A String, so ordering views by it compares text, not numbers.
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
