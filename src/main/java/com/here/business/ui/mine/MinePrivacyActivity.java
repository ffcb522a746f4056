/*
 * Shows and edits privacy settings in one of two modes picked by the "tag" extra: 0 for who may
 * invite the user into group chats, and 1 for card privacy, which is also used when the tag is 3.
 * initView fixes the mode, initData reveals the matching section, and in mode 1 it collects ten
 * card rows in a fixed order. onResume calls loadPrivacy each time the screen is shown and passes
 * the result to MinePrivacyLoadCallback. setupChecks copies invitePrivacy or searchPrivacy into
 * the radio groups and, through bindItems, into the row icons and tags. onCheckedChanged writes
 * the user's choice back into that bean and sends it with PrivacySettingsSubmitter.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.PrivacyBean;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

public class MinePrivacyActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * RadioGroup组件, 允许邀请我加入的群聊的类型，全部群聊，创建者好友的群聊，创建者不好友的群聊
	 */
	private RadioGroup inviteGroup;

	/**
	 * RadioGroup组件，接收聊天消息的限制，仅好友和允许陌生人
	 */
	private RadioGroup messageLimitGroup;

	// QQ
	private LinearLayout itemQq;

	// 邮箱
	private LinearLayout itemEmail;

	/**
	 * Rows for the second mobile number, the WeChat id and the Weibo account.
	 */
	private LinearLayout itemOtherMobile;
	private LinearLayout itemWxNumber;
	private LinearLayout itemWeibo;

	// 公司地址
	private LinearLayout itemCpAddress;

	// 公司网址
	private LinearLayout itemCpWebsite;

	// 公司邮箱
	private LinearLayout itemCpEmail;

	// 电话
	private LinearLayout itemTel;

	// fax
	private LinearLayout itemFax;

	/**
	 * After initView this is 0 or 1 for the handled tags; any other tag keeps its own value, and
	 * initData then reveals neither section.
	 */
	int mode = 0;
	/**
	 * Keeps the fact that the screen was opened with tag 3 after mode has been folded to 1.
	 */
	private int extraMode = 0;

	/**
	 * 入口。使用两种模式 0:邀请我的群聊隐私设置 1:半片名片隐私设置
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.mine_privacy_settings);
		mode = getIntent().getIntExtra("tag", 0);
		// Tag 3 shows the same card-privacy section as tag 1.
		if (mode == 3) {
			mode = 1;
			extraMode = 3;
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.main_header_back_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.main_header_back_btn).setOnClickListener(this);

		// inviteGroup is looked up only in mode 0 and messageLimitGroup only in mode 1, so each
		// mode must touch only its own group.
		if (mode == 0) {
			inviteGroup = (RadioGroup) findViewById(R.id.invite_privacy_radio_group);
			inviteGroup.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.main_header_custom_title_tv))
					.setText(getString(R.string.sidebar_item_invite_join_group)
							.trim());
		} else if (mode == 1) {

			findViewById(R.id.search_privacy_settings).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.main_header_custom_title_tv))
					.setText(getString(R.string.half_card_items).trim());

			messageLimitGroup = (RadioGroup) findViewById(R.id.message_limit_group);
			// This row opens the black list, which is MinePeopleListActivity with tag 4.
			findViewById(R.id.verified_under_18_layout).setOnClickListener(this);

			itemQq = (LinearLayout) findViewById(R.id.summary_layout_row_qq);
			itemEmail = (LinearLayout) findViewById(R.id.summary_layout_row_email);
			itemOtherMobile = (LinearLayout) findViewById(R.id.summary_layout_row_other_mobile);
			itemWxNumber = (LinearLayout) findViewById(R.id.summary_layout_row_wx_number);
			itemWeibo = (LinearLayout) findViewById(R.id.summary_layout_row_weibo);
			itemCpAddress = (LinearLayout) findViewById(R.id.summary_layout_row_cp_address);
			itemCpWebsite = (LinearLayout) findViewById(R.id.summary_layout_row_cp_website);
			itemCpEmail = (LinearLayout) findViewById(R.id.summary_layout_row_cp_email);
			itemTel = (LinearLayout) findViewById(R.id.summary_layout_row_tel);
			itemFax = (LinearLayout) findViewById(R.id.summary_layout_row_fax);

			// 依次对应itemCpAddress,itemCpWebsite,itemCpEmail,itemTel,itemFax,itemQq,
			// itemEmail, itemOtherMobile, itemWxNumber, itemWeibo
			itemLayouts = new LinearLayout[] { itemCpAddress, itemCpWebsite,
					itemCpEmail, itemTel, itemFax, itemQq, itemEmail,
					itemOtherMobile, itemWxNumber, itemWeibo };
		}
	}

	@Override
	protected void initListener() {
	}

	/**
	 * Ten nulls until mode 1 fills it; bindItems skips null entries.
	 */
	private LinearLayout[] itemLayouts = new LinearLayout[10];

	PrivacyBean invitePrivacy = new PrivacyBean();
	PrivacyBean searchPrivacy = new PrivacyBean();

	/**
	 * Must run after initData has looked up the views, since it uses inviteGroup or
	 * messageLimitGroup without a null check.
	 */
	final void setupChecks() {
		if (mode == 0) {
			if (invitePrivacy != null) {

				// Values 0, 1 and 2 select the matching radio; any other value leaves the group
				// unchecked.
				switch (invitePrivacy.invite_join_group) {
				case 0:
					inviteGroup.check(R.id.all_group_radio);
					break;
				case 1:
					inviteGroup.check(R.id.no_relation_group_radio);
					break;
				case 2:
					inviteGroup.check(R.id.president_no_relation_group_radio);
					break;
				}
			} else {
				invitePrivacy = new PrivacyBean();
			}
			// The listener is attached after check() so that showing the stored value does not
			// count as a user change and trigger a submit.
			inviteGroup.setOnCheckedChangeListener(this);
		} else if (mode == 1) {
			if (searchPrivacy != null) {
				// Stores show_search_around in preferences under a key made from deviceId plus a
				// fixed suffix, so each user has their own entry.
				PreferenceHelper.putValue(this, deviceId
						+ "pref_mine_around_newtag",
						searchPrivacy.show_search_around);
				// Only 0 (open) and 2 (closed) map to a radio; 1 or any other value leaves the
				// current check as it is.
				switch (searchPrivacy.send_msg_limit) {
				case 0:
					messageLimitGroup.check(R.id.open_message_limit);
					break;
				case 2:
					messageLimitGroup.check(R.id.close_message_limit);
					break;
				}
				bindItems();
			} else {
				// 创建
				searchPrivacy = new PrivacyBean();
				// Defaults for a missing bean: messages open (0), shown in nearby search (1) and
				// contact visible (1).
				searchPrivacy.send_msg_limit = 0;
				searchPrivacy.show_search_around = 1;
				searchPrivacy.view_personal_contact = 1;
			}
			messageLimitGroup.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Dispatches on the group that changed and maps the checked radio back to the numeric code
		// that setupChecks reads.
		switch (group.getId()) {
		case R.id.invite_privacy_radio_group:
			switch (checkedId) {
			case R.id.all_group_radio:
				invitePrivacy.invite_join_group = 0;
				break;
			case R.id.no_relation_group_radio:
				invitePrivacy.invite_join_group = 1;
				break;
			case R.id.president_no_relation_group_radio:
				invitePrivacy.invite_join_group = 2;
				break;
			}
			// Invite changes are submitted right here, because the mode-1 check below does not
			// apply in mode 0.
			new PrivacySettingsSubmitter().submitPrivacy(this,this, invitePrivacy);
			break;
		case R.id.message_limit_group:
			switch (checkedId) {
			case R.id.open_message_limit:
				searchPrivacy.send_msg_limit = 0;
				break;
			case R.id.close_message_limit:
				searchPrivacy.send_msg_limit = 2;
				break;
			}
			break;
		default:
			break;
		}
		// In mode 1 every change, including one to the message limit, resubmits the whole
		// searchPrivacy bean.
		if (mode == 1) {
			new PrivacySettingsSubmitter().submitPrivacy(this,this, searchPrivacy);
		}
	}

	/**
	 * Picks the row icon from its show mode: 0 gives the off icon, 4 gives the on icon, and
	 * anything else, such as the default 1, keeps settings_mine_btn_select.
	 */
	private void setIconForValue(ImageView imageView, int value) {
		int drawable = R.drawable.settings_mine_btn_select;
		switch (value) {
		case 0:
			drawable = R.drawable.settings_mobile_btn_select_off;
			break;
		case 4:
			drawable = R.drawable.settings_mobile_btn_select;
			break;
		default:
			break;
		}
		imageView.setBackgroundResource(drawable);
	}

	/**
	 * Called from onResume, so each return to this screen fetches the settings again and the rows
	 * reflect any change made elsewhere.
	 */
	private void loadPrivacy() {
		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		vo.requestUrl = "http://api.bizapp.example/generalget";

		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("apptoken", StringUtils.getAppToken(this));
		dataMap.put("uid", StringUtils.getUid(this));
		dataMap.put("client_info", RequestVo.getClientInfo());
		vo.requestDataMap = dataMap;
		requestAsync(vo, new MinePrivacyLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_header_back_btn:
			finish();
			break;
		case R.id.verified_under_18_layout:
			startActivity(new Intent(this, MinePeopleListActivity.class)
					.putExtra("tag", 4));
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the cached card JSON from "cardinfo.data" in the URL directory; if parsing yields
	 * null, an empty SuperCardFirstResult stands in so the field reads below still work.
	 */
	private void bindItems() {
		SuperCardFirstResult cardFirstResult = null;
		if (mode == 1) {
			String cardFile = StoragePaths
					.getUrlDir(MinePrivacyActivity.this)
					+ "/"
					+ "cardinfo" + ".data";
			String cardContent = FileUtils.readFile(
					MinePrivacyActivity.this, cardFile);

			cardFirstResult = JsonUtils.parseObject(
					cardContent, SuperCardFirstResult.class);
			if (cardFirstResult == null) {
				cardFirstResult = new SuperCardFirstResult();
			}

			for (int i = 0; i < itemLayouts.length; i++) {
				LinearLayout linearLayout = itemLayouts[i];
				if (linearLayout != null) {
					// Each row must keep its text at child 0 and its icon at child 2, or these
					// casts fail.
					ImageView imageView = (ImageView) linearLayout
							.getChildAt(2);
					TextView edit = (TextView) linearLayout.getChildAt(0);

					String value = edit.getText().toString().trim();
					String oriValue = "";
					// A privacy field that is null falls back to 1, which setIconForValue shows
					// with the default icon.
					Integer showMode = 1;
					switch (i) {
					case 0:
						oriValue = cardFirstResult.cpaddress;
						showMode = searchPrivacy.cpaddress;
						break;
					case 1:
						oriValue = cardFirstResult.cpwebsite;
						showMode = searchPrivacy.cpwebsite;
						break;
					case 2:
						oriValue = cardFirstResult.cpemail;
						showMode = searchPrivacy.cpemail;
						break;
					case 3:
						oriValue = cardFirstResult.tel;
						showMode = searchPrivacy.tel;
						break;
					case 4:
						oriValue = cardFirstResult.fax;
						showMode = searchPrivacy.fax;
						break;
					case 5:
						oriValue = cardFirstResult.qq;
						showMode = searchPrivacy.qq;
						break;
					case 6:
						oriValue = cardFirstResult.email;
						showMode = searchPrivacy.email;
						break;
					case 7:
						oriValue = cardFirstResult.othermobile;
						showMode = searchPrivacy.othermobile;
						break;
					case 8:
						oriValue = cardFirstResult.wxnumber;
						showMode = searchPrivacy.wxnumber;
						break;
					case 9:
						oriValue = cardFirstResult.weibo;
						showMode = searchPrivacy.weibo;
						break;
					default:
						break;
					}
					if (showMode == null) {
						showMode = 1;
					}

					if (value == null) {
						value = "";
					}
					if (oriValue == null) {
						oriValue = "";
					}
					setIconForValue(imageView, showMode);
					// Packs index, show mode, displayed text and card value into one comma-joined
					// string; for example, the phone row with nothing set becomes "3,1,,".
					linearLayout.setTag(i + "," + showMode + "," + value + ","
							+ oriValue);
					linearLayout
							.setOnClickListener(new MinePrivacyItemClickListener(
									this));
				}
			}
		}
	}

	/**
	 * Each time the screen comes to the front it reloads the settings, rather than only once at
	 * creation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadPrivacy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
