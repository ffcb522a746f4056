/*
 * Row type for the helper's point-to-point message table T_POINTCHATTIPS. It holds one
 * conversation's text, its time values, the other side's name and an unread count. It has setters
 * only and no identity column annotation, and it marks ouid @Unqiue; toString delegates to
 * StringUtils.objectToString.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Table;
import com.here.business.db.afinal.annotation.sqlite.Unqiue;
import com.here.business.utils.StringUtils;

/**
 *小助手点对点消息
 *
 */
@Table(name = "T_POINTCHATTIPS")
public class DBPointChatTips {

    //创建时间
    private long createtime;
    //聊天消息
    private String text;
    //消息时间戳
    private String time;
    //更新时间
    private long updatetime;
    //对方昵称
    private String name;
    private String uid;
    @Unqiue
    private String ouid;
    private String ownerId;
    //未读消息数
    private long readCount;

    /**
     * readCount, createtime and updatetime are primitive longs, so an unset value reads as 0
     * rather than null.
     */
    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
