/*
 * Shows the picture messages of one single or group chat in a grid and opens a preview at the
 * tapped picture. initView opens the database and reads otherId and type from the intent. In
 * initListener, buildQuery picks the chat table and all 'pic' rows are then loaded into chats.
 * onItemClick turns those rows into a URL list on the first tap and passes it with the position to
 * the preview activity.
 */
package com.here.business.ui.messages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.db.DBChat;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.haveveins.HaveveinShowPicturePreviewActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天中的图片列表
 */
public class ChatImagesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ChatImagesAdapter adapter = null;
	List<DBChat> chats = new ArrayList<DBChat>();
	GridView gridView;
	public FinalDb database;

	/**
	 * Stays -1 when the intent has no otherId.
	 */
	private int otherId = -1;
	private String tableName = "";
	private String querySql = "";
	/**
	 * With a type other than 1 or 2, buildQuery leaves tableName empty.
	 */
	private int type;// 1. 单聊 2 群聊

	@Override
	protected void initView() {
		setContentView(R.layout.message_single_group_chat_images);
		database = new FinalDb(this, "demaiOne.db");
		Intent intent = getIntent();
		if (intent != null) {
			otherId = intent.getIntExtra("otherId", -1);
			type = intent.getIntExtra("type", 1);
		}
	}
	
	private void buildImageUrls() {
		// The list is built only once, on the first tap, from chats as initListener loaded them;
		// later taps reuse it.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
			for (DBChat chat : chats) {
				if (chat.getData().startsWith("http")) {
					imageUrls.add(chat.getData());
				}else {
					imageUrls.add("file://" + chat.getData());
				}
			}
		}
	}
	
	public void buildQuery() {
		switch (type) {
		case 1:
			tableName = StringUtils.getSingleChatTable(deviceId, otherId+"");break;
		case 2:
			tableName = StringUtils.getGroupChatTable(deviceId, otherId+"");break;
		}
		// The query has no paging or ordering clause, so every pic row is loaded in the table's
		// order.
		querySql = "SELECT * FROM " + tableName+" WHERE "+" type='pic'";
	}
	
	@Override
	protected void initData() {
		findViewById(R.id.topbackLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.topbackLayout).setOnClickListener(this);
		((TextView) findViewById(R.id.bk_message_titlebar_subtxt)).setText("聊天图片");
		adapter = new ChatImagesAdapter(this, this, chats);
		gridView = (GridView) this.findViewById(R.id.grid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void initListener() {
		buildQuery();
		List<DBChat> buffer = database.findAllByQuery(DBChat.class, querySql, tableName);
		// A null result leaves chats empty, which shows the empty view below.
		if (buffer != null) {
			chats.addAll(buffer);
		}
		// Called after chats changes so the grid redraws with the loaded rows.
		adapter.notifyDataSetChanged();
		if (chats.isEmpty()) {
			this.findViewById(R.id.chat_images_empty).setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}else {
			this.findViewById(R.id.chat_images_empty).setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbackLayout:
			finish();break;
		}
	}

	List<String> imageUrls = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		buildImageUrls();
		// The position is valid as an index into imageUrls because both the grid and the list
		// follow chats' order.
		context.startActivity(new Intent(context,HaveveinShowPicturePreviewActivity.class).putExtra("imgJsonArray",JsonUtils.toJson(imageUrls)).putExtra("position",position).putExtra("from_chat", true).putExtra("uid", otherId));
	}
}
