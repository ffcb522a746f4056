/*
 * A two-tab screen: a ViewPager shows the pages of ChatMoreRecommendFragAdapter under a
 * SegmentedGroup of two radio buttons. The group's check changes go to
 * ChatMoreRecommendCheckListener and the pager's page changes go to ChatMoreRecommendPageListener.
 * Views are found in initViews, and onCreate then binds the listeners and fills the pager.
 */
package com.here.business.ui.messages;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.ChatMoreRecommendFragAdapter;
import com.here.business.ui.main.BaseActivity;
import com.here.business.widget.segmentedgroup.SegmentedGroup;

public class ChatMoreRecommendActivity extends
		BaseActivity implements View.OnClickListener {

	ViewPager viewPager;
	RadioButton firstTab;
	RadioButton secondTab;
	private ImageView backIcon;
	private TextView titleView;
	private RelativeLayout backLayout;
	private SegmentedGroup segmentedGroup;
		
	private void initPager() {
		backIcon.setImageResource(R.drawable.bk_comm_btn_back_xml);
		titleView.setText(R.string.bk_comm_back);
		// Checking the first tab and selecting page 0 makes the screen start on the same tab and
		// page.
		firstTab.setChecked(true);
		firstTab.setText(getString(R.string.bk_message_chat_more_recommend_title_prefix1));
		secondTab.setText(getString(R.string.bk_message_chat_more_recommend_title_prefix2));
		ChatMoreRecommendFragAdapter adapter=new ChatMoreRecommendFragAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		// Check changes and page changes are each handed to a listener given this activity.
		segmentedGroup.setOnCheckedChangeListener(new ChatMoreRecommendCheckListener(this));
		viewPager.setOnPageChangeListener(new ChatMoreRecommendPageListener(this));
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.bk_message_chat_more_recommend);
	}

	@Override
	protected void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.bk_message_titlebar_top);
		backIcon = (ImageView) findViewById(R.id.bk_message_titlebar_back_img);
		titleView = (TextView) findViewById(R.id.bk_message_titlebar_txt);
		backIcon.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		segmentedGroup=(SegmentedGroup)findViewById(R.id.bk_comm_segmented_group);
	    segmentedGroup.setTintColor(getResources().getColor(R.color.bk_comm_blue_205bad));
	    firstTab=(RadioButton) findViewById(R.id.bk_message_chat_more_recommend_first);
	    secondTab=(RadioButton) findViewById(R.id.bk_message_chat_more_recommend_second);
	    viewPager = (ViewPager) findViewById(R.id.bk_comm_view_pager);
	}

	/**
	 * Left empty; all setup happens in onCreate.
	 */
	@Override
	protected void initData() {
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title bar closes the screen.
		case R.id.bk_message_titlebar_top:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both methods use fields assigned in initViews, which must have run by this point, so
		// they come after super.onCreate.
		bindListeners();
		initPager();
	}
}
