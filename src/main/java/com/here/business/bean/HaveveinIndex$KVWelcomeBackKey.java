package com.here.business.bean;

/**
 * Carries a single text field that stays null until assigned.
 */
public class HaveveinIndex$KVWelcomeBackKey extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
}
