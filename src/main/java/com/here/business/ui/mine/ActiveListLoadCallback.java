/*
 * Parses one page of the fragment's list from a JSON response and applies it to the adapter and
 * the fragment's items copy. It also sets the load-more switch and chooses between showing the
 * list and the empty view.
 */
package com.here.business.ui.mine;

import android.view.View;

import com.here.business.bean.PubActiveListBean;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class ActiveListLoadCallback implements ResultCallback<String>
{
	final ActiveListFragement fragment;
	private final boolean refresh;

	ActiveListLoadCallback(ActiveListFragement fragment, boolean refresh)
	{
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onResult(String result, boolean isTimeout)
	{
		// Loading stops first, so an empty or unparsable response still ends the spinner but
		// changes nothing else.
		fragment.listView.stopLoading();
		if (result != null && !result.equals(""))
		{
			PubActiveListBean obj = JsonUtils.fromJson(result, PubActiveListBean.class);
			if (obj != null)
			{
				if (obj.success == 1 && obj.data != null)
				{
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.emptyView.setVisibility(View.GONE);
					// When refresh is true the page is appended. Otherwise it replaces the
					// adapter's items, and the items copy is cleared before the page is added, so
					// both lists hold the same rows.
					if (refresh)
						fragment.adapter.addItems(obj.data);
					else
					{
						fragment.adapter.setItems(obj.data);
						fragment.items.clear();
					}
					fragment.items.addAll(obj.data);
				}
				else
				{
					if (!refresh)
					{
						fragment.adapter.clearItems();
						fragment.items.clear();
					}
				}
				// When hasmore is 0, load more is disabled. If the adapter is then empty, as with
				// a first page that has no data, the list is hidden and the empty view is shown.
				if (obj.hasmore == 0)
				{
					fragment.listView.setLoadMoreEnabled(false);
					if (!refresh && fragment.items.size() == 0)
					{
						fragment.adapter.clearItems();
					}
					if (fragment.adapter.getCount() == 0)
					{
						fragment.listView.setVisibility(View.GONE);
						fragment.emptyView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					fragment.listView.setLoadMoreEnabled(true);
				}
			}
		}
	}
}
