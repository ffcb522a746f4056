/*
 * Styles its RadioButton children with a state-list background and text colour built from
 * tintColor, once after inflation and again on every setTintColor; other child types are left
 * alone.
 */
package com.here.business.widget.segmentedgroup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of RadioButtons drawn as joined segments: the checked one filled with the tint colour and
 * white text, the others outlined in it with text of the tint colour.
 */
public class SegmentedGroup extends RadioGroup {
	private int tintColor = 0xff0099cc;

	public SegmentedGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTintColor(int color) {
		tintColor = color;
		updateBackground();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only children present after inflation are styled here; buttons added later are styled at
		// the next setTintColor.
		updateBackground();
	}

	private void updateBackground() {
		float density = getResources().getDisplayMetrics().density;
		// The outline is density truncated to whole pixels, never under 1 px: density 1.5 gives 1,
		// density 3 gives 3.
		int stroke = Math.max(1, (int) density);
		// The checked state must come first: the empty set matches every state, and both the
		// drawable and the colour list use the first match.
		int[][] states = { { android.R.attr.state_checked }, {} };
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child instanceof RadioButton)) continue;
			GradientDrawable checked = new GradientDrawable();
			checked.setColor(tintColor);
			checked.setStroke(stroke, tintColor);
			GradientDrawable normal = new GradientDrawable();
			normal.setColor(Color.TRANSPARENT);
			normal.setStroke(stroke, tintColor);
			StateListDrawable background = new StateListDrawable();
			background.addState(states[0], checked);
			background.addState(states[1], normal);
			child.setBackground(background);
			((RadioButton) child).setTextColor(new ColorStateList(states, new int[] { Color.WHITE, tintColor }));
		}
	}
}
