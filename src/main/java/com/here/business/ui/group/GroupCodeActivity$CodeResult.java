package com.here.business.ui.group;

import java.io.Serializable;

/**
 * Parsed reply of the QR code request; url is used only when success is 1.
 */
public class GroupCodeActivity$CodeResult implements Serializable {

	public int uid;
	public int success;
	public String url;

}
