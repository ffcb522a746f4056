/*
 * Adds pull-to-refresh and load-more to a ListView through a Header row added first and a Footer
 * row added before the first adapter. onTouchEvent turns vertical drags at either end into header
 * height or footer bottom margin, divided by OFFSET_RADIO, and on release starts a refresh or a
 * load when the pull went far enough; onScroll can also start a load when the end is reached. The
 * refreshing and loading flags block new requests until stopRefresh or stopLoadMore, which the
 * screen must call once its data arrives. The list is its own scroll listener and passes those
 * events on to the one set through setOnScrollListener.
 */
package com.here.business.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.here.business.R;

/**
 * A list whose header is pulled down to refresh and whose footer is pulled up (or tapped, or, with
 * auto load, reached by scrolling) to load more. Both requests go to the XListViewListener; the
 * screen ends them with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener extends XListViewListener {
	}

	/** Told when the header has sprung back after a refresh. */
	public interface ViewBackCompleListener {
		void onViewBackComplete();
	}

	/**
	 * These states are shared by Header.setState and Footer.setState: NORMAL at rest or not pulled
	 * far enough, READY past the threshold, LOADING while a request runs.
	 */
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;

	/** The header and footer follow the finger at 1/1.8 of its move. */
	private static final float OFFSET_RADIO = 1.8f;
	/** The footer pulled up more than this (px) asks for more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	public Header mHeaderView;
	public Footer mFooterView;
	View headerViewContent;
	/**
	 * The header height a pull must pass to refresh, and the height the header keeps while
	 * refreshing.
	 */
	int headerViewHeight;
	int presetHeaderHeight;

	private XListViewListener listener;
	private ViewBackCompleListener backListener;
	private MotionEventListener motionListener;
	private OnScrollListener scrollListener;
	private View topBar, topRow;
	private boolean refreshEnable = true, loadEnable, autoLoad, refreshing, loading, footerAdded;
	/**
	 * -1 means no finger position is known yet; onTouchEvent then takes the current one, covering
	 * gestures whose down never reached it.
	 */
	private float lastY = -1;
	/**
	 * The row count from the last onScroll, header and footer included; the touch code compares
	 * the last visible position with it to tell that the footer is on screen.
	 */
	private int totalItems;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// super is called because setOnScrollListener is overridden to store the caller's listener
		// instead; this keeps the list's own scroll handling in place.
		super.setOnScrollListener(this);
		mHeaderView = new Header(context);
		headerViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		headerViewContent.setOnClickListener(new HeaderClickListener(this));
		addHeaderView(mHeaderView);
		mFooterView = new Footer(context);
		getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, before the first adapter, so that it is the last row
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void setListViewListener(XListViewListener l) {
		setXListViewListener(l);
	}

	public void setViewBackCompleteListener(ViewBackCompleListener l) {
		backListener = l;
	}

	public void setMotionEventListener(MotionEventListener l) {
		motionListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is chained from onScroll and onScrollStateChanged instead of
		// replacing the list as the real scroll listener.
		scrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// INVISIBLE keeps the header content's space, so a pull still moves the header, but a
		// release starts no refresh while refresh is off.
		headerViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		// Turning it off hides the footer and drops its tap handler; turning it on also clears a
		// loading flag left over from before, so that a load can start at once.
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			loading = false;
			mFooterView.show();
			mFooterView.setState(STATE_NORMAL);
			mFooterView.setOnClickListener(new FooterClickListener(this));
		}
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	/** Loads more as soon as the list is scrolled to its end. */
	public void setAutoLoadEnable(boolean enable) {
		autoLoad = enable;
	}

	/** Loading more by reaching the end of the list (the footer shows only while it loads). */
	public void setXPullLoadEnable(boolean enable) {
		setPullLoadEnable(enable);
		autoLoad = enable;
	}

	/** Shows topBar (a copy of the row inList) while that row is scrolled above the list's top. */
	public void setTochTopListner(View topBar, View inList) {
		this.topBar = topBar;
		this.topRow = inList;
		updateTopBar();
	}

	public void stopRefresh() {
		// Only an active refresh is ended; the header then collapses and the back listener is
		// told.
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			// The footer goes back to its NORMAL hint and stays shown.
			mFooterView.setState(STATE_NORMAL);
		}
	}

	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	public void onRefreshComplete() {
		stopLoading();
	}

	/** Shows when the list under key was last refreshed, and records now as its new time. */
	public void setRefreshTime(Context context, String key) {
		// Times are kept per key as milliseconds in a private preferences file.
		SharedPreferences sp = context.getSharedPreferences("ListFrushTime", Context.MODE_PRIVATE);
		long last = sp.getLong(key, 0);
		// The time shown is the one stored before this call, since now is saved only afterwards; a
		// key never saved reads 0 and shows nothing.
		mHeaderView.time.setText(last == 0 ? "" : timeText(context, last));
		saveRefreshTime(context, key);
	}

	public void setFreshTime(Context context, String key) {
		setRefreshTime(context, key);
	}

	public void saveRefreshTime(Context context, String key) {
		context.getSharedPreferences("ListFrushTime", Context.MODE_PRIVATE).edit()
				.putLong(key, System.currentTimeMillis()).commit();
	}

	/** "刚刚", minutes or hours ago, else yesterday's or that day's date with the time. */
	private static String timeText(Context context, long last) {
		// Elapsed time in whole minutes, rounded down: 90 minutes gives the hours text with 1, 30
		// hours the yesterday text with the time, 50 hours the month-day form. Yesterday here
		// means 24 to 48 hours ago, not the calendar day before.
		long minutes = (System.currentTimeMillis() - last) / 60000;
		if (minutes < 1) return context.getString(R.string.xlistview_time_rightnow);
		if (minutes < 60) return context.getString(R.string.xlistview_time_minute, minutes);
		if (minutes < 24 * 60) return context.getString(R.string.xlistview_time_hour, minutes / 60);
		java.util.Date date = new java.util.Date(last);
		if (minutes < 48 * 60) {
			return context.getString(R.string.xlistview_time_yesterday, new java.text.SimpleDateFormat("HH:mm").format(date));
		}
		return new java.text.SimpleDateFormat("MM-dd HH:mm").format(date);
	}

	/** A tap on the header or footer: loads more when that is on and nothing is loading. */
	void onTriggerClick() {
		// A tap is refused while a load or a refresh runs, so it never starts a second request.
		if (loadEnable && !loading && !refreshing) startLoadMore();
	}

	private void startLoadMore() {
		// loading is set before the listener is called, so a stopLoadMore made from inside
		// onLoadMore still takes effect.
		loading = true;
		mFooterView.show();
		mFooterView.setState(STATE_LOADING);
		if (listener != null) listener.onLoadMore();
	}

	private void updateHeaderHeight(float delta) {
		// delta adds to the current height; Header stores a negative result as 0.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (refreshEnable && !refreshing) {
			// Past headerViewHeight the hint turns to READY; an active refresh keeps its LOADING
			// look.
			mHeaderView.setState(mHeaderView.getVisibleHeight() > headerViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned to its top row while the header grows or shrinks.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		// A header that was never pulled open needs no reset and fires no back-complete.
		if (height == 0) return;
		if (refreshing) {
			// While refreshing, the header stays open and is only trimmed to headerViewHeight if
			// it was pulled further.
			if (height > headerViewHeight) mHeaderView.setVisibleHeight(headerViewHeight);
			return;
		}
		mHeaderView.setVisibleHeight(0);
		mHeaderView.setState(STATE_NORMAL);
		if (backListener != null) backListener.onViewBackComplete();
	}

	private void updateFooterHeight(float delta) {
		// The pull is carried in the footer content's bottom margin, which Footer clamps at 0;
		// past PULL_LOAD_MORE_DELTA the footer shows READY.
		int margin = mFooterView.getBottomMargin() + (int) delta;
		if (loadEnable && !loading) {
			mFooterView.setState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		mFooterView.setBottomMargin(margin);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The motion listener sees every event first, before any pull handling.
		if (motionListener != null) motionListener.onMotion(ev);
		if (lastY == -1) lastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes the drag while the first row is visible and the header is already
			// open or the finger moves down; a 36 px move down grows it by 20 px.
			if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == totalItems - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// At the last row, a finger moving up or a footer already pulled raises the bottom
				// margin; 36 px up adds 20.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any action other than down and move ends the pull, and lastY is forgotten so that
			// the next gesture starts afresh.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past the threshold starts a refresh; resetHeaderHeight then either
				// holds the header at headerViewHeight or collapses it.
				if (refreshEnable && !refreshing && mHeaderView.getVisibleHeight() > headerViewHeight) {
					refreshing = true;
					mHeaderView.setState(STATE_LOADING);
					if (listener != null) listener.onRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItems - 1) {
				// A footer pulled past 50 px starts a load; either way the margin goes back to 0.
				if (loadEnable && !loading && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				mFooterView.setBottomMargin(0);
			}
			break;
		}
		// ListView still handles every event, so ordinary scrolling and item clicks keep working
		// alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for the footer checks in onTouchEvent.
		totalItems = totalItemCount;
		if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// more than the header and footer rows, all seen: the end is reached
		if (autoLoad && loadEnable && !loading && !refreshing && totalItemCount > 2
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		// Rechecked on every scroll so that topBar follows the row.
		updateTopBar();
	}

	private void updateTopBar() {
		if (topBar == null || topRow == null) return;
		int[] list = new int[2];
		int[] row = new int[2];
		getLocationOnScreen(list);
		topRow.getLocationOnScreen(row);
		// The bar shows when the row is not shown or its top on screen lies above the list's top;
		// otherwise it is gone and takes no space.
		topBar.setVisibility(!topRow.isShown() || row[1] < list[1] ? View.VISIBLE : View.GONE);
	}

	/** The pulled-down header: its visible height grows with the pull. */
	public static class Header extends LinearLayout {
		final View container;
		final TextView hint, time;
		final View arrow;
		final ProgressBar progress;

		Header(Context context) {
			super(context);
			// The content is inflated with no parent and added with height 0, so the header starts
			// closed and its height always equals the pull.
			container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
			addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
			setGravity(android.view.Gravity.BOTTOM);
			hint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
			time = (TextView) findViewById(R.id.xlistview_header_time);
			arrow = findViewById(R.id.xlistview_header_arrow);
			progress = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
			setState(STATE_NORMAL);
		}

		void setState(int state) {
			// LOADING swaps the arrow for the spinner and uses the loading string; READY and
			// NORMAL each show their own fixed hint.
			arrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
			progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
			if (state == STATE_LOADING) {
				hint.setText(R.string.xlistview_header_hint_loading);
			} else {
				hint.setText(state == STATE_READY ? "\u677e\u5f00\u5237\u65b0\u6570\u636e" : "\u4e0b\u62c9\u5237\u65b0");
			}
		}

		void setVisibleHeight(int height) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
			// A negative height is stored as 0, which is the closed header.
			lp.height = Math.max(height, 0);
			container.setLayoutParams(lp);
		}

		int getVisibleHeight() {
			return container.getLayoutParams().height;
		}
	}

	/** The footer: "more" hint, a spinner while loading; pulled up through its bottom margin. */
	public static class Footer extends LinearLayout {
		final View content;
		final View progress;
		final TextView hint;

		Footer(Context context) {
			super(context);
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
			addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			content = layout.findViewById(R.id.xlistview_footer_content);
			progress = layout.findViewById(R.id.xlistview_footer_progressbar);
			hint = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
			// The footer starts hidden: load-more stays off until setPullLoadEnable turns it on.
			hide();
		}

		void setState(int state) {
			// Spinner and hint swap as in the header; READY and NORMAL have their own fixed hint
			// texts.
			progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			hint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
			hint.setText(state == STATE_READY ? "\u677e\u5f00\u8f7d\u5165\u66f4\u591a" : "\u67e5\u770b\u66f4\u591a");
		}

		void setBottomMargin(int margin) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
			lp.bottomMargin = Math.max(margin, 0);
			content.setLayoutParams(lp);
		}

		int getBottomMargin() {
			return ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin;
		}

		public void hide() {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
			// Height 0 on the content hides the footer while its row stays in the list.
			lp.height = 0;
			content.setLayoutParams(lp);
		}

		public void show() {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
			lp.height = LayoutParams.WRAP_CONTENT;
			content.setLayoutParams(lp);
		}
	}
}
