/*
 * Holds an id and a nested result carrying a photo url.
 */
package com.here.business.bean;

public class SuperPhotoResult {

	public PhotoInfo result;
	public String id;
	
	public class PhotoInfo{
		public String url;
	}

}
