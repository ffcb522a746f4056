/*
 * Base for list fragments. onCreateView stores the inflater and returns the subclass's createView
 * result, and onActivityCreated then calls initViews and initData in that order. Subclasses
 * implement the click and XListViewListener callbacks and can submit work to executorService.
 */
package com.here.business.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.business.widget.XListViewListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseListFragment extends Fragment implements View.OnClickListener, XListViewListener {

	protected View rootView;
	protected LayoutInflater layoutInflater;
	/**
	 * A fixed pool of five threads created with each fragment instance, so at most five submitted
	 * tasks run at once and the rest wait in its queue.
	 */
	public ExecutorService executorService = Executors.newFixedThreadPool(5);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		// Unlike BaseFragment, a null view from createView is returned as is.
		return createView(inflater, container);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected abstract View createView(LayoutInflater layoutInflater, ViewGroup container);

	protected abstract void initViews();

	protected abstract void initData();

}
