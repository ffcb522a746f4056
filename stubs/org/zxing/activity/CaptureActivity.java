/*
 * Stand-in for the QR scanner org.zxing.activity.CaptureActivity (the zxing capture screen the app
 * carried, absent from this tree). There is no camera here: the scanner reads the text that the
 * run puts in front of it (setText), once, and hands it on as the scanner's result handling did,
 * to the app's result screens: a login code (a UUID, which MineScanQRResultLoginActivity sends to
 * the server as "uuid") to MineScanQRResultLoginActivity; a web address to
 * MineScanQRResultErrorActivity as a page (type 2); any other text to it as text (type 1). With no
 * text set it waits, as a scanner does with nothing in view.
 */
package org.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.regex.Pattern;

public class CaptureActivity extends Activity {
	private static final Pattern LOGIN_CODE = Pattern
			.compile("[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}");
	private static String text;

	/** The code in front of the camera: the next scan reads it. */
	public static void setText(String code) {
		text = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = text;
		text = null;
		if (result == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("SCAN_QRCODE_HANDLE_RESULT", result);
		if (LOGIN_CODE.matcher(result).matches()) {
			intent.setClassName(this, "com.here.business.ui.mine.MineScanQRResultLoginActivity");
		} else {
			intent.setClassName(this, "com.here.business.ui.mine.MineScanQRResultErrorActivity");
			boolean web = result.startsWith("http://") || result.startsWith("https://");
			intent.putExtra("SCAN_QRCODE_HANDLE_TYPE", web ? 2 : 1);
		}
		startActivity(intent);
		finish();
	}
}
