/*
 * Handles a successful impression change. It adjusts the impression's total and status, then
 * either writes the impression back into SuperCardActivity's cardInfo.impression list or removes
 * it. Finally it redraws the impressions with fillImpressions.
 */
package com.here.business.ui.supercard;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;

class ImpressionUpdateCallback implements ResultCallback<String> {
	final InfoMethod owner;
	private final int type;
	private final SuperCardFirstResult.ImpressionList impression;
	private final BaseActivity activity;
	private final int position;

	ImpressionUpdateCallback(InfoMethod owner, int type,
			SuperCardFirstResult.ImpressionList impression,
			BaseActivity activity, int position) {
		this.owner = owner;
		this.type = type;
		this.impression = impression;
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(String url, boolean fromCache) {
		if (InfoMethod.isValidText(url) && url.contains("\"success\":1")) {
			// Type 0 decrements total and any other type increments it; status then takes the type
			// value itself.
			if (type == 0) {
				impression.total = impression.total - 1;
			} else {
				impression.total = impression.total + 1;
			}

			impression.status = type;

			// An entry whose total drops to 0 or below is removed at position, which shifts later
			// entries; for example, total 1 with type 0 becomes 0 and is dropped.
			if (impression.total > 0) {
				((SuperCardActivity) activity).cardInfo.impression.set(
						position, impression);
			} else {
				((SuperCardActivity) activity).cardInfo.impression
						.remove(position);
			}

			((SuperCardActivity) activity).fillImpressions();
		}
	}
}
