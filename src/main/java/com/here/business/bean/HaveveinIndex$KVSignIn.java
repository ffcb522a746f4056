package com.here.business.bean;

/**
 * Holds text and tips for sign-in; both start null.
 */
public class HaveveinIndex$KVSignIn extends Base {
    private static final long serialVersionUID = 1L;
    public String text;
    public String tips;
}
