/*
 * Sends an Intent that carries only the given action string, so only receivers filtering on that
 * action pick it up.
 */
package com.here.business.common;

import android.content.Context;
import android.content.Intent;

public class IntentHelper {
	
	public static void send(Context context,String broadcasttype){
		Intent intent=new Intent();
		intent.setAction(broadcasttype);
		context.sendBroadcast(intent);
	}
	
}
