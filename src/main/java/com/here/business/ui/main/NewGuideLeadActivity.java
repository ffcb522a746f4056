/*
 * Shows a guide ViewPager and hides the dot and bottom layout views. It records the selected page,
 * and a leftward drag on page index 3 opens MainActivity with "cindex" 5 and then finishes this
 * activity.
 */
package com.here.business.ui.main;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.here.business.R;

/**
 * 功能：导航页
 * 
 */
public class NewGuideLeadActivity extends BaseActivity implements
		View.OnTouchListener, ViewPager.OnPageChangeListener {

	private FragmentManager manager;
	/**
	 * X position of the last ACTION_DOWN on page index 3, which each later move is compared
	 * against.
	 */
	int preX;
	private ViewPager viewPager;
	/**
	 * Set only by onPageSelected, so it stays 0 until the first page change.
	 */
	private int currentpage = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.guide_lead_viewflow);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		manager = getSupportFragmentManager();
		viewPager.setAdapter(new GuideAdapter(manager));
		findViewById(R.id.start_bottom_dot)
				.setVisibility(View.GONE);
		findViewById(R.id.start_r_l_layout)
				.setVisibility(View.GONE);
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);

	}
	
	

	@Override
	protected void processLogic() {

	}

	@Override
	protected void findViewById() {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		currentpage = arg0;
	}

	// 在最后一页向左滑动时进入主界面
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (currentpage == 3) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				preX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Several ACTION_MOVE events can arrive before finish() takes effect, and the
				// isFinishing check stops a second launch; for example, a press at x=300 followed
				// by a move to 280 starts MainActivity once.
				if (event.getX() < preX && !isFinishing()) {
					Intent intent = new Intent(NewGuideLeadActivity.this,
							MainActivity.class);
					intent.putExtra("cindex", 5);
					startActivity(intent);
					finish();
				}
				break;
			}
		}
		// Returning false leaves every event to the ViewPager, so swiping keeps working.
		return false;
	}



}
