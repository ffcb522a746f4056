/*
 * EventBus message pairing an integer type code with a string payload, usually a group name.
 */
package com.here.business.ui.common.photo;

public class ImageEvent
{
	public int type = 0;
        
	public String data = "";

	public ImageEvent(int type, String data)
	{
		this.type = type;
		this.data = data;
	}
}
