/*
 * Opens ChatMoreRecommendActivity for a result in its recommend mode with the demaicontact
 * subtype, flagged as coming from a chat. The calling activity receives the picked card in
 * onActivityResult under the requestCode it passed.
 */
package com.here.business.utils;

import android.app.Activity;
import android.content.Intent;

import com.here.business.ui.messages.ChatMoreRecommendActivity;

/**
 * The card button of a chat: picks a friend's or a phone contact's card on
 * ChatMoreRecommendActivity, which returns it to the chat (result 200 a friend, 201 a phone
 * contact) with the card under "entity".
 */
public class ContactCardHelper {

	/** uids: the chat's other side, whose own card is not offered; title: the picker's title. */
	public static void selectCards(Activity activity, int requestCode, String[] uids, String title) {
		activity.startActivityForResult(new Intent(activity, ChatMoreRecommendActivity.class)
				.putExtra("type", "recommend").putExtra("subType", "demaicontact")
				.putExtra("from_chat", true).putExtra("uids", uids).putExtra("title", title),
				requestCode);
	}
}
