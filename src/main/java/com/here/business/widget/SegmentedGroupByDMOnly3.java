/*
 * A three-part segmented control that inflates its own layout and listens for touches on its left,
 * middle and right segments. A touch that ends on a segment (ACTION_UP) selects it. The selected
 * segment's background switches to its selected drawable and its title and subtitle to the
 * selected color, while the other two go back to normal. listener then receives the matching
 * SegmentedState. Colors and drawable ids are read once in initViews and reused by each select
 * method.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;

public class SegmentedGroupByDMOnly3 extends LinearLayout implements
		View.OnTouchListener {

	private RelativeLayout leftSegment;
	private RelativeLayout middleSegment;
	private RelativeLayout rightSegment;
	private TextView leftLabel;
	private TextView middleLabel;
	private TextView rightLabel;
	private TextView leftSubLabel;
	private TextView middleSubLabel;
	private TextView rightSubLabel;
	private TextView leftIcon;
	private TextView middleIcon;
	private TextView rightIcon;
	private int leftNormalBg;
	private int middleNormalBg;
	private int rightNormalBg;
	private int leftSelectedBg;
	private int middleSelectedBg;
	private int rightSelectedBg;
	private int normalColor;
	private int selectedColor;

	/**
	 * Told only after the restyling; when null, nobody is told.
	 */
	private SegmentedStateListener listener;
	
	public SegmentedGroupByDMOnly3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SegmentedGroupByDMOnly3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * The whole update sits in one try, so a failure such as a null view stops partway, with
	 * segments partly restyled and no listener call.
	 */
	private void selectLeft() {
		try {
			leftSegment.setBackgroundResource(leftSelectedBg);
			leftLabel.setTextColor(selectedColor);
			leftSubLabel.setTextColor(selectedColor);
			middleSegment.setBackgroundResource(middleNormalBg);
			middleLabel.setTextColor(normalColor);
			this.middleSubLabel.setTextColor(normalColor);
			rightSegment.setBackgroundResource(rightNormalBg);
			rightLabel.setTextColor(normalColor);
			rightSubLabel.setTextColor(normalColor);
			// Called even if this segment was already selected, since no current state is stored.
			if (listener != null) {
				listener.onStateChanged(SegmentedState.LELT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static enum SegmentedState {
		/**
		 * LELT is the state sent for the left segment.
		 */
		LELT, MIDDLE, RIGHT
	};

	public static enum SegmentedIconState {
		V, G
	}

	private void initViews(Context context) {
		// Inflated without a parent and then added, so the segment views become descendants of
		// this layout and the lookups below find them.
		View rootView = inflate(context, R.layout.segmented_group_by_dm3, null);
		addView(rootView);

		leftSegment = (RelativeLayout) findViewById(R.id.segmented_left);
		middleSegment = (RelativeLayout) findViewById(R.id.segmented_middle);
		rightSegment = (RelativeLayout) findViewById(R.id.segmented_right);

		// This layout is the single touch listener for all three segments; onTouch tells them
		// apart by id.
		leftSegment.setOnTouchListener(this);
		middleSegment.setOnTouchListener(this);
		rightSegment.setOnTouchListener(this);

		leftLabel = (TextView) findViewById(R.id.title_left);
		middleLabel = (TextView) findViewById(R.id.title_middle);
		rightLabel = (TextView) findViewById(R.id.title_right);

		leftSubLabel = (TextView) findViewById(R.id.subtitle_left);
		middleSubLabel = (TextView) findViewById(R.id.subtitle_middle);
		rightSubLabel = (TextView) findViewById(R.id.subtitle_right);

		leftIcon = (TextView) findViewById(R.id.icon_left);
		middleIcon = (TextView) findViewById(R.id.icon_middle);
		rightIcon = (TextView) findViewById(R.id.icon_right);

		// Looked up once here; the select methods reuse these values.
		normalColor = getResources().getColor(
				R.color.segmented_text_normal_color);
		selectedColor = getResources().getColor(
				R.color.segmented_text_selected_color);
		// Drawable resource ids, passed to setBackgroundResource whenever a segment changes look.
		leftNormalBg = R.drawable.segmented_left_normal;
		middleNormalBg = R.drawable.segmented_middle_normal;
		rightNormalBg = R.drawable.segmented_right_normal;
		leftSelectedBg = R.drawable.segmented_left_selected;
		middleSelectedBg = R.drawable.segmented_middle_selected;
		rightSelectedBg = R.drawable.segmented_right_selected;

	}

	private void onLeftTouch(MotionEvent event) {
		// Only ACTION_UP counts, so a selection happens when the finger lifts, and DOWN and MOVE
		// do nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			selectLeft();
			break;
		}

	}

	private void selectMiddle() {
		try {
			leftSegment.setBackgroundResource(leftNormalBg);
			leftLabel.setTextColor(normalColor);
			leftSubLabel.setTextColor(normalColor);
			middleSegment.setBackgroundResource(middleSelectedBg);
			middleLabel.setTextColor(selectedColor);
			middleSubLabel.setTextColor(selectedColor);
			rightSegment.setBackgroundResource(rightNormalBg);
			rightLabel.setTextColor(normalColor);
			rightSubLabel.setTextColor(normalColor);
			if (listener != null) {
				listener.onStateChanged(SegmentedState.MIDDLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void onMiddleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			selectMiddle();
			break;
		}

	}

	private void selectRight() {
		try {
			leftSegment.setBackgroundResource(leftNormalBg);
			leftLabel.setTextColor(normalColor);
			leftSubLabel.setTextColor(normalColor);
			middleSegment.setBackgroundResource(middleNormalBg);
			middleLabel.setTextColor(normalColor);
			middleSubLabel.setTextColor(normalColor);
			rightSegment.setBackgroundResource(rightSelectedBg);
			rightLabel.setTextColor(selectedColor);
			rightSubLabel.setTextColor(selectedColor);
			if (listener != null) {
				listener.onStateChanged(SegmentedState.RIGHT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void onRightTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			selectRight();
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.segmented_left:
			onLeftTouch(event);
			break;
		case R.id.segmented_middle:
			onMiddleTouch(event);
			break;
		case R.id.segmented_right:
			onRightTouch(event);
			break;
		}
		// Returning true also consumes ACTION_DOWN, which is what lets the later ACTION_UP reach
		// this listener.
		return true;
	}

}
