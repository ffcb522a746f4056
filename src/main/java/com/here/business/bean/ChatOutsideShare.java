/*
 * Serializable chat share payload with a url, title, thumbnail URL, content and chat type;
 * toString delegates to StringUtils.objectToString.
 */
package com.here.business.bean;

import com.here.business.utils.StringUtils;

import java.io.Serializable;

public class ChatOutsideShare implements Serializable{
    private static final long serialVersionUID = 1L;
    public String url;

    public String title;

    public String thumb_url;

    public String content;

    public String chatType;


    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
