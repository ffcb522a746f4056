package com.here.business.bean;

/**
 * text and placeholder both start null until they are assigned.
 */
public class HaveveinIndex$KVSetMytagKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String placeholder;
}
