/*
 * Groups string keys the app uses internally for share, invite and binding flags. Each key is a
 * mutable static rather than a constant.
 */
package com.here.business.config;

/**
 * 
 * <li>Function: 应用内部使用的一些key</li>
 *
 */
public class ShareKeys {

    public static String threeFiveFlag = "isthreefive";

    /**
     * 微信邀请好友
     */
    public static String wxShareKey  = "wxfxtj_kv";

    /**
     * 邀请好友
     */
    public static String invitePeopleKey = "myinvitepeople";

    /**
     * 绑定微博
     */
    public static String sinaBindFlag = "issinabd";

}
