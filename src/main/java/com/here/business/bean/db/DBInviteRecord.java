/*
 * Records that the owner invited uid at a given time, mapped to T_INVITERECORD with ouid as the
 * @Unqiue field. It holds only ids and a time string; the code keeps no link to DBInvitePeople.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import java.io.Serializable;

/**
 * 邀请记录
 */
@Table(name = "T_INVITERECORD")
public class DBInviteRecord implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    /**
     * Set by callers; no code here builds it from ownerId and uid.
     */
    @Unqiue
    private String ouid;
    private String uid;
    /**
     * A String, not a Long as in message tables, so sorting by it compares text, not numbers.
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
