/*
 * Holds one review with author details and text, exposed through getters only.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 一条点评
 */
public class DianpinContent implements Serializable {
    private String id;
    private String uid;
    private String name;
    private String post;
    private String label;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    /**
     * Returns the label field; the review text is stored under that name.
     */
    public String getText() {
        return label;
    }
}
