/*
 * A title bar that, once inflated, finds its back, logo, title, right text, more, icon and
 * subtitle views. Taps on back, the right text and more become onStart, onReset and onStop calls
 * on listener.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;

public class NavigatorView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Package-visible; while it is null, taps do nothing.
	 */
	LifecycleListener listener=null;
	public NavigatorView(Context context) {
		super(context);
	}

	public NavigatorView(Context context, AttributeSet arg1, int arg2) {
		// arg2 is not passed on, so it has no effect.
		super(context, arg1);
	}

	public NavigatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	View backView = null;
	ImageView logoView = null;
	TextView titleView = null;
	TextView rightTextView = null;
	View moreView =null;
	ImageView iconView =null;
	TextView subtitleView =null;

	public void onFinishInflate() {
		super.onFinishInflate();
		backView = this.findViewById(R.id.back);
		// back, right and more must exist in the inflated layout, because click listeners are set
		// on them directly.
		backView.setOnClickListener(this);
		logoView = (ImageView) this.findViewById(R.id.logo);
		titleView = (TextView) this.findViewById(R.id.title);
		rightTextView = (TextView) this.findViewById(R.id.right);
		rightTextView.setOnClickListener(this);
		moreView = this.findViewById(R.id.more);
		moreView.setOnClickListener(this);
		iconView = (ImageView) this.findViewById(R.id.icon);
		subtitleView = (TextView) this.findViewById(R.id.sub_title);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				if(listener!=null)
					listener.onStart();
				break;
			case R.id.right:
				if(listener!=null)
					listener.onReset();
				break;
			case R.id.more:
				if(listener!=null)
					listener.onStop();
				break;
		}
	}
}
