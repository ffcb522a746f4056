/*
 * Shows a confirmation dialog with a caller-supplied message and cancel and confirm buttons. Both
 * buttons dismiss it and step the given ViewSwitcher back one view; confirm first calls
 * dialogToLogin on the hosting activity. The window is built on the first show and reused
 * afterwards.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.utils.DeviceInfoUtils;

public class MobileRegConfirmDialog {

    private Dialog mTipDlg = null;
    private LayoutInflater mLayoutInflater = null;
    private Context mContext = null;
    private View rootView = null;
    private BaseActivity mActivity;
    private TextView mAlert_content = null;
    private Button mBtn_cancel = null;
    private Button mBtn_sure = null;
    /**
     * Only param[0] is read, as the dialog text, so the array needs at least one element.
     */
    private String param[] = null;
    private ViewSwitcher mViewSwitcher = null;

    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            // Each close also moves the switcher back, returning the caller's view to its previous
            // child.
            mViewSwitcher.showPrevious();
        }
    };
    /**
     * The host has to be a LoginActivity for this cast to succeed; dialogToLogin runs before the
     * dialog closes.
     */
    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ((LoginActivity) mActivity).dialogToLogin();
            dismiss();
            mViewSwitcher.showPrevious();

        }
    };

    public MobileRegConfirmDialog(BaseActivity context, String params[],
                                  ViewSwitcher vs) {
        super();
        mContext = context;
        mActivity = context;
        param = params;
        mViewSwitcher = vs;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Layout and text are set up at construction, so param[0] stays fixed for the life of this
        // instance.
        initTipDialogLayout();
    }

    private void initTipDialogLayout() {

        rootView = mLayoutInflater.inflate(
                R.layout.alert_dlg_login_regmobile, null);

        mAlert_content = (TextView) rootView.findViewById(R.id.alert_content);
        mAlert_content.setText(param[0]);
        mBtn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        mBtn_sure = (Button) rootView.findViewById(R.id.btn_sure);

        mBtn_cancel.setOnClickListener(closeClickListener);
        mBtn_sure.setOnClickListener(sureClickListener);

    }

    public void createDlg() {

        if (mTipDlg == null) {

            // mContext holds the BaseActivity passed in, which makes the Activity cast valid.
            int width = DeviceInfoUtils.getScreenWidth((Activity) mContext);

            mTipDlg = new Dialog(mContext, R.style.AlertDialog);
            mTipDlg.setContentView(rootView);
            // 设置 进入/退出 动画
            mTipDlg.getWindow()
                    .setWindowAnimations(R.style.shareDialogWindowAnim);
            WindowManager.LayoutParams lp = mTipDlg.getWindow().getAttributes();
            // 85 percent of the screen width: a 1080-pixel screen gives 918.
            lp.width = (int) (width * 0.85);
            lp.gravity = Gravity.CENTER;
            mTipDlg.getWindow().setAttributes(lp);

        }

    }

    public void show() {
        createDlg();
        // createDlg builds only once, and a second show while the dialog is open does nothing.
        if (mTipDlg != null && !mTipDlg.isShowing())
            mTipDlg.show();
    }

    public void dismiss() {

        if (mTipDlg != null && mTipDlg.isShowing()) {
            mTipDlg.dismiss();
        }
    }

}
