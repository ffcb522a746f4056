/*
 * Mutable bag of state for one OpportunityRandom display: the activity, dialog, bean and callback
 * are public fields set by callers, while only the controller is fixed at construction.
 */
package com.here.business.component;

import android.app.Activity;

import com.here.business.bean.OpportunityRandomBean;
import com.here.business.ui.randomfeed.OpportunityRandomDialog;

/**
 * OpportunityRandom相关的数据
 */
public class OpportunityRandomHolder {

    final OpportunityRandomController controller; // 控制器

    public Activity activity; // 当前Activity
    public OpportunityRandomDialog dialog; // 对话框
    public OpportunityRandomBean bean; // OpportunityRandom数据
    public OpportunityRandomCallback callback; // OpportunityRandom回调接口

    public OpportunityRandomHolder(final OpportunityRandomController controller) {
        this.controller = controller;
    }
}
