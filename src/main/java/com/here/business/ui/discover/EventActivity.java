/*
 * Shows the activity_event layout and nothing else: initData and initListener do no work, so the
 * screen loads no content and registers no handlers.
 */
package com.here.business.ui.discover;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;

public class EventActivity extends BaseActivity {


    @Override
    protected void initView() {

        setContentView(R.layout.activity_event);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
