/*
 * Parses the home feed index response into a HaveveinIndex whose block list holds only supported
 * block types, with each block's loosely typed value converted into a typed field. parseIndex
 * takes the JSON under "result" and maps it with Gson. It then calls bDataListClean to drop
 * unsupported blocks and saves the search keys to shared preferences when present. Last, it walks
 * the remaining blocks and fills the field that matches each type, calling votoProcess for feed
 * blocks. The static list of supported types is shared by all calls and is read-only after class
 * load.
 */
package com.here.business.parser;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.HuodongDetail;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class HaveveinParser {
	private static final String TAG = "HaveveinParser";

	/**
	 * 支持的区块类型
	 */
	static List<String> list = new CopyOnWriteArrayList<String>();

	/**
	 * Filling a temporary list and adding it in one addAll copies the copy-on-write array once
	 * instead of once per add.
	 */
	static
	{
		List<String> listtmp=ListUtils.newArrayList();
		listtmp.add("feed_detail");
		listtmp.add("banner");
		listtmp.add("rec_user_sty4");
		listtmp.add("rec_user_sty6");
		listtmp.add("rec_user_sty8");
		listtmp.add("group_detail");
		listtmp.add("rec_group_sty4");
		listtmp.add("sign_in");
		listtmp.add("phone_bind");
		listtmp.add("phone_identify");
		listtmp.add("post_topic");
		listtmp.add("set_school");
		listtmp.add("search_key");
		listtmp.add("set_profession");
		listtmp.add("set_personmark");
		listtmp.add("mishu_invite");
		listtmp.add("mishu_source");
		listtmp.add("welcome_back");
		listtmp.add("set_partcompanys");
		listtmp.add("supercard_level_60");
		listtmp.add("contact_list");
		listtmp.add("set_mytag");
		listtmp.add("set_photos");
		listtmp.add("set_password");
		listtmp.add("weibo_bind");
		listtmp.add("event");
		listtmp.add("property");
		listtmp.add("relation");
		listtmp.add("event_detail");
		list.addAll(listtmp);
		listtmp.clear();
	};

	public static HaveveinIndex parseIndex(Context context, String result) {
		HaveveinIndex mHaveveinIndex = null;

		try {
			// When the check fails, no parsing happens and the method returns null.
			if (BaseParser.checkRresult(result)) {
				JSONObject jsonObject = new JSONObject(result);
				String dataString = JSONUtils.getString(jsonObject, "result",
						"");
				mHaveveinIndex = GsonUtils.fromJson(dataString,
						HaveveinIndex.class);
				// This is the same list object as mHaveveinIndex.blockdata, so the cleaning below
				// changes the returned index in place.
				List<HaveveinIndex.BlockData> mBlockDataList = mHaveveinIndex.blockdata;

				// Must run before the loop, so blocks of unknown type are removed and never reach
				// Gson.
				bDataListClean(mBlockDataList);
				LogUtils.d(TAG, "mHaveveinIndex.blockdata:" + mHaveveinIndex.blockdata.size()+",mHaveveinIndex:"+mHaveveinIndex);

				// The result string is parsed a second time only to test for the raw "searchkey"
				// key, so the preference is written only when the server sent it.
				JSONObject jsonObjectData = new JSONObject(dataString);
				if (jsonObjectData.has("searchkey")) {
					String SearchKeyProString = GsonUtils.toJson(mHaveveinIndex.searchkey);

					FileUtils.SharePrefrenceUtil.put(context,"SearchKeyPro",SearchKeyProString);

				}

				for (HaveveinIndex.BlockData bdItem : mBlockDataList) {
					// Reset on every block that survives cleaning, whatever value the server sent.
					bdItem.shownew=0;
					String type = bdItem.type;
					// The value is serialized back to JSON so it can be parsed again into the
					// class that matches this block's type.
					String valjson = GsonUtils.toJson(bdItem.value);
					if (type.equals("event_detail")) {
						bdItem.mNewActive = GsonUtils.fromJson(valjson,
								HuodongDetail.class);
					}

					if (type.equals("search_key")) {




					}

					if (type.equals("feed_detail")) {
						bdItem.mFeedDetail = GsonUtils.fromJson(valjson,
								HaveveinIndex.KVFeedDetail.class);
						// Runs after mFeedDetail is set, because votoProcess reads it; the type it
						// may set is not in the supported list, which is harmless only because
						// cleaning has already run.
						votoProcess(bdItem);
					}
					if (type.equals("banner")) {
						bdItem.mBannerList = GsonUtils.fromJson(valjson,
								new TypeToken<List<HaveveinIndex.KVBanner>>() {
								});
					}

					if (type.equals("event")) {
						bdItem.mEventBannerList = GsonUtils.fromJson(valjson,
								new TypeToken<List<HaveveinIndex.KVEventBanner>>() {
								});
					}


				// The three recommended-user styles share one payload class.
				if (type.equals("rec_user_sty4")
						|| type.equals("rec_user_sty6")
						|| type.equals("rec_user_sty8")) {
					bdItem.mRecSty = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVRecSty.class);
				}
				if (type.equals("group_detail")) {

					bdItem.mGroupDetail = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVGroupDetail.class);
				}


				if (type.equals("rec_group_sty4")) {


					bdItem.mRecGroupStyFour = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVRecGroupStyFour.class);

				}
				if (type.equals("sign_in")) {
					bdItem.mSignIn = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSignIn.class);
				}
				if (type.equals("phone_bind")) {
					bdItem.mPhoneBind = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVPhoneBind.class);
				}
				if (type.equals("phone_identify")) {
					bdItem.mPhoneIdentify = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVPhoneIdentify.class);
				}
				if(type.equals("weibo_bind")){
					bdItem.mWeiboBindKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVWeiboBindKey.class);
				}
				if (type.equals("post_topic")) {
					bdItem.mPostTopic = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVPostTopic.class);
				}
				if (type.equals("set_school")) {
					bdItem.mSetSchool = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSetSchool.class);
				}
				if (type.equals("search_key")) {
					bdItem.mSearchKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSearchKey.class);
				}
				if (type.equals("set_profession")) {
					bdItem.mProfessionKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVProfessionKey.class);
				}
				if (type.equals("set_personmark")) {
					bdItem.mPersonmarkKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVPersonmarkKey.class);
				}
				if (type.equals("mishu_invite")) {
					bdItem.mMishuInviteKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVMishuInviteKey.class);
				}
				if (type.equals("mishu_source")) {
					bdItem.mMishuSourceKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVMishuSourceKey.class);
				}
				if (type.equals("welcome_back")) {
					bdItem.mWelcomeBackKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVWelcomeBackKey.class);
				}
				if (type.equals("set_partcompanys")) {
					bdItem.mSetPartcompanysKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSetPartcompanysKey.class);
				}
				if (type.equals("supercard_level_60")) {
					bdItem.mSupercardLevelKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSupercardLevelKey.class);
				}
				if (type.equals("contact_list")) {
					bdItem.mContactListKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVContactListKey.class);
				}
				if (type.equals("set_mytag")) {
					bdItem.mSetMytagKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSetMytagKey.class);
				}
				if (type.equals("set_photos")) {
					bdItem.mSetPhotosKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSetPhotosKey.class);
				}
				if (type.equals("set_password")) {
					bdItem.mSetPasswordKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVSetPasswordKey.class);
				}

				if (type.equals("property")) {
					bdItem.mPropertyKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVPropertyKey.class);
				}
				if (type.equals("relation")) {
					bdItem.mRelationKey = GsonUtils.fromJson(valjson,
							HaveveinIndex.KVRelationKey.class);
				}


			}

		}
		} catch (Exception e) {
			// Any exception, for example a missing or malformed "result" string, makes the whole
			// parse return null rather than a partial index.
			mHaveveinIndex = null;
			e.printStackTrace();
		}
		return mHaveveinIndex;
	}

	/**
	 * 清除List中type不在list中的元素
	 */
	public static void bDataListClean(List<HaveveinIndex.BlockData> mBlockDataList) {
		// Items are collected first and removed afterwards, so the list is not changed while the
		// loop walks it. An item with a null type also fails the contains test and is removed. The
		// list passed in must be mutable; an empty list is left as is.
		List<HaveveinIndex.BlockData> tmp = new ArrayList<HaveveinIndex.BlockData>();
		for (HaveveinIndex.BlockData item : mBlockDataList) {
			  if (!list.contains(item.type)) {
				 tmp.add(item);
			  }
		}
		mBlockDataList.removeAll(tmp);
	}

	/**
	 * feed类型为8023时，将区块类型改为feed_detail_voto
	 */
	public static void votoProcess(HaveveinIndex.BlockData  item){
		// String.valueOf compares the feed type as text whether the field is a number or a string.
		// mFeedDetail must already be set, or this throws. The new type is not in the supported
		// list, so running bDataListClean again afterwards would remove the block.
		if (String.valueOf(item.mFeedDetail.type).equals("8023")) {
			item.type = "feed_detail_voto";
		}
	}
}
