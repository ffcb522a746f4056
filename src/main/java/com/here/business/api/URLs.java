/*
 * Gives API callers a face-picture address by passing the uid and size folder straight to
 * FaceUrls.
 */
package com.here.business.api;

import com.here.business.avatar.FaceUrls;

public class URLs {

	/** A user's face picture in the given size folder ("s" ...), as FaceUrls builds it. */
	public static String getPhoto(String uid, String size) {
		return FaceUrls.getFaceUrlInFolder(uid, size);
	}
}
