package com.here.business.bean;

import java.io.Serializable;

public class GaoUsersBean$GaoUsersItem implements Serializable{
    public int uid;
    public String commonClue;
    public String company;
    public String name;
    public String post;
    public String time;
    /** 外层对象 */
    final GaoUsersBean this$0;

    public GaoUsersBean$GaoUsersItem(GaoUsersBean bean) {
        this$0 = bean;
    }
}
