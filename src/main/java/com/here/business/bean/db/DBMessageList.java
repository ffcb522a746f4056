/*
 * One row of the conversation list, mapped to T_MESSAGELIST: the other side, last text, unread
 * count, first unread time and a pinned flag. equals and hashCode use only ownerId, uid and type.
 * Two rows for the same conversation therefore match even when their text, time or count differ,
 * which lets a newer row replace an older one in a collection.
 */
package com.here.business.bean.db;

import com.here.business.db.afinal.annotation.sqlite.Id;
import com.here.business.db.afinal.annotation.sqlite.Table;
import java.io.Serializable;
import java.util.Objects;

/**
 * 消息列表的一行
 */
@Table(name = "T_MESSAGELIST")
public class DBMessageList implements Serializable {
    @Id(column = "rowId")
    private Integer rowId;
    // 我的id
    private String ownerId;
    // 会话对方的id或圈子id
    private String uid;
    private String name;
    private String title;
    // 最后一条消息
    private String text;
    private String iconUrl;
    private String post;
    // point, circlemsg ...
    private String type;
    /**
     * subType is not in equals, so rows that differ only in subType count as the same conversation
     * and replace each other.
     */
    private String subType;
    /**
     * time is a boxed Long and may be null; it plays no part in equality.
     */
    private Long time;
    // 第一条未读消息的时间
    private Long firstUnreadTime;
    // 未读数
    private int number;
    // "1" 置顶
    // "1" pinned, "0" not; rows made from a push are not pinned
    private String top = "0";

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getFirstUnreadTime() {
        return firstUnreadTime;
    }

    public void setFirstUnreadTime(Long firstUnreadTime) {
        this.firstUnreadTime = firstUnreadTime;
    }

    /**
     * number is a primitive int, so a row built without setNumber reports 0 unread.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Not null unless setTop(null) is called, because the field starts at "0".
     */
    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    /**
     * One conversation: the same owner, other side and kind. The messages tab replaces a row by
     * an equal one (removeAll, then addAll), so a conversation is never listed twice.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false with no separate check.
        if (!(o instanceof DBMessageList)) {
            return false;
        }
        DBMessageList other = (DBMessageList) o;
        // Example: rows with ownerId "1", uid "2" and type "point" are equal even if one has
        // number 3 and the other 0. Objects.equals also treats two null uids as equal.
        return Objects.equals(ownerId, other.ownerId) && Objects.equals(uid, other.uid)
                && Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals. If a field is added to one method but not the
        // other, equal rows can land in different buckets and HashSet or removeAll lookups miss
        // them.
        return Objects.hash(ownerId, uid, type);
    }
}
