/*
 * Builds a wrapping layout of tappable text tags from the "data" string list in the fragment
 * arguments. Each tag opens SearchFriendsActivity, using its text as both title and key and
 * passing the "type" argument. The tag background is chosen by text length.
 */
package com.here.business.ui.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;

public class MyFragment extends Fragment {

	private Context context;
	String type;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An application context has no task of its own, which is why the click handler adds
		// FLAG_ACTIVITY_NEW_TASK.
		context = getActivity().getApplicationContext();
		MyLinkedView linkedView = new MyLinkedView(context);
		linkedView.setSpacing(40, 50);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linkedView.setLayoutParams(params);

		// The arguments must have been set; a missing or empty list gives an empty layout.
		ArrayList<String> data = getArguments().getStringArrayList("data");
		type = getArguments().getString("type");
		if (data != null && data.size() > 0) {
			for (int j = 0; j < data.size(); j++) {
				TextView text = new TextView(context);
				String temp = data.get(j);
				text.setText(temp);
				text.setTag(temp);
				text.setGravity(Gravity.CENTER);
				text.setTextColor(context.getResources().getColor(
						R.color.dynamic_item_black01));
				text.setTextSize(18);
				// One or two characters use the short background, three use the medium one, and
				// longer text uses the wide one.
				if (temp.length() <= 2) {

					text.setBackgroundResource(R.drawable.search_two_w);
				} else if (temp.length() == 3) {
					text.setBackgroundResource(R.drawable.search_three_w);
				} else {
					text.setBackgroundResource(R.drawable.search_more_w);
				}
				linkedView.addView(text);
				text.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context,
								SearchFriendsActivity.class).putExtra("title",
								(String) v.getTag()).putExtra("type", type).putExtra("key", (String) v.getTag()).putExtra("from", "super").
								addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				});
			}
		}

		return linkedView;
	}
}
