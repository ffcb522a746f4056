/*
 * Holds one nearby circle's id, name, icon, time, member total and membership flag, with its
 * member uids in a list that starts empty.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NearCircleBean implements Serializable {

    public long cid;
    public String name;
    public String icon;
    public long time;
    public long total;
    public int isMember;
    public ArrayList<Long> uids = new ArrayList<Long>();

}
