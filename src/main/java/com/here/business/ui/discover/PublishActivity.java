/*
 * Lets the user compose or edit a post made of an ordered list of blocks such as text and
 * pictures, plus a title, location, privacy and two share flags. initView takes the post from the
 * edite_bean extra, then from the local draft, then creates a new one; initData, which needs that
 * post, binds it to the drag-sort list and header views. Taps launch pickers and editors.
 * onActivityResult writes their results into dynamicInfo and uses selectedContent to decide
 * whether to replace a block or append one. Publishing validates a copy and opens a preview whose
 * OK result closes this screen.
 */
package com.here.business.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.PublishContentAdapter;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.User;
import com.here.business.common.Navigator;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.TokenStore;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DialogHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.dragsortlistview.DragController;
import com.here.business.widget.dragsortlistview.DragMoveCallback;
import com.here.business.widget.dragsortlistview.DragSortCallback;
import com.here.business.widget.dragsortlistview.DragSortListView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoginCallback  {

	/**
	 * Builds the photo picker dialogs opened for new or replaced picture blocks with request 9998.
	 */
	private InfoMethod infoMethod;
	/**
	 * The post being edited. initData hands its content list to the adapter, and the handlers here
	 * edit that list in place and then call notifyDataSetChanged.
	 */
	public DynamicInfo dynamicInfo;
	// 当前选择的内容信息对象
	private PublishContentInfo selectedContent;
	
	private TextView titleView;
	private TextView locationView;
	private TextView privacyView;
	private ImageView wxIcon;
	private ImageView wbIcon;
	
	private DragSortListView listView;
	private DragController dragController;
	/**
	 * Package-visible so DragMoveListener can refresh it after a reorder.
	 */
	PublishContentAdapter adapter;
	
	/**
	 * Created in initListener. enableWxShare calls it, so that setup must come first.
	 */
	private IWXAPI wxApi;
	
	/**
	 * Both listeners receive this activity at construction and are attached to the list in
	 * initData.
	 */
	private DragMoveCallback moveListener = new DragMoveListener(this);
	
	private DragSortCallback removeListener = new PublishRemoveListener(this);
	
	// 本地草稿
	public static DynamicInfo loadDraft(Context context) {
		// Drafts are stored as JSON under the key jiyudt_back in the private SP preferences, the
		// same place saveDraft writes.
		SharedPreferences preferences = context.getSharedPreferences("SP",Context.MODE_PRIVATE);
		String backupJson = preferences.getString("jiyudt_back","");
		// When fromJson yields null, initView falls back to a new post.
		DynamicInfo backupBean = JsonUtils.fromJson(backupJson, DynamicInfo.class);
		if (backupBean == null) return null;
		return backupBean;
	}

	/**
	 * Returns a cleaned copy of the post, or shows a toast and returns null when the post cannot
	 * go out; the on-screen post is left as it is.
	 */
	private DynamicInfo validateDraft(DynamicInfo dynamicInfo) {
		// A JSON round trip produces a separate object, so dropping empty blocks below does not
		// touch the list the adapter shows.
		DynamicInfo copied=JsonUtils.fromJson(JsonUtils.toJson(dynamicInfo), DynamicInfo.class);
		if (copied != null ) {
			List<PublishContentInfo> contents=new ArrayList<PublishContentInfo>();
			for(int i=0;i<copied.content.size();i++){
				PublishContentInfo item=copied.content.get(i);
				// Keeps only blocks whose value is non-null and non-empty as a string, e.g. [text
				// "", pic "/storage/a.jpg", text "hi"] becomes [pic, text "hi"].
				if(item.value!=null&&!StringUtils.isEmpty(item.value.toString())){
					contents.add(item);
				}
			}
			copied.content.clear();
			copied.content.addAll(contents);
			// A post whose blocks are all empty is rejected.
			if(copied.content.size()==0){
				Navigator.showToast(this, "动态内容不能为空");
				return null;
			}
			int texts=0;
			int count_dynamic = 0;
			int pics = 0;
			// Counts run on the filtered copy: the 31st non-empty picture or text block triggers
			// the toast, and empty blocks never count.
			for (int i = 0; i < copied.content.size(); i++) {
				PublishContentInfoType type=PublishContentInfoType.getType(copied.content.get(i).type);
				switch (type) {
				case PIC:
					pics++;
					if (pics > 30) {
						Navigator.showToast(this, "最多可以添加30张照片");
						return null;
					}
					break;
				case TEXT:
					texts++;
					if (texts > 30) {
						Navigator.showToast(this, "最多可以添加30段文字");
						return null;
					}
					count_dynamic += StringUtils.getTextLength(copied.content.get(i).value.toString());
					break;
				default:
					break;
				}
			}
			return copied;
		}else {
			return null;
		}
	}

	// 添加本地草稿
	public static void saveDraft(Context context,DynamicInfo dynamicInfo) {
		// Only new posts (id 0) are saved as drafts, so editing an existing post never overwrites
		// the local draft. null clears it (after the post went out).
		if(dynamicInfo!=null&&dynamicInfo.id!=0){
			return ;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("jiyudt_back", dynamicInfo==null?"":JsonUtils.toJson(dynamicInfo));
		// commit writes synchronously, so the draft is stored before the save-and-exit path calls
		// finish.
		editor.commit();
	}
	
	/**
	 * Appends an empty block of the given type and redraws the list; validateDraft later drops the
	 * block if it is still empty.
	 */
	private void addContent(PublishContentInfoType type) {
		PublishContentInfo contentInfo = new PublishContentInfo();
		contentInfo.type = type.type;
		contentInfo.value = "";
		dynamicInfo.content.add(contentInfo);
		adapter.notifyDataSetChanged();
	}

	private DynamicInfo readEditedDraft() {
		Intent intent = getIntent();
		if (intent != null) {
			// The post to edit arrives as the edite_bean extra; null means a new post or a draft.
			DynamicInfo bean=(DynamicInfo)intent.getSerializableExtra("edite_bean");
			if(bean!=null){
				// Converted through JSON into a fresh DynamicInfo before use.
				bean= JsonUtils.fromJson(JsonUtils.toJson(bean), DynamicInfo.class);
			}
			return bean;
		}
		return null;
	}
	
	/** 退出发布界面*/
	private void confirmExit() {
		// New posts (id 0) get a save option. Posts that already have an id, which saveDraft never
		// stores, get a preview-and-publish option instead.
		if (dynamicInfo.id == 0) {
			DialogHelper.showThreeTextDialog(this, "是否保存信息?", "取消",
					"保存", new PublishClickListener(this));
		} else {
			DialogHelper.showThreeTextDialog(this, "是否保存信息?", "取消",
					"预览发布", new PublishActionClickListener(this));
		}
	}
	private void refreshViews() {
		titleView.setText(dynamicInfo.title);
		refreshAddress();
		refreshPrivacy();
		refreshActionIcons();
		// An empty post gets one empty text block, so the list always has a block to tap.
		if(dynamicInfo.content.size()==0){
			addContent(PublishContentInfoType.TEXT);
		}
		adapter.notifyDataSetChanged();
	}

	private void refreshActionIcons() {
		// Enabled share targets show fully opaque; disabled ones show at 30% opacity.
		wxIcon.setAlpha(dynamicInfo.wx ? 1.0F : 0.3F);
		wbIcon.setAlpha(dynamicInfo.wb ? 1.0F : 0.3F);
	}

	final void publish() {
		// n stays 0, so an empty deviceId gives the post uid 0.
		int n = 0;
		// The typed title is copied in first so that the validated copy includes it.
		syncTitle();
		dynamicInfo.pic_num = 0;
		
		// pic_num counts the list rows of view type 1 on the live post, before validateDraft drops
		// empty blocks.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			if (listView.getAdapter().getItemViewType(i) == 1) {
				dynamicInfo.pic_num++;
			}
		}
		
		DynamicInfo copied = validateDraft(dynamicInfo);
		// Null means a toast has already been shown, so nothing more happens.
		if (copied == null) return ;
		
		User user=appContext.getLoginUser();
		copied.setName(user.getName());
		copied.setPost(user.getPost());
		copied.uid=!TextUtils.isEmpty(deviceId)?Integer.parseInt(deviceId):n;
		// Request 20008: an OK result from this screen finishes the editor in onActivityResult.
		ActivityLauncher.startArticleScrapDetailForResultType1(this, copied, 20008);
	}

	final void syncTitle() {
		// Shared by publish and save-and-exit, and it sets the fixed type 20001 each time.
		dynamicInfo.type = 20001;
		dynamicInfo.title = titleView.getText().toString();
	}
	
	private void refreshAddress() {
		if (StringUtils.isEmpty(dynamicInfo.address)) {
			locationView.setText("所在位置");
		} else {
			locationView.setText(dynamicInfo.address);
		}
	}

	private void refreshPrivacy() {
		// Only 0 and 1 have labels; any other value leaves the previous text.
		switch(dynamicInfo.private_){
		case 0:
			privacyView.setText("公开");
			break;
		case 1:
			privacyView.setText("私密");
			break;
		}
	}
	
	private void enableWxShare() {
		// The flag turns on only when the app is installed; otherwise a toast explains why.
		if (!wxApi.isWXAppInstalled()) {
			Navigator.showToast(this, getString(R.string.app_wx_not_installed));
		} else {
			dynamicInfo.wx = true;
			refreshActionIcons();
		}
	}

	public DragController createDragController(DragSortListView listView) {
		// Rows start a drag from their drag_handle view and are removed through click_remove; both
		// sorting and removal are turned on.
		DragController dragController = new DragController(listView);
		dragController.setDragHandleId(R.id.drag_handle);
		dragController.setClickRemoveId(R.id.click_remove);
		dragController.setRemoveEnabled(true);
		dragController.setSortEnabled(true);
		dragController.setDragInitMode(0);
		dragController.setRemoveMode(0);
		return dragController;
	}
	
	@Override
	public void onSuccess() {
		dynamicInfo.wb = true;
		refreshActionIcons();
		Oauth2AccessToken accessToken = TokenStore.load(this);
		try {
			String openid = accessToken.getUid();
			String token = accessToken.getToken();
			// Stored as text so that enableWeiboShare can parse it back with Long.valueOf.
			String expiresIn = accessToken.getExpiresTime() + "";
			Map<String, String> sinaMap = new HashMap<>();
			sinaMap.put("platId", openid);
			sinaMap.put("platToken", token);
			sinaMap.put("platExpiresIn", expiresIn);
			User user = appContext.getLoginUser();
			user.setSinaJson(JsonUtils.toJson(sinaMap));
			appContext.saveLoginUser(user);
		} catch (Exception e) {}
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_publish);
		activity = this;
		infoMethod = new InfoMethod();
		// The post comes from the edit extra first, then from the local draft, then from a new
		// object.
		dynamicInfo = readEditedDraft();
		if (dynamicInfo == null) {
			dynamicInfo = loadDraft(this);
		}
		if (dynamicInfo == null) {
			dynamicInfo = new DynamicInfo();
			// cid joins deviceId and the current Unix seconds as text, e.g. deviceId "12" and 345
			// seconds gives "12345".
			dynamicInfo.cid=deviceId+System.currentTimeMillis()/1000+"";
		}
		// Posts without content still get a list, because the adapter and every handler use it.
		if (dynamicInfo.content == null) {
			dynamicInfo.content = new ArrayList<>();
		}
	}

	@Override
	protected void initData() {
		TextView titleTextView = (TextView)findViewById(R.id.title);
		titleTextView.setText("发布动态");
		findViewById(R.id.title).setVisibility(View.VISIBLE);
		TextView right_btn = ((TextView)findViewById(R.id.right_btn));
		right_btn.setText("发布预览");
		right_btn.setTextColor(getResources().getColor(R.color.text_bar));
		titleView = ((TextView)findViewById(R.id.title_txt));
		
		findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
		findViewById(R.id.groupReceiverSettings).setOnClickListener(this);
		findViewById(R.id.groupAbbrev).setOnClickListener(this);

		findViewById(R.id.privacyMask).setOnClickListener(this);
		findViewById(R.id.wx).setOnClickListener(this);
		findViewById(R.id.wb).setOnClickListener(this);
		wxIcon = (ImageView) findViewById(R.id.wx);
		wbIcon = (ImageView) findViewById(R.id.wb);
		locationView = (TextView) findViewById(R.id.location);
		locationView.setOnClickListener(this);
		privacyView = (TextView) findViewById(R.id.privacy);

		listView = (DragSortListView) findViewById(R.id.list);
		dragController = createDragController(listView);
		// Uses dynamicInfo.content directly, so initView must already have set it.
		adapter=new PublishContentAdapter(getApplicationContext(), dynamicInfo.content);
		listView.setDragController(dragController);
		// The controller is also the touch listener, so touches on drag handles reach it.
		listView.setOnTouchListener(dragController);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        
        // DragMoveListener reorders dynamicInfo.content to match each completed drag.
        listView.setMoveListener(moveListener);
        listView.setRemoveListener(removeListener);
        
		// Runs last because it needs the views and adapter set up above.
		refreshViews();
	}

	@Override
	protected void initListener() {
		// Must run before any wx tap, because enableWxShare calls isWXAppInstalled on this API.
		wxApi = WXAPIFactory.createWXAPI(PublishActivity.this, "YOUR_WECHAT_APP_ID",false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		WXShareHelper.getApi(this);
	}
	
	public void enableWeiboShare() {
		// Stops with a toast when the share API cannot be set up.
		if(!WeiboHelper.initShareApi(this)){
			Navigator.showToast(this, "你没有安装新浪微博");
			return ;
		}
		Map<String, String> sinaMap = new HashMap<String, String>();
		AppContext context = AppContext.getInstance();
		User user = context.getLoginUser();
		// With no stored token data the user logs in, and a successful login comes back through
		// onSuccess.
		if (StringUtils.isEmpty(user.getSinaJson())) {
			WeiboHelper.login(this, this);
		} else {
			// Rebuilds the token from the map that onSuccess wrote. A session that is still valid
			// turns sharing on without a new login.
			sinaMap = JsonUtils.fromJson(user.getSinaJson(),
					new PublishMapTypeToken(this));
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(sinaMap.get("platToken"));
			token.setExpiresTime(Long.valueOf(sinaMap.get("platExpiresIn")));
			token.setUid(sinaMap.get("platId"));
			if (token.isSessionValid()) {
				dynamicInfo.wb = true;
				refreshActionIcons();
			} else {
				// 重新登陆
				WeiboHelper.login(this, this);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cases that break end with the superclass call, and the returns skip it. Codes 9999,
		// 10033, 9998, 10 and 10035 return when the result is not OK or has no usable data.
		switch (requestCode) {
		case 9999:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The multi-photo picker returns a list of paths under uris.
				ArrayList<String> selectedPhotos = data.getStringArrayListExtra("uris");
				if (selectedPhotos != null) {
					try {
						if (selectedPhotos.size() > 0) {
							int addedCount = 0;
							for (String string : selectedPhotos) {
								try {
									if (!StringUtils.isEmpty(string)) {
										// Only paths with these prefixes count as local. Other
										// paths are skipped when adding, or end the handling with
										// a toast when replacing.
										boolean isLocal = string.startsWith("/storage/")
												|| string.startsWith("/system")
												|| string.startsWith("/mnt")
												|| string.startsWith("file:/");
										if (!isLocal) {
											if (selectedContent != null) {
												Navigator.showToastResource(PublishActivity.this, R.string.validate_photo);
												return;
											} else {
												continue;
											}
										}
										// 未选中已有照片时，每张照片新增一个模块
										if (selectedContent == null) {
											selectedContent = new PublishContentInfo();
											selectedContent.type = PublishContentInfoType.PIC.type;
											selectedContent.value = string;
											dynamicInfo.content.add(selectedContent);
											addedCount++;
											// Reset so that the next path appends another block
											// instead of replacing this one.
											selectedContent = null;
											continue;
										}
										// 替换选中的照片
										selectedContent.value = string;
										adapter.notifyDataSetChanged();
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
									continue;
								}
								// 遇到空路径时停止
								break;
							}
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			return;
		case 10033:
			if (resultCode == Activity.RESULT_OK) {
				// A missing privilege extra gives 0, which refreshPrivacy labels as public.
				dynamicInfo.private_=data.getExtras().getInt("privilege", 0);
				refreshPrivacy();
				break;
			}
			return;
		case 20008:
			if (resultCode == Activity.RESULT_OK) {
				// The preview reported OK, so the post is done and the editor closes.
				finish();
			}
			break;
		case 9998:
			if (resultCode == Activity.RESULT_OK) {
				try {
					if (infoMethod != null
							&& InfoMethod.getPhotoUri(this) != null) {
						// Without a selected block, the photo becomes a new block that stays
						// selected afterwards, which is why the groupReceiverSettings click clears
						// selectedContent before opening the picker.
						if (selectedContent == null) {
							selectedContent = new PublishContentInfo();
							selectedContent.type = PublishContentInfoType.PIC.type;
							dynamicInfo.content.add(selectedContent);
						}
						selectedContent.value = InfoMethod.getPhotoUri(this).toString();
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			return;
		case 10:
			if (resultCode == Activity.RESULT_OK) {
				if (data!=null) {
					// The location screen can ask to clear the place, which resets the address and
					// both coordinates.
					if (data.getBooleanExtra("EXTRA_KEY_NO_LOCATION", false)) {
						dynamicInfo.address = "";
						dynamicInfo.lat = 0.0;
						dynamicInfo.lng = 0.0;
						refreshAddress();
						return;
					}
					dynamicInfo.address =data.getStringExtra("name");
					refreshAddress();
					// Coordinates arrive as [lat, lng] under lat and are applied only when exactly
					// two values come back; otherwise the old ones stay while the address changes.
					double[] latlng =data.getDoubleArrayExtra("lat");
					if (latlng != null && latlng.length == 2) {
						dynamicInfo.lat = latlng[0];
						dynamicInfo.lng =  latlng[1];
					}
					break;
				}
			}
			return;
		case 32973:
			// Forwarded to WeiboHelper.
			WeiboHelper.onActivityResult(this, requestCode, resultCode, data);
			break;
		case 10035:
			if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
				// A text editor result replaces the selected text block or, when none is selected,
				// is appended as a new text block.
				if(selectedContent==null){
					selectedContent=new PublishContentInfo();
					selectedContent.type=PublishContentInfoType.TEXT.type;
					dynamicInfo.content.add(selectedContent);
				}
				String value=data.getExtras().getString("content", "");
				selectedContent.value=value;
				adapter.notifyDataSetChanged();
				break;
			}
			return;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// The back arrow and the back key both go through confirmExit.
			confirmExit();
			break;
		case R.id.wx:
			if (dynamicInfo.wx) {
				dynamicInfo.wx = false;
				refreshActionIcons();
			} else {
				enableWxShare();
			}
			break;
		case R.id.wb:
			if (dynamicInfo.wb) {
				dynamicInfo.wb = false;
				refreshActionIcons();
			} else {
				enableWeiboShare();
			}
			break;
		case R.id.privacyMask:
			ActivityLauncher.startGroupInviteSettingType1(context,dynamicInfo.private_,10033);
			break;
		case R.id.location:
			ActivityLauncher.startLocationForResult(this, 10,1, true);
			break;
		case R.id.update_circle_ma_ok:
			// 保存草稿后退出
			syncTitle();
			saveDraft(this, dynamicInfo);
			finish();
			break;
		case R.id.update_circle_ma_cancle:
			finish();
			break;
		case R.id.groupReceiverSettings:
			// Cleared so that picked photos are appended as new blocks rather than replacing one.
			selectedContent = null;
			int cout=0;
			for (int i = 0; i < listView.getAdapter().getCount(); i++) {
				if (listView.getAdapter().getItemViewType(i) == 1) {
					cout++;
				}
			}
			// At most 30 picture rows are allowed. The picker is told how many remain, e.g. 27
			// rows allows 3 more.
			if(cout>=30){
				UIUtils.showToast("最多可以添加30张照片");
				break;
			}
			infoMethod.createPickerDialog(this, 9998, 30-cout).show();
			break;
		case R.id.groupAbbrev:
			// 优先复用内容为空的文字模块，同时统计文字模块个数
			int textTotalCount = 0;
			PublishContentInfo textNodeInfo=null;
			// After the loop, textNodeInfo is non-null only if a type-2 row with a null or empty
			// value was found, because every other iteration resets it at the end.
			for (int i = 0; i < listView.getAdapter().getCount(); i++) {
				if(listView.getAdapter().getItemViewType(i) == 2){
					textTotalCount++;
					textNodeInfo=(PublishContentInfo)listView.getAdapter().getItem(i);
					if(textNodeInfo!=null&&textNodeInfo.value==null){
						break;
					}
					if("".equals(textNodeInfo.value)){
						break;
					}
				}
				textNodeInfo=null;
			}

			if (textNodeInfo != null) {
				selectedContent = textNodeInfo;
				ActivityLauncher.startGroupModify(this, selectedContent.value == null ? "" : selectedContent.value.toString());
			} else {
				// 模块总数和文字模块数都达到30个时不能再添加
				if (listView.getAdapter().getCount() >= 30 && textTotalCount >= 30) {
					UIUtils.showToast("最多只能插入30个文字模块");
					break;
				}
				
				// Cleared so that the editor result is appended as a new text block.
				selectedContent = null;
				ActivityLauncher.startGroupModify(this, "");
			}
			break;

		case R.id.right_btn:
			publish();
			break;
		default:
			break;
		}
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			// The event is consumed so the activity does not close before the save prompt.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Remembers the tapped block so the editor or picker result replaces it.
		selectedContent = adapter.getContentInfo(position);
		// Card blocks, and types that getType does not know, open nothing.
		PublishContentInfoType type=PublishContentInfoType.getType(selectedContent.type);
		if(PublishContentInfoType.TEXT==type){
			ActivityLauncher.startGroupModify(this, selectedContent.value == null ? "" : selectedContent.value.toString());
		}else if(PublishContentInfoType.PIC==type){
			infoMethod.createDefaultPickerDialog(this, 9998).show();
		}
	}

	/**
	 * Serializable, since it sits inside DynamicInfo, which travels as a serializable intent
	 * extra.
	 */
	public static class PublishContentInfo implements Serializable{
		// 内容类型
		public String type;
		// 值,对于文字是文字内容，对于照片则是照片地址
		public Object value;
	}

	public enum PublishContentInfoType {

		/**
		 * These strings are what PublishContentInfo.type holds and what the draft JSON stores.
		 */
		PIC("pic"), TEXT("text"), CARD("card");

		public final String type;

		private PublishContentInfoType(String type) {
			this.type = type;
		}
		
		 /**
		  * The match ignores case, e.g. "PIC" gives PIC; null or unknown text gives null.
		  */
		 public static PublishContentInfoType getType(String type) {
		  if(PIC.type.equalsIgnoreCase(type)){
			    return PIC;
			  }else if(TEXT.type.equalsIgnoreCase(type)){
			    return TEXT;
			  }else if(CARD.type.equalsIgnoreCase(type)){
			    return CARD;
			  }
			  return null;
		 }

	}
	
}
