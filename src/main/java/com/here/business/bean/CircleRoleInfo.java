/*
 * Public-field serializable result with success, role, uid, recent topic count, action, type, cid,
 * return time, an optional error and an id; privateType defaults to "0".
 */
package com.here.business.bean;

import java.io.Serializable;

public class CircleRoleInfo implements Serializable {

    public int success;

    public int role;

    public int uid;

    public int recent_topic_num;

    public String action;

    public int type;

    public long return_time;

    public int cid;
    
    public FirstRequest.ErrorInfo error;
    
    public String id;
    
    public String privateType="0";
    
}
