/*
 * Inflates one of four guide page layouts and returns it as this fragment's view, picking the
 * layout from the "pos" argument.
 */
package com.here.business.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.business.R;

/**
 * One page of the guide: page "pos" (0 to 3) of the guide_view layouts.
 */
public class FirstImg extends Fragment {
	private static final int[] PAGES = { R.layout.guide_view_one, R.layout.guide_view_two,
			R.layout.guide_view_three, R.layout.guide_view_four };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Missing arguments and a missing "pos" key both mean page 0.
		int pos = getArguments() == null ? 0 : getArguments().getInt("pos", 0);
		// pos is clamped into 0..3, so 7 gives the fourth layout and -1 the first; attachToRoot is
		// false because the fragment machinery adds the returned view to container itself.
		return inflater.inflate(PAGES[Math.max(0, Math.min(pos, PAGES.length - 1))], container, false);
	}
}
