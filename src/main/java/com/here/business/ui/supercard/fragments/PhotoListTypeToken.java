/*
 * A Gson TypeToken subclass that captures ArrayList<SuperCardFirstResult.PhotoInfo>, so the cached
 * photo info file can be read back into typed objects.
 */
package com.here.business.ui.supercard.fragments;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult;

import java.util.ArrayList;

class PhotoListTypeToken extends
		TypeToken<ArrayList<SuperCardFirstResult.PhotoInfo>> {

	final PhotoSwapListener owner;
	
	PhotoListTypeToken(PhotoSwapListener owner) {
		super();
		this.owner = owner;
	}
	
}
