/*
 * Its createIcon returns a drawable that paints two crossing bars in plusColor, sized by screen
 * density and centered in whatever bounds it is given. The paint takes plusColor when createIcon
 * runs, so a later color change shows only after the next syncFields.
 */
package com.here.business.widget.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A FloatingActionButton whose icon is a plus in plusColor.
 */
class AddFloatingActionButton extends FloatingActionButton {
	int plusColor = 0xffffffff;

	AddFloatingActionButton(Context context) {
		super(context);
	}

	@Override
	Drawable createIcon() {
		final float density = getResources().getDisplayMetrics().density;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(plusColor);
		return new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				Rect b = getBounds();
				// Each bar is 14 dp long and 2 dp thick. At density 2 that is 28 by 4 px.
				float half = 7 * density, thick = density;
				canvas.drawRect(b.exactCenterX() - half, b.exactCenterY() - thick, b.exactCenterX() + half, b.exactCenterY() + thick, paint);
				canvas.drawRect(b.exactCenterX() - thick, b.exactCenterY() - half, b.exactCenterX() + thick, b.exactCenterY() + half, paint);
			}

			@Override
			public int getIntrinsicWidth() {
				// 24 dp, which is 72 px at density 3.
				return (int) (24 * density);
			}

			@Override
			public int getIntrinsicHeight() {
				return (int) (24 * density);
			}

			@Override
			public void setAlpha(int alpha) {
				paint.setAlpha(alpha);
			}

			@Override
			public void setColorFilter(ColorFilter filter) {
				paint.setColorFilter(filter);
			}

			@Override
			public int getOpacity() {
				// Translucent because only the bars are painted.
				return PixelFormat.TRANSLUCENT;
			}
		};
	}
}
