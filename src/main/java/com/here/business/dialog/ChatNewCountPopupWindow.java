/*
 * A popup strip that keeps a running count of new chat messages and shows it as text; tapping the
 * strip notifies the listener and then closes the popup, which resets the count. setNewCount adds
 * to the total instead of replacing it, so callers pass increments, and only Close sets the total
 * back to zero.
 */
package com.here.business.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.utils.DeviceInfoUtils;

@SuppressLint("ViewConstructor") public class ChatNewCountPopupWindow extends PopupWindow {
    private View _mMenuView;
    private Activity _mContext;
    private LinearLayout _mBtnLL;
    private TextView _mBtnNewCount;
	/**
	 * Running total shown in the strip; it is public and is reset to 0 by Close.
	 */
	public int _mNewCount = 0;
    private ChatNewOperListener _mListener = null;

    public interface ChatNewOperListener {
        public void newCoutClose();
    }
    public ChatNewCountPopupWindow(Activity context) {
        super(context);
        _mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _mMenuView = inflater.inflate(R.layout.alert_popup_chatnewcount, null);
        _mBtnLL = (LinearLayout) _mMenuView.findViewById(R.id.btn_ll_newcount);
        _mBtnNewCount = (TextView) _mMenuView.findViewById(R.id.btn_tv_newcount);
        setContentView(_mMenuView);
        int width = DeviceInfoUtils.getScreenWidth(context);
        // The popup is 30 pixels narrower than the screen, e.g. a 1080 px screen gives 1050.
        int widthx = width - 30;
        setWidth(widthx);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.LongRegPopupAnimation);
        ColorDrawable dw = new ColorDrawable(0);//初始化一个透明的背景
        setBackgroundDrawable(dw);
        _mBtnLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setListener must be called before the strip can be tapped, because the listener
                // is invoked without a null check.
                _mListener.newCoutClose();
                Close();
            }
        });
    }

    public void Close() {
        if (this.isShowing()) {
            dismiss();
        }
        // The count is reset even when the popup was not showing.
        this._mNewCount = 0;
    }

	public void setNewCount(final int count) {
        _mNewCount += count;
        // Text changes only while the total is positive, e.g. calls with 2 then 3 display 5; a
        // zero or negative total leaves the old text.
        if (_mNewCount > 0){
            _mBtnNewCount.setText(_mContext.getString(R.string.chating_newcount1, String.valueOf(_mNewCount)));
        }
    }



	public void setListener(ChatNewOperListener listener) {
        _mListener = listener;
    }
}
