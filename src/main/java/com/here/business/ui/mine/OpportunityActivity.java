/*
 * A form screen for creating or editing an event post, which keeps one DynamicInfo object as the
 * state behind every field. initView decides where that object comes from: the launching intent
 * first, then the SharedPreferences backup, then fresh defaults. fillDefaults then normalizes it,
 * and initData binds the views and copies its values into them through loadData. Clicks, date
 * dialogs, the drag-sort content list and picker results started with numeric request codes all
 * write back into dynamicInfo. The back button either saves a backup or goes on to publish, and
 * publish validates the fields before starting a preview for request 2008.
 */
package com.here.business.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ContactFieldAdapter;
import com.here.business.adapter.PublishContentAdapter;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.User;
import com.here.business.common.Navigator;
import com.here.business.component.ComponentHelper;
import com.here.business.ui.discover.DateDialog;
import com.here.business.ui.discover.OnTimeSelectedListener;
import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfoType;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.TokenStore;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.share.WXShareHelper;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.DialogHelper;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.GridViewFillHeight;
import com.here.business.widget.dragsortlistview.DragController;
import com.here.business.widget.dragsortlistview.DragMoveCallback;
import com.here.business.widget.dragsortlistview.DragSortCallback;
import com.here.business.widget.dragsortlistview.DragSortListView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 活动发布
 */
public class OpportunityActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, LoginCallback {
	// 标题
	private TextView headerTitle;
	private ImageView headerIcon;
	private TextView previewButton;

	private EditText titleEdit;

	private RelativeLayout picContainer;
	private TextView picHint;
	private ImageView picView;

	private TextView beginTimeView;
	private TextView endTimeView;
	private TextView addressView;
	private View addressContainer;

	private EditText personNumberEdit;

	private DragSortListView contentList;

	private CheckBox applyCheckBox;
	private LinearLayout applyLayout;
	private TextView applyAddView;
	private ContactFieldAdapter applyAdapter;
	private GridViewFillHeight applyGrid;

	private TextView wechatLabel;
	private View wechatIndicator;
	private TextView weiboLabel;
	private View weiboIndicator;

	/**
	 * Two-digit year, month and day, then a 24-hour time, used by refreshBeginTime and
	 * refreshEndTime.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yy年MM月dd日  HH:mm");
	/**
	 * Milliseconds per second, used by fillDefaults to scale times that look like seconds.
	 */
	private long timeUnit = 1000;
	private String defaultValue = "0";

	/**
	 * At most one date dialog is open at a time: the show methods do nothing while this is
	 * non-null, and the dismiss and cancel listeners set it back to null.
	 */
	DateDialog dateDialog;

	private ComponentHelper appComponent = ComponentHelper.getInstance();

	private IWXAPI wxApi;
	/**
	 * The object being edited; every field on screen reads from or writes into it.
	 */
	DynamicInfo dynamicInfo;
	/**
	 * Apply-form field names split from dynamicInfo.applyform; this list backs applyAdapter.
	 */
	private List<String> applyItems = new ArrayList<String>();
	PublishContentAdapter contentAdapter;
	private DragController dragController;

	/**
	 * The content block that the next picker or text-editor result applies to. When it is null, a
	 * result appends a new block instead of replacing an existing one.
	 */
	private PublishContentInfo currentContent;

	private TextWatcher personNumberWatcher = new OpportunityPersonNumberWatcher(this);

	private TextWatcher titleWatcher = new OpportunityTextWatcher(this);

	private TextWatcher textWatcher = new OpportunityTextWatcher(this);

	private DragMoveCallback dragMoveListener = new OpportunityDragMoveListener(this);

	private DragSortCallback dragDropListener = new OpportunityDragRemoveListener(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_create_opportunity);
		// Priority order: an object passed in the intent, then the saved backup, then a default
		// object. A time of 0 or 1 is replaced with the current time in seconds.
		dynamicInfo = readIntentInfo();
		if (dynamicInfo == null) {
			dynamicInfo = loadBackup(this);
			if (dynamicInfo != null && dynamicInfo.time <= 1) {
				dynamicInfo.time = (System.currentTimeMillis() / 1000);
			}
		}
		if (dynamicInfo == null) {
			dynamicInfo = createDefaultInfo();
			if (dynamicInfo.time <= 1) {
				dynamicInfo.time = (System.currentTimeMillis() / 1000);
			}
		}
		// Runs before initData so the content list, time units and apply flags are already
		// normalized when the views are filled.
		fillDefaults(dynamicInfo);
	}

	private void showSaveDialog() {
		// An unsaved post (id 0) offers Cancel/Save, and Save stores a backup and closes the
		// screen. An existing post offers Cancel/Preview-publish, which runs publish instead.
		if (dynamicInfo.id == 0) {
			DialogHelper.showConfirmDialog(this, "是否保存信息?", "取消", "保存",
					new OnClickConfirm());
		} else {
			DialogHelper.showConfirmDialog(this, "是否保存信息?", "取消", "预览发布",
					new OnClickBack());
		}
	}

	private void refreshShareState() {
		// Selected share targets get the highlight color and a fully opaque indicator. Unselected
		// ones get the normal color and 30% opacity.
		wechatLabel.setTextColor(getResources().getColor(
				dynamicInfo.wx ? R.color.login_second_color
						: R.color.main_text_color));
		weiboLabel.setTextColor(getResources().getColor(
				dynamicInfo.wb ? R.color.login_second_color
						: R.color.main_text_color));
		wechatIndicator.setAlpha(dynamicInfo.wx ? 1 : 0.3f);
		weiboIndicator.setAlpha(dynamicInfo.wb ? 1 : 0.3f);
	}

	public void checkWeiboLogin() {
		Map<String, String> sinaLoginInfo = new HashMap<String, String>();

		User loginUser = AppContext.getInstance().getLoginUser();
		// Reads the Weibo token that onSuccess stored as JSON under the keys platToken,
		// platExpiresIn and platId. If the token is still valid, Weibo sharing is switched on
		// without a new login; otherwise, or if nothing is stored, WeiboHelper.login runs and
		// onSuccess continues the flow.
		if ((!StringUtils.isEmpty(loginUser.getSinaJson()))) {

			sinaLoginInfo = JsonUtils.fromJson(loginUser.getSinaJson(),
					new OpportunityMapTypeToken(this));
			String platToken = sinaLoginInfo.get("platToken");
			String platExpiresIn = sinaLoginInfo.get("platExpiresIn");
			String platId = sinaLoginInfo.get("platId");
			Oauth2AccessToken accessToken = new Oauth2AccessToken();
			accessToken.setToken(platToken);
			accessToken.setExpiresTime(Long.valueOf(platExpiresIn));
			accessToken.setUid(platId);

			if (accessToken.isSessionValid()) {
				dynamicInfo.wb = (true);
				refreshShareState();
				return;
			} else {
				WeiboHelper.login(this, this);
				return;
			}
		}
		WeiboHelper.login(this, this);

	}

	private void shareToWeixin() {
		// Weibo sharing needs a login, but WeChat sharing only needs the app to be installed;
		// without it the flag stays false and a toast is shown.
		if (!wxApi.isWXAppInstalled()) {
			Navigator.showToast(this,
					getString(R.string.wx_not_installed));
			return;
		}
		dynamicInfo.wx = (true);
		refreshShareState();
	}

	@Override
	protected void initData() {
		// Reads dynamicInfo, so initView must already have run.
		this.findViewById(R.id.back_btn).setOnClickListener(this);

		findViewById(R.id.next_btn).setOnClickListener(this);

		headerIcon = (ImageView) findViewById(R.id.header_icon);
		headerIcon.setVisibility(View.VISIBLE);
		headerIcon.setImageResource(R.drawable.ic_invitehd);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setVisibility(View.VISIBLE);
		headerTitle.setText(R.string.invitehd_title);
		previewButton = (TextView) findViewById(R.id.right_btn);
		previewButton.setVisibility(View.VISIBLE);
		previewButton.setText("预览发布");
		previewButton.setTextColor(getResources().getColor(R.color.title_blue));
		
		titleEdit = (EditText) findViewById(R.id.title_edit);
		titleEdit.addTextChangedListener(titleWatcher);

		picContainer = (RelativeLayout) findViewById(R.id.pic_container);
		picContainer.setOnClickListener(this);
		picHint = (TextView) findViewById(R.id.pic_hint);
		picView = (ImageView) findViewById(R.id.pic_view);

		beginTimeView = (TextView) findViewById(R.id.start_time);
		beginTimeView.setOnClickListener(this);
		endTimeView = (TextView) findViewById(R.id.end_time);
		endTimeView.setOnClickListener(this);
		addressView = (TextView) findViewById(R.id.address);
		addressView.setOnClickListener(this);
		addressContainer = findViewById(R.id.address_container);
		addressContainer.setOnClickListener(this);

		personNumberEdit = (EditText) findViewById(R.id.person_number);
		personNumberEdit.addTextChangedListener(personNumberWatcher);

		contentList = (DragSortListView) findViewById(R.id.content_grid);

		// The controller acts both as the list's drag controller and as its touch listener, so
		// touches on list rows are routed into drag and remove handling.
		dragController = createDragController(contentList);

		contentList.setDragController(dragController);
		contentList.setOnTouchListener(dragController);

		// The adapter wraps dynamicInfo.content, so results that add blocks to that list only need
		// notifyDataSetChanged to appear.
		contentAdapter = new PublishContentAdapter(context,
				dynamicInfo.content);

		contentList.setOnItemClickListener(this);
		contentList.setAdapter(contentAdapter);
		contentList.setDragMoveCallback(dragMoveListener);
		contentList.setDragSortCallback(dragDropListener);

		findViewById(R.id.add_pic_content).setOnClickListener(this);
		findViewById(R.id.add_text_content).setOnClickListener(this);

		applyCheckBox = (CheckBox) findViewById(R.id.apply_checkbox);
		applyCheckBox.setOnCheckedChangeListener(this);

		applyLayout = (LinearLayout) findViewById(R.id.apply_layout);
		applyAddView = (TextView) findViewById(R.id.apply_add);
		applyAddView.setOnClickListener(this);
		applyGrid = (GridViewFillHeight) findViewById(R.id.apply_grid);
		applyGrid.setOnItemClickListener(this);

		findViewById(R.id.apply_need_check).setOnClickListener(this);
		findViewById(R.id.apply_no_check).setOnClickListener(this);

		findViewById(R.id.wechat_container).setOnClickListener(this);
		wechatLabel = (TextView) findViewById(R.id.wechat_label);
		wechatIndicator = findViewById(R.id.wechat_indicator);
		findViewById(R.id.weibo_container).setOnClickListener(this);
		weiboLabel = (TextView) findViewById(R.id.weibo_label);
		weiboIndicator = findViewById(R.id.weibo_indicator);

		((TextView) findViewById(R.id.btn_right_btn)).setText(R.string.preview);
		// Fills the views only after all listeners are attached, so filling the text fields and
		// the checkbox goes through the same listeners as user edits.
		loadData();
	}

	@Override
	protected void initListener() {
		// The same id is used both to create the API object and to register the app.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		WXShareHelper.getApi(this);
	}

	/**
	 * Copies dynamicInfo into the views. It must run after initData has found the views and only
	 * once, because applyItems is appended to without being cleared.
	 */
	private void loadData() {
		refreshShareState();
		int i = 0;
		titleEdit.setText(dynamicInfo.title);

		refreshPicture();
		refreshBeginTime();
		refreshEndTime();
		addressView.setText(dynamicInfo.address);

		// A count of 0 shows an empty field rather than "0".
		personNumberEdit
				.setText(dynamicInfo.pernumber == 0 ? "" : dynamicInfo.pernumber
						+ "");

		// setChecked calls onCheckedChanged only when the state actually changes, and that
		// callback is what shows or hides applyLayout.
		applyCheckBox.setChecked(1 == dynamicInfo.needapply);
		if (!StringUtils.isEmpty(dynamicInfo.applyform)) {
			// The apply form is stored as names separated by single spaces; for example, "name
			// phone" becomes the two items "name" and "phone".
			String[] items = dynamicInfo.applyform.split(" ");
			if (items != null) {
				for (; i < items.length; i++) {
					applyItems.add(items[i]);
				}
			}
		}
		applyAdapter = new ContactFieldAdapter(this, applyItems);
		applyGrid.setAdapter(applyAdapter);

		refreshApplyCheck();
	}

	class OnClickBack implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			publish();
		}

	}

	class OnClickConfirm implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			syncApplyForm();
			saveBackup(OpportunityActivity.this, dynamicInfo);
			finish();
		}

	}

	/**
	 * applycheck 0 highlights "no review" and 1 highlights "needs review". Any other value, such
	 * as the 2 set when no application is needed, leaves the views as they are.
	 */
	private void refreshApplyCheck() {
		if (dynamicInfo.applycheck == 0) {
			((TextView) findViewById(R.id.apply_no_check_text))
					.setTextColor(getResources().getColor(
							R.color.check_selected_color));

			((TextView) findViewById(R.id.apply_need_check_text))
					.setTextColor(getResources().getColor(
							R.color.check_normal_color));

			findViewById(R.id.apply_no_check_indicator)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.apply_need_check_indicator).setVisibility(
					View.GONE);
		} else if (1 == dynamicInfo.applycheck) {
			((TextView) findViewById(R.id.apply_need_check_text))
					.setTextColor(getResources().getColor(
							R.color.check_selected_color));

			((TextView) findViewById(R.id.apply_no_check_text))
					.setTextColor(getResources().getColor(
							R.color.check_normal_color));

			findViewById(R.id.apply_need_check_indicator).setVisibility(
					View.VISIBLE);
			findViewById(R.id.apply_no_check_indicator)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Times are held in milliseconds here. Zero or a negative value means unset and shows as
	 * empty.
	 */
	final void refreshBeginTime() {
		if (dynamicInfo.begintime <= 0) {
			beginTimeView.setText("");
		} else
			beginTimeView.setText(dateFormat.format(new Date(
					dynamicInfo.begintime)));
	}

	final void refreshEndTime() {
		if (dynamicInfo.endtime <= 0) {
			endTimeView.setText("");
		} else
			endTimeView
					.setText(dateFormat.format(new Date(dynamicInfo.endtime)));
	}

	/**
	 * With no start time yet, the dialog opens at the current time.
	 */
	private void showBeginDatePicker() {
		long time = dynamicInfo.begintime;

		if (time == 0) {
			time = (new Date().getTime());
		}
		if (dateDialog == null) {

			dateDialog = new DateDialog(this, time)
					.setOnDateSetListener(new OnBeginTimeListener());
			dateDialog
					.setOnDismissListener(new BeginTimeDismissListener(this));
			dateDialog.setOnCancelListener(new BeginTimeCancelListener(this));
			dateDialog.show();
		}
	}

	private void showEndDatePicker() {
		long endTime = dynamicInfo.endtime;

		if (endTime == 0) {
			endTime = new Date().getTime();
		}

		if (dateDialog == null) {

			dateDialog = new DateDialog(this, endTime)
					.setOnDateSetListener(new OnEndTimeListener());
			dateDialog.setOnDismissListener(new EndTimeDismissListener(this));
			dateDialog.setOnCancelListener(new EndTimeCancelListener(this));

			dateDialog.show();
		}
	}

	class BeginTimeDismissListener implements OnDismissListener {

		public BeginTimeDismissListener(OpportunityActivity opportunityActivity) {
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			dateDialog = null;
		}
	}

	class EndTimeDismissListener implements OnDismissListener {

		public EndTimeDismissListener(OpportunityActivity opportunityActivity) {
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			dateDialog = null;
		}
	}

	class BeginTimeCancelListener implements OnCancelListener {

		public BeginTimeCancelListener(OpportunityActivity opportunityActivity) {
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			dateDialog = null;
		}
	}

	class EndTimeCancelListener implements OnCancelListener {

		public EndTimeCancelListener(OpportunityActivity opportunityActivity) {
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			dateDialog = null;
		}
	}

	class OnBeginTimeListener implements OnTimeSelectedListener {

		@Override
		public void onTimeSelected(long time) {
			// A start time earlier than now is rejected with a toast and the previous value is
			// kept.
			if (time < new Date().getTime()) {
				Navigator.showToast(context,
						"活动的开始时间必须大于当前的时间");
				return;
			}

			dynamicInfo.begintime = time;
			refreshBeginTime();
		}

	}

	class OnEndTimeListener implements OnTimeSelectedListener {

		@Override
		public void onTimeSelected(long time) {
			// Only checked against the current start time, so while the start is still 0 any end
			// time passes here. publish checks both times again.
			if (time < dynamicInfo.begintime) {
				Navigator.showToast(context,
						"活动时间安排不正确");
				return;
			}

			dynamicInfo.endtime = time;
			refreshEndTime();
		}

	}

	private void placeholder() {
	}

	/**
	 * Only a null object is skipped. Afterwards the content list holds at least one block; an
	 * empty list gets a single empty text block, so the list is never blank.
	 */
	private void fillDefaults(DynamicInfo info) {
		if (info != null) {
			if (info.content == null) {
				info.content = new ArrayList<PublishContentInfo>();
			}
			if (info.content.size() == 0) {
				PublishContentInfo content = new PublishContentInfo();
				content.type = PublishContentInfoType.TEXT.type;
				content.value = "";
				info.content.add(content);
			}
			// needapply is reduced to 0 or 1; any non-zero value means 1.
			if (dynamicInfo.needapply != 0
					&& 1 != dynamicInfo.needapply) {
				dynamicInfo.needapply = 1;
			}

			// applycheck values other than 0 and 1 become 1, unless needapply is 0, in which case
			// the step further down sets it to 2.
			if (dynamicInfo.applycheck != 1
					&& dynamicInfo.applycheck != 0) {
				dynamicInfo.applycheck = 1;
			}

			// times small enough to be in seconds are converted to milliseconds
			if (dynamicInfo.begintime > 0) {

				// Values up to 10,000,000,000 are taken as seconds. For example, 1,700,000,000
				// becomes 1,700,000,000,000 ms, while a value already in milliseconds is above the
				// limit and left unchanged.
				if (dynamicInfo.begintime <= 10000000000l) {
					dynamicInfo.begintime = dynamicInfo.begintime * timeUnit;
				}
			} else {
				dynamicInfo.begintime = 0;
			}

			if (dynamicInfo.endtime > 0) {
				if (dynamicInfo.endtime <= 10000000000l) {
					dynamicInfo.endtime = dynamicInfo.endtime * timeUnit;
				}
			} else {
				dynamicInfo.endtime = 0;
			}

			// Without an application step, the form is cleared and applycheck is set to 2, which
			// refreshApplyCheck ignores.
			if (dynamicInfo.needapply == 0) {
				dynamicInfo.applyform = "";
				dynamicInfo.applycheck = 2;
			}
			// A missing cid is built from the device id followed by the current time in seconds.
			if (StringUtils.isEmpty(dynamicInfo.cid)) {
				dynamicInfo.cid = (deviceId + (System.currentTimeMillis() / 1000));
			}
		}
	}

	private DynamicInfo createDefaultInfo() {
		DynamicInfo dynamicInfo = new DynamicInfo();
		dynamicInfo.needapply = (1);
		dynamicInfo.type = (20002);
		return dynamicInfo;
	}

	/**
	 * Returns null when nothing is stored or the stored text does not parse. Type 20002 is forced,
	 * matching createDefaultInfo.
	 */
	public static DynamicInfo loadBackup(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"SP", context.MODE_PRIVATE);
		DynamicInfo info = JsonUtils.fromJson(sp.getString("jiyuhd_back", ""),
				DynamicInfo.class);
		if (info != null) {
			info.type = 20002;
		}
		return info;
	}

	/**
	 * A null info stores an empty string. commit writes synchronously, so the backup is on disk
	 * before the finish() calls that follow it.
	 */
	public static void saveBackup(Context context, DynamicInfo info) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"SP", context.MODE_PRIVATE).edit();
		editor.putString(
				"jiyuhd_back",
				info == null ? ("") : (JsonUtils.toJson(info)));
		editor.commit();
	}

	private void pickPicture() {
		// Starts the location picker with request code 10. Its result in onActivityResult sets the
		// address and coordinates.
		ActivityLauncher.startLocationPicker(this, 10, 1, false);
	}

	private void refreshPicture() {
		// The hint stays visible until a picture path exists; a loaded picture hides it.
		if (StringUtils.isEmpty(dynamicInfo.pic)) {
			picHint.setVisibility(View.VISIBLE);
		} else {
			ImageLoadHelper.displayImageOrUri(dynamicInfo.pic, picView, 0);
			picHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure with a toast: poster, title,
	 * start time (set and not in the past), end time (set and not before start), address, and a
	 * person count from 1 to 100000. The apply form is synced first, and the title and address are
	 * read from their views.
	 */
	final void publish() {
		syncApplyForm();
		if (appComponent.isBlank(dynamicInfo.pic)) {
			Navigator.showToast(this, "活动海报不可为空");
			return;
		}
		dynamicInfo.title = (titleEdit.getText().toString());
		if (appComponent.isBlank(dynamicInfo.title)) {
			Navigator.showToast(this, "活动名称不可为空");
			return;
		}
		if (dynamicInfo.begintime == 0) {
			Navigator.showToast(this, "活动时间安排不可为空");
			return;
		}

		if (dynamicInfo.begintime < new Date().getTime()) {
			Navigator.showToast(this, "活动的开始时间必须大于当前的时间");
			return;
		}

		if (dynamicInfo.endtime == 0) {
			Navigator.showToast(this, "活动时间安排不可为空");
			return;

		}

		if (dynamicInfo.endtime < dynamicInfo.begintime) {
			Navigator.showToast(this, "活动时间安排不正确");
			return;
		}
		dynamicInfo.address = (addressView.getText().toString());
		if (StringUtils.isEmpty(dynamicInfo.address)) {
			Navigator.showToast(this, "活动地点不能为空");
			return;

		}

		if (dynamicInfo.pernumber < 1 || dynamicInfo.pernumber > 100000) {
			Navigator.showToast(this, "活动人数必须在1-100000人");
			return;
		}

		// When no application is needed, the form and review flag are cleared before preview. The
		// value here is 0, not the 2 that fillDefaults uses.
		if (dynamicInfo.needapply == 0) {
			dynamicInfo.applyform = "";
			dynamicInfo.applycheck = 0;
		}
		dynamicInfo.pic_num = 0;
		// Items whose adapter view type is 1 are counted as pictures.
		for (int i = 0; i < contentList.getAdapter().getCount(); i++) {
			int type = contentList.getAdapter().getItemViewType(i);
			if (type == 1) {
				dynamicInfo.pic_num++;
			}
		}
		User user = appContext.getLoginUser();
		dynamicInfo.setName(user.getName());
		dynamicInfo.setPost(user.getPost());
		dynamicInfo.uid = (!TextUtils.isEmpty(deviceId) ? Integer
				.parseInt(deviceId) : 0);
		// Request 2008 comes back through onActivityResult, which closes this screen when the
		// preview returns -1 (RESULT_OK).
		ActivityLauncher.startPreview(context, dynamicInfo, 2008);
	}

	/**
	 * Copies the adapter's current form back into dynamicInfo; the save and publish paths call
	 * this before using the object.
	 */
	final void syncApplyForm() {
		dynamicInfo.applyform = applyAdapter.getApplyForm()
				.toString();
	}

	private DynamicInfo readIntentInfo() {
		DynamicInfo dynamic = null;
		Intent intent = getIntent();
		if (intent != null) {
			// The extra is turned into JSON and parsed back, and the activity edits the parsed
			// result.
			dynamic = (DynamicInfo) intent
					.getSerializableExtra("OPPORTUNITY_BEAN");
			if (dynamic != null) {
				String json = JsonUtils.toJson(dynamic);
				dynamic = JsonUtils.fromJson(json, DynamicInfo.class);
			}
		}
		return dynamic;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Location result: a blank name keeps the old address. Coordinates are applied only when
		// the "lat" extra holds exactly two values, latitude then longitude.
		case 10: {
			if (resultCode == RESULT_OK && intent != null) {

				String name = intent.getStringExtra("name");

				if (!appComponent.isBlank(name)) {
					dynamicInfo.address = name;
				}
				addressView.setText(dynamicInfo.address);
				double[] latlng = intent.getDoubleArrayExtra("lat");
				if (latlng != null && latlng.length == 2) {
					dynamicInfo.lat = latlng[0];
					dynamicInfo.lng = latlng[1];
				}
			}
			break;
		}

		case 9997: {
			if (resultCode == RESULT_OK && intent != null) {
				List<String> ims = intent.getStringArrayListExtra("uris");
				if (ims != null && ims.size() > 0) {
					try {

						// Only the first picked image is used. Paths that do not start with a
						// local-storage prefix (/storage/, /system, /mnt or file:/) are rejected
						// with a toast.
						String temPic = ims.get(0);
						if (!appComponent.isBlank(temPic)) {
							if (!temPic.startsWith("/storage/")
									&& !temPic.startsWith("/system")
									&& !temPic.startsWith("/mnt")
									&& !temPic.startsWith("file:/")) {
								Navigator.showToastResource(this,
										R.string.load_local_image_failure);
								break;
							}
							dynamicInfo.pic = temPic;
							refreshPicture();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		// Camera result for the poster: the picture is read from the URI that InfoMethod saved,
		// not from the result intent.
		case 9996: {
			try {
				if (resultCode == RESULT_OK && appComponent.getInfoMethod() != null && InfoMethod.getSavedCameraUri(this) != null) {
					String temPic = InfoMethod.getSavedCameraUri(this).toString();
					dynamicInfo.pic = temPic;
					refreshPicture();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		// Text-editor result: with no current block a new text block is appended; otherwise the
		// block being edited gets the new text. An empty result still replaces the text.
		case 10035: {
			if (resultCode == RESULT_OK) {
				if (intent.getExtras() != null) {
					String text = intent.getExtras().getString("content", "");
					if (currentContent == null) {
						currentContent = new PublishContentInfo();
						currentContent.type = (PublishContentInfoType.TEXT.type);
						dynamicInfo.content.add(currentContent);
					}
					currentContent.value = text;

					contentAdapter.notifyDataSetChanged();
				}
			}
			break;
		}


		case 2008:
			if (-1 == resultCode)
				finish();
			break;
		// Address-editor result: the returned text becomes the address as-is, even when empty.
		case 11:
			if (resultCode == RESULT_OK) {
				if (intent.getExtras() != null) {
					String text = intent.getExtras().getString("content", "");
					dynamicInfo.address = text;

					addressView.setText(dynamicInfo.address);
				}
			}
			break;
		// Camera result for a content picture: it replaces the block being edited, or is appended
		// as a new picture block when none is selected.
		case 99:

			try {
				if (resultCode == RESULT_OK && appComponent.getInfoMethod() != null && InfoMethod.getSavedCameraUri(this) != null) {
					String temPic = InfoMethod.getSavedCameraUri(this).toString();
					if (currentContent == null) {
						currentContent = new PublishContentInfo();
						currentContent.type = (PublishContentInfoType.PIC.type);
						dynamicInfo.content.add(currentContent);
					}
					currentContent.value = temPic;

					contentAdapter.notifyDataSetChanged();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 100:
			if (resultCode == RESULT_OK && intent != null) {
				List<String> ims = intent.getStringArrayListExtra("uris");
				if (ims != null) {
					try {
						if (ims.size() > 0) {
							Iterator<String> iterator = ims.iterator();
							int count = 0;
							while (true) {
								if (iterator.hasNext()) {
									String temPic = iterator.next();
									try {
										if (!StringUtils.isEmpty(temPic)) {
											if (!temPic.startsWith("/storage/")
													&& !temPic.startsWith("/system")
													&& !temPic.startsWith("/mnt")
													&& !temPic.startsWith("file:/")) {
												if (currentContent != null) {
													Navigator.showToastResource(this,
															R.string.load_local_image_failure);
													break;
												}
												continue;
											}
											if (currentContent == null) {
												currentContent = new PublishContentInfo();
												currentContent.type = (PublishContentInfoType.PIC.type);
												currentContent.value = temPic;
												dynamicInfo.content.add(currentContent);
												++count;
												// Reset after each append so the next path also
												// takes the append branch.
												currentContent = null;
												continue;
											}
											currentContent.value = temPic;
											contentAdapter.notifyDataSetChanged();
											break;
										}
									} catch (Exception e) {
										e.printStackTrace();
										continue;
									}
								}
								contentAdapter.notifyDataSetChanged();
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		// Weibo login results are passed on to WeiboHelper, which ends in onSuccess through
		// LoginCallback.
		case 32973:
			WeiboHelper.onActivityResult(this, requestCode, resultCode, intent);
			break;
		}
	}

	private void removeApplyItem(int index) {
		applyAdapter.toggleItem(index);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		// Tapping an apply-form field toggles it in the adapter.
		case R.id.apply_grid: {
			removeApplyItem(position);
			break;
		}

		case R.id.content_grid: {
			// The tapped block becomes currentContent, so the editor or camera result replaces
			// this block instead of adding one.
			currentContent = contentAdapter.getContentInfo(position);

			PublishContentInfoType type = PublishContentInfoType.getType(currentContent.type);
			if (PublishContentInfoType.TEXT == type) {
				System.out.println(currentContent.value+"    ddddddddddddd==");
				ActivityLauncher.startGroupModify(OpportunityActivity.this,  currentContent.value == null ? "" : currentContent.value.toString());
			} else if (PublishContentInfoType.PIC == type) {
				appComponent
						.getInfoMethod()
						.createDefaultPickerDialog(OpportunityActivity.this, 99)
						.show();
			}

			break;
		}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores 1 or 0 and shows the apply settings only when checked.
		dynamicInfo.needapply = isChecked ? (1) : (0);
		applyLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.option_btn: {
			placeholder();
			break;
		}
		case R.id.back_btn: {
			showSaveDialog();
			break;
		}
		case R.id.next_btn: {
			publish();
			break;

		}
		case R.id.pic_container:
			// Poster picker uses request 9996, handled as a camera result in onActivityResult.
			appComponent.getInfoMethod()
					.createDefaultPickerDialog(this, 9996).show();
			break;
		case R.id.start_time:
			showBeginDatePicker();
			break;
		case R.id.end_time:
			showEndDatePicker();
			break;
		case R.id.apply_need_check:
			dynamicInfo.applycheck = 1;
			refreshApplyCheck();
			break;
		case R.id.apply_no_check:
			dynamicInfo.applycheck = 0;
			refreshApplyCheck();
			break;
		case R.id.wechat_container:
			if (dynamicInfo.wx) {
				dynamicInfo.wx = (false);
				refreshShareState();
			} else {
				shareToWeixin();
			}
			break;
		case R.id.weibo_container:
			if (dynamicInfo.wb) {
				dynamicInfo.wb = false;
				refreshShareState();
			} else {
				checkWeiboLogin();
			}
			break;
		case R.id.address_container:
			pickPicture();
			break;
		case R.id.address:
			ActivityLauncher.startAddressEdit(OpportunityActivity.this,
					dynamicInfo.address, 11);
			break;
		case R.id.add_pic_content: {
			currentContent = null;
			// Pictures are limited to 30 in total. The picker is asked for only the remaining
			// room; for example, 26 existing pictures leave 4. currentContent is cleared first so
			// results are appended.
			int totals = 0;
			for (int i = 0; i < contentList.getAdapter().getCount(); i++) {
				int type = contentList.getAdapter().getItemViewType(i);
				if (type == 1) {
					totals++;
				}
			}
			if(totals>=30){
				UIUtils.showToast("最多可以添加30张照片");
				return;
			}
			
			
			appComponent.getInfoMethod().createPickerDialog(this, 99,30-totals).show();
			break;
		}
		case R.id.add_text_content: {
			
			// Items whose view type is 2 are counted as text blocks, and the scan stops at the
			// first one with a null or empty value. That block is reopened in the editor rather
			// than adding another empty block.
			int total=0;
			PublishContentInfo libc=null;
			for (int i = 0; i < contentList.getAdapter().getCount(); i++) {
				int temType = contentList.getAdapter().getItemViewType(i);
				
				if (temType == 2) {
					++total;
					libc = (PublishContentInfo) contentList.getAdapter().getItem(i);
					if (libc != null&& libc.value==null||"".equals(libc.value)) {
						
						break;
					}else{
						libc=null;
					}
				}
			}
			
			if(libc!=null){
				currentContent =libc;
				ActivityLauncher.startGroupModify(OpportunityActivity.this,  libc.value == null ? "" : libc.value.toString());
			}else{
			
			// A new text block is refused only when the list already holds at least 30 items and
			// at least 30 of them are text.
			if(contentList.getAdapter().getCount()>=30&&total>=30){
				UIUtils.showToast("最多只能插入30个文字模块");
				return;
			}
			currentContent=null;
			ActivityLauncher.startGroupModify(OpportunityActivity.this,  "");
			}
			break;
		}
		case R.id.dialog_save_btn:
			syncApplyForm();
			saveBackup(this, dynamicInfo);
			finish();
			break;
		case R.id.dialog_cancel_btn:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess() {
		dynamicInfo.wb = (true);
		refreshShareState();
		Oauth2AccessToken accessToken = TokenStore.load(this);
		try {
			String CLIENT_ID = accessToken.getUid();
			String token = accessToken.getToken();
			String expires_in = accessToken.getExpiresTime() + "";
			Map<String, String> sinaMap = new HashMap<String, String>();

			sinaMap.put("platId", CLIENT_ID);
			sinaMap.put("platToken", token);
			sinaMap.put("platExpiresIn", expires_in);

			User loginUser = appContext.getLoginUser();
			loginUser.setSinaJson(JsonUtils.toJson(sinaMap));

			appContext.saveLoginUser(loginUser);
		} catch (Exception e) {
		}
	}

	/**
	 * Dragging starts from the normal_bg_layout handle and flinging from the order_num handle.
	 * Both sorting and removal are enabled, and the moves are reported to the drag callbacks set
	 * in initData.
	 */
	public DragController createDragController(DragSortListView sortListView) {
		DragController dragController = new DragController(sortListView);
		dragController
				.setDragHandleId(R.id.normal_bg_layout);
		dragController.setFlingHandleId(R.id.order_num);
		dragController.setRemoveEnabled(true);
		dragController.setSortEnabled(true);
		dragController.setDragInitMode(0);
		dragController.setRemoveMode(0);
		return dragController;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the same save/publish dialog as the back button instead of closing
		// the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showSaveDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
