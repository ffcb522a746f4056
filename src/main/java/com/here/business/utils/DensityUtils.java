/*
 * Exposes DeviceInfoUtils.dip2px under two dp names, and adds an sp conversion that follows the
 * user's font scale.
 */
package com.here.business.utils;

import android.content.Context;

/** DeviceInfoUtils' screen helpers with the dp names some callers use. */
public class DensityUtils extends DeviceInfoUtils {

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the font-size setting. Adding 0.5 before the cast rounds positive
		// results to the nearest pixel: 14 sp at 2.75 gives 38.5 + 0.5, so 39.
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
