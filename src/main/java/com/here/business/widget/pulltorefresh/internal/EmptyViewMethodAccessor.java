package com.here.business.widget.pulltorefresh.internal;

import android.view.View;

/**
 * Empty View Interface that is used to so we can call setEmptyView with an
 * internal View rather than an Adapter View.
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	/**
	 * Takes the internal empty view, separate from the public setEmptyView route.
	 */
	public void setEmptyViewInternal(View emptyView);

}
