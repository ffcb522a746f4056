/*
 * Shows a paged list of content blocks fetched through the remote JSON method "GetNewRootView" in
 * an XListView under a quick-return header. Pull-to-refresh resets the page offset, and load-more
 * advances it by 20. The first page is cached on disk and can be read back on later starts.
 * Alongside the list, it shows a login/register popup to users who are not logged in, reacts to
 * login, logout and refresh broadcasts, and binds a Sina Weibo account once authorization
 * completes. The shared `skip` offset decides which page is requested, whether the response is
 * cached and whether the search hint is refreshed.
 */
package com.here.business.ui.haveveins;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.HaveveinListAdapter;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.IntentHelper;
import com.here.business.common.UIHelper;
import com.here.business.component.UserService;
import com.here.business.config.Constants;
import com.here.business.config.PreferenceConstants;
import com.here.business.dialog.LoginRegisterPopupWindow;
import com.here.business.parser.HaveveinParser;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.mine.PublishActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.square.SearchActivity;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.LocationUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.ServiceUtils;
import com.here.business.utils.SharedPreferencesUtil;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.quickreturnheader.ListViewScrollObserver;
import com.here.business.widget.quickreturnheader.QuickReturnHeaderHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class HaveveinActivity extends BaseActivity implements android.view.View.OnClickListener, XListView.IXListViewListener, SinaWeiboHelper.WeiboSinaAuthCallBackLisener {
	
	protected static final java.lang.String TAG = "HaveveinActivity";
	private QuickReturnHeaderHelper helper;
	public LayoutInflater _mInflater;
	public XListView _mListView;
	public HaveveinListAdapter _mAdapter;
	public HaveveinIndex _mHaveveinIndex;
	/**
	 * Page offset sent to the server. It is reset to 0 on refresh and raised by 20 per load-more,
	 * so it runs 0, 20, 40 and so on; only offset 0 writes the disk cache and updates the search
	 * hint.
	 */
	public int skip = 0;
	public View _mHeader;
	public TextView _mTitle_yijian;
	public EditText _mEtSearch;
	private RelativeLayout mRlMoreLayout;  //更多
	private InputMethodManager imm;
	//登陆 or 注册 Popupwindow 布局
	private LoginRegisterPopupWindow _mLRPopupWindow;
	
	/**
	 * Message 0 is posted from onResume and opens the login/register popup on the UI thread; any
	 * other message is ignored.
	 */
	private Handler popupHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
	            case 0:
	            	LogRegPopupWindow();
	                break;
	            default:
	                break;
            }
        }
    };

	public final int REQUESTCODE_INVCODE = 1100;
	/**
	 * Instance used by LogRegPopupWindow; onCreate checks login status with its own local instance
	 * instead.
	 */
	UserService mUserService = new UserService(this);
    
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.havevein_activity_list);
		_mInflater = LayoutInflater.from(this);
	}

	@Override
	protected void processLogic() {
		// isRefresh is false, so this call only reads the disk cache, and only when isThreeFive
		// returns false; onRefresh then starts the network request.
		getListViewData(false, false);
		onRefresh();
	}

	
	public void updateSearchHint(java.lang.String string){
		LogUtils.d("string:"+string);
		// Splits a value such as "a|b" on the pipe and logs both parts; nothing on screen is
		// changed.
		if(StringUtils.StrTxt(string) && string.contains("|")){
			java.lang.String[] strings = string.split("\\|");
			LogUtils.d("strings:"+strings[0]+","+strings[1]);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取网络状态
		if (!appContext.isNetworkConnected()) {
			UIHelper.ToastMessage(HaveveinActivity.this, R.string.network_not_connected);
		}
		
		ServiceUtils.startJiYuService(this);
		
		//判断是否已经登陆
		UserService mUserService = new UserService(HaveveinActivity.this);
		// Login info is loaded only for a logged-in user, before any request reads the token and
		// uid.
		if(mUserService.isLogin()){
			appContext.initLoginInfo();
		}
		
		initVisibility();
		initOnClickListener();
		// Registers the broadcast receiver, which onDestroy unregisters.
		initPageData();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d(TAG, "resultCode:"+resultCode +","+"requestCode:"+requestCode);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUESTCODE_INVCODE:
					//更新数据
					onRefresh();
					break;
				// Requests with this code are handed to SinaWeiboHelper, which completes
				// authorization and leads to onSinaWeiboAuthComplete.
				case 32973:
					SinaWeiboHelper.authorizeCallBack(this,requestCode, resultCode, data);
					break;
				default:
					break;
			}
		}
	}
	@Override
    protected void onResume() {
            super.onResume();
            // 1.5s后检查是否需要弹出登录框
            popupHandler.sendEmptyMessageDelayed(0, 1500);
        
    }
	
	public void LogRegPopupWindow() {
		try {
			//判断是否已经登陆
			if (!mUserService.isLogin()) {
				//判断frame层是否弹出，如果已经弹出则不进行操作
				if (_mLRPopupWindow == null || _mLRPopupWindow.isShowing() == false) {
					// When hosted inside a parent activity, the popup is built with the parent so
					// it belongs to the outer window.
					if (mActivity.getParent() != null) {
						mActivity = mActivity.getParent();
					}

					_mLRPopupWindow = new LoginRegisterPopupWindow(mActivity, this);
					// Anchored at the bottom centre of the list container and lifted 20 pixels.
					// Any exception in this method is swallowed, so a failed popup is silent.
					_mLRPopupWindow.showAtLocation((View) findViewById(R.id.main_linear_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
				}
				}
		} catch (Exception e) {
	
		}

	}
	
	private void getListViewData(final boolean addOrModify, boolean isRefresh){
		// The cache key carries offset and page size; for skip 0 it is
		// "mHHeaderRes.blockdata_0_20".
		final java.lang.String key = "mHHeaderRes.blockdata_"+skip+"_"+"20";
		try {
				// The network path needs both a connection and isRefresh; otherwise the cache is
				// read, unless isThreeFive returns true.
				if (appContext.isNetworkConnected() && isRefresh) {
					RequestVo vo = new RequestVo();
					vo.context = context;
					vo.requestUrl = "https://api.service.example/openapi";
					RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
					jsonFactory.setMethod("GetNewRootView");
				
					Object[] params = null;
					double[] jinwei = LocationUtils.getInstace(context).getLocalJingWei();
					// With a known location, the two coordinates are appended, giving 10 params
					// instead of 8. The order is: version string, app constant, IMEI, platform,
					// token, uid, page size 20, skip, then the coordinates.
					if (jinwei != null && jinwei.length > 0) {
						params = new Object[] { "5.2",
								Constants.APP,
								getDeviceInfo().mIMEI,
								"android",
								appContext.getLoginInfo().getToken(),
								appContext.getLoginInfo().getUid(),20,skip,
								jinwei[0], jinwei[1] };
					} else {
						params = new Object[] {"5.2",
								Constants.APP,
								getDeviceInfo().mIMEI,
								"android",
								appContext.getLoginInfo().getToken(),
								appContext.getLoginInfo().getUid(),20,skip};
					}
					jsonFactory.setParams(params);
					vo.requestJsonFactory = jsonFactory;
					super.getDataFromServer(vo, new DataCallback<java.lang.String>() {
						@Override
						public void processData(java.lang.String result, boolean isSuccess) {
							// Only a non-empty body is processed; isSuccess is not consulted, and
							// an empty result leaves the list unchanged.
							if (!TextUtils.isEmpty(result)) {
								//解析index
								_mHaveveinIndex = HaveveinParser.parseIndex(HaveveinActivity.this, result);
								// A parse failure or an empty block list leaves the adapter and
								// the cache untouched.
								if(_mHaveveinIndex != null && _mHaveveinIndex.blockdata != null && _mHaveveinIndex.blockdata.size() > 0){

									setListViewData(addOrModify);
									// Only the first page is written to disk. A write failure is
									// logged and does not affect the list already shown.
									if(_mHaveveinIndex.blockdata != null && skip == 0){
										try {
												appContext.setDiskCache(key,result);
										} catch (IOException e) {
											LogUtils.e("没有 SDCard setDiskCache ："+e);
										}
									}
								}
							}
						}
					});
				}else if(!isThreeFive()){
						java.lang.String cached = appContext.getDiskCache(key);
						_mHaveveinIndex = HaveveinParser.parseIndex(HaveveinActivity.this, cached);
						if(_mHaveveinIndex != null && _mHaveveinIndex.blockdata != null && _mHaveveinIndex.blockdata.size() > 0){
							setListViewData(addOrModify);
						}
				}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The parsed constant 5.2 is at least 4.1, so the preference branch is taken. A stored 0
	 * becomes 1 and a stored 1 becomes 2, both returning true, so the first two cache reads are
	 * skipped; later calls return false.
	 */
	public boolean isThreeFive(){
		double version = Double.parseDouble("5.2");
		if(version >= 4.1){
			SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
			Integer istf = sp.get(PreferenceConstants.HAVEVEIN_PARAM_KEY.ISTHREEFIVE, Integer.valueOf(0));
			if(istf == 0){
				sp.setValueInt(PreferenceConstants.HAVEVEIN_PARAM_KEY.ISTHREEFIVE, 1);
				return true;
			}else if(istf == 1){
				sp.setValueInt(PreferenceConstants.HAVEVEIN_PARAM_KEY.ISTHREEFIVE, 2);
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * The first data set creates the adapter. After that, addOrModify true appends a load-more
	 * page and false replaces the rows on refresh.
	 */
	private void setListViewData(boolean addOrModify){
			if(_mAdapter == null){
				_mAdapter = new HaveveinListAdapter(this, _mHaveveinIndex.blockdata, this);
				_mListView.setAdapter(_mAdapter);
			}else{
				if(addOrModify){
					_mAdapter.add(_mHaveveinIndex.blockdata);
				}else{
					_mAdapter.update(_mHaveveinIndex.blockdata);
				}
			}
			if(skip == 0){
				updateSearchHint(_mHaveveinIndex.newstext);
			}
	}

	@Override
	protected void findViewById() {
		FrameLayout container = (FrameLayout) findViewById(R.id.container);
		// The helper builds the list layout and the floating search header inside the container.
		// The callback reacts to scrolling and adds the list's header.
		helper = new QuickReturnHeaderHelper(context, container, R.layout.demai_xlist_layout, R.layout.main_header_in_search, new QuickReturnHeaderHelper.OnDoScroll() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState, ListViewScrollObserver listViewScrollObserver) {
				Picasso picasso = Picasso.with(context);
				// Picasso requests tagged with this context run while idle or touch-scrolling and
				// pause during a fling.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					picasso.resumeTag(context);
				}else{
					picasso.pauseTag(context);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
			@Override
			public void completeShow(View floateLayer) {
			}
			@Override
			public void completeHide(View floateLayer) {
			}
			@Override
			public void afterAddHeaderView(ListView listView) {
				// A blank 53dp header row is added at the top of the list.
				View view = new View(context);
				view.setLayoutParams(new AbsListView.LayoutParams(-1, DemaiDensityUtils.dip2px(context, 53)));
				listView.addHeaderView(view);
			}
		});
		_mListView = (XListView) findViewById(android.R.id.list);
		// Pull-to-refresh calls onRefresh, and load-more calls onLoadMore through the listener set
		// below.
		_mListView.setPullLoadEnable(false);
		_mListView.setPullRefreshEnable(true);
		_mListView.setXListViewListener(this);
		_mListView.setXPullLoadEnable(true);
		_mListView.setViewBackCompleteListener(new XListView.ViewBackCompleListener() {
			@Override
			public void onViewBackComplete() {
				// Two seconds after the list finishes springing back, the floating header is shown
				// again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						helper.showFloatLayer();
					}
				}, 2000);

			}
		});
			_mTitle_yijian = (TextView) findViewById(R.id.title_yijian);
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	private void initVisibility() {
	}

	private void initOnClickListener() {
		// Only the "more" and search header views are wired here; the other ids in onClick are
		// handled when their clicks reach this listener.
		mRlMoreLayout = (RelativeLayout) findViewById(R.id.main_head_title_more);
		mRlMoreLayout.setOnClickListener(this);
		LinearLayout mLlSearch = (LinearLayout) findViewById(R.id.main_head_title_search);
		mLlSearch.setOnClickListener(this);
	}

	private void initPageData() {
		// Starts from the first page and listens for login, logout, quit and data-refresh
		// broadcasts.
		skip = 0;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.here.message.login");
		filter.addAction("com.here.message.logout");
		filter.addAction("com.here.demai.quit");
		filter.addAction("com.here.data.Refresh");
		registerReceiver(this._mRefreshReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_search:
				UIHelper.showSearch(this.context);
				StatService.onEvent(v.getContext(), "in_search", "pass", 1);
				break;
			// Register and login both open LoginActivity; the "type" extra (2 or 3) selects the
			// mode.
			case R.id.btn_register: {
				Intent rintent = new Intent(context,LoginActivity.class);
				rintent.putExtra("type", 2);
				context.startActivity(rintent);
				break;
			}
			case R.id.btn_login: {
				Intent lintent = new Intent(context,LoginActivity.class);
				lintent.putExtra("type", 3);
				context.startActivity(lintent);
				break;
			}
			case R.id.main_head_title_ll_left:
				//跳转至超级名片
				if(appContext.isLogin()){
					UIHelper.showSuperCard(this.context,appContext.getLoginInfo().getUid());
				}else{
					UIHelper.showLogin(this.context);
				}
				StatService.onEvent(v.getContext(), "v_supercard", "pass", 1);
				break;
			case R.id.main_head_title_ll_right:
			// Both header buttons open the publish menu for logged-in users and the login screen
			// for others.
			case R.id.main_head_title_more:
				//重新发布动能
				if(appContext.isLogin()) {
					makePublishPopupWindow();
				}else{
					UIHelper.showLogin(HaveveinActivity.this.context);
				}
				StatService.onEvent(v.getContext(), "v_distribute", "pass", 1);
				break;
			case R.id.main_head_title_search:
				Intent intent = new Intent(context, SearchActivity.class);
				intent.putExtra("from", 0);
				context.startActivity(intent);
				break;
		}
	}

	@Override
	public void onRefresh() {
		LogUtils.d(TAG, "onRefresh");
		_mListView.stopLoadMore();
		_mListView.stopRefresh();
        _mListView.setFreshTime(context, "HaveveinIndexListFrushTime");
		skip = 0;
		getListViewData(false, true);
		_mListView.setSelection(0);
	}

	@Override
	public void onLoadMore() {
		//更多
		if(_mHaveveinIndex != null && _mHaveveinIndex.hasmore == 1){
			skip +=20;
			getListViewData(true, true);
		}
	}



	private BroadcastReceiver _mRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On login, the list reloads with the new token, and the popup is closed once the app
			// confirms the login.
			if ("com.here.message.login".equals(intent.getAction())) {
				onRefresh();
				if (AppContext.getApplication().isLogin()) {
					popupWindowColse();
				}
			} else if ("com.here.message.logout".equals(intent.getAction())) {
				//退出 ， 切换跳转登陆页面
				Intent mLIntent = new Intent(context, LoginActivity.class);
				startActivity(mLIntent);
				finish();
				if (appContext != null && appContext.getMainActivity() != null && appContext.getMainActivity()._tabHost != null) {
					appContext.getMainActivity().finish();
				}
			}else if("com.here.data.Refresh".equals(intent.getAction())){
				// Sent by onSinaWeiboAuthComplete after a successful bind, among other senders, to
				// reload the list.
				onRefresh();
			} else if("com.here.demai.quit".equals(intent.getAction())){

			}
		}
	};

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in initPageData.
		unregisterReceiver(_mRefreshReceiver);

		popupWindowColse();

		super.onDestroy();
	}
	
	public void popupWindowColse(){
		try {
			//解决activity结束后，关闭Popupwindow
			if(_mLRPopupWindow != null && !mActivity.isFinishing()){
				_mLRPopupWindow.dismissClose();
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
	}
	
	
    @Override  
    public boolean dispatchKeyEvent(KeyEvent event) {  
        // Back closes the login popup, and the event still goes to the normal dispatch, so its
        // return value is unchanged.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){  
            popupWindowColse();;  
        }  
        return super.dispatchKeyEvent(event);  
    }
    
    
    /**
	 * 新浪授权完成回调
	 */
	@Override
	public void onSinaWeiboAuthComplete() {
		// Reads the stored Sina token and saves its uid, token and expiry as JSON on the user. It
		// then calls "LoginOpenplat" with the app uid and the Sina credentials.
		Oauth2AccessToken sinaToken = AccessTokenKeeper.readAccessToken(this);
		LogUtils.d(TAG,"onSinaWeiboAuthComplete platid:"+sinaToken.getUid());
    	try {
			java.lang.String platId = sinaToken.getUid();
			java.lang.String platToken = sinaToken.getToken();
			java.lang.String platExpiresIn = sinaToken.getExpiresTime()+"";
			Map<java.lang.String, java.lang.String> jsonData = new HashMap<java.lang.String, java.lang.String>();
			//新浪json串
			jsonData.put("platId", platId);
			jsonData.put("platToken", platToken);
			jsonData.put("platExpiresIn", platExpiresIn);
			User user = appContext.getLoginInfo();
			LogUtils.d(TAG, "setSinaJson platId:"+platId);
			user.setSinaJson(GsonUtils.toJson(jsonData));
			appContext.saveLoginInfo(user);
			try {
				RequestVo vo = new RequestVo();
				vo.context = context;
				vo.requestUrl = "https://api.service.example/openapi";
				RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
				jsonFactory.setMethod("LoginOpenplat");
				Object[] params = new Object[] { "5.2",
						Constants.APP, getDeviceInfo().mIMEI, "android",
						user.getUid(),sinaToken.getUid(),
						sinaToken.getToken(), "sina",sinaToken.getExpiresTime()};
				jsonFactory.setParams(params);
				vo.requestJsonFactory = jsonFactory;
				super.getDataFromServer(vo, new DataCallback<java.lang.String>() {
							@Override
							public void processData(java.lang.String result,
									boolean isSuccess) {
								if (!TextUtils.isEmpty(result)) {
									java.lang.String[] errmsg = StringUtils.getErrorMsg(result);
									// A null error array means success: a toast is shown, a
									// refresh broadcast is sent, and the per-uid bound flag is set
									// to 1. Otherwise the server message at index 1 is shown.
									if(errmsg == null){
										UIHelper.ToastMessage(HaveveinActivity.this.context, getString(R.string.h_hb_weibo_bind03));
										/* 刷新数据 */
										IntentHelper.send(HaveveinActivity.this.context, "com.here.data.Refresh");
										SharedPreferencesUtil mSp = new SharedPreferencesUtil(HaveveinActivity.this.context);
										java.lang.String uid = appContext.getLoginUid() + "";
										mSp.setValueInt(PreferenceConstants.HAVEVEIN_PARAM_KEY.ISSINABD+uid, 1);
									}else{
										UIHelper.ToastMessage(HaveveinActivity.this.context, errmsg[1]);
									}
								}
							}
						});
			} catch (Exception e) {
				LogUtils.d("sina",e.getMessage());
			}
		} catch (Exception e){
			LogUtils.d(TAG,e.getMessage());
		}
	}

	/**
	 * 发布动态功能
	 */
	private void makePublishPopupWindow(){
		try {
			
			// Reuses the square "more" layout, hides its icons and relabels the two entries as
			// moment and opportunity.
			View popupView = View.inflate(this, R.layout.square_popup_window_more, null);
			final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);// 新建popupwindow对象
			
			ImageView ivFirst = (ImageView) popupView.findViewById(R.id.iv_square_publish);
			ivFirst.setVisibility(View.INVISIBLE);
			ImageView ivSecond = (ImageView) popupView.findViewById(R.id.iv_square_scan_code);
			ivSecond.setVisibility(View.INVISIBLE);
			
			TextView tvFirst = (TextView) popupView.findViewById(R.id.square_publish);
			tvFirst.setText(getResources().getString(R.string.opportunity_common_moment));
			tvFirst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转至发布状态页面
					Intent intent = new Intent(HaveveinActivity.this, PublishActivity.class);	//发布动态页面 
					startActivity(intent);
					// Each entry starts its activity first, then dismisses the popup if it is
					// still showing.
					if(popupWindow != null && popupWindow.isShowing()){
						popupWindow.dismiss();
					}
				}
			});
			
			TextView tvSecond = (TextView) popupView.findViewById(R.id.square_scan_code);
			tvSecond.setText(getResources().getString(R.string.opportunity_common_opportunity));
			tvSecond.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转至商机 
					Intent intent = new Intent(HaveveinActivity.this, OpportunityActivity.class);
					startActivity(intent);
					if(popupWindow != null && popupWindow.isShowing()){
						popupWindow.dismiss();
					}
				}
			});
			
			// Lets the content view take focus, so the key listener receives Back and closes the
			// popup.
			popupView.setFocusableInTouchMode(true);
			popupView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if(popupWindow != null && popupWindow.isShowing()){
							popupWindow.dismiss();
						}
						return true;
					}
					return false;
				}
			});
			// A background drawable is set because PopupWindow needs one on older Android versions
			// for outside touches and Back to dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
			popupWindow.setAnimationStyle(R.style.square_popup_animi_style);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			// 设置popupwindow弹出窗体的位置
			popupWindow.showAsDropDown(mRlMoreLayout);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
