package com.here.business.bean;

import java.io.Serializable;

public class MineUserResult$BadgeInfos implements Serializable {
    public String icon;
    public String name;
    public String time;
    public String adminname;
    public String id;
    /**
     * count is a String; parse it before using it as a number.
     */
    public String count;
    public String comment;
}
