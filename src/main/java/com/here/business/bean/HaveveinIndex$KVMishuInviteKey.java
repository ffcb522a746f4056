package com.here.business.bean;

/**
 * Carries one text field, which stays null until assigned.
 */
public class HaveveinIndex$KVMishuInviteKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
}
