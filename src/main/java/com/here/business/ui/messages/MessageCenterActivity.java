/*
 * A list of circle-related system messages for this device, loaded from the local database and
 * shown through SystemMessageAdapter in a SwipeMenuListView. initData finds the views and installs
 * the swipe menu and its click listener, while initListener opens the database and fills the list,
 * so it depends on initData having run first. Swiping offers one delete item that leads to
 * removeMessage.
 */
package com.here.business.ui.messages;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.SystemMessageAdapter;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.common.CpuThreadPool;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityViewHelper;
import com.here.business.utils.DensityUtils;
import com.here.business.widget.swipemenulistview.SwipeMenu;
import com.here.business.widget.swipemenulistview.SwipeMenuItem;
import com.here.business.widget.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class MessageCenterActivity extends BaseActivity implements
		View.OnClickListener {
	
	private SwipeMenuListView listView;
	private final String tag = "MessageCenterActivity";
	private List<DBSystemMessage> messages;
	private SystemMessageAdapter adapter;
	private TextView emptyView;
	FinalDb db;

	/**
	 * 移除消息
	 * 
	 * @param position
	 */
	void removeMessage(int position) {
		// The message is captured before removal so the background task can delete the row after
		// the list no longer holds it.
		final DBSystemMessage msg = messages.get(position);
		messages.remove(position);
		// The list updates at once, while the database delete runs later on the CPU pool.
		adapter.notifyDataSetChanged();
		// 在后台删除
		CpuThreadPool.getInstance().execute(
				new SystemMessageDeleteTask(this, msg));
	}

	void createSwipeMenu(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(context.getApplicationContext());
		openItem.setBackground(R.drawable.demao_swipe_menu_item);
		// One delete item, 66 dp wide, with a 32 sp title in opaque white.
		openItem.setWidth(DensityUtils.dip2px(context, 66));
		openItem.setTitle(R.string.text_delete);
		openItem.setTitleSize(DensityUtils.sp2px(context, 32));
		openItem.setTitleColor(0xffffffff);
		menu.addMenuItem(openItem);
	}

	@Override
	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_center);
		ActivityViewHelper.showTip(MessageCenterActivity.this, R.string.text_message_center);
		
		findViewById(R.id.backLayout_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.backLayout_layout).setOnClickListener(new MessageCenterBackListener(this));
	}

	@Override
	protected void initData() {
		this.listView = (SwipeMenuListView) findViewById(R.id.swipe_listView_infor);
		this.emptyView = (TextView) findViewById(R.id.textview_empty);
		listView.setMenuCreator(new MessageCenterSwipeCreateListener(this));
		listView.setOnMenuItemClickListener(new MessageCenterSwipeItemListener(this));
	}

	@Override
	protected void initListener() {
		db =new FinalDb(this, "demaiTwo.db");
		// Selects only join, be_manager and circle_invite subtypes or circle_invite type for this
		// device's owner id, newest first.
		String sql="SELECT * FROM T_SYSTEMMESSAGES WHERE (subtype='join' or subtype='be_manager' or subtype='circle_invite' or type='circle_invite') and  ownerId='"+deviceId+"' ORDER BY time DESC";
		messages =db.findAllByQuery(DBSystemMessage.class, sql, "T_SYSTEMMESSAGES");
		// With no rows the empty view is shown and no adapter is created, so removeMessage has
		// nothing to act on.
		if (messages == null
				|| messages.size() <= 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			adapter=new SystemMessageAdapter(this, messages, db, this);
			listView.setAdapter(adapter);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
