/*
 * Holds the parsed index feed. It has a page-level blockdata list of blocks, a searchkey list, and
 * paging and version fields, plus nested holder classes that the blocks point to. Each BlockData
 * pairs a type string and an untyped value with typed slots, one for each kind of nested holder,
 * and every slot starts null. The nested classes hold only public fields and no logic, so their
 * contents depend entirely on whoever fills them. Several of them share the KVRecUser and
 * KVRecGroupSty element types for their lists.
 */
package com.here.business.bean;

import java.util.ArrayList;
import java.util.List;

public class HaveveinIndex extends Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so code can iterate it or add to it without a null check.
	 */
	public List<HaveveinIndex.BlockData> blockdata = new ArrayList<HaveveinIndex.BlockData>();
	/**
	 * Unlike blockdata, this starts null, so check it before iterating.
	 */
	public List<HaveveinIndex.SearchKey> searchkey;
	public String newstext;
	/**
	 * Integer rather than int, so it stays null when unset, and unboxing it into an int throws
	 * NullPointerException; tips_ver behaves the same way.
	 */
	public Integer hasmore;
	public String lastver;
	public Integer tips_ver;

	public static class KVSetPartcompanysKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String tips;
	}

	public static class KVPhoneBind extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	public static class KVProfessionKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String placeholder;
	}

	public static class KVSetSchool extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String placeholder;
	    public String tips;
	}

	/**
	 * One block of the index. type and value describe it generically, while the m-prefixed fields
	 * are typed slots that stay null until assigned; nothing in this class links a type string to
	 * a particular slot.
	 */
	public static class BlockData extends Base {
	    private static final long serialVersionUID = -8251257731856156147L;
	    public String text;
	    public String title;
	    public String time;
	    public Integer shownew;
	    public List<HaveveinIndex.KVBanner> mBannerList;
	    public List<HaveveinIndex.KVEventBanner> mEventBannerList;
	    public HaveveinIndex.KVSearchKey mSearchKey;
	    public HaveveinIndex.KVSetSchool mSetSchool;
	    public HaveveinIndex.KVSetPartcompanysKey mSetPartcompanysKey;
	    public HaveveinIndex.KVSetPhotosKey mSetPhotosKey;
	    public HaveveinIndex.KVSetMytagKey mSetMytagKey;
	    public HaveveinIndex.KVSetPasswordKey mSetPasswordKey;
	    public HaveveinIndex.KVProfessionKey mProfessionKey;
	    public HaveveinIndex.KVPostTopic mPostTopic;
	    public HaveveinIndex.KVFeedDetail mFeedDetail;
	    public HaveveinIndex.KVPersonmarkKey mPersonmarkKey;
	    public HaveveinIndex.KVPropertyKey mPropertyKey;
	    public HaveveinIndex.KVRelationKey mRelationKey;
	    public HaveveinIndex.KVContactListKey mContactListKey;
	    public HaveveinIndex.KVSignIn mSignIn;
	    public HaveveinIndex.KVGroupDetail mGroupDetail;
	    public HaveveinIndex.KVRecGroupStyFour mRecGroupStyFour;
	    public HaveveinIndex.KVRecSty mRecSty;
	    public HaveveinIndex.KVWelcomeBackKey mWelcomeBackKey;
	    public HaveveinIndex.KVPhoneIdentify mPhoneIdentify;
	    public HaveveinIndex.KVMishuInviteKey mMishuInviteKey;
	    public HaveveinIndex.KVSupercardLevelKey mSupercardLevelKey;
	    public HaveveinIndex.KVMishuSourceKey mMishuSourceKey;
	    public HaveveinIndex.KVPhoneBind mPhoneBind;
	    public HaveveinIndex.KVString mStr;
	    public HaveveinIndex.KVWeiboBindKey mWeiboBindKey;
	    public String type;
	    /**
	     * Declared Object, so a caller must check its runtime type and cast it before use.
	     */
	    public Object value;
		/**
		 * These two reference the top-level classes NearCircleBean and HuodongDetail rather than
		 * holders nested in this class.
		 */
		public NearCircleBean mNearCircle;
		public String icon;
		public HuodongDetail mNewActive;
	}

	public static class KVPropertyKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	/**
	 * Wraps a list of KVRecGroupSty groups with an Integer skip; both are null when unset, because
	 * no list is pre-built.
	 */
	public static class KVRecGroupStyFour extends Base {
	    private static final long serialVersionUID = 1L;
	    public List<HaveveinIndex.KVRecGroupSty> groups;
	    public Integer skip;
	}

	public static class KVSupercardLevelKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	public static class KVSetMytagKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String placeholder;
	}

	public static class KVContactListKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public List<HaveveinIndex.KVRecUser> users;
	    public String text;
	}

	public static class KVSignIn extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String tips;
	}

	public static class KVMishuSourceKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String placeholder;
	    public String uid;
	    public String subtype;
	    public String topicid;
	}

	public static class KVPhoneIdentify extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	public static class KVWelcomeBackKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	/**
	 * id and num are Integer and may be null, and users has no pre-built list, so it may be null
	 * as well.
	 */
	public static class KVRelationKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public Integer id;
	    public Integer num;
	    public List<HaveveinIndex.KVRecUser> users;
	}

	/**
	 * Every field, group_num included, is a String, so a member count must be parsed before any
	 * arithmetic.
	 */
	public static class KVRecGroupSty extends Base {
	    private static final long serialVersionUID = 1L;
	    public String group_id;
	    public String group_name;
	    public String group_logo;
	    public String group_num;
	}

	public static class KVWeiboBindKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	public static class KVString extends Base {
	    private static final long serialVersionUID = 1L;
	    public String valstr;
	}

	public static class KVPersonmarkKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String placeholder;
	}

	/**
	 * Here type is an Integer, while BlockData.type is a String; the two are separate fields.
	 */
	public static class KVGroupDetail extends Base {
	    private static final long serialVersionUID = 1L;
	    public String name;
	    public String tips;
	    public String uid;
	    public Integer id;
	    public Integer type;
	    public Integer topicid;
	}

	public static class KVSetPhotosKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	public static class KVSetPasswordKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	public static class KVMishuInviteKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	}

	/**
	 * Has the same type, title and value names as KVBanner, but it is the element of the
	 * page-level searchkey list, not a block slot.
	 */
	public static class SearchKey extends Base {
	    public String type;
	    public String title;
	    public String bid;
	    public String value;
	}

	public static class KVPostTopic extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String tips;
	    public String placeholder;
	}

	/**
	 * Has the fields of KVBanner plus Integer width and height, which are null when unset.
	 */
	public static class KVEventBanner extends Base {
	    private static final long serialVersionUID = 1L;
	    public Integer height;
	    public Integer width;
	    public String title;
	    public String type;
	    public String url;
	    public String value;
	}

	/**
	 * Element type shared by the users lists of KVContactListKey, KVRelationKey and KVRecSty.
	 */
	public static class KVRecUser extends Base {
	    private static final long serialVersionUID = 1L;
	    public String name;
	    public String uid;
	    public String status;
	    public String flag;
	}

	/**
	 * Not the same type as HaveveinIndex.SearchKey, which has different fields.
	 */
	public static class KVSearchKey extends Base {
	    private static final long serialVersionUID = 1L;
	    public String text;
	    public String keywords;
	    public String tips;
	}

	public static class KVBanner extends Base {
	    private static final long serialVersionUID = 1L;
	    public String title;
	    public String type;
	    public String url;
	    public String value;
	}

	/**
	 * Feed entry whose own fields sit beside a parallel set of origin_-prefixed fields; pics has
	 * no pre-built list and may be null.
	 */
	public static class KVFeedDetail extends Base {
	    private static final long serialVersionUID = 1L;
	    public Integer comment;
	    public Integer approvals;
	    public Integer collection;
	    public Integer reposts;
	    public Integer origin_id;
	    public List<String> pics;
	    public Integer origin_subtype;
	    public Long id;
	    public String uid;
	    public String post;
	    public String flag;
	    public String company;
	    public String status;
	    public String attention;
	    public String origin_uid;
	    public String origin_post;
	    public String origin_company;
	    public String origin_name;
	    public String origin_text;
	    public String text;
	    /**
	     * approval_state and type are primitive int and read 0 when unset, while the counts above
	     * are Integer and null, so for these two a 0 cannot be told apart from a missing value.
	     */
	    public int approval_state;
	    public int type;
	}

	/**
	 * Like KVRecGroupStyFour, but it lists KVRecUser entries and adds a String type.
	 */
	public static class KVRecSty extends Base {
	    private static final long serialVersionUID = 1L;
	    public List<HaveveinIndex.KVRecUser> users;
	    public Integer skip;
	    public String type;
	}
}
