/*
 * Groups the string and integer constants used by the chat messaging code: action names, message
 * type keys, status flags, special sender ids, icon addresses and field names. Each nested class
 * is its own namespace, so one name can carry different types, as FIREMSG_ZAN does. ACTIONMAP is
 * the only member that is not a constant value; it is a shared concurrent map that gets its one
 * entry when the class loads.
 */
package com.here.business.message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 
* @ClassName: IMessageConstants 
* @Description: 用于聊天通讯时得常量
 */
public class IMessageConstants {
    
    /**
     * Filled by the instance initializer of an anonymous subclass, which is why it declares its
     * own serialVersionUID; its single entry maps longPolling to itself, the same text as
     * ACTIONS.LONGPOLLING.
     */
    static public final ConcurrentMap<String, String> ACTIONMAP = new ConcurrentHashMap<String, String>() {
        private static final long serialVersionUID = 1L;
        {
            put("longPolling", "longPolling");
        }
    };
    
    public static final class BusinessConstants {
        /**
         * This is a string key, unlike DATA_TYPE.FIREMSG_ZAN, which is the int 2100000; always
         * qualify it with the class name to get the intended one.
         */
        public static final String FIREMSG_ZAN = "firemsg_zan";
    }
    
    /**
     * The read flags are strings, while the resend, audit, audio and send states are ints, so
     * compare each one against a value of the same type.
     */
    public static final class CommonFinalFeild {
        /**read already flag */
        public static final String READ_ALREADY_FLAG = "1";
        /**unread flag */
        public static final String UNREAD_FLAG = "0";
        
        /**messagemanager resend flag*/
        public static final int MESSAGE_RESEND_FLAG = 0;
        /**messagemanager redirect flag*/
        public static final int MESSAGE_RESEND_REDRIECT_FLAG = 1;
        
        /**  收费片 审核通过 */
        public static final int AUDIT_PASS = 1;
        /**  收费片 审核不通过 */
        public static final int AUDIT_DENY = 2;
        
        /** MESSAGE AUDIO PLAYED STATE*/
        public static final int MESSAGE_AUDIO_PLAYED = 1;
        public static final int MESSAGE_AUDIO_NOT_PLAYED = 0;
        
        /**MESSAGE SEND STATE*/
        public static final int MESSAGE_SENDING = 1;
        /**
         * Sending is 1, success 0 and failure 2, so the values do not follow the order of
         * progress; test them with equality, not with greater than or less than.
         */
        public static final int MESSAGE_SENDED_OK = 0;
        public static final int MESSAGE_SENDED_FAIL = 2;
    }
    
    public static final class SystemMessageIconUrls {
        /** 项目通知图标 */
        public static final String SYSTEM_CIRCLE_ICON_URL = "http://static.app.example/block/gc_qz_new.png";
        /** 通告图标 */
        public static final String SYSTEM_BADGE_ICON_URL = "http://static.app.example/block/gc_hz_new.png";
        
    }
    
    /**
     * Mixes string type keys with int codes for fire messages; the ints 700000, 700001, 700002 and
     * 2100000 are all distinct, so a switch on them has no clashing cases.
     */
    public static final class DATA_TYPE { 
        public static final String NUMBER_TIPS = "number_tips";
        public static final String BIRTHDAY_TIPS = "birthday_tips";
        public static final String ATTENTION_TIPS = "attention_tips";
        public static final String FIREMSG = "firemsg";// 火播
        public final static int FIREMSG_BADGEONE = 700000;// 系统通告
        public final static int FIREMSG_ZAN = 2100000;
        public final static int FIREMSG_INVITE01 = 700001;// 介意火播徽章
        public final static int FIREMSG_INVITE02 = 700002;// 项目介意火播消息
        
        public static final String POINT = "point";// 电脑端打点提示
        public static final String POINTTIP = "pointtip";// 手机端打点提示
        public static final String CIRCLEMSG = "circlemsg";// 圈子聊天
        public static final String CIRCLEHINT = "circlehint";// 圈子聊天提醒
        public static final String CIRCLEINFO = "circleinfo";// 圈子信息
        public static final String RECOMMENDTIP = "recommendtip";// 收件人冲突
        public static final String NOTICE_MSG = "notice_msg";// 现场任务发送的消息
        public static final String BEEHIVE_INVITE = "beehive_invite";// 蜂巢邀请
        public static final String CIRCLE_INVITE = "circle_invite";// 圈子邀请
        @Deprecated
        public static final String SYSTEM_MSG = "system_msg";
        public static final String DEMAI_SYSTEM_MSG = "demai_system_msg";// 官方系统消息
        public static final String SECRETARY_SYSTEM_MSG = "secretary_system_msg";// 小秘书系统消息
        /**排期，通告，蜂巢，圈子的消息分类 ： 新消息和读取记录记录*/
        public static final String NEW_FOCUS_NUM = "new_focus_num";
        /**专用打点提示*/
        public static final String NOTIFICATION_REMINDERS = "notice_bar_msg";
        /**手机金币消息*/
        public static final String NOTIFICATION_REMINDERS_JIFEN = "notice_bar_msg_jifen";
        /**圈子系统消息*/
        public static final String CIRCLE_SYSTEM_MSG = "circle_system_msg";
        /** 申请加入 */
        public static final String CIRCLE_SYS_JOIN = "join";
        /** 同意加入 */
        public static final String CIRCLE_SYS_JOIN_ACCEPT = "join_accept";
        /** 拒绝加入 */
        public static final String CIRCLE_SYS_JOIN_REFUSE = "join_refuse";
        /** 提升为管理员 */
        public static final String CIRCLE_SYS_BE_MANAGER = "be_manager";
        /** 被取消管理员 */
        public static final String CIRCLE_SYS_CANCEL_MANAGER = "cancel_manager";
        /** 新成员被接受 */
        public static final String CIRCLE_SYS_BE_JOIN = "be_join";
        /** 成员退出圈子 */
        public static final String CIRCLE_SYS_MEMBER_QUIT = "member_quit";
        /**管理员退出或被踢出*/
        public static final String CIRCLE_SYS_MANAGER_QUIT = "manager_quit";
        
    }
    
    public static final class CLIENT_CUSTOM_UID { 
        /**
         * Sender ids kept as strings, unlike the int uid in LOVELY_SECRETARY.
         */
        public static final String SYSTEM_DEMAI_UID = "-1";// 官方
        public static final String SYSTEM_SECRETARY_UID = "-2";// 小秘书
    }
    
    public static final class LOVELY_SECRETARY {
        public static final String LOVELY_SECRETARY_NAME = "助手小秘书";
        /**
         * An int, while CLIENT_CUSTOM_UID.SYSTEM_SECRETARY_UID is the string "-2"; code that
         * compares sender ids must use the form that matches the field it reads.
         */
        public static final int LOVELY_SECRETARY_UID = 1374;// 小秘书uid
    }
    
    
    /**
     * Names of message fields; these are keys, while the nested DATA_TYPE class above holds the
     * type constants.
     */
    public static final class COMMENTS {
        public final static String ACTION = "action";
        /**Messages data type field(main table primary key)*/
        public final static String DATA_TYPE = "data_type";
        /**comments of the uid*/
        public static final String UNIQUE_IDS = "unique_ids";
        public static final String UID = "uid";
        public static final String ID = "id";
        public static final String MESSAGE_KEY= "message";
        public static final String TYPE ="type";
        public static final String MESSAGE_NEW_DB_LIST ="message_new_list";
    }
    
    public static final class ERRORS {
        public final static String ERROR = "error";
    }
    
    /**
     * LONGPOLLING has the same text as the ACTIONMAP entry, so a lookup of this action in that map
     * finds it.
     */
    public static final class ACTIONS {
        /**use longPolling keep long connection*/
        public final static String LONGPOLLING = "longPolling";
        public final static String PUB = "pub";
        /**delivery message before handshake*/
        public final static String HANDSHAKE = "handshake";
        public final static String CHATCALLBACK = "chatcallback";
    }
    
    /**
     * Parameter names for long polling, kept apart from the ACTIONS.LONGPOLLING action name that
     * shares this class name's spelling.
     */
    public static final class LONGPOLLING {
        public final static String CLIENTID = "clientId";
        public final static String APPTOKEN = "apptoken";
        public static final String VERSION = "version";
        public static final String CLIENTINFO = "client_info";
    }
}
