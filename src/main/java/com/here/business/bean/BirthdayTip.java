/*
 * Holds a birthday entry with uid, name and date; it has getters only and no setter.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 生日列表的一项
 */
public class BirthdayTip implements Serializable {
    private String uid;
    private String name;
    // 生日
    private String date;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
