/*
 * Shows the summary of a just-published opportunity post and lets the user share it. initData
 * reads the post id and OpportunityPostBean from the intent, then fills in the cover, date,
 * address, title and time range. The position of the tapped share-grid item picks WeChat timeline,
 * Weibo, WeChat session, or one of two in-app recommendation screens. Weibo sharing takes two
 * rounds: with no stored token, loginWeibo starts a login with this activity as callback;
 * onSuccess saves the token as JSON on the login user and calls loginWeibo again, which then sends
 * the request task. shareOpportunity builds the WeChat webpage message with a thumbnail taken from
 * the post's picture.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ShareTargetAdapter;
import com.here.business.bean.OpportunityPostBean;
import com.here.business.bean.OpportunityPostBean.KeyValuePair;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.common.Navigator;
import com.here.business.component.ComponentHelper;
import com.here.business.component.SuperCardController;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.TokenStore;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.widget.GridViewFillHeight;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OpportunityResultActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, LoginCallback {

	private RelativeLayout backLayout;
	private ImageView titleIcon;
	private TextView headerTitle;
	private TextView doneButton;
	private RelativeLayout coverContainer;
	private ImageView coverImage;
	private TextView dateText;
	private TextView addressText;
	private TextView titleText;
	private TextView timeText;
	private OpportunityPostBean postBean;
	/**
	 * Post times arrive as seconds, and multiplying by this gives the milliseconds Date expects;
	 * for example, "90" becomes 90000 ms.
	 */
	private long millisPerSecond = 1000;
	/**
	 * yearFormat only decides whether shown dates drop the year: a start in the current year uses
	 * the short formats, any other year the full ones. The E pattern prints the weekday name in
	 * the default locale.
	 */
	private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy.MM.dd E");
	private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM.dd E");
	private SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	private SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MM.dd HH:mm");
	private IWXAPI wxApi;
	/**
	 * Used only for its isBlank checks.
	 */
	private ComponentHelper textUtils = ComponentHelper.getInstance();
	/**
	 * Empty defaults mean that shares built without a post use empty strings rather than null.
	 */
	private String postId = "";
	private String postTitle = "";
	private String picUrl = "";
	
	@Override
	protected void initLayout() {
		this.setContentView(R.layout.opportunity_result);
	}

	@Override
	protected void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.layout_back);
		backLayout.setVisibility(View.VISIBLE);
		titleIcon = (ImageView) findViewById(R.id.common_title_imageIcon);
		titleIcon.setVisibility(View.VISIBLE);
		titleIcon.setImageResource(R.drawable.browse_act_ico);
		headerTitle = (TextView) findViewById(R.id.common_title_text);
		headerTitle.setVisibility(View.VISIBLE);
		headerTitle.setText(R.string.publish_declare);
		backLayout.setOnClickListener(this);
		doneButton = (TextView) findViewById(R.id.header_logo_text);
		doneButton.setText("完成");
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setOnClickListener(this);

		coverContainer = (RelativeLayout) findViewById(R.id.opportunity_result_box);
		coverImage = (ImageView) findViewById(R.id.opportunity_result_thumb);
		dateText = (TextView) findViewById(R.id.opportunity_result_date);
		addressText = (TextView) findViewById(R.id.opportunity_result_address);
		titleText = (TextView) findViewById(R.id.opportunity_result_title);
		timeText = (TextView) findViewById(R.id.opportunity_result_time);

		GridViewFillHeight gv = (GridViewFillHeight) findViewById(R.id.opportunity_result_gv);
		ShareTargetAdapter adapter = new ShareTargetAdapter(this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		// The WeChat API object is created and registered here, before any share tile can use
		// wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		Intent intent = getIntent();
		if (intent != null) {
			String uid = intent.getStringExtra("OPPORTUNITY_UID");
			
			// The bean is read only when a non-blank OPPORTUNITY_UID is present. Otherwise
			// postBean stays null and every text view below keeps its layout text.
			if (!textUtils.isBlank(uid)) {
				postId = uid;
				postBean = (OpportunityPostBean) intent.getSerializableExtra("OPPORTUNITY_BEAN");
			}
		}
		

		
		ViewGroup.LayoutParams params = coverContainer.getLayoutParams();

		int padding = (int)this.getResources().getDimension(R.dimen.dimen_7f0a016c);
		// Uses the same frame size as the crop screen: screen width minus both paddings, and
		// height at the 296 / 720 ratio, so the cover keeps the cropped picture's shape.
		int cropWidth = DeviceInfoUtils.getScreenWidth(this) - padding * 2;
		int cropHeight = (int) (cropWidth * 0.41111112f);

		if (params == null) {
			params = new ViewGroup.LayoutParams(cropWidth, cropHeight);
		} else {
			params.width = cropWidth;
			params.height = cropHeight;
		}

		if (postBean != null) {

			if (!postBean.pics.startsWith("file://")) {
				if (postBean.pics.startsWith("http://")) {
					ImageLoadHelper.displayImageOrDefault(postBean.pics,
							coverImage, 0);
				}else {
					ImageLoadHelper.displayImageOrDefault("file://" + postBean.pics,
							coverImage, 0);
				}
			} else {
				ImageLoadHelper.displayImageOrDefault(postBean.pics, coverImage,
						0);
			}

			picUrl = postBean.pics;
			
			try {
				// A non-numeric or null begintime makes parseLong throw, and the catch leaves the
				// date text unchanged.
				if (TextUtils.equals(yearFormat.format(new Date(Long
						.parseLong(postBean.begintime) * millisPerSecond)), yearFormat.format(new Date()))) {
					String date = shortDateFormat.format(new Date(Long
							.parseLong(postBean.begintime) * millisPerSecond));
					
					if (!textUtils.isBlank(date)) {
						dateText.setText(date);
					}
				}else {
					String date = fullDateFormat.format(new Date(Long
							.parseLong(postBean.begintime) * millisPerSecond));
					
					if (!textUtils.isBlank(date)) {
						dateText.setText(date);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!textUtils.isBlank(postBean.address)) {
				addressText.setText(postBean.address);
			}

			if (!textUtils.isBlank(postBean.title)) {
				postTitle = postBean.title;
				titleText.setText(postBean.title);
			}

			try {

				String beginTime;
				String endTime;
				// Both ends use the format chosen by begintime's year. An endtime in another year
				// is still shown without its year when the start falls in the current year. The "
				// - " separator is added only after a non-empty begin, so a blank begin leaves
				// just the end.
				if (TextUtils.equals(yearFormat.format(new Date(Long
						.parseLong(postBean.begintime) * millisPerSecond)), yearFormat.format(new Date()))) {
					beginTime = shortTimeFormat.format(new Date(Long
							.parseLong(postBean.begintime) * millisPerSecond));
					endTime = shortTimeFormat
							.format(new Date(Long.parseLong(postBean.endtime)
									* millisPerSecond));
				}else {
					beginTime = fullTimeFormat.format(new Date(Long
							.parseLong(postBean.begintime) * millisPerSecond));
					endTime = fullTimeFormat
							.format(new Date(Long.parseLong(postBean.endtime)
									* millisPerSecond));
				}

				StringBuilder builder = new StringBuilder();
				if (!textUtils.isBlank(beginTime)) {
					builder.append(beginTime);
				}
				if (builder.length() > 0) {
					builder.append(" - ");
				}
				if (!textUtils.isBlank(endTime)) {
					builder.append(endTime);
				}

				if (builder.length() > 0) {
					timeText.setText(builder.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Branches on whether Weibo token JSON is stored on the login user. Without it, the login flow
	 * starts and onSuccess comes back here. With it, the token is rebuilt from platToken,
	 * platExpiresIn and platId. Only while isSessionValid holds does OpportunityResultRequestTask
	 * run, with the platform id, the token, fixed "1" and "2", the device id and the post id. An
	 * expired stored token leads to no request and no new login.
	 */
	private void loginWeibo() {
		new HashMap<String, String>();
		User user = appContext.getLoginUser();
		if(user.getSinaJson() ==null||user.getSinaJson().equals("")){
			WeiboHelper.login(this, this);
		} else{
			Map sinaInfo = JsonUtils.fromJson(user.getSinaJson(), new OpportunityResultTypeToken(this));
			Oauth2AccessToken accessToken = new Oauth2AccessToken();  
			accessToken.setToken((String) sinaInfo.get("platToken"));  
			// onSuccess stores platExpiresIn as a decimal string, so it is parsed back into a long
			// here.
			accessToken.setExpiresTime(Long.valueOf((String) sinaInfo.get("platExpiresIn")));  
			accessToken.setUid((String) sinaInfo.get("platId"));  
			if (accessToken.isSessionValid()) {  
				String[] params = {(String) sinaInfo.get("platId"), (String) sinaInfo.get("platToken"), "1", "2",
						String.valueOf(deviceId), postId};
				new OpportunityResultRequestTask(this, this, R.string.opcountdown_wait,R.string.button_confirm).execute(params);
			}
		}
	}
	
	/**
	 * Timeline sharing needs WeChat installed and a reported API level at or above the constant.
	 * An older client gets no message and nothing happens. The save task gets true here and false
	 * from shareToWeChatSession.
	 */
	private void shareToWeChatTimeline() {
		if (!wxApi.isWXAppInstalled()) {
			Navigator.showToast(context, getString(R.string.prompt_no_weixin_for_share));
		}else {
			if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
				new OpportunityResultSaveTask(this, activity, R.string.fetchData_tip, R.string.activity_loadFailed).execute(true);
			}
		}
	}
	
	private void shareToWeChatSession() {
		if (!wxApi.isWXAppInstalled()) {
			Navigator.showToast(context, getString(R.string.prompt_no_weixin_for_share));
		}else {
			new OpportunityResultSaveTask(this, activity, R.string.fetchData_tip, R.string.activity_loadFailed).execute(false);
		}
	}
	
	private void shareToFeed() {
		PublicEntityComponent.UsersDynamicDeltails opportunityPostBean = new PublicEntityComponent.UsersDynamicDeltails();
		opportunityPostBean.id = postId;
		opportunityPostBean.thumb_url = picUrl;
		opportunityPostBean.uid = String.valueOf(AppContext.getInstance().getUserId());
		opportunityPostBean.chatType = "demai-growth";
		opportunityPostBean.subtype = "10002";
		opportunityPostBean.content = postTitle;
		opportunityPostBean.title = getString(R.string.superCard_shareContent);
		
		SuperCardFirstResult result = SuperCardController.getInstance().loadCardInfo(this, deviceId, true);
		if (result != null && !textUtils.isBlank(result.name)) {
			opportunityPostBean.name = result.name;
			opportunityPostBean.title = context.getString(R.string.opportunity_parterName_tip).replace("@name", opportunityPostBean.name);
		}
		
		Navigator.openRecMoreContacts(this, opportunityPostBean, "recommend", "demai-growth");
	}
	
	private void shareToChat() {
		PublicEntityComponent.UsersDynamicDeltails opportunityPostBean = new PublicEntityComponent.UsersDynamicDeltails();
		opportunityPostBean.id = postId;
		opportunityPostBean.thumb_url = picUrl;
		opportunityPostBean.uid = String.valueOf(AppContext.getInstance().getUserId());
		opportunityPostBean.chatType = "demai-growth";
		opportunityPostBean.subtype = "10002";
		opportunityPostBean.content = postTitle;
		opportunityPostBean.title = getString(R.string.superCard_shareContent);
		
		SuperCardFirstResult result = SuperCardController.getInstance().loadCardInfo(this, deviceId, true);
		if (result != null && !textUtils.isBlank(result.name)) {
			opportunityPostBean.name = result.name;
			opportunityPostBean.title = context.getString(R.string.opportunity_parterName_tip).replace("@name", opportunityPostBean.name);
		}
		
		Navigator.openRecMoreCircle(this, opportunityPostBean, "recommend", "demai-growth");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		  // Only RESULT_OK results with request code 32973 reach WeiboHelper; cancelled results
		  // and other codes are dropped here.
		  if (resultCode == RESULT_OK) {
			  switch (requestCode) {
			  case 32973:
				  WeiboHelper.onActivityResult(this, requestCode, resultCode, data);
				  break;
			default:
				  break;
			  }
  		  }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			this.finish();
			break;
		case R.id.header_logo_text:
			// Done opens the current user's active list and closes this screen.
			Intent intent = new Intent(this, MyActiveListActivity.class);
			intent.putExtra("uid", String.valueOf(AppContext.getInstance().getUserId()));
			startActivity(intent);
			this.finish();
		default:
			break;
		}

	}

	@Override
	public void onSuccess() {
		
		Oauth2AccessToken accessToken = TokenStore.load(this);  
		try {
			String uid = accessToken.getUid();
			String token = accessToken.getToken();
			String expiresIn = accessToken.getExpiresTime() + "";
			
			Map<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("platId", uid);
			infoMap.put("platToken", token);
			infoMap.put("platExpiresIn", expiresIn);
			String V = JsonUtils.toJson(infoMap);
			
			User user = appContext.getLoginUser();
			user.setSinaJson(V);
			appContext.saveLoginUser(user);
			
			loginWeibo();
		} catch (Exception e) {
			Logger.debugWithTag(OpportunityResultActivity.class.getSimpleName(), e.getMessage());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
		// Positions are fixed indices into the share grid, so reordering ShareTargetAdapter's
		// items changes which share each tile runs.
		switch (position) {
		case 0:
			shareToWeChatTimeline();
			break;
		case 1:
			loginWeibo();
			break;
		case 2:
			shareToWeChatSession();
			break;
		case 3:
			shareToFeed();
			break;
		case 4:
			shareToChat();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds and sends a WeChat webpage share and returns WXShareHelper's result. The title is
	 * opportunity_createPartner_content followed by the post title when there is one. The
	 * description joins every non-blank content text with no separator; for example, "A" and "B"
	 * give "AB".
	 */
	protected boolean shareOpportunity(boolean isShareTimeline) {
		Bitmap bitmap = null;
		String url =  "http://app.example/t" + postId;
		String title;
		StringBuilder sb =new StringBuilder();
		if (postBean != null && !textUtils.isBlank(postBean.title)) {
			title = getResources().getString(R.string.opportunity_createPartner_content) + postBean.title;
		}else {
			title = getResources().getString(R.string.opportunity_createPartner_content);
		}
		
		if (postBean != null && postBean.content != null && postBean.content.size() > 0) {
			for(int i = 0; i < postBean.content.size(); i++){
				KeyValuePair keyValuePair = postBean.content.get(i);
				if (keyValuePair != null && !textUtils.isBlank(keyValuePair.text)) {
					sb.append(keyValuePair.text);
				}
			}
		}
		
		try {
			
			if (postBean != null) {
				
				if (!TextUtils.isEmpty(postBean.pics) && postBean.pics.startsWith("http:")) {
					URL urlPath = new URL(com.here.business.utils.ApiBase.apply(postBean.pics));
					InputStream inputStream = urlPath.openStream();
					bitmap = BitmapFactory.decodeStream(inputStream);
				}else if (!TextUtils.isEmpty(postBean.pics) && postBean.pics.startsWith("file://")) {
					postBean.pics = postBean.pics.replace("file://", "");
					bitmap = BitmapFactory.decodeFile(postBean.pics);
				}else if(!TextUtils.isEmpty(postBean.pics)){
					bitmap = BitmapFactory.decodeFile(postBean.pics);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_log);
		}
		
		// The last argument joins 2, the device id and the post id with commas.
		return WXShareHelper.shareWebpage(context, isShareTimeline, url, title, sb.toString(), bitmap, 2 + "," + deviceId + "," + postId);
	}
}
