/*
 * Shows five tag lists of a super card as flowing rows in MyLinkedView containers: tags, books,
 * videos, places to go and places visited. Each list ends with an add item. The card stores each
 * list as one string, which InfoMethod.splitNonEmpty splits for display. Tapping an add item hands
 * the list and its type to HobbyClickListener. An edited list comes back to onActivityResult under
 * that type, is joined into the card field and is redrawn.
 */
package com.here.business.ui.supercard.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;

public class HobbyActivity extends BaseFragment{
	private MyLinkedView mytagView,booklistView,videolistView,travelWantGoView,travelGoView;
	private SuperCardFirstResult cardData;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView=inflater.inflate(R.layout.supercard_hobby, null);
		cardData = JsonUtils.fromJson(getArguments().getString("data"), SuperCardFirstResult.class);
		return rootView;
	}
	
	int currentIndex = 0;
	private int lastIndex =0;
	@Override
	protected void initViews(View v) {
		mytagView = (MyLinkedView) v.findViewById(R.id.tag_linkedview);
		booklistView = (MyLinkedView) v.findViewById(R.id.booklist_linkedview);
		videolistView = (MyLinkedView) v.findViewById(R.id.videolist_linkedview);
		travelWantGoView = (MyLinkedView) v.findViewById(R.id.travel_wantgo_linkedview);
		travelGoView = (MyLinkedView) v.findViewById(R.id.travel_go_linkedview);
	}

	@Override
	protected void initData() {
		if (cardData != null) 
		{
			// The type passed here (0 to 4) is the same number onActivityResult matches as the
			// request code for each list. An empty list still gets its add item.
			populateTags(mytagView, InfoMethod.splitNonEmpty(cardData.mytag),0);
			populateTags(booklistView,InfoMethod.splitNonEmpty(cardData.booklist),
					1);
			populateTags(videolistView,InfoMethod.splitNonEmpty(cardData.videolist),
					2);
			populateTags(travelWantGoView, InfoMethod.splitNonEmpty(cardData.traveltagwantgo),
					3);
			populateTags(travelGoView, InfoMethod.splitNonEmpty(cardData.traveltaggo),
					4);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only codes 0 to 4 map to a card field and its view.
		if (resultCode == Activity.RESULT_OK && requestCode < 6) 
		{
			MyLinkedView currentView = null;
			if (data != null) 
			{
				ArrayList<String> list = data.getStringArrayListExtra("data");
				// Joins the returned list back into the single string stored on the card.
				String newValue = infoMethod.joinWithBar(list);
				switch (requestCode) 
				{
					case 0:
						cardData.mytag = newValue;
						currentView = mytagView;
						break;
					case 1:
						cardData.booklist=newValue;
						currentView = booklistView;
						break;
					case 2:
						cardData.videolist=newValue;
						currentView = videolistView;
						break;
					case 3:
						cardData.traveltagwantgo=newValue;
						currentView = travelWantGoView;
						break;
					case 4:
						cardData.traveltaggo=newValue;
						currentView = travelGoView;
						break;
					default:
						break;
				}
				// Emptied first, because populateTags only appends.
				currentView.removeAllViews();
				populateTags(currentView,list, requestCode);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Appends data.size() + 1 items. Three tags give three gray items and a fourth, dashed add
	 * item, which is the only one given a click listener. Spacing uses 15 dp and 12 dp, and 12 dp
	 * is also the extra top and bottom padding, converted to pixels for this screen.
	 */
	private void populateTags(MyLinkedView targetView, ArrayList<String> data,
			int type) 
	{
		
		int pl = DeviceInfoUtils.dip2px(context, 12.0F);
		int padding = DeviceInfoUtils.dip2px(context, 15.0F);
		targetView.extraTop=pl;
		targetView.extraBottom=pl;
		targetView.setSpacing(padding, pl);

		// one tag item per entry, followed by a trailing "add" item
		for (int j = 0; j <= data.size(); j++) 
		{
			View convertView = LayoutInflater.from(context).inflate(
					R.layout.supercard_hobby_item, null);
			TextView tagNameView = (TextView) convertView
					.findViewById(R.id.tag_name);
			ImageView deleteView = (ImageView) convertView
					.findViewById(R.id.tag_delete);
			// Delete icons stay hidden on this screen.
			deleteView.setVisibility(View.GONE);
			if (j < data.size()) 
			{
				convertView.setBackgroundResource(R.drawable.hobby_item_bg);
				tagNameView.setTextColor(context.getResources().getColor(R.color.text_gray));
				tagNameView.setText(data.get(j));
			}else 
			{
				tagNameView.setText(context.getString(R.string.mytag_add_tag));
				convertView.setBackgroundResource(R.drawable.hobby_dashed_bg);
				tagNameView.setTextColor(context.getResources().getColor(R.color.text_black));
				convertView.setOnClickListener(new HobbyClickListener(this,type, data));
			}

			targetView.addView(convertView);
		}

		// Registers a new layout listener on every call, including each redraw after an edit.
		targetView.getViewTreeObserver().addOnGlobalLayoutListener(new LinkedViewHeightListener(this,targetView));

	}
}
