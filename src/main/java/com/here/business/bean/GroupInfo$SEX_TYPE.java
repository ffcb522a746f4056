package com.here.business.bean;

/** 性别名称与对应的图片资源id */
public enum GroupInfo$SEX_TYPE
{
    /**
     * The numbers are hard-coded drawable ids that must match the app's generated resources.
     */
    MAN("男", 2130837857), WOMEN("女", 2130837858);
    
    private String name;
    
    private int rid;
    
    private GroupInfo$SEX_TYPE(String name, int rid)
    {
        this.name = name;
        this.rid = rid;
    }
    
    /**
     * Only "男" or "女" match. Null or any other text returns -1.
     */
    public static int getRidByName(String name)
    {
        int rid = -1;
        if (MAN.name.equalsIgnoreCase(name))
        {
            rid = MAN.rid;
        }
        else if (WOMEN.name.equalsIgnoreCase(name))
        {
            rid = WOMEN.rid;
        }
        return rid;
    }
}
