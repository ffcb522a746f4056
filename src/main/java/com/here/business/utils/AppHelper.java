/*
 * Helpers over the Android context: focusing an EditText and asking the input method to show the
 * keyboard, sending a broadcast that carries only an action, and writing and reading a
 * java.util.Properties file. saveProperties and loadProperties both find the file as filename
 * inside the private app directory getDir(filename), so a file written by one is read back by the
 * other under the same name.
 */
package com.here.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppHelper {

	public static void showSoftKeyboard(Activity activity, EditText editText){
	    editText.setFocusable(true);
	    editText.setFocusableInTouchMode(true);
	    // Focus has to be taken before showSoftInput, which acts on the focused view.
	    editText.requestFocus();
	    InputMethodManager inputManager =(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputManager.showSoftInput(editText, 0);
	}

	public static void sendBroadcastAction(String action){
		Context context = UIUtils.getContext();
		Intent intent = new Intent().setAction(action);
		context.sendBroadcast(intent);
	}
	
	public static void saveProperties(String filename,Properties props){
		FileOutputStream fos = null;
		try {
			File dir = UIUtils.getContext().getDir(filename, Context.MODE_PRIVATE);
			File conf = new File(dir, filename);
			fos = new FileOutputStream(conf);
			props.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	
	public static Properties loadProperties(String filename){
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			File dir = UIUtils.getContext().getDir(filename, Context.MODE_PRIVATE);
			File conf = new File(dir.getPath()+File.separator+filename);
			// Creates an empty file when none exists, so the first load returns empty Properties;
			// any error is swallowed and whatever was loaded so far is returned.
			if(!conf.exists()) conf.createNewFile();
			fis = new FileInputStream(conf);
			props.load(fis);
		} catch (Exception e) {
		}finally{
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}
	
}
