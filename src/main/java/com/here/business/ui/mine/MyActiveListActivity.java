/*
 * Shows the user's activities on two ViewPager pages with a two-button RadioGroup header kept in
 * step with them. initView reads "uid" and the start tab from "tag"; initData builds the pager
 * from MyActiveListPagerAdapter and checks the second tab when the tag is 1. Tab checks go to
 * MyActiveListTabCheckListener, and onPageSelected checks the matching tab when the user swipes.
 */
package com.here.business.ui.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;

/** 我的——>我的动态 */
public class MyActiveListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	ViewPager viewPager; // 动态显示和动态发布
	private FragmentManager fragmentManager;
	private MyActiveListPagerAdapter pagerAdapter;
	private RadioGroup tabGroup; // 导航
	RadioButton tabFirst; // 我的活动
	RadioButton tabSecond; // 指定活动
	String uid; // 用户id
	/**
	 * 1 opens on the second tab, and any other value leaves the first one.
	 */
	private int startTab  = 0; // 默认显示我的活动
	
	@Override
	protected void initView() {
		setContentView(R.layout.mine_my_active_list_main);
		uid = getIntent().getStringExtra("uid");
		startTab = getIntent().getIntExtra("tag", 0);
	}

	@Override
	protected void initData() {
		findViewById(R.id.main_header_back_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.main_header_back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.main_header_custom_title_tv)).setText(getString(R.string.my_active_title));
		viewPager = (ViewPager)findViewById(R.id.my_active_pager);
		fragmentManager = getSupportFragmentManager();
		viewPager.setOnPageChangeListener(this);
		pagerAdapter = new MyActiveListPagerAdapter(this, fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		
		tabGroup = (RadioGroup)findViewById(R.id.my_active_list_tab_header);
		tabFirst = (RadioButton)findViewById(R.id.my_active_list_tab_first);
		tabSecond = (RadioButton)findViewById(R.id.my_active_list_tab_second);
		
		// The listener is attached before the start-tab check below, so that check also reaches
		// it.
		tabGroup.setOnCheckedChangeListener(new MyActiveListTabCheckListener(this));
		// 是否指定活动
		if(startTab==1){
			tabGroup.check(R.id.my_active_list_tab_second);
		}
		
	}
	
	
	@Override
	protected void initListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_header_back_btn:
			finish();      // 执行返回事件
			break;
			default:
				break;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Only pages 0 and 1 have a tab; other positions change nothing.
		switch (position) {
		case 0:
			tabGroup.check(R.id.my_active_list_tab_first);
			break;
		case 1:
			tabGroup.check(R.id.my_active_list_tab_second);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
