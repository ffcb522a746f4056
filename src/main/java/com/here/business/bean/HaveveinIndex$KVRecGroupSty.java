package com.here.business.bean;

public class HaveveinIndex$KVRecGroupSty extends Base {
    private static final long serialVersionUID = 1L;
    public String group_id;
    public String group_name;
    public String group_logo;
    /**
     * group_id and group_num are Strings, so parse them before arithmetic.
     */
    public String group_num;
}
