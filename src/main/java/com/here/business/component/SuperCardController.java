/*
 * Loads, sends and shares a user's card. loadCardInfo parses a saved JSON file into a
 * SuperCardFirstResult, and sendCard turns one into a RecContact for the recommend screen. The two
 * share methods check their inputs and start a SuperCardAsyncTask with a timeline flag, the card,
 * the activity and the uid. shareCardImage takes those same four values as Objects and builds the
 * WeChat webpage share from them.
 */
package com.here.business.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.common.Navigator;
import com.here.business.config.StoragePaths;
import com.here.business.avatar.FaceUrls;
import com.here.business.message.IMessage;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class SuperCardController {

	private SuperCardController() {
	}

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only source.
	 */
	private static SuperCardController instance = new SuperCardController();

	public static SuperCardController getInstance() {
		return instance;
	}

	public enum IntroFlag {
		SIGN_IN, STORY;
	}

	/**
	 * Copies card fields into a RecContact of chatType "demaicontact" and converts status, flag
	 * and attention to strings. A null card yields an empty RecContact, and a requestCode of -1
	 * leaves type unset.
	 */
	private static IMessage.RecContact buildRecContact(BaseActivity activity,
			SuperCardFirstResult contact, int requestCode) {
		IMessage.RecContact rec = new IMessage.RecContact();
		if (contact != null) {
			rec.uid = contact.uid;
			rec.chatType = "demaicontact";
			rec.post = contact.post;
			rec.status = contact.status + "";
			rec.area = contact.area;
			rec.flag = contact.flag + "";
			rec.company = contact.company;
			rec.name = contact.name;
			rec.mobile = contact.mobile;
			rec.email = contact.email;
			rec.area = contact.area;
			rec.hobby = contact.mytag;
			rec.attention = String.valueOf(contact.attention);
			if (requestCode != -1)
				rec.type = requestCode;
			if ((AppContext.getInstance().getUserId() + "").equals(contact.uid))
				rec.title = activity
						.getString(com.here.business.R.string.card_send);
			else
				rec.title = activity
						.getString(com.here.business.R.string.card_send);
		}
		return rec;
	}

	/**
	 * Joins the lines of a private app file, read as UTF-8, with no separator, so "{"a":" and "1}"
	 * become "{"a":1}"; a missing file gives "".
	 */
	private String readFileText(BaseActivity activity, String fileName) {
		StringBuilder sb = new StringBuilder("");
		try {
			FileInputStream fin = activity.openFileInput(fileName);
			InputStreamReader isr = new InputStreamReader(fin, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static void sendCard(BaseActivity activity,
			SuperCardFirstResult contact) {
		if (activity != null)
			Navigator.openRecMoreCircle(activity, buildRecContact(activity,
					contact, -1), "recommend", "demaicontact");
	}

	/**
	 * needBind chooses the source: either the private file "cardinfo" + uid + ".data" (uid 42
	 * gives cardinfo42.data) or the single cardinfo.data under StoragePaths.getUrlDir. Either text
	 * goes to JsonUtils.
	 */
	public SuperCardFirstResult loadCardInfo(BaseActivity activity,
			String uid, boolean needBind) {
		SuperCardFirstResult result = null;
		String rst;
		if (needBind){
			rst = readFileText(activity, "cardinfo" + uid + ".data");
			result = JsonUtils.fromJson(rst, SuperCardFirstResult.class);
		} else {
			rst = FileUtils.readFile(activity, StoragePaths.getUrlDir(activity) + "/"
					+ "cardinfo" + ".data");
			result = JsonUtils.fromJson(rst, SuperCardFirstResult.class);
		}
		return result;
	}

	public void shareToWeChat(BaseActivity activity,
			SuperCardFirstResult contact, IWXAPI api, String uid) {
		// Needs the activity, the card and a non-blank uid; true is passed as the first value,
		// which shareCardImage reads as timeline.
		if (activity == null || contact == null || isBlank(uid))
			return;

		if (!api.isWXAppInstalled()) {
			Navigator.showToast(activity, activity.getString(R.string.wechat_not_installed));
			return;
		}

		// Below this reported API level nothing is shared and no message is shown.
		if (api.getWXAppSupportAPI() >= 553779201) {
			new SuperCardAsyncTask(this, activity,
					R.string.superCard_sharing, R.string.superCard_share_failed)
							.execute(true, contact, activity, uid);
		}
	}

	protected boolean shareCardImage(final Object timeline,
			final Object contact, final Object activity, final Object uid) {
		// Each argument is cast only if it has the expected type, otherwise it is null; any null
		// means no share and a result of false.
		final BaseActivity act = (activity != null && activity instanceof BaseActivity) ? (BaseActivity) activity
				: null;
		final SuperCardFirstResult webresult = (contact != null && contact instanceof SuperCardFirstResult) ? (SuperCardFirstResult) contact
				: null;
		final Boolean tmsl = (timeline != null && timeline instanceof Boolean) ? (Boolean) timeline
				: null;
		final String sharedUid = (uid != null && uid instanceof String) ? (String) uid
				: null;
		boolean rest = false;
		if (sharedUid != null && act != null && webresult != null
				&& tmsl != null) {
			String url = "";
			StringBuilder title = new StringBuilder();
			if (isBlank(webresult.name))
				title.append(act.getString(R.string.share_contacts));
			else
				title.append(webresult.name + "的"
						+ act.getString(R.string.share_contacts));
			// The company and post lines appear only when non-blank, each written as label, two
			// spaces, value and newline.
			StringBuffer sb = new StringBuffer();
			if (!isBlank(webresult.company))
				sb.append(act.getString(R.string.superCard_company)).append("  ")
						.append(webresult.company).append("\n");
			if (!isBlank(webresult.post))
				sb.append(act.getString(R.string.superCard_post)).append("  ")
						.append(webresult.post).append("\n");
			sb.append(act.getString(R.string.superCard_image_description))
					.append("\n");
			// The link gets a "/byself" suffix when StringUtils.isSelf accepts the uid.
			if (StringUtils.isSelf(sharedUid)) {
				url = "http://cardapp.example/u" + webresult.sequence + "/byself";
			} else {
				url = "http://cardapp.example/u" + webresult.sequence;
			}

			Bitmap thumb = null;
			String path = FaceUrls.getFaceUrlInFolder(sharedUid, "s");
			// The default face is decoded first, so if fetching the small face image throws, the
			// finally block still sets the default as the thumbnail.
			Bitmap icon = BitmapFactory.decodeResource(act.getResources(),
					R.drawable.face_default);
			try {
				URL wurl = new URL(com.here.business.utils.ApiBase.apply(path));
				icon = BitmapFactory.decodeStream(wurl.openStream());
			} catch (Exception e) {
			} finally {
				thumb = icon;
			}
			// The share's last argument is "isOther,uid": uid 42 gives "1,42", or "0,42" when 42
			// is the current user.
			Integer isOther = 0;
			if (!sharedUid.equals(UIUtils.getCurrentUid())) {
				isOther = 1;
			}
		 
			rest = WXShareHelper.shareWebpage(act, (boolean) tmsl, url, title.toString(),
					sb.toString(), thumb, isOther+","+sharedUid);
		} 
		return rest;
	}

	/**
	 * Same rule as AbstractTextChecker.isBlankText: null, empty, whitespace-only or "null" in any
	 * case.
	 */
	public boolean isBlank(String text) {
		return TextUtils.isEmpty(text)
				|| TextUtils.isEmpty(text.trim()) ? true : "null"
				.equalsIgnoreCase(text);
	}

	/**
	 * Unlike shareToWeChat, it needs only a card or a non-blank uid, skips the API-level check and
	 * passes false as the first value.
	 */
	public void shareToWeChatLenient(BaseActivity activity,
			SuperCardFirstResult contact, IWXAPI api, String uid) {
		if (activity == null || (contact == null && isBlank(uid)))
			return;

		if (!api.isWXAppInstalled()) {
			Navigator.showToast(activity, activity.getString(R.string.wechat_not_installed));
			return;
		}

		new SuperCardAsyncTask(this, activity, R.string.superCard_sharing,
				R.string.superCard_share_failed).execute(false, contact, activity, uid);
	}

}
