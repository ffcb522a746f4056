/*
 * Shows the user's saved items in a list whose rows carry a swipe menu, and builds a share dialog
 * for a single item. start4 launches it with a source id in the intent. initView sets the layout
 * and reads that id, initData finds the title bar and list, and initListener attaches the menu,
 * click and scroll listeners and fills the adapter with a fixed list of CollectionBean entries.
 * showDialog picks a layout from the item's type string, decorates its fields and keeps the dialog
 * in a field so dismissDialog can close it later.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.CollectionAdapter;
import com.here.business.ui.main.BaseActivity;
import com.here.business.widget.swipemenulistview.SwipeMenuCreator;
import com.here.business.widget.swipemenulistview.SwipeMenuItemClickListener;
import com.here.business.widget.swipemenulistview.SwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionListActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	private Button backButton;
	private TextView titleView;
	private SwipeMenuListView listView;

	CollectionAdapter adapter;

	/**
	 * Stays empty only when there is no intent; if the intent lacks the extra, readIntent sets it
	 * to null.
	 */
	String fromId = "";

	/**
	 * Built at construction with only a reference to this activity; initListener hands it to the
	 * list.
	 */
	private SwipeMenuCreator menuCreator = new CollectionMenuCreator(this);

	private SwipeMenuItemClickListener menuClickListener = new CollectionMenuItemClickListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new CollectionItemClickListener(
			this);

	/**
	 * The extra key must match the one readIntent reads.
	 */
	public static void start4(Activity activity, String fromId) {
		Intent it = new Intent(activity, CollectionListActivity.class);
		it.putExtra("CollectionListActivity_fromID", fromId);
		activity.startActivity(it);
	}

	private void readIntent() {
		Intent it = getIntent();
		if (it != null) {
			fromId = it.getStringExtra("CollectionListActivity_fromID");
		}
	}

	/**
	 * Holds the most recent dialog from showDialog; each call replaces the reference, so
	 * dismissDialog closes only the latest one.
	 */
	public Dialog dialog;

	/**
	 * Does nothing before the first dialog has been shown.
	 */
	public void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * info.type chooses one of three layouts; any other type returns before a dialog is created,
	 * leaving the dialog field as it was.
	 */
	public void showDialog(final Context context, CollectionBean info,
			final View.OnClickListener onSend,
			final View.OnClickListener onCancleListener) {
		View viewMIUI = null;
		if (TextUtils.equals("VIEW_TYPE_DYNAMIC", info.type)) {
			viewMIUI = LayoutInflater.from(context).inflate(
					R.layout.layout_collection_share_dynamic, null);
			TextView tv_name = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_nickname);
			ImageView iv_img = (ImageView) viewMIUI
					.findViewById(R.id.iv_desc_image);
			TextView tv_desc = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_des);

			// The tag is put before the name text already in the layout, and the span ends at the
			// tag's length of 4 chars, so a six-char name stays uncoloured at positions 4 to 9.
			SpannableStringBuilder ssb = new SpannableStringBuilder("[动态]"
					+ tv_name.getText());
			int color = getResources().getColor(R.color.main_blue);
			ssb.setSpan(new ForegroundColorSpan(color), 0, String
					.valueOf("[动态]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_name.setText(ssb);
			// An empty data string hides the image, and any non-empty value such as "1" shows it.
			if (TextUtils.isEmpty(info.data)) {
				iv_img.setVisibility(View.GONE);
			} else {
				iv_img.setVisibility(View.VISIBLE);
			}
		} else if (TextUtils.equals("VIEW_TYPE_ACTIVITY", info.type)) {
			viewMIUI = LayoutInflater.from(context).inflate(
					R.layout.layout_collection_share_activity, null);
			TextView tv_name = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_nickname);
			ImageView iv_img = (ImageView) viewMIUI
					.findViewById(R.id.iv_desc_image);
			TextView tv_time = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_time);
			TextView tv_desc = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_des);

			SpannableStringBuilder ssb = new SpannableStringBuilder("[活动]"
					+ tv_name.getText());
			int color = getResources().getColor(R.color.main_green);
			ssb.setSpan(new ForegroundColorSpan(color), 0, String
					.valueOf("[活动]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_name.setText(ssb);

			// Both lines pass the text already in the layout as the format argument of a string
			// resource, wrapping it in that resource's wording.
			tv_time.setText(getResources().getString(
					R.string.collection_item_des_time, tv_time.getText()));
			tv_desc.setText(getResources().getString(
					R.string.collection_item_des_loc, tv_desc.getText()));

		} else if (TextUtils.equals("VIEW_TYPE_APPOINTMENT", info.type)) {
			viewMIUI = LayoutInflater.from(context).inflate(
					R.layout.layout_collection_share_appointment, null);
			TextView tv_name = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_nickname);
			ImageView iv_img = (ImageView) viewMIUI
					.findViewById(R.id.iv_desc_image);
			TextView tv_time = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_time);
			TextView tv_desc = (TextView) viewMIUI
					.findViewById(R.id.tv_desc_des);

			SpannableStringBuilder ssb = new SpannableStringBuilder("[约见]"
					+ tv_name.getText());
			int color = getResources().getColor(R.color.main_yellow);
			ssb.setSpan(new ForegroundColorSpan(color), 0, String
					.valueOf("[约见]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_name.setText(ssb);

			tv_time.setText(getResources().getString(
					R.string.collection_item_des_time, tv_time.getText()));
			tv_desc.setText(getResources().getString(
					R.string.collection_item_des_loc, tv_desc.getText()));

		} else {
			return;
		}
		// The right action gets the caller's onSend listener, while the left action gets a
		// CollectionClickListener bound to this activity.
		TextView tv_cancle = (TextView) viewMIUI
				.findViewById(R.id.dialog_right_action);
		tv_cancle.setOnClickListener(onSend);
		TextView tv_send = (TextView) viewMIUI
				.findViewById(R.id.dialog_left_action);
		tv_send.setOnClickListener(new CollectionClickListener(this));
		dialog = new Dialog(context, R.style.mystyle);
		dialog.setContentView(viewMIUI);
		dialog.show();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.layout_collection_list);
		readIntent();
	}

	@Override
	protected void initData() {
		// initListener uses listView, so this method must run before it.
		backButton = (Button) findViewById(R.id.title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getResources().getString(R.string.my_collection));

		listView = (SwipeMenuListView) findViewById(R.id.listview);
	}

	@Override
	protected void initListener() {
		listView.setOnScrollListener(this);
		listView.setMenuCreator(menuCreator);
		listView.setOnMenuItemClickListener(menuClickListener);
		listView.setOnItemClickListener(itemClickListener);

		// Entries are built in place; type selects the dialog layout in showDialog, and "1" versus
		// "" decides whether its image shows.
		List<CollectionBean> datas = new ArrayList<CollectionBean>();
		datas.add(new CollectionBean(this, "VIEW_TYPE_DYNAMIC", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_DYNAMIC", "1"));
		datas.add(new CollectionBean(this, "VIEW_TYPE_ACTIVITY", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_DYNAMIC", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_ACTIVITY", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_DYNAMIC", "1"));
		datas.add(new CollectionBean(this, "VIEW_TYPE_DYNAMIC", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_APPOINTMENT", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_APPOINTMENT", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_ACTIVITY", ""));
		datas.add(new CollectionBean(this, "VIEW_TYPE_DYNAMIC", ""));

		adapter = new CollectionAdapter(this, datas);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// nothing to do
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle and touch-scroll states are logged; fling falls through with no output.
		if (scrollState == SCROLL_STATE_IDLE) {
			System.out.println("SCROLL_STATE_IDLE");
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			System.out.println("SCROLL_STATE_TOUCH_SCROLL");
		}
	}

	/**
	 * One saved item that also keeps a reference to its activity; type must be one of the three
	 * strings showDialog recognises, and data decides whether its image is shown.
	 */
	public static class CollectionBean implements Serializable {

		final CollectionListActivity activity;

		public CollectionBean(CollectionListActivity activity, String type,
				String data) {
			this.activity = activity;
			this.type = type;
			this.data = data;
		}

		public static final long serialVersionUID = 1L;

		public String type;

		public String data;// 图片url
	}
}
