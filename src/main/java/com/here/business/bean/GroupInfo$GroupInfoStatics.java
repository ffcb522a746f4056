package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class GroupInfo$GroupInfoStatics implements Serializable
{
    /** 1:年龄 2:星座 3:性别 4:姿态标签（个人标签 公司标签） */
    public String type;
    
    public String total;
    
    public String title;
    
    /**
     * Starts false and is not set from any other field here.
     */
    public boolean isShow = false;
    
    public String hasset;
    
    public List<GroupInfo$GroupInfoStaticsChild> child;
}
