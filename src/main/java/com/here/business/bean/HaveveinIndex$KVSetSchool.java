package com.here.business.bean;

/**
 * Carries text, placeholder and tips; each may be null independently.
 */
public class HaveveinIndex$KVSetSchool extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String placeholder;
    public String tips;
}
