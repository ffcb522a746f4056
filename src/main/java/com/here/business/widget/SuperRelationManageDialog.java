/*
 * Bottom-anchored action sheet shown over a SuperCardActivity for one user's card. On someone
 * else's card it offers note name, star, tags, blacklist, recommend and save-to-contacts; on the
 * signed-in user's own card it offers saving a picture of the card list and sharing. The
 * constructor copies attention state, star level and note name out of the SuperCardFirstResult,
 * and onCreate uses them to pick labels and visibility. onClick routes each tapped view id to
 * InfoMethod, the owning activity, a started activity or a local helper, and in most cases
 * dismisses the sheet afterwards. Blacklisting goes through a second confirmation dialog whose
 * buttons are handled by the same onClick.
 */
package com.here.business.widget;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.ui.supercard.edit.EditTravelItemActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SuperRelationManageDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView tagView;
	private TextView attentionView;
	private TextView noteView;
	private String userId;
	private Context context;
	private TextView closeView;
	private TextView starView;
	/**
	 * Relationship code copied from the result. onCreate and onClick treat -1 as blacklisted and 0
	 * or 2 as states that allow a note name and a star. State 1 shows the blacklist entry but no
	 * note or star actions.
	 */
	private int attentionState;
	/**
	 * A value of 1 means starred, so the star entry then offers to unstar.
	 */
	private int starLevel;
	private String noteName;
	/**
	 * Blacklist confirmation dialog, created and given its content on the first showMenu call and
	 * reshown on later calls.
	 */
	private Dialog menuDialog;
	private SuperCardActivity activity;
	private InfoMethod infoMethod = new InfoMethod();
	/**
	 * Set to true by captureListView when external storage is mounted. saveScreenshot reads it
	 * only after calling captureListView, and nothing in this class sets it back to false.
	 */
	private boolean sdCardAvailable = false;
	private int screenHeight;
	private int screenWidth;
	private ListView listView;
	private SuperCardFirstResult superCardResult;

	public SuperRelationManageDialog(Context context) {
		super(context, R.style.theme_dialog_alert);
	}

	/**
	 * The result must be non-null because its fields are read here. listView is the view that gets
	 * drawn when saving a picture of the card.
	 */
	public SuperRelationManageDialog(Context context, SuperCardActivity activity, String userId,
			SuperCardFirstResult result, ListView listView) {
		this(context);
		this.context = context;
		this.activity = activity;
		this.userId = userId;
		this.attentionState = result.attention;
		this.starLevel = result.star;
		this.noteName = result.notename;
		this.superCardResult = result;
		this.listView = listView;
		// Screen size is read from preferences stored under "height" and "width", with 1 as the
		// fallback when no value is stored.
		this.screenHeight = (Integer) PreferenceHelper.getParam(context, "height", 1);
		this.screenWidth = (Integer) PreferenceHelper.getParam(context, "width", 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_vcard_more_action);
		// Full width and content height, pinned to the bottom edge so the dialog appears as a
		// bottom sheet.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		noteView = (TextView) findViewById(R.id.notename);
		tagView = (TextView) findViewById(R.id.tags);
		attentionView = (TextView) findViewById(R.id.blacklist);
		closeView = (TextView) findViewById(R.id.cancel);
		starView = (TextView) findViewById(R.id.star_tv);
		// A null userId, or one that differs from the signed-in user's id, is treated as another
		// person's card. Only an exact match shows the own-card actions.
		if (userId == null || !userId.equals(StringUtils.getUserId(context))) {
			findViewById(R.id.vcard_view).setVisibility(View.GONE);
			findViewById(R.id.other_vs_view).setVisibility(View.VISIBLE);
			findViewById(R.id.recommend).setOnClickListener(this);
			findViewById(R.id.save_contact).setOnClickListener(this);
			this.noteView.setOnClickListener(this);
			// The note entry reads as "change" when a note name already exists and as "set"
			// otherwise.
			if (InfoMethod.isValidText(this.noteName)) {
				this.noteView.setText((CharSequence) context
						.getString(R.string.change_notename));
			} else {
				this.noteView.setText((CharSequence) context
						.getString(R.string.set_notename));
			}
			this.starView.setOnClickListener(this);
			if (1 == this.starLevel) {
				this.starView.setText((CharSequence) context
						.getString(R.string.lable_unstar));
			} else {
				this.starView.setText((CharSequence) context
						.getString(R.string.lable_star));
			}
			// Attention -1 relabels the entry to revoke the blacklist. Values 0, 1 and 2 keep the
			// layout's label. Any other value hides both the entry and its divider line.
			if (this.attentionState == -1) {
				this.attentionView
						.setText((CharSequence) context
								.getString(R.string.caozuo_revoke_blacklist));
				this.attentionView.setVisibility(View.VISIBLE);
				findViewById(R.id.line).setVisibility(View.VISIBLE);
			} else if (this.attentionState == 2
					|| this.attentionState == 1 || this.attentionState == 0) {
				findViewById(R.id.line).setVisibility(View.VISIBLE);
				this.attentionView.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.line).setVisibility(View.GONE);
				this.attentionView.setVisibility(View.GONE);
			}
			this.tagView.setOnClickListener(this);
			this.attentionView.setOnClickListener(this);
		} else {
			findViewById(R.id.vcard_view).setVisibility(View.VISIBLE);
			findViewById(R.id.other_vs_view).setVisibility(View.GONE);
			findViewById(R.id.save_pic).setOnClickListener(this);
			findViewById(R.id.share).setOnClickListener(this);
		}
		this.closeView.setOnClickListener(this);
	}

	private void showMenu() {
		View menuView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_blacklist, null);
		menuView.findViewById(R.id.enter).setOnClickListener(this);
		menuView.findViewById(R.id.enter_button).setOnClickListener(this);
		((TextView) menuView.findViewById(R.id.tv_tip))
				.setText((CharSequence) this.context
						.getString(R.string.if_konw_is_black_list));
		// Only the first call builds the dialog and sets its content; later calls reshow that same
		// dialog.
		if (this.menuDialog == null) {
			this.menuDialog = new Dialog(this.context,
					R.style.theme_dialog_alert);
			this.menuDialog.setContentView(menuView);
		}
		this.menuDialog.show();
	}

	/**
	 * captureListView must run first, because it both writes the JPEG and sets sdCardAvailable,
	 * which decides the branch below.
	 */
	private void saveScreenshot() {
		Bitmap myBitmap = captureListView(this.listView);
		String url = null;
		ContentResolver cr = this.context.getContentResolver();
		// With storage mounted, the bitmap is also inserted into the media store and a scan
		// broadcast is sent for the file captureListView wrote. Any exception in this path leaves
		// url null.
		if (this.sdCardAvailable) {
			try {
				url = MediaStore.Images.Media.insertImage(cr, myBitmap,
						"supercard", "Photo");
				Uri uri = Uri.fromFile(new File(String.valueOf(FileUtils
						.getImageDir().getAbsolutePath())
						+ "/" + "screen_test.jpg"));
				this.context.sendBroadcast(new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
			} catch (Exception e) {
				url = null;
			}
		} else {
			// Without external storage the file was written to app-private storage, and this
			// non-null marker makes the success toast show.
			url = "right";
		}
		// The toast depends on the outcome: a media store insert or a private-storage save shows
		// success, a failed insert with a bitmap shows the temporary-save message, and anything
		// else shows failure.
		if (url != null) {
			Toast.makeText(this.context, this.context.getString(R.string.save_pic_right),
					Toast.LENGTH_LONG).show();
		} else if (myBitmap != null) {
			Toast.makeText(this.context, this.context.getString(R.string.temp_save),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.context, this.context.getString(R.string.save_pic_wrong),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sums the heights of the list's currently attached rows and draws the list into a bitmap of
	 * that height and the list's full width. Example: rows of 100, 300 and 200 px give 600. If row
	 * 1 holds a fan info view of 80 px and 51dp is 102 px on the device, the height becomes 600 -
	 * 182 = 418, which cuts that much off the bottom of the drawn list.
	 */
	public Bitmap captureListView(ListView listView) {
		int h = 0;
		for (int i = 0; i < listView.getChildCount(); i++) {
			h += listView.getChildAt(i).getHeight();
			if (i == 1) {
				// the fan info block of the second row is left out of the picture
				View childView = listView.getChildAt(i).findViewById(
						R.id.super_fan_info);
				if (childView != null) {
					h -= childView.getHeight()
							+ DeviceInfoUtils.dipToPx(this.context, 51.0f);
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), h,
				Bitmap.Config.ARGB_8888);
		listView.draw(new Canvas(bitmap));
		FileOutputStream out = null;
		// The storage state is compared with the literal "mounted". On a match the JPEG goes to
		// the image directory; otherwise it goes to a private app file with the same name.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				"mounted");
		try {
			if (sdCardExist) {
				this.sdCardAvailable = true;
				out = new FileOutputStream(String.valueOf(FileUtils.getImageDir()
						.getAbsolutePath())
						+ "/" + "screen_test.jpg");
			} else {
				out = this.context
						.openFileOutput("screen_test.jpg", Context.MODE_PRIVATE);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (out != null) {
			try {
				// Writes at JPEG quality 60. Write errors are swallowed, and the bitmap is
				// returned either way.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
				out.flush();
				out.close();
			} catch (IOException e2) {
			}
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
		case R.id.recommend:
			// On the user's own card this opens the activity's recommend share. Otherwise it
			// starts a friend chooser tagged with the activity's hashCode, so the pick can be
			// matched back to that activity.
			if (this.userId != null && this.userId.equals(StringUtils.getUserId(this.context))) {
				this.activity.showRecommendShare();
			} else {
				ActivityLauncher.startFriendChooser(this.context, "选择机友", this.activity.hashCode(), 2);
			}
			dismiss();
			break;
		case R.id.notename:
			// Note names can be edited only for attention 0 or 2; other states get a toast asking
			// the user to follow the person first. The edit screen starts with from=7 and request
			// code 12, so its result returns to the activity.
			if (this.attentionState == 0 || this.attentionState == 2) {
				dismiss();
				this.activity.startActivityForResult(
						new Intent(this.context, EditTravelItemActivity.class)
								.putExtra("from", 7).putExtra("data",
										this.noteName).putExtra("uid",
										this.userId),
						12);
			} else {
				Toast.makeText(this.context, "请先关注对方才能添加备注", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.star_tv:
			if (this.attentionState == 0 || this.attentionState == 2) {
				// Passes the current star level as a string together with the mode value 2.
				this.infoMethod.setRemarkOrStar(this.context, this.activity,
						this.userId, new StringBuilder().append(starLevel).toString(), 2);
			} else {
				Toast.makeText(this.context, "请先关注对方才能设置星标", Toast.LENGTH_SHORT).show();
			}
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;
		case R.id.blacklist:
			// A user who is already blacklisted is removed at once with mode 1. Anyone else must
			// first confirm in the dialog from showMenu.
			if (this.attentionState == -1) {
				this.infoMethod.updateBlacklist(this.context, this.activity,
						this.userId, 1);
			} else {
				showMenu();
			}
			// dismiss closes only this sheet. The confirmation dialog is a separate Dialog and
			// stays open.
			dismiss();
			break;
		// The confirm button in the blacklist dialog adds the user with mode 0.
		case R.id.enter:
			this.infoMethod.updateBlacklist(this.context, this.activity,
					this.userId, 0);
			this.menuDialog.dismiss();
			break;
		case R.id.enter_button:
			this.menuDialog.dismiss();
			break;
		case R.id.tags:
			Intent data = new Intent(this.context, AddDianpingActivity.class);
			// The user id is converted with StringUtils.parseId and sent with type 2. requestCode
			// 11 travels only as an extra, because startActivity is used here rather than
			// startActivityForResult.
			data.putExtra("tid", StringUtils.parseId(this.userId));
			data.putExtra("type", 2);
			data.putExtra("requestCode", 11);
			this.activity.startActivity(data);
			dismiss();
			break;
		case R.id.save_contact:
			// nullToEmpty turns a missing name into an empty string before it is passed in.
			if (addContact(
					InfoMethod.nullToEmpty(this.superCardResult.name),
					this.superCardResult.mobile)) {
				Toast.makeText(this.context, this.context.getString(R.string.addtocontact_suc),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.context, this.context.getString(R.string.addtocontact_fail),
						Toast.LENGTH_SHORT).show();
			}
			dismiss();
			break;
		case R.id.save_pic:
			saveScreenshot();
			dismiss();
			break;
		}
	}

	/**
	 * Creates an empty raw contact and takes its id from the returned URI. It then inserts one
	 * Data row per available field, each tied to that id through raw_contact_id, clearing and
	 * refilling values for each row. Any exception, such as a null insert URI or a denied write,
	 * returns false, and rows already inserted are left in place.
	 */
	public boolean addContact(String name, String phone) {
		try {
			ContentValues values = new ContentValues();
			long contactId = ContentUris.parseId(this.context
					.getContentResolver().insert(RawContacts.CONTENT_URI,
							values));
			if (name != "") {
				values.clear();
				values.put("raw_contact_id", Long.valueOf(contactId));
				// Structured name row, where data2 is the given-name column.
				values.put("mimetype", "vnd.android.cursor.item/name");
				values.put("data2", name);
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
			}
			values.clear();
			values.put("raw_contact_id", Long.valueOf(contactId));
			// Every saved contact gets a nickname row holding the R.string.friend text.
			values.put("mimetype", "vnd.android.cursor.item/nickname");
			values.put("data1", this.context.getString(R.string.friend));
			this.context.getContentResolver().insert(
					Data.CONTENT_URI, values);
			if (phone != "") {
				values.clear();
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("mimetype", "vnd.android.cursor.item/phone_v2");
				values.put("data1", phone);
				// Phone type 2 is mobile in ContactsContract.
				values.put("data2", Integer.valueOf(2));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
			}
			if (InfoMethod
					.isValidText(this.superCardResult.cpemail)) {
				values.clear();
				values.put("raw_contact_id", Long.valueOf(contactId));
				// Stores the company email as a work email (type 2). The personal email below uses
				// type 1, which is home.
				values.put("mimetype", "vnd.android.cursor.item/email_v2");
				values.put("data1", this.superCardResult.cpemail);
				values.put("data2", Integer.valueOf(2));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
			}
			if (InfoMethod
					.isValidText(this.superCardResult.email)) {
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("mimetype", "vnd.android.cursor.item/email_v2");
				values.put("data1", this.superCardResult.email);
				values.put("data2", Integer.valueOf(1));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
				values.clear();
			}
			if (InfoMethod
					.isValidText(this.superCardResult.qq)) {
				values.clear();
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("mimetype", "vnd.android.cursor.item/im");
				values.put("data1", this.superCardResult.qq);
				// data5 is the IM protocol column, and 4 is the QQ protocol.
				values.put("data5", Integer.valueOf(4));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
			}
			if (InfoMethod
					.isValidText(this.superCardResult.tel)) {
				values.clear();
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("mimetype", "vnd.android.cursor.item/phone_v2");
				values.put("data1", this.superCardResult.tel);
				// Type 3 files the fixed-line number as a work phone.
				values.put("data2", Integer.valueOf(3));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
				values.clear();
			}
			// A single organization row holds the company in data1 and the post in data4 (the
			// title column), whichever of the two are present.
			if (InfoMethod
					.isValidText(this.superCardResult.company)
					|| InfoMethod
							.isValidText(this.superCardResult.post)) {
				values.clear();
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("mimetype", "vnd.android.cursor.item/organization");
				if (InfoMethod
						.isValidText(this.superCardResult.company)) {
					values.put("data1", this.superCardResult.company);
				}
				if (InfoMethod
						.isValidText(this.superCardResult.post)) {
					values.put("data4", this.superCardResult.post);
				}
				values.put("data2", Integer.valueOf(1));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
				values.clear();
			}
			// A nonzero sequence is stored as a note made of the uid label followed by the number.
			// For example, sequence 42 becomes the uid string followed by 42.
			if (this.superCardResult.sequence != 0) {
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("mimetype", "vnd.android.cursor.item/note");
				values.put("data1", new StringBuilder(
						String.valueOf(this.context
								.getString(R.string.uid))).append(
						this.superCardResult.sequence).toString());
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
				values.clear();
			}
			if (InfoMethod
					.isValidText(this.superCardResult.cpwebsite)) {
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("mimetype", "vnd.android.cursor.item/website");
				values.put("data1",
						this.superCardResult.cpwebsite);
				// Website type 7 is "other" in ContactsContract.
				values.put("data2", Integer.valueOf(7));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
				values.clear();
			}
			if (InfoMethod
					.isValidText(this.superCardResult.fax)) {
				values.put("raw_contact_id", Long.valueOf(contactId));
				values.put("data1", this.superCardResult.fax);
				values.put("mimetype", "vnd.android.cursor.item/phone_v2");
				// The fax number is stored as a phone row of type 4, which is work fax.
				values.put("data2", Integer.valueOf(4));
				this.context.getContentResolver().insert(
						Data.CONTENT_URI, values);
				values.clear();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
