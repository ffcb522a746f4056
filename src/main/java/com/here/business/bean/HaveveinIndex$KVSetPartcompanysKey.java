package com.here.business.bean;

/**
 * Carries text and tips only, with no placeholder, unlike KVSetSchool.
 */
public class HaveveinIndex$KVSetPartcompanysKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String tips;
}
