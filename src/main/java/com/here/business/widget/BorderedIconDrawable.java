/*
 * Draws a rectangular stroke outline with one icon centred on each of its four corners. setBounds
 * widens the requested rectangle by half the icon size on every side, and draw shrinks it back, so
 * the outline lands on the requested rectangle while the corner icons overhang it.
 */
package com.here.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.here.business.R;

public class BorderedIconDrawable extends Drawable {
	private Drawable icon;
	private Paint paint = new Paint();
	private Context context;

	public BorderedIconDrawable(Context context) {
		this.paint.setARGB(200, 50, 50, 50);
		this.paint.setStrokeWidth(1.0F);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);
		// -1 is 0xFFFFFFFF, so the stroke is opaque white; setColor replaces the ARGB value set
		// above.
		this.paint.setColor(-1);
		this.context = context;
		loadIcon();
	}

	private void loadIcon() {
		this.icon = this.context.getResources().getDrawable(
				R.drawable.me_icon_border);
	}

	public int getIconWidth() {
		return this.icon.getIntrinsicWidth();
	}

	public int getIconHeight() {
		return this.icon.getIntrinsicHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		int left = getBounds().left;
		int top = getBounds().top;
		int right = getBounds().right;
		int bottom = getBounds().bottom;

		// Example with a 20x20 icon and requested bounds (100,100,300,200): stored bounds are
		// (90,90,310,210), so this border is (100,100,300,200).
		Rect border = new Rect(left + this.icon.getIntrinsicWidth() / 2, top
				+ this.icon.getIntrinsicHeight() / 2, right
				- this.icon.getIntrinsicWidth() / 2, bottom
				- this.icon.getIntrinsicHeight() / 2);

		canvas.drawRect(border, this.paint);

		// The same icon Drawable is reused, so each corner sets bounds and draws at once; here it
		// spans (90,90,110,110), centred on the corner.
		this.icon.setBounds(left, top, left + this.icon.getIntrinsicWidth(),
				top + this.icon.getIntrinsicHeight());
		this.icon.draw(canvas);

		this.icon.setBounds(right - this.icon.getIntrinsicWidth(), top, right,
				top + this.icon.getIntrinsicHeight());
		this.icon.draw(canvas);

		this.icon.setBounds(left, bottom - this.icon.getIntrinsicHeight(), left
				+ this.icon.getIntrinsicWidth(), bottom);
		this.icon.draw(canvas);

		this.icon.setBounds(right - this.icon.getIntrinsicWidth(), bottom
				- this.icon.getIntrinsicHeight(), right, bottom);
		this.icon.draw(canvas);
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public void setBounds(Rect bounds) {
		// Only the Rect overload widens; bounds set through the four-int overload are kept as
		// given.
		Rect r = new Rect(bounds.left - this.icon.getIntrinsicWidth() / 2,
				bounds.top - this.icon.getIntrinsicHeight() / 2, bounds.right
						+ this.icon.getIntrinsicWidth() / 2, bounds.bottom
						+ this.icon.getIntrinsicHeight() / 2);

		super.setBounds(r);
	}
}
