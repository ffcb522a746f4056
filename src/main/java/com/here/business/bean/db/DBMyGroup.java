/*
 * Row type for the group list table T_MYGROUP, one instance per group, keyed by the rowId column,
 * with ocid marked @Unqiue. Values pass through plain getters and setters, and toString delegates
 * to StringUtils.objectToString.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import com.here.business.utils.StringUtils;

import java.io.Serializable;

/**
 * 群组列表信息
 */

@Table(name = "T_MYGROUP")
public class DBMyGroup implements Serializable {

    /**
     * rowId is the identity column and starts null until it is assigned.
     */
    @Id(column = "rowId")
    private Integer rowId;
    //---------以下是数据库绑定的字段-----------
    private String gid;
    private String name;
    private String headimg;
    /**
     * time is kept as a String, unlike updatetime, which is a Long.
     */
    private String time;
    private String role;
    private String source;
    private String ownerId;
    private String tag;
    private String num;
    @Unqiue
    private String ocid;
    /**
     * updatetime starts at 0L rather than null, so getUpdatetime returns 0 on an instance whose
     * setter was never called. Passing null to setUpdatetime overrides that default.
     */
    private Long updatetime = 0L;

    public String getGid() {
        return gid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getOcid() {
        return ocid;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRole() {
        return role;
    }

    public Integer getRowId() {
        return rowId;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOcid(String ocid) {
        this.ocid = ocid;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
