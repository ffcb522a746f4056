package com.here.business.bean;

/**
 * Fields match KVPhoneBind, yet the two types are not interchangeable.
 */
public class HaveveinIndex$KVPhoneIdentify extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
}
