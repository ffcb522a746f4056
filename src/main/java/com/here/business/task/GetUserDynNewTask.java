/*
 * Works out off the main thread whether a user's dynamic item has anything new, then shows or
 * hides an indicator image. GetUserDynNewTask compares a given time with the stored view record
 * for the logged-in owner, uid and tid, and updates the record when the two differ.
 * InertUserDynNewTask inserts a view record only if none exists yet for the same key. Both rely on
 * the FinalDBDemai passed in holding T_USERSDYNAMICVIEW.
 */
package com.here.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.here.business.AppContext;
import com.here.business.bean.db.DBUsersDynamicView;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetUserDynNewTask extends AsyncTask<String, Integer, String> {
	/**
	 * Weak so that a finished screen can be collected while the task is running; the image view is
	 * still held strongly.
	 */
	private WeakReference<Context> _mContextReference;
	private FinalDBDemai _mDbDemaiDb3;
	private String uid;
	private String id;
	private String time;
	private ImageView _mImageView;
	private final static String TAG = "GetUserDynNewTask";

	public GetUserDynNewTask(ImageView imageView, Context context, FinalDBDemai dbDemaiDb3, String uid, String id, String time) {
		_mContextReference = new WeakReference<Context>(context);
		_mImageView = imageView;
		_mDbDemaiDb3 = dbDemaiDb3;
		this.uid = uid;
		this.id = id;
		this.time = time;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			Context context = _mContextReference.get();
			if (context == null) {
				// A collected context still returns "1", and onPostExecute then changes the
				// strongly held image view.
				return "1";
			}
			if (!AppContext.getApplication().isLogin()) {
				// When not logged in, "" is returned, which hides the indicator the same way "0"
				// does.
				return "";
			}
			String[] whereNames = new String[] { "ownerId", "uid", "tid" };
			String[] whereValues = new String[] { "" + AppContext.getApplication().getLoginUid(), uid, id };
			List<DBUsersDynamicView> list = _mDbDemaiDb3.findItemByWhereValues(whereNames, whereValues, DBUsersDynamicView.class,
					"T_USERSDYNAMICVIEW", null, null);
			if (list != null && list.size() > 0) {
				DBUsersDynamicView mUsersDynamicView = list.get(0);
				// Equal times mean nothing new; a different time is stored so the next check with
				// the same time returns "0".
				if (time.equals(mUsersDynamicView.getTime())) {
					return "0";// 没有新的动态
				} else {

					mUsersDynamicView.setTime(time);
					String whereClause = "ownerId=? and uid=? and tid=?";
					_mDbDemaiDb3.updateValuesByJavaBean("T_USERSDYNAMICVIEW", whereClause, whereValues, mUsersDynamicView);
					return "1";// 有新的动态

				}
			} else {// 没有
				// With no stored record the result is "1"; this task never inserts one.
				return "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception also ends here, so the indicator is shown.
		return "1";
	}

	@Override
	protected void onPostExecute(String type) {
		super.onPostExecute(type);

		LogUtils.d(TAG, "type:" + type);
		if (type.equals("1")) {
			_mImageView.setVisibility(View.VISIBLE);
		} else {
			_mImageView.setVisibility(View.INVISIBLE);
		}

	}

	public static class InertUserDynNewTask extends AsyncTask<String, Integer, String> {
		private WeakReference<Context> _mContextReference;
		private FinalDBDemai _mDbDemaiDb3;
		private DBUsersDynamicView _mUsersDynamicView;

		public InertUserDynNewTask(Context context, FinalDBDemai dbDemaiDb3, DBUsersDynamicView usersDynamicView) {
			_mContextReference = new WeakReference<Context>(context);
			_mDbDemaiDb3 = dbDemaiDb3;
			_mUsersDynamicView = usersDynamicView;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String[] whereNames = new String[] { "ownerId", "uid", "tid" };
				String[] whereValues = new String[] { "" + AppContext.getApplication().getLoginUid(), _mUsersDynamicView.getUid(),
						_mUsersDynamicView.getTid() };
				List<DBUsersDynamicView> list = _mDbDemaiDb3.findItemByWhereValues(whereNames, whereValues, DBUsersDynamicView.class,
						"T_USERSDYNAMICVIEW", null, null);
				// An existing record for the key is left untouched, so repeated calls insert it at
				// most once.
				if (list != null && list.size() > 0) return null;

				_mDbDemaiDb3.insertObject(_mUsersDynamicView, "T_USERSDYNAMICVIEW");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String type) {
			super.onPostExecute(type);
		}

	}
}
