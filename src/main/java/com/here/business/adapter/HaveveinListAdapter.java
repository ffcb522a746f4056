/*
 * Adapter for a list of mixed blocks, where each HaveveinIndex.BlockData becomes one row.
 * getItemViewType maps the block's type string to one of thirty int constants. getView switches on
 * that constant and hands the row to a static HaveveinService method, passing the shared inflater,
 * the recycled view, the context and, for some row kinds, the activity or the database handle
 * opened in the constructor. The list reference is shared state: add grows it, update swaps it,
 * and both ask the list to redraw. The public static nested classes only group widget fields for
 * the row layouts; the adapter itself never creates or reads them.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.db.DBUsersDynamicView;
import com.here.business.component.HaveveinService;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.ui.haveveins.HaveveinActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.LogUtils;
import com.here.business.widget.MyListView;
import com.here.business.widget.SmiliesTextView;
import com.here.business.widget.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-row state of its own. Every row is rebuilt from the current list element on each
 * getView call.
 */
public class HaveveinListAdapter extends BaseAdapter {
	/**
	 * Log tag for the per-row debug line and for the failure line in getView.
	 */
	private static final String TAG = "HaveveinListAdapter";

	/**
	 * Made once in the constructor from the given context and passed unchanged into every
	 * HaveveinService call.
	 */
	private LayoutInflater _mListContainer; // 视图容器
	/**
	 * The constructor stores the caller's list reference as is. It is not copied, so the caller
	 * and the adapter see the same list until update swaps it. It must not be null, because
	 * getCount calls size on it.
	 */
	private List<HaveveinIndex.BlockData> _mListItems;

	private Context _mContext;

	/**
	 * Passed only to the handlers for feed detail, feed detail vote, weibo bind and new active
	 * rows.
	 */
	private HaveveinActivity _mHaveveinActivity;
	/**
	 * Built once per adapter in the constructor. Passed only to the feed detail, contact list,
	 * feed detail vote and new active handlers.
	 */
	private FinalDBDemai _mDbDemaiDb3;

	/**
	 * These values do two jobs: they are what getItemViewType returns and they are the case labels
	 * in getView. They must stay within 0 to getViewTypeCount() - 1. Value 0 is also the fallback
	 * for any type string not listed.
	 */
	public static final int VALUE_TIME_FEED_DETAIL = 0;
	public static final int VALUE_TIME_REC_PEOPLE_4 = 1;
	public static final int VALUE_TIME_REC_PEOPLE_6 = 2;
	public static final int VALUE_TIME_REC_PEOPLE_8 = 3;
	public static final int VALUE_TIME_BANNER = 4;
	public static final int VALUE_TIME_GROUP_DETAIL = 5;
	public static final int VALUE_TIME_RECGROUPSTYFOUR = 6;
	public static final int VALUE_TIME_SIGN_IN = 7;
	public static final int VALUE_TIME_PHONE_BIND = 8;
	public static final int VALUE_TIME_PHONEIDENTIFY = 9;
	public static final int VALUE_TIME_POST_TOPIC = 10;
	public static final int VALUE_TIME_SET_SCHOOL = 11;
	public static final int VALUE_TIME_SEARCH_KEY = 12;

	public static final int VALUE_TIME_PROFESSION = 13;
	public static final int VALUE_TIME_PERSONMARK = 14;
	public static final int VALUE_TIME_MISHU_INVITE = 15;
	public static final int VALUE_TIME_MISHU_SOURCE = 16;
	public static final int VALUE_TIME_WELCOME_BACK = 17;

	public static final int VALUE_TIME_SET_PARTCOMPANYS = 18;
	public static final int VALUE_TIME_SUPERCARD_LEVEL = 19; // 超级名片
	public static final int VALUE_TIME_CONTACT_LIST = 20; // 人脉列表
	public static final int VALUE_TIME_SET_MYTAG = 21; // 兴趣标签key
	public static final int VALUE_TIME_SET_PHOTOS = 22; // 介绍图片
	public static final int VALUE_TIME_SET_PASSWORDS = 23; // 设置密码
	public static final int VALUE_TIME_FEED_DETAIL_VOTO = 24;// 创建投票
	public static final int VALUE_TIME_WEIBO_BIND = 25;// 微博绑定包括绑定不成功
	public static final int VALUE_TIME_EVENT = 26;// 活动邀请
	public static final int VALUE_TIME_PROPERTY = 27;// 我的人脉列表页，投资服务直播等
	public static final int VALUE_TIME_RELATION = 28;// 设置关系
	public static final int VALUE_TIME_NEWACTIVE = 29;// new 活动列表


	/**
	 * Appends to whichever list the adapter holds now, so the caller's list object grows as well.
	 * notifyDataSetChanged then makes the ListView ask again for counts and views.
	 */
	public void add(List<HaveveinIndex.BlockData> data) {
		_mListItems.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Swaps in a new list reference rather than copying. Later calls to add append to this new
	 * object. Passing null makes the next getCount throw.
	 */
	public void update(List<HaveveinIndex.BlockData> data) {
		_mListItems = data;
		notifyDataSetChanged();
	}

	/**
	 * Sets the context, activity, inflater and list before the database step, so everything the
	 * handlers need exists before the first getView.
	 */
	public HaveveinListAdapter(Context context, List<HaveveinIndex.BlockData> _mList,
							   HaveveinActivity mHaveveinActivity) {
		this._mContext = context;
		this._mHaveveinActivity = mHaveveinActivity;
		_mListContainer = LayoutInflater.from(context);
		this._mListItems = _mList;
		// Builds the FinalDBDemai over the database named demaiThree.db and runs checkTableExist2
		// for DBUsersDynamicView on table T_USERSDYNAMICVIEW. This happens in the constructor, so
		// the check runs before any handler receives _mDbDemaiDb3.
		_mDbDemaiDb3 = new FinalDBDemai(context, "demaiThree.db");
		_mDbDemaiDb3.checkTableExist2(DBUsersDynamicView.class,
				"T_USERSDYNAMICVIEW");
	}

	/**
	 * Row count is the size of the current list. It changes only through add or update, or through
	 * the caller changing the shared list.
	 */
	public int getCount() {
		return _mListItems.size();
	}

	public Object getItem(int position) {
		return _mListItems.get(position);
	}

	/**
	 * Uses the position as the id, so an id names a slot, not a block. After add or update, the
	 * same id can point to a different block.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared outside the try block so the catch clause can still log it. It stays null if
		// the list lookup itself throws.
		HaveveinIndex.BlockData entitie = null;
		try {
			entitie = _mListItems.get(position);
			// Uses the same mapping the ListView used to pick convertView from its recycler.
			// Because of that, a non-null convertView always comes from a row of the same kind,
			// and each handler can reuse it.
			int type = getItemViewType(position);
			// Prints the raw type string, the mapped constant, the position and the block title.
			// This makes a string that fell back to feed detail easy to spot in the log.
			LogUtils.d(TAG, " entitie type:" + entitie.type + ",mb type:"
					+ type + ",position:" + position + ",title :" + entitie.title);
			// Each of the thirty constants 0 to 29 has its own case, and getItemViewType only
			// returns those values, so no default branch is reached.
			switch (type) {
				case VALUE_TIME_FEED_DETAIL:
					// Feed detail rows are the only kind besides vote and new active that receive
					// both the activity and the database handle. This case also catches every
					// unrecognized type string.
					convertView = HaveveinService
							.friendsNewsListItemViewProcess(_mListContainer,
									convertView, _mContext, _mHaveveinActivity,
									entitie, _mDbDemaiDb3);
					break;

				// The three recommended-user kinds (4, 6 and 8) each have their own handler. They
				// differ only in the method called.
				case VALUE_TIME_REC_PEOPLE_4:
					convertView = HaveveinService
							.recFourListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_REC_PEOPLE_6:
					convertView = HaveveinService
							.recSixListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_REC_PEOPLE_8:
					convertView = HaveveinService
							.recEightListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_BANNER:
					convertView = HaveveinService
							.bannerListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_GROUP_DETAIL:
					convertView = HaveveinService
							.groupDetailListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_RECGROUPSTYFOUR:
					convertView = HaveveinService
							.recGroupStyFourListItemViewProcess(
									_mListContainer, convertView, _mContext,
									entitie);
					break;
				case VALUE_TIME_SIGN_IN:
					convertView = HaveveinService
							.signInListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_PHONE_BIND:
					convertView = HaveveinService
							.phoneBindListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_PHONEIDENTIFY:
					convertView = HaveveinService
							.phoneIdentifyListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_POST_TOPIC:
					convertView = HaveveinService
							.postTopicListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_SET_SCHOOL:
					convertView = HaveveinService
							.setSchoolListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_SEARCH_KEY:
					convertView = HaveveinService
							.searchKeyListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;

				case VALUE_TIME_PROFESSION:
					convertView = HaveveinService
							.professionListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_PERSONMARK:
					convertView = HaveveinService
							.personmarkListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_MISHU_INVITE:
					convertView = HaveveinService
							.inviteCodeListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_MISHU_SOURCE:
					convertView = HaveveinService
							.mishuSourceListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_WELCOME_BACK:
					convertView = HaveveinService
							.welcomeBackListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;

				case VALUE_TIME_SET_PARTCOMPANYS:
					convertView = HaveveinService
							.setPartcompanysListItemViewProcess(
									_mListContainer, convertView, _mContext,
									entitie);
					break;
				case VALUE_TIME_SUPERCARD_LEVEL:
					convertView = HaveveinService
							.supercardLevelListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_CONTACT_LIST:
					// Contact list rows get the database handle but not the activity.
					convertView = HaveveinService
							.contactListListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie,
									_mDbDemaiDb3);
					break;
				case VALUE_TIME_SET_MYTAG:
					convertView = HaveveinService
							.setmytagListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_SET_PHOTOS:
					convertView = HaveveinService
							.SetPhotosListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_SET_PASSWORDS:
					convertView = HaveveinService
							.SetPasswordListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				// Vote feed rows pass the same arguments, in the same order, as plain feed detail
				// rows.
				case VALUE_TIME_FEED_DETAIL_VOTO:
					convertView = HaveveinService
							.friendsNewsVotoListItemViewProcess(_mListContainer,
									convertView, _mContext, _mHaveveinActivity,
									entitie, _mDbDemaiDb3);
					break;
				case VALUE_TIME_WEIBO_BIND:
					// Here the activity comes after the block, the reverse of the feed detail
					// handler's argument order.
					convertView = HaveveinService
							.WeiboBindListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie,
									_mHaveveinActivity);
					break;
				case VALUE_TIME_EVENT:
					convertView = HaveveinService
							.EventBannerListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_PROPERTY:
					convertView = HaveveinService
							.propertyListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_RELATION:
					convertView = HaveveinService
							.relationListItemViewProcess(_mListContainer,
									convertView, _mContext, entitie);
					break;
				case VALUE_TIME_NEWACTIVE:
					System.out.println(convertView + "  adapter convertview");
					// New active rows receive the activity and the database handle, in the same
					// order as the feed detail handler.
					convertView = HaveveinService
							.newactiveListItemViewProcess(_mListContainer,
									convertView, _mContext,
									_mHaveveinActivity, entitie, _mDbDemaiDb3);
					break;
			}
		} catch (Exception e) {
			// Any exception is swallowed here: the stack trace is printed, and the block is logged
			// as JSON next to the exception. An assignment to convertView only completes when its
			// handler returns, so after a throw convertView still holds the value that was passed
			// in.
			e.printStackTrace();
			LogUtils.d(TAG, GsonUtils.toJson(entitie) + "|" + e);
		}

		// On success this is the view built or reused by the handler for this row's kind.
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// The block's type must not be null, because equals is called on it directly.
		HaveveinIndex.BlockData entitie = _mListItems.get(position);

		// Starts at 0 so any unlisted string becomes a feed detail row. For example, type
		// "unknown" is matched by no check below, stays 0, and getView sends it to
		// friendsNewsListItemViewProcess.
		int type = VALUE_TIME_FEED_DETAIL;

		// These are independent if statements, not else-if. Every check runs, but each literal is
		// different, so at most one can match and their order does not change the result.
		if (entitie.type.equals("feed_detail")) {
			type = VALUE_TIME_FEED_DETAIL;
		}
		if (entitie.type.equals("rec_user_sty4")) {
			type = VALUE_TIME_REC_PEOPLE_4;
		}
		if (entitie.type.equals("rec_user_sty6")) {
			type = VALUE_TIME_REC_PEOPLE_6;
		}
		if (entitie.type.equals("rec_user_sty8")) {
			type = VALUE_TIME_REC_PEOPLE_8;
		}
		if (entitie.type.equals("banner")) {
			type = VALUE_TIME_BANNER;
		}
		if (entitie.type.equals("group_detail")) {
			type = VALUE_TIME_GROUP_DETAIL;
		}
		if (entitie.type.equals("rec_group_sty4")) {
			type = VALUE_TIME_RECGROUPSTYFOUR;
		}
		if (entitie.type.equals("sign_in")) {
			type = VALUE_TIME_SIGN_IN;
		}
		if (entitie.type.equals("phone_bind")) {
			type = VALUE_TIME_PHONE_BIND;
		}
		if (entitie.type.equals("phone_identify")) {
			type = VALUE_TIME_PHONEIDENTIFY;
		}
		if (entitie.type.equals("post_topic")) {
			type = VALUE_TIME_POST_TOPIC;
		}
		if (entitie.type.equals("set_school")) {
			type = VALUE_TIME_SET_SCHOOL;
		}
		if (entitie.type.equals("search_key")) {
			type = VALUE_TIME_SEARCH_KEY;
		}
		if (entitie.type.equals("set_profession")) {
			type = VALUE_TIME_PROFESSION;
		}
		if (entitie.type.equals("set_personmark")) {
			type = VALUE_TIME_PERSONMARK;
		}
		if (entitie.type.equals("mishu_invite")) {
			type = VALUE_TIME_MISHU_INVITE;
		}
		if (entitie.type.equals("mishu_source")) {
			type = VALUE_TIME_MISHU_SOURCE;
		}
		if (entitie.type.equals("welcome_back")) {
			type = VALUE_TIME_WELCOME_BACK;
		}

		if (entitie.type.equals("set_partcompanys")) {
			type = VALUE_TIME_SET_PARTCOMPANYS;
		}
		// Only the exact string "supercard_level_60" matches. Any other suffix falls back to 0.
		if (entitie.type.equals("supercard_level_60")) {
			type = VALUE_TIME_SUPERCARD_LEVEL;
		}
		if (entitie.type.equals("contact_list")) {
			type = VALUE_TIME_CONTACT_LIST;
		}
		if (entitie.type.equals("set_mytag")) {
			type = VALUE_TIME_SET_MYTAG;
		}
		if (entitie.type.equals("set_photos")) {
			type = VALUE_TIME_SET_PHOTOS;
		}
		if (entitie.type.equals("set_password")) {
			type = VALUE_TIME_SET_PASSWORDS;
		}
		if (entitie.type.equals("feed_detail_voto")) {
			type = VALUE_TIME_FEED_DETAIL_VOTO;
		}
		if (entitie.type.equals("weibo_bind")) {
			type = VALUE_TIME_WEIBO_BIND;
		}
		// "event" and "event_detail" are separate kinds. "event" maps to 26, the event banner
		// handler; "event_detail" maps to 29, the new active handler.
		if (entitie.type.equals("event")) {
			type = VALUE_TIME_EVENT;
		}
		if (entitie.type.equals("property")) {
			type = VALUE_TIME_PROPERTY;
		}
		if (entitie.type.equals("relation")) {
			type = VALUE_TIME_RELATION;
		}
		if (entitie.type.equals("event_detail")) {
			type = VALUE_TIME_NEWACTIVE;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Equals the thirty constants 0 to 29. A new constant of 30 or higher needs this raised
		// too, because the ListView's recycler keeps one pool per type index below this count.
		return 30;
	}

	/**
	 * new active view item
	 */
	public static class NewActiveListItemView {

		/** layout **/
		public LinearLayout itemLayout;
		/**
		 * Next to commentsListView, which uses MyListView, for the comment rows under an item.
		 */
		public LinearLayout commentsLayout;
		/** user faceImg **/
		public ImageView faceImg;
		public ImageView newIcon;
		public ImageView bigImg;
		public TextView title;
		public TextView date;
		public TextView feedtitle;
		public TextView pubtime;
		public TextView address;
		public TextView time;
		public TextView comments;
		public TextView commenttext;
		public TextView like;
		public TextView share;
		public TextView view;
		public TextView comeNum;
		public TextView cometext;
		/**
		 * A GridView inside a list row, separate from the single faceImg above it.
		 */
		public GridView comeMemer;
		public MyListView commentsListView;
	}
	
	
	/**
	 * 每日投资直播，投资新闻，投资精华列表
	 * 
	 */
	public static class PropertyListItemView {
		/**
		 * Holds a container, one face image, a title and one text field, with no list of images.
		 */
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
	}
	
	/**
	 * 设置关系列表
	 * 
	 */
	public static class RelationListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
		public TextView _mH_hb_ok_text_01;
		/**
		 * Starts as an empty list, so whoever fills the holder can add image views without a null
		 * check. It is separate from the single face image field.
		 */
		public List<ImageView> imSixList = new ArrayList<ImageView>();
	}

	/**
	 * 微博绑定
	 * 
	 */
	public static class WeiboBindListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 设置密码
	 * 
	 */
	public static class SetPasswordListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 上传图片或头像
	 * 
	 */
	public static class SetPhotosListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 兴趣标签
	 * 
	 */
	public static class SetMytagListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 人脉邀请
	 * 
	 */
	public static class ContactListListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_01;
		/**
		 * Six numbered ImageView fields plus one extra icon, on top of the shared container, face,
		 * title and text fields.
		 */
		public ImageView _mHaveveinNewIcon;
		public ImageView _mTx_iv_01;
		public ImageView _mTx_iv_02;
		public ImageView _mTx_iv_03;
		public ImageView _mTx_iv_04;
		public ImageView _mTx_iv_05;
		public ImageView _mTx_iv_06;
	}

	/**
	 * 超级名片
	 * 
	 */
	public static class SupercardLevelListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
	}

	/**
	 * 设置合作伙伴
	 * 
	 */
	public static class SetPartcompanyListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		/**
		 * Uses a tips field and text_01 but no text_00, the same shape as the search key, post
		 * topic and mishu source holders.
		 */
		public TextView _mH_hb_ok_tips_02;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 欢迎回来
	 * 
	 */
	public static class WelcomeBackListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
	}

	/**
	 * 绑定秘书
	 * 
	 */
	public static class MishuSourceListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_tips_02;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 填写邀请码
	 * 
	 */
	public static class InviteCodeListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
	}

	/**
	 * 勾画人物
	 * 
	 */
	public static class PersonmarkListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 设置职业
	 * 
	 */
	public static class ProfessionListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_00;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 输入关键字
	 * 
	 */
	public static class SearchKeyListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_tips_02;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 设置学校
	 * 
	 */
	public static class SetSchoolListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_tips_02;
		public TextView _mH_hb_ok_text_01;
		/**
		 * The only small holder with both text_00 and text_01 as well as a tips field.
		 */
		public TextView _mH_hb_ok_text_00;
	}

	/**
	 * 发布话题
	 * 
	 */
	public static class PostTopicListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_tips_02;
		public TextView _mH_hb_ok_text_01;
	}

	/**
	 * 身份验证
	 * 
	 */
	public static class phoneIdentifyListItemView {
		public RelativeLayout _mH_hb_ok_rl;
		public ImageView _mH_hb_ok_ivLFace;
		public TextView _mH_hb_ok_title;
		public TextView _mH_hb_ok_text_01;
		public TextView _mH_hb_ok_text_02;
		public TextView _mH_hb_ok_text_03;
		public TextView _mH_hb_ok_text_04;
		public TextView _mH_hb_ok_text_05;
		/**
		 * Five numbered text fields plus one extra image.
		 */
		public ImageView _mH_hb_ok_iv_tx;

	}

	/**
	 * 
	 * 手机绑定
	 * 
	 */
	public static class phoneBindListItemView {
		/**
		 * Uses the _mH_hb_ field prefix without "ok", unlike the holders next to it.
		 */
		public RelativeLayout _mH_hb_rl;
		public ImageView _mH_hb_ivLFace;
		public TextView _mH_hb_title;
		public TextView _mH_hb_text_01;
		public TextView _mH_hb_text_02;
		public TextView _mH_hb_text_03;
		public TextView _mH_hb_text_04;
		public TextView _mH_hb_text_05;

	}

	/**
	 * 
	 * 签到
	 * 
	 */
	public static class SignInListItemView {
		/**
		 * Adds a fourth text field, _mH_si_tv_yjqd, on top of the tips and text fields.
		 */
		public RelativeLayout _mH_si_rl;
		public ImageView _mH_si_ivLFace;
		public TextView _mH_si_title;
		public TextView _mH_si_tv_yjqd;
		public TextView _mH_si_tips;
		public TextView _mH_si_text;

	}

	/**
	 * 
	 * 推荐小组样式四
	 * 
	 */
	public static class RecGroupFourListItemView {
		// 背景图片
		public ImageView _mRec_con_iv;
		// 文案
		public TextView _mRec_tv_title;
		// 查看更多人员的状态布局
		public LinearLayout _mRecommendForMore;
		/**
		 * Four numbered slots. Each slot has a face image, a name text and a member text at the
		 * same index. The ivList and tvList fields can hold the same widgets for looping over
		 * them.
		 */
		public ImageView _mDm_ivGFace_01;
		public ImageView _mDm_ivGFace_02;
		public ImageView _mDm_ivGFace_03;
		public ImageView _mDm_ivGFace_04;
		public TextView _mDm_tvGName_01;
		public TextView _mDm_tvGName_02;
		public TextView _mDm_tvGName_03;
		public TextView _mDm_tvGName_04;
		public TextView _mDm_tvGMember_01;
		public TextView _mDm_tvGMember_02;
		public TextView _mDm_tvGMember_03;
		public TextView _mDm_tvGMember_04;
		// imagview集合
		public List<ImageView> ivList = new ArrayList<ImageView>();
		// textview集合
		public List<TextView> tvList = new ArrayList<TextView>();
	}

	/**
	 * A raise title sits above the group layout. The group layout holds face, title, tips,
	 * published time and text.
	 */
	public static class GroupDetailListItemView {
		// 关注内容描述：好友关注、热门话题、个人关注
		public TextView _mHavevein_Raise_Title;
		public LinearLayout _mHavevein_group_ll;
		// 用户头像
		public ImageView _mHavevein_group_ivUserFace;
		// 用户昵称
		public TextView _mHavevein_group_title;
		// 小组介绍
		public TextView _mHavevein_group_tips;
		// 发表时间：几天前，几小时前，几分钟前
		public TextView _mIv_item_id_published_time;

		/**
		 * A plain text field, after the published time field.
		 */
		public TextView _mHavevein_group_text;
	}

	/**
	 * 
	 * 
	 * 
	 * 轮播图框架
	 * 
	 * 
	 * 
	 */
	public static class BannerListItemView {
		/**
		 * Set to null explicitly, which is the same as the default value for a reference field.
		 */
		public AutoScrollViewPager _mViewPager = null;
		public RelativeLayout _mRelativeLayout = null;
	}

	/**
	 * 活动banner
	 * 
	 */
	public static class EventBannerListItemView {
		/**
		 * The same two fields as the banner holder, kept as a separate type for the event row.
		 */
		public AutoScrollViewPager _mViewPager = null;
		public RelativeLayout _mRelativeLayout = null;
	}

	/**
	 * 
	 * 
	 * 推荐八个人样式
	 * 
	 */
	public static class RecEightListItemView {
		public ImageView _mRec_con_iv;
		public TextView _mRec_con_tv;
		// 包含三个点的区域
		public LinearLayout _mHavevein_rec_eight_more_ll;
		/**
		 * Starts empty. It sits next to the eight numbered image fields so they can be handled in
		 * a loop.
		 */
		public List<ImageView> imList = new ArrayList<ImageView>();
		public ImageView _mHavevein_rec_eight_01;// 发现联系人
		public ImageView _mHavevein_rec_eight_02;// 想认识的人
		public ImageView _mHavevein_rec_eight_03;// 热爱分享
		public ImageView _mHavevein_rec_eight_04;// 拉我上人物头条
		public ImageView _mHavevein_rec_eight_05;// 热爱提问
		public ImageView _mHavevein_rec_eight_06;// 爱好运动
		public ImageView _mHavevein_rec_eight_07;// 考研考证
		public ImageView _mHavevein_rec_eight_08;// 创业大咖
	}

	public static class RecSixListItemView {
		public ImageView _mRec_con_iv;
		public TextView _mRec_con_tv;
		// 包含三个点的区域
		public LinearLayout _mHavevein_rec_six_more_ll;
		/**
		 * Starts empty. It goes with the six numbered image fields in the same way imList goes
		 * with the eight in the eight-user holder.
		 */
		public List<ImageView> imSixList = new ArrayList<ImageView>();
		public ImageView _mHavevein_rec_six_01;
		public ImageView _mHavevein_rec_six_02;
		public ImageView _mHavevein_rec_six_03;
		public ImageView _mHavevein_rec_six_04;
		public ImageView _mHavevein_rec_six_05;
		public ImageView _mHavevein_rec_six_06;
	}

	/**
	 * Four slots. Each has a face, a name and three more image fields at the same index 01 to 04.
	 */
	public static class RecFourListItemView {
		public ImageView _mHaveveinUserFace_01;
		public ImageView _mHaveveinUserFace_02;
		public ImageView _mHaveveinUserFace_03;
		public ImageView _mHaveveinUserFace_04;

		public TextView _mHaveveinUserName_01;
		public TextView _mHaveveinUserName_02;
		public TextView _mHaveveinUserName_03;
		public TextView _mHaveveinUserName_04;

		public ImageView _mIv_phone_01;
		public ImageView _mIv_phone_02;
		public ImageView _mIv_phone_03;
		public ImageView _mIv_phone_04;

		public ImageView _mIv_card_01;
		public ImageView _mIv_card_02;
		public ImageView _mIv_card_03;
		public ImageView _mIv_card_04;

		public ImageView _mIv_identifier_01;
		public ImageView _mIv_identifier_02;
		public ImageView _mIv_identifier_03;
		public ImageView _mIv_identifier_04;

		/**
		 * Both lists start empty. They can gather the per-slot image and text widgets for indexed
		 * access.
		 */
		public List<ImageView> ivList = new ArrayList<ImageView>();
		public List<TextView> tvList = new ArrayList<TextView>();

		public ImageView _mRec_con_iv;
		public TextView _mRec_con_tv;
		// 包含三个点的区域
		public LinearLayout _mRecommendForMore;
	}

	/**
	 * 好友动态列表
	 */
	public static class FriendsNewsListItemView {

		/** 包含头像和标题的部分 **/
		public LinearLayout _mLlContainerLineOne;
		/** 标题 **/
		public TextView _mRaisePublicTitle;
		/**
		 * A second text field next to the title, both inside the same header row.
		 */
		public TextView _mHaveveinRecommendUserName;
		/** 用户头像 **/
		public ImageView _mHaveveinItemUserFace;
		/** NewIcon **/
		public ImageView _mHaveveinNewIcon;
		/**
		 * Three image fields that go with the user face and the new icon.
		 */
		public ImageView _mIv_phone;
		public ImageView _mIv_card;
		public ImageView _mIv_identifier;

		/**
		 * 转载控件
		 * 
		 */

		// 转载的布局
		public View _mZf_linearLayout;
		// 转载用户的头像
		public ImageView _mHavevein_item_ivUserFace_zf;
		// 用户昵称
		public TextView _mHavevein_item_ivUserName_zf;
		// 用户的描述文案
		public TextView _mTv_description_zf;
		// 用户的描述文案
		public SmiliesTextView _mTv_item_text_description_zf;

		// 查看全文的布局
		// 收起布局
		public RelativeLayout _mHavevein_item_nextpage_ll;
		// 收起图片布局
		public LinearLayout _mHavevein_item_nextpage_ll_01;
		// 用户头像下的文本
		public TextView _mPublishedTime;

		// 图片
		public ImageView _mImg0;
		/**
		 * With _mImg0 and _mImg2 this gives three fixed image slots, not a list, so more images
		 * need new fields.
		 */
		public ImageView _mImg1;
		public ImageView _mImg2;
		// 描述信息的布局
		public TextView _mTv_description;
		// 文案
		public SmiliesTextView _mSmiliesDescription;

		// 点赞布局
		public LinearLayout _mLl_item_multiple_amounts;
		// 点赞数量
		public TextView _mTv_item_multiple_zans;
		// 收藏数量
		public TextView _mTv_item_multiple_scs;
		// 评论数量
		public TextView _mTv_item_multiple_pls;
		// 分享数量
		public TextView _mTv_item_multiple_fxs;
	}

}
