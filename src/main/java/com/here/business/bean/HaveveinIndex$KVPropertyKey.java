package com.here.business.bean;

/**
 * Carries only text, which starts null until it is assigned.
 */
public class HaveveinIndex$KVPropertyKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
}
