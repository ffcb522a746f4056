/*
 * One circle the owner belongs to, mapped to T_MYCIRCLE, with the circle id, name, header image,
 * creator, the owner's role and times. ocid is the @Unqiue field and is set by callers, as ouid is
 * in the other owner-scoped tables.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import java.io.Serializable;

/**
 * 我的圈子
 */
@Table(name = "T_MYCIRCLE")
public class DBMyCircle implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    /**
     * No code here builds ocid from ownerId and cid, so callers must keep it in step with both.
     */
    @Unqiue
    private String ocid;
    private String cid;
    private String name;
    private String headimg;
    private String creator;
    /**
     * role is a free string; no values are checked here.
     */
    private String role;
    /**
     * time is a String and updatetime a Long, so they differ in type and sort order.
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

    public String getOcid() {
        return ocid;
    }

    public void setOcid(String ocid) {
        this.ocid = ocid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Returns creator as stored.
     */
    public String getCreator() {
        return creator;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }
}
