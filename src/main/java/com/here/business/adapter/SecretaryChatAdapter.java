/*
 * Turns the secretary chat's list items into views, giving four kinds of system messages their own
 * cards and handing every other row to ChatAdapter. getView reads each DBChat's type and calls one
 * builder for attention, birthday, invite or recommendation tips. Each builder parses the chat's
 * JSON data into a bean, fills a freshly inflated card and attaches click listeners. Those
 * listeners either post to the server on an AsyncTask or write local state. The state goes to the
 * chat table through finalDB1, to T_FRIENDSRELATIONS through dbDemaiDb3, or to shared preferences
 * through util, and notifyDataSetChanged then rebuilds the row from that stored state.
 */
package com.here.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.messages.SecretaryChatActivity;
import com.here.business.ui.square.DemaiCircleDetailActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.SharedPreferencesUtil;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.List;

public class SecretaryChatAdapter extends ChatAdapter {

	/**
	 * Holds the birthday-tip "already greeted" flags. Field initializers run after super()
	 * returns, so this uses the context that the ChatAdapter constructor stored.
	 */
	private SharedPreferencesUtil util = new SharedPreferencesUtil(context);
	/**
	 * A second database handle, opened on "demaiThree.db". It is used only for reading and
	 * updating the T_FRIENDSRELATIONS rows that decide which attention icon a card shows.
	 */
	private FinalDBDemai dbDemaiDb3 ;

	public SecretaryChatAdapter(List<Object> _dataList, Context context, com.here.business.db.afinal.FinalDBDemai finalDB1, String tableName) {
		super(_dataList, context, finalDB1, tableName);
		dbDemaiDb3 = new FinalDBDemai(context, "demaiThree.db");
	}

	 @Override
	    public View getView(int position, View v, ViewGroup arg2) {
	        View view = null;
	        // Rows may be any Object. Only DBChat rows with one of the recognised type strings get
	        // a secretary card, and everything else falls through to ChatAdapter.
	        Object curData = _dataList.get(position);
	        if (curData instanceof DBChat) {
	        	DBChat curChat = (DBChat) curData;
	            // The null check must come before startsWith, which would throw on a null type.
	            // Only this branch passes the recycled view v on to super; the later fallbacks
	            // pass null, so those rows are always inflated fresh.
	            if (curChat.getType() == null) {
	                view = super.getView(position, v, arg2);
	            } else if (curChat.getType().startsWith("attention_tips")) {
	            	view = initAttention(curChat);
	            } else if ("birthday_tips".equals(curChat.getType())) {
	            	view = initBirthday(curChat);
	            }  else if (String.valueOf(700001).equals(curChat.getType())) {
	            	view = initInvite(curChat);
	            }  else if ("recommendtip".equals(curChat.getType())) {
	            	view = initRecommend(curChat);
	            } else {
	                view = super.getView(position, view, arg2);
	            }
	        } else {
	            view = super.getView(position, view, arg2);
	        }
	        return view;
	    }

	    /**
	     * Wraps a contact-row layout in a LinearLayout and places it below the view with the given
	     * id inside root. It returns root itself, not the child, so callers look up the child's
	     * widgets by searching the whole card.
	     */
	    protected View makeViewForUserInfo(RelativeLayout root, int id) {
	        View child = View.inflate(context,
	                R.layout.common_listitem_mobile_contact, null);
	        LinearLayout parent = new LinearLayout(context);
	        parent.addView(child);
	        RelativeLayout.LayoutParams rarams = new RelativeLayout.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT);
	        rarams.addRule(RelativeLayout.BELOW, id);
	        root.addView(parent, rarams);
	        return root;
	    }

	    // 生成关注提醒
	    private View initAttention(DBChat dbChat) {
	    	// A new card is inflated on every call with no view recycling. The layout holds all
	    	// four card sections, and each builder makes only its own section visible.
	    	View view = View.inflate(context, R.layout.secretary_message_item, null);
	        RelativeLayout rlSecretaryAttention = (RelativeLayout) view.findViewById(R.id.rl_secretary_attention);

	        View attentionChild = makeViewForUserInfo(rlSecretaryAttention, R.id.tv_secretary_attention_name);
	        RelativeLayout mAttentionChildBg = (RelativeLayout) attentionChild.findViewById(R.id.rl_userinfo);
	        rlSecretaryAttention.setVisibility(View.VISIBLE);
	        
	        //更改背景
	        mAttentionChildBg.setBackgroundResource(R.drawable.circle_bg_white_down);
	        int padding = (int) context.getResources().getDimension(R.dimen.secretary_chat_adapter_distance);
	        mAttentionChildBg.setPadding(padding, 0, padding, padding);
	        
	        TextView tvAttentionTime = (TextView) view.findViewById(R.id.tv_secretary_attention_time);
	        TextView tvAttentionTitleName = (TextView) view.findViewById(R.id.tv_secretary_attention_name);
	        ImageView ivAttentionIcon = (ImageView) attentionChild.findViewById(R.id.iv_icon);
	        TextView tvAttentionName = (TextView) attentionChild.findViewById(R.id.tv_username);
	        ImageView ivAttentionPhone = (ImageView) attentionChild.findViewById(R.id.iv_phone);
	        ImageView ivAttentionCard = (ImageView) attentionChild.findViewById(R.id.iv_card);
	        ImageView ivAttentionId = (ImageView) attentionChild.findViewById(R.id.iv_identifier);
	        TextView tvAttentionDes = (TextView) attentionChild.findViewById(R.id.tv_description);
	        ImageView ivAttentionShip = (ImageView) attentionChild.findViewById(R.id.iv_friendship);
	        
	        // The chat's data column holds the JSON form of a DBSystemMessage. Its uid, name,
	        // status, flag, company, post and subType drive everything below.
	        final DBSystemMessage dbAttention = GsonUtils.fromJson(dbChat.getData(), DBSystemMessage.class);
	        //初始化
	        ivAttentionIcon.setImageResource(R.drawable.ownerface);
	        ivAttentionIcon.setVisibility(View.VISIBLE);
	        tvAttentionTime.setText("");
	        tvAttentionTitleName.setText("");
	        tvAttentionName.setText("");
	        tvAttentionDes.setText("");
	        tvAttentionTime.setVisibility(View.VISIBLE);
	        tvAttentionTitleName.setVisibility(View.VISIBLE);
	        tvAttentionName.setVisibility(View.VISIBLE);
	        tvAttentionDes.setVisibility(View.VISIBLE);
	        ivAttentionPhone.setVisibility(View.GONE);
	        ivAttentionCard.setVisibility(View.GONE);
	        ivAttentionId.setVisibility(View.GONE);
	        ivAttentionShip.setVisibility(View.GONE);

	        tvAttentionTime.setText(TimeUtil.getFriendlyTimeDe10(String.valueOf(dbAttention.getTime()), true));

	    	tvAttentionTitleName.setText(dbAttention.getText());
		    UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(dbAttention.getUid(), "s"), ivAttentionIcon);
	        if (TextUtils.isEmpty(dbAttention.getName())) {
	        	tvAttentionName.setText("");
	        } else {
	        	tvAttentionName.setText(dbAttention.getName());
	        }
	        if (!TextUtils.isEmpty(dbAttention.getStatus())) {
	            // The status text must be numeric for this parse. Any positive value shows the
	            // card badge.
	            if (Integer.parseInt(dbAttention.getStatus()) > 0) {
	            	ivAttentionCard.setVisibility(View.VISIBLE);
	            }
	        }
	        if (!TextUtils.isEmpty(dbAttention.getFlag())) {
	            // The flag is read as a bit set. id % 2 tests the lowest bit, which shows the
	            // phone icon. (id / 512) % 2 tests the bit worth 512, which shows the identifier
	            // icon. For example, 513 shows both icons, 1 shows only the phone, and 1024 shows
	            // neither, because 1024 / 512 = 2 is even.
	            int id = Integer.parseInt(dbAttention.getFlag());
	            if (id > 0 && (id % 2) == 1) {
	            	ivAttentionPhone.setVisibility(View.VISIBLE);
	            }
	            if ((id / 512) > 0 && ((id / 512) % 2) == 1) {
	            	ivAttentionId.setVisibility(View.VISIBLE);
	            }

	        }

	        // Both parts present gives "company|post". The else-if condition is always true when
	        // it is reached, so it works as a plain else that joins whichever part exists and
	        // turns null into "". For example, company "A" with a null post gives "A".
	        if (!TextUtils.isEmpty(dbAttention.getCompany())
	                && !TextUtils.isEmpty(dbAttention.getPost())) {
	        	tvAttentionDes.setText(dbAttention.getCompany() + "|"
	                    + dbAttention.getPost());
	        }else if (TextUtils.isEmpty(dbAttention.getCompany())
	                || TextUtils.isEmpty(dbAttention.getPost())) {
	        	tvAttentionDes.setText((dbAttention.getCompany() == null ? "" : dbAttention.getCompany())
	        			+ (dbAttention.getPost() == null ? "" : dbAttention.getPost()));
	        }

	        // The relation code comes from the local friend-relation row when one exists;
	        // otherwise it is the subType suffix after the last underscore. "attention_tips_2"
	        // gives "2", and a subType with no underscore is kept whole, because lastIndexOf
	        // returns -1.
	        String attShip = dbAttention.getSubType();
	        List<DBFriendship> list = getAttentionFromDBFriend(dbAttention.getUid());
	        if (list != null && list.size() > 0) {
	            DBFriendship db = list.get(0);
	            attShip = db.getAttention();
	        }else
	        {
	        	// A null subType makes substring throw. That exception is caught, attShip stays
	        	// null, and the parse below then falls back to 10000.
	        	try {
	        		attShip = attShip.substring(attShip.lastIndexOf("_") + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        int typeTmp;
	        try {
	            typeTmp = Integer.parseInt(attShip);
			} catch (Exception e) {
				// 10000 matches none of the codes handled below, so an unparseable relation hides
				// the relation icon.
				typeTmp = 10000 ;
				e.printStackTrace();
			}
	        
	        // The listener is cleared first so that only codes 1 and -2, the ones that can still
	        // add an attention, end up clickable.
	        ivAttentionShip.setOnClickListener(null);
	        if (typeTmp == 1 || typeTmp == -2) {
	        	ivAttentionShip.setImageResource(R.drawable.ic_addattention_contact);
	        	ivAttentionShip.setOnClickListener(goAttentionClickListener(dbChat, dbAttention, typeTmp));
	        	ivAttentionShip.setVisibility(View.VISIBLE);
	        } else if (typeTmp == 2) {
	            // 互相关注
	        	ivAttentionShip.setImageResource(R.drawable.ic_mutualattention_contact);
	        	ivAttentionShip.setVisibility(View.VISIBLE);
	        } else if (typeTmp == 0) {
	            // 我的关注
	        	ivAttentionShip.setImageResource(R.drawable.ic_myattention_contact);
	        	ivAttentionShip.setVisibility(View.VISIBLE);
	        } else {
	        	ivAttentionShip.setVisibility(View.GONE);
	        }
	        // Tapping anywhere on the card opens the super card for the message's uid.
	        rlSecretaryAttention.setOnClickListener(goSuperCardClickListener(context, dbAttention.getUid()));
		    
		    return view;
		}
		
		// 根据uid得到DBFriendship实体类
		private List<DBFriendship> getAttentionFromDBFriend(String attentionId) {
			long attentionUid;
			try {
				attentionUid = Long.parseLong(attentionId);
			} catch (NumberFormatException e) {
				return null;
			}
			String sql = "SELECT * FROM T_FRIENDSRELATIONS WHERE ownerid = "
					+ AppContext.getApplication().getLoginUid() + " and uid = "
					+ attentionUid;
			List<DBFriendship> list = dbDemaiDb3.findAllBySql(DBFriendship.class,
					sql, "T_FRIENDSRELATIONS");
			return list;
		}

	    // 生成生日提醒
		private View initBirthday(DBChat dbChat) {
			View view = View.inflate(context, R.layout.secretary_message_item, null);
	        RelativeLayout rlSecretaryBirthday = (RelativeLayout) view.findViewById(R.id.rl_secretary_birthday);
	        rlSecretaryBirthday.setVisibility(View.VISIBLE);
	        View birthdayChild = makeViewForUserInfo(rlSecretaryBirthday, R.id.tv_secretary_birthday_name);
	        RelativeLayout mBirthdayChildBg = (RelativeLayout) birthdayChild.findViewById(R.id.rl_userinfo);
	        //更改背景
	        mBirthdayChildBg.setBackgroundResource(R.drawable.circle_bg_white_down);
	        int padding = (int) context.getResources().getDimension(R.dimen.secretary_chat_adapter_distance);
	        mBirthdayChildBg.setPadding(padding, 0, padding, padding);
	        
	        TextView tvBirthdayTime = (TextView) view.findViewById(R.id.tv_secretary_birthday_time);
	        TextView tvBirthdayTitleName = (TextView) view.findViewById(R.id.tv_secretary_birthday_name);
	        ImageView ivBirthdayIcon = (ImageView) birthdayChild.findViewById(R.id.iv_icon);
	        TextView tvBirthdayName = (TextView) birthdayChild.findViewById(R.id.tv_username);
	        ImageView ivBirthdayPhone = (ImageView) birthdayChild.findViewById(R.id.iv_phone);
	        ImageView ivBirthdayCard = (ImageView) birthdayChild.findViewById(R.id.iv_card);
	        ImageView ivBirthdayId = (ImageView) birthdayChild.findViewById(R.id.iv_identifier);
	        TextView tvBirthdayDes = (TextView) birthdayChild.findViewById(R.id.tv_description);
	        ImageView ivBirthdayShip = (ImageView) birthdayChild.findViewById(R.id.iv_friendship);

	        // Birthday rows carry a DBBirthdayTip instead of a DBSystemMessage. Unlike the other
	        // cards, the time shown comes from the chat row itself, not from the parsed data.
	        final DBBirthdayTip dbBirthday = GsonUtils.fromJson(dbChat.getData(), DBBirthdayTip.class);
	        //初始化
	        ivBirthdayIcon.setImageResource(R.drawable.ownerface);
	        ivBirthdayIcon.setVisibility(View.VISIBLE);
	        tvBirthdayTime.setText("");
	        tvBirthdayTitleName.setText("");
	        tvBirthdayName.setText("");
	        tvBirthdayDes.setText("");
	        tvBirthdayTime.setVisibility(View.VISIBLE);
	        tvBirthdayTitleName.setVisibility(View.VISIBLE);
	        tvBirthdayName.setVisibility(View.VISIBLE);
	        tvBirthdayDes.setVisibility(View.VISIBLE);
	        ivBirthdayPhone.setVisibility(View.GONE);
	        ivBirthdayCard.setVisibility(View.GONE);
	        ivBirthdayId.setVisibility(View.GONE);
	        ivBirthdayShip.setVisibility(View.GONE);
	        
	        tvBirthdayTime.setText(TimeUtil.getFriendlyTimeDe10(String.valueOf(dbChat.getTime()), true));

	        // The title is the first tip string, then the nickname, then the birthday text built
	        // from month, day and day-in-year, then the second tip string.
	        String titleInfo = context.getResources().getString(R.string.secretary_adapter_birthday_tip) + 
			         dbBirthday.getNickname() + StringUtils.getCustomBirthdayInfo3(dbBirthday.getMonth(), dbBirthday.getDay(), dbBirthday.getDayInYear())
			         + context.getResources().getString(R.string.secretary_adapter_birthday_tip_2);
	        Spannable spannable = new SpannableString(titleInfo);
	        ForegroundColorSpan foregroundBg = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_light));
	        // Colours the nickname by position. This assumes the secretary_adapter_birthday_tip
	        // prefix is exactly four characters long and that the nickname is non-null.
	        spannable.setSpan(foregroundBg, 4, 4 + dbBirthday.getNickname().length(),
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	       tvBirthdayTitleName.setText((CharSequence) spannable);
		    UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(dbBirthday.getUid(), "s"), ivBirthdayIcon);
	        if (TextUtils.isEmpty(dbBirthday.getNickname())) {
	        	tvBirthdayName.setText("");
	        } else {
	        	tvBirthdayName.setText(dbBirthday.getNickname());
	        }
	        if (!TextUtils.isEmpty(dbBirthday.getStatus())) {
	            if (Integer.parseInt(dbBirthday.getStatus()) > 0) {
	            	ivBirthdayCard.setVisibility(View.VISIBLE);
	            }
	        }
	        if (!TextUtils.isEmpty(dbBirthday.getFlag())) {
	            int id = Integer.parseInt(dbBirthday.getFlag());
	            if (id > 0 && (id % 2) == 1) {
	            	ivBirthdayPhone.setVisibility(View.VISIBLE);
	            }
	            if ((id / 512) > 0 && ((id / 512) % 2) == 1) {
	            	ivBirthdayId.setVisibility(View.VISIBLE);
	            }

	        }

	        if (!TextUtils.isEmpty(dbBirthday.getCompany())
	                && !TextUtils.isEmpty(dbBirthday.getPost())) {
	        	tvBirthdayDes.setText(dbBirthday.getCompany() + "|"
	                    + dbBirthday.getPost());
	        }else if (TextUtils.isEmpty(dbBirthday.getCompany())
	                || TextUtils.isEmpty(dbBirthday.getPost())) {
	        	tvBirthdayDes.setText((dbBirthday.getCompany() == null ? "" : dbBirthday.getCompany())
	        			+ (dbBirthday.getPost() == null ? "" : dbBirthday.getPost()));
	        }

	        ivBirthdayShip.setOnClickListener(null);
	        // The preference key is "<chat uid>_<birthday uid>_birthday_tips", with a default of
	        // 0. For chat uid 7 and birthday uid 9 it is "7_9_birthday_tips".
	        // goPointChatClickListener sets the value to 1, after which the icon shows as off and
	        // has no listener.
	        int flag = util.get(dbChat.getUid() + "_" + dbBirthday.getUid() + "_birthday_tips", 0);
	        if (flag == 1) {
	        	ivBirthdayShip.setImageResource(R.drawable.common_birthday_off);
	        	ivBirthdayShip.setVisibility(View.VISIBLE);
	        } else {
	        	ivBirthdayShip.setImageResource(R.drawable.common_birthday_on);
	        	ivBirthdayShip.setOnClickListener(goPointChatClickListener(dbChat, dbBirthday));
	        	ivBirthdayShip.setVisibility(View.VISIBLE);
	        }
		    rlSecretaryBirthday.setOnClickListener(goSuperCardClickListener(context, dbBirthday.getUid()));
		    return view;
		}
		
		// 生成邀请
		private View initInvite(DBChat dbChat) {
			View view = View.inflate(context, R.layout.secretary_message_item, null);
	        RelativeLayout rlSecretaryInvite = (RelativeLayout) view.findViewById(R.id.rl_secretary_invite);
	        rlSecretaryInvite.setVisibility(View.VISIBLE);
	        TextView mInviteTime = (TextView) rlSecretaryInvite.findViewById(R.id.tv_secretary_invite_time);
	        TextView mInviteName = (TextView) rlSecretaryInvite.findViewById(R.id.tv_secretary_invite_name);
	        Button mInviteOk = (Button) rlSecretaryInvite.findViewById(R.id.tv_secretary_invite_ok);
	        Button mInviteCancel = (Button) rlSecretaryInvite.findViewById(R.id.tv_secretary_invite_cancel);
	        Button mInviteFinished = (Button) rlSecretaryInvite.findViewById(R.id.tv_secretary_invite_finished);
	        // Invite rows store a DBSystemMessage whose read field records whether the invite has
	        // already been handled.
	        final DBSystemMessage dbInvite = GsonUtils.fromJson(dbChat.getData(), DBSystemMessage.class);
        	mInviteTime.setText(TimeUtil.getFriendlyTimeDe10(String.valueOf(dbInvite.getTime()), true));
        	mInviteName.setText(dbInvite.getText());
            // read "1" means the invite was confirmed or cancelled, so only the finished button is
            // shown. Any other value, including empty, offers OK and Cancel.
            if (!TextUtils.isEmpty(dbInvite.getRead())
                    && "1".equalsIgnoreCase(dbInvite.getRead())) {
            	mInviteOk.setVisibility(View.GONE);
            	mInviteCancel.setVisibility(View.GONE);
            	mInviteFinished.setVisibility(View.VISIBLE);
            } else {
            	mInviteOk.setVisibility(View.VISIBLE);
            	mInviteCancel.setVisibility(View.VISIBLE);
            	mInviteFinished.setVisibility(View.GONE);
            	mInviteOk.setOnClickListener(goInviteOKClickListener(context, dbChat, dbInvite));
            	mInviteCancel.setOnClickListener(goInviteCancelClickListener(context, dbChat, dbInvite));
            }
		    // Tapping the invite card's background, rather than its buttons, leaves the secretary
		    // screen for the main tab.
		    rlSecretaryInvite.setOnClickListener(goDemaiIndexClickListener());
			return view;
		}
		
		// 生成系统推荐
		private View initRecommend(DBChat dbChat) {
			View view = View.inflate(context, R.layout.secretary_message_item, null);
	        RelativeLayout rlSecretaryRecommend = (RelativeLayout) view.findViewById(R.id.rl_secretary_recommend);
	        rlSecretaryRecommend.setVisibility(View.VISIBLE);
	        View recommendChild = makeViewForUserInfo(rlSecretaryRecommend, R.id.tv_secretary_recommend_name);
	        RelativeLayout mRecommendChildBg = (RelativeLayout) recommendChild.findViewById(R.id.rl_userinfo);
	        //更改背景
	        mRecommendChildBg.setBackgroundResource(R.drawable.circle_bg_white_down);
	        int padding = (int) context.getResources().getDimension(R.dimen.secretary_chat_adapter_distance);
	        mRecommendChildBg.setPadding(padding, 0, padding, padding);
	        
	        TextView tvRecommendTime = (TextView) view.findViewById(R.id.tv_secretary_recommend_time);
	        TextView tvRecommendTitleName = (TextView) view.findViewById(R.id.tv_secretary_recommend_name);
	        ImageView ivRecommendIcon = (ImageView) recommendChild.findViewById(R.id.iv_icon);
	        TextView tvRecommendName = (TextView) recommendChild.findViewById(R.id.tv_username);
	        ImageView ivRecommendPhone = (ImageView) recommendChild.findViewById(R.id.iv_phone);
	        ImageView ivRecommendCard = (ImageView) recommendChild.findViewById(R.id.iv_card);
	        ImageView ivRecommendId = (ImageView) recommendChild.findViewById(R.id.iv_identifier);
	        TextView tvRecommendDes = (TextView) recommendChild.findViewById(R.id.tv_description);
	        ImageView ivRecommendShip = (ImageView) recommendChild.findViewById(R.id.iv_friendship);

	        // For recommendations, the reason field chooses both the avatar source and the click
	        // target: "1" is a person, shown with the uid's face and the super card, and "3" is a
	        // circle, shown with sysUrl and the circle detail page.
	        final DBSystemMessage dbRecommend = GsonUtils.fromJson(dbChat.getData(), DBSystemMessage.class);
	        //初始化
	        ivRecommendIcon.setImageResource(R.drawable.ownerface);
	        ivRecommendIcon.setVisibility(View.VISIBLE);
	        tvRecommendTime.setText("");
	        tvRecommendTitleName.setText("");
	        tvRecommendName.setText("");
	        tvRecommendDes.setText("");
	        tvRecommendTime.setVisibility(View.VISIBLE);
	        tvRecommendTitleName.setVisibility(View.VISIBLE);
	        tvRecommendName.setVisibility(View.VISIBLE);
	        tvRecommendDes.setVisibility(View.VISIBLE);
	        ivRecommendPhone.setVisibility(View.GONE);
	        ivRecommendCard.setVisibility(View.GONE);
	        ivRecommendId.setVisibility(View.GONE);
	        ivRecommendShip.setVisibility(View.GONE);

	        tvRecommendTime.setText(TimeUtil.getFriendlyTimeDe10(String.valueOf(dbRecommend.getTime()), true));

	    	tvRecommendTitleName.setText(dbRecommend.getText());
	    	/*
	    	 * 系统推荐：1名片推荐；3圈子推荐
	    	 */
	    	if (!TextUtils.isEmpty(dbRecommend.getReason())) {
		    	if ("1".equals(dbRecommend.getReason())) {
				    UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(dbRecommend.getUid(), "s"), ivRecommendIcon);
		    	} else if ("3".equals(dbRecommend.getReason())) {
		    		UniversalImageLoadTool.disPlayUserFace(dbRecommend.getSysUrl(), ivRecommendIcon);
		    	}
	    	}
	        if (TextUtils.isEmpty(dbRecommend.getName())) {
	        	tvRecommendName.setText("");
	        } else {
	        	tvRecommendName.setText(dbRecommend.getName());
	        }
	        if (!TextUtils.isEmpty(dbRecommend.getStatus())) {
	            if (Integer.parseInt(dbRecommend.getStatus()) > 0) {
	            	ivRecommendCard.setVisibility(View.VISIBLE);
	            }
	        }
	        if (!TextUtils.isEmpty(dbRecommend.getFlag())) {
	            int id = Integer.parseInt(dbRecommend.getFlag());
	            if (id > 0 && (id % 2) == 1) {
	            	ivRecommendPhone.setVisibility(View.VISIBLE);
	            }
	            if ((id / 512) > 0 && ((id / 512) % 2) == 1) {
	            	ivRecommendId.setVisibility(View.VISIBLE);
	            }

	        }

	        // Unlike the other two cards, this description joins with " | " (with spaces) and also
	        // skips parts that are the literal text "null", so company "A" and post "null" give
	        // "A".
	        StringBuilder sb = new StringBuilder();
	        if (!TextUtils.isEmpty(dbRecommend.getCompany()) && !"null".equalsIgnoreCase(dbRecommend.getCompany())) {
	            sb.append(dbRecommend.getCompany());
	        }
	        if (!TextUtils.isEmpty(dbRecommend.getPost()) && !"null".equalsIgnoreCase(dbRecommend.getPost())) {
	            if (sb.length() > 0) {
	                sb.append(" | " + dbRecommend.getPost());
	            } else {
	                sb.append(dbRecommend.getPost());
	            }
	        }
	    	tvRecommendDes.setText(sb.toString());
		    // When reason is empty, no listener is set here; the card is freshly inflated, so it
		    // simply has none.
		    if (!TextUtils.isEmpty(dbRecommend.getReason())) {
		    	if ("1".equals(dbRecommend.getReason())) {
		    		rlSecretaryRecommend.setOnClickListener(goSuperCardClickListener(context, dbRecommend.getUid()));
		    	} else if ("3".equals(dbRecommend.getReason())) {
		    		rlSecretaryRecommend.setOnClickListener(goCircleDetailClickListener(context, dbRecommend.getUid(), dbRecommend.getName()));
		    	} else {
		    		rlSecretaryRecommend.setOnClickListener(null);
		    	}
		    }
		    return view;
		}

	    // ok监听
		private View.OnClickListener goInviteOKClickListener(final Context context,
				final DBChat dbChat, final DBSystemMessage entity) {
			return new View.OnClickListener() {
				public void onClick(final View v) {
					// The server request runs in doInBackground, off the UI thread, and
					// onPostExecute refreshes the list only when requestInviteConfirm reports 1.
					AsyncTask<Integer, Integer, Integer> task = new AsyncTask<Integer, Integer, Integer>() {
						@Override
						protected Integer doInBackground(Integer... params) {
							return requestInviteConfirm(dbChat, entity);
						}

						@Override
						protected void onPostExecute(Integer result) {
							super.onPostExecute(result);
							if (result == 1) {
								notifyDataSetChanged();
							}
						}
					};
					task.execute();
					
					// Also refreshes immediately after starting the task, before the request has
					// finished, so the row is redrawn from whatever state it has at that moment.
					notifyDataSetChanged();
				}
			};
		}
		
		// cancel监听
		private View.OnClickListener goInviteCancelClickListener(final Context context,
				final DBChat dbChat, final DBSystemMessage entity) {
			return new View.OnClickListener() {
				public void onClick(final View v) {
					// Cancel makes no server call. It marks the invite as read in the bean, writes
					// the JSON back into the chat row matched by rowId, and redraws the row, which
					// then shows the finished state.
					entity.setRead("1");
                    dbChat.setData(GsonUtils.toJson(entity));
                    finalDB1.updateValuesByJavaBean(tableName, " rowId=? ",
                            new String[]{String.valueOf(dbChat.getRowId())}, dbChat);
					notifyDataSetChanged();
				}
			};
		}

		// 获取首页
		private View.OnClickListener goDemaiIndexClickListener() {
			return new View.OnClickListener() {
				public void onClick(final View v) {
					// Switches the main activity to tab 0 and then closes this screen. The cast
					// requires that this adapter was built with a SecretaryChatActivity as its
					// context.
					MainActivity mainActivity = AppContext.getApplication().getMainActivity();
					mainActivity._tabHost.setCurrentTab(0);
					mainActivity.changeTabView(0);
					//关闭当前页面
					SecretaryChatActivity s =(SecretaryChatActivity)context ;
					s.finish() ;
				}
			};
		}
		
		// 打开超级名片
		private View.OnClickListener goSuperCardClickListener(final Context context, final String uid) {
			return new View.OnClickListener() {
				public void onClick(final View v) {
					UIHelper.showSuperCard(context, uid);
				}
			};
		}
		
		// 打开圈子
		private View.OnClickListener goCircleDetailClickListener(final Context context, final String uid, final String name) {
			return new View.OnClickListener() {
				public void onClick(final View v) {
					Intent detailIntent = new Intent(
							context,
							DemaiCircleDetailActivity.class);
					// The circle id travels in the message's uid field and must be numeric,
					// because Integer.valueOf throws otherwise.
					detailIntent.putExtra("gid", Integer.valueOf(uid));
					detailIntent.putExtra("tag", true);
					context.startActivity(detailIntent);
				}
			};
		}
		
		// 设置sp
		private View.OnClickListener goPointChatClickListener(final DBChat dbChat, final DBBirthdayTip dbBirthday) {
			return new View.OnClickListener() {
				public void onClick(final View v) {
					// This key must match the one built in initBirthday; storing 1 here is what
					// switches that card's icon to off on the next redraw.
					String flag = dbChat.getUid() + "_" + dbBirthday.getUid()
							+ "_birthday_tips";
					util.setValueInt(flag, 1);
					// The birthday uid must be numeric for Integer.valueOf. After the flag is
					// saved, this opens a point chat with that user.
					UIHelper.showPointChat(context, Integer.valueOf(dbBirthday.getUid()),
	                        dbBirthday.getNickname(),false);
					notifyDataSetChanged();
				}
			};
		}

		// 添加关注：-2 或 1
		private View.OnClickListener goAttentionClickListener(final DBChat dbChat, final DBSystemMessage entity, final int attentionType) {
			return new View.OnClickListener() {
				public void onClick(final View v) {
					AsyncTask<Integer, Integer, Integer> task = new AsyncTask<Integer, Integer, Integer>() {
						@Override
						protected Integer doInBackground(Integer... params) {
							// Runs on the AsyncTask's background thread; a result of 1 means the
							// attention was added and stored locally, so the list is redrawn.
							return requestAddAttention(dbChat, entity, attentionType);
						}
						@Override
						protected void onPostExecute(Integer result) {
							super.onPostExecute(result);
							if (result == 1) {
								notifyDataSetChanged();
							}
						}
					};
					task.execute();
				}
			};
		}

	    /**
	     * Posts an AddAttentionProcess request with a fixed parameter order: version, app, IMEI,
	     * platform, token, current uid and target uid. It is called from a background thread and
	     * returns 1 or -1.
	     */
	    private int requestAddAttention(DBChat dbChat, DBSystemMessage entity, int attentionType) {
	        RequestVo vo = new RequestVo();
	        vo.context = context;
	        vo.requestUrl = "http://api.app.example/openapi";
	        RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
	        jsonFactory.setMethod("AddAttentionProcess");
	        String mIMEI = AppContext.getApplication().getDeviceInfo().mIMEI;
	        String curUid = AppContext.getApplication().getLoginInfo().getUid();
	        String curToken = AppContext.getApplication().getLoginInfo().getToken();
	        Object[] resParams = new Object[]{"5.2", Constants.APP,
	                mIMEI, "android", curToken,
	                curUid, entity.getUid()};
	        jsonFactory.setParams(resParams);
	        vo.requestJsonFactory = jsonFactory;
	        String result = (String) HttpUtil.post(vo);
	        // A non-empty response containing the text "null" is treated as success; anything else
	        // returns -1 and leaves local state unchanged.
	        if (!TextUtils.isEmpty(result) && result.contains("null")) {
	            // Maps the old relation code to the new one: 1 becomes 2 with subtype
	            // "attention_tips_2", and -2 becomes 0 with subtype "attention_tips_0".
	            // initAttention reads these codes back through the subtype suffix or the relation
	            // row.
	            int attId = attentionType;
	            if (attentionType == 1) {
	            	entity.setSubType("attention_tips_2");
	                attId = 2;
	            }
	            if (attentionType == -2) {
	            	entity.setSubType("attention_tips_0");
	                attId = 0;
	            }
	            // The updated bean is saved into the chat row matched by rowId, so the redraw
	            // reads the new subtype.
	            dbChat.setData(GsonUtils.toJson(entity));
	            finalDB1.updateValuesByJavaBean(tableName, " rowId=? ",
	                    new String[]{String.valueOf(dbChat.getRowId())}, dbChat);

	            // If a local relation row exists, it overrides the subtype when the card is drawn,
	            // so it must be updated with the same code, or the old icon would keep showing.
	            List<DBFriendship> list = getAttentionFromDBFriend(entity.getUid());
	            if (list != null && list.size() > 0) {
	                DBFriendship db = list.get(0);
	                db.setAttention(String.valueOf(attId));
	                String sql = " ownerid = ? and uid = ? ";
	                dbDemaiDb3.updateValuesByJavaBean(
	                		"T_FRIENDSRELATIONS", sql,
	                        new String[]{
	                        String.valueOf(AppContext
	                                        .getApplication().getLoginUid()),
	                        entity.getUid()}, db);
	            }
	            return 1;
	        } else {
	            return -1;
	        }
	    }
	    // 确定邀请
	    private int requestInviteConfirm(DBChat dbChat, DBSystemMessage entity) {
	        RequestVo vo = new RequestVo();
	        vo.context = context;
	        vo.requestUrl = "http://api.app.example/openapi";
	        RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
	        jsonFactory.setMethod("Invitemsgadmin");
	        String mIMEI = AppContext.getApplication().getDeviceInfo().mIMEI;
	        String curUid = AppContext.getApplication().getLoginInfo().getUid();
	        String curToken = AppContext.getApplication().getLoginInfo().getToken();
	        Object[] resParams = new Object[]{"5.2", Constants.APP,
	                mIMEI, "android", curToken,
	                curUid, entity.getUid(), 1};
	        jsonFactory.setParams(resParams);
	        vo.requestJsonFactory = jsonFactory;
	        String result = (String) HttpUtil.post(vo);
	        // Success follows the same rule as in requestAddAttention. Marking the invite read and
	        // saving it to the chat row is what makes the card show its finished state on the
	        // redraw.
	        if (!TextUtils.isEmpty(result) && result.contains("null")) {
	            entity.setRead("1");
	            
	            dbChat.setData(GsonUtils.toJson(entity));
	            finalDB1.updateValuesByJavaBean(tableName, " rowId=? ",
	                    new String[]{String.valueOf(dbChat.getRowId())}, dbChat);
	            return 1;
	        } else {
	            return -1;
	        }
	    }

}
