/*
 * Holds a circle's details as public fields, plus two lookup enums that map display names to
 * drawable resource ids. statics groups GroupInfoStatics entries, each with its own
 * GroupInfoStaticsChild list, and managers uses the child type directly. The enums' getRidByName
 * methods compare a given name against each constant's stored name in declaration order. They
 * return the matching resource id, or -1 when nothing matches.
 */
package com.here.business.bean;

import com.here.business.R;
import java.io.Serializable;
import java.util.List;

/**
 * 圈子话题_信息详情
 */
public class GroupInfo implements Serializable
{
    
    public String logo;
    
    public String gname;
    
    public String desc;
    
    /** 0:创建者， 1:管理员，2:加入社区， 3:未加入或未登录 */
    public int role;
    
    /** 0：不允许 1：允许加入 2：允许参加活动 3：允许发布话题 */
    public int privilege;
    
    /** 创建人 */
    public String creator;
    
    public String creatoruid;
    
    /** 有效期 */
    public String expire_tip;
    
    /** 社区类型 ( 15:有效期内－活动 20:有效期内－社区(无标注)） */
    public int type;
    
    public int uid;
    
    public int success;
    
    public String total;
    
    /** 0: 展示View2.0的分享弹框，1: num ≥3时展示View2.0的分享邻座位为头像的样式。 */
    public int tip;
    
    public String qrcode;
    
    public String action;
    
    /**
     * Null until assigned, as is managers; each entry nests its own child list.
     */
    public List<GroupInfo.GroupInfoStatics> statics;
    
    /** 创建者和管理员 */
    public List<GroupInfo.GroupInfoStaticsChild> managers;
    
    public String return_time;
    
    public int join_state;

    public static class GroupInfoStaticsChild implements Serializable
    {
        public int bold;

        public int num;

        public String name;

        public String icon;

        /**
         * Kept as a long, while GroupInfo.uid is an int.
         */
        public long uid;
    }

    public static class GroupInfoStatics implements Serializable
    {
        /** 1:年龄 2:星座 3:性别 4:姿态标签（个人标签 公司标签） */
        public String type;

        public String total;

        public String title;

        /**
         * Defaults to false for a new instance.
         */
        public boolean isShow = false;

        public String hasset;

        public List<GroupInfo.GroupInfoStaticsChild> child;
    }

    /** 星座名称与对应的图片资源id */
    public enum CONSTELLATION_TYPE
    {
        /**
         * Each constant pairs a Chinese sign name with a drawable id; getRidByName matches against
         * the Chinese name, not the constant name, so "Leo" returns -1.
         */
        Aquarius("水瓶座", R.drawable.img_7f02012e),
        Pisces("双鱼座", R.drawable.img_7f020155),
        Aries("白羊座", R.drawable.img_7f02012f),
        Taurus("金牛座", R.drawable.img_7f020168),
        Gemini("双子座", R.drawable.img_7f020139),
        Cancer("巨蟹座", R.drawable.img_7f020133),
        Leo("狮子座", R.drawable.img_7f020140),
        Virgo("处女座", R.drawable.img_7f020169),
        Libra("天秤座", R.drawable.img_7f020141),
        Scorpio("天蝎座", R.drawable.img_7f02015c),
        Sagittarius("射手座", R.drawable.img_7f02015a),
        Capricorn("摩羯座", R.drawable.img_7f020134);

        private String name;

        private int rid;

        /**
         * name and rid are set once here, and no method in the enum changes them afterwards.
         */
        private CONSTELLATION_TYPE(String name, int rid)
        {
            this.name = name;
            this.rid = rid;
        }

        /**
         * Checks the twelve names one by one with equalsIgnoreCase; "狮子座" returns Leo's rid, while
         * null or any unknown text matches none and keeps the -1 default.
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

    /** 性别名称与对应的图片资源id */
    public enum SEX_TYPE
    {
        /**
         * Only two constants, so any other value has no mapping.
         */
        MAN("男", R.drawable.img_7f020161), WOMEN("女", R.drawable.img_7f020162);

        private String name;

        private int rid;

        private SEX_TYPE(String name, int rid)
        {
            this.name = name;
            this.rid = rid;
        }

        /**
         * Same scheme as the constellation lookup: "男" gives MAN's rid, "女" gives WOMEN's, and
         * anything else, including null, returns -1.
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
}
