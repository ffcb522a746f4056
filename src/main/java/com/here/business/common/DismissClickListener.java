package com.here.business.common;

import android.content.Context;
import android.content.DialogInterface;

import com.here.business.AppManager;

/** 
* {@link DialogInterface.OnClickListener} that dismisses the dialog calling it
* and then hands control to {@link AppManager}.
*/ 
class DismissClickListener implements DialogInterface.OnClickListener { 
    private final Context context;
    DismissClickListener(final Context context) { 
    	this.context = context;
    } 
   
    @Override
    public void onClick(final DialogInterface dialog, final int which) { 
            // Cancel also restarts the app, so both buttons of the feedback dialog end in
            // restartApp.
            dialog.dismiss();
            AppManager appManager = AppManager.getInstance();
    		appManager.restartApp(context);
    }
    
}
