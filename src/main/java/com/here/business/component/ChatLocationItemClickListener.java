/*
 * Twin of ChatLocationClickListener for views tagged with an ItemLocationHolder. It logs the
 * place, then starts LocationActivity with from=0, the whole location array under "lat" and the
 * address under "name"; views with no tag are ignored.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.adapter.ItemLocationHolder;
import com.here.business.ui.mine.LocationActivity;
import com.here.business.utils.Logger;

class ChatLocationItemClickListener implements View.OnClickListener {
	private final Context context;
	
	ChatLocationItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The cast throws ClassCastException if the tag is some other holder type.
		ItemLocationHolder holder = (ItemLocationHolder) v.getTag();
		if (holder != null) {
			// location needs at least two entries, logged as latitude then longitude.
			Logger.errorWithTag("chatadapter", "start map  name=" + holder.address
					+ " lat=" + holder.location[0] + " lng=" + holder.location[1]);
			Intent i = new Intent(context, LocationActivity.class);
			i.putExtra("from", 0);
			i.putExtra("lat", holder.location);
			i.putExtra("name", holder.address);
			context.startActivity(i);
		}
	}
	
}
