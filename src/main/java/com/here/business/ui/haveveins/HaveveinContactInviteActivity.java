/*
 * Lists the phone contacts stored locally for this device in HaveveinContactInviteAdapter, read
 * once from the T_CONTACTSFRIENDS table when the screen opens. The only click handled is the back
 * button, which closes the screen.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.HaveveinContactInviteAdapter;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;

import java.util.List;

/**
 * 通讯录好友: the user's phone contacts; one with an account can be followed, one without gets
 * the invite by SMS.
 */
public class HaveveinContactInviteActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_contact_invite_friends);
		((TextView) findViewById(R.id.title)).setText(R.string.invite_attention_title);
		findViewById(R.id.btn_left).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Only rows whose ownerId matches this activity's deviceId are read, and the list is not
		// reloaded while the screen stays open.
		List<DBMobileListinfo> contacts = new FinalDb(this, "demaiThree.db").findByWhere("ownerId", deviceId,
				DBMobileListinfo.class, "T_CONTACTSFRIENDS", "name");
		((ListView) findViewById(R.id.havevein_contact_invite_lv_list))
				.setAdapter(new HaveveinContactInviteAdapter(this, contacts));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so every click here closes the screen.
		finish();
	}
}
