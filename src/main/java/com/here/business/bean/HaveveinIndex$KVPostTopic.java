package com.here.business.bean;

/**
 * Three independent strings: text, tips and placeholder; any may be null.
 */
public class HaveveinIndex$KVPostTopic extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String tips;
    public String placeholder;
}
