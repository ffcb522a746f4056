/*
 * Caches the three text views of one work history row for view recycling.
 */
package com.here.business.adapter;

import android.widget.TextView;

class SuperCardWorkExperienceHolder {
	public TextView tvOutline;
	public TextView tvIntro;
	public TextView tvDesc;
}
