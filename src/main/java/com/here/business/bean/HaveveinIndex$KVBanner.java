package com.here.business.bean;

/**
 * Plain holder for four strings; every field starts null until assigned.
 */
public class HaveveinIndex$KVBanner extends Base {
    private static final long serialVersionUID = 1L;
    public String title;
    public String type;
    public String url;
    public String value;
}
