package com.here.business.bean;

/** 星座名称与对应的图片资源id */
public enum GroupInfo$CONSTELLATION_TYPE
{
    /**
     * The second argument is a hard-coded drawable id. It is not looked up by name, so it must
     * match the app's generated resources.
     */
    Aquarius("水瓶座", 2130837806),
    Pisces("双鱼座", 2130837845),
    Aries("白羊座", 2130837807),
    Taurus("金牛座", 2130837864),
    Gemini("双子座", 2130837817),
    Cancer("巨蟹座", 2130837811),
    Leo("狮子座", 2130837824),
    Virgo("处女座", 2130837865),
    Libra("天秤座", 2130837825),
    Scorpio("天蝎座", 2130837852),
    Sagittarius("射手座", 2130837850),
    Capricorn("摩羯座", 2130837812);
    
    /**
     * This private field holds the Chinese label. The enum's built-in name() still returns the
     * constant name, such as "Leo".
     */
    private String name;
    
    private int rid;
    
    private GroupInfo$CONSTELLATION_TYPE(String name, int rid)
    {
        this.name = name;
        this.rid = rid;
    }
    
    /**
     * Matches against the Chinese label, not the constant name. "狮子座" gives Leo's id, while "Leo"
     * gives -1. Null or unmatched input returns -1 because equalsIgnoreCase(null) is false.
     */
    public static int getRidByName(String name)
    {
        int rid = -1;
        if (Aquarius.name.equalsIgnoreCase(name))
        {
            rid = Aquarius.rid;
        }
        else if (Pisces.name.equalsIgnoreCase(name))
        {
            rid = Pisces.rid;
        }
        else if (Aries.name.equalsIgnoreCase(name))
        {
            rid = Aries.rid;
        }
        else if (Taurus.name.equalsIgnoreCase(name))
        {
            rid = Taurus.rid;
        }
        else if (Gemini.name.equalsIgnoreCase(name))
        {
            rid = Gemini.rid;
        }
        else if (Cancer.name.equalsIgnoreCase(name))
        {
            rid = Cancer.rid;
        }
        else if (Leo.name.equalsIgnoreCase(name))
        {
            rid = Leo.rid;
        }
        else if (Virgo.name.equalsIgnoreCase(name))
        {
            rid = Virgo.rid;
        }
        else if (Libra.name.equalsIgnoreCase(name))
        {
            rid = Libra.rid;
        }
        else if (Scorpio.name.equalsIgnoreCase(name))
        {
            rid = Scorpio.rid;
        }
        else if (Sagittarius.name.equalsIgnoreCase(name))
        {
            rid = Sagittarius.rid;
        }
        else if (Capricorn.name.equalsIgnoreCase(name))
        {
            rid = Capricorn.rid;
        }
        return rid;
    }
}
