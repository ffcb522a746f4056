/*
 * An empty placeholder screen: all three BaseActivity hooks do nothing.
 */
package com.here.business.ui.messages;

import com.here.business.ui.main.BaseActivity;

public class ImageChooseActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
