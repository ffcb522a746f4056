/*
 * Holds the user's notification and privacy settings as integer codes, with meanings in each
 * field's comment.
 */
package com.here.business.bean;

public class PricacyBean {
	public int audio_notice;// 语音播报,0:关闭,1:开启,默认0
	public int new_msg_notice;// 新消息通知,0:关闭,1:开启,默认1
	public int send_msg_limit;// 接收消息限制,0:任何人,1:超级名片,貂毛圈用户,2:关注,3:公司联系人
								// 4:同事,默认为0
	public int vibrant_notice;
	public int show_search_around;// 是否允许陌生人搜索发现到自己,0,不允许,1运行
}
