/*
 * Serializable chat share payload with begin time, title, topic id, name, address, picture and
 * chat type; toString renders it through StringUtils.objectToString.
 */
package com.here.business.bean;

import com.here.business.utils.StringUtils;

import java.io.Serializable;

public class ChatActivityShare implements Serializable{
    private static final long serialVersionUID = 1L;

    public String begintime;

    public String title;

    public int topic_id;

    public String name;

    public String address;

    public String pic;

    public String chatType;


    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
