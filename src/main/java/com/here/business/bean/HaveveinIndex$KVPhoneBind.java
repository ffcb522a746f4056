package com.here.business.bean;

/**
 * Same single-field shape as KVPhoneIdentify, but a distinct type.
 */
public class HaveveinIndex$KVPhoneBind extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
}
