/*
 * Holds four public share-text strings, one per share target, with no logic.
 */
package com.here.business.bean;

import java.io.Serializable;

public class PlatformShareDocInfo implements Serializable {
	public String ShareWeibo;
	public String ShareWechat;
	public String ShareTimeLine;
	public String ShareSMS;
}
