/*
 * Serializable share payload with title, thumbnail, content, gid, uid, mobile, name, group name,
 * chat type and id, rendered by StringUtils.objectToString in toString.
 */
package com.here.business.bean;

import com.here.business.utils.StringUtils;

import java.io.Serializable;

public class CircleShare implements Serializable{
    public String title;

    public String thumb_url;

    public String content;

    public String gid;

    public String uid;

    public String mobile;

    public String name;

    public String groupName;

    public String chatType;

    public String id;


    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
