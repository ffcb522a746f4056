package com.here.business.bean;

/**
 * Four string fields, all null until assigned; bid is kept as a String.
 */
public class HaveveinIndex$SearchKey extends Base {
    public String type;
    public String title;
    public String bid;
    public String value;
}
