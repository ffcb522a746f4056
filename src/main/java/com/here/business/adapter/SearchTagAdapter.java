/*
 * Builds the sections of a search screen from SearchMainData entries, creating each view with
 * SearchTagViewFactory: data types 1 and 2 become hot views, and all others become main views. For
 * a recycled view, its tag is compared with the JSON of the entry's data to decide whether to
 * rebuild the view, update its inner grid, or leave it as it is.
 */
package com.here.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.here.business.R;
import com.here.business.bean.SearchTagBean.SearchMainData;
import com.here.business.component.SearchTagViewFactory;
import com.here.business.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends BaseAdapter {

	private List<SearchMainData> tags=new ArrayList<SearchMainData>();
	private Context context;
	private LayoutInflater inflater;
	
	public SearchTagAdapter(List<SearchMainData> tags, Context context) {
		super();
		this.tags = tags;
		this.context = context;
		this.inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Returns null for a position outside the list instead of throwing.
	 */
	public SearchMainData getTag(int position){
		if(position>=0&&position<tags.size()){
			return this.tags.get(position);
		}
		return null;
	}
	
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return getTag(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type=0;
		Log.d("search", getTag(position).type+"");
		switch (getTag(position).type) {
		case 1:
			type= 2;
			break;
		case 2:
			type= 1;
			break;
		case 3:
			type= 3;
			break;
		case 4:
			type= 3;
			break;
		}
		return type;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (arg1 == null) {
			switch (getItemViewType(arg0)) {
			case 0:
				arg1=SearchTagViewFactory.createMainView(inflater,context,getTag(arg0));
				
				break;
			case 1:
				arg1=SearchTagViewFactory.createHotView(inflater,context,getTag(arg0));
				break;
				
			case 2:
				arg1=SearchTagViewFactory.createHotView(inflater,context,getTag(arg0));
				break;
				
			case 3:
				arg1=SearchTagViewFactory.createMainView(inflater,context,getTag(arg0));
				break;
			}
		}else{
			switch (getItemViewType(arg0)) {
			case 0:
			case 3:
				// The recycled view's tag is read as a String and compared with the entry's data
				// serialized to JSON; a match means the view already shows this data. For main
				// views, a missing or different tag means a new view is built.
				String json=JsonUtils.toJson(getTag(arg0).data);
				String tag=(String) arg1.getTag();
				if(tag==null||!tag.equals(json)){
					arg1=SearchTagViewFactory.createMainView(inflater,context,getTag(arg0));
				}
				break;
			case 1:
			case 2:
				json=JsonUtils.toJson(getTag(arg0).data);
				tag=(String) arg1.getTag();
				if(tag==null||!tag.equals(json)){
					// Hot views keep their RecyclerView and only pass the new items to its
					// SearchGridAdapter; nothing is updated when no adapter is set.
					RecyclerView view=(RecyclerView) arg1.findViewById(R.id.searchRecyclerView);
					SearchGridAdapter adapter=(SearchGridAdapter) view.getAdapter();
					if(adapter!=null){
						adapter.setItems(getTag(arg0).data);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
		return arg1;	
	}

}
