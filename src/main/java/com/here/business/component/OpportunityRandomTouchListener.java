/*
 * Turns a horizontal drag on a view into a single dialog refresh per gesture. DOWN records the
 * start x and clears the swiping flag, UP and CANCEL clear it again, and MOVE compares the current
 * x with the start.
 */
package com.here.business.component;

import android.view.MotionEvent;
import android.view.View;

import com.here.business.ui.randomfeed.OpportunityRandomDialog;

/**
 * OpportunityRandomDialog的滑动事件监听
 */
public class OpportunityRandomTouchListener implements View.OnTouchListener {

    private float downX = 0.0f;
    private boolean swiping = false;//是否是滑动事件
    private OpportunityRandomDialog dialog;


    public OpportunityRandomTouchListener(final OpportunityRandomDialog dialog) { // 构造方法,初始化时传入一个OpportunityRandomDialog对象
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        float currentX;//当前x坐标

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下事件:记录按下的x坐标
                downX = event.getX();
                swiping = false; // 为假的滑动事件
                break;

            case MotionEvent.ACTION_CANCEL: // 取消事件,和结束事件一样
            case MotionEvent.ACTION_UP:  // 结束事件
                swiping = false;
                break;

            case MotionEvent.ACTION_MOVE: // 拖动事件
                currentX = event.getX(); // 获取当前拖动到的x坐标
                final float movementX = currentX - downX;
                /**
                 * 拖动的x位移大于临界阀值,则设为真的滑动事件,并且通知dialog
                 */
                if (swiping == false && Math.abs(movementX) > 30) {
                    swiping = true; // 表示是一个滑动事件

                    // 判断dialog是否为空，不是的话通知dialog并消费该事件
                    if ( dialog != null) {
                        dialog.loadCurrentOpportunity();
                        return true;
                    }
                }
                break;
        }

        // Events other than the triggering move return false and are left to the view.
        return false;
    }

}
