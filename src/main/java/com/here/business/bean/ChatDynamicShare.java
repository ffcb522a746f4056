/*
 * Serializable chat share payload with title, topic id, thumbnail URL, content and chat type;
 * toString delegates to StringUtils.objectToString.
 */
package com.here.business.bean;

import com.here.business.utils.StringUtils;

import java.io.Serializable;

public class ChatDynamicShare implements Serializable{
    private static final long serialVersionUID = 1L;
    public String title;

    public int topic_id;

    public String thumb_url;

    public String content;

    public String chatType;


    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
