package com.here.business.bean;

/**
 * Not the same type as HaveveinIndex$SearchKey, which has different fields.
 */
public class HaveveinIndex$KVSearchKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String keywords;
    public String tips;
}
