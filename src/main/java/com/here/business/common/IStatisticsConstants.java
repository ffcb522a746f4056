/*
 * Only string keys and two shared values, grouped into nested classes by screen or action. Callers
 * read the fields directly, and no code runs here. A field can be renamed without changing what is
 * passed on, but editing a string value changes the key itself.
 */
package com.here.business.common;

public class IStatisticsConstants {
	
	/**
	 * 百度统计通过标示
	 */
	public static final String BAIDU_PASS="pass";
	/**
	 * Kept as an int beside the string flag above, so callers that need a numeric count of one can
	 * use it.
	 */
	public static final int BAIDU_COUNT=1;
	
	
	/**
	 * 首页button点击量,次数统计,去重统计,活跃统计
	 */
	public static final class HomeButton{
		public static final String V_HOME="v_home";
		public static final String V_SQUARE="v_square";
		public static final String V_DISTRIBUTE="v_distribute";
		public static final String V_NEWS="v_news";
		public static final String V_MINE="v_mine";
		public static final String V_SUPERCARD="v_supercard";
	}
	
	/**
	 * 添加好友点击量,次数统计
	 */
	public static final class HaveveinKey{
		public static final String IN_TOPBANNER="in_topbanner";
		public static final String IN_SEARCH="in_search";
		public static final String IN_FRIENDFEEDS="in_friendfeeds";
		public static final String IN_NEWFRIENDS="in_newfriends";
		public static final String IN_NAME="in_name";
		public static final String IN_MOBI="in_mobi";
		public static final String IN_EMAIL="in_email";
		/**
		 * Unlike the other keys in this class, these two values lack the in_ prefix.
		 */
		public static final String NEWFRIEND_INVITECODE="newfriend_invitecode";
		public static final String NEWFRIEND_MYINVITE="newfriend_myinvite";
	}
		
	/**
	 * 注册登录统计
	 */
	public static final class Registered{
		public static final String REGISTER_WEIBO="register_weibo";
		public static final String REGISTER_QQ="register_qq";
		public static final String REGISTER_WX="register_wx";
		public static final String REGISTER_DM="register_dm";
	}
	
	/**
	 * 我的界面修改信息点击统计
	 */
	public static final class MineStati{
		/**
		 * Field names and values differ here. MINE_PRAISE and MINE_REVIEW carry a msg_ prefix, the
		 * rest my_. Some values are mixed case, for example my_Favorites, and Java string
		 * comparison is case-sensitive, so they must be matched exactly.
		 */
		public static final String MINE_EDIT="my_editsc";
		public static final String MINE_SUPER="my_viewsc";
		public static final String MINE_BADGE="my_badge";
		public static final String MINE_PUBLISH="my_viewmyfeeds";
		public static final String MINE_PRAISE="msg_newgood";
		public static final String MINE_REVIEW="msg_newComment";
		public static final String MINE_LOOK="my_visit";
		public static final String MINE_COLLECT="my_Favorites";
	}
	
	/**
	 * 广场界面点击统计
	 */
	public static final class SqureStati{
		/**
		 * Every value in this class starts with gc_, whatever the field name says.
		 */
		public static final String SQURE_FANGFENG="gc_here";
		public static final String SQURE_PUBLISH="gc_released_now";
		public static final String SQURE_CIRCLE="gc_group";
		public static final String SQURE_SIGN="gc_checkin";
		public static final String SQURE_EVENT="gc_event";
		public static final String SQURE_SEARCH="gc_search";
		public static final String SQURE_NEW="gc_new";
	}

}
