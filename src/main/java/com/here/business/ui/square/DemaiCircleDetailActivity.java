/*
 * Shows one circle's detail page, chosen by the "gid" intent extra, and lets the user act on it by
 * role: chat, leave, invite, clear history, mute, pin, edit the name, intro or logo, upgrade, or
 * apply to join. On every onResume, getData reads the local T_MESSAGELIST row for the circle and
 * then posts the circleinfo request; setData parses the reply into dcdInfo and rebuilds the page,
 * showing views and wiring listeners to match the role and source. The onClick switch handles the
 * page and its pop-up dialogs, and each of these server calls uses getDataFromServer with a
 * callback. Most handlers read dcdInfo, so they depend on at least one circleinfo reply having
 * arrived. The share callbacks build a CircleShare or a WeChat or Weibo post from the same
 * dcdInfo.
 */
package com.here.business.ui.square;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppManager;
import com.here.business.R;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.CircleMaxUpdate;
import com.here.business.bean.CircleShare;
import com.here.business.bean.GaoFirstResult;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.bean.db.DBMessageList;
import com.here.business.cache.ImageLoader;
import com.here.business.common.IntentHelper;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.service.PravecySetVoiceService;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.messages.CreateCircleActivity;
import com.here.business.ui.messages.RecMoreCircleActivity;
import com.here.business.ui.messages.RecMoreContactsActivity;
import com.here.business.ui.mine.CatchPhotoCardActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.mine.PublishActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.MD5;
import com.here.business.utils.OperationUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.CircleManageDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class DemaiCircleDetailActivity extends BaseActivity implements
		View.OnClickListener, RecommendShareDialog.RecommendListener,
		SinaWeiboHelper.WeiboSinaAuthCallBackLisener, View.OnTouchListener,
		CircleManageDialog.OnCircleManageListener {
	private ImageView img;
	private TextView name, number, brief;
	private TextView right;
	/**
	 * Circle id from the intent, used as "cid" in requests and as the uid column of the local
	 * message-list row.
	 */
	private int gid = 0;
	private ImageLoader loader;
	/**
	 * When this is 1, setData scrolls the page to the bottom after each load.
	 */
	private int from = 0;
	private Button share;
	private CheckBox remind;
	private CheckBox setTop;
	private Dialog updateDialog;
	private IWXAPI _mWxapi;
	private ScrollView scroll;
	/**
	 * True when the current user is a member of the circle. setData recomputes it from
	 * dcdInfo.role, and it decides whether cir_but2 opens the chat or the join application.
	 */
	private boolean tag;
	/**
	 * Set when role is 1. It is only ever set to true, so it stays on for the life of the
	 * activity.
	 */
	private boolean ismanager;
	private int _mDisplayLine;
	/**
	 * Set when role is 0. Together with ismanager it unlocks the editing controls and the invite
	 * rules in setData.
	 */
	private boolean invite = false;
	private FinalDBDemai dbDemaiDb1;
	/**
	 * Local T_MESSAGELIST rows for this circle. The pin checkbox reads its state from a single row
	 * and writes back through it.
	 */
	List<DBMessageList> list = new ArrayList<DBMessageList>();
	/**
	 * Row that the pin listener inserts or updates. When exactly one local row exists it is
	 * replaced by that row before writing.
	 */
	DBMessageList dbdate = new DBMessageList();
	private String sqlget;
	private boolean isBriftShow = false;
	/**
	 * Tells the shared confirm button of the exit dialog what to do. Only the value 0 acts, and it
	 * leads to exitCircle.
	 */
	private int dialogTag = -1;
	/**
	 * Comma-separated circle ids kept in preferences under UID + "pref_mine_privacy_set". It is
	 * read before the remind request and extended when the request succeeds.
	 */
	private String cidsString = "";
	private String title;
	/**
	 * Uid of the member with role 0, read in setData and opened in SuperCardActivity when the
	 * creator image is tapped.
	 */
	private String creatouid;
	private Dialog chatDialog;
	private Dialog exitDialog;
	private InfoMethod method = new InfoMethod();
	/**
	 * Keeps a second upgrade request from starting. circleUpdate sets it, and only the buttons of
	 * the upgrade-failure dialog clear it.
	 */
	private boolean isshowupdate = false;
	/** The logo button opens one photo dialog until the screen comes back. */
	private boolean iscanclick = true;

	/**
	 * Reads the circle id, the scroll flag, "tag" and the display-line extras before any data
	 * arrives. It also opens the progress dialog that the getData callback closes, and opens the
	 * local demaiOne.db used for the message list.
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.square_circle_detail_description);
		startProgressDialog();
		Intent intent = getIntent();
		gid = intent.getIntExtra("gid", 0);
		tag = intent.getBooleanExtra("tag", false);
		from = intent.getIntExtra("from", 0);
		_mDisplayLine = intent.getIntExtra("displayline", 0);
		loader = ImageLoader.getInstance(this);
		dbDemaiDb1 = new FinalDBDemai(this, "demaiOne.db");
	}

	/**
	 * Reuses the activity for another circle. Only gid, from and the display line are replaced,
	 * and the reload happens in the onResume that follows.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		gid = intent.getIntExtra("gid", 0);
		from = intent.getIntExtra("from", 0);
		_mDisplayLine = intent.getIntExtra("displayline", 0);
	}

	/**
	 * Runs on first show and after every return from another screen, such as the camera, a gallery
	 * picker or an edit page. Clearing iscanclick lets the logo dialog open again, and getData
	 * reloads the whole page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d("DemaiCircleDetailActivity", "from =" + from);
		iscanclick = true;
		getData();
	}

	/** The management dialog saved: the page shows the circle again as it now is. */
	@Override
	public void onCircleManaged(String type, String privilege) {
		// dcdInfo is replaced when the getData response arrives. Until then these two assignments
		// keep the old object in step with what the dialog saved.
		dcdInfo.type = type;
		dcdInfo.privilege = privilege;
		getData();
	}

	/**
	 * Fetches the current circle state. The local query runs first, so setData can read the pin
	 * state from list when the network reply comes back.
	 */
	public void getData() {
		// The local query runs only when InfoMethod.isNull accepts UID. Otherwise list keeps the
		// rows it already had.
		if (method.isNull(UID)) {
			sqlget = "select * from T_MESSAGELIST"
					+ " where ownerId=" + UID + " and uid=" + gid;
			list = dbDemaiDb1.findAllBySql(DBMessageList.class, sqlget,
					"T_MESSAGELIST");
		}
		RequestVo vo = new RequestVo();
		// RequestVo.context is static, so each request builder in this class points it at this
		// activity before sending.
		RequestVo.context = this;
		vo.requestUrl = "http://api.circles.example/api/circleinfo";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("cid", gid);
		map.put("sendtime", System.currentTimeMillis());
		map.put("id", gid);
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String result, boolean isSuccess) {
				// The loading dialog closes on every reply, including failures. A null or empty
				// body leaves the page unchanged.
				stopProgressDialog();
				if (result != null && !result.equals("")) {
					setData(result);
				}
			}
		});

	}

	/**
	 * Registers the app id with the WeChat API once. recWXFriend and recWXFriendCircle later check
	 * through _mWxapi whether the app is installed.
	 */
	@Override
	protected void processLogic() {
		_mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
				false);
		_mWxapi.registerApp("YOUR_WX_APP_ID");
		WXShareHelper.getApi(this);
	}

	/**
	 * Parsed circleinfo reply. It is null until the first successful load, and most click handlers
	 * and share callbacks dereference it.
	 */
	private GaoFirstResult dcdInfo;

	/**
	 * Rebuilds the page from a circleinfo JSON string. If Gson returns null, nothing on the page
	 * changes.
	 */
	private void setData(String data) {
		dcdInfo = GsonUtils.fromJson(data, GaoFirstResult.class);
		if (dcdInfo != null) {
			right.setText(getString(R.string.havevein_dynamic_user_details_referrals));
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(this);
			// Role mapping: 0 sets invite and tag, 1 sets ismanager and tag, 2 sets only tag, and
			// any other value marks the user as a non-member.
			if (dcdInfo.role == 0) {
				invite = true;
				this.tag = true;
			} else if (dcdInfo.role == 1) {
				ismanager = true;
				this.tag = true;
			} else if (dcdInfo.role == 2) {
				this.tag = true;
			} else {
				tag = false;
			}
			if (new InfoMethod().isNull(dcdInfo.headimg)) {
				loader.addTask(dcdInfo.headimg, img);
			}
			String circleString = getString(R.string.circle_name)
					+ dcdInfo.name;
			// 改变颜色
			SpannableString ss = new SpannableString(circleString);
			// The span starts at index 4, so the first four characters of the circle_name label
			// keep their normal color and everything after them is highlighted. For example, a
			// label of four characters followed by the name "Alpha" colors indices 4 to 9.
			ss.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.message_demai_growth_title_l_color)), 4,
					circleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			name.setText(ss);
			title = dcdInfo.name;

			((TextView) findViewById(R.id.main_head_title_text)).setText(title);

			if (method.isNull(dcdInfo.addtime)) {
				// addtime is in seconds, so it is multiplied by 1000 to get the milliseconds Date
				// expects. For example, 1400000000 becomes 1400000000000 ms before it is formatted
				// as yyyy.MM.dd.
				String addtime = new SimpleDateFormat("yyyy.MM.dd")
						.format(new Date(Long.parseLong(dcdInfo.addtime) * 1000));
				((TextView) findViewById(R.id.circleDescription_top_tv_time))
						.setText(getString(R.string.circle_create_time) + addtime);
			}
			number.setText(getString(R.string.circle_num) + dcdInfo.cid);// 圈子编号
			
			// The intro, the member count and every role-dependent control are set inside this
			// block, so a reply with an empty or missing mlist updates only the header fields
			// above.
			if (dcdInfo.mlist != null && dcdInfo.mlist.size() > 0) {
				String managername = "";
				for (int i = 0; i < dcdInfo.mlist.size(); i++) {
					CircleDetail member = dcdInfo.mlist.get(i);
					// The member with role 0 fills the creator row. If several members had role 0,
					// the last one in the list would win.
					if (member.role == 0) {
						creatouid = member.uid;
						findViewById(R.id.circleDescription_img_creator)
								.setOnClickListener(this);
						((TextView) findViewById(R.id.circle_creator_name))
								.setText(member.nickname);
						// 0未认证1实名2身份
						if (method.isNull(member.status)) {
							// Any status above 0 shows the card icon, and 0 hides it. A status
							// that fails the isNull check leaves the icon as it was.
							if (Integer.parseInt(member.status) > 0) {// 名片认证
								findViewById(R.id.mine_iv_email).setVisibility(
										View.VISIBLE);
							} else {
								findViewById(R.id.mine_iv_email).setVisibility(
										View.GONE);
							}
						}
						if (method.isNull(member.flag)) {
							int id = Integer.parseInt(member.flag);
							// id / 512 being odd means the bit worth 512 is set in flag. For
							// example, flag 513 gives 513 / 512 = 1, which is odd, so the id icon
							// shows, and 513 % 2 = 1, so the phone icon shows too. Flag 1024 gives
							// 2, which is even, so both icons are hidden.
							if ((id / 512) > 0 && (id / 512) % 2 == 1) {// 身份证认证
								findViewById(R.id.mine_iv_id).setVisibility(
										View.VISIBLE);
							} else {
								findViewById(R.id.mine_iv_id).setVisibility(
										View.GONE);
							}
							if (id > 0 && id % 2 == 1) {// 手机认证
								findViewById(R.id.mine_iv_phone)
										.setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.mine_iv_phone)
										.setVisibility(View.GONE);
							}
						}
					} else if (member.role == 1) {
						// Manager nicknames are joined with a full-width comma, with no separator
						// before the first name.
						if (managername.equals("")) {
							managername = managername + member.nickname;
						} else {
							managername = managername + "，" + member.nickname;
						}
					}
				}
				// The manager row appears only for source 3 and only when at least one member has
				// role 1.
				if (!managername.equals("") && dcdInfo.source == 3) {
					findViewById(R.id.circle_manage_layout).setVisibility(
							View.VISIBLE);
					((TextView) findViewById(R.id.circleDescription_tv_managers))
							.setText(managername);// 管理员
				}
				if (dcdInfo.source == 3 || dcdInfo.source == 2) {
					findViewById(R.id.circle_introduce_layout).setVisibility(
							View.VISIBLE);
				} else {
					findViewById(R.id.circle_introduce_layout).setVisibility(
							View.GONE);
				}

				if (new InfoMethod().isNull(dcdInfo.desc)) {
					brief.setText(dcdInfo.desc);
					if (brief.getLineCount() > 4) {
						findViewById(R.id.cirlce_member_intro_show)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.cirlce_member_intro_show)
								.setOnClickListener(this);
					}
				} else {
					brief.setText(getString(R.string.circle_no_de));
				}
				String mmmm = "";
				// Only the total is shown when the cap is "0" or "0.0", or when the source is
				// neither 2 nor 3. For example, total 12 with maxmember "50" and source 2 reads
				// "12 / 50" followed by the people suffix.
				if (dcdInfo.maxmember.equals("0")
						|| dcdInfo.maxmember.equals("0.0")
						|| !((dcdInfo.source == 2) || (dcdInfo.source == 3))) {

					mmmm = dcdInfo.total
							+ getString(R.string.circle_creator_ren);

				} else {
					mmmm = dcdInfo.total + " / " + dcdInfo.maxmember
							+ getString(R.string.circle_creator_ren);
				}
				((TextView) findViewById(R.id.circleDescription_tv_maxnum))
						.setText(mmmm);
				// Member-only section: it covers the member list, pinning, clearing history,
				// notifications, leaving, inviting and, for role 0 or 1, editing.
				if (tag) {
					findViewById(R.id.circleDescription_tv_maxnum1)
							.setOnClickListener(this);
					findViewById(R.id.circleDescription_tv_maxnum)
							.setOnClickListener(this);
					findViewById(R.id.circle_settop_layout).setVisibility(
							View.VISIBLE);
					// 获取置顶信息
					if (list != null && list.size() == 1
							&& list.get(0).getTop().equals("1")) {
						setTop.setChecked(true);
					}
					findViewById(R.id.circle_msg_clean_layout).setVisibility(
							View.VISIBLE);
					findViewById(R.id.circle_msg_clean_layout)
							.setOnClickListener(this);

					findViewById(R.id.msg_open_layout)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.cir_but2).setOnClickListener(this);
					findViewById(R.id.circle_exit)
							.setVisibility(View.VISIBLE);

					findViewById(R.id.circle_exit).setOnClickListener(this);
					// 0开启1屏蔽-1未设置（默认开启
					int remin = StringUtils.toInt(dcdInfo.remind, 0);
					if (remin == 0) {
						remind.setChecked(true);
					} else if (remin == -1) {
						remind.setChecked(false);
					}

					// Checking the box sends remind 0 and unchecking it sends -1, each through
					// setRemind, which also updates the local preferences when the request
					// succeeds.
					remind.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int remin;
							if (isChecked) {
								remin = 0;
							} else {
								remin = -1;
							}
							setRemind(remin);
						}
					});
					// 进行置顶修改
					setTop.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {
							// With no local row yet, a circlemsg row is inserted first, so the
							// update below has a row matching ownerId and uid to change.
							if (list == null || list.size() < 1) {
								dbdate.setType("circlemsg");
								dbdate.setOwnerId(UID);
								dbdate.setUid(gid + "");
								dbdate.setTitle(dcdInfo.name);
								dbdate.setIconUrl(dcdInfo.headimg);
								dbDemaiDb1.insertObject(dbdate,
										"T_MESSAGELIST");
								list = new ArrayList<DBMessageList>();
								list.add(dbdate);
							}
							// When there is exactly one row, its loaded object is reused, so its
							// other columns are written back unchanged apart from top.
							if (list != null && list.size() == 1) {
								dbdate = list.get(0);
							}
							if (arg1) {
								dbdate.setTop("1");
							} else {
								dbdate.setTop("0");
							}
							dbDemaiDb1.updateValuesByJavaBean(
									"T_MESSAGELIST",
									"ownerId=? and uid=?", new String[] { UID,
											gid + "" }, dbdate);
						}
					});
					// Invite rules: privilege "3" needs role 0, "2" needs role 0 or 1, and "1" or
					// "0" let any member invite. A null privilege hides nothing but also shows
					// nothing.
					if ((dcdInfo.privilege != null)
							&& ((dcdInfo.privilege.equals("3") && invite)
							|| ((dcdInfo.privilege.equals("2")) && (ismanager || invite))
							|| (dcdInfo.privilege.equals("1"))
							|| (dcdInfo.privilege.equals("0")))) {
						share.setVisibility(View.VISIBLE);
						SpannableString sss = new SpannableString(
								getString(R.string.circle_invide_add)
										+ getString(R.string.circle_invide_addlast));
						// Colors the first five characters of the combined invite text, counting
						// from the start of the circle_invide_add string.
						sss.setSpan(
								new ForegroundColorSpan(
										context.getResources()
												.getColor(
														R.color.message_demai_growth_title_l_color)),
								0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						share.setText(sss);
					}

					// Editing controls for the creator and managers. Source 3 gets the management,
					// logo and public settings, and every other source gets the upgrade row
					// instead.
					if (invite || ismanager) {
						if (dcdInfo.source == 3) {
							findViewById(R.id.circle_update_layout)
									.setVisibility(View.GONE);
							// The link to CircleMaxUpdateActivity appears only when
							// can_upgrade_topnum is 1.
							if (dcdInfo.can_upgrade_topnum == 1) {
								findViewById(R.id.circle_max_text)
										.setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.circle_max_text))
										.setText(getString(R.string.circle_max_last));// 修改扩展最后一条
								findViewById(R.id.circle_max_text)
										.setOnClickListener(this);
							}
							findViewById(R.id.circle_privacy_set)
									.setVisibility(View.VISIBLE);// 圈子管理
							findViewById(R.id.circle_privacy_set)
									.setOnClickListener(this);
							findViewById(R.id.circle_id_add_img)
									.setVisibility(View.VISIBLE);// 修改头像
							findViewById(R.id.circle_id_add_img)
									.setOnClickListener(this);
							findViewById(R.id.msg_public_layout)
									.setVisibility(View.VISIBLE);
							CheckBox box = (CheckBox) findViewById(R.id.circleopen_cb_public);
							// 公开类型
							if (dcdInfo.type.equals("1")) {
								box.setChecked(false);
							} else if (dcdInfo.type.equals("0")) {
								box.setChecked(true);
							}
							// The new type is stored in dcdInfo before the request, and
							// changeCircleName is called with mode 3, so the cid is sent in the
							// content argument and the type in open.
							box.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton arg0, boolean arg1) {
									int type;
									if (arg1) {
										type = 0;
									} else {
										type = 1;
									}
									dcdInfo.type = type + "";
									changeCircleName(3, dcdInfo.cid + "", type);
								}
							});
						} else {
							// Shows the upgrade row, with next_topnum filled into the
							// circle_update_words format string, and wires cir_update to
							// circleUpdate.
							findViewById(R.id.circle_update_layout)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.cir_update)
									.setOnClickListener(this);
							((TextView) findViewById(R.id.circle_update_words_tv))
									.setText(String.format(
											getString(R.string.circle_update_words),
											dcdInfo.next_topnum + ""));
						}
						findViewById(R.id.circle_name_layout)
								.setOnClickListener(this);
						findViewById(R.id.circle_detail_arrow).setVisibility(
								View.VISIBLE);
						findViewById(R.id.circle_detail_manager_arraw)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.circle_introduce_layout)
								.setOnClickListener(this);
					}
					// Only source 3 shows the circle bar and the activity entry. The voting entry
					// is wired but kept hidden.
					if (dcdInfo.source == 3) {
						findViewById(R.id.circle_quanbar).setVisibility(
								View.VISIBLE);
						String cb = String.format(
								getString(R.string.circle_bar_publish),
								dcdInfo.name, dcdInfo.post_num + "");
						SpannableString ssss = new SpannableString(cb);
						// The highlight covers the formatted text up to the first "(", which is
						// the part before the post count.
						int ll = cb.indexOf("(");
						ssss.setSpan(
								new ForegroundColorSpan(
										context.getResources()
												.getColor(
														R.color.message_demai_growth_title_l_color)),
								0, ll, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						((TextView) findViewById(R.id.circle_quanbar))
								.setText(ssss);
						findViewById(R.id.circle_quanbar).setOnClickListener(
								this);

						findViewById(R.id.circle_huodong).setVisibility(
								View.VISIBLE);
						findViewById(R.id.circle_huodong).setOnClickListener(
								this);
						findViewById(R.id.circle_toupiao).setVisibility(
								View.GONE);
						findViewById(R.id.circle_toupiao).setOnClickListener(
								this);
					}
				} else {
					// Non-member view: it shows the focus count and hides every member control.
					// cir_but2 becomes an apply button only when the circle type is "0"; otherwise
					// it is hidden.
					findViewById(R.id.circle_max_text)
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.circle_max_text))
							.setText(String.format(
									getString(R.string.circle_max_have),
									dcdInfo.foucs_num + ""));
					findViewById(R.id.circle_exit).setVisibility(View.GONE);
					findViewById(R.id.circle_quanbar).setVisibility(View.GONE);
					findViewById(R.id.circle_msg_clean_layout).setVisibility(
							View.GONE);
					findViewById(R.id.msg_open_layout)
							.setVisibility(View.GONE);
					findViewById(R.id.circle_settop_layout).setVisibility(
							View.GONE);
					share.setVisibility(View.GONE);
					if (dcdInfo.type != null && dcdInfo.type.equals("0")) {
						((TextView) findViewById(R.id.cir_but2))
								.setText(getString(R.string.circle_apply_add));
						findViewById(R.id.cir_but2).setOnClickListener(this);
					} else {
						findViewById(R.id.cir_but2).setVisibility(View.GONE);
					}
				}
			}
			// post defers the scroll until the views set above have been laid out, so fullScroll
			// can reach the real bottom.
			if (from == 1 && scroll != null) {
				scroll.post(new Runnable() {
					@Override
					public void run() {
						// 直接滚到低部。
						scroll.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		}
	}

	/**
	 * Binds the views that setData and onClick reuse. sview and scroll are the same ScrollView,
	 * with this activity as its touch listener.
	 */
	@Override
	protected void findViewById() {
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		right = (TextView) findViewById(R.id.main_head_title_publish);
		brief = (TextView) findViewById(R.id.circleDescription_tv_introduce);
		img = (ImageView) findViewById(R.id.circleDescription_top_iv_logo);
		ScrollView sview = (ScrollView) findViewById(R.id.circleDescription_sv);
		sview.setOnTouchListener(this);
		name = (TextView) findViewById(R.id.circleDescription_top_tv_circleName);
		number = (TextView) findViewById(R.id.circleDescription_top_tv_circleNum);
		share = (Button) findViewById(R.id.circleDescription_btn_invite1);
		share.setOnClickListener(this);
		remind = (CheckBox) findViewById(R.id.circleopen_cb_notify);
		setTop = (CheckBox) findViewById(R.id.circle_chat_top);
		scroll = (ScrollView) findViewById(R.id.circleDescription_sv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three circle_mid_* buttons below belong to the upgrade-failure dialog. Each one
		// opens the screen for its item, clears isshowupdate and closes that dialog.
		case R.id.circle_mid_sp:
			startActivity(new Intent(this, SuperCardActivity.class).putExtra(
					"uid", UID));
			isshowupdate = false;
			updateDialog.dismiss();
			break;
		case R.id.circle_mid_card:
			startActivity(new Intent(this, CatchPhotoCardActivity.class)
					.putExtra("card", true));
			isshowupdate = false;
			updateDialog.dismiss();
			break;
		case R.id.circle_mid_icon:
			startActivity(new Intent(this, CatchPhotoCardActivity.class));
			isshowupdate = false;
			updateDialog.dismiss();
			break;
		// The advice button in the failure dialog falls through to the invite button, so both open
		// CreateCircleActivity for this cid.
		case R.id.circle_mid_advice:
		case R.id.circleDescription_btn_invite1:// 邀请朋友
			startActivity(new Intent(this, CreateCircleActivity.class)
					.putExtra("cid", dcdInfo.cid));
			break;
		case R.id.update_middle_cancle:
			isshowupdate = false;
			updateDialog.dismiss(); // 失败弹框
			break;
		// Shared confirm button of showExitDialog. dialogTag selects the action, and 0 leaves the
		// circle.
		case R.id.update_circle_ma_ok:
			if (dialogTag == 0) {
				exitCircle();
			} else if (dialogTag == 1) {

			}
			break;
		case R.id.update_circle_ma_cancle: // 取消
			exitDialog.dismiss();
			break;
		// Clearing history blanks the last-message text of the list row, empties the per-circle
		// chat table named by genMd5CircleChatTableName, removes that circle's failure marks if
		// their table exists, blanks the saved draft, and broadcasts a session refresh.
		case R.id.chat_ok_clean:
			ContentValues values = new ContentValues();
			values.put("subType", "text");
			values.put("text", "");
			dbDemaiDb1.updateValue("T_MESSAGELIST", values,
					"ownerId=? and uid=?", new String[] { UID, gid + "" });
			String newTabName = StringUtils.genMd5CircleChatTableName(UID,gid + "");
			dbDemaiDb1.deleteItem(newTabName, null, null);
			if (dbDemaiDb1.tableIsExist("T_MESSAGEFAILMARK")) {
				dbDemaiDb1.deleteItem("T_MESSAGEFAILMARK",
						"ownerId = ? and tablename = ?", new String[] {
								UIUtils.getUid(),
								BusinessUtil.getCicleTableName(gid + "") });
			}
			Properties properties = OperationUtils
					.getProperties(Constants.Properties.CHAT_DRAFT);
			properties.put(UIUtils.getUid() + "_" + gid, "");
			OperationUtils.saveToProperties(Constants.Properties.CHAT_DRAFT,
					properties);
			// Session reload
			IntentHelper.send(appContext, "com.here.circlesession.data.Refresh");
			chatDialog.dismiss();
			Toast.makeText(this, "清除聊天记录成功！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.chat_cancle_clean:
			chatDialog.dismiss();
			break;
		case R.id.super_btn_back:
			backHome();
			finish();
			break;
		// 说推荐
		case R.id.main_head_title_publish:
			RecommendShareDialog dialogshare = new RecommendShareDialog(context);
			dialogshare
					.setTitle(context.getString(R.string.recommend_title));
			dialogshare.setListener(this);
			dialogshare.setSinaGone();
			dialogshare.show();
			break;
		// iscanclick stops repeated taps from stacking photo dialogs. onResume sets it back to
		// true.
		case R.id.circle_id_add_img: // 头像
			if (iscanclick) {
				iscanclick = false;
				method.showDialog(this, this);
			}
			break;
		case R.id.circle_name_layout: // // 修改圈子名称
			showEdit(0, dcdInfo.name);
			break;
		case R.id.circleDescription_img_creator:// 创建人详情
			startActivity(new Intent(this, SuperCardActivity.class).putExtra(
					"uid", creatouid));
			break;
		case R.id.circle_introduce_layout:// // 修改圈子简介
			showEdit(1, dcdInfo.desc);
			break;
		// Toggles the intro between four lines and up to 100 lines, and swaps the toggle's label
		// to match.
		case R.id.cirlce_member_intro_show:// 圈子简介收起查看
			if (isBriftShow) { // 已经展开了，折叠起来.
				isBriftShow = false;
				brief.setMaxLines(4);
				((TextView) findViewById(R.id.cirlce_member_intro_show))
						.setText(getString(R.string.show_more_text));
			} else {
				isBriftShow = true;
				brief.setMaxLines(100);
				((TextView) findViewById(R.id.cirlce_member_intro_show))
						.setText(getString(R.string.close_text));
			}
			break;
		// Both member-count views open the member list with the circle's source, the user's role
		// and the privilege string.
		case R.id.circleDescription_tv_maxnum1:// 圈成员查看
		case R.id.circleDescription_tv_maxnum:
			startActivity(new Intent(this, DemaiCircleMemberListActivity.class)
					.putExtra("cid", gid).putExtra("source", dcdInfo.source)
					.putExtra("role", dcdInfo.role)
					.putExtra("type", dcdInfo.privilege));
			break;
		case R.id.circle_max_text:// upate
			startActivity(new Intent(this, CircleMaxUpdateActivity.class)
					.putExtra("cid", gid).putExtra("total", dcdInfo.total)
					.putExtra("name", dcdInfo.name)
					.putExtra("img", dcdInfo.headimg)
					.putExtra("top", dcdInfo.maxmember));
			break;
		// The manage dialog reports its saved values back through onCircleManaged, which reloads
		// the page.
		case R.id.circle_privacy_set:// 隐私设置
			CircleManageDialog dialog = new CircleManageDialog(this,
					dcdInfo.type, dcdInfo.privilege, dcdInfo.cid, this);
			dialog.show();
			break;
		case R.id.circle_quanbar:// 朋友圈
			startActivity(new Intent(this, SearchFriendsActivity.class)
					.putExtra("title", dcdInfo.name).putExtra("type", "circle")
					.putExtra("key", gid + "").putExtra("role", dcdInfo.role));
			break;
		case R.id.circle_huodong:
			startActivity(new Intent(this, OpportunityActivity.class).putExtra(
					"OPPORTUNITY_FROM", gid + ""));
			break;
		case R.id.circle_toupiao:// 投票
			Intent i = new Intent(this, PublishActivity.class);
			i.putExtra("cid", gid + "");
			i.putExtra("name", dcdInfo.name);
			startActivity(i);
			break;
		case R.id.circle_msg_clean_layout:
			int width = DeviceInfoUtils.getScreenWidth(this);
			View msg = LayoutInflater.from(this).inflate(
					R.layout.dialog_show_chat_clean, null);
			msg.findViewById(R.id.chat_ok_clean).setOnClickListener(this);
			msg.findViewById(R.id.dialog_chat_clean_title).setVisibility(
					View.GONE);
			msg.findViewById(R.id.chat_cancle_clean).setOnClickListener(this);
			chatDialog = new Dialog(this, R.style.customDialog);
			chatDialog.setContentView(msg);
			WindowManager.LayoutParams lp2 = chatDialog.getWindow().getAttributes();
			lp2.width = width;
			lp2.gravity = Gravity.BOTTOM;
			chatDialog.getWindow().setAttributes(lp2);
			chatDialog.show();
			break;

		// 退出圈子
		case R.id.circle_exit:
			dialogTag = 0;
			showExitDialog();
			break;
		// Members open the chat, using the cid string from the server converted with RepToInt.
		// Non-members go through the join application.
		case R.id.cir_but2:
			if (tag) {
				// 进入圈子聊天
				String gid = dcdInfo.cid;
				startActivity(new Intent(this, CircleChatActivity.class)
						.putExtra("cid", StringUtils.RepToInt(gid))
						.putExtra("cname", dcdInfo.name)
						.putExtra("headImg", dcdInfo.headimg));

			} else {
				addCircleApply();
			}
			break;
		// A second tap while an upgrade request or its failure dialog is pending does nothing.
		case R.id.cir_update:
			if (!isshowupdate) {
				circleUpdate();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Back is consumed on key down. backHome and UIHelper.unfinish take the place of the default
	 * handling, and every other key and action goes to the superclass.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				this.backHome(); // 必须写，否则Activity无法关闭
				UIHelper.unfinish((Activity) context);
				ret = true;
				break;
			default:
				ret = super.dispatchKeyEvent(event);
				break;
			}
		} else
			ret = super.dispatchKeyEvent(event);
		return ret;
	}

	/**
	 * Recommends the circle to contacts. The CircleShare carries the cid, logo, name and
	 * description from dcdInfo, and the membership flag goes as the "tag" extra.
	 */
	@Override
	public void recDmContacts() {

		CircleShare cs = new CircleShare();
		cs.gid = dcdInfo.cid;
		cs.uid = UID;
		cs.thumb_url = dcdInfo.headimg;
		cs.title = getString(R.string.txt_recommend_circle);
		cs.groupName = dcdInfo.name;
		cs.content = dcdInfo.desc;
		cs.chatType = "demai-group";

		Intent i = new Intent(this, RecMoreContactsActivity.class);
		i.putExtra("type", "recommend");
		i.putExtra("subType", "demai-group");
		i.putExtra("entity", cs);
		i.putExtra("tag",tag);

		startActivity(i);
	}

	/**
	 * Same CircleShare as recDmContacts, but the target list is the user's circles in
	 * RecMoreCircleActivity.
	 */
	@Override
	public void recDmMyCirlses() {

		CircleShare cs = new CircleShare();
		cs.gid = dcdInfo.cid;
		cs.uid = UID;
		cs.thumb_url = dcdInfo.headimg;
		cs.title = getString(R.string.txt_recommend_circle);
		cs.groupName = dcdInfo.name;
		cs.content = dcdInfo.desc;
		cs.chatType = "demai-group";

		Intent i = new Intent(this, RecMoreCircleActivity.class);
		i.putExtra("type", "recommend");
		i.putExtra("subType", "demai-group");
		i.putExtra("entity", cs);
		i.putExtra("tag",tag);
		startActivity(i);
	
	}

	@Override
	public void recDmMyFeed() {

	}

	/**
	 * Builds a fresh confirm dialog each time and stores it in exitDialog. Its confirm and cancel
	 * views route through onClick, where dialogTag picks the action.
	 */
	private void showExitDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.circle_update_success_dialog, null);
		TextView msg = (TextView) view.findViewById(R.id.update_circle_ma_msg);
		TextView ok = (TextView) view.findViewById(R.id.update_circle_ma_ok);
		if (dialogTag == 0) {
			ok.setText(getString(R.string.sure));
			msg.setText(getString(R.string.circle_no_exit_msg));
		}
		ok.setOnClickListener(this);
		view.findViewById(R.id.update_circle_ma_cancle)
				.setOnClickListener(this);
		exitDialog = new Dialog(this, R.style.customDialog);
		exitDialog.setContentView(view);
		exitDialog.show();
	}

	/**
	 * Leaves the circle on the server. Success is detected by the substring "success":1 in the raw
	 * reply; an empty reply does nothing and any other reply shows the error toast.
	 */
	public void exitCircle() {
		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		vo.requestUrl = "http://api.circles.example/api/quitcircle";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("cid", gid);
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				if (result != null && !result.equals("")) {
					// On success, the local list row is removed, listeners on "exit_circle" + UID
					// are told, open CircleChatActivity screens are closed, the circle's chat
					// table is dropped, and this screen finishes.
					if (result.contains("\"success\":1")) {
						dbDemaiDb1.deleteItem("T_MESSAGELIST",
								"ownerId=? and uid=?", new String[] { UID,
										gid + "" });
						Intent intent = new Intent();
						intent.setAction("exit_circle" + UID);
						DemaiCircleDetailActivity.this.sendBroadcast(intent);
						Toast.makeText(
								DemaiCircleDetailActivity.this,
								getString(R.string.circle_no_exit_success), Toast.LENGTH_SHORT)
								.show();
						exitDialog.dismiss();
						AppManager.getAppManager().finishActivitiesOfClass(CircleChatActivity.class);
						
						String cirTableName = BusinessUtil.getCicleTableName(gid + "");
						LogUtils.d("ZsxActivity", "cirTableName: "+cirTableName);
						dbDemaiDb1.dropTable(BusinessUtil.getCicleTableName(gid + ""));
						BusinessUtil.deleteMsgListPorCItem(dbDemaiDb1, gid+"");
						
						finish();
					} else {
						Toast.makeText(DemaiCircleDetailActivity.this,
								getString(R.string.circle_exit_erron), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}

	// 加入圈子
	public void addCircle(String reason) {
		// Sends a join request with the user's reason. A successful reply shows nothing, and a
		// failure shows error.message when the reply has a non-empty error field, or a generic
		// toast otherwise.
		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		vo.requestUrl = "http://api.circles.example/api/joincircle";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("cid", gid);
		map.put("reason", reason);
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				if (result != null && !result.equals("")) {
					if (result.contains("\"success\":1")) {

					} else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.has("error")
									&& StringUtils.StrTxt(jsonObject
											.getString("error"))) {
								String message = JSONUtils
										.getString(
												jsonObject.getString("error"),
												"message", "");
								UIHelper.ToastMessage(
										DemaiCircleDetailActivity.this, message);
							} else {
								UIHelper.ToastMessage(
										DemaiCircleDetailActivity.this,
										getString(R.string.circle_add_erron));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Handles image and Weibo results, and only when resultCode is RESULT_OK. The cases 97 and 99
	 * read the camera or crop Uri that InfoMethod holds and upload it through setlogo.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 32973: // 分享到新浪微博
				SinaWeiboHelper.authorizeCallBack(this, requestCode,
						resultCode, data);
				break;
			case 97://拍摄头像
				if (method.getCameraUri() != null) {
					String uriString = method
							.isnull(method.getCameraUri().toString());
					// Only file: Uris are uploaded. The scheme is removed so fileToBase64 gets a
					// plain path.
					if (uriString.startsWith("file:")) {
						String logString = FileUtils.fileToBase64(uriString
								.replace("file://", ""));
						setlogo(logString);
					}
				}
			
				break;
			case 99: // 头像缩放
				String logStrin = FileUtils.fileToBase64(method.getCameraUri()
						.toString().replace("file://", ""));
				setlogo(logStrin);
				break;
			case 998://选择头像
				// A picked image is first sent through InfoMethod.openZoom. Its cropped result
				// returns here as case 99 and is then uploaded.
				if (data.getData() != null) {
					String img_path = StringUtils.getImgPath(data.getData(),
							context, true);
					try {
						// 图片处理
						method.openZoom(Uri.parse(img_path), this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case 999: // 相册
				ArrayList<String> uri = data.getStringArrayListExtra("uris");// 返回 uri路径
				try {
					if (uri != null) {
						if (uri.size() > 0) {
							String uris = uri.get(0);
							if (uris.startsWith("/storage/")
									|| uris.startsWith("/system")) {
								uris = "file://" + uris;
								method.openZoom(Uri.parse(uris), this);
							} else {
								if (uris.startsWith("file:/")) {
									method.openZoom(Uri.parse(uris), this);
								} else {
									method.openGarreryList(this);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	}

	/**
	 * Edits the name (type 0) or the intro (type 1), with the current value prefilled. A request
	 * is sent only when the trimmed text differs from that value or there was no value.
	 */
	@SuppressLint("NewApi")
	private void showEdit(final int type, final String hint) {
		final EditText edit = new EditText(context);
		edit.setText(hint);
		AlertDialog.Builder dialog;
		// Build.VERSION.SDK is parsed to an int so the themed Builder constructor is used only at
		// HONEYCOMB or later.
		if (StringUtils.toInt(Build.VERSION.SDK, 0) >= Build.VERSION_CODES.HONEYCOMB) {
			dialog = new AlertDialog.Builder(context, R.style.customDialog);
		} else {
			dialog = new AlertDialog.Builder(context);
		}
		dialog.setView(edit)
				.setPositiveButton(context.getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								String content = edit.getText().toString()
										.trim();
								if (content == null) {
									content = "";
								}
								if ((hint != null && !content.equals(hint))
										|| hint == null) {
									changeCircleName(type, content, 0);
								}
								arg0.dismiss();
							}
						})
				.setNegativeButton(context.getString(R.string.cancle), null)
				.create().show();
	}

	/**
	 * Sends one edit to the circle: mode 0 name, 1 intro, 2 conditions, 3 public type. Mode 3
	 * takes the cid from content and the type from open, and all other modes take the cid from
	 * dcdInfo.
	 */
	public void changeCircleName(final int type, final String content, int open) {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = "http://api.circles.example/api/editcircle";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", StringUtils.getToken(context));
		map.put("uid", StringUtils.getUid(context));
		if (type == 3) {
			map.put("cid", content);
		} else {
			map.put("cid", dcdInfo.cid);
		}
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		if (type == 0) {
			map.put("name", content);
		} else if (type == 1) {
			map.put("desc", content);
		} else if (type == 2) {
			map.put("conditions", content);
		} else if (type == 3) {
			map.put("type", open);
		}
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				if (result != null && !result.equals("")) {
					// Any reply without "success":1 is ignored. Only modes 0 and 1 change the page
					// or the local database afterwards.
					if (!result.contains("\"success\":1")) {
						return;
					}
					if (type == 0) {
						// After a rename the header label is set as plain text without the color
						// span, and the title column of the local list row is updated to the new
						// name.
						name.setText(getString(R.string.circle_name) + content);
						UIUtils.put("CircleName", content);
						dcdInfo.name = content;
						ContentValues contentValues = new ContentValues();
						UIUtils.put("CircleName", content);
						contentValues.put("title", content);
						dbDemaiDb1.updateValue("T_MESSAGELIST",
								"uid=? and ownerId=?", new String[] { gid + "",
										UIUtils.getUid() }, contentValues);
					} else if (type == 1) {
						dcdInfo.desc = content;
						brief.setText(content);
						// After a new intro the "show more" toggle appears when the text needs
						// more than four lines.
						if (brief.getLineCount() > 4) {
							findViewById(R.id.cirlce_member_intro_show)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.cirlce_member_intro_show)
									.setOnClickListener(
											DemaiCircleDetailActivity.this);
						}
					}
				}
			}
		});
		
	}

	/**
	 * Uploads the new logo as Base64 together with its MD5 as verifystr. On success, the returned
	 * file_url is loaded into the logo view; on failure a toast is shown.
	 */
	private void setlogo(String data) {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = "http://api.circles.example/api/setcirclelogo";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("cid", dcdInfo.cid);
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		map.put("data", data);
		map.put("verifystr", MD5.getMD5(data));
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				if (result != null && !result.equals("")) {
					if (result.contains("\"success\":1")) {
						FileUrl url = GsonUtils.fromJson(result,
								FileUrl.class);
						loader.addTask(url.file_url, img);
					} else {
						Toast.makeText(
								DemaiCircleDetailActivity.this,
								getString(R.string.circle_change_photo_failed),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
		});
	}

	// 设置免打扰
	public void setRemind(int remin) {
		cidsString = (String) FileUtils.SharePrefrenceUtil.get(this, UID
				+ "pref_mine_privacy_set", "1");
		RequestVo vo = new RequestVo();
		RequestVo.context = this;
		vo.requestUrl = "http://api.circles.example/api/setcircleremind";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("cid", gid);
		map.put("sendtime", System.currentTimeMillis());
		map.put("id", gid);
		map.put("client_info", RequestVo.getClientInfos());
		map.put("remind", remin);
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				// Only a reply containing "success":1 updates the local state. Other replies leave
				// the checkbox where the user put it.
				if (result != null && result.contains("\"success\":1")) {
					
					if (cidsString != null && !cidsString.equals("")) {
						// Wrapping both sides in commas stops partial id matches. For example,
						// with "1,17" and gid 7, ",1,17," does not contain ",7,", so the list
						// becomes "1,17,7"; with gid 17 it stays unchanged.
						if (!("," + cidsString + ",").contains("," + gid + ",")) {
							cidsString = cidsString + "," + gid;
						}
					} else {
						cidsString = gid + "";
					}
					FileUtils.SharePrefrenceUtil.put(DemaiCircleDetailActivity.this, UID
							+ "pref_mine_privacy_set",cidsString);
					// The chosen remind value is also stored per circle, and
					// PravecySetVoiceService is started after the preferences are written.
					FileUtils.SharePrefrenceUtil.put(DemaiCircleDetailActivity.this, UID
							+ "pref_mine_privacy_new" + gid,
							remin);
					Intent binv = new Intent();
					binv.setClass(DemaiCircleDetailActivity.this,
							PravecySetVoiceService.class);
					startService(binv);
				}
			}
		});
	}

	/**
	 * Gson target for the setlogo reply. Only file_url is read.
	 */
	public class FileUrl {
		public String file_url;
	}

	/**
	 * Weibo share task. In the background it renders the window's decor view into a screen-sized
	 * PNG in the share folder, then passes the params and that file path to ShareUitls.weiboShare.
	 */
	public class WeiboDialog extends
			BaseLoadingDialog<String, String[]> {

		public WeiboDialog(Activity activity1, int loadingMsg, int failMsg) {
			super(activity1, loadingMsg, failMsg);
		}

		@Override
		public String[] doInBackground(String... params) {
			String[] res = new String[1];
			try {
				String fileName = "1234567890abx.png";
				File file = FileUtils.createFile(
						Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH, fileName);
				View view = DemaiCircleDetailActivity.this.getWindow().getDecorView();
				Bitmap bmp = Bitmap.createBitmap(
						DeviceInfoUtils
								.getScreenWidth((Activity) DemaiCircleDetailActivity.this.context),
						DeviceInfoUtils
								.getScreenHeight((Activity) DemaiCircleDetailActivity.this.context),
						Bitmap.Config.ARGB_8888);
				// view.draw paints the current window into the bitmap through a Canvas wrapped
				// around it, which gives a screenshot of the page.
				view.draw(new Canvas(bmp));
				bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(
						file));
				res[0] = ShareUitls
						.weiboShare(
								params,
								Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH
										+ fileName);
			} catch (IOException e) {
			}

			return res;
		}

		@Override
		public void doStuffWithResult(String[] result) {
			// The reply holds a "result" field whose value is itself JSON text. It is parsed a
			// second time, and its msg is shown as a toast.
			if (result == null || result[0] == null) {
				return;
			}
			JSONObject j;

			String msg;
			try {
				j = new JSONObject((new JSONObject(result[0]))
						.getString("result"));
				String code = JSONUtils.getString(j, "code", "");
				String type = JSONUtils.getString(j, "type", "");
				msg = JSONUtils.getString(j, "msg", "");
				UIHelper.ToastMessage(mActivity, msg);
			} catch (JSONException e) {
			}

		}
	}

	/**
	 * Runs shareWebpage off the UI thread, because shareWebpage downloads the logo. The Boolean
	 * passed to execute selects the timeline (true) or a single chat (false).
	 */
	public class WXShareDialog extends
			BaseLoadingDialog<Boolean, Boolean> {

		public WXShareDialog(Activity activity1, int loadingMsg, int failMsg) {
			super(activity1, loadingMsg, failMsg);
		}

		@Override
		public Boolean doInBackground(Boolean... params) {
			return shareWebpage(params[0]);
		}

		@Override
		public void doStuffWithResult(Boolean result) {

		}
	}

	/**
	 * After Weibo authorisation, the uid, token and expiry are saved as JSON in the login User,
	 * and recSinaWeibo runs again with the stored token.
	 */
	@Override
	public void onSinaWeiboAuthComplete() {
		Oauth2AccessToken sinaToken = AccessTokenKeeper
				.readAccessToken(DemaiCircleDetailActivity.this);
		try {
			String platId = sinaToken.getUid();
			String platToken = sinaToken.getToken();
			String platExpiresIn = sinaToken.getExpiresTime() + "";

			Map<String, String> jsonData = new HashMap<String, String>();
			jsonData.put("platId", platId);
			jsonData.put("platToken", platToken);
			jsonData.put("platExpiresIn", platExpiresIn);
			User user = appContext.getLoginInfo();
			user.setSinaJson(GsonUtils.toJson(jsonData));
			appContext.saveLoginInfo(user);
			recSinaWeibo();
		} catch (Exception e) {
		}

	}

	/**
	 * With stored Weibo credentials, the token is rebuilt and shared only while isSessionValid
	 * holds, so an expired stored token does nothing. Without stored credentials the auth flow
	 * starts.
	 */
	@Override
	public void recSinaWeibo() {
		Map<String, String> jsonData = new HashMap<String, String>();
		User user = appContext.getLoginInfo();
		if (user.getSinaJson() != null && !user.getSinaJson().equals("")) {
			jsonData = GsonUtils.fromJson(user.getSinaJson(),
					new TypeToken<Map<String, String>>() {
					});

			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(jsonData.get("platToken"));
			token.setExpiresTime(Long.valueOf(jsonData.get("platExpiresIn")));
			token.setUid(jsonData.get("platId"));

			if (token.isSessionValid()) {
				String[] params = { jsonData.get("platId"),
						jsonData.get("platToken"), "1", "2", UID, gid + "" };
				WeiboDialog weibo = new WeiboDialog(this,
						R.string.recommend_are_sharing,
						R.string.recommend_are_sharing_failed);
				weibo.execute(params);
			}
		} else {
			SinaWeiboHelper.showAuth(this, this);
		}
	}

	@Override
	public void recWXFriendCircle() {
		// Timeline sharing needs WeChat installed and a supported API level of at least the value
		// checked below. Below that level nothing happens.
		if (!_mWxapi.isWXAppInstalled()) {
			UIHelper.ToastMessage(context,
					this.getString(R.string.havevein_send_invite_wx_cf_no_install));
		} else {
			final int wxSdkVersion = _mWxapi.getWXAppSupportAPI();
			// 朋友圈分享所需的最低微信版本
			if (wxSdkVersion >= 553779201) {
				WXShareDialog wx = new WXShareDialog(mActivity,
						R.string.operating_report_process,
						R.string.operating_del_failed);
				wx.execute(true);
			}
		}
	}

	@Override
	public void recWXFriend() {
		if (!_mWxapi.isWXAppInstalled()) {
			UIHelper.ToastMessage(context,
					this.getString(R.string.havevein_send_invite_wx_cf_no_install));
		} else {
			WXShareDialog wx = new WXShareDialog(mActivity,
					R.string.operating_report_process,
					R.string.operating_del_failed);
			wx.execute(false);
		}
	}

	/**
	 * Builds the share text from the name, the number and the optional description, links it to
	 * the web page for this cid, and tries to download the logo as the thumbnail. A bad URL or a
	 * failed read leaves the thumbnail null.
	 */
	protected boolean shareWebpage(boolean sendToOne) {
		String space = " : ";
		StringBuffer mShareWechat = new StringBuffer();
		mShareWechat.append(getString(R.string.havevein_have_circle))
				.append("\n");
		mShareWechat.append(getString(R.string.circle_name)).append(space)
				.append(dcdInfo.name).append("\n");

		mShareWechat.append(getString(R.string.circle_num)).append(space)
				.append(dcdInfo.cid).append("\n");

		if (dcdInfo.desc != null && !dcdInfo.desc.equals("")) {
			mShareWechat.append(getString(R.string.circle_detail_info))
					.append(space).append(dcdInfo.desc);
		}

		String contentString = mShareWechat.toString();

		String urll = "http://www.circles.example/html/web/circleinfo.html" + "?str=" + dcdInfo.cid;

		Bitmap thumbBmp = null;
		try {
			thumbBmp = BitmapFactory.decodeStream(new URL(com.here.business.utils.ApiBase.apply(dcdInfo.headimg))
					.openStream());
		} catch (MalformedURLException e) {

		} catch (IOException e) {
		}

		return WXShareHelper.shareWebpage(context, sendToOne, urll,
				contentString, contentString, thumbBmp, null);
	}

	/**
	 * Returns false so the ScrollView still receives and handles every touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			int[] dd = new int[2];
			brief.getLocationOnScreen(dd);
			int y = dd[1];
			if ((y <= 0) && isBriftShow) {

			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Asks the server to upgrade the circle. A reply with success 0 and at least one reason opens
	 * the failure dialog, and success 1 shows a toast and calls onResume to reload the page.
	 */
	private void circleUpdate() {
		isshowupdate = true;
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = "http://api.circles.example/api/circleupgrade";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("cid", dcdInfo.cid);
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String result, boolean isSuccess) {
				if (result != null && !result.equals("")) {
					CircleMaxUpdate update = GsonUtils.fromJson(result,
							CircleMaxUpdate.class);
					if (update.success == 0) {
						if (update.reasons != null && update.reasons.size() >= 1) {
							showUpdateFaied(update.reasons);
						}
					} else if (update.success == 1) {
						Toast.makeText(DemaiCircleDetailActivity.this,
								getString(R.string.circle_update_suc), Toast.LENGTH_LONG)
								.show();
						DemaiCircleDetailActivity.this.onResume();
					}
				}
			}

		});
	}

	/**
	 * Join-application dialog. Its positive button reaches back to it through this field to change
	 * Dialog's mShowing flag.
	 */
	AlertDialog dialog = null;

	/**
	 * Reads the user's cached SuperCard file. Integrity 40 or above opens a reason dialog, and a
	 * lower value, such as "35", shows a notice with a link to the SuperCard of dcdInfo.uid. If
	 * the file fails the isNull check, nothing happens.
	 */
	private void addCircleApply() {
		String firsts = FileUtils.read(this, "SuperCard"
				+ UID + ".data", true);
		if (new InfoMethod().isNull(firsts)) {
			SuperCardFirstResult operateResult = GsonUtils.fromJson(firsts,
					SuperCardFirstResult.class);
			String integrity = operateResult.integrity;
			if (StringUtils.StrTxt(integrity)
					&& Integer.parseInt(integrity) >= 40) {
				final EditText editText = new EditText(this);
				editText.setHint(getString(R.string.circle_apply_reason));
				dialog = new AlertDialog.Builder(this)
						.setView(editText)
						.setPositiveButton(
								getString(R.string.havevein_fillinvitation_code_submit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										String resonString = editText.getText()
												.toString().trim();
										if (new InfoMethod()
												.isNull(resonString)) {
											// mShowing is a field of Dialog, the superclass of
											// AlertDialog. Setting it to true lets the dismiss
											// that follows the button close the dialog after the
											// request is sent.
											addCircle(resonString);
											try {
												Field field = dialog.getClass()
														.getSuperclass()
														.getDeclaredField(
																"mShowing");
												field.setAccessible(true);
												field.set(dialog, true);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											UIUtils.showToastSafe(R.string.havevein_fillinvitation_code_submit_reason);
											// 阻止对话框关闭
											try {
												// Setting mShowing to false makes the dismiss that
												// follows the button skip closing, so the dialog
												// stays open for a reason to be entered.
												Field field = dialog.getClass()
														.getSuperclass()
														.getDeclaredField(
																"mShowing");
												field.setAccessible(true);
												field.set(dialog, false);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								})
						.setNegativeButton(getString(R.string.cancle),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											Field field = dialog.getClass()
													.getSuperclass()
													.getDeclaredField(
															"mShowing");
											field.setAccessible(true);
											field.set(dialog, true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).create();
				dialog.show();
			} else {
				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.circle_add_notice))
						.setPositiveButton(
								getString(R.string.circle_look_super),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										startActivity(new Intent(
												DemaiCircleDetailActivity.this,
												SuperCardActivity.class).putExtra(
												"uid", dcdInfo.uid));
									}
								})
						.setNegativeButton(getString(R.string.sure), null)
						.create().show();
			}
		}
	}

	/**
	 * For each of the reasons 1 to 4, the dialog shows row N1 when the reason is listed and row N2
	 * otherwise. For example, reasons [1, 3] show rows 11, 22, 31 and 42.
	 */
	private void showUpdateFaied(List<Integer> reason) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.circle_update_middle_dialog, null);
		view.findViewById(R.id.circle_mid_sp).setOnClickListener(this);
		view.findViewById(R.id.circle_mid_card).setOnClickListener(this);
		view.findViewById(R.id.circle_mid_icon).setOnClickListener(this);
		view.findViewById(R.id.circle_mid_advice).setOnClickListener(this);
		view.findViewById(R.id.update_middle_cancle).setOnClickListener(this);
		if (reason.contains(1)) {
			view.findViewById(R.id.update_faied_layout11).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.update_faied_layout12).setVisibility(
					View.VISIBLE);
		}
		if (reason.contains(2)) {
			view.findViewById(R.id.update_faied_layout21).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.update_faied_layout22).setVisibility(
					View.VISIBLE);
		}
		if (reason.contains(3)) {
			view.findViewById(R.id.update_faied_layout31).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.update_faied_layout32).setVisibility(
					View.VISIBLE);
		}
		if (reason.contains(4)) {
			view.findViewById(R.id.update_faied_layout41).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.update_faied_layout42).setVisibility(
					View.VISIBLE);
		}
		updateDialog = new Dialog(this, R.style.customDialog);
		updateDialog.setContentView(view);
		updateDialog.show();
	}
 
}
