/*
 * Runs the shared chat screen that the point-chat and circle-chat subclasses build on; the
 * subclasses supply the table name, chat key and type, and the actual send methods. onCreate reads
 * the intent extras and may at once forward or share content. initData builds the views and opens
 * the three FinalDb databases. initListener prepares the chat table, loads the newest 20 rows and
 * registers the publish receiver. Outgoing messages are queued on a single-thread executor and
 * added to messageList, and refreshMessageList then rebuilds the time and "latest" hint rows
 * around them. Voice input is driven by touches on the voice button, and drafts live in a
 * properties file keyed by user id plus peer or circle id.
 */
package com.here.business.ui.messages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gauss.recorder.RecordCallback;
import com.gauss.recorder.RecordErrorListener;
import com.gauss.recorder.VoiceRecorder;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ChatAdapter;
import com.here.business.adapter.SmiliesVpAdapter;
import com.here.business.bean.ChatActivityShare;
import com.here.business.bean.ChatDynamicShare;
import com.here.business.bean.ChatInviteShare;
import com.here.business.bean.ChatOutsideShare;
import com.here.business.bean.CircleShare;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.TagShare;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.Navigator;
import com.here.business.common.SingleThreadExecutor;
import com.here.business.common.TaskExecutor;
import com.here.business.component.ChatShareHelper;
import com.here.business.config.DraftConfig;
import com.here.business.config.StoragePaths;
import com.here.business.db.afinal.FinalDb;
import com.here.business.dialog.ChatNewCountPopupWindow;
import com.here.business.message.IMessage;
import com.here.business.message.MessageSender;
import com.here.business.message.PublishMessage;
import com.here.business.ui.common.photo.LocalImageListTableActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.mine.CollectionListActivity;
import com.here.business.ui.mine.LocationActivity;
import com.here.business.utils.AppHelper;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.ContactCardHelper;
import com.here.business.utils.DateUtils;
import com.here.business.utils.ExifUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.MediaUtils;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.SmiliesEditView;
import com.here.business.wrapper.CircleFriendshipItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

@SuppressLint("NewApi")
public abstract class BaseChatActivity extends BaseActivity implements
		SensorEventListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, RecordCallback, RecordErrorListener,
		ChatNewCountPopupWindow.ChatNewOperListener {

	/**
	 * Which content the plus panel shows: the extra-actions panel, the smiley panel, or nothing.
	 */
	public enum PlusUI {
		SOMETHING_VISIBLE, SMILE_VISIBLE, NOTHING
	}

	/**
	 * States of the voice overlay; setVoiceUi shows exactly one inner panel for the first three
	 * and hides the whole overlay for ALL_GONE.
	 */
	public enum VoiceUI {
		RECORDING, COUNT_DOWN, CANCEL, ALL_GONE
	}

	/**
	 * Divisor for the width and height of a camera photo before it is saved and sent; reset to 3
	 * on each camera result.
	 */
	private static int imageSca = 3;
	public static int smileyPageCount = 5;
	protected Button actionButton;
	protected LinearLayout smileyPanel;
	protected ViewPager smileyPager;
	/**
	 * 发送语音按钮起始位置
	 */
	protected int[] recordButtonLocation;
	protected VoiceRecorder recorder;
	/**
	 * Wall-clock milliseconds: the start is set in onRecordStart and the end in stopRecording. A
	 * start of 0 means the recorder never reported starting, and stopRecording treats that
	 * recording as too short.
	 */
	protected long recordStartTime, recordEndTime;
	protected File recordFile;
	/**
	 * Recording length in whole seconds, rounded and capped at 60 by stopRecording.
	 */
	protected int recordSeconds;
	/**
	 * Opened on "demaiOne.db" in initData; holds the chat tables and T_MESSAGELIST.
	 */
	public FinalDb chatDb;
	/**
	 * Opened on "demaiThree.db" in initData.
	 */
	protected FinalDb threeDb;
	/**
	 * Opened on "demaiFour.db"; saveLocalKeywords writes local search keywords here.
	 */
	protected FinalDb fourDb;
	public ImageView titleBackIcon;
	public TextView titleView, nameView;
	/**
	 * Time of the first unread message, taken from the "time" extra; 0 means none. Messages at or
	 * after it get the "latest" hint.
	 */
	protected long firstUnreadTime;
	protected SuperCardFirstResult cardInfo;
	int scrollPosition;
	RelativeLayout.LayoutParams imageLayoutParams;
	private int touchDownX;
	private int touchDownY;
	/**
	 * Popups for new messages (newCountPopup) and for the unread count at entry (unreadPopup); set
	 * to null whenever they are closed through dismissPopups.
	 */
	protected ChatNewCountPopupWindow newCountPopup, unreadPopup;
	protected String entryType;
	protected String entrySubType;
	private LinearLayout voiceRecordPanel, voiceCancelPanel, voiceCountPanel;
	private RelativeLayout voicePanel;
	/**
	 * Unread count shown by the last unreadPopup; newCoutClose uses it to pick the scroll target.
	 */
	private int pendingCount;
	private int personalPrivacyState;
	private String myTag;
	private String userArea;
	private String privateInfo;
	private ImageView recordIcon, volumeView;
	TextView countDownText;
	int smallImageSize;
	int largeImageSize;
	private int imageWidth;
	private Bitmap cropBitmap, volumeBitmap;
	private boolean showNewCountHint;
	public ListView chatList;
	public LinearLayout topTipLayout;
	public TextView topTipText;
	public ViewGroup headerView;
	public ProgressBar headerProgress;
	public TextView headerText;
	public ChatAdapter chatAdapter;
	protected ViewGroup plusPanel, extraPanel;
	protected SmiliesEditView inputEdit;
	protected Button voiceButton, smileyButton;
	protected SensorManager sensorManager = null;
	protected Sensor proximitySensor = null;
	public List<Object> messageList = new ArrayList<Object>();
	public boolean isLoadingMore = false;
	/**
	 * Values stored as the plus panel's tag to record which child it holds; onClick compares them
	 * with the tag to toggle panels.
	 */
	private int plusNoneTag = 0;
	private int plusSmileyTag = 1;
	private int plusExtraTag = 2;
	protected String ownerUid = "";
	/**
	 * Cleared by a slide-up cancel, a recording under one second, or hideVoicePanel; set back to
	 * true by startRecording and by sliding back down.
	 */
	protected boolean recordValid = true;
	private boolean isFirstLoad = true;
	private boolean isScrolling = false;
	int lastFirstVisibleItem, firstVisiblePosition, lastVisibleItem, totalItemCount;
	boolean hasScrolledUp;
	String logTag = "BaseChatActivity";
	/**
	 * Registered for "com.jiyu.message.publish" at the end of initListener and unregistered in
	 * onDestroy.
	 */
	protected BroadcastReceiver publishReceiver = new ChatMessageReceiver(this);
	/**
	 * Row offset of the next page to query; each call to buildQuerySql moves it forward by 20.
	 */
	public int queryOffset = 0;
	/**
	 * Every time or "latest" row that the refresh methods inserted into messageList, so the next
	 * refresh can remove them all before it recomputes.
	 */
	private List<ChatAdapter.HintItem> hintItems = new ArrayList<ChatAdapter.HintItem>();
	private RelativeLayout backLayout = null;
	protected Integer unreadCount = 0;
	protected String cardInfoJson = "";
	protected String cardUid = "";
	protected String cardName = "";
	protected String cardCompany = "";
	protected String cardPost = "";
	protected String cardMobile = "";
	protected String cardEmail = "";
	private boolean showUnreadHint = false;
	public int hintIndex = 0, hintCount = 0;
	public boolean hasNewHint = false;
	/**
	 * newCountShown and newCountLimit gate the new-message popup in showNewMessageCount; once they
	 * are equal the popups are dismissed.
	 */
	public int newCountShown = 0, newCountLimit = 0;
	String photoPath = null;
	Uri photoUri = null;
	private long lastLoadTime = 0;
	private final int maxFileSize = 1048576;
	public boolean isRecording = false;
	protected PublicEntityComponent.UsersDynamicDeltails dynamicShare = null;
	protected CircleShare circleShare = null;
	protected TagShare tagShare = null;
	protected ChatActivityShare activityShare = null;
	protected ChatDynamicShare detailShare = null;
	protected ChatInviteShare inviteShare = null;
	protected ChatOutsideShare outsideShare = null;
	protected IMessage.RecContact recContact = null;
	protected DBChat redirectChat = null;
	protected String placeholderText = "";
	protected String pointUid = "";
	protected String pointName = "";
	protected String circleId = "";
	protected String circleName = "";
	protected String secretaryText = "";
	protected String circleHeadImg = "";
	protected boolean isPointChat = true;
	private String lastSid = "-2";
	/**
	 * Default "0", replaced by the card's sex in loadCardInfo; prepareAndSend copies it into every
	 * outgoing message.
	 */
	protected String sexValue = "0";
	private final int firstState = 1;
	private final int secondState = 2;
	boolean isCountingDown, isAllHidden;
	/**
	 * Messages queued for album pictures, paired by index with the photo list in sendImages and
	 * cleared after each batch.
	 */
	public List<PublishMessage> msgList = new ArrayList<PublishMessage>();
	/**
	 * Given to each VoiceRecorder that startRecording creates.
	 */
	public Handler recordHandler = new ChatMessageHandler(this);
	private float volumeScale = 0;
	/**
	 * Volume treated as full scale by updateVoiceVolume.
	 */
	private float maxVolume = 1.7E06F;
	private float volumeRatio = 0, volumeRemainder = 0;
	public boolean canPullRefresh = false;
	/**
	 * The five page-indicator dots under the smiley pager, filled by initSmileyPanel.
	 */
	ImageView[] smileyIcons = new ImageView[5];
	/**
	 * 60-second countdown that ticks every second; started in onRecordStart and cancelled in
	 * stopRecording.
	 */
	CountDownTimer recordTimer = new VoiceCountDownTimer(this, 60000L, 1000L);
	/**
	 * Receives message 1000, carrying unreadCount, 1.5 s after the unread hint is placed.
	 */
	private Handler hintHandler = new ChatUpdateHandler(this);
	/**
	 * "latest" row inserted by showNewMessageCount; newCoutClose adds it to hintItems so the next
	 * refresh removes it.
	 */
	ChatAdapter.HintItem newCountHint = null;

	/**
	 * The button position is stored before recording starts, so move events that arrive during the
	 * recording have a reference point.
	 */
	private void beginVoiceInput() {// 开始录音
		recordButtonLocation = new int[2];
		voiceButton.getLocationOnScreen(recordButtonLocation);
		setVoiceUi(VoiceUI.RECORDING);
		voiceButton.setText(getResources()
				.getString(R.string.loosen_finish));
		startRecording();
	}

	/**
	 * Reached only on ACTION_UP while a recorder exists.
	 */
	private void finishVoiceInput() {// 录音完成
		setVoiceUi(VoiceUI.ALL_GONE);
		resetVoiceState();
	}

	/**
	 * Ends the recording and sends it: on release of the voice button and when the 60 s timer
	 * runs out.
	 */
	void resetVoiceState() {
		voiceButton.setText(getResources().getString(
				R.string.click_and_speek));
		// Stopping first fixes recordSeconds and recordValid before refreshMessages hands the
		// recording to the subclass.
		stopRecording();
		refreshMessages();// 发送录音
	}

	private void pickContactCard() {
		// Offered only in point chats; the current peer's uid goes to the card picker.
		if (getChatType() == "point") {
			ContactCardHelper.selectCards(this, 0, new String[]{pointUid}, "选择机友名片");
		}
	}

	private void pickLocalImage() {
		// Registers this screen with AppContext, then opens the album with request code 1 and 9 as
		// extra_selcount; onActivityResult passes the chosen paths to sendImages.
		photoUri = Uri.parse("file://" + photoPath);
		((AppContext) UIUtils.getContext())
				.setBaseActivity(this);
		Intent chooseIntent = new Intent(activity,
				LocalImageListTableActivity.class);
		chooseIntent.putExtra("extra_selcount", 9);
		chooseIntent.putExtra("extra_sel_jump_pages", 2);
		startActivityForResult(chooseIntent, 1);
	}

	private void takePhoto() {
		// Timestamped target file in the image dir. The path is kept in photoPath, which
		// onSaveInstanceState preserves, so the result can be read after the screen is recreated.
		photoPath = FileUtils.getImageDir().getAbsolutePath() + "/" + System.currentTimeMillis()
				+ ".jpg";
		photoUri = Uri.parse("file://" + photoPath);
		Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		// Request code 0; onActivityResult scales, rotates and sends the file.
		startActivityForResult(photoIntent, 0);
	}

	/**
	 * Ends the recorder, stops the panel animation and the countdown, and decides whether the
	 * recording counts. Any exception is printed and swallowed.
	 */
	final void stopRecording() {
		try {
			if (voiceRecordPanel != null) {
				voiceRecordPanel.clearAnimation();// 停止动画
			}
			if (recorder != null) {// 停止录音器
				recorder.setRecording(false);
				recorder = null;
			}
			recordEndTime = Calendar.getInstance().getTimeInMillis();
			recordTimer.cancel();
			// 大于1秒的语音才会发送
			if (recordStartTime == 0 || recordEndTime - recordStartTime < 1000) {
				recordValid = false;
				if (recordFile != null && recordFile.exists()) {
					recordFile.delete();
					recordFile = null;
				}
				Toast.makeText(getApplicationContext(), "说话时间太短！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Math.rint rounds half to even: 2400 ms gives 2.4, which becomes 2; 2500 ms gives
				// 2.5, which becomes 2; 3500 ms gives 4. A 61.2 s recording becomes 61 and is then
				// capped to 60.
				recordSeconds = (int) Math.rint(Double
						.valueOf(recordEndTime - recordStartTime) / 1000);
				if (recordSeconds > 60) {
					recordSeconds = 60;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startRecording() {
		try {
			// The countdown and hidden flags are reset so that handleVoiceTouchMove starts in
			// plain recording mode.
			isCountingDown = false;
			isAllHidden = false;
			recordValid = true;
			// A recorder still running is told to stop and given 100 ms before it is dropped, then
			// a new one is built.
			if (recorder != null && recorder.isRecording()) {
				recorder.setRecording(false);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				recorder = null;
			}
			// Each recording gets a new file named by the current millisecond in the voice
			// directory.
			recordFile = new File(FileUtils.getVoiceDir(), String.valueOf(Calendar
					.getInstance().getTimeInMillis()));
			recorder = new VoiceRecorder(recordFile.getAbsolutePath(), recordHandler);
			recorder.setRecordErrorListener(this);
			recorder.setRecordCallback(this);
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Broadcast limited to this app's package, carrying this chat's T_MESSAGELIST rows after their
	 * unread number is reset.
	 */
	private void sendQuitBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.jiyu.message.quit.chat");
		intent.setPackage(getPackageName());
		intent.putExtra("message_new_list", buildMessageList());
		sendBroadcast(intent);
	}

	/**
	 * Sets "number" to 0 for the row matching owner and chat key, then reads the rows for that
	 * pair back and casts them to ArrayList.
	 */
	private ArrayList<DBMessageList> buildMessageList() {
		ContentValues values = new ContentValues();
		values.put("number", 0);
		chatDb.updateWithValues("T_MESSAGELIST",
				"ownerId=? and uid=?", new String[]{ownerUid,
						getChatKey()}, values);
		return (ArrayList<DBMessageList>) chatDb.findByWhereValues(new String[]{
						"ownerId", "uid"}, new String[]{ownerUid,
						getChatKey()}, DBMessageList.class,
				"T_MESSAGELIST", null, null);
	}

	/**
	 * The draft key is userId_pointUid for a point host and userId_circleId for a circle host; any
	 * other host leaves the key empty and nothing is restored. A non-empty draft also opens the
	 * keyboard.
	 */
	private void restoreDraft() {
		String key = "";
		Properties pro = AppHelper.loadProperties(DraftConfig.DRAFT_PATH);
		if (getHostActivity() instanceof PointChatActivity) {
			key = UIUtils.getUserId() + "_" + pointUid;
		} else if (getHostActivity() instanceof CircleChatActivity) {
			key = UIUtils.getUserId() + "_" + circleId;
		}
		if (pro != null && !TextUtils.isEmpty(key)) {
			String text = pro.getProperty(key);
			if (!TextUtils.isEmpty(text)) {
				inputEdit.setSmiliesText(text);
				AppHelper.showSoftKeyboard(this, inputEdit);
			}
		}
	}

	/**
	 * Writes the current text, even when empty, under the same key that restoreDraft reads, so an
	 * empty box overwrites an old draft; the whole properties file is saved back.
	 */
	private void saveDraft() {
		String text = inputEdit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		Properties pro = AppHelper.loadProperties(DraftConfig.DRAFT_PATH);
		if (this instanceof PointChatActivity) {
			pro.put(UIUtils.getUserId() + "_"
					+ pointUid, text);
			AppHelper.saveProperties(DraftConfig.DRAFT_PATH, pro);
		} else if (this instanceof CircleChatActivity) {
			pro.put(UIUtils.getUserId() + "_" + circleId,
					text);
			AppHelper.saveProperties(DraftConfig.DRAFT_PATH, pro);
		}
	}

	/**
	 * A slide-up counts when raw Y + 100 <= the button's top Y. Example: button at 1500, finger at
	 * 1380 gives 1480, so the recording is cancelled; finger at 1420 gives 1520, so it goes on
	 * recording. While counting down, the countdown panel stays and only recordValid changes.
	 */
	private void handleVoiceTouchMove(MotionEvent event) {
		if (isAllHidden) {
			setVoiceUi(VoiceUI.ALL_GONE);
		} else if (isCountingDown) {
			if (Math.abs(event.getRawY())
					+ 100.0F <= recordButtonLocation[1]) {// 上滑
				setVoiceUi(VoiceUI.COUNT_DOWN);
				recordValid = false;
			} else {
				setVoiceUi(VoiceUI.COUNT_DOWN);
				recordValid = true;
			}
		} else {
			if (Math.abs(event.getRawY())
					+ 100.0F <= recordButtonLocation[1]) {// 上滑
				setVoiceUi(VoiceUI.CANCEL);
				recordValid = false;
			} else {
				setVoiceUi(VoiceUI.RECORDING);
				recordValid = true;
			}
		}
	}

	/**
	 * The plus panel holds one child at a time, and its tag records which. NOTHING acts only when
	 * the panel is visible, so a hidden panel keeps its old tag.
	 */
	void setPlusUi(PlusUI ui) {
		if (ui != null) {
			switch (ui) {
				case SOMETHING_VISIBLE:
					plusPanel.removeAllViews();
					plusPanel.addView(extraPanel);
					showView(plusPanel);
					plusPanel.setTag(plusExtraTag);
					break;
				case SMILE_VISIBLE:
					plusPanel.removeAllViews();
					plusPanel.addView(smileyPanel);
					showView(plusPanel);
					plusPanel.setTag(plusSmileyTag);

					// The smiley panel needs the text input, so the voice button is swapped back
					// for the edit box.
					hideView(voiceButton);
					showView(inputEdit);
					break;
				case NOTHING:
					if (plusPanel.getVisibility() == View.VISIBLE) {
						plusPanel.removeAllViews();
						hideView(plusPanel);
						plusPanel.setTag(plusNoneTag);
					}
					break;
				default:
					break;
			}
		}
	}

	void setVoiceUi(VoiceUI ui) {
		if (ui != null) {
			switch (ui) {
				case RECORDING:
					voicePanel.setVisibility(View.VISIBLE);
					voiceRecordPanel.setVisibility(View.VISIBLE);
					voiceCountPanel.setVisibility(View.INVISIBLE);
					voiceCancelPanel.setVisibility(View.INVISIBLE);
					break;
				case COUNT_DOWN:
					voicePanel.setVisibility(View.VISIBLE);
					voiceRecordPanel.setVisibility(View.INVISIBLE);
					voiceCountPanel.setVisibility(View.VISIBLE);
					voiceCancelPanel.setVisibility(View.INVISIBLE);
					break;
				case CANCEL:
					voicePanel.setVisibility(View.VISIBLE);
					voiceRecordPanel.setVisibility(View.INVISIBLE);
					voiceCountPanel.setVisibility(View.INVISIBLE);
					voiceCancelPanel.setVisibility(View.VISIBLE);
					break;
				case ALL_GONE:
					voicePanel.setVisibility(View.GONE);
					voiceRecordPanel.setVisibility(View.INVISIBLE);
					voiceCountPanel.setVisibility(View.INVISIBLE);
					voiceCancelPanel.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The single-thread executor sends messages one after another in submit order. The row is
	 * added to messageList at once, and the caller refreshes the list.
	 */
	private void sendPublishMessage(String path, PublishMessage publish, DBChat iChat) {
		SingleThreadExecutor.getInstance().execute(
				new SendMessageTask(this, publish, iChat));
		if (messageList != null && iChat != null) {
			messageList.add(iChat);
			Logger.debugWithTag("ZsxActivity", "_messageList:" + messageList);
		}
	}

	public abstract String getTableName();

	/**
	 * Sends the recording that resetVoiceState has just stopped.
	 */
	public abstract void refreshMessages();

	/**
	 * Called by sendImages after a batch of pictures has been queued.
	 */
	public abstract void onSendFinished();

	/**
	 * Restarts paging: the offset goes to 0, buildQuerySql reads rows 0–19 and moves the offset to
	 * 20, and the rows are sorted with ChatTimeComparator before the list is rebuilt.
	 */
	protected void reloadMessages() {
		lastLoadTime = ChatUtils.getCurrentTimeTicks();
		messageList.clear();
		queryOffset = 0;
		List<DBChat> result = chatDb.findAllByQuery(
				DBChat.class, buildQuerySql(queryOffset), getTableName());
		Collections.sort(result, new ChatTimeComparator(this));
		messageList.addAll(result);
		refreshMessageList();
	}

	protected abstract String getChatKey();

	protected abstract String getChatSubject();

	protected abstract String getChatType();

	/**
	 * The references are set to null after closing, so the show methods build new popups next
	 * time.
	 */
	public void dismissPopups() {
		if (unreadPopup != null && unreadPopup.isShowing()) {
			unreadPopup.Close();
			unreadPopup = null;
		}

		if (newCountPopup != null && newCountPopup.isShowing()) {
			newCountPopup.Close();
			newCountPopup = null;
		}
	}

	/**
	 * Posts RefreshChatTask on the list after 8 s.
	 */
	public void scheduleAutoScroll() {
		chatList.postDelayed(new RefreshChatTask(this),
				8000);
	}

	protected abstract boolean canShowNewCountPopup();

	/**
	 * Runs UpdateCircleTimeTask on the TaskExecutor; called from onResume.
	 */
	public void refreshSessionStatus() {
		TaskExecutor.execute(
				new UpdateCircleTimeTask(this));
	}

	/**
	 * Checks entrySubType against each known share kind in turn, stores the "entity" extra in the
	 * matching field and serializes it to JSON. A missing contact or redirect entity returns null,
	 * a redirect returns the stored data unchanged, and an unknown subtype returns "".
	 */
	protected String buildShareFromIntent(Intent intent) {
		String strValue = "";

		if (entrySubType.equals("demai-growth")) {
			dynamicShare = (PublicEntityComponent.UsersDynamicDeltails) intent
					.getSerializableExtra("entity");
			// A thumbnail that does not start with "http" is cleared before serialization.
			if (UIUtils.isNotEmpty((Object) dynamicShare.thumb_url)
					&& !dynamicShare.thumb_url.startsWith("http")) {
				dynamicShare.thumb_url = null;
			}
			strValue = JsonUtils.toJson(dynamicShare);
		}

		if (entrySubType.equals("demaicontact")) {
			recContact = (IMessage.RecContact) intent
					.getSerializableExtra("entity");
			if (recContact == null)
				return null;
			strValue = JsonUtils.toJson(recContact);
		}

		if (entrySubType.equals("phonecontact")) {
			IMessage.MobileContact contact = (IMessage.MobileContact) intent
					.getSerializableExtra("entity");
			if (contact == null) {
				return null;
			}
			strValue = JsonUtils.toJson(contact);
		}

		if (entrySubType.equals("demai-group")) {
			circleShare = (CircleShare) intent
					.getSerializableExtra("entity");
			strValue = JsonUtils.toJson(circleShare);
		}

		if (TextUtils.equals(entrySubType, "redirect")) {
			redirectChat = (DBChat) intent
					.getSerializableExtra("entity");
			if (redirectChat == null) {
				return null;
			} else {
				strValue = redirectChat.getData();
			}

		}

		if (entrySubType.equals("demai-tag")) {
			tagShare = (TagShare) intent
					.getSerializableExtra("entity");
			strValue = JsonUtils.toJson(tagShare);
		}
		if (entrySubType.equals("demai-active")) {
			activityShare = (ChatActivityShare) intent
					.getSerializableExtra("entity");
			strValue = JsonUtils.toJson(activityShare);
		}
		if (entrySubType.equals("demai-detail")) {
			detailShare = (ChatDynamicShare) intent
					.getSerializableExtra("entity");
			strValue = JsonUtils.toJson(detailShare);
		}

		if (entrySubType.equals("demai-invite")) {
			inviteShare = (ChatInviteShare) intent
					.getSerializableExtra("entity");
			strValue = JsonUtils.toJson(inviteShare);
		}
		if (entrySubType.equals("demai-outside")) {
			outsideShare = (ChatOutsideShare) intent
					.getSerializableExtra("entity");
			strValue = JsonUtils.toJson(outsideShare);
		}
		return strValue;
	}

	/**
	 * A circle takes precedence over a friendship; with neither, null is returned. The circle's
	 * name fills title, content and name.
	 */
	protected String buildShareFromEvent(CircleFriendshipItem item) {
		String strValue = null;
		if (item.circle != null) {
			DBMyCircle circle = item.circle;
			CircleShare circleShare = new CircleShare();
			circleShare.chatType = "demai-group";
			circleShare.gid = String.valueOf(circle.getCid());
			circleShare.title = circle.getName();
			circleShare.content = circle.getName();
			circleShare.thumb_url = circle.getHeadimg();
			circleShare.name = circle.getName();
			strValue = JsonUtils.toJson(circleShare);
		} else if (item.friendship != null) {
			DBFriendship friend = item.friendship;
			IMessage.RecContact contactShare = new IMessage.RecContact();
			contactShare.chatType = "demaicontact";
			contactShare.userId = friend.getUid();
			contactShare.uid = friend.getUid();
			contactShare.name = friend.getName();
			contactShare.title = friend.getName();
			contactShare.company = friend.getCompany();
			contactShare.post = friend.getPost();
			contactShare.flag = friend.getFlag();
			contactShare.status = friend.getStatus();
			strValue = JsonUtils.toJson(contactShare);
		}
		return strValue;
	}

	/**
	 * Works only while the record panel is visible. Example: volume 850000 gives a scale of 0.5,
	 * so the bottom half of the volume bitmap is shown in a view imageWidth*0.5 tall. Any volume
	 * at or above maxVolume gives a scale of 1, clamped to 0.99; 0 is raised to 0.01.
	 */
	public void updateVoiceVolume(int volume) {
		if (voiceRecordPanel.getVisibility() == View.VISIBLE) {
			volumeRatio = volume / maxVolume;
			volumeRemainder = volume % maxVolume;
			if (volumeRatio >= 1) {
				volumeRemainder = maxVolume;
			}
			volumeScale = volumeRemainder / maxVolume;

			if (volumeScale <= 0) {
				volumeScale = 0.01f;
			}
			if (volumeScale >= 1) {
				volumeScale = 0.99f;
			}
			int yy = (int) (volumeBitmap.getHeight() * (1 - volumeScale));
			int heightY = (int) (volumeBitmap.getHeight() * volumeScale);
			int netW = imageWidth;
			int netH = (int) (imageWidth * volumeScale);
			cropBitmap = Bitmap.createBitmap(volumeBitmap, 0, yy,
					volumeBitmap.getWidth(), heightY);
			volumeView.setImageBitmap(cropBitmap);
			volumeView.setVisibility(View.VISIBLE);
			imageLayoutParams = new RelativeLayout.LayoutParams(netW, netH);
			imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			volumeView.setLayoutParams(imageLayoutParams);
			cropBitmap = null;
		}
	}

	/**
	 * Needs inputEdit to be assigned already, since the pager adapter writes smileys into it;
	 * initData calls this after finding the edit box. The dot layout must have at least five
	 * children.
	 */
	protected void initSmileyPanel(LayoutInflater inflater) {
		smileyPanel = (LinearLayout) inflater.inflate(
				R.layout.item_chat_smiley_panel, null);
		smileyPager = (ViewPager) smileyPanel
				.findViewById(R.id.smiley_pager);
		LinearLayout dot = (LinearLayout) smileyPanel
				.findViewById(R.id.dot);
		smileyPager.setAdapter(new SmiliesVpAdapter(this, inputEdit));
		for (int i = 0; i < 5; i++) {
			smileyIcons[i] = (ImageView) dot.getChildAt(i);
		}
		smileyPager.setOnPageChangeListener(new SmileyPageChangeListener(this));
	}

	/**
	 * 存储本地keywords
	 * 
	 * @param msg
	 */
	public void saveLocalKeywords(PublishMessage msg) {
		DBLocalSearchKeywords localKeywords = msg.transLocalSKW(msg,
				ownerUid, cardName, "1", getChatKey(),
				getChatSubject(), getChatKey(), getChatSubject(),
				getChatType());
		fourDb.insert(localKeywords, "T_LOCALSEARCHKEYWORDS");
	}

	/**
	 * The network send always runs on the executor. The local insert and display happen only for
	 * ordinary messages or for recommended ones with sendType 1; other recommended sends are not
	 * stored here.
	 */
	public void sendAndSave(PublishMessage publish,
							boolean isRecommendMsg, int sendType, DBChat iChat) {
		SingleThreadExecutor.getInstance().execute(
				new AddSexColumnTask(this, publish, isRecommendMsg, sendType,
						iChat));
		if (messageList != null) {
			if (!isRecommendMsg) {
				chatDb.insert(iChat, publish.tableName);
				messageList.add(iChat);
				refreshMessageList();
			} else if (sendType == 1) {
				chatDb.insert(iChat, publish.tableName);
				messageList.add(iChat);
				refreshMessageList();
			}
		}
	}

	public abstract void sendText(String content);

	public abstract void sendTextMessage(String content,
										 boolean isRecommedMsg, DBChat chat, int sendType);

	/**
	 * photoList and msgList are paired by index. The album queues a message for each picture on
	 * the chat screen it was opened from; a picture with none queued on this screen (the system
	 * made the screen anew while the album was in front) is queued here. msgList is cleared after
	 * sending.
	 */
	public void sendImages(List<String> photoList) {
		for (int index = 0; index < photoList.size(); index++) {
			if (index >= msgList.size()) sendText(photoList.get(index));
			PublishMessage publishMessage = msgList.get(index);
			DBChat iChat = publishMessage.convertToDBChat();
			sendPublishMessage(photoList.get(index), publishMessage, iChat);
		}
		// The list is refreshed once after the whole batch. msgList is cleared last, so the next
		// batch pairs from index 0.
		refreshMessageList();
		onSendFinished();
		msgList.clear();
	}

	public void refreshMessageHints(boolean isAutoSelect) {
		// After this, messageList must hold only DBChat rows, since element 0 is cast to DBChat
		// below.
		messageList.removeAll(hintItems);
		hintItems.clear();
		chatAdapter.imageUrls.clear();
		if (messageList.size() > 0) {
			Long beforeNow = ((DBChat) messageList.get(0))
					.getTime();
			ChatAdapter.HintItem hintItem = new ChatAdapter.HintItem();
			hintItem.content = DateUtils.formatChatTime(String.valueOf(beforeNow));
			messageList.add(0, hintItem);
			hintItems.add(hintItem);
			long preTime = beforeNow.longValue();
			for (int i = 1; i < messageList.size(); i++) {
				if (messageList.get(i) instanceof DBChat) {
					DBChat iChat = (DBChat) messageList
							.get(i);
					if (TextUtils.equals("pic", iChat.getType())) {
						if (TextUtils.equals(ownerUid, iChat.getUid())) {
							if (!chatAdapter.imageUrls.contains("file://"
									+ iChat.getData())) {
								chatAdapter.imageUrls.add("file://"
										+ iChat.getData());
							}
						} else {
							if (!chatAdapter.imageUrls.contains(iChat.getData())) {
								chatAdapter.imageUrls.add(iChat.getData());
							}
						}
					}
					long nowTime = iChat.getTime();
					// Times are in currentTimestamp units (ms × 10), so dividing by 10000 gives
					// seconds. Example: 17000000000000 and 17000006100000 give 1700000000 and
					// 1700000610, a gap of 610 > 600, so a new time row is added.
					if (nowTime / 10000 - preTime / 10000 > 600) {
						hintItem = new ChatAdapter.HintItem();
						hintItem.content = DateUtils.formatChatTime(String.valueOf(nowTime));
						// Inserting at i moves the current message to i+1, so the loop visits it
						// again; the updated preTime and the cleared flags stop it getting a
						// second hint.
						messageList.add(i, hintItem);
						hintItems.add(hintItem);
						preTime = nowTime;
					}
					// The first message at or after firstUnreadTime gets a single "latest" row,
					// and hintHandler receives the unread count 1.5 s later.
					if (firstUnreadTime <= nowTime && firstUnreadTime != 0
							&& showUnreadHint) {
						hintItem = new ChatAdapter.HintItem();
						hintItem.content = getString(R.string.latest);
						messageList.add(i, hintItem);
						hintItems.add(hintItem);
						showUnreadHint = false;
						Message msg = new Message();
						msg.what = 1000;
						msg.obj = unreadCount;
						hintHandler.sendMessageDelayed(msg, 1500);
					}
					if (firstUnreadTime <= nowTime && firstUnreadTime != 0
							&& showNewCountHint) {
						hintItem = new ChatAdapter.HintItem();
						hintItem.content = getString(R.string.latest);
						messageList.add(i, hintItem);
						hintItems.add(hintItem);
						showNewCountHint = false;
					}
				}
			}
		}
		if (isAutoSelect) {
			chatAdapter.notifyDataSetChanged();
			chatList.setSelection(messageList.size());
		}
	}

	/**
	 * Hands the send to MessageSender with an EmptyChatCallback, using chatDb for storage.
	 */
	void sendMessageWithCallback(boolean isRecommendMsg, int sendType,
			PublishMessage publishMessage, DBChat iChat) {
		MessageSender.send(this, publishMessage, chatDb, isRecommendMsg,
				sendType, iChat, new EmptyChatCallback(this));
	}

	/**
	 * 移除消息列表消息
	 */
	public void removeIChat(boolean isRecommedMsg, DBChat iChat) {
		// Removes the row from the screen at once and runs ChatListRefreshTask for it on the CPU
		// pool.
		if (iChat != null) {
			messageList.remove(iChat);
			CpuThreadPool.getInstance().execute(new ChatListRefreshTask(this, iChat));
			refreshMessageList();
		}
	}

	public abstract void sendVoiceMessage(boolean isRecommedMsg, DBChat iChat,
			int sendType);

	/**
	 * Stamps the sender's sex and the send time. A recommended send with sendType 1 builds a new
	 * DBChat; other recommended sends reuse iChat and do nothing when it is null. Text messages
	 * are also written to the local keyword table.
	 */
	protected void prepareAndSend(boolean isRecommendMsg, DBChat iChat,
			int sendType, PublishMessage publishMessage) {
		publishMessage.sex = sexValue;
		publishMessage.sendtime = currentTimestamp();
		if (isRecommendMsg) {
			if (sendType == 1) {
				sendAndSave(publishMessage, isRecommendMsg, sendType,
						publishMessage.convertToDBChat());
			} else if (iChat != null) {
				sendAndSave(publishMessage, isRecommendMsg, sendType, iChat);
			}
		} else {
			sendAndSave(publishMessage, isRecommendMsg, sendType,
					publishMessage.convertToDBChat());
		}
		if (publishMessage.data_type.equals("text")) {
			saveLocalKeywords(publishMessage);
		}
	}

	public abstract void sendShareMessage(boolean isRedirectMsg,
			DBChat iChat, int sendType, String content);

	@Override
	protected void initContentView() {
		setContentView(R.layout.message_activity_chat01);
	}

	/**
	 * The dot at selectedIndex is set to white and the other four to black.
	 */
	protected void updateSmileyIcons(int selectedIndex) {
		for (int index = 0; index < 5; index++) {
			if (index == selectedIndex) {
				smileyIcons[index].setImageResource(R.drawable.white);
			} else {
				smileyIcons[index].setImageResource(R.drawable.black);
			}
		}
	}

	public abstract void sendPicMessage(String fileIdentify,
										boolean isRecommedMsg, DBChat iChat, int sendType);

	/**
	 * Sorts in place with ChatTimeOrderComparator; a null or empty list is left alone.
	 */
	public void sortMessages(List<DBChat> messages) {
		if (messages == null || messages.size() == 0) {
			return;
		}
		Collections.sort(messages, new ChatTimeOrderComparator(this));
	}

	public abstract void sendLocationMessage(boolean isRedirectMsg,
			DBChat dbChat, int sendType, String content);

	public void buton(View v) {
		refreshMessageList();
	}

	/**
	 * Returns the newest 20 rows after pageNo and always advances queryOffset by 20. Example: with
	 * the offset at 0 it builds "LIMIT 0,20" and moves the offset to 20; the next call builds
	 * "LIMIT 20,20". Callers sort the rows back into time order.
	 */
	public String buildQuerySql(int pageNo) {
		String querySql = "SELECT * FROM " + getTableName()
				+ " ORDER BY time DESC LIMIT " + pageNo + ",20";
		queryOffset += 20;
		return querySql;
	}

	@Override
	protected void initData() {
		// Card info loads first, so cardName and sexValue are ready before anything is sent.
		loadCardInfo();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		topTipLayout = (LinearLayout) findViewById(R.id.top_msg_tip_layout);
		topTipText = (TextView) findViewById(R.id.tv_on_top_tip);
		chatList = (ListView) findViewById(android.R.id.list);
		chatList.setOnScrollListener(new ChatScrollListener(this));
		headerView = (ViewGroup) inflater.inflate(
				R.layout.listview_refresh_header_item, null);
		// The refresh header is added before setAdapter, which older Android versions require.
		chatList.addHeaderView(headerView);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.refresh_progress);
		headerText = (TextView) headerView
				.findViewById(R.id.refresh_text);
		chatList.setOnItemClickListener(this);
		chatList.setOnTouchListener(this);

		chatDb = new FinalDb(this, "demaiOne.db");
		fourDb = new FinalDb(this, "demaiFour.db");// 本地搜索keywords
		threeDb = new FinalDb(this, "demaiThree.db");
		chatAdapter = new ChatAdapter(messageList, this, chatDb,
				getTableName(), chatList);
		chatList.setAdapter(chatAdapter);

		plusPanel = (ViewGroup) findViewById(R.id.plus_panel);
		plusPanel.setTag(plusNoneTag);
		inputEdit = (SmiliesEditView) findViewById(R.id.message_edit);
		voiceButton = (Button) findViewById(R.id.button_voice);
		voiceButton.setOnTouchListener(this);
		smileyButton = (Button) findViewById(R.id.smilely_btn);

		actionButton = (Button) findViewById(R.id.button_action);
		// Tag 2 makes the action button open the extra panel; tag 3 makes it send the typed text
		// (see onClick).
		actionButton.setTag(2);

		extraPanel = (ViewGroup) inflater.inflate(
				R.layout.item_chat_extra_panel, null);
		TextView cardBtn = (TextView) extraPanel
				.findViewById(R.id.card_button);
		TextView slotView = (TextView) extraPanel.findViewById(R.id.tv_add_circle5);
		// Point chats show the card button in the extra panel and hide the slot; other chats hide
		// the card button.
		if (getChatType() == "point") {
			slotView.setVisibility(View.GONE);
			cardBtn.setVisibility(View.VISIBLE);
		} else {
			slotView.setVisibility(View.INVISIBLE);
			cardBtn.setVisibility(View.GONE);
		}
		initSmileyPanel(inflater);
		inputEdit.addTextChangedListener(new SendButtonTextWatcher(this));
		inputEdit.setOnFocusChangeListener(new ChatInputFocusListener(this));
		inputEdit.setOnClickListener(new PlusButtonClickListener(this));

		backLayout = (RelativeLayout) findViewById(R.id.head_back_layout);
		backLayout.setOnClickListener(this);

		titleBackIcon = (ImageView) findViewById(R.id.ivTitleBack);
		titleView = (TextView) findViewById(R.id.tvActivityTitle);
		nameView = (TextView) findViewById(R.id.tv_title_name);

		titleBackIcon.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.VISIBLE);

		titleBackIcon.setImageResource(R.drawable.back);
		titleView.setText(R.string.back);

		voicePanel = (RelativeLayout) findViewById(R.id.voice_panel);
		voiceRecordPanel = (LinearLayout) findViewById(R.id.voice_record_rect);
		volumeView = (ImageView) findViewById(R.id.volume_view);
		recordIcon = (ImageView) findViewById(R.id.recordIcon);
		voiceCountPanel = (LinearLayout) findViewById(R.id.count_down_panel);
		countDownText = (TextView) findViewById(R.id.countDownText);
		voiceCancelPanel = (LinearLayout) findViewById(R.id.voice_cancel_rect);
	}

	/**
	 * If the shared chat table exists but the type-specific table does not, the rows are moved
	 * over with buildMigrationSql; if the shared table is missing, the type-specific table is just
	 * created.
	 */
	protected void updateMessageRecord(String type) {
		String tableName = StringUtils.buildChatTableName(ownerUid,
				getChatKey());
		String privateMessageTable = "";
		if (TextUtils.equals(type, "point")) {
			privateMessageTable = StringUtils.buildPointTableName(ownerUid,
					getChatKey());
		} else if (TextUtils.equals(type, "circlemsg")) {
			privateMessageTable = StringUtils.buildCircleTableName(ownerUid,
					getChatKey());
		}

		if (chatDb.tableExists(tableName)) {
			if (!chatDb.tableExists(privateMessageTable)) {
				String sql = StringUtils.buildMigrationSql(ownerUid, getChatKey(), type);
				chatDb.execSql(sql);
			}
		} else {
			chatDb.createTableIfMissing(DBChat.class,
					privateMessageTable);
		}
	}

	/**
	 * New rows are sorted, may trigger the new-count popup, and are appended at the end before the
	 * list is rebuilt; an empty list changes nothing.
	 */
	protected void appendNewMessages(List<DBChat> newMsgList) {
		Logger.debugWithTag("ZsxActivity", "-----newMsgList1: " + newMsgList);
		// 加载未读的消息到messageList中
		if (newMsgList.size() > 0) {
			sortMessages(newMsgList);
			showNewMessageCount(newMsgList);
			Logger.debugWithTag("ZsxActivity", "-----newMsgList2: " + newMsgList);
			messageList.addAll(newMsgList);
			DBChat chat = newMsgList.get(newMsgList.size() - 1);
			Logger.debugWithTag("ZsxActivity", "----dealNewMsg");
			refreshMessageList();
		}
	}

	@Override
	public void initListener() {
		Logger.debugWithTag("ZsxActivity", "processLogic执行了");
		// The table must exist, and must have a sex column, before the first query.
		updateMessageRecord(getChatType());
		messageList.clear();
		List<DBChat> result = new ArrayList<DBChat>();
		// Set in the ms × 10 units that currentTimestamp uses.
		lastLoadTime = System.currentTimeMillis() * 10;
		String tableName = getTableName();
		if (null != tableName) {
			// Older tables without a sex column get one through ALTER TABLE before rows are read.
			if (!chatDb.columnExists(getTableName(), "sex")) {
				// 添加性别字段
				String countSql = "ALTER TABLE " + tableName
						+ " ADD COLUMN sex VARCHAR(100)";
				chatDb.execSqlLocked(countSql);
			}
			result = chatDb.findAllBySql(DBChat.class, buildQuerySql(queryOffset), getTableName());
		}
		sortMessages(result);
		messageList.addAll(result);
		refreshMessageHints(true);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jiyu.message.publish");
		// The receiver is registered only after the first page is in messageList.
		registerReceiver(publishReceiver, intentFilter);
	}

	/**
	 * Shows the unread popup only when more than 6 messages are unread and no popup is showing.
	 * When this screen is hosted in a parent activity, the popup is anchored to the parent.
	 * Exceptions are swallowed.
	 */
	protected void showUnreadPopup(int unreadNo) {
		try {
			if (canShowNewCountPopup()
					&& (newCountPopup == null || !newCountPopup.isShowing())
					&& unreadNo > 6
					&& (unreadPopup == null || !unreadPopup.isShowing())) {
				if (activity.getParent() != null) {
					activity = activity.getParent();
				}
				unreadPopup = new ChatNewCountPopupWindow(activity);
				unreadPopup.setNewCount(unreadNo);
				unreadPopup.setListener(this);
				pendingCount = unreadNo;
				unreadPopup.showAtLocation(
						(View) findViewById(R.id.message_layout_tip),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						findViewById(R.id.message_layout_tip)
								.getMeasuredHeight());
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Applies only while the unread popup is not showing. A batch of more than 6 updates an open
	 * popup or opens a new one while newCountShown < newCountLimit. Example: limit 10 puts the
	 * "latest" row at index 9. Once shown equals limit, popups are dismissed.
	 */
	public void showNewMessageCount(
			List<DBChat> newMsgList) {
		try {
			Logger.debugWithTag("ZsxActivity", "------showNewCountPopWindow");
			if (canShowNewCountPopup() && newMsgList != null) {
				if (unreadPopup == null || !unreadPopup.isShowing()) {
					int count = newMsgList.size();
					if (count > 6 && newCountLimit > 0
							&& newCountShown < newCountLimit) {
						if (newCountPopup != null && newCountPopup.isShowing()) {
							newCountPopup.setNewCount(count);
						} else {
							if (activity.getParent() != null) {
								activity = activity.getParent();
							}
							newCountPopup = new ChatNewCountPopupWindow(activity);
							newCountPopup.setNewCount(count);
							newCountPopup.setListener(this);
							int countPosition = newCountLimit - 1;
							newCountHint = new ChatAdapter.HintItem();
							newCountHint.content = getString(R.string.latest);
							messageList.add(countPosition, newCountHint);
							newCountPopup.showAtLocation(
									(View) findViewById(R.id.message_layout_tip),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 165);
						}
					} else if (newCountShown == newCountLimit) {
						dismissPopups();
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * The presence of "uid" picks a point chat; otherwise it is a circle chat keyed by "cid". Both
	 * ids are stored as strings, and a missing "time" leaves firstUnreadTime at 0.
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (intent.hasExtra("uid")) {
				pointUid = String.valueOf(bundle.getInt("uid"));
				pointName = bundle.getString("name");
				secretaryText = bundle.getString("textToSecretary");
				isPointChat = true;
			} else {
				circleId = String.valueOf(bundle.getInt("cid"));
				circleName = bundle.getString("cname");
				circleHeadImg = bundle.getString("headImg");
				isPointChat = false;
			}
			unreadCount = bundle.getInt("unreadmsg");
			entrySubType = bundle.getString("subType");
			firstUnreadTime = bundle.getLong("time", 0);
			entryType = bundle.getString("type");
		}
	}

	/**
	 * After the jump, CancelUnreadTask is posted on the list to run 8 s later.
	 */
	public void scrollToPosition(int position) {
		chatList.setSelected(true);
		chatList.setSelection(position);
		chatList.postDelayed(new CancelUnreadTask(this),
				8000);
	}

	/**
	 * Dispatches on entryType: recommend shares or forwards, location forwards, and text/pic/audio
	 * forwards or secretary text. A redirect without an "entity" extra stops here without sending.
	 */
	public void handleIntentAction() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (TextUtils.equals(entryType, "recommend")) {
			if (TextUtils.equals(entrySubType, "redirect")) {
				redirectChat = (DBChat) bundle
						.getSerializable("entity");

				if (redirectChat != null) {
					String content = JsonUtils.toJson((Object) redirectChat.getData());
					if (!TextUtils.isEmpty(content)) {
						sendShareMessage(true, redirectChat,
								1, content);
					}
				}
			} else {
				String content = buildShareFromIntent(intent);
				if (!TextUtils.isEmpty(content)) {
					sendShareMessage(false, null, 0, content);
				}
			}
		} else if (TextUtils.equals(entryType, "location")) {
			if (TextUtils.equals(entrySubType, "redirect")) {
				redirectChat = (DBChat) bundle
						.getSerializable("entity");
				if (redirectChat == null) {
					return;
				}
				String content = redirectChat.getData();
				if (!TextUtils.isEmpty(content)) {
					sendLocationMessage(true, redirectChat, 1,
							content);
				}
			}
		} else if (TextUtils.equals(entryType, "text")
				|| TextUtils.equals(entryType, "pic")
				|| TextUtils.equals(entryType, "audio")) {
			if (TextUtils.equals(entrySubType, "redirect")) {
				redirectChat = (DBChat) bundle
						.getSerializable("entity");
				if (redirectChat == null) {
					return;
				}
			}
			if (TextUtils.equals("text", entryType)) {
				// conn_secretary sends the "textToSecretary" extra as a new ordinary message.
				if (TextUtils.equals(entrySubType, "conn_secretary")) {
					sendTextMessage(secretaryText,
							false, null, 0);
				} else if (redirectChat != null) {
					sendTextMessage(redirectChat
							.getData(), true, redirectChat, 1);
				}
			} else if (TextUtils.equals("pic", entryType) && redirectChat != null) {
				sendPicMessage(redirectChat
						.getData(), true, redirectChat, 1);
			} else if (TextUtils.equals("audio", entryType)) {
				sendVoiceMessage(true, redirectChat, 1);
			}
		}
	}

	/**
	 * Milliseconds × 10; for example 1 ms later gives a value 10 higher.
	 */
	public long currentTimestamp() {
		return System.currentTimeMillis() * 10;
	}

	/**
	 * Called on resume: a voice overlay left open is hidden, and its recording is marked invalid
	 * and its file deleted.
	 */
	public void hideVoicePanel() {
		if (voicePanel.getVisibility() == View.VISIBLE) {
			voicePanel.setVisibility(View.GONE);
			recordValid = false;
			if (recordFile != null && recordFile.exists()) {
				recordFile.delete();
				recordFile = null;
			}
		}
	}

	protected abstract DBMessageList createMessageListEntry();

	@Override
	public void onRecordStart() {
		// Timing starts when the recorder reports it has started, not at touch-down, so
		// stopRecording measures real recording time.
		recordTimer.start();
		recordStartTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Called when a count popup is closed. For the unread popup, newIndex = newCountLimit -
	 * pendingCount. Example: limit 20 and 8 pending scroll to 12; limit 20 and 30 pending give
	 * -10, so the newest 33 rows are loaded, the offset is set to 33 and the list jumps to the
	 * top.
	 */
	@Override
	public void newCoutClose() {
		try {
			int position = 0;
			if (unreadPopup != null && unreadPopup.isShowing()) {
				chatList.setSelected(true);
				int newIndex = newCountLimit - pendingCount;
				if (newIndex < 0) {
					String sql = "SELECT * FROM " + getTableName()
							+ " ORDER BY time DESC LIMIT " + (pendingCount + 3);
					queryOffset = pendingCount + 3;
					List<DBChat> messages = chatDb.findAllByQuery(
							DBChat.class, sql, getTableName());
					sortMessages(messages);
					messageList.clear();
					messageList.addAll(messages);
					chatList.setSelection(0);
					showNewCountHint = true;
					refreshMessageHints(false);
					scrollPosition = 0;
				} else {
					chatList.setSelection(newIndex);
					scrollPosition = newIndex;
					scheduleAutoScroll();
				}
			}
			if (newCountPopup != null && newCountPopup.isShowing()) {
				// A negative index leaves position at 0. The new-count row joins hintItems, so
				// later refreshes remove it.
				int newIndex = newCountLimit - newCountPopup._mNewCount;
				if (newIndex >= 0) {
					position = newIndex;
				}
				if (newCountHint != null) {
					hintItems.add(newCountHint);
				}
				Logger.debugWithTag("ZsxActivity", "---执行的这里newCoutClose");
				scrollToPosition(position);
			}
		} catch (Exception ex) {
			Logger.errorMessage(ex.getMessage());
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(final int requestCode, int resultCode,
									final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A card picked on ChatMoreRecommendActivity: 200 a friend's, 201 a phone contact's.
			if (resultCode == 200 || resultCode == 201) {
				entrySubType = data.getStringExtra("subType");
				String content = buildShareFromIntent(data);
				if (!TextUtils.isEmpty(content)) {
					sendShareMessage(false, null, 0, content);
				}
			}
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
					case 0:
						// Example: a 3000×4000 photo is scaled to 1000×1333 and rotated by its
						// EXIF angle. The original bitmap is recycled, and the result is saved to
						// a new timestamped file and sent.
						imageSca = 3;
						Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
						Bitmap resizedBitmap = ImageUtils.scaleAndRotateBitmap(
								bitmap,
								bitmap.getWidth() / imageSca,
								bitmap.getHeight() / imageSca,
								ExifUtils.readPictureDegree(photoPath));
						bitmap.recycle();
						File file = FileUtils.getImageDir();
						photoPath = file.getAbsolutePath() + "/"
								+ System.currentTimeMillis() + ".jpg";
						photoUri = Uri.parse("file://" + photoPath);
						ImageUtils.saveBitmap(resizedBitmap,
								photoPath);
						sendPicMessage(photoPath, false, null, 0);
						break;
					case 1:
						// Album result from pickLocalImage, request code 1.
						ArrayList<String> photoUris = data
								.getStringArrayListExtra("extra_images");
						sendImages(photoUris);
						break;
					case 10:
						String address = data.getStringExtra("name");
						double[] coordinates = data.getDoubleArrayExtra("lat");
						String picUrl = data.getStringExtra("url");
						if (coordinates != null) {
							// Sends "url|address|coordinates[1]|coordinates[0]" as the location
							// content; with no coordinates it shows a toast instead.
							sendLocationMessage(false, null, 0,
									picUrl
											+ "|" + address + "|"
											+ coordinates[1] + "|"
											+ coordinates[0]);
						} else {
							Toast.makeText(this, "获取位置失败", Toast.LENGTH_SHORT)
									.show();
						}
						break;
					default:
						break;
				}
				// Any successful result closes the plus panel.
				setPlusUi(PlusUI.NOTHING);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.errorMessage("选择的图片不存在：" + e);
		}
	}

	@Override
	public void onBackPressed() {
		// While the voice overlay is visible, back is ignored. Otherwise the quit broadcast is
		// sent first, even when back only closes the plus panel.
		if (voicePanel.getVisibility() != View.VISIBLE) { // 语音面板显示时不处理返回
			PreferenceHelper.putValue(BaseChatActivity.this, "from_chat", true);
			sendQuitBroadcast();
		} else {
			return;
		}
		if (plusPanel.getVisibility() == View.VISIBLE) {
			setPlusUi(PlusUI.NOTHING);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Every click first closes the new-message popups.
			dismissPopups();
			switch (v.getId()) {
				case R.id.head_back_layout:
					sendQuitBroadcast();
					Navigator.finishActivity((Activity) context);
					break;
				case R.id.smilely_btn:
					// Switches between voice input and text input: the visible voice button gives
					// way to the edit box, otherwise the keyboard is hidden and the voice button
					// shown.
					if (chatList.getTranscriptMode() == AbsListView.TRANSCRIPT_MODE_DISABLED) {
						chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					}
					setPlusUi(PlusUI.NOTHING);
					if (voiceButton.getVisibility() == View.VISIBLE) {
						voiceButton.setVisibility(View.GONE);
						inputEdit.setVisibility(View.VISIBLE);
						smileyButton.setBackgroundResource(R.drawable.selector_keyboard);
						break;
					}
					inputEdit.clearFocus();
					inputEdit.setFocusable(false);
					inputEdit.requestFocus();
					hideSoftKeyBoard(this);
					smileyButton.setBackgroundResource(R.drawable.selector_keyboard_btn);
					voiceButton.setVisibility(View.VISIBLE);
					inputEdit.setVisibility(View.GONE);
					break;
				case R.id.btn_smile:
					// Toggles the smiley panel: opening it hides the keyboard, closing it shows
					// the keyboard again.
					if ((Integer) plusPanel.getTag() != plusSmileyTag) {
						inputEdit.clearFocus();
						inputEdit.setFocusable(false);
						inputEdit.requestFocus();
						hideSoftKeyBoard(this);
						setPlusUi(PlusUI.SMILE_VISIBLE);
					} else {
						setPlusUi(PlusUI.NOTHING);
						AppHelper.showSoftKeyboard(this, inputEdit);
					}
					break;
				case R.id.button_action:
					int tag = (Integer) actionButton.getTag();
					if (tag == 2) {
						if (chatList.getTranscriptMode() == AbsListView.TRANSCRIPT_MODE_DISABLED) {
							chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						}
						if ((Integer) plusPanel.getTag() != plusExtraTag) {
							setPlusUi(PlusUI.SOMETHING_VISIBLE);
							inputEdit.clearFocus();
							inputEdit.setFocusable(false);
							inputEdit.requestFocus();
							hideSoftKeyBoard(this);
						} else {
							setPlusUi(PlusUI.NOTHING);
							AppHelper.showSoftKeyboard(this, inputEdit);
						}
					} else if (tag == 3) {
						if (chatList.getTranscriptMode() == AbsListView.TRANSCRIPT_MODE_DISABLED) {
							chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						}
						if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
							// Text over 5800 characters shows a toast and returns without clearing
							// the box; otherwise the box and the stored draft are cleared after
							// sending.
							if (inputEdit.getText().toString().length() > 5800) {
								UIUtils.showToast(R.string.edit_limit99);
								return;
							}
							sendTextMessage(inputEdit.getText()
									.toString(), false, null, 0);
						}
						inputEdit.setText("");
						clearDraftText();
						smileyButton.setText("");
						smileyButton.setBackgroundResource(R.drawable.selector_keyboard);
						smileyButton.setTag(0);
					}
					break;
				case R.id.album_btn:
					pickLocalImage();
					break;
				case R.id.camera_btn:
					takePhoto();
					break;
				case R.id.share_btn:
					chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					setPlusUi(PlusUI.NOTHING);
					// This activity's hashCode tags the request, so onEventMainThread acts only on
					// its own result.
					ChatShareHelper.getInstance().pickContactCard(this,
							hashCode());
					break;
				case R.id.location_btn:
					Intent pointIntent = new Intent(this, LocationActivity.class);
					pointIntent.putExtra("from", 1);
					// Request code 10; the result is sent as a location message.
					startActivityForResult(pointIntent, 10);
					break;
				case R.id.card_button:
					pickContactCard();
					break;
				case R.id.collection_button:
					CollectionListActivity.start4(this,
							"FROM_ID_CHAT");
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			Logger.debug("" + ex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared here so pictures queued before recreation are not paired with a new batch.
		msgList.clear();
		ownerUid = AppContext.getInstance().getLoginUser().getUid();
		showUnreadHint = true;
		EventBus.getDefault().register(this);
		// Extras and the saved photoPath are read before super.onCreate, so pointUid, circleId and
		// the entry type are set before anything super.onCreate runs.
		readIntentExtras();
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
		super.onCreate(savedInstanceState);
		handleIntentAction();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The proximity sensor is registered in onResume and unregistered in onPause.
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		volumeBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.volume);
		imageWidth = getResources()
				.getDimensionPixelOffset(R.dimen.list_item_height_50);
		smallImageSize = getResources()
				.getDimensionPixelOffset(R.dimen.small_image_file_size);
		largeImageSize = getResources()
				.getDimensionPixelOffset(R.dimen.big_image_file_size);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target path so the camera result can be read after recreation.
		outState.putString("photoPath", photoPath);
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate and initListener registered, plus any open popups.
		unregisterReceiver(publishReceiver);
		EventBus.getDefault().unregister(this);
		dismissHintPopup();
		dismissPopups();
		super.onDestroy();
	}

	/**
	 * Handles only events whose type equals this activity's hashCode (set by share_btn), and asks
	 * for confirmation with the circle or friend name.
	 */
	public void onEventMainThread(final CircleFriendshipItem changeStatusEvent) {
		if (changeStatusEvent.type == hashCode()) {
			String content = "";
			if (changeStatusEvent.circle != null) {
				content = changeStatusEvent.circle.getName();
			} else if (changeStatusEvent.friendship != null) {
				content = changeStatusEvent.friendship.getName();
			}
			ChatShareHelper.getInstance()
					.showTwoButtonDialog(this, content,
							new ChatItemClickListener(this,
									changeStatusEvent), new ChatPanelClickListener(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		try {
			// Header rows are subtracted so position indexes messageList; a tap on the header is
			// skipped.
			position = position - chatList.getHeaderViewsCount();
			if (position >= 0) {
				boolean isChat = messageList.get(position) instanceof DBChat;
			}
		} catch (Exception ex) {
			Logger.errorMessage(ex.getMessage());
		}
	}

	/**
	 * A new intent re-reads the extras, performs its action, reloads from the first page and
	 * updates the title name.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			dismissPopups();
			setIntent(intent);
			readIntentExtras();
			handleIntentAction();
			reloadMessages();
			if (getChatType() == "point") {
				nameView.setText(pointName);
			} else if (getChatType() == "circlemsg") {
				nameView.setText(circleName);
			}
			super.onNewIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaUtils.getInstance().stopAudio();
		// Saves the draft on every pause; restoreDraft reads it back in onResume.
		saveDraft();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		hideVoicePanel();
		Logger.infoWithTag("ZsxActivity", "getTableName: " + getTableName());
		super.onResume();
		restoreDraft();
		refreshSessionStatus();
		sensorManager.registerListener(this, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Proximity changes are passed to MediaUtils.
		MediaUtils.getInstance().onProximityChanged(event, proximitySensor);
	}

	/**
	 * Touches on the voice button are consumed (true); touches on the list return false so the
	 * list still scrolls. Exceptions are printed and handled stays as set.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		try {
			switch (v.getId()) {
				case R.id.button_voice:
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							stopPlayingAudio();
							// Recording starts only when FileUtils reports an SD card.
							if (FileUtils.hasSdCard()) {
								beginVoiceInput();
							}
							break;
						case MotionEvent.ACTION_MOVE:
							handleVoiceTouchMove(event);
							break;
						case MotionEvent.ACTION_UP:
							if (recorder != null) {
								finishVoiceInput();
							}
							break;
						default:
							break;
					}
					break;
				case android.R.id.list:
					int action = event.getAction() & MotionEvent.ACTION_MASK;
					switch (action) {
						case MotionEvent.ACTION_DOWN:
							inputEdit.clearFocus();
							hideSoftKeyBoard(this);
							setPlusUi(PlusUI.NOTHING);
							touchDownX = (int) event.getX();
							touchDownY = (int) event.getY();
							break;
						case MotionEvent.ACTION_UP:
							float t = event.getY() - touchDownY;
							// A drag down of more than 20 px, while canPullRefresh is set, loads
							// older messages. MeizuCheckTask runs 1 s after each release.
							if (t > 20 && canPullRefresh) {
								loadMoreMessages(); // 实现上拉加载效果
							}
							UIUtils.getHandler().postDelayed(new MeizuCheckTask(this), 1000);
							break;
						default:
							break;
					}
					handled = false;
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return handled;
	}

	public SmiliesEditView getInputEdit() {
		return inputEdit;
	}

	/**
	 * Reads the cached card JSON from "cardinfo.data" in the URL dir. Each non-empty field
	 * overwrites its default, and a stored privacy state of -1 means unset, so the card's value is
	 * used.
	 */
	public void loadCardInfo() {
		// 加载自己的名片信息
		cardInfoJson = FileUtils.readFile(this,
				StoragePaths.getUrlDir(this)
						+ "/"
						+ "cardinfo"
						+ ".data");
		if (!TextUtils.isEmpty(cardInfoJson)) {
			cardInfo = JsonUtils.fromJson(cardInfoJson,
					SuperCardFirstResult.class);
			if (cardInfo != null) {
				if (!TextUtils.isEmpty(cardInfo.name)) {
					cardName = cardInfo.name;
				}
				if (!TextUtils.isEmpty(cardInfo.company)) {
					cardCompany = cardInfo.company;
				}
				if (!TextUtils.isEmpty(cardInfo.post)) {
					cardPost = cardInfo.post;
				}
				if (!TextUtils.isEmpty(cardInfo.uid)) {
					cardUid = cardInfo.uid;
				}
				if (!TextUtils.isEmpty(cardInfo.area)) {
					userArea = cardInfo.area;
				}
				if (!TextUtils.isEmpty(cardInfo.sex + "")) {
					sexValue = cardInfo.sex + "";
				}
				if (!TextUtils.isEmpty(cardInfo.mobile)) {
					cardMobile = cardInfo.mobile;
				}
				if (!TextUtils.isEmpty(cardInfo.email)) {
					cardEmail = cardInfo.email;
				}
				if (!TextUtils.isEmpty(cardInfo.m_private)) {
					privateInfo = cardInfo.m_private;
				}
				personalPrivacyState = new SharedPrefsHelper(appContext).getInt(
						"MinePrivacyPersonalState", -1);
				if (personalPrivacyState == -1) {
					personalPrivacyState = cardInfo.privacy_view_personal_contact;
				}
				if (!TextUtils.isEmpty(cardInfo.mytag)) {
					myTag = cardInfo.mytag;
				}
			}
		}
	}

	/**
	 * Also stops the adapter's shared voice animation, but only when audio is playing.
	 */
	public void stopPlayingAudio() {
		if (MediaUtils.getInstance().isPlaying()) {
			MediaUtils.getInstance().stopAudio();
			if (ChatAdapter.animDrawable != null) {
				ChatAdapter.animDrawable.stop();
			}
		}
	}

	public abstract void loadMoreMessages();

	/**
	 * Hides the adapter's popup if showing and drops the adapter's reference to it.
	 */
	public void dismissHintPopup() {
		if (chatAdapter != null
				&& chatAdapter.getPopupWindow() != null) {
			if (chatAdapter.getPopupWindow().isShowing()) {
				Logger.debugWithTag("ZsxActivity", "让popwindow消失");
				chatAdapter.getPopupWindow().dismiss();
			}
			chatAdapter.setPopupWindow((PopupWindow) null);
		}
	}

	/**
	 * Writes the properties file only when a non-empty draft exists for this chat, replacing it
	 * with "".
	 */
	public void clearDraftText() {
		Properties pro = AppHelper.loadProperties(DraftConfig.DRAFT_PATH);
		String text = "";
		if (getHostActivity() instanceof PointChatActivity) {
			text = pro.getProperty(UIUtils.getUserId() + "_"
					+ pointUid);
		} else if (getHostActivity() instanceof CircleChatActivity) {
			text = pro.getProperty(UIUtils.getUserId() + "_" + circleId);
		}
		if (text != null && !text.equals("")) {
			if (getHostActivity() instanceof PointChatActivity) {
				pro.put(UIUtils.getUserId() + "_"
						+ pointUid, "");
			} else if (getHostActivity() instanceof CircleChatActivity) {
				pro.put(UIUtils.getUserId() + "_" + circleId,
						"");
			}
			AppHelper.saveProperties(DraftConfig.DRAFT_PATH, pro);
		}
	}

	public abstract Activity getHostActivity();

	public void reloadMessageList() {
		reloadMessages();
	}

	/**
	 * Same rebuild as refreshMessageHints, but it scrolls to the unread "latest" row when placing
	 * it, skips the new-count row and always notifies the adapter.
	 */
	public void refreshMessageList() {
		messageList.removeAll(hintItems);
		hintItems.clear();
		chatAdapter.imageUrls.clear();
		if (messageList.size() > 0) {
			Long beforeNow = ((DBChat) messageList.get(0))
					.getTime();
			ChatAdapter.HintItem hintItem = new ChatAdapter.HintItem();
			hintItem.content = DateUtils.formatChatTime(String.valueOf(beforeNow));
			messageList.add(0, hintItem);
			hintItems.add(hintItem);
			long preTime = beforeNow.longValue();
			for (int i = 1; i < messageList.size(); i++) {
				if (messageList.get(i) instanceof DBChat) {
					DBChat iChat = (DBChat) messageList
							.get(i);
					if (TextUtils.equals("pic", iChat.getType())) {
						if (TextUtils.equals(ownerUid, iChat.getUid())) {
							if (!chatAdapter.imageUrls.contains("file://"
									+ iChat.getData())) {
								chatAdapter.imageUrls.add("file://"
										+ iChat.getData());
							}
						} else {
							if (!chatAdapter.imageUrls.contains(iChat.getData())) {
								chatAdapter.imageUrls.add(iChat.getData());
							}
						}
					}
					long nowTime = iChat.getTime();
					if (nowTime / 10000 - preTime / 10000 > 600) {
						hintItem = new ChatAdapter.HintItem();
						hintItem.content = DateUtils.formatChatTime(String.valueOf(nowTime));
						messageList.add(i, hintItem);
						hintItems.add(hintItem);
						preTime = nowTime;
					}
					if (firstUnreadTime <= nowTime && firstUnreadTime != 0
							&& showUnreadHint) {
						hintItem = new ChatAdapter.HintItem();
						hintItem.content = getString(R.string.latest);
						messageList.add(i, hintItem);
						hintItems.add(hintItem);
						showUnreadHint = false;
						Message msg = new Message();
						msg.what = 1000;
						msg.obj = unreadCount;
						hintHandler.sendMessageDelayed(msg, 1500);
						// Scrolling here also starts the 8 s CancelUnreadTask through
						// scrollToPosition.
						scrollToPosition(i);
					}
				}
			}
		}

		chatAdapter.notifyDataSetChanged();
	}
}
