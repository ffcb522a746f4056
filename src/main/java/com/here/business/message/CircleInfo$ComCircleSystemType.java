package com.here.business.message;

import java.io.Serializable;

/*** 圈子系统消息类 */
public class CircleInfo$ComCircleSystemType implements Serializable {

	private static final long serialVersionUID = 6582597358162876392L;
	public String unique_id;
	/*** 类型
	 * join：申请加入； 
	 * join_accept：批准申请加入；
	 * join_refuse：拒绝申请加入；
	 * be_manager：成为管理员；
	 * cancel_manager ：取消管理员；
	 * manager_quit ：管理员退出圈子；
	 * member_quit ：成员退出圈子；
	 * be_join:邀请成员加入；
	 * */
	public String type;
	/**
	 * type is compared exactly and case-sensitively in CircleSystemMsg, and any other value gives
	 * an empty notice text.
	 */
	public String audit_id;
	/**
	 * id must be an integer string when a system message row is built.
	 */
	public String id;
	public String name;
	public String uid;
	public String nickname;
	public String text;
	public String post;
	public String company;
	public String status;
	public String flag;
	public String time;
	public String attention;
	final CircleInfo this$0;

	public CircleInfo$ComCircleSystemType(CircleInfo circleInfo) {
		this$0 = circleInfo;
	}

	@Override
	public String toString() {
		return "ComCircleSystemType [unique_id=" + unique_id + ", type="
				+ type + ", audit_id=" + audit_id + ", id=" + id + ", name="
				+ name + ", uid=" + uid + ", nickname=" + nickname + ", text="
				+ text + ", post=" + post + ", company=" + company
				+ ", status=" + status + ", flag=" + flag + ", time=" + time
				+ ", attention=" + attention + "]";
	}

}
