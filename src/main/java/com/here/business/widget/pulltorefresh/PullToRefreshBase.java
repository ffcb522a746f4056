/*
 * Stacks a header, the refreshable view and a footer vertically, header and footer at zero height
 * until pulled. Interception starts a pull once the inner view reports being at its start or end,
 * onTouchEvent grows the pulled view at half the finger's travel, and a release past threshold()
 * holds it open and calls the listener. No new pull starts until onRefreshComplete is called.
 */
package com.here.business.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;

/**
 * A view (T) with a header above and a footer below it. Pulled down at its start past the height
 * of the header, it refreshes (onPullDownToRefresh); pulled up at its end past the footer's, it
 * asks for more (onPullUpToRefresh). onRefreshComplete puts both away.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The header and footer follow the finger at half its move. */
	private static final float FRICTION = 2.0f;

	protected final T refreshableView;
	private final View header, footer;
	private final int touchSlop;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	/** 1 while pulling the header down, -1 the footer up, 0 otherwise. */
	private int pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Finger travel must exceed this before a move counts as a pull, so taps and small jitters
		// still reach the inner view.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
		footer = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Weight 1 with zero height makes the inner view fill whatever space the header and footer
		// leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		reset();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** The views declared inside this one in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Only the header, footer and inner view, or any child when the inner view is no
		// ViewGroup, stay in this layout.
		if (child == header || child == footer || child == refreshableView || !(refreshableView instanceof ViewGroup)) {
			super.addView(child, index, params);
		} else {
			((ViewGroup) refreshableView).addView(child, index, params);
		}
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		reset();
	}

	private void reset() {
		setPulled(header, 0);
		setPulled(footer, 0);
		setLabel(header, "\u4e0b\u62c9\u5237\u65b0", false);
		setLabel(footer, "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a", false);
	}

	private static void setPulled(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Clamped at 0 because negative heights are special LayoutParams values such as
		// MATCH_PARENT.
		lp.height = Math.max(0, height);
		view.setLayoutParams(lp);
	}

	private static void setLabel(View view, String text, boolean busy) {
		((TextView) view.findViewById(R.id.pull_to_refresh_text)).setText(text);
		view.findViewById(R.id.pull_to_refresh_progress).setVisibility(busy ? VISIBLE : GONE);
		view.findViewById(R.id.pull_to_refresh_image).setVisibility(busy ? GONE : VISIBLE);
	}

	/** The pull that starts a refresh: the height of the header's content. */
	private int threshold() {
		int height = header.findViewById(R.id.fl_inner).getLayoutParams().height;
		// Falls back to 60 dp when the inner frame has no fixed height: at density 2 that is 120
		// px, which needs 240 px of finger travel at this friction.
		return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs no pull is intercepted, so the inner view gets every touch.
		if (refreshing) return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Once set, pulling stays set for the gesture, so later moves keep being intercepted
			// until onTouchEvent clears it on release.
			if (dy > touchSlop && isReadyForPullStart()) {
				pulling = 1;
			} else if (dy < -touchSlop && isReadyForPullEnd()) {
				pulling = -1;
			}
			break;
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || pulling == 0) return ev.getAction() == MotionEvent.ACTION_DOWN;
		View pulled = pulling > 0 ? header : footer;
		// Travel is measured from the down point in either direction, then halved: 150 px of
		// travel gives a 75 px header.
		int distance = (int) (Math.abs(ev.getY() - downY) / FRICTION);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setPulled(pulled, distance);
			boolean ready = distance >= threshold();
			if (pulling > 0) {
				setLabel(header, ready ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0", false);
			} else {
				setLabel(footer, ready ? "\u677e\u5f00\u52a0\u8f7d" : "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a", false);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The direction is saved before pulling is cleared so the listener call below still
			// knows which way the pull went.
			int direction = pulling;
			pulling = 0;
			// A cancel, or a release short of the threshold, always collapses both views.
			if (ev.getAction() == MotionEvent.ACTION_UP && distance >= threshold()) {
				refreshing = true;
				// The pulled view is held at exactly the threshold height while the refresh runs.
				setPulled(pulled, threshold());
				setLabel(pulled, "\u6b63\u5728\u5237\u65b0\u2026", true);
				if (listener != null) {
					if (direction > 0) {
						listener.onPullDownToRefresh(this);
					} else {
						listener.onPullUpToRefresh(this);
					}
				}
			} else {
				reset();
			}
			return true;
		}
		return true;
	}
}
