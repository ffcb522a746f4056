/*
 * Handles the banner request's response. A non-empty reply whose parsed success is 1 and whose
 * data is present is cached to banners.data, stored on the fragment and shown at its reported
 * height and width.
 */
package com.here.business.ui.search;

import com.here.business.config.StoragePaths;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.ui.search.SearchMainFragment.BannerData;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

class SearchBannerResponseCallback implements StringResultCallback<String> {
	final SearchMainFragment fragment;
	SearchBannerResponseCallback(SearchMainFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onResult(String response, boolean sucess) {
		if (response != null && !response.equals("")) {
			BannerData bannerData = JsonUtils.fromJson(response, BannerData.class);
			if (bannerData.success == 1 && bannerData.data != null) {
				// The raw response text is written, not the parsed object, so the cache file holds
				// the same JSON the server sent.
				FileUtils.writeFile(this.fragment.context, response.getBytes(),
						StoragePaths.getUrlDir(this.fragment.context), "banners.data", false);
				this.fragment.banners = bannerData.data;
				this.fragment.showBanners(this.fragment.banners,bannerData.height,bannerData.width);
			}
		}
	}

}
