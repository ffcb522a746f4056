/*
 * Lists group-sent messages; each row shows a friendly send time, the recipients text, and either
 * the message text or a local image. getView reuses rows through the ViewHolder kept in the view
 * tag and chooses the text or image view by the message type. Tapping the image opens a preview
 * screen for that single picture.
 */
package com.here.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.db.DBGroupSendChat;
import com.here.business.ui.haveveins.HaveveinShowPicturePreviewActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.widget.SmiliesTextView;

import java.util.ArrayList;
import java.util.List;

public class MessageQunfaAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list set here is replaced by the constructor's argument, which is held by
	 * reference.
	 */
	private List<DBGroupSendChat> msgList = new ArrayList<DBGroupSendChat>();
	

	public MessageQunfaAdapter(Context context, List<DBGroupSendChat> msgList) {
		this.context = context;
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
	    final DBGroupSendChat chat = msgList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_qunfa_item, null);
			holder = new ViewHolder();
			holder.tv_time_hint = (TextView)convertView.findViewById(R.id.tv_time_hint);
			holder.tv_qunfa_msg_receivers = (TextView)convertView.findViewById(R.id.tv_qunfa_msg_receivers);
			holder.tv_content = (com.here.business.widget.SmiliesTextView)convertView.findViewById(R.id.tv_content);
			holder.iv_image= (ImageView)convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The time value is turned into text by string concatenation before TimeUtil formats it.
		holder.tv_time_hint.setText(TimeUtil.getFriendlyTimeDe10(chat.getTime()+"", true));
		holder.tv_qunfa_msg_receivers.setText(chat.getGroupSendInfo());
		//点击图片进入预览
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is rebuilt on each bind and captures this row's message, so a
				// recycled row previews its own picture. The preview receives a one-element JSON
				// array holding the message data, opened at index 0 and marked as coming from
				// chat.
				Intent intent = new Intent(context,HaveveinShowPicturePreviewActivity.class);
				intent.putExtra("uid", chat.getUid());
				intent.putExtra("position", 0);
				List<String> picList = new ArrayList<String>();
		        picList.add(chat.getData());
				intent.putExtra("imgJsonArray", GsonUtils.toJson(picList));
				intent.putExtra("from_chat", true);
				context.startActivity(intent);
			}
		});
		
		// Only the "text" and "pic" types change visibility and content; TextUtils.equals is used,
		// so a null type matches neither.
		if(TextUtils.equals("text", chat.getType())){//text 文本消息
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.iv_image.setVisibility(View.GONE);
            holder.tv_content.setText(chat.getData());
		}else if(TextUtils.equals("pic", chat.getType())){
	        holder.tv_content.setVisibility(View.GONE);
            holder.iv_image.setVisibility(View.VISIBLE);
            // For pictures the data is a local file path, turned into a file URI for the
            // ImageView.
            String path = "file://"+chat.getData();
            holder.iv_image.setImageURI(Uri.parse(path));
        }
		
		return convertView;
	}

	static class ViewHolder {//群发列表Item
		//消息时间：
        TextView tv_time_hint;
        //消息内容
        SmiliesTextView tv_content;
        //消息接收人
        TextView tv_qunfa_msg_receivers;
        //当群发类型为图片时
        ImageView iv_image;
	}
	
	
}
