package com.here.business.ui.search;

import com.here.business.bean.SearchResultBean.SearchResultUsers;

import java.io.Serializable;
import java.util.List;

/**
 * Response for the paged user lists. parseResults uses data only when success is 1.
 */
public class SearchResultDetailListActivity$UsersBean implements Serializable {
    final SearchResultDetailListActivity activity;

	public int success;
	public List<SearchResultBean.SearchResultUsers> data;
	
	public int hasmore;

    public SearchResultDetailListActivity$UsersBean(SearchResultDetailListActivity activity1)
    {
        activity = activity1;
    }

}
