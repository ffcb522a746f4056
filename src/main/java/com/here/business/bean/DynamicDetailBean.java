/*
 * Holds one comment, like or repost on a post, read through getters only. uid and repost_uid are
 * ints, so an absent value reads as 0, not null.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 动态详情里的一条评论、赞或转发
 */
public class DynamicDetailBean implements Serializable {
    private String id;
    private int uid;
    private String name;
    private String company;
    private String post;
    private long time;
    private String content;
    // 回复的人
    private int repost_uid;
    private String repost_name;

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getPost() {
        return post;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getRepost_uid() {
        return repost_uid;
    }

    public String getRepost_name() {
        return repost_name;
    }
}
