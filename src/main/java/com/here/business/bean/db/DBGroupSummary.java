/*
 * Carries one group's summary values (id, name, role, source, status, remark and update time) and
 * offers only setters, so no method in this class reads them back.
 */
package com.here.business.bean.db;

/**
 * 群组列表信息
 */

public class DBGroupSummary {

    private String gid;
    private String name;
    private String role;
    private String source;

    /**
     * Defaults: status starts at 0 and remark at an empty string, while the other fields stay null
     * until set.
     */
    private Integer status = 0;
    private String remark = "";
    private Long updatetime;

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSource(String source) {
        this.source = source;
    }


}
