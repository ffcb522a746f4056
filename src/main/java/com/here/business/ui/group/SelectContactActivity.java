/*
 * Lets the user pick contacts from a paged, searchable grid, then acts on the picks according to
 * the "type" extra: 1 sets group managers, 2 removes members, 3 invites friends and 4 starts a
 * group chat from preset uids. Picks live in three places that must stay in step: the ordered
 * selectedIds list shown as an avatar strip, the selectedMap lookup, and each grid item's checked
 * flag. Confirm turns the picks into ints and sends the matching request, and its callback closes
 * the screen on success.
 */
package com.here.business.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.adapter.CheckableItem;
import com.here.business.adapter.SelectContactAdapter;
import com.here.business.adapter.SelectContactAdapter.STYPE;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBFriendship;
import com.here.business.wrapper.CircleDetailList;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.StringUtils;
import com.here.business.widget.HorizontalListView;
import com.here.business.widget.XGridView;
import com.here.business.widget.XListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 选择联系人
 */
public class SelectContactActivity extends BaseActivity implements OnClickListener, OnItemClickListener,XListViewListener {
	/**
	 * Read from the "type" extra and defaults to 1. It picks the adapter style, the data source,
	 * which items are enabled and which request confirm sends.
	 */
	private int mode; // 1:SMNG
	/**
	 * In mode 1, counts the members bound in the latest batch whose role isn't 2. setManagers adds
	 * this count to the new picks to enforce its cap.
	 */
	public int managerCount = 0;// 标识已存在的管理员数量

	private RelativeLayout cancelLayout;
	private TextView countView;
	/* 群名称/操作名称 */
	private String title;
	/**
	 * Uids passed in for mode 4. They start out selected, and if they are missing, mode 4 closes
	 * with an error toast.
	 */
	private String[] preUids;
	private TextView titleView;
	private TextView confirmView;
	private XGridView contactGrid;
	EditText searchEdit;
	private SelectContactAdapter adapter;
	private ContactAvatarAdapter selectedAdapter;
	private int groupId; // 群ID
	private boolean hasFaceToFace; // 是否显示面对面入口
	String keyword = "";

	/* 初始化的数据集 */
	private List<CheckableItem> contacts = new ArrayList<CheckableItem>();
	/* 已经选中的数据集 */
	private List<String> selectedIds = new ArrayList<String>();
	/* 选中的 以ID为键的Map */
	private Map<String, Boolean> selectedMap = new HashMap<String, Boolean>();
	/* 已经存在的 以ID为键的Map */
	private Map<String, Boolean> existingMap = new HashMap<String, Boolean>();
	
	private HorizontalListView selectedList;
	private List<CircleDetail> members = new ArrayList<CircleDetail>();
	/**
	 * Also holds the paging offset selectedIndex, which loadContacts resets to 0 and onLoadMore
	 * advances by 20.
	 */
	private InfoMethod contactLoader = new InfoMethod();

	@Override
	protected void initView() {
		setContentView(R.layout.select_contact_fragment);
		Intent intent = getIntent();
		if (intent != null) {
			mode = intent.getIntExtra("type", 1);
			groupId = intent.getIntExtra("cid", -1);
			title = intent.getStringExtra("title");
			preUids = getIntent().getStringArrayExtra("uids");
			hasFaceToFace = getIntent().getBooleanExtra("UI_HAS_FACE_TO_FACE", false);
		}
		
	}

	
	@Override
	protected void initData() {
		// Modes 1 to 4 each get a default title when the intent gave none. Any other mode uses the
		// ADD adapter style and keeps whatever title was passed.
		switch(mode){
		case 1:
			if (StringUtils.isEmpty(title)) {
				title = "设置管理员";
			}
			adapter = new SelectContactAdapter(context,contacts,STYPE.SETM);
			break;
		case 2:
			if (StringUtils.isEmpty(title)) {
				title = "移除联系人";
			}
			adapter = new SelectContactAdapter(context,contacts,STYPE.DEL);
			break;
		case 3:
			if (StringUtils.isEmpty(title)) {
				title = "选择联系人";
			}
			adapter = new SelectContactAdapter(context,contacts,STYPE.ADD);
			break;
		case 4:
			adapter = new SelectContactAdapter(context,contacts,STYPE.ADD);
			if (StringUtils.isEmpty(title)) {
				title = "发起群聊";
			}
			break;
		default:
			adapter = new SelectContactAdapter(context,contacts,STYPE.ADD);
			break;
		}
		cancelLayout = (RelativeLayout)findViewById(R.id.directive_back);
		cancelLayout.setOnClickListener(this);
		Button backBtn = (Button)findViewById(R.id.directive_right);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setText(R.string.back);
		backBtn.setCompoundDrawables(null, null, null, null);
		titleView = (TextView)findViewById(R.id.directive_title);
		titleView.setText(title);
		confirmView = (TextView)findViewById(R.id.directive_logo);
		confirmView.setVisibility(View.VISIBLE);
		confirmView.setOnClickListener(this);
		confirmView.setText("确定");
		confirmView.setTextColor(getResources().getColor(R.color.black));
		
		selectedList = (HorizontalListView) findViewById(R.id.select_contact_selcted_list);
		// The strip shows the entries of selectedIds. Clicks on it go to onItemClick, which
		// removes the tapped pick.
		selectedAdapter = new ContactAvatarAdapter(this, context, selectedIds);
		selectedList.setAdapter(selectedAdapter);
		selectedList.setOnItemClickListener(this);
		
		RelativeLayout addFace =(RelativeLayout) findViewById(R.id.select_contact_add_face);
		if (hasFaceToFace ) {
			addFace.setVisibility(View.VISIBLE);
			addFace.setOnClickListener(this);
		}else{
			addFace.setVisibility(View.GONE);
		}
		countView = (TextView)findViewById(R.id.selected_count);
		searchEdit = (EditText)findViewById(R.id.modify_edit);
		searchEdit.setOnEditorActionListener(new ContactSearchListener(this));
		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
		contactGrid = (XGridView)findViewById(R.id.select_contact_grid);
		contactGrid.setXListViewListener(this);
		contactGrid.setAdapter(adapter);
		contactGrid.setOnItemClickListener(this);
	}

	@Override
	protected void initListener() {
		showCancelableProgressDialog();
		// Mode 4 seeds the selection from preUids and loads the first page of friends at once.
		// Every other mode only asks contactLoader to load the group's members, and the grid is
		// filled when a CircleDetailList event with refresh set reaches onEventMainThread.
		switch(mode){
		case 4:
			if (preUids != null) {
				for (int i = 0; i < preUids.length; i++) {
					selectedIds.add(preUids[i]);
					selectedMap.put(preUids[i], true);
				}
				loadContacts(false);
			} else {
				Toast.makeText(this, "参数错误!", Toast.LENGTH_SHORT).show();
				finish();
			}
			if (selectedIds != null) {
				countView.setText(String.valueOf(selectedIds.size()));
			}
			break;
		default:
			contactLoader.loadCircleMembers(this, String.valueOf(groupId));
			break;
		}
	}

	private CheckableItem findContact(String uid, List<CheckableItem> contacts) {
		for (CheckableItem item : contacts) {
			// Matches uids ignoring case and returns the first hit. It returns null when the uid
			// isn't on any loaded page.
			if (uid.equalsIgnoreCase(item.value)) {
				return item;
			}
		}
		return null;
	}

	private void selectContact(CheckableItem item,int index) {
		// A uid already in selectedMap is ignored, so tapping twice never adds a duplicate to the
		// strip. After adding, the strip scrolls to its last, newest avatar.
		if (selectedMap.get(String.valueOf(item.value)) == null) {
			selectedIds.add(item.value);
			selectedMap.put(item.value, true);
			item.checked = true;
			countView.setText(String.valueOf(selectedIds.size()));
			selectedList.setSelection(selectedIds.size() - 1);
			selectedAdapter.notifyDataSetChanged();
			adapter.notifyDataSetChanged();
		}
	}

	static void access$5700(SelectContactActivity activity, boolean isLoadMore) {
		activity.loadContacts(isLoadMore);
	}

	/**
	 * 加载联系人 1.搜索时清空重新加载 2.分页加载
	 * 
	 * @param isLoadMore
	 */
	void loadContacts(boolean isLoadMore) {
		// A fresh load (a search or the first page) restarts at offset 0 and drops the old items.
		// A load-more appends the next page to contacts instead.
		if (!isLoadMore) {
			contactLoader.selectedIndex = 0;
			contacts.clear();
		}
		switch(mode){
		case 3:
		case 4:
			members = new ArrayList<CircleDetail>();
			// Fetches up to 20 friends matching keyword from the current offset. Each one is
			// mapped to a CircleDetail carrying only uid and nickname, so bindContacts can treat
			// friends and members alike.
			for (DBFriendship friend : contactLoader.searchFriends(context, deviceId, contactLoader.selectedIndex, 20, keyword)) {
				CircleDetail detail = new CircleDetail();
				detail.uid = friend.getUid();
				detail.nickname = friend.getName();
				members.add(detail);
			}
			bindContacts(isLoadMore);
			dismissProgressDialog();
			break;
		default:
			// Member queries pass the offset and keyword but no page size, so the size is up to
			// queryCircleMembers.
			members = contactLoader.queryCircleMembers(this,String.valueOf(groupId), contactLoader.selectedIndex, keyword);
			bindContacts(isLoadMore);
			dismissProgressDialog();
			break;
		}
	}

	private void bindContacts(boolean isLoadMore) {
		if (members != null && members.size() > 0) {
			// Reset on every call, so after a load-more it counts only the newest batch.
			managerCount = 0;
			for (int i = 0; i < members.size(); i++) {
				CircleDetail detail = members.get(i);
				CheckableItem item = new CheckableItem();
				item.value = detail.uid;
				item.label = detail.nickname;
				switch(mode){
				case 1:
					// In manager mode only role 2 members can be picked. Every other role is
					// disabled and counted toward managerCount.
					if (detail.role == 2) {
						item.enabled = true;
					} else {
						item.enabled = false;
						managerCount++;
					}
					break;
				case 2:
					// Delete mode enables roles 1 and 2, and other roles leave enabled as the new
					// item has it.
					if(detail.role == 2 || detail.role == 1){
						item.enabled = true;
					}
					break;
				case 3:
					// Invite mode disables anyone already recorded in existingMap by
					// onEventMainThread.
					item.enabled = existingMap.get(item.value) == null;
					break;
				default:
					break;
				
				}
				// Restores the check mark for items picked before a search or on an earlier page.
				// For example, a preset mode-4 uid shows as checked when its friend row loads.
				item.checked = selectedMap.get(item.value) != null;
				contacts.add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Posts the picked uids as a create-group request, and an empty array sends nothing.
	 * CreateGroupCallback opens the new chat on success.
	 */
	private void createGroup(int[] uids){
		if (uids != null && uids.length > 0) {
			showCancelableProgressDialog();
			RequestVo requestVo = new RequestVo();
			RequestVo.activity = this;
			requestVo.url = "http://api.app.example/createcircle";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("apptoken",deviceName);
			params.put("uid", deviceId);
			params.put("client_info", RequestVo.getClientInfo());
			params.put("uids", uids);
			requestVo.params = params;
			requestAsync(requestVo, new CreateGroupCallback(this));
		}
		
	}

	/**
	 * Parsed from the create-group reply by CreateGroupCallback. cid arrives as a string and is
	 * converted with StringUtils.RepToInt before it is passed on.
	 */
	public static class CreateGroupResult implements Serializable {
		public int success;
		public String cid;
		public String name;
	}

	/**
	 * 发送邀请
	 * @param uids
	 */
	private void inviteMembers(int[] uids) {
		if (uids != null && uids.length > 0) {
			showCancelableProgressDialog();
			RequestVo requestVo = new RequestVo();
			RequestVo.activity = this;
			requestVo.url = "http://api.app.example/circleinvite";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("apptoken",deviceName);
			params.put("uid", deviceId);
			params.put("client_info", RequestVo.getClientInfo());
			params.put("gid", groupId);
			params.put("uids", uids);
			requestVo.params = params;
			requestAsync(requestVo, new InviteCallback(this));
		}
	}
	
	/**
	 * 去掉选中的联系人
	 * @param uid
	 */
	public void removeSelected(String uid) {
		selectedIds.remove(uid);
		selectedMap.remove(uid);
		CheckableItem checkableItem = findContact(uid, contacts);
		if (checkableItem != null) {
			checkableItem.checked = false;
		}
		countView.setText(String.valueOf(selectedIds.size()));
		selectedAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置管理员
	 * @param uids
	 */
	public void setManagers(int[] uids) {
		if (uids != null && uids.length > 0) {
			// The request goes out only while existing managers plus new picks total 8 or fewer.
			// With 6 already counted, picking 2 sends it and picking 3 shows the toast.
			if(managerCount + uids.length > 8){
				Toast.makeText(this, "最大只能选择9位管理员。", Toast.LENGTH_SHORT).show();
			}else{
				showCancelableProgressDialog();
				RequestVo requestVo = new RequestVo();
				RequestVo.activity = this;
				requestVo.url = "http://api.app.example/setmanager";
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("apptoken",deviceName);
				params.put("uid", deviceId);
				params.put("sendtime", System.currentTimeMillis());
				params.put("client_info", RequestVo.getClientInfo());
				params.put("gid", groupId);
				params.put("type", 1);
				params.put("uids", uids);
				requestVo.params = params;
				requestAsync(requestVo, new SetManagerCallback(this));
			}
			
		}
	}
	
	/**
	 * 删除群成员
	 * @param uids
	 */
	public void deleteMembers(int[] uids) {
		if (uids != null && uids.length > 0) {
			showCancelableProgressDialog();
			RequestVo requestVo = new RequestVo();
			RequestVo.activity = this;
			requestVo.url = "http://api.app.example/delgroupmember";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("apptoken",deviceName);
			params.put("uid", deviceId);
			params.put("sendtime", System.currentTimeMillis());
			params.put("client_info", RequestVo.getClientInfo());
			params.put("gid", groupId);
			params.put("uids", uids);
			requestVo.params = params;
			requestAsync(requestVo, new DeleteMemberCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directive_back:
			finish();
			break;
		case R.id.directive_logo:
			// Picks are stored as strings but the requests take ints, so every uid must be a
			// decimal number or parseInt throws.
			int[] selected = new int[selectedIds.size()];
			for (int i = 0; i < selectedIds.size(); i++) {
				selected[i] = Integer.parseInt(selectedIds.get(i));
			}
			switch(mode){
			case 1:
				setManagers(selected);
				break;
			case 2:
				deleteMembers(selected);
				break;
			case 3:
				inviteMembers(selected);
				break;
			case 4:
				createGroup(selected);
				break;
			default:
				finish();
				break;
			}
			break;
		case R.id.select_contact_add_face:
			ActivityLauncher.startGroupFaceCreate(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy ties event delivery to this activity's
		// lifetime, so no event reaches it after it is destroyed.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void onEventMainThread(CircleDetailList event) {
		// Rebuilds the set of current group members from scratch on every event.
		existingMap.clear();
		for (int i = 0; i < event.circleDetails.size(); i++) {
			existingMap.put(event.circleDetails.get(i).uid, true);
		}
		// Only a refresh event reloads the first page. Other events just update existingMap for
		// later binding.
		if (event.refresh) {// 第一页
			loadContacts(false);
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Advances the offset by the page size of 20 before appending. For example, the third load
		// in a row asks from offset 40.
		contactLoader.selectedIndex = contactLoader.selectedIndex + 20;
		loadContacts(true);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on the avatar strip always remove that pick. Grid taps toggle only enabled items
		// and are ignored otherwise.
		if (parent instanceof HorizontalListView) {
			removeSelected(selectedAdapter.getItem(position));
		} else {
			CheckableItem contact = adapter.getContact(position);
			if (contact.enabled) {
				if (contact.checked) {
					removeSelected(contact.value);
				} else {
					selectContact(contact, position);
				}
			}
		}
		
	}
}
