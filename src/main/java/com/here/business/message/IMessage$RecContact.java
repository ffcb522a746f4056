package com.here.business.message;

import android.content.Context;
import android.text.TextUtils;

import com.here.business.R;

import java.io.Serializable;

/**
 * 推荐名片
 */
public class IMessage$RecContact implements Serializable {

	/**
	 * The strings down to title default to empty. The detail fields from email on default to null,
	 * and the integers to 0.
	 */
	public String uid = "";
	public String name = "";
	public String chatType = "";
	public String post = "";
	public String status = "";
	public String notename = "";
	public String contact = "";
	public String time = "";// 时间戳(后往前字符串)
	public String area = "";
	public String flag = "";
	public String sequence = "";
	public String company = "";
	public String starflag = "";// 星标，1为非关注，2为关注
	public String attention = "";
	public String userId = "";
	public String title = "";// 朋友圈标题

	public String email;
	public String phone;
	public String mobile;
	public String hobby;
	public String m_private;
	public int privacy_phone_state;

	// 1: 兔友  2: 群组  4: 圈子
	public int type = 0;

	/***
	 * 获得名片字符串（名字、公司、职位）
	 * 
	 * @param context
	 * @return
	 */
	public String getRecString(Context context) {

		// Each non-empty field adds a labelled line ending in a newline, so an all-empty card
		// gives an empty string. With name and post set, the result is two lines.
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(name)) {
			sb.append(context.getResources().getString(R.string.cname));
			sb.append(name);
			sb.append("\n");

		}
		if (!TextUtils.isEmpty(company)) {
			sb.append(context.getResources().getString(R.string.ccompany));
			sb.append(company);
			sb.append("\n");
		}
		if (!TextUtils.isEmpty(post)) {
			sb.append(context.getResources().getString(R.string.cpart));
			sb.append(post);
			sb.append("\n");
		}
		return sb.toString();

	}

	@Override
	public String toString() {
		// Leaves out userId, type, and the fields from email to privacy_phone_state.
		return "RecContact [uid=" + uid + ", name=" + name + ", chatType="
				+ chatType + ", post=" + post + ", status=" + status
				+ ", notename=" + notename + ", contact=" + contact + ", time="
				+ time + ", area=" + area + ", flag=" + flag + ", sequence="
				+ sequence + ", company=" + company + ", starflag=" + starflag
				+ ", attention=" + attention + ", title=" + title + "]";
	}

}
