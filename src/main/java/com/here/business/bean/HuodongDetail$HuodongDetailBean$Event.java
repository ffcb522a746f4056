package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HuodongDetail$HuodongDetailBean$Event implements Serializable {
    /**
     * Counts and times are Strings, so convert them before any arithmetic or comparison.
     */
    public String approval_num;
    public String view_num;
    public String join_num;
    public String id;
    public String address;
    public String city;
    public String reposts_num;
    public String endtime;
    public String begintime;
    public String title;
    public String comments_num;
    /**
     * joinlist starts null here, unlike the pre-built list in HuodongDetailBean.
     */
    public ArrayList<HuodongDetail$HuodongDetailBean$UidAndName> joinlist;
    public String pics;
}
