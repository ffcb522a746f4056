/*
 * Server reply to a point message send, adding the recipient ruid. The nested picture and audio
 * results extend the circle result, so they carry cid and file_url instead.
 */
package com.here.business.message;

public class PublishPointResultMessage extends PublishResultMessage {
	/** 商圈用户UID */
	public String ruid;
	
	public PublishPointResultMessage() {
	}
	
	public static class PubPointPicResultMsg extends PublishResultCircleMessage{
		 public String file_url ;
	}
	
	public static class PubPointAudioResultMsg extends PublishResultCircleMessage{
		public String file_url ;
	}
}
