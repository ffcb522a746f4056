package com.here.business.bean;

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
     * No initializer, so this is null when the data has no statistics.
     */
    public List<GroupInfo$GroupInfoStatics> statics;
    
    public String return_time;
    
    /**
     * Role and privilege use separate codings; a role of 2 does not imply privilege 2.
     */
    public int join_state;
}
