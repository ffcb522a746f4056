/*
 * Stand-in for com.tencent.plus.DensityUtil (a helper shipped inside Tencent's SDK): dp to pixels.
 */
package com.tencent.plus;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
