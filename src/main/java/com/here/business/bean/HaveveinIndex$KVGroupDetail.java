package com.here.business.bean;

public class HaveveinIndex$KVGroupDetail extends Base {
    private static final long serialVersionUID = 1L;
    public String name;
    public String tips;
    public String uid;
    /**
     * Numeric fields are boxed Integers; null means the value was never set.
     */
    public Integer id;
    public Integer type;
    public Integer topicid;
}
