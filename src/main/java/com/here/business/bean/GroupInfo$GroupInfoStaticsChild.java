package com.here.business.bean;

import java.io.Serializable;

public class GroupInfo$GroupInfoStaticsChild implements Serializable
{
    public int bold;
    
    public int num;
    
    public String name;
    
    public String icon;
    
    /**
     * Unlike the int uid fields in the other beans, this one is a long.
     */
    public long uid;
}
