/*
 * Shows a guide screen of keyword tags that start a user search. processLogic fetches a
 * "GetStaticResource" list, and setListViewData writes its strings in order onto the TextViews
 * that AddTextView gathered from seven layouts. Tapping a tag opens SearchFriendsActivity with
 * that text and marks the tag selected while the other tags are reset. A handler message, sent 1.5
 * seconds after processLogic and after each onResume, opens a login/register popup for users who
 * are not logged in. The popup is dismissed on the back key and on destroy, and the skip button
 * goes straight to MainActivity.
 */
package com.here.business.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.component.UserService;
import com.here.business.config.Constants;
import com.here.business.dialog.LoginRegisterPopupWindow;
import com.here.business.parser.BaseParser;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.LogUtils;

import java.util.List;

import org.json.JSONException;

public class IndustryGuideActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = "IndustryGuideActivity";
	private RelativeLayout _mRl_view_01;
	private RelativeLayout _mRl_view_02;
	private RelativeLayout _mRl_view_03;
	private RelativeLayout _mRl_view_04;
	private RelativeLayout _mRl_view_05;
	private RelativeLayout _mRl_view_06;
	private RelativeLayout _mRl_view_07;
	private TextView _mRl_view_tv;

	private RelativeLayout _mRl00_iv_tiaoguo;
	private LoginRegisterPopupWindow _mLRPopupWindow;

	public static final String ISFORM = "IsForm";
	/**
	 * Set from the "IsForm" extra, default 1; only the value 2 makes a tag tap also finish this
	 * screen.
	 */
	public Integer _mIsForm = 1;

	/**
	 * Message 0 is the only case handled. It shows the login/register popup, so the send delay
	 * postpones that popup.
	 */
	private Handler popupHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				LogRegPopupWindow();
				break;
			}
		}
	};

	/**
	 * Tags in the order AddTextView adds them; index i receives the i-th string of the server
	 * result.
	 */
	public List<TextView> _mTextViewLists = ListUtils.newArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only warns here; getListViewData checks the network again and sends nothing when
		// offline.
		if (!appContext.isNetworkConnected()) {
			UIHelper.ToastMessage(this, R.string.network_not_connected);
		}
		initOnClickListener();

	}

	private void initOnClickListener() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.industry_guide_page);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		if (intent.hasExtra(ISFORM)) {
			// Without the extra, the default of 1 stays.
			_mIsForm = intent.getIntExtra(ISFORM, 1);
		}
		getListViewData();
		// onResume posts the same message, and the null/isShowing check in LogRegPopupWindow keeps
		// a second pending message from opening another popup.
		popupHandler.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	protected void findViewById() {
		_mRl_view_01 = (RelativeLayout) findViewById(R.id.rl_view_01);
		_mRl_view_02 = (RelativeLayout) findViewById(R.id.rl_view_02);
		_mRl_view_03 = (RelativeLayout) findViewById(R.id.rl_view_03);
		_mRl_view_04 = (RelativeLayout) findViewById(R.id.rl_view_04);
		_mRl_view_05 = (RelativeLayout) findViewById(R.id.rl_view_05);
		_mRl_view_06 = (RelativeLayout) findViewById(R.id.rl_view_06);
		_mRl_view_07 = (RelativeLayout) findViewById(R.id.rl_view_07);

		_mRl00_iv_tiaoguo = (RelativeLayout) findViewById(R.id.rl00_iv_tiaoguo);
		_mRl00_iv_tiaoguo.setOnClickListener(tiaoGuoClickListener(context));

		// Must run after the seven layouts are found, since it walks their children.
		AddTextView();

	}

	protected void onResume() {
		super.onResume();
		popupHandler.sendEmptyMessageDelayed(0, 1500);
	}

	protected void onDestroy() {
		popupWindowColse();
		super.onDestroy();
	}

	public void popupWindowColse() {
		try {
			// Any exception thrown while dismissing is only logged.
			if (_mLRPopupWindow != null && !mActivity.isFinishing()) {
				_mLRPopupWindow.dismissClose();
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
	}

	public void LogRegPopupWindow() {
		try {
			UserService mUserService = new UserService(context);
			// Logged-in users never get the popup.
			if (!mUserService.isLogin()) {
				if (_mLRPopupWindow == null || !_mLRPopupWindow.isShowing()) {
					// When this activity sits inside a parent activity, the popup is built on the
					// parent, and mActivity keeps pointing at the parent afterwards.
					if (mActivity.getParent() != null) {
						mActivity = mActivity.getParent();
					}
					// This activity is handed to the popup, and onClick below handles the
					// btn_register and btn_login ids.
					_mLRPopupWindow = new LoginRegisterPopupWindow(mActivity,
							this);
					// Anchored at the bottom centre of main_linear_listview with a vertical offset
					// of 20 pixels.
					_mLRPopupWindow.showAtLocation(
							(View) findViewById(R.id.main_linear_listview),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("" + e);
		}
	}

	private void getListViewData() {
		if (appContext.isNetworkConnected()) {
			RequestVo vo = new RequestVo();
			RequestVo.context = context;
			vo.requestUrl = "https://api.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("GetStaticResource");

			// Parameter order: API version, app constant, device IMEI, platform, token, user id,
			// then the fixed value 3.
			Object[] params = new Object[] { "5.2", Constants.APP,
					getDeviceInfo().mIMEI, "android",
					appContext.getLoginInfo().getToken(),
					appContext.getLoginInfo().getUid(), 3 };
			jsonFactory.setParams(params);
			vo.requestJsonFactory = jsonFactory;
			super.getDataFromServer(vo, new DataCallback<String>() {

				@Override
				public void processData(String result,
						boolean isSuccess) {
					try {
						// Tags are filled only when checkRresult accepts the response; on a
						// JSONException the error is logged and the tags keep their current text.
						if (BaseParser.checkRresult(result)) {
							String[] resArrayTmp = JSONUtils.getStringArray(
									result, "result", new String[0]);

							LogUtils.d("resArrayTmp:" + resArrayTmp.length);
							setListViewData(resArrayTmp);

						}
					} catch (JSONException e) {
						LogUtils.d(TAG, e.getMessage());
					}
				}
			});
		}
	}

	private View.OnClickListener tiaoGuoClickListener(final Context context) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,MainActivity.class);
				startActivity(intent);
				finish();
			}
		};

	}

	private View.OnClickListener searchClickListener(final Context context,
			final String txt, final TextView textView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped tag is set to the selected background before the search starts, and
				// it stays that way because setBackground resets every tag except this one.
				textView.setBackgroundResource(R.drawable.fw_default_selected);
				Intent intent = new Intent(context, SearchFriendsActivity.class);
				intent.putExtra("title", txt);
				intent.putExtra("key", txt);
				intent.putExtra("type", "search_users");
				intent.putExtra("isFirstRun", "1");
				startActivity(intent);
				setBackground(textView);
				// Opened with IsForm 2, this screen closes after launching the search; otherwise
				// it stays underneath.
				if(_mIsForm == 2) {
					finish();
				}
			}
		};

	}

	/**
	 * Compares with equals and gives every tag other than the given one the default background.
	 */
	public void setBackground(TextView textView) {
		for (int i = 0; i < _mTextViewLists.size(); i++) {
			if (!_mTextViewLists.get(i).equals(textView)) {
				_mTextViewLists.get(i).setBackgroundResource(
						R.drawable.fw_default_select);
			}
		}
	}

	/**
	 * Strings beyond the number of tags are dropped, and tags without a string keep their text and
	 * get no listener. For example, 10 strings and 8 tags fill tags 0 to 7 and ignore the last
	 * two.
	 */
	public void setListViewData(String[] resArrayTmp) {
		for (int i = 0; i < resArrayTmp.length; i++) {
			if (_mTextViewLists.size() > i) {
				_mTextViewLists.get(i).setText(resArrayTmp[i]);
				_mTextViewLists.get(i).setOnClickListener(
						searchClickListener(this, resArrayTmp[i],
								_mTextViewLists.get(i)));
			}
		}
	}

	/**
	 * Collects direct TextView children in the layout order 07, 06, 05, 04, 03, 01, 02, and that
	 * order decides which tag each server string lands on. Children of other types, and views
	 * nested deeper, are skipped.
	 */
	public void AddTextView() {
		int childCount07 = _mRl_view_07.getChildCount();
		for (int i = 0; i < childCount07; i++) {
			if (_mRl_view_07.getChildAt(i) instanceof TextView) {
				_mTextViewLists.add((TextView) _mRl_view_07.getChildAt(i));
				LogUtils.d("_mTextViewLists:" + _mTextViewLists.size());
			}
		}
		int childCount06 = _mRl_view_06.getChildCount();
		for (int i = 0; i < childCount06; i++) {
			if (_mRl_view_06.getChildAt(i) instanceof TextView) {
				_mTextViewLists.add((TextView) _mRl_view_06.getChildAt(i));
			}
		}
		int childCount05 = _mRl_view_05.getChildCount();
		for (int i = 0; i < childCount05; i++) {
			if (_mRl_view_05.getChildAt(i) instanceof TextView) {
				_mTextViewLists.add((TextView) _mRl_view_05.getChildAt(i));
			}
		}
		int childCount04 = _mRl_view_04.getChildCount();
		for (int i = 0; i < childCount04; i++) {
			if (_mRl_view_04.getChildAt(i) instanceof TextView) {
				_mTextViewLists.add((TextView) _mRl_view_04.getChildAt(i));
			}
		}
		int childCount03 = _mRl_view_03.getChildCount();
		for (int i = 0; i < childCount03; i++) {
			if (_mRl_view_03.getChildAt(i) instanceof TextView) {
				_mTextViewLists.add((TextView) _mRl_view_03.getChildAt(i));
			}
		}
		int childCount01 = _mRl_view_01.getChildCount();
		for (int i = 0; i < childCount01; i++) {
			if (_mRl_view_01.getChildAt(i) instanceof TextView) {
				_mTextViewLists.add((TextView) _mRl_view_01.getChildAt(i));
			}
		}
		int childCount02 = _mRl_view_02.getChildCount();
		for (int i = 0; i < childCount02; i++) {
			if (_mRl_view_02.getChildAt(i) instanceof TextView) {
				_mTextViewLists.add((TextView) _mRl_view_02.getChildAt(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Register and login both open LoginActivity and differ only in the "type" extra: 2 here
		// and 3 below.
		case R.id.btn_register: {// 注册
			Intent rintent = new Intent(context, LoginActivity.class);
			rintent.putExtra("type", 2);
			context.startActivity(rintent);
			break;
		}
		case R.id.btn_login: {// 登录
			Intent lintent = new Intent(context, LoginActivity.class);
			lintent.putExtra("type", 3);
			context.startActivity(lintent);
			break;
		}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Runs for both the press and release events of the back key; the event then goes on to
		// the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			popupWindowColse();
		}
		return super.dispatchKeyEvent(event);
	}

}
