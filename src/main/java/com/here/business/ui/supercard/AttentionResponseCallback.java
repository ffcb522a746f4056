/*
 * Applies the server's answer to a follow (type 0) or unfollow (type 1) request on a card. It
 * works out the new cardInfo.attention, writes that value through FriendDbUpdater to the friend,
 * share and invite records, updates the new-friend relation and then refreshes the attention view.
 * A reply without the exact text "success":1 counts as a failure, and its error message, if one
 * parses, is shown as a toast.
 */
package com.here.business.ui.supercard;

import android.content.ContentValues;
import android.widget.Toast;

import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.db.DBFriendship;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.supercard.SuperCardActivity.AttenRe;
import com.here.business.ui.supercard.SuperCardActivity.Resu;
import com.here.business.utils.FriendDbUpdater;
import com.here.business.utils.JsonUtils;

class AttentionResponseCallback implements ResultCallback<String> {
	final SuperCardActivity activity;
	private final int actionType;
	AttentionResponseCallback(SuperCardActivity activity,int type){
		this.activity=activity;
		this.actionType=type;
	}
	@Override
	public void onResult(String result, boolean success) {
		// Success is a plain substring test, so a reply with a space after the colon counts as a
		// failure.
		if (result != null && result.contains("\"success\":1")) {
			if (this.actionType == 0) {
				AttenRe attRes = JsonUtils.fromJson(result, AttenRe.class);// attRes
																			// 返回的是关注后的attention
				if (attRes.attention == 1) {
					DBFriendship friend = new DBFriendship();
					friend.setTime(String.valueOf(0));
					friend.setNoteName("");
					friend.setStatus(new StringBuilder(String.valueOf(this.activity.cardInfo.status)).toString());
					friend.setContact("0");
					// The ouid joins deviceId, the letter A and uid: deviceId 10 with uid 22 gives
					// 10A22.
					friend.setOuid(new StringBuilder(String.valueOf(this.activity.deviceId)).append("A")
							.append(this.activity.uid).toString());
					friend.setOwnerId(this.activity.deviceId);
					friend.setStarFlag("0");
					friend.setAttention(new StringBuilder(String.valueOf(PublicEntityComponent.FERecommendPeople
							.getAttentioned(this.activity.cardInfo.attention))).toString());
					friend.setSequence("");
					friend.setFlag(new StringBuilder(String.valueOf(this.activity.cardInfo.flag)).toString());
					friend.setPost(this.activity.cardInfo.post);
					friend.setCompany(this.activity.cardInfo.company);
					friend.setArea(this.activity.cardInfo.area);
					friend.setName(this.activity.cardInfo.name);
					friend.setUid(this.activity.uid);
				}
				// Follow transitions: -2 becomes 0, 1 becomes 2, and every other value becomes 0.
				int value = activity.cardInfo.attention == -2 ? 0 : this.activity.cardInfo.attention == 1 ? 2 : 0;
				this.activity.cardInfo.attention = value;

				FriendDbUpdater.updateFriendAttention(this.activity.uid, String.valueOf(this.activity.cardInfo.attention));

				FriendDbUpdater.updateSinaShareType(this.activity.uid, String.valueOf(this.activity.cardInfo.attention));
				
				FriendDbUpdater.updateInviteAttention(this.activity.uid, String.valueOf(activity.cardInfo.attention));
				
				// The new-friend relation is set to 0 after a follow and to -2 after an unfollow.
				FriendDbUpdater.updateNewFriendRelation(activity.uid, 0);

			} else if (this.actionType == 1) {
				FinalDb finalDb = new FinalDb(this.activity.context, "demaiThree.db");
				FriendDbUpdater.updateNewFriendRelation(activity.uid, -2);
				// Unfollow transitions: 0 becomes -2 and 2 becomes 1. Any other value stays as it
				// is, and no attention records are written for it.
				if (activity.cardInfo.attention == 0) {
					this.activity.cardInfo.attention = -2;
					FriendDbUpdater.updateFriendAttention(this.activity.uid, String.valueOf(this.activity.cardInfo.attention));

					FriendDbUpdater.updateSinaShareType(this.activity.uid, String.valueOf(this.activity.cardInfo.attention));
					
					FriendDbUpdater.updateInviteAttention(this.activity.uid, String.valueOf(activity.cardInfo.attention));
				} else if (this.activity.cardInfo.attention == 2) {
					this.activity.cardInfo.attention = 1;
					ContentValues cv = new ContentValues();
					cv.put("attention", "1");
					// Besides the updater calls, the T_FRIENDSRELATIONS row for this owner and uid
					// is set to attention 1 directly through FinalDb.
					finalDb.updateWithValues("T_FRIENDSRELATIONS", "ownerId= ? and  uid=? ",
							new String[] { this.activity.deviceId, this.activity.uid }, cv);
					FriendDbUpdater.updateFriendAttention(this.activity.uid, String.valueOf(this.activity.cardInfo.attention));

					FriendDbUpdater.updateSinaShareType(this.activity.uid, String.valueOf(this.activity.cardInfo.attention));
					
					FriendDbUpdater.updateInviteAttention(this.activity.uid, String.valueOf(activity.cardInfo.attention));
				}
			}

			// Runs for both action types, so the view shows the final attention even when an
			// unfollow left it unchanged.
			this.activity.updateAttentionView(this.activity.cardInfo.attention);

		} else {
			if (result != null) {
				// A null reply shows nothing; any other failed reply is parsed for an error object
				// to display.
				Resu resu = JsonUtils.fromJson(result, Resu.class);
				if (resu != null && resu.error != null) {
					Toast.makeText(this.activity, resu.error.message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
