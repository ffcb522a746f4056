/*
 * Builds a popup offering login, register and close buttons. Login and register both go to the
 * caller's listener, while close just dismisses the window.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.here.business.R;
import com.here.business.utils.DeviceInfoUtils;

public class LoginRegisterPopupWindow extends PopupWindow {

    private ImageButton _mBtnClose;
    private LinearLayout _mBtnLogin, _mBtnRegister;
    private View _mMenuView;

    /**
     * Only dismisses the popup, the same action the close button performs.
     */
    public void dismissClose() {
        dismiss();
    }

    public LoginRegisterPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _mMenuView = inflater.inflate(R.layout.alert_popupwindow_registered, null);

        _mBtnLogin = (LinearLayout) _mMenuView.findViewById(R.id.btn_login);
        _mBtnRegister = (LinearLayout) _mMenuView.findViewById(R.id.btn_register);
        _mBtnClose = (ImageButton) _mMenuView.findViewById(R.id.btn_close);

        _mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One listener serves both items; it receives the clicked view to tell them apart.
        _mBtnLogin.setOnClickListener(itemsOnClick);
        _mBtnRegister.setOnClickListener(itemsOnClick);

        this.setContentView(_mMenuView);

        int width = DeviceInfoUtils.getScreenWidth(context);
        // Thirty pixels narrower than the screen: a 1080-pixel screen gives 1050.
        int widthx = width - 30;
        this.setWidth(widthx); // 设置pop显示的宽度，不设置回引起失败
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 必须要设置 不然窗口不显示
        this.setOutsideTouchable(false);  // 点击外部不消失

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.LongRegPopupAnimation);

        // 设置了背景才能够让外部click 响应dismiss事件
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent ColorDrawable, so the popup draws only its own layout.
        this.setBackgroundDrawable(dw);
    }
}
