package com.here.business.bean;

public class HaveveinIndex$KVMishuSourceKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String placeholder;
    public String uid;
    public String subtype;
    /**
     * topicid is a String here, unlike the Integer topicid in KVGroupDetail.
     */
    public String topicid;
}
