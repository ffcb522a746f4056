/*
 * Sends a broadcast carrying only the given action, with no extras and no explicit receiver.
 */
package com.here.business.common;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {

	public static void sendAction(Context context, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
        context.sendBroadcast(intent);
	}
}
