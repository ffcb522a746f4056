package com.here.business.bean;

public class HaveveinIndex$KVString extends Base {
    private static final long serialVersionUID = 1L;
    /**
     * valstr is the only field; BlockData reaches it through mStr.
     */
    public String valstr;
}
