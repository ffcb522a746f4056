/*
 * Runs a screen for composing a post. The screen switches between a general form (title, text,
 * address, activity time, sign-up window, photos and visibility) and a vote form. It then either
 * hands the post to PhotoUploadService or keeps it as a draft. Location, remind and recommend tags
 * are inserted into the content text and tracked as offset ranges in map under keys 1, 2 and 3;
 * inputSubEdit, delData and updateAfterChange shift those ranges, isCanClick tests them, and
 * flushWords draws them as icons and links. getDetailContent builds the PublishInputText that is
 * sent and the PubBraft draft stored in preferences under UID+"pubdraft", which setBraft reads
 * back at start-up. flushLayout and setStringId keep the type code and hint strings matched to the
 * chosen tag.
 */
package com.here.business.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.adapter.UserPhotoAdapter;
import com.here.business.bean.AddVoteBean;
import com.here.business.bean.PublishBrafFile;
import com.here.business.bean.PublishInputText;
import com.here.business.bean.PublishInputText.PubBraft;
import com.here.business.bean.SavaInputInfo;
import com.here.business.bean.SavaInputInfo.PubUser;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.common.photo.LocalImageListTableActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.square.DemaiVotePreviewActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.FileUtils.SharePrefrenceUtil;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.LocationUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.MyScrollView;
import com.here.business.widget.PublishSubDialog;
import com.here.business.widget.datepicker.DateSlider;
import com.here.business.widget.datepicker.DefaultDateSlider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PublishActivity extends BaseActivity implements OnClickListener {
	
	private LinearLayout showInputLayout;// 输入提醒人的时候显示的布局
	private EditText title, content, address;// 标题，内容，地址
	private TextView time, openChoose;// 开始时间，开放情况
	public TextView imgAdd;// 添加照片
	private GridView gridView;// 图片列表
	private TextView lbs;// 当前位置
	/**
	 * Tag ranges inside content: key 1 holds locations, key 2 reminded users and key 3 recommended
	 * users. Each SavaInputInfo stores start and end offsets into the content text, plus its users
	 * and, for locations, coordinates. Every insert or delete before a range must shift these
	 * offsets. loadViewLayout creates all three lists, and later code calls map.get(i) for i from
	 * 1 to 3 without a null check.
	 */
	private HashMap<Integer, List<SavaInputInfo>> map = new HashMap<Integer, List<SavaInputInfo>>();// 记录文本信息
	/**
	 * type is the post type code and is sent as the first publish parameter. It starts at "8012"
	 * and is rewritten by the title group, flushLayout, setStringId and the cid check at submit.
	 * devider joins the text, title, address and time parts of json.text.
	 */
	private String type = "8012", devider = "//",cid="",cname="",citysign;// 发布类型，分割符
	/**
	 * privat is the index picked in the visibility dialog, so its meaning depends on which option
	 * array was shown. posiEditor is the caret offset where the next tag is inserted.
	 */
	private int privat = 0, contentHeight = 0,posiEditor=0,comeFrom=0;// 私密性，内容高度,输入位置
	/**
	 * Resource ids for the title, content and address hints. bstringId and cstringId also supply
	 * the bracketed labels that getRe writes into json.text.
	 */
	int astringId,bstringId,cstringId;
	private ArrayList<String> pics = new ArrayList<String>();// 图片
	private InfoMethod method=new InfoMethod();
	InputMethodManager inputManager;
	private PublishInputText json = new PublishInputText();// 发送内容
	private UserPhotoAdapter adapter;// 图片适配器
	private Calendar calendar;
	/**
	 * Draft copy of the form. It is serialized to JSON into preferences when a draft is saved and
	 * parsed again by setBraft.
	 */
	private PubBraft braftGson=new PublishInputText().new PubBraft();
	/**
	 * Both values are epoch milliseconds. checkTime compares them by whole-day counts.
	 */
	long baoTime, activeTime;// 报名截至时间,活动时间
	private MyScrollView scrollView;
	static final int DEFAULTDATESELECTOR_ID = 0;
	private EditText edit_topic;
	private TextView time_deadline;
	RadioGroup rg_single_multi;
	private RadioGroup titleGroup;
	private List<String> vote_list = new ArrayList<>();
	private EditText addEdit;
	private LinearLayout ll_vote, voteAddLayout;
	private RelativeLayout time_deadline_layout;
	private Button btn_save_preview;

	/**
	 * Number of empty option rows that voteFindview creates; it is also the count shown in the
	 * too-few-options message.
	 */
	private final int DEFAULT_VOTE_NUMS = 3;
	private AddVoteBean addVoteBean;
	/**
	 * Filled by getDetailContent: key 1 gets each location's coordinates as JSON, keys 2 and 3 get
	 * user ids.
	 */
	private HashMap<Integer, List<String>> result = new HashMap<Integer, List<String>>();

	/**
	 * Vote deadline in epoch seconds, fixed at 23:59:59 of the chosen day; 0 means no deadline was
	 * picked.
	 */
	private long deadline = 0;

	private List<String> noBlankList = new ArrayList<String>();

	/**
	 * 1 means single choice and 2 multiple choice, copied from rg_single_multi.
	 */
	private int option_type = 1;

	String midString="",endString="";
	/**
	 * Arguments of the last content onTextChanged call. updateAfterChange uses them to work out
	 * how far later tags move.
	 */
	private int constart=0,concount=0,conbefore=0;
	/**
	 * crowdfundClicks lets only the first tap on the crowdfunding button apply the activity tag.
	 * totalLines and conhight track the content line count and measured height so the box can
	 * grow.
	 */
	int crowdfundClicks=0,totalLines=0,conhight=0;
	/**
	 * Set to 1 when content is tapped or a location is requested, and increased on each tag
	 * insertion; MyFilter sets it to -2. isCanClick moves the caret only while it equals 1.
	 */
	private int editState=0;
	/**
	 * Height of one vote row in dp; three rows give the minimum height of edit_topic.
	 */
	private static final int ITEM_HEIGHT = 50;
	/**
	 * Handles the DefaultDateSlider pick. It shows the date as yyyy-MM-dd and stores deadline in
	 * seconds at 23:59:59 of that day, so the vote stays open through the whole day. A pick of 10
	 * March is reset to 10 March 23:59:59 before its milliseconds are divided by 1000.
	 */
	private DateSlider.OnDateSetListener mDateSetListener = new DateSlider.OnDateSetListener() {

	    @SuppressLint("SimpleDateFormat")
		public void onDateSet(DateSlider view, Calendar selectedDate) {
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        time_deadline.setText(getString(R.string.text_vote_line_colon)+sdf.format(selectedDate.getTime()));
	        //将Calendar转换成自1970年1月1日开始到现在在毫秒数
			int deadYear = selectedDate.get(Calendar.YEAR);
            int deadMonth = selectedDate.get(Calendar.MONTH);
            int deadDayMonth = selectedDate.get(Calendar.DAY_OF_MONTH);
            selectedDate.set(deadYear, deadMonth, deadDayMonth, 23, 59, 59);

            deadline = selectedDate.getTimeInMillis() / 1000;
	    }
	};
	/**
	 * Counts switches into the vote form. changeLayout copies edit_topic back into content only
	 * once this is above zero.
	 */
	private int votetag = 0;
	/**
	 * Set by the back key and cleared by any click. onDestroy saves a draft silently only while it
	 * is true.
	 */
	private boolean tochBack = false;
	/**
	 * Label of the tag chosen through flushLayout. When it equals the vote label, back and destroy
	 * go through saveToPreview instead of getDetailContent.
	 */
	private String  subKey = "";
	private String timeString;
	private double[] latlng;
	
	
	// 初始化activity
	@Override
	protected void loadViewLayout() {
		// Reads the "tag", "cid" and "name" extras. It also creates the three tag lists that every
		// other method reads by key.
		setContentView(R.layout.mine_publish_activity);
		if (getIntent() != null) {
			citysign = getIntent().getStringExtra("tag");
			cid=getIntent().getStringExtra("cid");
			cname=getIntent().getStringExtra("name");
		}
		// Keys 1 to 3 must exist before any tag is inserted or a draft map is read.
		for(int i=1;i<4;i++){
			map.put(i, new ArrayList<SavaInputInfo>());
		}
	}
    
	/**
	 * Hides the tag toolbar. It reappears when content gains focus or is tapped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showInputLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void processLogic() {
		// The vote deadline row opens dialog DEFAULTDATESELECTOR_ID, which onCreateDialog builds.
		time_deadline_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				showDialog(DEFAULTDATESELECTOR_ID);
			}
		});
		// Index 1 of the returned array goes to latitude and index 0 to longitude. The city also
		// becomes the location label.
		double[] location = LocationUtils.getInstace(this).getLocalJingWei();
		String cityString = LocationUtils.getInstace(this)
				.getLocalCurrentCity();
		lbs.setText(cityString);
		json.city = cityString;
		json.latitude = "" + location[1];
		json.longitude = "" + location[0];
		json.tag = "";
	}

	// 初始化控件
	@Override
	protected void findViewById() {
		// Binds views and wires listeners. It ends by restoring a saved draft through setBraft and
		// choosing the first visibility label.
		imgAdd=(TextView)findViewById(R.id.publish_input_img);
		voteFindview();
		showInputLayout = (LinearLayout) findViewById(R.id.publish_activity_bottom);
		inputManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
		calendar = Calendar.getInstance();

		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		findViewById(R.id.publish_detail_tag).setOnClickListener(this);
		imgAdd.setOnClickListener(this);
		findViewById(
				R.id.publish_input_location).setOnClickListener(this);
		findViewById(
				R.id.publish_input_remind).setOnClickListener(this);
		findViewById(
				R.id.publish_input_recommend).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(
				R.id.main_head_title_publish);
		title = (EditText) findViewById(
				R.id.publish_detail_title);
		content = (EditText) findViewById(
				R.id.publish_detail_content);
		// The "tag" extra is put into content only when isNull(citysign) returns true.
		if(method.isNull(citysign)){
			content.setText(citysign);
		}
		LayoutParams params = content.getLayoutParams();
		// The content box starts at a fifth of the "height" preference (default 1). With 1920
		// stored, the box is 1920 / 5 = 384 px tall.
		contentHeight = (Integer) SharePrefrenceUtil.get(context, "height", 1) / 5;
		params.height = contentHeight;
		content.setLayoutParams(params);
		
		scrollView = (MyScrollView) findViewById(R.id.publish_scroll);
		// The tag toolbar is visible only while content has focus.
		content.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					showInputLayout.setVisibility(View.VISIBLE);
				}else{
					showInputLayout.setVisibility(View.GONE);
				}
				
			}
		});
		content.requestFocus();
		ViewTreeObserver vto = content.getViewTreeObserver();  
		 // One-shot listener that removes itself on its first call. It records the first measured
		 // height and line count, then enlarges content to lines times line height when that is
		 // taller. For example, 6 lines of 40 px give 240 px, which is applied only if the
		 // measured height is below 240.
		 vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			 @Override
			    public void onGlobalLayout() {
					content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					if (conhight == 0) {
						conhight = content.getMeasuredHeight();
						totalLines = content.getLineCount();
						if (totalLines > 0) {
							int sum = totalLines * content.getLineHeight();
							if (conhight < sum) {
								LayoutParams params = content.getLayoutParams();
								params.height = sum;
								content.setLayoutParams(params);
							}
						}
					}
					
			 }
		});
		 
		
		content.addTextChangedListener(new TextWatcher() {
			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Kept for updateAfterChange, which shifts tags at or after start by count minus
				// before.
				constart=start;
				conbefore=before;
				concount=count;
				LogUtils.d("beforetextchanged", s+" start= "+start+"  before="+
				before+"  "+count+"  selection="+(start+count-before));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
			System.out.println(editState+" lt,,isdele="+isDele+"  "+isRepeatSetDele+"********** "+posiEditor+"  "+content.getSelectionEnd());
				{
					//调整ScrollView上下滑动的距离
					int nowlines=content.getLineCount()-totalLines;
					// Line growth is measured from totalLines, but from 4 when fewer than 4 lines
					// were counted before, so short texts do not scroll. Exactly one new line
					// scrolls the view down by one line height.
					if (totalLines<4) {
						nowlines=content.getLineCount()-4;
					}
					if (nowlines == 1) {
						final int hei = content.getLineHeight();
						// Posting defers the scroll until after the pending layout pass, when the
						// taller box is in place.
						scrollView.post(new Runnable() {    
				            public void run() {    
				            	scrollView.scrollBy(0,hei);
				            }    
				        });
					}
					// Grows the box to fit every line. It never resizes when the lines fit within
					// conhight.
					totalLines = content.getLineCount();
					int sum = totalLines * content.getLineHeight();
					if (conhight < sum) {
						LayoutParams params = content.getLayoutParams();
						params.height = sum;
						content.setLayoutParams(params);
					}
				}
			}
		});
		address = (EditText) findViewById(
				R.id.publish_detail_address);
		time = (TextView) findViewById(
				R.id.publish_detail_time);
		gridView = (GridView) findViewById(
				R.id.publish_photo_gv);
		openChoose = (TextView) findViewById(R.id.publish_open_choose);
		openChoose.setOnClickListener(this);
		lbs = (TextView) findViewById(
				R.id.publish_city_location);
		findViewById(
				R.id.publish_submit_btn).setOnClickListener(this);
		
		baoBox=(RadioGroup)findViewById(R.id.need_baoming_group);
		baomingTime=(TextView)findViewById(R.id.publish_bao_time_put);
		baomingTime.setOnClickListener(this);
		
		// Starts on the general form with the vote form hidden.
		changeLayout(true);
		// Sign-up choice: pub_time_btn_2 shows the custom sign-up time row and pub_time_btn_1
		// hides it. getDetailContent reads the same checked id.
		baoBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.pub_time_btn_1:
					findViewById(
							R.id.pub_time_layout).setVisibility(View.GONE);
					break;
				case R.id.pub_time_btn_2:
					findViewById(
							R.id.pub_time_layout).setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		
		titleGroup = (RadioGroup) findViewById(
				R.id.publish_group);
		// The dream button resets type to "8012" and hides the fields used only by activities. The
		// crowdfunding button shows them again.
		titleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						
						final int[] location = new int[2];
						content.getLocationInWindow(location);
						
						switch (checkedId) {
						case R.id.publish_dream_btn:
							changeLayout(true);
							type = "8012";
							content.setHint(getString(R.string.pub_dream_discription));
							findViewById(
									R.id.publish_requir_layout).setVisibility(View.GONE);
							findViewById(
									R.id.publish_requir_divider).setVisibility(View.GONE);
							address.setVisibility(View.GONE);
							findViewById(
									R.id.publish_add_divider).setVisibility(View.GONE);
							time.setVisibility(View.GONE);
							findViewById(
									R.id.publish_time_divider).setVisibility(View.GONE);
							findViewById(R.id.baoming_set_layout).setVisibility(View.GONE);
							break;
						case R.id.publish_crowdfunding_btn:
							// Only the first tap applies tag 0 through flushLayout, so later taps
							// keep whatever tag was chosen since.
							crowdfundClicks++;
							if (crowdfundClicks == 1) {
								flushLayout(0,getString(R.string.pub_tag_activities));
							}
							// Restores type and hints for the current subTag. Tag 3 also switches
							// to the vote form.
							setStringId(braftGson.subTag);
								if(!method.isNull(content.getText().toString())){
									content.setHint(bstringId);
								}
							if (braftGson.subTag == 3) {
								
								
								changeLayout(false);
								
							} 
							findViewById(R.id.publish_requir_layout).setVisibility(View.VISIBLE);
							findViewById(R.id.publish_requir_divider).setVisibility(View.VISIBLE);
							address.setVisibility(View.VISIBLE);
							findViewById(R.id.publish_add_divider).setVisibility(View.VISIBLE);
							time.setVisibility(View.VISIBLE);
							findViewById(R.id.publish_time_divider).setVisibility(View.VISIBLE);
							findViewById(R.id.baoming_set_layout).setVisibility(View.VISIBLE);
							break;
						}
						// Re-measured so that afterTextChanged compares growth against the height
						// of the form now showing.
						conhight = content.getMeasuredHeight();
						
					}
				});
		time.setOnClickListener(this);
		// These fields cannot take focus by touch until tapped. The onClick case then enables
		// focus and opens the keyboard, which is also where content sets editState.
		title.setFocusableInTouchMode(false);
		title.setOnClickListener(this);
		content.setFocusableInTouchMode(false);
		content.setOnClickListener(this);
		address.setFocusableInTouchMode(false);
		address.setOnClickListener(this);

		// The adapter owns the chosen photo URIs. Its totalNum is read as the photo count
		// everywhere, and getList copies its items into pics.
		adapter = new UserPhotoAdapter(
				this, pics, true, 4.2f, pics.size(), this);
		gridView.setAdapter(adapter);
		adapter.setGrid(gridView);
		new UserDynamicMtthod().setGridHeight(gridView, 3);
		
		
		// A saved draft is restored only when isNull(citysign) returns false and comeFrom is 0.
		if(!method.isNull(citysign)&&comeFrom==0){
			setBraft();
		}
		// When isNull(cid) returns true, the label shows the circle name cname, matching option 0
		// of op2 in the visibility dialog.
		if (method.isNull(cid)) {
			openChoose.setText(cname);
		} else {
			openChoose.setText(getString(R.string.pub_scope_public));
		}
	}

	
	// 获取帖子内容
	private void getDetailContent(boolean submit, boolean isshow) {
		
		// Builds json for sending and braftGson for the draft. With submit true it checks the
		// required fields, starts the photo uploads and the publish service; each failed check
		// shows a toast and returns. With submit false it only fills the draft, and shows the
		// save-draft dialog when isshow is true. It is called from the submit button (true,
		// false), the back button (false, true) and onDestroy (false, false).
		String contentString = content.getText().toString();
		// When isNull(contentString) returns false, the text is not processed. A submit then
		// continues only for type "8012" with at least one photo, using empty text; any other case
		// shows pub_detail_null and stops.
		if (!method.isNull(contentString)) {
			if (submit) {
				if (type.equals("8012") && adapter.totalNum > 0) {
					json.text = "";
				} else {
					Toast.makeText(
							this, getString(R.string.pub_detail_null), Toast.LENGTH_LONG).show();
					return;
				}
			}
		} else {
			// Each list is sorted with SavaInputInfo's own ordering before ids are collected, so
			// each result list follows that order.
			for(int i=1;i<4;i++){
				Collections.sort(map.get(i));
				List<String> uidS=new ArrayList<String>();
				for(int j=0;j<map.get(i).size();j++){
					SavaInputInfo sii=map.get(i).get(j);
					// Key 1 stores each location's coordinate array as JSON. Keys 2 and 3 store
					// the uid of every user in every entry.
					if(i==1){
						uidS.add(GsonUtils.toJson(sii.lat));
					}else{
					for(int k=0;k<sii.users.size();k++){
					uidS.add(sii.users.get(k).uid);
					}
					}
				}
				result.put(i, uidS);
			}
			
			// Remind and recommend tags are cut from the text that is sent, while location names
			// stay. braftGson.text keeps the full text so a draft can bring the tags back.
			List<SavaInputInfo> list=new ArrayList<SavaInputInfo>();
			list.addAll(map.get(2));
			list.addAll(map.get(3));
			Collections.sort(list);
			braftGson.text=contentString;
			if(list!=null&&list.size()>0){
				// Ranges are removed from the last to the first, so earlier offsets still point to
				// the right place in the shortened string. String.replace removes every occurrence
				// of the range's text, not only the one at that offset.
				for(int i=list.size()-1;i>=0;i--){
					SavaInputInfo sii=list.get(i);
					CharSequence ch=contentString.subSequence(sii.start, sii.end);
					contentString=contentString.replace(ch, "");
				}
			}
			json.maps = result;
			braftGson.mapsbraf=map;
			json.text = contentString;
			// Dream posts get a fixed title. Other types use subKey as the title and rebuild the
			// text as title + getRe(bstringId) + text, then append devider + getRe(cstringId) +
			// address.
			if (type.equals("8012")) {
				json.title = getString(R.string.pub_tag_dream);
			} else {
				json.title = subKey;
				String titles=title.getText().toString();
				if(!method.isNull(titles)){
					// For the activity types "8005" and "9004", a submit stops with a toast in
					// this branch.
					if ((type.equals("8005") || type.equals("9004")) && submit) {
						Toast.makeText(this, getString(R.string.pub_tag_14), Toast.LENGTH_LONG).show();
						return;
					}
				}else{
				if(!submit){
					braftGson.title=titles;
				}
				json.text=titles+getRe(bstringId)+contentString;
				}
				String back=address.getText().toString();
				if(!method.isNull(back)){
					if ((type.equals("8005")||type.equals("9004")) && submit) {
						Toast.makeText(this, getString(R.string.pub_tag_13), Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					braftGson.address=back;
					json.text=json.text+devider+getRe(cstringId)+back;
				}
			}
			braftGson.tag=json.title;
		}
		// json.text is still null only when no branch above set it. The screen then closes when
		// submitting, or when isNull(braftGson.text) returns false.
		if (json.text==null&&(submit||!method.isNull(braftGson.text))) {
			finish();
		} else {
			// Combines UID with the current epoch seconds. This single value links the photo
			// uploads, the publish request and the saved file, so all of them must use it.
			json.clientid = UID + System.currentTimeMillis() / 1000;
			int num = adapter.totalNum;
			
			// Starts PhotoUploadService once per photo with "up" true, each tagged with the
			// clientid, before the publish request below.
			if (num != 0&&submit) {
				for (int i = 0; i < num;i++) {
					Intent bin = new Intent();
					bin.setClass(this, PhotoUploadService.class);
					bin.putExtra("up", true);
					bin.putExtra("type", 2);
					bin.putExtra("uri", adapter.getItem(i));
					bin.putExtra("clientid", json.clientid);
					startService(bin);
				}
			}
			// Copies the adapter photos into pics before json and the draft both reference that
			// list.
			getList();
			json.pics = pics;
			json.tid = "";
			braftGson.pics=pics;
			// b decides whether the publish request is sent. It is true at once for non-activity
			// types; activity types set it only after a valid sign-up choice.
			boolean b = false;
			if (!type.equals("9004")&&!type.equals("8005")) {
				b = true;
			}else{
				// Activity time: when isNull(timeString) returns false, a submit stops here.
				// Otherwise the time and activeTime go into the draft and the label and time are
				// appended to the text.
				timeString = time.getText().toString();
				if(!method.isNull(timeString)){
					if(submit){
					Toast.makeText(this, getString(R.string.pub_tag_18), Toast.LENGTH_SHORT).show();
					return;
					}
				}else{
					braftGson.time=timeString;
					braftGson.activetime=activeTime;
					json.text=json.text+devider+getRe(R.string.pub_activities_time)+timeString;
				}
				//自定义时间段报名
				if(baoBox.getCheckedRadioButtonId()==R.id.pub_time_btn_2){
					json.actstatus="1";
					braftGson.actstatus="1";
					String baot=baomingTime.getText().toString().trim();
					if (method.isNull(baot)) {
						if (checkTime()) {
							b = true;
							json.deadline=baot;
							braftGson.deadline=baot;
							braftGson.baotime=baoTime;
						}else if(submit){
							Toast.makeText(this, getString(R.string.pub_tag_08), Toast.LENGTH_SHORT).show();
							return;
						}
					}else if (submit){
						Toast.makeText(this, getString(R.string.pub_tag_8), Toast.LENGTH_SHORT).show();
						return;
					}
				//活动报名
				}else if(baoBox.getCheckedRadioButtonId()==R.id.pub_time_btn_1){
					json.actstatus="2";
					braftGson.actstatus="2";
					b = true;
				}
			}
			// When isNull(cid) returns true, "9004" is kept and any other type becomes "9001"; the
			// circle id and name go into the draft.
			if(method.isNull(cid)){
				if ( type.equals("9004")) {
					type="9004";
				}else{
					type="9001";
				}
				braftGson.cid=cid;
				braftGson.cname=cname;
			}
			if(submit){
				if (b) {
					// TYPE 帖子类型 MES 发送内容 ID 圈子ID PRIV 可见性(公开,私密...)
					String[] params = new String[] { type, GsonUtils.toJson(json), cid,
							privat + "", "0", json.clientid, };
					// Publishing is its own service start with "up" false. "num" carries the photo
					// count.
					startService(new Intent(this,PhotoUploadService.class).putExtra("up", false)
							.putExtra("name", "publish")
							.putExtra("num", num).putExtra("submit", params));
					// The same params, count and photo list are written as JSON through
					// FileUtils.write2SDcard under "demai/UID/Publish/clientid". A write failure
					// is only printed and publishing goes on.
					PublishBrafFile pbf = new PublishBrafFile();
					pbf.num=num;pbf.params=params;
					pbf.urls=pics;
					try {
						FileUtils.write2SDcard("demai/"+UID+"/"+"Publish"+"/"+ json.clientid
								, GsonUtils.toJson(pbf));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// Publishing deletes the stored draft so setBraft will not restore it.
					SharePrefrenceUtil.deleteData(this, UID+"pubdraft");
					String text=json.text;
					// The success screen gets at most the first 50 characters of the text.
					if(text.length()>50){
						text=text.substring(0, 50);
					}
					startActivity(new Intent(this, PublishSuccessActivity.class).putExtra("id", 
							json.clientid).putExtra("subtype", type).putExtra("text", text));
					finish();
				}
			}else{
				// When not submitting, the visibility index goes into the draft. With isshow, the
				// exit dialog asks whether to keep the draft.
				braftGson.priva=privat;
			if(isshow){
				showExitDialog();
			}
			}
		}
	}
	
	/**
	 * Rebuilds pics from the adapter's first totalNum items. Clearing first means no photo is
	 * listed twice.
	 */
	private void getList() {
		if (adapter != null && adapter.totalNum >= 0) {
			pics.clear();
			for (int i = 0; i < adapter.totalNum; i++) {
				pics.add(adapter.getItem(i));
			}
		}
	}
	
	// 各个控件的onclick事件
	 @SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		 // Every click clears tochBack, so a back key followed by a dialog choice does not also
		 // auto-save in onDestroy.
		 tochBack = false;
		switch (view.getId()) {
		// OK in the sign-up time dialog: joins the date and time pickers into baoTime
		// (milliseconds). The formatted time is shown only when checkTime accepts it.
		case R.id.publish_date_ok:
			calendar.clear();
			calendar.set(Calendar.YEAR, datePicker.getYear());
			calendar.set(Calendar.MONTH, datePicker.getMonth());
			calendar.set(Calendar.DATE, datePicker.getDayOfMonth());
			calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
			calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
			Long selectedMillis = calendar.getTimeInMillis();
			baoTime = selectedMillis;
			if (checkTime()) {
				System.out.println(new SimpleDateFormat(getString(R.string.time_paten_two_point)).format(new java.sql.Date(selectedMillis))+"  check time....."+baoTime+"  ,,,,  "+selectedMillis);
				baomingTime.setText(new SimpleDateFormat(getString(R.string.time_paten_two_point)).format(new java.sql.Date(selectedMillis)));
			} else {
				Toast.makeText(this, getString(R.string.pub_tag_7), Toast.LENGTH_SHORT).show();
				calendar.clear();
			}
			dateDialog.dismiss();
			break;
		case R.id.relation_pri_cancle_date:

			dateDialog.dismiss();
			break;
		case R.id.publish_detail_vote_tag:
		// Both tag buttons open PublishSubDialog, which is given this activity as a click
		// listener.
		case R.id.publish_detail_tag:
			new PublishSubDialog(this,this).show();
			break;
			//选择话题的时候那个添加button
			case R.id.void_add_btn:
				voteAddLayout.setVisibility(View.VISIBLE);
				view.setVisibility(View.GONE);
				break;
			case R.id.btn_save_preview:
				saveToPreview(true);
				break;
		// Draft dialog "save": stores braftGson with the current type as JSON under
		// UID+"pubdraft", then closes the screen.
		case R.id.update_circle_ma_ok:
			braftGson.subtype=type;
			String textkey=GsonUtils.toJson(braftGson);
			SharePrefrenceUtil.put(this, UID+"pubdraft", textkey);
			braftDialog.dismiss();
			finish();
			break;
		// Draft dialog "cancel": deletes any stored draft, then closes the screen.
		case R.id.update_circle_ma_cancle:
			SharePrefrenceUtil.deleteData(this, UID+"pubdraft");
			braftDialog.dismiss();
			finish();
			break;
		// The first tap on one of these fields turns on touch focus and opens the keyboard.
		case R.id.publish_detail_title:
			title.setFocusableInTouchMode(true);
			title.requestFocus();
			inputManager.showSoftInput(title, 0);
			break;
		case R.id.publish_detail_content:
			content.setFocusableInTouchMode(true);
			content.requestFocus();
			inputManager.showSoftInput(content, 0);
			// Content also shows the tag toolbar and sets editState to 1, which lets isCanClick
			// move the caret out of tags.
			showInputLayout.setVisibility(View.VISIBLE);
			editState=1;
			break;
		case R.id.publish_detail_address:
			address.setFocusableInTouchMode(true);
			address.requestFocus();
			inputManager.showSoftInput(address, 0);
			break;
		// Activity date: the picker starts at today, or at the day of activeTime when one was
		// chosen before.
		case R.id.publish_detail_time:
            calendar.clear();
			calendar = Calendar.getInstance();
			int y = calendar.get(Calendar.YEAR);
			int m = calendar.get(Calendar.MONTH);
			int d = calendar.get(Calendar.DAY_OF_MONTH);
			if(activeTime>0){
				calendar.setTimeInMillis(activeTime);
				y = calendar.get(Calendar.YEAR);
				m = calendar.get(Calendar.MONTH);
				d=calendar.get(Calendar.DATE);
			}

			new DatePickerDialog(this, 0,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker arg0, int arg1,
								int arg2, int arg3) {
							calendar.clear();
							calendar.set(Calendar.YEAR, arg1);
							calendar.set(Calendar.MONTH, arg2);
							calendar.set(Calendar.DAY_OF_MONTH, arg3);

							// activeTime is midnight of the picked day in milliseconds and stays
							// set even when rejected. hsopeTmp is its day count since the epoch
							// plus one, and the date is shown when that is at least today's count.
							// With today at day 20000, day counts of 19999 and up pass, while
							// 19998 shows pub_tag_7.
							activeTime=calendar.getTimeInMillis();
							long hsopeTmp = activeTime / 1000L / 60 / 60 / 24 + 1;
							long now = System.currentTimeMillis() / 1000L
									/ 60 / 60 / 24;
							if (hsopeTmp - now >= 0) {
								time.setText(arg1
										+ getString(R.string.year)
										+ (arg2 + 1)
										+ getString(R.string.month)
										+ arg3
										+ getString(R.string.day));
							}
							else{
								Toast.makeText( PublishActivity.this,
										getString(R.string.pub_tag_7), Toast.LENGTH_SHORT)
										.show();
							}
						}
					}, y, m, d).show();
			break;
		case R.id.publish_open_choose:
			// When isNull(cid) returns true, cname is option 0 and privat indexes op2; otherwise
			// privat indexes op1. setBraft rebuilds the same arrays to turn a saved index back
			// into a label.
			String[] op1 = new String[] { getString(R.string.pub_scope_public), 
					getString(R.string.pub_scope_onlymyfriend), getString(R.string.pub_scope_onlyme)};
			
			final String[] op2 = new String[] { cname, getString(R.string.pub_scope_public), 
					getString(R.string.pub_scope_onlymyfriend), getString(R.string.pub_scope_onlyme)};
			String[] op;
			if(method.isNull(cid)){
				op=op2;
			}else{
				op=op1;
			}
			
			AlertDialog.Builder dialog = null;
			// The SDK string is parsed with default 0. API 11 and higher get the customDialog
			// theme.
			if (StringUtils.toInt(android.os.Build.VERSION.SDK, 0) >= 11) {// HONEYCOMB
				dialog = new AlertDialog.Builder(
						this, R.style.customDialog);
			} else {
				dialog = new AlertDialog.Builder(this);
			}
			dialog.setSingleChoiceItems(op, privat,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							privat = which;
							dialog.dismiss();
							if (method.isNull(cid)) {
								openChoose.setText(op2[which]);
							}else{
								openChoose.setText(op1[which]);
							}
						}
					}).setNegativeButton(getString(R.string.cancle), null)
					.setInverseBackgroundForced(true).create().show();
			break;
		case R.id.publish_submit_btn:
			getDetailContent(true, false);
			break;
		// Back button: a vote post is saved through saveToPreview and anything else through
		// getDetailContent with the exit dialog.
		case R.id.super_btn_back:
			if(subKey!=null&&subKey.equals(getString(R.string.text_vote))){
				saveToPreview(false);
			}else{
				getDetailContent(false, true);
			}
			break;
		case R.id.publish_bao_time_put:
			showDetailTime(baoTime);
			break;
		// Allows at most 9 photos. The gallery then asks only for the remaining count.
		case R.id.publish_input_img:
			if (adapter != null
					&& adapter.totalNum < 9) {
				showDialog();
			} else {
				Toast.makeText(this, getString(R.string.pub_tag_6), Toast.LENGTH_LONG).show();
			}
			break;
		// Allows at most 6 location tags. Request code 10 comes back to onActivityResult.
		case R.id.publish_input_location:
			if(map.get(1)!=null&&map.get(1).size()>=6){
				Toast.makeText(this, getString(R.string.pub_tag_15), Toast.LENGTH_LONG).show();
			}else{
			editState=1;
			startActivityForResult(new Intent(this, LocationActivity.class), 10);
			}
			break;
		}
	}
	
	

	 /**
	  * After a back key (tochBack) with no later click, the draft is saved without a dialog. The
	  * vote form saves through saveToPreview(false); the general form builds braftGson and writes
	  * it under UID+"pubdraft".
	  */
	 @Override
	protected void onDestroy() {
		 if(tochBack){
			 if(subKey!=null&&subKey.equals(getString(R.string.text_vote))){
					saveToPreview(false);
				}else{
					getDetailContent(false, false);
					braftGson.subtype=type;
					String textkey=GsonUtils.toJson(braftGson);
					SharePrefrenceUtil.put(this, UID+"pubdraft", textkey);
				}
			}
		super.onDestroy();
	}



	/**
	 * True when baoTime is later than now and either no activity time is set or the sign-up day
	 * count is at most one day past the activity day count. With activity day 100, sign-up day 101
	 * gives 100 - 101 = -1 and passes, while day 102 gives -2 and fails.
	 */
	private boolean checkTime() {
		 long nowt=System.currentTimeMillis();
		 System.out.println(activeTime/1000/60/60/24+"  active=="+baoTime/1000/60/60/24);
		return baoTime>nowt
				&&(activeTime<=0||((activeTime/1000/60/60/24-baoTime/1000/60/60/24))>=-1);
		
	}

	/**
	 * Pickers of the sign-up dialog that is open, read by the publish_date_ok click.
	 */
	TimePicker timePicker;
	DatePicker datePicker;
	private Dialog dateDialog;
	private TextView baomingTime;
	private RadioGroup baoBox;

	/**
	 * Inflates the date and time dialog. When timenow is above 0, the date picker starts on that
	 * day. The OK and cancel buttons route to onClick.
	 */
	private void showDetailTime(long timenow) {
		View swither = LayoutInflater.from(this).inflate(
				R.layout.activity_light, null);
		datePicker = (DatePicker) swither
				.findViewById(R.id.publish_datePicker);
		timePicker = (TimePicker) swither
				.findViewById(R.id.publish_timePicker);
		if (timenow>0) {
			calendar.setTimeInMillis(timenow);
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE), null);
		}
		swither.findViewById(R.id.publish_date_ok)
				.setOnClickListener(this);
		swither.findViewById(R.id.relation_pri_cancle_date)
				.setOnClickListener(this);
		dateDialog = new Dialog(this, R.style.customDialog);
		dateDialog.setContentView(swither);
		dateDialog.show();
	}

	/**
	 * Photo source chooser: item 0 calls startActionCamera, and item 1 opens the local gallery for
	 * 9 - pics.size() images with request code 999.
	 */
	public void showDialog() {
		new AlertDialog.Builder(
				this)
				.setTitle(getString(R.string.edit_get_img))
				.setItems(new String[] {
						getString(R.string.edit_get_catch), getString(R.string.edit_get_location) },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								if (which == 0) {
									try {
										method.startActionCamera(
												PublishActivity.this);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (which == 1) {
									getList();
									startActivityForResult(
											new Intent(
													PublishActivity.this,
													LocalImageListTableActivity.class)
													.putExtra(
															"extra_selcount",
															9 - pics.size())
													.putExtra(
															"extra_sel_jump_pages",
															1), 999);
								}
							}
						}).setNegativeButton(getString(R.string.cancle), null).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Codes 10, 11 and 12 insert location, remind and
		// recommend tags at the caret and record their ranges in map.
		super.onActivityResult(requestCode, resultCode, data);
		showInputLayout.setVisibility(View.GONE);
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<PubUser> users=new ArrayList<SavaInputInfo.PubUser>();
			Uri uri;
			switch (requestCode) {
			// Adds the camera URI when one is present, otherwise calls openCamera. Reaching 9
			// photos switches the add button to drawable pa2 in grey.
			case 99:
				uri = method.getCameraUri();
				if (uri != null) {
					adapter.addView(uri.toString(), 3);
					adapter.setTot();
					if(adapter.totalNum==9){
						changeDraw(imgAdd, R.drawable.pa2, 0);
					}
				} else {
					try {
						method.openCamera(this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				new UserDynamicMtthod().setGridHeight(
						gridView, 3);
				break;
			case 998:
				uri = data.getData();
				adapter.addView(uri.toString(), 3);
				break;
			case 999:
				// Adds every returned "uris" entry, then recounts the photos and resizes the grid.
				adapter.add(data.getStringArrayListExtra("uris"), 3);
				adapter.setTot();
				if(adapter.totalNum==9){
					changeDraw(imgAdd, R.drawable.pa2, 0);
				}
				new UserDynamicMtthod().setGridHeight(
						gridView, 3);
				break;
			case 10:
				// The caret offset is taken from the selection and never left below 0.
				if(content.getSelectionStart()>=0){
					 posiEditor=content.getSelectionStart();
				}if(posiEditor<0){
					posiEditor=0;
				}
				System.out.println(posiEditor+"  result");
				String location = data.getStringExtra("name");
				double[] latlng=data.getDoubleArrayExtra("lat");
				// When isNull(location) returns true, the name is inserted as plain text. It is
				// recorded as a key-1 range from posiEditor to posiEditor + name length, with its
				// coordinates.
				if(method.isNull(location)){
					String con=content.getText().toString();
					StringBuffer buffer=new StringBuffer(con);
					String text = buffer.insert(posiEditor, location).toString();
					content.setText(text);
					editState++;
					users.add(new SavaInputInfo().new PubUser(location, ""));
					map.get(1).add(new SavaInputInfo(posiEditor,posiEditor+location.length(),users,latlng));
				}
				break;
			case 11:
				if(content.getSelectionStart()>=0){
					 posiEditor=content.getSelectionStart();
				}
				if(posiEditor<0){
					posiEditor=0;
				}
				ArrayList<String> reminduids = data.getStringArrayListExtra("uids");
				ArrayList<String> remindnames = data.getStringArrayListExtra("names");
				// Names and uids must pair up and be non-empty. The recorded end is posiEditor + 5
				// plus, per user, the name length + 2 for the brackets inputSubEdit adds. Caret 10
				// with names "Al" and "Bea" gives 10 + 5 + 4 + 5 = 24.
				if(reminduids.size()==remindnames.size()&&reminduids.size()>0){
					editState++;
				int start=posiEditor;
				int end=posiEditor+5;
				for(int i=0;i<reminduids.size();i++){
					end=end+remindnames.get(i).length()+2;
					users.add(new SavaInputInfo().new PubUser(remindnames.get(i), reminduids.get(i)));
				}
				System.out.println(start+"  ,,,"+end);
				// The text is inserted, shifting existing ranges, before the new range is added,
				// so the new range itself is not shifted.
				inputSubEdit(2,users);
				map.get(2).add(new SavaInputInfo(start, end, users));
				flushWords();
				}
				break;
			case 12:
				if(content.getSelectionStart()>=0){
					 posiEditor=content.getSelectionStart();
				}if(posiEditor<0){
					posiEditor=0;
				}
				ArrayList<String> reuids = data.getStringArrayListExtra("uids");
				ArrayList<String> renames = data.getStringArrayListExtra("names");
				// Same as the remind case, with a base of 7 instead of 5 and key 3.
				if(reuids.size()==renames.size()&&reuids.size()>0){
					editState++;
				int start=posiEditor;
				int end=posiEditor+7;
				for(int i=0;i<reuids.size();i++){
					end=end+renames.get(i).length()+2;
					users.add(new SavaInputInfo().new PubUser(renames.get(i), reuids.get(i)));
				}
				inputSubEdit(3,users);
				map.get(3).add(new SavaInputInfo(start, end, users));
				flushWords();
			}
				break;
			case 13:
				// The vote preview returns key 13 to close this screen as well.
				if (data.getIntExtra("key", 0) == 13) {
					finish();
				}
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Appends the images passed in "extra_images" to the photo adapter.
		ArrayList<String> mImages = intent.getStringArrayListExtra(
				"extra_images");
		adapter.add(mImages);
	}

	
	private void voteFindview() {
		// Binds the vote form. It creates DEFAULT_VOTE_NUMS empty slots in vote_list, then one
		// option row per slot.
		addEdit = (EditText) findViewById(R.id.edit_topic_edit);
		voteAddLayout = (LinearLayout) findViewById(R.id.vote_add_layout);
		findViewById(R.id.void_add_btn).setOnClickListener(
				PublishActivity.this);
		findViewById(R.id.publish_detail_vote_tag).setOnClickListener(PublishActivity.this);
		
		ll_vote = (LinearLayout) findViewById(R.id.ll_vote);
		time_deadline = (TextView) findViewById(R.id.time_deadline);
		time_deadline_layout = (RelativeLayout) findViewById(R.id.time_deadline_layout);
		btn_save_preview = (Button) findViewById(R.id.btn_save_preview);
		edit_topic = (EditText) findViewById(R.id.edit_topic);
		//根据行数调整edit_topic的高度
		edit_topic.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// edit_topic grows to line count times line height plus 10 dp once that passes 140
				// dp; otherwise it stays at 150 dp (ITEM_HEIGHT * 3). Eight lines of 20 dp, 160 dp
				// in total, give 170 dp.
				int sum = edit_topic.getLineCount() * edit_topic.getLineHeight();
				LayoutParams params = edit_topic.getLayoutParams();
				if (DeviceInfoUtils.dip2px(PublishActivity.this, 140) < sum) {
					params.height = sum + DeviceInfoUtils.dip2px( PublishActivity.this, 10);
				}else{
					params.height = DeviceInfoUtils.dip2px(PublishActivity.this, ITEM_HEIGHT * 3);
				}
				edit_topic.setLayoutParams(params);
			}
			
		});
		rg_single_multi = (RadioGroup) findViewById(R.id.rg_single_multi);

		btn_save_preview.setOnClickListener(this);

		for (int i = 0; i < DEFAULT_VOTE_NUMS; i++) {
			vote_list.add("");
		}
		for (int i = 0; i < DEFAULT_VOTE_NUMS; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.edit_vote_item, null);
			ll_vote.addView(view);
			final EditText et = (EditText) view
					.findViewById(R.id.edit_vote_item);
			et.setText(vote_list.get(i));
			// Each row's watcher writes into the vote_list slot captured here, so slot i follows
			// row i. Rows and slots must therefore be added in the same order.
			final int position = i;
			et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					vote_list.set(position, s.toString());
				}
			});
		}
		addVoteBean = new AddVoteBean();
		rg_single_multi
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int rbId) {
						switch (rbId) {

						case R.id.rb_single:
							option_type = 1;
							break;
						case R.id.rb_multi:
							option_type = 2;
							break;
						}
					}
				});

	}

	/**
	 * Only DEFAULTDATESELECTOR_ID builds a dialog: a DefaultDateSlider that starts on today and
	 * reports to mDateSetListener. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		// Use the current date as the default date in the date picker
		Calendar c = Calendar.getInstance();
		Dialog slider;
		switch (id) {
		case DEFAULTDATESELECTOR_ID:
			slider = new DefaultDateSlider(this, mDateSetListener, c);
			break;
		default:
			slider = null;
		}
		return slider;

	}
	
	
	private void saveToPreview(boolean submit) {
		// With submit true, it needs a non-blank subject and at least two distinct options, fills
		// addVoteBean and opens DemaiVotePreviewActivity with request code 13. With submit false,
		// the bean becomes JSON in braftGson.text and the draft dialog opens, unless the final
		// check closes the screen first.
		String subject = edit_topic.getEditableText().toString();
		if(subject!= null && TextUtils.isEmpty(subject.trim())&&submit){
			Toast.makeText(this, R.string.text_vote_no_blank, Toast.LENGTH_SHORT).show();
        	return;
		}
        if (!isMoreThan2Items(vote_list)&&submit) {
            Toast.makeText(context, String.format(getString(R.string.text_please_fill_in_limit_vote_options),
                    DEFAULT_VOTE_NUMS), Toast.LENGTH_SHORT).show();
        	return;
        }
       // Blank slots are dropped, so options keep row order with the gaps removed.
       noBlankList.clear();
		for (int i = 0; i < vote_list.size(); i++) {
			if (!TextUtils.isEmpty(vote_list.get(i))) {
				noBlankList.add(vote_list.get(i));
			}
		}
        // Token and uid come from the login info; the uid string is parsed with Long.valueOf.
        addVoteBean.apptoken = AppContext.getApplication().getLoginInfo()
                .getToken();
        addVoteBean.uid = Long.valueOf(AppContext.getApplication().getLoginInfo().getUid());
        addVoteBean.subject = edit_topic.getEditableText().toString();
        addVoteBean.options = noBlankList;
        // A cid that does not parse gives 0.
        addVoteBean.cid = StringUtils.toInt(cid,0);
        addVoteBean.deadline = deadline;
        addVoteBean.option_type = option_type;
        if(submit){
	        Intent i = new Intent(this, DemaiVotePreviewActivity.class);
	        i.putExtra("addVoteBean", addVoteBean);
	        startActivityForResult(i, 13);
        }else{
        	// When isNull(subject) returns false, there are no options and no deadline, the screen
        	// closes without offering a draft.
        	if(!method.isNull(addVoteBean.subject)&&(addVoteBean.options==null||addVoteBean.options.size()<=0)
        			&&addVoteBean.deadline<=0){
        		finish();
        	}else{
        	 braftGson.text=GsonUtils.toJson(addVoteBean);
        	 showExitDialog();
        	}
        }
	}
	
	/**
	 * 判断list中是否有2个以上不同的item
	 */
	private boolean isMoreThan2Items(List<String> list) {
        // Counts distinct entries that are not blank after trimming. ["a","a"," "] gives one
        // distinct entry and false; ["a","b"] gives true.
        boolean ok = false;
        if (list != null && list.size() > 0) {
            HashSet<String> set = new HashSet<>();
            for (int i = 0; i < list.size(); i++) {
            	if (list.get(i)!= null && !TextUtils.isEmpty(list.get(i).trim())) { // 确保这些内容不能为空
                    set.add(list.get(i));
                }
            }
            ok = set.size() >= 2;
        }
        return ok;
    }
	
	public void add(View view) {
		// Appends a row filled with addEdit's text and adds the same text as a new vote_list slot,
		// so the slot index matches the row. It then clears addEdit and shows the add button
		// again.
		View childView = LayoutInflater.from(this).inflate(
				R.layout.edit_vote_item, null);
		ll_vote.addView(childView);
		final EditText et = (EditText) childView
				.findViewById(R.id.edit_vote_item);
		et.setText(addEdit.getText().toString());
		vote_list.add(addEdit.getText().toString());
		addEdit.setText("");
		final int position = vote_list.size() - 1;
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				vote_list.set(position, s.toString());
			}
		});
		findViewById(R.id.void_add_btn).setVisibility(View.VISIBLE);
		voteAddLayout.setVisibility(View.GONE);
	}


	private void changeLayout(boolean show) {
		
		// true shows the general form and, after any earlier switch to vote, copies edit_topic
		// text into content. false increments votetag, shows the vote form and copies content into
		// edit_topic. Both copies pass through method.isnull.
		if (show) {
			findViewById(R.id.vote_publish_layout).setVisibility(View.GONE);
			findViewById(R.id.old_publish_layout).setVisibility(View.VISIBLE);
			if(votetag>0){
				content.setText(method.isnull(edit_topic.getText().toString()));
			}
		} else {
			votetag++;
			findViewById(
					R.id.vote_publish_layout).setVisibility(View.VISIBLE);
			findViewById(
					R.id.old_publish_layout).setVisibility(View.GONE);
			edit_topic.setText(method.isnull(content.getText().toString()));
		}
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key, on both press and release, sets tochBack so onDestroy saves a draft. It also
		// drops touch focus from content and hides the toolbar, and the event still goes on to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			tochBack = true;
			content.setFocusableInTouchMode(false);
			showInputLayout.setVisibility(View.GONE);
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	//根据选择的标签刷新布局
	public void flushLayout(int tag,String key) {
			// subTag is always stored. The rest runs only when subKey is non-null and isNull(key)
			// returns true. Tag 3 switches to the vote form with type "0000". Other tags show key
			// on the tag button and use the general form. Tag 0 sets type "9004" when isNull(cid)
			// returns true and "8005" otherwise, and shows the time and sign-up fields; other tags
			// hide them and call setStringId.
			braftGson.subTag=tag;
			if (subKey!=null&&method.isNull(key)) {
				subKey=key;
				if (tag==3) {
					braftGson.tag=getString(R.string.text_vote);
					type="0000";
					changeLayout(false);
				}else{
					((Button)findViewById(R.id.publish_detail_tag)).setText(key);
					changeLayout(true);
					if (tag==0) {
						if (method.isNull(cid)) {
							type="9004";
						}else{
							type="8005";	
						}
						astringId=R.string.pub_activities_title;
						bstringId=R.string.pub_activities_discription;
						cstringId=R.string.pub_activities_extra;
						findViewById(R.id.baoming_set_layout).setVisibility(View.VISIBLE);
						time.setVisibility(View.VISIBLE);
						findViewById(R.id.publish_time_divider).setVisibility(View.VISIBLE);
					}else{
						time.setVisibility(View.GONE);
						findViewById(R.id.publish_time_divider).setVisibility(View.GONE);
						findViewById(R.id.baoming_set_layout).setVisibility(View.GONE);
						setStringId(tag);
					}
					// Hints are set only for fields where isNull returns false.
					if(!method.isNull(title.getText().toString().trim())){
						title.setHint(astringId);
					}
					if(!method.isNull(content.getText().toString())){
						content.setHint(bstringId);
					}
					if(!method.isNull(address.getText().toString().trim())){
						address.setHint(cstringId);
					}
				}
			}
	}
	
	//根据不同的标签设置类型和提示文字
	private void setStringId(int tag) {
		// Maps a tag to a type code and hint resources: 1 gives "8013", 4 gives "8014", 2 gives
		// "8004", and 5 or -1 give "1001". Tag 0 only resets the content hint and leaves type as
		// it was; other tags change nothing.
		switch (tag) {
		case 1://项目
			type="8013";
			astringId=R.string.pub_project_title;
			bstringId=R.string.pub_project_discription;
			cstringId=R.string.pub_crowdfunding_content;
			break;
		case 4://融资
			type="8014";
			astringId=R.string.pub_crowdfunding_title;
			bstringId=R.string.havevein_dynamic_user_details_tite;
			cstringId=R.string.pub_crowdfunding_content;
			break;
		case 2://求职
			type="8004";
			astringId=R.string.pub_job_title;
			bstringId=R.string.pub_job_discription;
			cstringId=R.string.pub_crowdfunding_extra;
			break;
		case 5:
		case -1://没有选择
			type="1001";
			astringId=R.string.pub_crowdfunding_title;
			bstringId=R.string.havevein_dynamic_user_details_tite;
			cstringId=R.string.pub_crowdfunding_content;
			break;
		case 0:
			bstringId=R.string.pub_activities_discription;
			break;
		}
	}
	
	private String getRe(int id){
		// Wraps a string resource between the brace_left and brace_right resources; the result is
		// used as a field label inside json.text.
		return getString(R.string.brace_left)+getString(id)+getString(R.string.brace_right);
	}
	private void inputSubEdit(int type,ArrayList<PubUser> users) {
		// Builds "m" + prefix + "[name1][name2]…", with prefix pub_tag_17 for remind (2) and
		// pub_tag_16 for recommend (3), and inserts it at posiEditor. The leading "m" is the one
		// character that flushWords later covers with the icon.
		if(posiEditor>=0&&users!=null&&users.size()>0){
			String key="";
			String conString=content.getText().toString();
			StringBuffer buffer=new StringBuffer(conString);
			for(int i=0;i<users.size();i++){
				key=key+"["+users.get(i).name+"]";
				if(i==0){
					subLen=0;
				if (type==2) {
					key=getString(R.string.pub_tag_17)+key;
				}else if(type==3){
					key=getString(R.string.pub_tag_16)+key;
				}
				key="m"+key;
				}
			}
			subLen=key.length();
			conString =buffer.insert(
					posiEditor, key)
					.toString();
			// Every range starting at or after posiEditor moves right by the key length. A
			// 12-character key inserted at 5 moves a tag at 8–15 to 20–27.
			for(int i=1;i<4;i++){
				for(int j=0;j<map.get(i).size();j++){
					SavaInputInfo info=map.get(i).get(j);
					if(posiEditor<=info.start){
						int start=info.start+key.length();
						int end=info.end+key.length();
						map.get(i).get(j).start=start;
						map.get(i).get(j).end=end;
					}
				}
			}
			content.setText(conString);
			content.requestFocus();
			// The caret is placed at the end of the whole text, not after the inserted key.
			content.setSelection(conString.length());
		}
	}
	private void flushWords() {
		// Rebuilds content as a SpannableString. Each range gets an ImageSpan icon over its first
		// character, using the location, remind or recommend icon by key. Locations with
		// coordinates also get a clickable URLSpan from start+2 to end-1, which opens
		// LocationActivity with the coordinates and name. Texts shorter than 2 characters, or with
		// no ranges, are left as they are.
		isRepeatSet=true;
		String conString=content.getText().toString();
		if(conString.length()>=2){
		SpannableString ss=new SpannableString(conString);
		int iconRes=R.drawable.publish_input_loca;
		int sum=0;
		 for(int i=1;i<4;i++){
			 for(int j=0;j<map.get(i).size();j++){
				 sum++;
				 final SavaInputInfo infos=map.get(i).get(j);
				 System.out.println(infos.start+"  flushwordss "+infos.end);
				 if(i==2){
					 iconRes=R.drawable.publish_input_remind;
				 }else if(i==3){
					 iconRes=R.drawable.publish_input_recommend;
				 }
				 if(i==1){
					 final double[] loc=infos.lat;
					 latlng=loc;
					 String locationName=infos.users.get(0).name;
					 if(loc!=null){
					 ss.setSpan(new URLSpan(infos.users.get(0).name){
						 @Override
							public void onClick(View widget) {
							 startActivity(new Intent(PublishActivity.this, LocationActivity.class)
							 .putExtra("lat", loc).putExtra("name", locationName));
							}
						 @Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(context.getResources().getColor(R.color.blue_sign_in));
							ds.setUnderlineText(true);
						}
						 },infos.start+2,infos.end-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 }
				 }
				 Drawable drawable= getResources().getDrawable(iconRes);
				 drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				 ImageSpan span=new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				 int spanStart=infos.start;
				 System.out.println(spanStart+"   start type");
				 ss.setSpan(span, spanStart, spanStart+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			 }
		 }
		 // LinkMovementMethod is needed for the URLSpans to respond to taps.
		 if (sum>0) {
			content.setText(ss);
			 content.setMovementMethod(LinkMovementMethod.getInstance());
		}
		}
	}
	/**
	 * Set by flushWords; MyFilter resets it and lets one change through.
	 */
	private boolean isRepeatSet=false;
	private boolean isRepeatSetDele=false;
	/**
	 * End offset of a deletion that hit a tag, or -1 when there is none.
	 */
	private int isDele=-1;
	private int subLen=0;
	/**
	 * Input filter that guards tag ranges. When the change overlaps a tag (according to
	 * isCanClick), it returns dest's own text for dstart..dend, so that range stays as it was. A
	 * pure deletion there also records dend in isDele for delData. It always stores dstart as the
	 * insert position.
	 */
	class MyFilter implements InputFilter{
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if(isRepeatSet){
				isRepeatSet=false;
				editState=-2;
			}else{	
			System.out.println(source+"  start="+start+" end="+end+"  dest="+dest.toString()+"   "+dstart+"  en=="+dend);
			
			posiEditor=dstart;
			if (isCanClick(dend)) {
				if(start==end&&start==0&&dstart<dend){
					isDele=dend;
				}
				source=dest.subSequence(dstart, dend);
			}
			}
			return source;
		}
	}
	
	private void delData(int dend) {
		// Removes the last user of the tag that ends exactly at dend. len is that name's length +
		// 3. With one user, it adds 4 for remind or 6 for recommend and removes the entry. With
		// more users, it subtracts 1 so only "[name]" goes, and the entry's end shrinks by that
		// much. A single remind named "Tom" cuts 3 + 3 + 4 = 10 characters before dend; a last
		// name "Tom" among several cuts 5.
		isDele=-1;
		int len=0;
		String conString=content.getText().toString();
		StringBuffer buffer=new StringBuffer(conString);
		for(int i=1;i<4;i++){
			for(int j=0;j<map.get(i).size();j++){
				SavaInputInfo info=map.get(i).get(j);
			if (dend==info.end&&info.users!=null&&info.users.size()>0) {
				//判断当前有几个人名
				len=info.users.get(info.users.size()-1).name.length()+3;
				if (info.users.size()==1) {
					if(i==2){
						len=len+4;
					}else if(i==3){
						len=len+6;
					}
						map.get(i).remove(j);
				}else {
					len=len-1;
					map.get(i).get(j).users.remove(info.users.size()-1);
					map.get(i).get(j).end=info.end-len;
				}
				//删掉之后设置内容
				conString=buffer.replace(dend-len, dend, "").toString();
				isRepeatSetDele=true;
			// break leaves only the inner loop; the outer loop still checks the other keys.
			break;
			}
		}
		}
		// Then every range starting at or after dend moves left by len.
		for(int i=1;i<4;i++){
			for(int j=0;j<map.get(i).size();j++){
				SavaInputInfo infos=map.get(i).get(j);
				System.out.println(dend+"  for delte "+infos.start+"  "+len);
				if(dend<=infos.start){
					int start=infos.start-len;
					int end=infos.end-len;
					map.get(i).get(j).start=start;
					map.get(i).get(j).end=end;
				}
			}
		}
		content.setText(conString);
	}
	
	
	//关键的地方
	private boolean isCanClick(int end) {
		// An end of 0 or less falls back to the current selection. It returns true when the caret
		// or the end lies strictly inside a tag, or when the selection covers a whole tag. With a
		// tag at 10..20, caret 15 gives true, while caret 10 with end 10 gives false because the
		// boundaries are excluded.
		if(end<=0){
			if(content.getSelectionStart()>=0){
				 posiEditor=content.getSelectionStart();
			}
			end=content.getSelectionEnd();
		}
		System.out.println("is can click posieditor=="+posiEditor+"  "+end);
		for(int i=1;i<4;i++){
			for(int j=0;j<map.get(i).size();j++){
				SavaInputInfo info=map.get(i).get(j);
				if((posiEditor>info.start&&posiEditor<info.end)||
						(end<info.end&&end>info.start)||
						(posiEditor<info.start&&end>info.end)){
					System.out.println(info.end+"   iscanclidckkkkkkkkkkkkkkkk   "+editState);
			            // Only in editState 1 does the caret jump to the tag's end.
			            if(editState==1){
			            content.requestFocus();
			            if(info.end>=0){
			               content.setSelection(info.end); 
			            }else{
			            	content.setSelection(content.length());
			            }
			        }
                  if(content.getSelectionStart()>=0){
						 posiEditor=content.getSelectionStart();
					}
					return true;
				}
			}
		}
		return false;
	}
	private void updateAfterChange() {
		 // Shifts by count minus before from the last onTextChanged. Typing 3 characters at 4
		 // moves a tag at 6..12 to 9..15; deleting text gives a negative shift. flushWords then
		 // redraws the icons.
		 int isAdd=concount-conbefore;
		for(int i=1;i<4;i++){
			for(int j=0;j<map.get(i).size();j++){
				SavaInputInfo info=map.get(i).get(j);
				System.out.println(constart+"  update after "+info.start+"  "+isAdd);
				if(constart<=info.start){
					int start=info.start+isAdd;
					int end=info.end+isAdd;
					map.get(i).get(j).start=start;
					map.get(i).get(j).end=end;
				}
			}
		}
		flushWords();
	}
	

	private ArrayList<String> getUids(List<SavaInputInfo> infos) {
		// Collects the uid of every user across the entries in order. Null or empty input gives an
		// empty list.
		ArrayList<String> uidS=new ArrayList<String>();
		if(infos!=null&&infos.size()>0){
			for(int i=0;i<infos.size();i++){
				List<PubUser> pubUsers=infos.get(i).users;
				if (pubUsers!=null&&pubUsers.size()>0) {
					for(int j=0;j<pubUsers.size();j++){
						uidS.add(pubUsers.get(j).uid);
					}
				}
			}
		}
		return uidS;
	}


	public void changeDraw(TextView text,int id,int colorMode) {
		// Puts the drawable to the left of the text at its minimum size. colorMode 0 and 1 pick
		// the two grey text colors; any other value keeps the current color.
		Drawable drawable1 = context.getResources().getDrawable(id);
        // 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0,
        		drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        text.setCompoundDrawables(drawable1, null, null, null);
        if(colorMode==0){
        	text.setTextColor(getResources().getColor(R.color.light_gray_l));
        }else if(colorMode==1){
        	text.setTextColor(getResources().getColor(R.color.light_gray));
        }
	}
	
	private Dialog braftDialog;

	private void showExitDialog() {
		// Save-draft dialog with the OK button at half the screen width. The OK and cancel clicks
		// are handled by the update_circle_ma_ok and update_circle_ma_cancle cases in onClick.
		View view = LayoutInflater.from(this).inflate(
				R.layout.circle_update_success_dialog, null);
		TextView msg = (TextView) view
				.findViewById(R.id.update_circle_ma_msg);
		TextView ok = (TextView) view
				.findViewById(R.id.update_circle_ma_ok);
		ok.setText(getString(R.string.crop_save));
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ok.setWidth(dm.widthPixels/2);
		msg.setText(getString(R.string.pub_tag_26));
		ok.setOnClickListener(this);
		view.findViewById(R.id.update_circle_ma_cancle)
				.setOnClickListener(this);

		braftDialog = new Dialog(this, R.style.customDialog);
		braftDialog.setContentView(view);
		braftDialog.show();
	}

	
	private void setBraft() {
		// Reads the draft with default "a" and parses it when isNull returns true. It goes on only
		// when subtype is set and isNull(text) returns true. Subtype "8012" checks the dream
		// button; any other subtype checks the crowdfunding button and reapplies the saved tag
		// through flushLayout.
		String braftString=(String) SharePrefrenceUtil.get(this, UID+"pubdraft", "a");
		System.out.println(braftString+"  braft");
		if(method.isNull(braftString)){
			PubBraft braf=GsonUtils.fromJson(braftString, PubBraft.class);
			if(braf!=null&&braf.subtype!=null&&method.isNull(braf.text)){
				if (braf.subtype.equals("8012")) {
					titleGroup.check(R.id.publish_dream_btn);
				} else {
					titleGroup.check(R.id.publish_crowdfunding_btn);
					flushLayout(braf.subTag, method.isnull(braf.tag));
				}
				// Tag 3 drafts hold the vote bean as JSON in text; all other tags restore the
				// general form fields.
				if (braf.subTag==3) {
					AddVoteBean avb=GsonUtils.fromJson(method.isnull(braf.text), AddVoteBean.class);
					if (avb!=null) {
						edit_topic.setText(method.isnull(avb.subject));
						// The saved deadline is in seconds. deadline keeps seconds, and the value
						// is multiplied to milliseconds only to format the Date.
						if(avb.deadline>0){
							deadline=avb.deadline;
							avb.deadline=avb.deadline*1000;
						time_deadline.setText(getString(R.string.text_vote_line_colon)+
								new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(avb.deadline))
								);
						}
						if(avb.option_type==2){
							rg_single_multi.check(R.id.rb_multi);
						}else{
							rg_single_multi.check(R.id.rb_single);
						}
						if (avb.options!=null&&avb.options.size()>0) {
							// Existing rows are filled first, and options beyond the row count go
							// through additem, so vote_list stays in row order.
							for(int i=0;i<avb.options.size();i++){
								if (ll_vote.getChildCount()>i) {
									EditText editText=(EditText) ll_vote.getChildAt(i)
											.findViewById(R.id.edit_vote_item);
											editText.setText(avb.options.get(i));
								}else{
									additem(avb.options.get(i));
								}
							}
						}
					}
				}else {
					if (braf.text!=null) {
						content.setText(braf.text);
						if (braf.mapsbraf!=null) {
							// The draft map replaces the live tag map, then flushWords redraws the
							// icons at the saved offsets.
							map = braf.mapsbraf;
							flushWords();
						}
					}
					if (braf.title!=null) {
						title.setText(braf.title);
					}
					if (braf.address!=null) {
						address.setText(braf.address);
					}
					if (braf.time!=null) {
						time.setText(braf.time);
						activeTime=braf.activetime;
					}
					if (braf.actstatus!=null) {
						// "0" checks btn_1. "1" checks btn_2 and restores the sign-up text and
						// baoTime.
						if(braf.actstatus.equals("0")){
							baoBox.check(R.id.pub_time_btn_1);
						}else if(braf.actstatus.equals("1"))
						{
							baoBox.check(R.id.pub_time_btn_2);
							if(braf.deadline!=null){
								baomingTime.setText(braf.deadline);
								 baoTime=braf.baotime;
								}
						}
					}
					if(braf.pics!=null&&braf.pics.size()>0){
						adapter.add(braf.pics, 3);
						adapter.setTot();
						if(adapter.totalNum==9){
							changeDraw(imgAdd, R.drawable.pa2, 0);
						}
						new UserDynamicMtthod().setGridHeight(
								gridView, 3);
					}
					if(method.isNull(braf.cid)){
						cid=braf.cid;cname=braf.cname;
					}
					// Index 0 is not restored, leaving the label set in findViewById. Other
					// indices take their label from op2 or op1, in the same way as the visibility
					// dialog.
					if(braf.priva>0){
						String[] op1 = new String[] { getString(R.string.pub_scope_public), 
								getString(R.string.pub_scope_onlymyfriend), getString(R.string.pub_scope_onlyme)};
						
						String[] op2 = new String[] { cname, getString(R.string.pub_scope_public), 
								getString(R.string.pub_scope_onlymyfriend), getString(R.string.pub_scope_onlyme)};
						String[] op;
						if(method.isNull(cid)){
							op=op2;
						}else{
							op=op1;
						}
						openChoose.setText(op[braf.priva]);
					}
				}
			}
		}
	}
	
	
	public void additem(String string){
		// Works like add, but with the given text and without touching addEdit or the add button;
		// setBraft uses it for options beyond the existing rows.
		View childView = LayoutInflater.from(this).inflate(
				R.layout.edit_vote_item, null);
		ll_vote.addView(childView);
		final EditText et = (EditText) childView
				.findViewById(R.id.edit_vote_item);
		et.setText(string);
		vote_list.add(string);
		final int position = vote_list.size() - 1;
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				vote_list.set(position, s.toString());
			}
		});
	}
	
}
