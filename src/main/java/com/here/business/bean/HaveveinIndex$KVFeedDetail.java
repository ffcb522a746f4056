package com.here.business.bean;

import java.util.List;

public class HaveveinIndex$KVFeedDetail extends Base {
    private static final long serialVersionUID = 1L;
    /**
     * Counters are boxed and may be null, while approval_state and type are primitives that
     * default to 0.
     */
    public Integer comment;
    public Integer approvals;
    public Integer collection;
    public Integer reposts;
    public Integer origin_id;
    public List<String> pics;
    public Integer origin_subtype;
    /**
     * id is a Long but origin_id is an Integer, so compare them with care.
     */
    public Long id;
    public String uid;
    public String post;
    public String flag;
    public String company;
    public String status;
    public String attention;
    public String origin_uid;
    public String origin_post;
    public String origin_company;
    public String origin_name;
    public String origin_text;
    public String text;
    public int approval_state;
    public int type;
}
