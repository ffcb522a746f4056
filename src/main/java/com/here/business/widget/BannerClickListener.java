/*
 * Handles a tap on one entry of the host's banner list: it reads that banner's type and value and
 * opens a feed, event, web, user card, group or keyword search screen to match. The position is
 * looked up in host.banners at click time, so the list must still hold that index when the tap
 * arrives.
 */
package com.here.business.widget;

import android.content.Intent;
import android.view.View;

import com.here.business.bean.SearchFriends;
import com.here.business.common.Navigator;
import com.here.business.ui.search.SearchResultDetailListActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.StringUtils;

class BannerClickListener implements View.OnClickListener {
	private final int position;
	final FirstImg host;

	BannerClickListener(FirstImg host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The type picks the destination and the value carries its argument, an id or a keyword
		// depending on the type.
		String type = ((SearchFriends.SearchBanner) this.host.banners
				.get(this.position)).type;
		String value = ((SearchFriends.SearchBanner) this.host.banners
				.get(this.position)).value;
		// A banner missing either field is ignored.
		if ((type == null) || (value == null)) {
			return;
		}
		// Integer.parseInt throws NumberFormatException if the value is not a decimal integer.
		if (type.equals("feed_detail"))
			ActivityLauncher
					.openFeedDetail(this.host.getActivity(), Integer.parseInt(value));
		else if (type.equals("event_detail"))
			ActivityLauncher.openEventDetail(
					this.host.getActivity(), Integer.parseInt(value));
		else if (type.equals("web_show")) {
			// Passes the banner object itself along with its value.
			WebViewActivity
					.startWithBanner(this.host.getActivity(), "BANER_SHARE",
							value, (SearchFriends.SearchBanner) this.host.banners
									.get(this.position));
		} else if (type.equals("user_surpercard")) {
			Navigator.showUserCard(
					this.host.context, value, 44);
		} else if (type.equals("group_detail")) {
			ActivityLauncher.openGroupDetail(
					this.host.context, StringUtils.toInteger(value));
		} else if (type.equals("badgeinfo")) {
			// badge banners have no click action
		} else if (type.equals("search_keywords")) {
			this.host.startActivity(new Intent(this.host.getActivity(),
					SearchResultDetailListActivity.class).putExtra("key", value)
					.putExtra("fromtag", 1));
		} else if (type.equals("event_detail"))
			ActivityLauncher.openEventDetail(
					this.host.getActivity(), Integer.parseInt(value));
	}
}
