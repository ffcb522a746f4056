/*
 * Holds one event's details as public fields, with nested types for participants, compact event
 * summaries and comments. data is typed as HuodongDetail itself, so one instance can carry another
 * of the same shape alongside success and error. The list fields start as empty lists and can be
 * iterated at once, while data, error and events start null.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HuodongDetail implements Serializable {
    public int success;
    public String uid;
    public int attention;
    public HuodongDetail data;
	public ErrorBean error;
    public ArrayList<UidAndName> joinlist = new ArrayList<UidAndName>();
    public ArrayList<UidAndName> approval = new ArrayList();
    public String join_num;
    /**
     * apply_num and overlay_num are int and read 0 when unset, while join_num and the other counts
     * are Strings and must be parsed before arithmetic.
     */
    public int apply_num;
    public String approval_state;
    public String approval_num;
    public String address;
    public String cid;
    public String pics;
    public String city;
    public String endtime;
    public String begintime;
    public String title;
    public String post;
    public String company;
    public String reposts_num;
    public String time;
    public ArrayList<CommentPerson> comments = new ArrayList();
    public String comments_num;
    public String view_num;
    public String id;
    /**
     * Elements are OpportunityPostBean.KeyValuePair, a type defined in another class.
     */
    public ArrayList<OpportunityPostBean.KeyValuePair> content = new ArrayList();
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
     * An array rather than a list, and it starts null, unlike the list fields above.
     */
    public Event[] events;

    public static class UidAndName implements Serializable {
        public String uid;
        public String name;

        /**
         * Prints both fields; string concatenation turns a null field into the text null, e.g.
         * UidAndName [uid=null, name=null].
         */
        public String toString() {
            return "UidAndName [uid=" + this.uid + ", name=" + this.name + "]";
        }
    }

    /**
     * Compact event summary used in the events array. Every field except joinlist is a String,
     * counts included.
     */
    public static class Event implements Serializable {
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
         * joinlist starts null here, unlike the pre-built list of HuodongDetail.
         */
        public ArrayList<UidAndName> joinlist;
        public String pics;
    }

    /**
     * Every field is a String, is_repost included, so a flag has to be compared as text.
     */
    public static class CommentPerson implements Serializable {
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
}
