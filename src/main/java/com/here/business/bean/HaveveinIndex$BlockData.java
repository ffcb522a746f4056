package com.here.business.bean;

import java.util.List;

/**
 * All fields start null, so callers must null-check each one before use.
 */
public class HaveveinIndex$BlockData extends Base {
    /**
     * Fixed serialVersionUID: changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8251257731856156147L;
    public String text;
    public String title;
    public String time;
    public Integer shownew;
    public List<HaveveinIndex$KVBanner> mBannerList;
    public List<HaveveinIndex$KVEventBanner> mEventBannerList;
    public HaveveinIndex$KVSearchKey mSearchKey;
    public HaveveinIndex$KVSetSchool mSetSchool;
    public HaveveinIndex$KVSetPartcompanysKey mSetPartcompanysKey;
    public HaveveinIndex$KVSetPhotosKey mSetPhotosKey;
    public HaveveinIndex$KVSetMytagKey mSetMytagKey;
    public HaveveinIndex$KVSetPasswordKey mSetPasswordKey;
    public HaveveinIndex$KVProfessionKey mProfessionKey;
    public HaveveinIndex$KVPostTopic mPostTopic;
    public HaveveinIndex$KVFeedDetail mFeedDetail;
    public HaveveinIndex$KVPersonmarkKey mPersonmarkKey;
    public HaveveinIndex$KVPropertyKey mPropertyKey;
    public HaveveinIndex$KVRelationKey mRelationKey;
    public HaveveinIndex$KVContactListKey mContactListKey;
    public HaveveinIndex$KVSignIn mSignIn;
    public HaveveinIndex$KVGroupDetail mGroupDetail;
    public HaveveinIndex$KVRecGroupStyFour mRecGroupStyFour;
    public HaveveinIndex$KVRecSty mRecSty;
    public HaveveinIndex$KVWelcomeBackKey mWelcomeBackKey;
    public HaveveinIndex$KVPhoneIdentify mPhoneIdentify;
    public HaveveinIndex$KVMishuInviteKey mMishuInviteKey;
    public HaveveinIndex$KVSupercardLevelKey mSupercardLevelKey;
    public HaveveinIndex$KVMishuSourceKey mMishuSourceKey;
    public HaveveinIndex$KVPhoneBind mPhoneBind;
    public HaveveinIndex$KVString mStr;
    public HaveveinIndex$KVWeiboBindKey mWeiboBindKey;
    public String type;
    /**
     * Declared as Object, so any reader must check its runtime type before casting.
     */
    public Object value;
	public NearCircleBean mNearCircle;
	public String icon;
	public HuodongDetail$HuodongDetailBean mNewActive;
}
