/*
 * Hosts a two-page pager for invitation notifications, labelled invited and invite, with a
 * segmented radio group above it. The radio group and the pager keep each other in step: checking
 * a button moves the pager, and settling on a page checks the matching button. onCreate attaches
 * the listeners and fills in the page after the base class call. Both steps dereference the view
 * fields assigned in findViewById, so that method must have run before them.
 */
package com.here.business.ui.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.NotificationInviteOrInvitedFragAdapter;
import com.here.business.ui.main.BaseFragmentActivity;
import com.here.business.widget.segmentedgroup.SegmentedGroup;

public class NotificationInviteOrInvitedActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout _mRelativeLayoutLeft;
    private ImageView _mMainHeadSupercard;
    private TextView _mMainHeadTitleSupercard;
    private TextView _mMain_head_title_text;
    private SegmentedGroup _mRadiog;
    private RadioButton _mRadioInvited;
    private RadioButton _mRadioInvite;
    private ViewPager _mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached before the initial check in initPageData, so that check already
        // goes through the radio listener.
        initPageListener();
        initPageData();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_notification_invite_or_invited);
    }

    @Override
    protected void findViewById() {
        _mRelativeLayoutLeft = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);
        _mMainHeadSupercard = (ImageView) findViewById(R.id.main_head_supercard);
        _mMainHeadTitleSupercard = (TextView) findViewById(R.id.main_head_title_supercard);
        _mMain_head_title_text = (TextView) findViewById(R.id.main_head_title_text);
        // Makes the header's back arrow and label visible; their icon and text are set in
        // initPageData.
        _mMainHeadSupercard.setVisibility(View.VISIBLE);
        _mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
        _mRadiog = (SegmentedGroup) findViewById(R.id.rg_attention_fans);
        _mRadiog.setTintColor(getResources().getColor(R.color.blue_search_bg));
        _mRadioInvited = (RadioButton) findViewById(R.id.rbNIOIInvited);
        _mRadioInvite = (RadioButton) findViewById(R.id.rbNIOIInvite);
        _mViewPager = (ViewPager) findViewById(R.id.viewpager_pages);

    }

    @Override
    protected void processLogic() {

    }

    private void initPageData() {
        _mMainHeadSupercard.setImageResource(R.drawable.back);
        _mMainHeadTitleSupercard.setText(R.string.back);
        _mMain_head_title_text.setText(R.string.notification_invite_or_invited_title);
        // Invited is the starting tab, which matches page 0 set below.
        _mRadioInvited.setChecked(true);
        _mRadioInvited.setText(getString(R.string.notification_invite_or_invited_invited));
        _mRadioInvite.setText(getString(R.string.notification_invite_or_invited_invite));
        // The adapter supplies both pages: index 0 is invited and index 1 is invite, matching the
        // radio mapping.
        NotificationInviteOrInvitedFragAdapter _mAttFunStarFragAdapter = new NotificationInviteOrInvitedFragAdapter(this);
        _mViewPager.setAdapter(_mAttFunStarFragAdapter);
        _mViewPager.setCurrentItem(0);
    }

    private void initPageListener() {
        _mRelativeLayoutLeft.setOnClickListener(this);
        _mRadiog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkID) {
                // Other ids are ignored, so the pager only moves for these two buttons.
                switch (checkID) {
                    case R.id.rbNIOIInvited:
                        _mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rbNIOIInvite:
                        _mViewPager.setCurrentItem(1);
                        break;

                }

            }
        });

        // Fragment页面变化
        _mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int statue) {

            }

            @Override
            public void onPageSelected(int pageId) {
                // Mirrors the radio mapping; pages beyond 1 leave the buttons unchanged.
                switch (pageId) {
                    case 0:
                        _mRadioInvited.setChecked(true);
                        break;
                    case 1:
                        _mRadioInvite.setChecked(true);
                        break;

                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The whole left area of the header acts as back.
            case R.id.main_head_title_ll_left:
                finish();
                break;

        }

    }
}
