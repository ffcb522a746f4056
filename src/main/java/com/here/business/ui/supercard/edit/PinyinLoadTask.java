/*
 * Builds off the UI thread one pinyin string per suggestion in the activity's suggestAdapter, in
 * adapter order, then hands that list to the adapter as its search keys on the UI thread. The list
 * filled and returned is the activity's own pinyinList, which is cleared first.
 */
package com.here.business.ui.supercard.edit;

import android.os.AsyncTask;

import java.util.List;

class PinyinLoadTask extends AsyncTask<Void, Void, List<String>> {
	final SuperEditCompanyActivity activity;
	PinyinLoadTask(SuperEditCompanyActivity activity) {
		this.activity = activity;
	}
	
	protected List<String> convertPinyin(Void... voids) {
		if (activity.suggestAdapter != null) {
			activity.pinyinList.clear();
			for (int i = 0; i < activity.suggestAdapter.getCount(); i++) {
				String text = activity.suggestAdapter.getString(i);
				if (activity.pinyinList != null) {
					activity.pinyinList.add(activity.toPinyin(text));
				}
			}
		}
		return activity.pinyinList;
	}
	
	protected void applyPinyin(List<String> result) {
		if (result != null && activity.suggestAdapter != null) {
			activity.suggestAdapter.setSearchKeys(activity.pinyinList);
		}
	}

	@Override
	protected void onPostExecute(List<String> result) {
		applyPinyin(result);
	}

	@Override
	protected List<String> doInBackground(Void... voids) {
		return convertPinyin(voids);
	}
}
