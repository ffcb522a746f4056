/*
 * Bottom share sheet built in the constructor, so its buttons can be changed before show. The
 * listener field holds either listener kind, and onClick dispatches on its runtime type. The
 * WEBVIEW type swaps the app's own three buttons and their dividers for the text-message button.
 */
package com.here.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;

/**
 * "Recommend to ..." sheet: Sina Weibo, WeChat friend and moments, the app's feed, contacts and
 * circles (and, for a web page, a text message). Each button closes the sheet and goes to the
 * listener, a RecommendListener or a RecommendShareListener.
 */
public class RecommendShareDialog extends Dialog implements View.OnClickListener {

	/** What is shared; a web page shows the text-message button instead of the app's own ones. */
	public enum SHARE_TYPE {
		COMMON, SUPER_CONTACT, NEW_HUODONG, WEBVIEW
	}

	public interface RecommendListener {
		void recSinaWeibo();

		void recWXFriend();

		void recWXFriendCircle();

		void recDmMyFeed();

		void recDmContacts();

		void recDmMyCirlses();
	}

	public interface MobileRecommendListener extends RecommendListener {
		void recMobile();
	}

	/**
	 * Holds whichever of the two listener kinds was set last, because each setListener overwrites
	 * it.
	 */
	private Object listener;

	public RecommendShareDialog(Context context) {
		this(context, SHARE_TYPE.COMMON);
	}

	public RecommendShareDialog(Context context, SHARE_TYPE shareType) {
		super(context, R.style.DialogStyleBottom);
		// The content is set in the constructor, so findViewById works straight away for the setup
		// below and for setTitle and setSinaGone.
		setContentView(R.layout.alert_dlg_rec_share);
		getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		// Every type other than WEBVIEW gives the same buttons.
		boolean web = shareType == SHARE_TYPE.WEBVIEW;
		int[] own = { R.id.btn_rec_dmFeed, R.id.btn_rec_dmFeed_divider, R.id.btn_rec_dmcontacts,
				R.id.btn_rec_dmcontacts_line, R.id.btn_rec_dmmycircle, R.id.btn_rec_dmmycircle_line };
		for (int id : own) findViewById(id).setVisibility(web ? View.GONE : View.VISIBLE);
		findViewById(R.id.btn_rec_mobile).setVisibility(web ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_rec_mobile_line).setVisibility(web ? View.VISIBLE : View.GONE);
		int[] buttons = { R.id.btn_rec_sinaweibo, R.id.btn_rec_wx_friend, R.id.btn_rec_wx_friend_circle,
				R.id.btn_rec_dmFeed, R.id.btn_rec_dmcontacts, R.id.btn_rec_dmmycircle, R.id.btn_rec_mobile,
				R.id.alert_cancel };
		// Cancel shares this handler; it matches no branch in onClick, so it only closes the
		// sheet.
		for (int id : buttons) findViewById(id).setOnClickListener(this);
	}

	public void setListener(RecommendListener listener) {
		this.listener = listener;
	}

	public void setListener(RecommendShareListener listener) {
		this.listener = listener;
	}

	public Object getListener() {
		return listener;
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	/** Hides the Sina Weibo button. */
	public void setSinaGone() {
		// Only the button is hidden; any divider next to it stays.
		findViewById(R.id.btn_rec_sinaweibo).setVisibility(View.GONE);
	}

	public void showDialog() {
		show();
	}

	@Override
	public void onClick(View v) {
		// The sheet is closed before the listener runs, on every button.
		dismiss();
		int id = v.getId();
		if (listener instanceof RecommendListener) {
			RecommendListener l = (RecommendListener) listener;
			if (id == R.id.btn_rec_sinaweibo) l.recSinaWeibo();
			else if (id == R.id.btn_rec_wx_friend) l.recWXFriend();
			else if (id == R.id.btn_rec_wx_friend_circle) l.recWXFriendCircle();
			else if (id == R.id.btn_rec_dmFeed) l.recDmMyFeed();
			else if (id == R.id.btn_rec_dmcontacts) l.recDmContacts();
			else if (id == R.id.btn_rec_dmmycircle) l.recDmMyCirlses();
			else if (id == R.id.btn_rec_mobile && l instanceof MobileRecommendListener) ((MobileRecommendListener) l).recMobile();
		} else if (listener instanceof RecommendShareListener) {
			// The order differs from RecommendListener: the feed button is the second action and
			// WeChat friend the third, and the text-message button has no action here.
			RecommendShareListener l = (RecommendShareListener) listener;
			if (id == R.id.btn_rec_sinaweibo) l.onFirstAction();
			else if (id == R.id.btn_rec_dmFeed) l.onSecondAction();
			else if (id == R.id.btn_rec_wx_friend) l.onThirdAction();
			else if (id == R.id.btn_rec_wx_friend_circle) l.onFourthAction();
			else if (id == R.id.btn_rec_dmcontacts) l.onFifthAction();
			else if (id == R.id.btn_rec_dmmycircle) l.onSixthAction();
		}
	}
}
