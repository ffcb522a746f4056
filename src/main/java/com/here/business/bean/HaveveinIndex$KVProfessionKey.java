package com.here.business.bean;

/**
 * Same fields as KVPersonmarkKey and KVSetMytagKey, but a separate type.
 */
public class HaveveinIndex$KVProfessionKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String placeholder;
}
