package com.here.business.bean;

import java.io.Serializable;

/**
 * Every field, including type and is_repost, is a String; parse before treating one as a flag or
 * number.
 */
public class HuodongDetail$HuodongDetailBean$CommentPerson implements Serializable {
    public String cid;
    public String c_time;
    public String c_uid;
    public String c_name;
    public String f_id;
    public String f_name;
    public String r_uid;
    public String r_name;
    public String text;
    public String type;
    public String is_repost;
}
