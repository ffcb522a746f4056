/*
 * Lists opportunity items for a long-click dialog. Each row uses one of five layouts, chosen from
 * the item's subtype, and the dialog is asked for more items as binding nears the end of the list.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.here.business.bean.OpportunityLongClickBean;
import com.here.business.component.OpportunityViewFactory;
import com.here.business.ui.randomfeed.OpportunityLongClickDialogFragment;

import java.util.List;

public class OpportunityLongClickAdapter extends BaseListAdapter2<OpportunityLongClickBean> {

	private OpportunityLongClickDialogFragment dialogFragment;
	
	public OpportunityLongClickAdapter(Context context,OpportunityLongClickDialogFragment dialogFragment,
			List<OpportunityLongClickBean> items) {
		super(context, items);
		this.dialogFragment = dialogFragment;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Asks for more data when the row five from the end is bound; with 30 items that is
		// position 25. Lists shorter than five items never trigger it.
		if(position == items.size()-5){
			dialogFragment.onLoadMore();
		}
		OpportunityLongClickBean bean = items.get(position);
		View view = null;
		// Types 1 and 2 share the opportunity list view; type 0 is a moment, 3 is a super card and
		// 4 is a circle view.
		switch (getItemViewType(position)) {
		case 0:
			view = OpportunityViewFactory.getMomentView(context, inflater,
					bean, position, convertView, parent);
			break;
		case 1:
		case 2:
			view = OpportunityViewFactory.getOpportunityListView(context,
					inflater, bean, position, convertView, parent);
			break;
		case 3:
			view = OpportunityViewFactory.getSuperCardView(context, inflater,
					bean, position, convertView, parent);
			break;
		case 4:
			view = OpportunityViewFactory.getCircleView(context, inflater,
					bean, position, convertView, parent);
			break;
		}
		return view;
	}
	
	@Override
	public int getItemViewType(int position){
		OpportunityLongClickBean item = items.get(position);
		// Subtypes 1 to 5 map to view types 0 to 4, which must stay below getViewTypeCount.
		return item.subtype-1;
	}
	
	@Override
	public int getViewTypeCount(){
		return 5;
	}

}
