/*
 * Server reply to a circle message send, adding the circle id; the picture and audio variants also
 * carry the uploaded file_url.
 */
package com.here.business.message;

public class PublishResultCircleMessage extends PublishResultMessage {
	/** 圈子ID */
    public String cid;
    public static class PubCirclePicResultMsg extends PublishResultCircleMessage{
		 public String file_url ;
	}
    public static class PubCircleAudioResultMsg extends PublishResultCircleMessage{
		 public String file_url ;
	}
}
