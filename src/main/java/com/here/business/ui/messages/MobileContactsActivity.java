/*
 * Hosts the phone-contacts list fragment in the layout's content frame. It shows a tip, makes the
 * left title button finish the activity, and starts a friendship sync when listeners are set up.
 */
package com.here.business.ui.messages;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.task.FriendshipSyncTask;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityViewHelper;

public class MobileContactsActivity extends BaseActivity {

    private MobileContactsFragement contactsFragment;

    private FrameLayout contentLayout;

    private void showContactsFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The activity is passed in as the fragment's host, which the fragment uses to open its
        // database.
        contactsFragment = new MobileContactsFragement(this);
        transaction.replace(R.id.secretary_content, contactsFragment);
        transaction.commit();
    }

    @Override
    protected void initView() {
        // Must come before setContentView, or the platform throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_secretary);
        contentLayout = (FrameLayout)findViewById(R.id.secretary_content);
        showContactsFragment();
    }

    @Override
    protected void initData() {
        ActivityViewHelper.showTip(this, R.string.add_jiyo_from_contacts);
        findViewById(R.id.title_left_button).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_button).setOnClickListener(new ActivityFinishClickListener(
                this));
    }

    @Override
    protected void initListener() {
        new FriendshipSyncTask((AppContext)getApplicationContext()).startSync();
    }
}
