/*
 * Opens LocationActivity for a location shown in a chat. The location data is not captured at
 * construction but read from the ChatLocationHolder stored as the clicked view's tag, and a view
 * without a tag does nothing.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.adapter.ChatLocationHolder;
import com.here.business.ui.mine.LocationActivity;
import com.here.business.utils.Logger;

class ChatLocationClickListener implements View.OnClickListener {
	private final Context context;
	
	ChatLocationClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The cast throws ClassCastException if the tag holds some other type.
		ChatLocationHolder holder = (ChatLocationHolder) v.getTag();
		if (holder != null) {
			// Reads coordinates[0] and coordinates[1], so the array must hold at least two values, logged as
			// lat then lng.
			Logger.errorWithTag("chatadapter", "start map  name=" + holder.address
					+ " lat=" + holder.coordinates[0] + " lng=" + holder.coordinates[1]);
			Intent i = new Intent(context, LocationActivity.class);
			i.putExtra("from", 0);
			// The whole coordinates array goes under the single extra "lat", so the receiver gets
			// both values through that key.
			i.putExtra("lat", holder.coordinates);
			i.putExtra("name", holder.address);
			context.startActivity(i);
		}
	}
	
}
