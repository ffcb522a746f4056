/*
 * Static and instance helpers for the card screens. openCamera saves the target file's path in
 * preferences, and getSavedCameraUri reads it back when the result arrives. Requests are built by
 * mapRequest, or by a method-and-params factory for likes, and each has its own callback. Circle
 * members and friends are read from the local FinalDb and paged in memory, the picker dialogs pair
 * a camera code with an album code, and the tag fillers build tappable TextViews. getTotalMember
 * publishes its result through the static mlist and over.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.EditText;

import com.here.business.ConfigStore;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchTagBean;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.db.DBFriendship;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.mine.MinePrivacyActivity;
import com.here.business.ui.supercard.edit.ZoomPhotoActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.MyLinkedView;

import java.util.HashMap;
import java.util.Map;
import com.here.business.utils.DateUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the card screens: text checks, the camera, and the requests that save card fields.
 */
public class InfoMethod {

	/** Set when a dialog option was chosen, so its cancel does not count as a plain cancel. */
	public boolean canceledOnTouch;
	/** Offset of the next page of contacts (SelectContactActivity). */
	public int selectedIndex;
	/** Offset of the next page of stored circle members. */
	public int sqlpage;
	/** True once a member load has finished. */
	public static volatile boolean over;
	/** The circle members getTotalMember loaded last. */
	public static List<CircleDetail> mlist;

	/** A circle's members as the server sends them ("success":1, mlist). */
	public static class BeanResult {
		public int success;
		public List<CircleDetail> mlist;
	}

	/**
	 * Preference key that openCamera writes and getSavedCameraUri reads.
	 */
	private static final String CAMERA_PATH_KEY = "camera_photo_path";
	/**
	 * Request code used when openCamera is called without one.
	 */
	private static final int CAMERA_REQUEST = 99;

	// ---- texts

	/** Text worth showing: not null, not blank and not the word "null". */
	public static boolean isValidText(String str) {
		// null, "  " and " null " all fail; "Null" passes because the comparison is
		// case-sensitive.
		return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
	}

	public static boolean isNotEmpty(String str) {
		return isValidText(str);
	}

	/** True when str holds text (the name says the opposite; every caller reads it so). */
	public boolean isNull(String str) {
		return isValidText(str);
	}

	/** The text, or "" when it holds none. */
	public String isnull(String str) {
		// Returns the original, untrimmed string when it passes.
		return isValidText(str) ? str : "";
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	public static boolean isChineseChar(char c) {
		// Any character of the Han script passes; full-width punctuation such as "，" belongs to
		// the Common script and fails.
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	/** The parts of a "|" or "," list that hold text. */
	public static ArrayList<String> splitNonEmpty(String str) {
		ArrayList<String> list = new ArrayList<String>();
		if (str != null) {
			// Either character splits, and the parts are trimmed: "a| b,,null" gives ["a", "b"].
			for (String s : str.split("[|,]")) {
				if (isValidText(s)) {
					list.add(s.trim());
				}
			}
		}
		return list;
	}

	/** "a|b|c", as the card keeps its lists. */
	public String joinWithBar(List<String> items) {
		StringBuilder sb = new StringBuilder();
		// The separator goes before every item but the first, so an empty list gives "" and ["a",
		// "b"] gives "a|b".
		for (String s : items) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(s);
		}
		return sb.toString();
	}

	public String showTime(Context context, long millis) {
		return DateUtils.formatDisplayTime(millis);
	}

	/** A password field: no blanks or line breaks, at most 16 characters. */
	public void setupLimitedInput(EditText edit) {
		// setFilters replaces any filters set earlier; the 16-character cap holds for pasted text
		// too.
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		edit.addTextChangedListener(new TextTrimWatcher(this, edit));
	}

	public void setDialogFullWidth(Activity activity, Dialog dialog) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The width becomes the full screen width in pixels; setAttributes is needed for the
		// window to apply it.
		lp.width = activity.getResources().getDisplayMetrics().widthPixels;
		dialog.getWindow().setAttributes(lp);
	}

	// ---- location

	/** True when a location has been stored (LocationHelper keeps it in the config prefs). */
	public boolean shouldShowNewTag(Activity activity) {
		// Only the key's presence counts, not its value.
		return activity.getSharedPreferences(ConfigStore.SP_CONFIG_NAME, Context.MODE_PRIVATE)
				.contains(ConfigStore.LONG_LAT_KEY);
	}

	public boolean checkLocationForNewTag(Activity activity) {
		return shouldShowNewTag(activity);
	}

	// ---- camera: the photo goes to a new file whose path is kept, so the result can be read
	// after the screen was rebuilt

	public static void openCamera(Activity activity, int requestCode) {
		// A fresh file name from the current milliseconds, so an earlier photo is never
		// overwritten.
		File file = new File(FileUtils.getImageDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		// Saved before the camera starts, so the path survives even if this activity is destroyed
		// meanwhile.
		PreferenceHelper.putValue(activity, CAMERA_PATH_KEY, file.getAbsolutePath());
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), requestCode);
	}

	public static void openCamera(Activity activity) {
		openCamera(activity, CAMERA_REQUEST);
	}

	public static void startActionCamera(Activity activity, int requestCode) {
		openCamera(activity, requestCode);
	}

	public static void startActionCamera(Activity activity) {
		openCamera(activity, CAMERA_REQUEST);
	}

	public static void takePhoto(Activity activity, int requestCode) {
		openCamera(activity, requestCode);
	}

	/** The file of the last camera photo, null when none was taken. */
	public static Uri getSavedCameraUri(Context context) {
		// The path from the last openCamera call, which stays until the next one.
		String path = (String) PreferenceHelper.getValue(context, CAMERA_PATH_KEY, "");
		return path == null ? null : Uri.fromFile(new File(path));
	}

	public static Uri getPhotoUri(Context context) {
		return getSavedCameraUri(context);
	}

	public Uri getCameraUri() {
		// Uses the app-wide context from UIUtils, since no context is passed in.
		return getSavedCameraUri(com.here.business.utils.UIUtils.getContext());
	}

	/** The file path behind a content or file uri. */
	public String getPathFromUri(Context context, Uri uri) {
		// A file uri, or any scheme other than content, gives its path directly.
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Reads the DATA column of the first row; a null cursor or an empty result gives null.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// Closed whether or not a row was found.
			cursor.close();
		}
		return path;
	}

	public String getPath(Context context, Uri uri) {
		return getPathFromUri(context, uri);
	}

	// ---- requests of the card screens: each posts the login uid, token and client info with
	// its own fields, and its callback reads the "success":1 reply

	private static final String HOST = "http://api.cardapp.example";

	/**
	 * The fields are copied, so the caller's map is left unchanged; the login keys are put after
	 * them and replace any field of the same name.
	 */
	private static RequestVo mapRequest(Context context, String path, Map<String, Object> fields) {
		RequestVo vo = new RequestVo();
		// RequestVo.context is static, so the last caller's context applies to later requests.
		RequestVo.context = context;
		vo.requestUrl = HOST + path;
		Map<String, Object> map = new HashMap<String, Object>(fields);
		map.put("apptoken", StringUtils.getAppToken(context));
		map.put("uid", StringUtils.getUid(context));
		map.put("client_info", RequestVo.getClientInfo());
		vo.requestDataMap = map;
		return vo;
	}

	private static Map<String, Object> fields(Object... keyValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Pairs of key and value: fields("id", 5, "type", 1) gives {id=5, type=1}; a trailing key
		// without a value is ignored, and keys must be Strings.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** Saves card fields (/editcard); fromType 1 also renames the login user (name, company_post). */
	public void submitCardEdit(Context context, BaseActivity activity, List<String> keys, List<Object> values, int fromType) {
		Map<String, Object> map = new HashMap<String, Object>();
		// keys and values are parallel lists; values must be at least as long as keys, and a
		// repeated key keeps its last value.
		for (int i = 0; i < keys.size(); i++) {
			map.put(keys.get(i), values.get(i));
		}
		// The callback gets the values and fromType so it can update the screen and, for 1, the
		// login user.
		activity.requestAsync(mapRequest(context, "/editcard", map),
				new UserUpdateCallback(this, fromType, values, activity, context));
	}

	public void saveCardFields(Context context, BaseActivity activity, List<String> keys, List<Object> values) {
		// fromType 0: card fields only.
		submitCardEdit(context, activity, keys, values, 0);
	}

	public void saveCardField(Context context, BaseActivity activity, String key, Object value) {
		List<String> keys = new ArrayList<String>();
		keys.add(key);
		List<Object> values = new ArrayList<Object>();
		values.add(value);
		saveCardFields(context, activity, keys, values);
	}

	/**
	 * Keeps the whole edited card under key (for the editor to read back) and sends the changed
	 * fields of changesJson.
	 */
	public void savaChange(Context context, BaseActivity activity, String key, String changesJson, String cardJson) {
		if (cardJson != null) {
			// A null cardJson skips the local copy, but the changes are still sent.
			PreferenceHelper.putValue(context, key, cardJson);
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> changes = JsonUtils.fromJson(changesJson, Map.class);
		// Values are read in the keySet's order, so each stays paired with its key.
		List<String> keys = new ArrayList<String>(changes.keySet());
		List<Object> values = new ArrayList<Object>();
		for (String k : keys) {
			values.add(changes.get(k));
		}
		saveCardFields(context, activity, keys, values);
	}

	/** Fetches the login user's card into cardinfo.data. */
	public void loadCardInfo(BaseActivity activity) {
		// No fields beyond the login keys.
		activity.requestAsync(mapRequest(activity, "/cardinfo", fields()), new CardInfoSaveCallback(this, activity));
	}

	/**
	 * A like (flag 0) or its undo of a post or card (createapproval); countView gains one on a
	 * like, otherView shows count - 1 on an undo.
	 */
	public void submitApproval(Context context, BaseActivity activity, String targetId, int type, int flag,
			String targetUid, TextView countView, TextView otherView, int count) {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = HOST + "/openapi";
		// Unlike mapRequest, this names a remote method and sends positional params, so their
		// order matters: version, app, IMEI, platform, token, uid, target id, type, flag, target
		// uid.
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("createapproval");
		factory.setParams(new Object[] { "5.2", Constants.APP, activity.getDeviceInfo().mIMEI, "android",
				StringUtils.getToken(context), StringUtils.getUid(context), targetId, type, flag, targetUid });
		vo.requestJsonFactory = factory;
		// A like (flag 0) passes 1 to the callback, any other flag passes 0.
		activity.requestAsync(vo, new CountUpdateCallback(this, flag == 0 ? 1 : 0, countView, otherView, count, context));
	}

	public void zanOrCancleset(Context context, BaseActivity activity, String targetId, String type, int flag,
			String targetUid, TextView countView) {
		// The count is parsed from the view's current text, and there is no second view to update.
		submitApproval(context, activity, targetId, StringUtils.toInt(type), flag, targetUid, countView, null,
				StringUtils.parseCount(countView.getText().toString().trim()));
	}

	/** Agrees (type 1) or takes back the agreement (type 0) with an impression on a card. */
	public void submitImpression(Context context, BaseActivity activity, int type,
			SuperCardFirstResult.ImpressionList impression, int position) {
		// The callback gets the impression and its position so it can update that one row.
		activity.requestAsync(mapRequest(context, "/impression", fields("id", impression.id, "type", type)),
				new ImpressionUpdateCallback(this, type, impression, activity, position));
	}

	/** Puts a user on the blacklist (type 0) or takes him off (type 1). */
	public void updateBlacklist(Context context, BaseActivity activity, String userId, int type) {
		activity.requestAsync(mapRequest(context, "/blacklist", fields("target", userId, "type", type)),
				new AttentionUpdateCallback(this, context, userId, type, activity));
	}

	public void addBlankOrCancle(Context context, BaseActivity activity, String userId, int type) {
		updateBlacklist(context, activity, userId, type);
	}

	/** Sets a friend's remark name, or toggles his star (type 2). */
	public void setRemarkOrStar(Context context, BaseActivity activity, String userId, String value, int type) {
		// Type 2 sends value as "star", any other type sends it as "remark".
		activity.requestAsync(mapRequest(context, "/remark", fields("target", userId, type == 2 ? "star" : "remark", value)),
				new StarSettingCallback(this, type, activity, context, userId, value));
	}

	private FinalDb friendsDb(Context context) {
		// A new FinalDb on the same file each call; friends and circle member tables share this
		// file.
		return new FinalDb(context, "demaiThree.db");
	}

	/** A user put on the blacklist (type 0) leaves the stored friends. */
	public void updateFriendAttention(Context context, String userId, int type) {
		// Only a blacklisting deletes, and only the row for the login user as owner; taking a user
		// off changes nothing here.
		if (type == 0) {
			friendsDb(context).delete("T_FRIENDSRELATIONS", "ownerId=? and uid=?",
					new String[] { StringUtils.getUid(context), userId });
		}
	}

	/**
	 * Writes a new star flag (type 2) or remark name into the stored friend. For the star, value
	 * is the level before the toggle (as sent), so the stored flag is its opposite.
	 */
	public void updateFriendInfo(Context context, String userId, String value, int type) {
		android.content.ContentValues values = new android.content.ContentValues();
		// For type 2, value "0" stores starflag "1" and any other value stores "0"; other types
		// store value as the remark as it is.
		values.put(type == 2 ? "starflag" : "noteName", type == 2 ? ("0".equals(value) ? "1" : "0") : value);
		friendsDb(context).update("T_FRIENDSRELATIONS", values, "ownerId=? and uid=?",
				new String[] { StringUtils.getUid(context), userId });
	}

	/** Joins a circle, then opens its chat. */
	public void joinCircle(Context context, BaseActivity activity, long circleId, String circleName) {
		// sendtime is in milliseconds here.
		RequestVo vo = mapRequest(context, "/api/joincircle", fields("cid", circleId, "sendtime", System.currentTimeMillis()));
		activity.requestAsync(vo, new ChatOpenCallback(activity, context, circleId, circleName));
	}

	// ---- circle members: loaded into the table StringUtils.getDbName names

	public void loadCircleMembers(BaseActivity activity, String cid) {
		// The progress dialog is shown before the request starts.
		activity.showProgressDialog();
		activity.requestAsync(mapRequest(activity, "/circlemember", fields("cid", cid)),
				new MemberListCallback(this, activity, cid));
	}

	/** Loads the members into mlist, then sets over. */
	public void getTotalMember(Context context, BaseActivity activity, String cid) {
		activity.requestAsync(mapRequest(context, "/circlemember", fields("cid", cid)), new ResultCallback<String>() {
			@Override
			public void onResult(String result, boolean isSuccess) {
				BeanResult bean = result == null ? null : JsonUtils.fromJson(result, BeanResult.class);
				// A null or unreadable reply leaves mlist null.
				mlist = bean == null ? null : bean.mlist;
				// Set even after a failed load, so a waiting caller always sees the end; nothing
				// in this class sets it back to false.
				over = true;
			}
		});
	}

	private List<CircleDetail> storedMembers(Context context, String cid) {
		// Each circle has its own table, named by StringUtils.getDbName.
		String table = StringUtils.getDbName(context, cid);
		List<CircleDetail> all = friendsDb(context).findAllByQuery(CircleDetail.class,
				"select * from " + table + " order by role asc", table);
		// A null result becomes an empty list, so paging and filtering need no null check.
		return all == null ? new ArrayList<CircleDetail>() : all;
	}

	private static <T> List<T> page(List<T> list, int offset, int size) {
		// Both ends are clamped: with 45 items, offset 40 and size 20 give items 40 to 44, and
		// offset 60 gives an empty list. The copy detaches the page from the source list, and a
		// negative offset is not allowed.
		return new ArrayList<T>(list.subList(Math.min(offset, list.size()), Math.min(offset + size, list.size())));
	}

	/** Twenty stored members of the circle from offset, creator and managers first. */
	public List<CircleDetail> getLocalMember(Context context, String cid, int offset) {
		return page(storedMembers(context, cid), offset, 20);
	}

	/** Stored members whose name, post or company holds the keyword (all when it is empty). */
	public List<CircleDetail> queryCircleMembers(Context context, String cid, int offset, String keyword) {
		List<CircleDetail> found = new ArrayList<CircleDetail>();
		for (CircleDetail m : storedMembers(context, cid)) {
			// The three fields are joined before the check, so a keyword can match across the end
			// of one and the start of the next; the match is case-sensitive.
			if (!isValidText(keyword) || (nullToEmpty(m.nickname) + nullToEmpty(m.post) + nullToEmpty(m.company)).contains(keyword)) {
				found.add(m);
			}
		}
		// Filtering comes before paging, so the offset counts matching members only.
		return page(found, offset, 20);
	}

	/** Takes members out of the stored circle members. */
	public void deleteMember(Context context, List<CircleDetail> members, String cid) {
		FinalDb db = friendsDb(context);
		for (CircleDetail m : members) {
			// One delete per member, by uid, in this circle's table.
			db.delete(StringUtils.getDbName(context, cid), "uid=?", new String[] { m.uid });
		}
	}

	/** Stored friends of ownerId whose name or its pinyin holds the keyword, a page at a time. */
	public List<DBFriendship> searchFriends(Context context, String ownerId, int offset, int size, String keyword) {
		List<DBFriendship> all = friendsDb(context).findByWhereValues(new String[] { "ownerId" },
				new String[] { ownerId }, DBFriendship.class, "T_FRIENDSRELATIONS", null, null);
		List<DBFriendship> found = new ArrayList<DBFriendship>();
		for (DBFriendship f : all) {
			if (!isValidText(keyword) || (nullToEmpty(f.getName()) + nullToEmpty(f.getPyname())).contains(keyword)) {
				found.add(f);
			}
		}
		return page(found, offset, size);
	}

	// ---- pictures: the camera answers requestCode, the album requestCode + 1 (with "uris")

	private Dialog photoDialog(Activity activity) {
		Dialog dialog = new Dialog(activity, R.style.BubbleDialogTheme);
		dialog.setContentView(R.layout.dialog_choose_photos);
		// Full width only after the content is set, so every picker dialog spans the screen.
		setDialogFullWidth(activity, dialog);
		return dialog;
	}

	public void showPhotoDialog(Activity activity, int requestCode) {
		Dialog dialog = photoDialog(activity);
		// The camera uses requestCode and the album listener derives its own code from it.
		dialog.findViewById(R.id.tv_take_photos).setOnClickListener(new ActionConfirmClickListener(this, activity, requestCode, dialog));
		dialog.findViewById(R.id.tv_choose_pic_gallery).setOnClickListener(new PickImageClickListener(this, activity, requestCode, dialog));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelDialogClickListener(this, dialog));
		dialog.show();
	}

	/** The circle's face: camera 99, album 999. */
	public void showDialog(Context context, Activity activity) {
		Dialog dialog = photoDialog(activity);
		// Fixed codes: 99 to the camera listener and 998 to the album listener.
		dialog.findViewById(R.id.tv_take_photos).setOnClickListener(new ActionDialogClickListener(this, activity, 99, dialog));
		dialog.findViewById(R.id.tv_choose_pic_gallery).setOnClickListener(new PickImageClickListener(this, activity, 998, dialog));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelDismissClickListener(this, dialog));
		dialog.show();
	}

	/** Camera or up to selectCount album pictures; the caller shows it. */
	public Dialog createPickerDialog(Activity activity, int requestCode, int selectCount) {
		Dialog dialog = photoDialog(activity);
		dialog.findViewById(R.id.tv_take_photos).setOnClickListener(new ActionDialogClickListener(this, activity, requestCode, dialog));
		// selectCount caps how many album pictures may be chosen.
		dialog.findViewById(R.id.tv_choose_pic_gallery).setOnClickListener(new PickImageClickListener2(this, activity, selectCount, requestCode, dialog));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
		// Not shown here, so the caller may adjust it before calling show.
		return dialog;
	}

	public Dialog createDefaultPickerDialog(Activity activity, int requestCode) {
		// One picture: with code 30 the answer comes back as 30 from the camera or 31 from the
		// album.
		return createPickerDialog(activity, requestCode, 1);
	}

	/** The zoom screen for a picture; it answers 97. */
	public void openZoom(Uri uri, Activity activity) {
		startCrop(uri, activity, 97);
	}

	public static void startCrop(Uri uri, Activity activity, int requestCode) {
		// The uri goes as a string extra, and the result comes back under requestCode.
		activity.startActivityForResult(new Intent(activity, ZoomPhotoActivity.class).putExtra("uri", uri.toString()),
				requestCode);
	}

	/** The system's picture picker: 998 for a circle face, 20 for a card picture. */
	public void openGarreryList(Activity activity) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 998);
	}

	public static void openImagePicker(Activity activity) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
	}

	public void dialPhone(Context context, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in; nothing is called until the
		// user confirms.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	// ---- views

	public void setRight(TextView view, String text) {
		view.setText(text);
		// Made visible in case it was hidden before.
		view.setVisibility(View.VISIBLE);
	}

	/** Names of the people who joined, in blue. */
	public void setBlueName(String text, TextView view, Context context) {
		view.setText(text);
		view.setTextColor(Color.parseColor("#3987d5"));
	}

	/** Who may see one card field (tag): the privacy screen for it. */
	public void setClickPrivacy(Context context, Activity activity, int tag, int privacy) {
		activity.startActivity(new Intent(activity, MinePrivacyActivity.class).putExtra("tag", tag).putExtra("privacy", privacy));
	}

	private TextView tagView(Context context, String text, View.OnClickListener listener, Object tag) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		// Six density pixels: at density 2.0 the padding is 12 px top and bottom and 24 px at the
		// sides.
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		view.setPadding(2 * pad, pad, 2 * pad, pad);
		// The tag is what the shared listener reads to tell which item was tapped.
		view.setTag(tag);
		view.setOnClickListener(listener);
		return view;
	}

	/**
	 * The card's tags; flag 1 opens a tag's detail, other flags the impressions of the card (the
	 * tag's position).
	 */
	public void fillLinkedView(Activity activity, MyLinkedView view, List<String> tags, int flag) {
		// Old tags are removed first, so a second call replaces them instead of adding more.
		view.removeAllViews();
		// Flag 1 tags each view with its text, any other flag with its index, and the listener
		// gets null or an empty array to match.
		View.OnClickListener listener = new TagOrBadgeClickListener(this, flag == 1 ? null : new int[0], activity);
		for (int i = 0; i < tags.size(); i++) {
			view.addView(tagView(activity, tags.get(i), listener, flag == 1 ? (Object) tags.get(i) : Integer.valueOf(i)));
		}
		// Once laid out, the listener adjusts the view's height to its rows.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new LinkedViewHeightListener(this, view));
	}

	/** Search words; a tap searches for the word. */
	public void fillStringTags(Context context, MyLinkedView view, List<String> tags) {
		View.OnClickListener listener = new SearchResultClickListener(this, context);
		// Nothing is removed first, so these tags are appended to whatever the view already holds.
		for (String tag : tags) {
			view.addView(tagView(context, tag, listener, tag));
		}
		view.getViewTreeObserver().addOnGlobalLayoutListener(new LinkedViewHeightListenerTwo(this, view));
	}

	public void fillTagView(Context context, MyLinkedView view, List<SearchTagBean.TagDetailBean> tags) {
		fillTagViewWithStyle(context, view, tags, 0);
	}

	/** Tags of the search; a tap opens the tag. With style 1 coloured tags stand out. */
	public void fillTagViewWithStyle(Context context, MyLinkedView view, List<SearchTagBean.TagDetailBean> tags, int style) {
		view.removeAllViews();
		View.OnClickListener listener = new SearchTagClickListener(this, context);
		for (SearchTagBean.TagDetailBean tag : tags) {
			TextView text = tagView(context, tag.name, listener, tag.name);
			// Both conditions are needed; any other tag keeps the default text color.
			if (style == 1 && tag.colored == 1) {
				text.setTextColor(Color.parseColor("#3987d5"));
			}
			view.addView(text);
		}
		view.getViewTreeObserver().addOnGlobalLayoutListener(new LinkedViewHeightListenerThree(this, view));
	}
}
