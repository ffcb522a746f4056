/*
 * Pages through one group of local images and lets the user toggle which are selected. onCreate
 * loads the group named by extra_title from ImageGroupHolder, moves the pager to extra_index and
 * takes the incoming selection from seled_imgs. Separate listener classes receive this activity
 * and work through its package-visible fields and methods. updateCheckBox and updateCount keep the
 * checkbox and counter in step with selectedImages, EventBus events reload the group, and
 * finishWithResult hands the selection back.
 */
package com.here.business.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.widget.imagechooser.ui.adapter.ImagePagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LocalImageBrowseActivity extends Activity {

	public View bottomBar;
	public CheckBox selectBox;
	/**
	 * Also given to the pager adapter, so reloads clear and refill this same list object instead
	 * of replacing it.
	 */
	ArrayList<String> allImages = new ArrayList<String>();
	ArrayList<String> selectedImages = new ArrayList<String>();
	int currentIndex = 0;

	private ImagePagerAdapter pagerAdapter = null;
	private ViewPager viewPager = null;
	private LinearLayout selectLayout = null;

	private RelativeLayout bottomLayout;
	private TextView confirmText, countText;
	private String title;
	/**
	 * Set in onCreate from extra_selcount, 9 when absent.
	 */
	Integer maxCount = 0;

	ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	/**
	 * With allImages empty (no title, or a group that is not loaded) there is nothing to check;
	 * otherwise currentIndex must be a valid index into allImages.
	 */
	final void updateCheckBox() {
		if (allImages.isEmpty())
			return;
		String pathString = allImages.get(currentIndex);
		boolean checkb = false;
		// selectedImages is null when the launching intent had no seled_imgs extra; the box then
		// stays unchecked.
		if (selectedImages != null && selectedImages.size() > 0) {
			checkb = selectedImages.contains(pathString);
		}
		selectBox.setChecked(checkb);
	}

	void updateCount(ArrayList<String> selList) {
		int num = 0;
		if (selList != null)
			num = selList.size();
		if (countText != null)
			countText.setText(num + "");
		// For example three selections show "3" and enable the confirm text in white; zero or a
		// null list shows "0", grays it and disables it.
		if (num <= 0) {
			confirmText.setTextColor(getResources().getColor(R.color.gray));
			confirmText.setEnabled(false);
		} else {
			confirmText.setTextColor(getResources().getColor(R.color.white));
			confirmText.setEnabled(true);
		}

	}

	void finishWithResult(boolean finish) {
		Intent intent = new Intent();
		// Sends the whole selection back with RESULT_OK even when leaving by back press, where
		// extra_finish is false.
		intent.putExtra("seled_imgs", selectedImages);
		intent.putExtra("extra_finish", finish);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult(false);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_image_browse);
		viewPager = (ViewPager) this.findViewById(R.id.local_image_browse);

		selectLayout = (LinearLayout) this.findViewById(R.id.local_image_browse_select_layout);
		selectLayout.setOnClickListener(new BrowseHideClickListener(this));

		bottomBar = findViewById(R.id.bottom_bar);
		selectBox = (CheckBox) findViewById(R.id.select_chk);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		confirmText = (TextView) findViewById(R.id.confirm_text);
		countText = (TextView) findViewById(R.id.count);

		confirmText.setOnClickListener(new BrowseShowClickListener(this));
		bottomBar.setOnClickListener(new BrowseSelectClickListener(this));
		viewPager.setOnPageChangeListener(pageListener);

		// Without extra_title no adapter is attached, allImages stays empty and senderType keeps
		// 1, so the confirm text reads as next.
		int senderType = 1;
		Intent intent = getIntent();
		if (intent.hasExtra("extra_title")) {
			title = intent.getStringExtra("extra_title");
			ArrayList<String> allImgs = ImageGroupHolder.getInstance().getGroupImages(title);
			allImages.clear();
			if (allImgs != null)
				allImages.addAll(allImgs);

			currentIndex = intent.getIntExtra("extra_index", 0);
			senderType = intent.getIntExtra("extra_sel_jump_pages", 1);

			pagerAdapter = new ImagePagerAdapter(allImages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentIndex);
		}

		maxCount = intent.getIntExtra("extra_selcount", 9);
		selectedImages = intent.getStringArrayListExtra("seled_imgs");
		updateCount(selectedImages);
		updateCheckBox();

		if (senderType == 2)
			confirmText.setText(R.string.finish_text);
		else
			confirmText.setText(R.string.next_text);
		// Registered last and unregistered in onDestroy; EventBus delivers to onEventMainThread on
		// the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ImageEvent event) {
		if (event != null) {
			switch (event.type) {
			case 1:
			case 2:
				// pagerAdapter is null when no title was given, so events are then ignored; types
				// 1 and 2 both re-read the current group and refresh the pager.
				if (pagerAdapter != null) {
					ArrayList<String> allImgs = ImageGroupHolder.getInstance().getGroupImages(title);
					allImages.clear();
					if (allImgs != null)
						allImages.addAll(allImgs);
					pagerAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}
	}
}
