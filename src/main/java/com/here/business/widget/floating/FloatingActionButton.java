/*
 * syncFields rebuilds the whole look from the package fields each time it runs: a pressed/default
 * StateListDrawable of two ovals as the background, and createIcon's drawable as the image. It
 * runs after inflation and from setIcon, so fields changed later show only after another
 * syncFields.
 */
package com.here.business.widget.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button with an icon in the middle: filled with colorNormal, colorPressed while pressed,
 * with a thin dark ring when strokeVisible.
 */
public class FloatingActionButton extends ImageButton {
	int colorNormal = 0xff2196f3;
	int colorPressed = 0xff1976d2;
	boolean strokeVisible = true;
	private int icon;

	public FloatingActionButton(Context context) {
		super(context);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIcon(int resId) {
		icon = resId;
		syncFields();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		syncFields();
	}

	Drawable createIcon() {
		// With no icon resource, a transparent drawable leaves just the circle.
		return icon != 0 ? getResources().getDrawable(icon) : new ColorDrawable(Color.TRANSPARENT);
	}

	/** Draws the button from its fields (subclasses set theirs first). */
	void syncFields() {
		StateListDrawable background = new StateListDrawable();
		// Added first because a StateListDrawable uses the first matching entry, and the empty
		// state set below matches every state.
		background.addState(new int[] { android.R.attr.state_pressed }, circle(colorPressed));
		background.addState(new int[] {}, circle(colorNormal));
		setBackground(background);
		setImageDrawable(createIcon());
	}

	private GradientDrawable circle(int color) {
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		// The ring is one dp wide but never under 1 px.
		if (strokeVisible) circle.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), 0x33000000);
		return circle;
	}
}
