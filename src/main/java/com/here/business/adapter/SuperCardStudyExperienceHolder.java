/*
 * Caches the three text views of one school row for view recycling.
 */
package com.here.business.adapter;

import android.widget.TextView;

class SuperCardStudyExperienceHolder {
	public TextView tvOutline;
	public TextView tvIntro;
	public TextView tvDesc;
}
