package com.here.business.widget.quickreturnheader;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.LogUtils;

/**
 * 使用方法： 1.注册QuickReturnHeaderHelper()
 * 2.并实现OnDoScroll接口
 */
public class QuickReturnHeaderHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	protected static final String TAG = "QuickReturnHeaderHelper";

	public interface OnSnappedChangeListener {
		/**
		 * Called when the floating header associated with a listview changes
		 * between the in-flow and out-flow.
		 * 
		 * @param snapped
		 *            true when the header is in-flow; false when out-lfow.
		 */
		public void onSnappedChange(boolean snapped);
	}

	/**
	 * 滑动效果实现
	 * 
	 * 
	 */
	public interface OnDoScroll {
		
		/**
		 * 完全显示的时候调用
		 * @param view
		 */
		public void completeShow(View view);
		
		/**
		 * 完全隐藏的时候调用
		 * @param view
		 */
		public void completeHide(View view);

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);

		public void onScrollStateChanged(AbsListView view, int scrollState,
				ListViewScrollObserver observer);
		
		/**
		 * 处理 完成添加headerView 之后操作
		 * @param listview
		 */
		public void afterAddHeaderView(ListView listview);

	}

	private static final long ANIMATION_DURATION = 400;

	private LayoutInflater inflater;

	private int containerId, contentResId;

	private int headerResId;

	private View content;

	private ListViewScrollObserver observer;

	/**
	 * The ListView this floating header is associated with
	 */
	private ListView listView;

	/**
	 * The container for the real header view and the fake header view
	 */
	private ViewGroup root;
	/**
	 * 放置内容与浮层的容器
	 */
	private ViewGroup container;
	/**
	 * The fake header view
	 */
	private View dummyHeader;

	/**
	 * The real header whose visibility and position is used to mimic a sticky
	 * header
	 */
	private View realHeader;

	/**
	 * The height of the floating header
	 */
	private int headerHeight;

	/**
	 * Is the floating header snapped to the top of the parent view or not
	 */
	private boolean snapped = true;

	/**
	 * The listener to notify when the floating header snaps/un-snaps
	 */
	private OnSnappedChangeListener onSnappedChangeListener;

	/**
	 * True when we haven't been able to determine the height of the floating
	 * header
	 */
	private boolean waitingForExactHeaderHeight = true;

	/**
	 * The last Y offset
	 */
	private int lastTop;

	/**
	 * The Y offset of the floating header
	 */
	private int headerTop;

	private Animation animation;

	/**
	 * Is the ListView scrolling up
	 */
	private boolean scrollingUp;

	private FrameLayout.LayoutParams realHeaderLayoutParams;

	private ViewGroup mContentContainer;
	
	private Context context;
	
	private BaseActivity activity;
	
	private OnDoScroll onDoScroll;
	
	public QuickReturnHeaderHelper(Context context, ViewGroup container,
			int contentResId, int headerResId,OnDoScroll onDoScroll) {
		this.context = context;
		this.container = container;
		this.contentResId = contentResId;
		this.headerResId = headerResId;
		// The context must be a BaseActivity; any other context throws ClassCastException here.
		this.activity=(BaseActivity) context;
		this.onDoScroll=onDoScroll;
		createView();
	}

	public void createView() {
		inflater = LayoutInflater.from(context);
		content = inflater.inflate(contentResId, null);
		realHeader = inflater.inflate(headerResId, null);
		realHeaderLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		realHeaderLayoutParams.gravity = Gravity.TOP;
		// 测量float layer的高度
		int viewWidth = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT,
				View.MeasureSpec.UNSPECIFIED);
		int viewHeight = View.MeasureSpec.makeMeasureSpec(
				ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
		// Measured once, before attachment, with UNSPECIFIED specs. This height stays fixed and
		// sets the hide distance.
		realHeader.measure(viewWidth, viewHeight);
		headerHeight = realHeader.getMeasuredHeight();
		realHeaderLayoutParams.height = headerHeight;
		// The content must contain a ListView with id android.R.id.list. Without it, nothing is
		// added to the container.
		listView = (ListView) content.findViewById(android.R.id.list);
		if (listView != null) {
			createListView();
		}

	}

	public void setOnSnappedChangeListener(OnSnappedChangeListener onSnapListener) {
		this.onSnappedChangeListener = onSnapListener;
	}
	private void createListView() {
		try {
			// Content is added before the header, so the header, added later, is drawn over the
			// list.
			container.addView(content);
			listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			observer = new ListViewScrollObserver(context, listView,onDoScroll);
			observer.setOnScrollUpAndDownListener(new ListViewScrollObserver.OnListViewScrollListener() {

				@Override
				public void onScrollUpDownChanged(int dy, int scrollPosition,boolean exact) {
					// The header moves only while the activity reports the float layer as shown.
					if(activity.isShowFloateLayer()){
					onNewScroll(dy);
							// snapped is true only when the header offset equals the list's
							// cumulative scroll position.
							snap(headerTop == scrollPosition);
					}
				}

				@Override
				public void onScrollIdle() {
					QuickReturnHeaderHelper.this.onScrollIdle();
				}
			});
			container.addView(realHeader, realHeaderLayoutParams);
			// 完成添加之后操作
			onDoScroll.afterAddHeaderView(listView);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "class QuickReturnHeaderHelper 出错： " + e.getMessage());
		}
	}

	@Override
	public void onGlobalLayout() {
	}

	private void onScrollIdle() {
		// Settles only a header whose top is in (-headerHeight, 0], finishing the slide in the
		// last scroll direction.
		if (!snapped && headerTop <= 0 && headerTop > -headerHeight) {
			if (scrollingUp) {
				hideHeader();
			} else {
				showHeader();
			}
		}
	}

	private void showHeader() {
		animateHeader(headerTop, 0);
	}

	private void hideHeader() {
		animateHeader(headerTop, -headerHeight);
	}

	private void animateHeader(final float startTop, final float endTop) {
		// A running slide is dropped first, so two animations never write topMargin at the same
		// time.
		cancelAnimation();
		final float deltaTop = endTop - startTop;
		animation = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// Each frame rewrites topMargin rather than applying a transform, so layout
				// follows the header.
				headerTop = (int) (startTop + deltaTop * interpolatedTime);
				realHeaderLayoutParams.topMargin = headerTop;
				realHeader.setLayoutParams(realHeaderLayoutParams);
			}

		};

		// Duration scales with the distance left: with headerHeight 120 and 30 px to go,
		// 30/120*400 = 100 ms. abs covers the negative hiding delta.
		long duration = (long) ((deltaTop / headerHeight) * ANIMATION_DURATION);
		animation.setDuration(Math.abs(duration));
		realHeader.startAnimation(animation);
	}

	private void cancelAnimation() {
		if (animation != null) {
			realHeader.clearAnimation();
			animation = null;
		}
	}

	/**
	 * Called on an scroll change event
	 * 
	 * @param dy
	 */
	private void onNewScroll(int dy) {
		// Any scroll stops a settling animation.
		cancelAnimation();
		if (dy > 0) {
			// Clamps so the header stops at 0; e.g. headerTop -20 with dy 50 gives dy 20.
			// completeShow fires on every clamped event, even when already fully shown.
			if ((headerTop + dy) > 0) {
				dy = -headerTop;
				onDoScroll.completeShow(realHeader);
			} 
		} else if (dy < 0) {
			// Clamps at -headerHeight; e.g. headerHeight 120, headerTop -100 and dy -50 give dy
			// -20.
			if ((headerTop + dy) < -headerHeight) {
				
				// While isAddData is set, one hiding overshoot is ignored outright and the flag is
				// cleared.
				if(observer.isAddData){
					observer.isAddData=false;
					return;
				}
				dy = -(headerHeight + headerTop);
				onDoScroll.completeHide(realHeader);
			} 
		} else {
			// A zero dy returns before scrollingUp changes, so onScrollIdle keeps the last
			// direction.
			return;
		}

		// After clamping, dy can be 0, which counts as not scrolling up.
		scrollingUp = dy < 0;

		// Track the ListView header so we can move it
		headerTop += dy;
		// Layout is requested only when the margin actually changes.
		if (realHeaderLayoutParams.topMargin != headerTop) {
			realHeaderLayoutParams.topMargin = headerTop;
			realHeader.setLayoutParams(realHeaderLayoutParams);
		}
	}

	/**
	 * Snaps the fake header to the top of the ListView if it's not already
	 * snapped. Otherwise, it unsnaps the fake header from the top of the
	 * ListView.
	 */
	private void snap(boolean snap) {
		// The listener fires only when the state flips, not on every scroll.
		if (snapped != snap) {
			snapped = snap;
			if (onSnappedChangeListener != null) {
				onSnappedChangeListener.onSnappedChange(snapped);
			}
		}
	}
	
	/**
	 * 返回FloatLayer对象
	 * @return
	 */
	public View getFloatLayer(){
		return realHeader;
	}
	
	/**
	 * 显示FloatLayer
	 */
	public void showFloatLayer(){
		// Expects the FrameLayout params the header was added with.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) realHeader
				.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		realHeader.setLayoutParams(layoutParams);
		// headerTop is kept in step with the margin so later deltas start from here.
		headerTop = 0;
	}
	
	/**
	 * 隐藏float layer
	 */
	public void hideFloatLayer(){
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) realHeader
				.getLayoutParams();
		layoutParams.setMargins(0, -this.headerHeight, 0, 0);
		realHeader.setLayoutParams(layoutParams);
		// Matches the hidden bound used by onNewScroll and onScrollIdle.
		headerTop = -headerHeight;
	}

}
