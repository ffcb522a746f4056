/*
 * Shows a grid of placeholder cells; while the button is held, it vibrates, pulses an image and
 * posts the device location to a server, then places the returned members' photos on random cells.
 * findViewById sizes a cell from the screen width and derives floatnum and itemNum. addLayout and
 * addView use those values to build fifteen staggered columns and collect the cells that can hold
 * photos. onTouch starts a MyThread whose getData result reaches MyHandler on the UI thread, and
 * MyHandler starts another poll while the server's nexttime is positive. A stored invite, read by
 * getCircleRemind, controls the popup and addok, which opens the circle chat.
 */
package com.here.business.ui.square;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.api.URLs;
import com.here.business.bean.FangFengResult;
import com.here.business.bean.RequestVo;
import com.here.business.cache.ImageLoader;
import com.here.business.message.IMessage;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LocationUtils;
import com.here.business.utils.NetUtil;
import com.here.business.utils.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FangFengActivity extends BaseActivity implements OnClickListener,
		OnTouchListener {
	private Vibrator vibrator;
	private Button FangFengBtn;
	private RelativeLayout beelayout;
	private ImageView img;
	/**
	 * Half the screen height divided by the cell width, rounded to two decimals; the thresholds
	 * 5.7 and 6 choose the column margins and the animation size.
	 */
	private float floatnum = 0;
	/**
	 * Set to true on press and false on release; getData checks it both before and after the post,
	 * so a response that arrives after release becomes "".
	 */
	private boolean needLoad = false;
	/**
	 * Seconds to wait before the next poll, taken from the server response; a new press resets it
	 * to 0.
	 */
	private int nexttime = 0;
	/**
	 * width is one seventh of the screen width and height keeps a 94:106 ratio, e.g. 1080 px gives
	 * width 154 and height 154*106/94 = 173.
	 */
	int width, height;
	private MyHandler handler;
	private MyThread thread;
	/**
	 * JSON of the last member list, passed as "key" when more results are opened in
	 * SearchFriendsActivity.
	 */
	private String dataString = "";
	private ImageLoader loader;
	private String audit_id = ""; // 邀请id
	private TextView getMore;
	private InfoMethod method = new InfoMethod();
	private RelativeLayout layout;
	private TextView right;
	private Random random = new Random();
	/**
	 * Registered in processLogic and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.here.message.onRemind.beehive_invite")) {
				IMessage im = (IMessage) intent
						.getSerializableExtra("message");
				if (im.data_type.endsWith("beehive_invite") && !needLoad) {
				}
			}
		}
	};
	Dialog addDialog; // 邀请弹窗

	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.square_fangfeng_activity);
	}

	@Override
	protected void processLogic() {
		appContext.startReportPoi();
		registerReceiver(receiver, new IntentFilter(
				"com.here.message.onRemind.beehive_invite"));
		addLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing network only shows a toast here; the press-to-search flow is not blocked.
		loader.setSix(2, imgb);
		boolean net = NetUtil.isHasNetwork(this);
		if (!net) {
			Toast.makeText(this,
					getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The cell placeholder scaled to exactly one cell, handed to the loader together with the cell
	 * size.
	 */
	private Bitmap imgb;
	/**
	 * Whole part of the height ratio, used as the number of cells per column.
	 */
	int itemNum;

	@Override
	protected void findViewById() {
		vibrator = (Vibrator) this
				.getSystemService(this.VIBRATOR_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels / 7;
		// Uses width, so it has to run after width is set.
		setLaoutUp();
		 height = width * 106 / 94;
		loader = ImageLoader.getInstance(this);
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.ww);
		imgb = Bitmap.createScaledBitmap(thumb, width, height, true);
		thumb.recycle();
		loader.setWidthHeight(width, height);
		// Example: a 1920 px tall screen with width 154 gives 960/154 = 6.23, so floatnum is 6.23
		// and itemNum is 6.
		double fl = ((double) dm.heightPixels / 2d / width);
		 floatnum = new BigDecimal(fl).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		int hou = (int) (floatnum * 10 % 10);
		itemNum = (int) fl;
		layout = (RelativeLayout) findViewById(R.id.fangfeng_out_layout);

		TextView title = (TextView) findViewById(R.id.main_head_title_text);
		title.setText(getString(R.string.fang_feng));
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);

		FangFengBtn = (Button) findViewById(R.id.fang_feng_btn);
		FangFengBtn.setOnTouchListener(this);
		img = (ImageView) findViewById(R.id.fd_img);
		findViewById(R.id.fang_getmore).setOnClickListener(this);
		getMore = (TextView) findViewById(R.id.fang_getmore);

		right = (TextView) findViewById(R.id.main_head_title_publish);
		right.setText("");
		right.setOnClickListener(this);
		right.setBackgroundResource(R.drawable.square_more);
		right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.double_choose_ma_cancle: // 取消邀请弹窗
		case R.id.double_choose_close: // 关闭邀请弹窗
			// Writes an empty string under the same key that getCircleRemind reads, then closes
			// the dialog.
			new SharedPreferencesUtil(FangFengActivity.this).setValueStr(UID + "kv_beehive_invite", "");
			addDialog.dismiss();
			break;
		case R.id.double_choose_ma_ok: // 进入多聊邀请
		case R.id.fang_comein_circle:
			addok();
			break;
		case R.id.fang_change_card:
		case R.id.fang_getmore: // 更多
			startActivity(new Intent(FangFengActivity.this, SearchFriendsActivity.class).putExtra("type", "fangfeng").putExtra("key", dataString));
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.main_head_title_publish:// 右上角

			// Reloads audit_id and circleId from storage before deciding whether the popup
			// applies.
			getCircleRemind();
			if (method.isNull(audit_id) && circleId != 0) {
				makePopupWindow();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// A reset nexttime makes the first getData post at once, without sleeping.
			nexttime = 0;

			// Vibrates for as long as the button is held; ACTION_UP or ACTION_CANCEL calls cancel.
			vibrator.vibrate(Integer.MAX_VALUE);
			needLoad = true;
			// Created on the UI thread, so the handler delivers the worker's result there; each
			// press replaces both the handler and the thread.
			handler = new MyHandler();
			thread = new MyThread();
			thread.start();
			setAnim();

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			needLoad = false;
			vibrator.cancel();
			img.clearAnimation();
			getCircleRemind();
			if (method.isNull(audit_id) && circleId != 0) {
				makePopupWindow();
			}

			break;

		default:
			break;
		}

		// Consuming every event makes sure this listener also receives the matching ACTION_UP.
		return true;
	}

	private void setAnim() {

		// Fade and scale both loop every 3000 ms until img.clearAnimation runs on release.
		AnimationSet animationSet = new AnimationSet(true);
		Animation animation1 = new AlphaAnimation(1f, 0.2f);
		animation1.setRepeatMode(Animation.RESTART);
		animation1.setRepeatCount(Animation.INFINITE);
		animation1.setDuration(3000);
		animation1.setFillAfter(false);
		animationSet.addAnimation(animation1);
		float size = 4.7f;
		// Short screens grow the pulse to 4x and taller ones to 4.7x; e.g. floatnum 6.23 gives
		// 4.7.
		if (floatnum <= 6) {
			size = 4f;
		}
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, size, 1f, size,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(3000);
		scaleAnimation.setRepeatMode(Animation.RESTART);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setFillAfter(true);

		animationSet.addAnimation(scaleAnimation);
		img.startAnimation(animationSet);
	}

	private ArrayList<Integer> hang = new ArrayList<Integer>();
	/**
	 * Indices into positions already used by the current fill; initHangLie uses them so it never
	 * picks the same cell twice.
	 */
	private ArrayList<Integer> point = new ArrayList<Integer>();

	public void addView(LinearLayout layout, int h) {

		// Adds itemNum cells to column h; the negative column margins set in addLayout make
		// neighbouring columns interlock.
		for (int j = 0; j < itemNum ; j++) {
			ImageView img = new ImageView(this);
			LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
					width, height, 1);
			imgLayoutParams.setMargins(0, 0, 0, (int) (width / 1.3f));
			img.setLayoutParams(imgLayoutParams);
			img.setBackgroundResource(R.drawable.ww);
			layout.addView(img);
			// Only columns 1 to 13 and rows before itemNum - 3 become photo slots; column 0 and
			// column 14 stay decorative. With itemNum 6 that is 13 columns by 3 rows, or 39 slots.
			if (h<14 && j < itemNum - 3) {
				if (h % 2 != 0 && j != itemNum - 1) {
					positions.add(new Position(h, j, img));
				}

				else if (h != 0 && h % 2 == 0) {
					positions.add(new Position(h, j, img));
				}
			}
		}
	}

	public void addLayout() {

		// Builds 15 columns, each starting (int)(width/1.9) pixels right of the previous one; with
		// width 154, column 0 sits at -81, column 1 at 0 and column 2 at 81.
		for (int i = 0; i < 15; i++) {
			LinearLayout linearLayout0 = new LinearLayout(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			int x = (int) (width / 1.9f) * (i - 1);
			int l = 0, t = 0, r = 0, b = 0;
			linearLayout0.setOrientation(LinearLayout.VERTICAL);
			// Even columns stay at the top and get a bottom pull only when itemNum is 6. Odd
			// columns drop by about one cell so they sit between their neighbours.
			if (i % 2 == 0) {
				if (itemNum == 6) {
					b = -(int) (width / 1.5f);
				}
			} else {
				if (floatnum <= 5.7) {
					t = width;
					b = -t;

				} else if (floatnum <= 6) {
					t = (int) (width * 63 / 67f);
					b = -t - 2;
				}
				else {
					// Example: width 154 gives t = (int)(154*123/128f) = 147 and b = -147 - 102 =
					// -249.
					t = (int) (width * 123 / 128f);
					b =-t -(int) (width / 1.5f);
				}
			}
			layoutParams.setMargins(x, t, r, b);
			linearLayout0.setLayoutParams(layoutParams);
			addView(linearLayout0, i);
			layout.addView(linearLayout0);

		}
	}

	/**
	 * Keeps the sleep and the blocking post off the UI thread. The result goes to whichever
	 * handler the field holds at the moment it is sent.
	 */
	class MyThread extends Thread {
		@Override
		public void run() {

			Message msg = new Message();
			msg.obj = getData();
			handler.sendMessage(msg);
		}

	}

	/**
	 * Runs on the UI thread with getData's result; "no" means no location fix, and any other value
	 * is parsed as a FangFengResult.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String res = (String) msg.obj;
			if (method.isNull(res)) {
				if (res.equals("no")) {
					Toast.makeText(FangFengActivity.this, getString(R.string.sign_in_result_00), Toast.LENGTH_SHORT)
							.show();
				} else {
					FangFengResult result = GsonUtils.fromJson(res,FangFengResult.class);
					nexttime = result.nexttime;
					// A positive nexttime chains another poll, which sleeps that many seconds
					// first; the chain ends when the server returns 0 or needLoad turns getData's
					// result into "".
					if (nexttime > 0) {
						handler = new MyHandler();
						thread = new MyThread();
						thread.start();
					}

					List<FangFengResult.BeeMember> data = result.mlist;
					if (data != null && data.size() > 0) {

						right.setVisibility(View.VISIBLE);
						if (method.isNull(audit_id) && circleId != 0) {
							makePopupWindow();
						}
						dataString = GsonUtils.toJson(data);

						// Up to 30 members are placed on the grid; a larger list only shows its
						// count on the getMore link.
						if (data.size() <= 30) {
							initHangLie(data);
						} else {
							getMore.setVisibility(View.VISIBLE);
							setGetMore(data.size());
						}
					}
				}
			}
		}
	}
	/**
	 * 获取net数据
	 */
	public String getData() {
		String result ;
		double[] d = LocationUtils.getInstace(this)
				.getLocalJingWei();
		// A location of exactly (0, 0) counts as not yet available, and MyHandler shows the "no"
		// result as a toast.
		if (d[0]==0 && d[1]==0) {
			return "no";
		}
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this;
		requestVo.requestUrl = "http://service.example/api/beehive";
		HashMap<String, Object> requestDataMap = new HashMap<String, Object>();
		requestDataMap.put("apptoken", TOKEN);
		requestDataMap.put("uid", UID);
		requestDataMap.put("lng", d[0] + "");
		requestDataMap.put("lat", d[1] + "");

		// sendtime and id both carry the current time in milliseconds.
		requestDataMap.put("sendtime", System.currentTimeMillis());
		requestDataMap.put("id", System.currentTimeMillis());
		requestDataMap.put("client_info", RequestVo.getClientInfos());
		requestVo.requestDataMap = requestDataMap;
		// Sleeps on the worker thread, e.g. nexttime 5 waits 5000 ms, so the UI stays responsive.
		if (nexttime > 0) {
			try {
				Thread.sleep(nexttime * 1000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (needLoad) {
			Object request = HttpUtil.post(requestVo);// 获取net数据
			// A release during the post discards the response, so a late result never redraws the
			// grid.
			if (needLoad) {
				if (request == null) {
					result = "";
				} else {
					result = (String) request;
				}
			} else {
				result = "";
			}
		}else {
			result = "";
		}
		return result;
	}

	public void addok() {
		if (method.isNull(audit_id) && circleId != 0) {
			// If this circle was already joined in this activity, the chat opens directly.
			// Otherwise an audit request with pass 1 goes out, and the chat opens only if the
			// response contains "success":1.
			if (comeCircleId == circleId) {
				startActivity(new Intent(FangFengActivity.this, CircleChatActivity.class).putExtra("cid", circleId).putExtra("cname", circletitle));
				finish();
			} else {
				RequestVo requestVo = new RequestVo();
				RequestVo.context = this;
				requestVo.requestUrl = "http://service.example/api/circleinviteaudit";
				HashMap<String, Object> requestDataMap = new HashMap<String, Object>();
				requestDataMap.put("apptoken", TOKEN);
				requestDataMap.put("uid", UID);
				requestDataMap.put("audit_id", audit_id);
				requestDataMap.put("source", 1);
				requestDataMap.put("pass", 1);
				requestDataMap.put("sendtime", System.currentTimeMillis());
				requestDataMap.put("client_info", RequestVo.getClientInfos());
				requestVo.requestDataMap = requestDataMap;

				this.getDataFromServer(requestVo, new DataCallback<String>() {

					@Override
					public void processData(String result,
							boolean isSuccess) {

						if (result != null && result.contains("\"success\":1")) {
							new SharedPreferencesUtil(FangFengActivity.this)
									.setValueStr(UID + "kv_beehive_invite", "");
							// Remembering the circle lets the next addok for it skip the request.
							comeCircleId = circleId;
							startActivity(new Intent(FangFengActivity.this, CircleChatActivity.class).putExtra("cid", circleId).putExtra("cname", circletitle));
							finish();
						}
					}
				});
			}
		} else {
			// Shown when no stored invite gives an audit_id and a circle.
			Toast.makeText(FangFengActivity.this, getString(R.string.fang_feng_no_circle), Toast.LENGTH_SHORT).show();
		}

	}

	public void getCircleRemind() {

		// "a" is the default for a missing key and is handled like a stored value that fails the
		// isNull check: both clear audit_id and circleId.
		String called = new SharedPreferencesUtil(FangFengActivity.this)
				.get(UID + "kv_beehive_invite", "a");
		if (!method.isNull(called) || called.equals("a")) {
			audit_id = "";
			circleId = 0;
		} else {
			FangFengResult.FangFengCall circle = GsonUtils.fromJson(called, FangFengResult.FangFengCall.class);
			List<FangFengResult.FangFengCall.CircleCall> clist = circle.data;
			if (circle != null && clist != null && clist.size() > 0) {
				FangFengResult.FangFengCall.CircleCall call = clist.get(0);
				// lifetime is compared in seconds. An expired invite is overwritten with an empty
				// string, and audit_id and circleId keep their earlier values.
				if (call.lifetime <= (System.currentTimeMillis() / 1000l)) {
					new SharedPreferencesUtil(FangFengActivity.this).setValueStr(UID + "kv_beehive_invite", "");
				} else {
					circleId = call.cid;
					circletitle = call.title;
					audit_id = call.unique_id;
				}
			}
		}
	}

	private String circletitle = "";
	private int circleId = 0;
	private int comeCircleId = 0;
	ArrayList<String> uids = new ArrayList<String>();

	private List<Position> positions = new ArrayList<Position>();

	/**
	 * A photo slot: x is the column index h, y is the row index j, and img is the cell view.
	 */
	class Position {
		public int x;
		public int y;
		public ImageView img;

		public Position(int x, int y, ImageView img) {
			this.x = x;
			this.y = y;
			this.img = img;
		}
	}

	public void initHangLie(final List<FangFengResult.BeeMember> data) {

		// Rebuilds the whole grid, so photos and click listeners from the previous result are
		// dropped before the new fill.
		layout.removeAllViews();
		positions.clear();
		uids.clear();
		addLayout();
		point.clear();
		for (int i = 0; i < data.size(); i++) {

				// Each uid is placed at most once, even if the list repeats it.
				if (!uids.contains(data.get(i).uid)) {
					// Stops once every slot is taken; members beyond that are not shown.
					if (point.size() >= positions.size()) {
						break;
					}
					uids.add(data.get(i).uid);
					int next;
					// Draws random slot indices until an unused one comes up. This ends because
					// the size check above leaves at least one free slot.
					do {
						next = random.nextInt(positions.size());

					} while (point.contains(next));
					point.add(next);
					loader.addTask(URLs.getPhoto(data.get(i).uid, "s"),
							positions.get(next).img);
					positions.get(next).img.setTag(URLs.getPhoto(
							data.get(i).uid, "s"));
					positions.get(next).img
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String photourl = (String) v.getTag();
									// Reads the uid back from the tag as the text between "/face/"
									// and "/s/face.jpg", so the photo URL must contain both
									// segments.
									int start = photourl.indexOf("/face/") + 6;
									int end = photourl.indexOf("/s/face.jpg");
									String uid = photourl.substring(start, end);
									startActivity(new Intent(
											FangFengActivity.this,
											SuperCardActivity.class).putExtra(
											"uid", uid));
								}
							});
				}

		}
	}

	@SuppressLint("NewApi")
	private void setGetMore(int number) {
		String content = String.format(getString(R.string.fang_feng_getmore), number + "");
		SpannableString spannableString = new SpannableString(content);
		// Colors the first two characters blue at 19 dp and the text from index 9 up to two
		// characters before the end orange; the offsets depend on the wording of the format
		// string.
		spannableString.setSpan(new AbsoluteSizeSpan(19, true), 0, 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.blue_sign_in)), 0, 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.orange)), 9, content.length() - 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		getMore.setText(spannableString);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the vibration if the activity is destroyed while the button is still
		// held.
		unregisterReceiver(receiver);
		if (vibrator != null)
			vibrator.cancel();
	}

	private void setLaoutUp() {
		beelayout = (RelativeLayout) findViewById(R.id.fangfeng_up_layout);
		LayoutParams layout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The top margin is 3.2 cells, or 2 cells when floatnum is below 6; e.g. width 154 gives
		// 492 or 308 px.
		int marg = (int) (width * 3.2f);
		if (floatnum < 6) {
			marg = (int) (width * 2.0f);
		}
		layout.setMargins(0, marg, 0, 0);
		beelayout.setLayoutParams(layout);
	}

	private PopupWindow popupWindow;

	private void makePopupWindow() {
		// Built once on first use and reused afterwards; its two buttons are routed to this
		// activity's onClick.
		if (popupWindow == null) {
			View contentView = View.inflate(this,
					R.layout.fangfeng_right_more, null);
			contentView.findViewById(R.id.fang_comein_circle).setOnClickListener(this);
			contentView.findViewById(R.id.fang_change_card).setOnClickListener(this);
			contentView.setFocusableInTouchMode(true);
			// The popup is focusable, so it receives the back key and dismisses itself instead of
			// letting the activity finish.
			contentView.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode,
						KeyEvent event) {
					boolean flag = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						flag = true;
						if (popupWindow != null) {
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
						}
					}
					return flag;
				}
			});
			popupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, false);
			// A background drawable is set so that touches outside the popup can dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(
					0x00ffffff));
			popupWindow.setAnimationStyle(R.style.square_popup_animi_style);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
		}
		// Prevents showing the popup a second time when several triggers fire, such as a release
		// and a poll result.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(right);
		}
	}
}
