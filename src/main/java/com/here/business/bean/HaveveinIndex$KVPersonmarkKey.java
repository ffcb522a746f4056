package com.here.business.bean;

/**
 * Holds display text plus a placeholder; both start null.
 */
public class HaveveinIndex$KVPersonmarkKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String placeholder;
}
