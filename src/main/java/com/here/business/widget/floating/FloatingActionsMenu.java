/*
 * Lays out a main MenuButton, made in the constructor, together with the child buttons along
 * expandDirection, measuring all of them as one row or column spaced 16 dp apart. onLayout places
 * each child at its open position, then shifts it back onto the main button and makes it
 * transparent while collapsed. It writes that shift into the child's MenuLayoutParams animators.
 * expand and collapse flip expanded, cancel the opposite animation set, start their own and tell
 * the MenuVisibility listener. Every child must carry MenuLayoutParams, which the generate methods
 * ensure.
 */
package com.here.business.widget.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.util.Property;
import com.nineoldandroids.view.ViewHelper;

/**
 * A main round button with a stack of FloatingActionButtons (its children in a layout) that fly
 * out of it when it is tapped (up by default) and back in when tapped again or collapse() is
 * called. The MenuVisibility listener hears each expand (show) and collapse (hide).
 */
public class FloatingActionsMenu extends ViewGroup {

	/** The kind of opportunity whose tip the main button shows in icon mode 1. */
	public enum OpportunityType {
		M, C, O, P, R
	}

	/**
	 * Overshoot makes items spring slightly past their place when opening; a factor of 3 slows
	 * closing sharply toward its end.
	 */
	static final Interpolator expandInterpolator = new OvershootInterpolator();
	static final Interpolator collapseInterpolator = new DecelerateInterpolator(3f);
	static final Interpolator alphaExpandInterpolator = new DecelerateInterpolator();

	/**
	 * These adapters let animators read and set a view's alpha and translations through
	 * ViewHelper.
	 */
	static final Property<View, Float> alphaProperty = new FloatProperty<View>("alpha") {
		@Override
		public void setValue(View view, float value) {
			ViewHelper.setAlpha(view, value);
		}

		@Override
		public Float get(View view) {
			return ViewHelper.getAlpha(view);
		}
	};
	static final Property<View, Float> translationXProperty = new FloatProperty<View>("translationX") {
		@Override
		public void setValue(View view, float value) {
			ViewHelper.setTranslationX(view, value);
		}

		@Override
		public Float get(View view) {
			return ViewHelper.getTranslationX(view);
		}
	};
	static final Property<View, Float> translationYProperty = new FloatProperty<View>("translationY") {
		@Override
		public void setValue(View view, float value) {
			ViewHelper.setTranslationY(view, value);
		}

		@Override
		public Float get(View view) {
			return ViewHelper.getTranslationY(view);
		}
	};

	/** 0 up, 1 down, 2 left, 3 right. */
	int expandDirection;
	/** 1: the main button shows the tip icon of opportunityType; else a plus that turns. */
	int iconMode;
	OpportunityType opportunityType;
	TextView tipsView;
	RotatingDrawable rotatingDrawable;
	int addButtonPlusColor = 0xffffffff;
	int addButtonColorNormal = 0xff2196f3;
	int addButtonColorPressed = 0xff1976d2;
	boolean addButtonStrokeVisible = true;
	/**
	 * Both sets last 300 ms.
	 */
	final AnimatorSet expandAnimation = new AnimatorSet().setDuration(300);
	final AnimatorSet collapseAnimation = new AnimatorSet().setDuration(300);
	private final MenuButton addButton;
	private final int spacing;
	private boolean expanded;
	private MenuVisibility floatingListener;

	public FloatingActionsMenu(Context context) {
		this(context, null);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 16 dp in pixels, for example 32 px at density 2.
		spacing = (int) (16 * getResources().getDisplayMetrics().density);
		addButton = new MenuButton(this, context);
		addButton.setOnClickListener(new MenuClickListener(this));
		addButton.syncFields();
		// The main button is added as a child here; onFinishInflate later moves it in front of the
		// inflated items.
		addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setFloatingListener(MenuVisibility listener) {
		floatingListener = listener;
	}

	/**
	 * The main button shows the tip of the kind being fetched (icon mode 1), its text going to
	 * tipsView; a kind with no tip of its own shows R's.
	 */
	public void bind(Enum<?> type, TextView tipsView) {
		iconMode = 1;
		this.tipsView = tipsView;
		opportunityType = OpportunityType.R;
		// Matches by constant name, so a constant of another enum with the same name selects that
		// kind.
		for (OpportunityType each : OpportunityType.values()) {
			if (each.name().equals(type.name())) opportunityType = each;
		}
		// Redraws the main button so it switches to the tip icon.
		addButton.syncFields();
	}

	public void toggle() {
		if (expanded) {
			collapse();
		} else {
			expand();
		}
	}

	public void expand() {
		// The guard makes a repeated call a no-op, so the listener hears each change only once.
		if (expanded) return;
		expanded = true;
		// Cancelling the running collapse first keeps it from fighting the new expand.
		collapseAnimation.cancel();
		expandAnimation.start();
		if (floatingListener != null) floatingListener.show();
	}

	public void collapse() {
		if (!expanded) return;
		expanded = false;
		expandAnimation.cancel();
		collapseAnimation.start();
		if (floatingListener != null) floatingListener.hide();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the main button goes on top of the items declared in the layout
		bringChildToFront(addButton);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = 0, height = 0;
		// Directions 0 and 1 stack vertically; 2 and 3 horizontally.
		boolean vertical = expandDirection < 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (vertical) {
				width = Math.max(width, child.getMeasuredWidth());
				// Example: a 56 px main button and two 40 px items with 32 px spacing give a
				// height of 56 + 40 + 40 + 64 = 200 and the widest child's width.
				height += child.getMeasuredHeight() + (i > 0 ? spacing : 0);
			} else {
				height = Math.max(height, child.getMeasuredHeight());
				width += child.getMeasuredWidth() + (i > 0 ? spacing : 0);
			}
		}
		// resolveSize keeps the wanted size within the limits of the parent's spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/**
	 * The main button sits at the end the menu opens from; each item is laid out in its open
	 * place and moved onto the main button while collapsed.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		// Opening right puts the main button at the left edge, opening left at the right edge, and
		// opening vertically centers it across.
		int mainLeft = expandDirection == 3 ? 0 : expandDirection == 2 ? w - addButton.getMeasuredWidth() : (w - addButton.getMeasuredWidth()) / 2;
		int mainTop = expandDirection == 1 ? 0 : expandDirection == 0 ? h - addButton.getMeasuredHeight() : (h - addButton.getMeasuredHeight()) / 2;
		addButton.layout(mainLeft, mainTop, mainLeft + addButton.getMeasuredWidth(), mainTop + addButton.getMeasuredHeight());
		// next is the edge where the first item begins, one spacing away from the main button on
		// the side the menu opens toward.
		int next = expandDirection == 0 ? mainTop - spacing : expandDirection == 1 ? mainTop + addButton.getMeasuredHeight() + spacing
				: expandDirection == 2 ? mainLeft - spacing : mainLeft + addButton.getMeasuredWidth() + spacing;
		// Walking from the last child, after skipping the main button, puts the child declared
		// last nearest the main button. GONE children take no slot.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child == addButton || child.getVisibility() == GONE) continue;
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			int left, top;
			if (expandDirection < 2) {
				left = mainLeft + (addButton.getMeasuredWidth() - cw) / 2;
				// Opening up, next is the item's bottom edge, so its top is next - ch.
				top = expandDirection == 0 ? next - ch : next;
				next = expandDirection == 0 ? top - spacing : top + ch + spacing;
			} else {
				top = mainTop + (addButton.getMeasuredHeight() - ch) / 2;
				left = expandDirection == 2 ? next - cw : next;
				next = expandDirection == 2 ? left - spacing : left + cw + spacing;
			}
			child.layout(left, top, left + cw, top + ch);
			// The distance from the item's open edge to the main button's edge along the axis.
			// Example: mainTop 200 and item top 100 give a shift of 100, so translationY 100 moves
			// the item onto the main button.
			float collapsedShift = expandDirection < 2 ? mainTop - top : mainLeft - left;
			if (expandDirection < 2) {
				ViewHelper.setTranslationY(child, expanded ? 0 : collapsedShift);
			} else {
				ViewHelper.setTranslationX(child, expanded ? 0 : collapsedShift);
			}
			// Collapsed items are also made invisible by alpha, so no edge of a stacked item
			// shows.
			ViewHelper.setAlpha(child, expanded ? 1 : 0);
			MenuLayoutParams params = (MenuLayoutParams) child.getLayoutParams();
			// Recomputed on every layout, so the animators use current positions: shiftOut runs
			// from 0 to the shift, shiftIn from the shift back to 0.
			params.shiftOut.setFloatValues(0, collapsedShift);
			params.shiftIn.setFloatValues(collapsedShift, 0);
			params.attachTo(child);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Every path wraps params in MenuLayoutParams, because onLayout casts each child's params
		// without checking.
		return new MenuLayoutParams(this, super.generateDefaultLayoutParams());
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MenuLayoutParams(this, super.generateLayoutParams(attrs));
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MenuLayoutParams(this, super.generateLayoutParams(p));
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Rejecting any other params makes ViewGroup convert them through generateLayoutParams(p).
		return p instanceof MenuLayoutParams;
	}
}
