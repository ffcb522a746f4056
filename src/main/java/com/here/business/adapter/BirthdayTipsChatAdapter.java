/*
 * Gives chat rows whose DBChat type is "birthday_tips" a view type of their own and draws them
 * with ChatMessageViews.getBirthdayTipView, leaving every other row to the parent ChatAdapter.
 * getItemViewType only steps in when the parent returns -1, getView switches on that type, and
 * getViewTypeCount adds extra slots to the parent's count.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.here.business.bean.db.DBChat;
import com.here.business.component.ChatMessageViews;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.SharedPrefsHelper;

import java.util.List;

public class BirthdayTipsChatAdapter extends ChatAdapter {
	/**
	 * Added on top of the parent's view type count in getViewTypeCount.
	 */
	public final int extraViewTypes = 2;
	private SharedPrefsHelper helper = new SharedPrefsHelper(context);
	private FinalDb finalDb;

	public BirthdayTipsChatAdapter(List<Object> items, Context context,
			FinalDb finalDb, String ps, ListView listView) {
		super(items, context, finalDb, ps, listView);
		// A new FinalDb on "demaiThree.db" is stored here; the finalDb argument goes only to the
		// parent constructor.
		this.finalDb = new FinalDb(context, "demaiThree.db");
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = super.getItemViewType(position);
		// Only items the parent leaves unclassified are checked, so the parent's own types always
		// take precedence.
		if (type == -1) {
			Object o = items.get(position);
			if (o != null && o instanceof DBChat) {
				String itemType = ((DBChat) o).getType();
				if (!TextUtils.isEmpty(itemType)) {
					if (itemType.equals("birthday_tips") ) {
						type = 31;
					
					}
					
				}
			}
		}
		return type;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// currentItem is set before the switch so that both the birthday branch and the parent see
		// the current row.
		currentItem = items.get(position);
		View view;
		int type = getItemViewType(position);
		switch (type) {
			
			case 31:
				view = ChatMessageViews.getBirthdayTipView(context, this, inflater,
						convertView, currentItem);
				break;
		default:
			view = super.getView(position, convertView, parent);
			break;
		}
		return view;
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + extraViewTypes;
	}
	

	
}
