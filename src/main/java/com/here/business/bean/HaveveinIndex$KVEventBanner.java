package com.here.business.bean;

public class HaveveinIndex$KVEventBanner extends Base {
    private static final long serialVersionUID = 1L;
    /**
     * height and width are boxed Integers; unboxing a missing value throws NullPointerException.
     */
    public Integer height;
    public Integer width;
    public String title;
    public String type;
    public String url;
    public String value;
}
