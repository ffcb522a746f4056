/*
 * Outgoing point-to-point message types that address one recipient through ruid or several through
 * ruids; subclasses mark the content kind. The picture and audio conversions store the local file
 * path as DBChat data, and audio adds its length. Each toString appends its own fields to the
 * parent's output.
 */
package com.here.business.message;

import com.here.business.bean.db.DBChat;

import java.util.List;

public class PublishPointMessage extends PublishMessage {
	/** 商圈用户UID */
	public String ruid;
	/** 商圈用户UID列表 */
	public List<String> ruids;
	
	public static class PubPointTextMessage extends PublishPointMessage{}
	public static class PubPointRecommendMessage extends PublishPointMessage{}
	public static class PubPointLocationMessage extends PublishPointMessage{}

	public static class PubPointPictureMessage extends PublishPointMessage{
		public String img_format;
		/** 本地路径 */
		public String localImgPath;
		
		@Override
		public DBChat convertToDBChat() {
			// The base row is filled first and only data is replaced, so the row type stays
			// data_type.
			DBChat dbChat = super.convertToDBChat();
			dbChat.setData(localImgPath);
			return dbChat;
		}
		
	}
	
	public static class PubPointAudioMessage extends PublishPointMessage{
		public long length;
		/** 本地路径*/
		public String audioPath;
		@Override
		public DBChat convertToDBChat() {
			DBChat dbChat = super.convertToDBChat();
			dbChat.setLength(this.length);
			dbChat.setData(audioPath);
			return dbChat;
		}
		@Override
		public String toString() {
			return super.toString()+"PubPointAudioMessage [length=" + length
					+ ", audioPath=" + audioPath + "]";
		}
	}

	@Override
	public String toString() {
		return super.toString()+"PublishPointMessage [ruid=" + ruid + ", ruids="
				+ ruids + "]";
	}
	
	
}
