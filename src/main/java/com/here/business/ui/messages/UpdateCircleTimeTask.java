/*
 * Stamps the current time as the update time of the open conversation's row. It writes to the
 * circle table when canShowNewCountPopup holds and to the friend relations table otherwise.
 */
package com.here.business.ui.messages;

import android.database.DatabaseUtils;

import com.here.business.AppContext;
import com.here.business.bean.User;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.List;

class UpdateCircleTimeTask implements Runnable{

	final BaseChatActivity activity;
	
	UpdateCircleTimeTask(BaseChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			FinalDb db = new FinalDb(activity.context, "demaiThree.db");
			User user = AppContext.getInstance().getLoginUser();
			List<DBFriendship> friendships = null;
			if (activity.canShowNewCountPopup()) {
				// Rows are matched by owner uid and by an id built from the uid, "A" and the
				// circle id, escaped as a SQL string. For uid 100 and circleId 7 this matches ocid
				// '100A7'.
				List<DBMyCircle> myCircles = db.findAllByQuery(
						DBMyCircle.class, "SELECT * FROM T_MYCIRCLE WHERE OWNERID="
								+ user.getUid() + " and ocid="
								+ DatabaseUtils.sqlEscapeString(user.getUid() + "A" + activity.circleId),
						"T_MYCIRCLE");

				// Only the first matching row is updated, written back by its rowId; when nothing
				// matches, the table is left untouched.
				if (myCircles != null && myCircles.size() > 0) {
					DBMyCircle myCircle = myCircles.get(0);
					myCircle.setUpdatetime(StringUtils.formatTime(System.currentTimeMillis() + ""));
					db.updateObject("T_MYCIRCLE", "rowId=?",
							new String[] { myCircle.getRowId() + "" },
							myCircle);
				}
			} else {
				Logger.debug("处理开始.....");
				// Same lookup for a one-to-one chat, with pointUid in place of the circle id and
				// ouid as the key column.
				friendships = db.findAllByQuery(DBFriendship.class,
						"SELECT * FROM T_FRIENDSRELATIONS WHERE OWNERID="
								+ user.getUid() + " and ouid="
								+ DatabaseUtils.sqlEscapeString(user.getUid() + "A" + activity.pointUid),
						"T_FRIENDSRELATIONS");
				if (friendships != null && friendships.size() > 0) {
					DBFriendship friendship = friendships.get(0);
					friendship.setUpdatetime(StringUtils
							.formatTime(System.currentTimeMillis() + ""));
					db.updateObject("T_FRIENDSRELATIONS", "rowId=?",
							new String[] { friendship.getRowId() + "" },
							friendship);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
