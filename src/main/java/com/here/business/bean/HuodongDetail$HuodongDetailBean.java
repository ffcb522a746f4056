package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HuodongDetail$HuodongDetailBean implements Serializable {
    /**
     * The five list fields are created up front, so they are empty rather than null after
     * construction.
     */
    public ArrayList<HuodongDetail$HuodongDetailBean$UidAndName> joinlist = new ArrayList<HuodongDetail$HuodongDetailBean$UidAndName>();
    public ArrayList<HuodongDetail$HuodongDetailBean$UidAndName> approval = new ArrayList();
    public String join_num;
    /**
     * apply_num and overlay_num are ints that default to 0, while join_num and approval_num are
     * Strings that start null.
     */
    public int apply_num;
    public String approval_state;
    public String approval_num;
    public String address;
    public String cid;
    public String uid;
    public String pics;
    public String city;
    public String endtime;
    public String begintime;
    public String title;
    public String post;
    public String company;
    public String reposts_num;
    public String time;
    public ArrayList<HuodongDetail$HuodongDetailBean$CommentPerson> comments = new ArrayList();
    public String comments_num;
    public String view_num;
    public String id;
    public ArrayList<OpportunityPostBean$KeyValuePair> content = new ArrayList();
    public String name;
    public String joingroupflag;
    public String comment_count;
    public String isApply;
    public int overlay_num;
    public String tips;
    public ArrayList<String> applyform = new ArrayList();
    public String needapply;
    public String applycheck;
    public String pernumber;
    public String applyendtime;
    /**
     * events is an array and starts null, unlike the list fields above.
     */
    public HuodongDetail$HuodongDetailBean$Event[] events;
}
