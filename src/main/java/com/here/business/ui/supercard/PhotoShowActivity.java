/*
 * Shows a swipeable, square pager of photos passed in as a JSON list, with one PhotoShowImage
 * fragment per photo, opening at a given index. loadViewLayout reads the intent extras into list,
 * num and uid. findViewById then sizes the pager, attaches the adapter built on list and jumps to
 * num, so it needs those fields filled first. processLogic uses the set label that findViewById
 * assigns, and onPageSelected keeps the page counter and that label in step with the current page.
 */
package com.here.business.ui.supercard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager pager;
	private MyPagerAdapter adapter;
	private FragmentManager manager;
	/**
	 * Replaced wholesale by the parsed extra; stays empty when the data extra is missing or empty,
	 * which gives an empty pager.
	 */
	private List<SuperCardFirstResult.PhotoInfo> list = new ArrayList<SuperCardFirstResult.PhotoInfo>();
	/**
	 * Zero-based index of the page to open, read only when data is present; page 0 gets the
	 * save_img_to_now label.
	 */
	private int num = 0;
	private TextView pageNum, set;
	private String uid;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.search_viewpager);
		if (getIntent() != null) {
			String data = getIntent().getStringExtra("data");
			if (null != data && !data.equals("")) {
				list = GsonUtils.fromJson(data,
						new TypeToken<List<SuperCardFirstResult.PhotoInfo>>() {
						});
				num = getIntent().getIntExtra("num", 0);
				uid = getIntent().getStringExtra("uid");
			}
		}
	}

	@Override
	protected void processLogic() {
		// The set label is made visible only when the passed uid equals this activity's UID field;
		// a null uid leaves it as the layout declares it.
		if (uid != null && uid.equals(UID)) {
			set.setVisibility(View.VISIBLE);
			if (num == 0) {
				set.setText(getString(R.string.save_img_to_now));
				set.setBackgroundColor(0);
			}
		}

	}

	@Override
	protected void findViewById() {
		pager = (ViewPager) findViewById(R.id.mysearch_viewPager);

		pageNum = (TextView) findViewById(R.id.phote_point_first);
		set = (TextView) findViewById(R.id.llPage_set_img);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		ViewGroup.LayoutParams params = pager.getLayoutParams();
		// Making the height equal to the screen width makes the pager square, e.g. 1080 px wide
		// gives 1080 px tall.
		params.height = screenWidth;
		// 通过setLayoutParams 来改变图片控件的大小
		pager.setLayoutParams(params);

		manager = getSupportFragmentManager();
		adapter = new MyPagerAdapter(manager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(num);
		pageNum.setVisibility(View.VISIBLE);
	}

	/**
	 * 页面适配器
	 * 
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pageNum) {
			Fragment f = new PhotoShowImage();
			Bundle bundle = new Bundle();
			bundle.putInt("page", pageNum);
			// Each page gets its zero-based position plus that photo's url and note;
			// PhotoShowImage reads url and note back from these arguments.
			bundle.putString("url", list.get(pageNum).url);
			bundle.putString("note", list.get(pageNum).note);
			f.setArguments(bundle);
			return f;

		}

		@Override
		public int getCount() {
			// A null result from parsing counts as zero pages.
			return null != list ? list.size() : 0;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

		// The counter is one-based: selecting index 2 of 5 photos shows "3 / 5".
		pageNum.setText((arg0 + 1) + " / " + list.size());
		// The first photo gets a label with a transparent background; any other page gets the
		// save_img_to_set text, the circle background and this activity as click handler.
		if (arg0 == 0) {
			set.setText(getString(R.string.save_img_to_now));
			set.setBackgroundColor(0);
		} else {
			set.setText(getString(R.string.save_img_to_set));
			set.setBackgroundResource(R.drawable.circle_text);
			set.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		
	}
}
