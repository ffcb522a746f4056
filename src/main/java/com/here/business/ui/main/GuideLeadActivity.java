/*
 * First-run guide that pages through six inflated layouts in a ViewPager and offers register and
 * login buttons. Both buttons open LoginActivity with an "islogin" extra that selects its mode.
 * Page changes only record the selected index in currentPage.
 */
package com.here.business.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种指引
 */
public class GuideLeadActivity extends BaseActivity implements
		OnPageChangeListener, View.OnClickListener, View.OnTouchListener {
	private ViewPager viewPager;
	private GuideViewPagerAdapter vpAdapter;
	private List<View> views;
	private ImageView indicator;
	private int currentPage;

	@Override
	protected void initView() {
		// initData looks up views with findViewById, so it depends on this layout being set.
		setContentView(R.layout.activity_guide_lead);
	}

	@Override
	protected void initData() {
		// 初始化引导图片列表
		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		// Inflated with a null parent, so each page's root layout parameters are not applied until
		// the adapter attaches it.
		views.add(inflater.inflate(R.layout.guide_view_one, null));
		views.add(inflater.inflate(R.layout.guide_view_two, null));
		views.add(inflater.inflate(R.layout.guide_view_three, null));
		views.add(inflater.inflate(R.layout.guide_view_four, null));
		views.add(inflater.inflate(R.layout.guide_view_five, null));
		views.add(inflater.inflate(R.layout.guide_view_six, null));

		// 初始化Adapter
		vpAdapter = new GuideViewPagerAdapter(views, this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(vpAdapter);
		// 绑定回调
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(this);
		// 初始化页码
		indicator = (ImageView) findViewById(R.id.slide);

		findViewById(R.id.btnRegister).setOnClickListener(this);
		findViewById(R.id.btnLogin).setOnClickListener(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the ViewPager still handles swipes.
		return false;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		currentPage = arg0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Register keeps 0, which LoginActivity shows as its register layout, and login sets 1.
		int islogin = 0;
		switch (v.getId()) {
		case R.id.btnLogin:
			islogin = 1;
			break;
		case R.id.btnRegister:

			break;
		}
		startActivity(new Intent(this, LoginActivity.class).putExtra("islogin",
				islogin));
	}
}
