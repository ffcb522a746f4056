/*
 * Offers three fixed share targets in a simple list and acts on the position tapped. The last row
 * opens the SMS app with prepared text, and the first two share a webpage through WXShareHelper.
 * The array order is tied to the position arithmetic below, so reordering it changes which share
 * text and target each row uses.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.common.UIHelper;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.PlatformShareHandleUtil;

/**
 * 平台邀请好友: the invite text goes to a WeChat chat, the WeChat moments or an SMS.
 */
public class HaveveinInvitePlatformFriendsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final String INVITE_URL = "http://www.app.example/";

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_list_activity);
		((TextView) findViewById(R.id.title)).setText(R.string.invite_attention_title);
		findViewById(R.id.btn_left).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { "微信好友", "微信朋友圈", "短信" }));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The SMS row uses share info 4 and needs no WeChat check. The smsto URI has no recipient,
		// so the user picks one in the SMS app.
		if (position == 2) {
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", PlatformShareHandleUtil.getPlatformShareInfo(4));
			startActivity(sms);
			return;
		}
		// This check runs only for the two WeChat rows; without the app installed a toast is shown
		// and nothing is shared.
		if (!WXShareHelper.getApi(this).isWXAppInstalled()) {
			UIHelper.ToastMessage(context, R.string.havevein_send_invite_wx_cf_no_install);
			return;
		}
		// The share info index is position + 1: row 0 uses 1 and row 1 uses 2. Row 1 passes true
		// to shareWebpage, row 0 passes false.
		String text = PlatformShareHandleUtil.getPlatformShareInfo(position + 1);
		WXShareHelper.shareWebpage(this, position == 1, INVITE_URL, getString(R.string.invite_attention_title),
				text, null, null);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
