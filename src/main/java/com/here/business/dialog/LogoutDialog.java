/*
 * Runs a logout step through BaseLoadingDialog, then opens the login screen, resets the main
 * activity to its first tab and closes the current activity.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.content.Intent;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.common.UIHelper;
import com.here.business.component.UserService;
import com.here.business.ui.main.LoginActivity;
import com.here.business.utils.LogUtils;

/**
 * 注销操作
 */

@Deprecated
public class LogoutDialog extends BaseLoadingDialog<String, Boolean> {

    private final static String TAG = "LogoutDialog";

    public LogoutDialog(Activity activity, int gressMsgId, int doneMsgId) {
        super(activity, gressMsgId, doneMsgId);
    }

    /**
     * Constructs a UserService and returns true in every case, so doStuffWithResult takes the
     * success branch.
     */
    @Override
    public Boolean doInBackground(String... params) {
        new UserService();

        LogUtils.d(TAG, " Logout:注销中.............");
        return true;
    }

    @Override
    public void doStuffWithResult(Boolean result) {
        LogUtils.d(TAG, " Logout:注销中完成.............");
        if (result) {
            // Starts LoginActivity, moves the main activity's tab host and tab view to index 0,
            // then finishes this activity before showing the success toast.
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
            AppContext.getApplication().getMainActivity()._tabHost
                    .setCurrentTab(0);
            AppContext.getApplication().getMainActivity().changeTabView(0);
            mActivity.finish();

            UIHelper.ToastMessage(mActivity, mActivity.getString(R.string.login_can_suc));
        } else {
            UIHelper.ToastMessage(mActivity, mActivity.getString(R.string.login_lfp_logouting_failed));

        }
    }

}
