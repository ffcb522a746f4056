/*
 * Serializable chat share payload with a uid, target name, name and chat type; toString delegates
 * to StringUtils.objectToString.
 */
package com.here.business.bean;

import com.here.business.utils.StringUtils;

import java.io.Serializable;

public class ChatInviteShare implements Serializable{
    private static final long serialVersionUID = 1L;

    public String uid;

    public String targetName;

    public String name;

    public String chatType;


    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
