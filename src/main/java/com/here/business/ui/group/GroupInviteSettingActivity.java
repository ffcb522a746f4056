package com.here.business.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Option picker with two modes, chosen by the type extra. Type 0 sets who may invite members and
 * saves the choice to the server; type 1 picks public or private and hands the choice back to the
 * caller. privilege holds the selected option id: it starts from the intent, changes on each row
 * tap, and is what saveSettings sends or what setResult returns. initData fills options through
 * one of the add methods before the adapter is created.
 */
public class GroupInviteSettingActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private MyListView listView;
	private List<InviteSettingItem> options = new ArrayList<InviteSettingItem>();
	private InviteSettingAdapter optionAdapter;
	private int groupId;
	private int type;
	private int groupType;

	/**
	 * Ids 1 to 3 are the privilege values sent for each invite rule.
	 */
	private void addMemberOptions() {
		options.add(new InviteSettingItem(this, "群成员可邀请", 1));
		options.add(new InviteSettingItem(this, "仅限创建人和管理员邀请", 2));
		options.add(new InviteSettingItem(this, "只有创建者可邀请加入", 3));
	}

	private void addPrivacyOptions() {
		// Visibility ids are 0 and 1, so privilege 0 is a valid choice here, unlike in invite
		// mode.
		options.add(new InviteSettingItem(this, "公开", 0));
		options.add(new InviteSettingItem(this, "私密", 1));
	}

	int privilege = 0;

	/**
	 * Sends the gid and the selected privilege to editgroup; InviteSettingCallback receives the
	 * reply.
	 */
	public void saveSettings() {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this;
		requestVo.url = "http://api.backend.example/editgroup";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("gid", groupId);
		params.put("client_info", RequestVo.getClientInfo());
		params.put("privilege", privilege);
		requestVo.params = params;
		showCancelableProgressDialog();
		requestAsync(requestVo, new InviteSettingCallback(
				GroupInviteSettingActivity.this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_group_member_invite_list);
		Intent intent = getIntent();
		if (intent != null) {
			groupId = intent.getIntExtra("gid", 0);
			type = intent.getIntExtra("type", 0);
			groupType = intent.getIntExtra("grouptype", 0);
			// Defaults to 0 when the extra is absent.
			privilege = intent.getIntExtra("privilege", 0);
			// Invite settings have no option 0, so fall back to the first one
			if (type == 0 && privilege == 0) {
				privilege = 1;
			}
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.custom_title_back).setVisibility(View.VISIBLE);
		findViewById(R.id.custom_title_save).setVisibility(View.VISIBLE);
		findViewById(R.id.custom_title_back).setOnClickListener(this);
		findViewById(R.id.custom_title_save).setOnClickListener(this);
		listView = ((MyListView) findViewById(R.id.invite_member_listview));
		((TextView) findViewById(R.id.custom_title_save))
				.setTextColor(getResources().getColor(R.color.text_blue));
		// A type other than 0 or 1 leaves options empty and the title unset.
		switch (type) {
		case 0:
			((TextView) findViewById(R.id.tv_title)).setText("群成员邀请设置");
			((TextView) findViewById(R.id.custom_title_save)).setText("保存");
			addMemberOptions();
			break;
		case 1:
			((TextView) findViewById(R.id.tv_title)).setText("谁可以看");
			((TextView) findViewById(R.id.custom_title_save)).setText("完成");
			addPrivacyOptions();
			break;
		}
		optionAdapter = new InviteSettingAdapter(this, context, options);
		listView.setAdapter(optionAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_title_back:
			finish();
			break;
		case R.id.custom_title_save:
			// Invite mode saves to the server. Visibility mode returns privilege in the launching
			// intent with RESULT_OK and closes, so choosing 私密 returns privilege 1.
			switch (type) {
			case 0:
				saveSettings();
				break;
			case 1:
				setResult(RESULT_OK, getIntent().putExtra("privilege",
						privilege));
				finish();
				break;
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id is read from the tapped item rather than taken from the position, which keeps the
		// value right in invite mode, where row 0 has id 1.
		privilege = optionAdapter.getItemAt(position).id;
		// Redraws the rows after the selection changes.
		optionAdapter.notifyDataSetChanged();
	}
}
