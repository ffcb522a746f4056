package com.here.business.ui.supercard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.here.business.ui.supercard.edit.EditTravelItemActivity;

/**
 * Reacts to taps on impression labels. On someone else's card every item responds; on one's own
 * card only the last item does. The last item opens EditTravelItemActivity unless attention is -3,
 * and other items pass position plus one to onImpressionClick.
 */
class SuperCardItemClickListener implements AdapterView.OnItemClickListener {
	final SuperCardActivity activity;
	SuperCardItemClickListener(SuperCardActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.activity.isSelf() == false
				|| (this.activity.isSelf() && position + 1 == this.activity.impressionLabels.size())) {
			// With 4 labels, position 3 gives 3+1 = 4, which is the last item; position 0 passes 1
			// to onImpressionClick.
			if (position + 1 == this.activity.impressionLabels.size() ) {
				if(this.activity.cardInfo.attention != -3){
					this.activity.startActivityForResult(new Intent(this.activity.context, EditTravelItemActivity.class)
							.putExtra("from", 6).putExtra("uid", this.activity.uid), 11);
				}else{
					Toast.makeText(this.activity, "您在TA的黑名单中，不能做此操作！", Toast.LENGTH_SHORT).show();
				}
			} else {
				this.activity.onImpressionClick(position + 1);
			}
		}
	}
}
