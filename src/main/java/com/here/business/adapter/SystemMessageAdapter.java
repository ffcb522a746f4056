/*
 * Lists system messages for join requests, manager notices and circle invites, with an accept
 * button for pending ones. A tap on the button goes through ActionClickListener2 to handleAction,
 * which posts an audit request via the activity; the callback then sets the message result to "1",
 * stores it and calls notifyDataSetChanged, and getView reads that result to swap the button for a
 * status label. context and dbHelper are package-visible so the listeners and callbacks can reach
 * them.
 */
package com.here.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.ImageLoadHelper;

import java.util.HashMap;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
	private List<DBSystemMessage> messages = null;
	Context context;
	/**
	 * Shared by all rows and overwritten on each getView; each row's own holder lives in its view
	 * tag.
	 */
	private ViewHolder holder = null;
	private BaseActivity activity;
	FinalDb dbHelper;

	public SystemMessageAdapter(Context context,
			List<DBSystemMessage> messages, FinalDb dbHelper, BaseActivity activity) {
		this.context = context;
		this.messages = messages;
		this.dbHelper = dbHelper;
		this.activity = activity;
	}
	
	/**
	 * Chooses the request by message kind: a "join" subtype goes to postJoinAudit, circle_invite
	 * in either subtype or type goes to postCircleInviteAudit, and any other kind sends nothing.
	 * huoRen is sent as the pass parameter.
	 */
	final void handleAction(DBSystemMessage message, int huoRen){
		if (TextUtils.equals(message.getSubType(), "join")) {
			postJoinAudit(message,huoRen, "https://api.service.example/auditjoin");
		} else if (TextUtils.equals(message.getSubType(), "circle_invite")
				|| TextUtils.equals(message.getType(), "circle_invite")) {
			postCircleInviteAudit(message,huoRen, "https://api.service.example/circleinviteaudit");
		}
	}

	/**
	 * Posts the same fields as postJoinAudit plus a sendtime tick value, and routes the reply to
	 * ShareAuditCallback.
	 */
	private void postCircleInviteAudit(DBSystemMessage message, int huoRen, String action) {
		RequestVo requestVo = new RequestVo();
		// context is a static field of RequestVo, so this sets it for every request, not just this
		// one.
		RequestVo.context = context;
		requestVo.requestUrl = action;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", BaseActivity.TOKEN);
		params.put("uid", BaseActivity.UID);
		params.put("audit_id", message.getServerId());
		params.put("pass", huoRen);
		params.put("sendtime", ChatUtils.getCurrentTimeTicks());
		params.put("client_info", RequestVo.getClientInfo());
		
		requestVo.requestDataMap = params;

		this.activity.requestAsync(requestVo, new ShareAuditCallback(this, message));
	}
	
	private void postJoinAudit(DBSystemMessage message, int huoRen, String action) {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.requestUrl = action;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", BaseActivity.TOKEN);
		params.put("uid", BaseActivity.UID);
		// The server id, not the local rowId, identifies the audit to the server.
		params.put("audit_id", message.getServerId());
		params.put("pass", huoRen);
		params.put("client_info", RequestVo.getClientInfo());
		
		requestVo.requestDataMap = params;

		this.activity.requestAsync(requestVo, new JoinAuditCallback(this, message));
	}
	@Override
	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final DBSystemMessage message = messages.get(position);

		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.system_message_list_item, null);
			holder.actionButton = (Button) convertView.findViewById(R.id.item_button);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.item_content);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.icon);
			holder.statusView = (TextView) convertView.findViewById(R.id.item_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getResult must not be null here; "1" means handled, so the status shows and the button
		// hides, while any other value leaves the button visible.
		if (message.getResult().equals("1")) {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
		} else {
			holder.statusView.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		ImageLoadHelper.displayImage( FaceUrls.getFaceUrlInFolder(message.getUid(),
				"s"), holder.avatarView);
		if (TextUtils.equals(message.getSubType(), "join")) {
			holder.titleView.setText("申请入群");
			holder.subtitleView.setText(message.getText());
		} else if(TextUtils.equals(message.getSubType(), "be_manager")) {
			holder.titleView.setText("管理员通知");
			holder.subtitleView.setText(message.getText());
			holder.actionButton.setVisibility(View.GONE);
		} else if (TextUtils.equals(message.getType(), "circle_invite")
				|| TextUtils.equals(message.getSubType(), "circle_invite")) {
			holder.titleView.setText("邀请入群");
			holder.subtitleView.setText(message.getText());
		}
		// New listeners on each bind tie the recycled views to the message now at this position.
		holder.avatarView.setOnClickListener(new AvatarClickListener(this, message));
		holder.actionButton.setOnClickListener(new ActionClickListener2(this, message));
		return convertView;
	}
}
