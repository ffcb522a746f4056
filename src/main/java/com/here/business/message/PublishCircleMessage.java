/*
 * Outgoing circle message types: a shared gid plus one subclass per content kind. The audio and
 * picture subclasses override convertToDBChat to store the local file path as data, and audio also
 * records its length.
 */
package com.here.business.message;

import com.here.business.bean.db.DBChat;

public class PublishCircleMessage extends PublishMessage {
	/** 圈子ID */
	public String gid;
	public static class PubCircleTextMessage extends PublishCircleMessage{}
	public static class PubCircleAudioMessage extends PublishCircleMessage{
		/** 时长 */
		public long length;
		/** 本地路径*/
		public String audioPath;
		@Override
		public DBChat convertToDBChat() {
			// The base conversion fills id, type, uid, time and flags first; only length and data
			// are overwritten here.
			DBChat dbChat = super.convertToDBChat();
			dbChat.setLength(this.length);
			dbChat.setData(audioPath);
			return dbChat;
		}
		
	}
	public static class PubCirclePictureMessage extends PublishCircleMessage{
		public String img_format;
		public int    img_width;
		public int    img_height;
		/** 本地路径 */
		public String localImgPath;
		@Override
		public DBChat convertToDBChat() {
			DBChat dbChat = super.convertToDBChat();
			dbChat.setData(localImgPath);
			return dbChat;
		}
	}
	public static class PubCircleLocationMessage extends PublishCircleMessage{}
	public static class PubCircleRecommendMessage extends PublishCircleMessage{}
}
