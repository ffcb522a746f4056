/*
 * A dialog that edits a circle's type and invite privilege. The constructor checks the radio
 * buttons from the current values. The save click reads them back and posts them to editcircle
 * through the activity's getDataFromServer; on success it tells the listener and closes. A failed
 * save keeps the dialog open and shows a toast.
 */
package com.here.business.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子管理: whether the circle is open (type "0") or private ("1"), and who may invite into it
 * (privilege "1" every member, "2" the creator and managers, "3" the creator only), saved through
 * editcircle; the listener hears the saved values.
 */
public class CircleManageDialog extends Dialog implements View.OnClickListener {

	public interface OnCircleManageListener {
		void onCircleManaged(String type, String privilege);
	}

	private final BaseActivity activity;
	private final String cid;
	private final OnCircleManageListener listener;
	private final RadioGroup typeGroup;
	private final RadioGroup privilegeGroup;

	public CircleManageDialog(BaseActivity activity, String type, String privilege, String cid,
			OnCircleManageListener listener) {
		super(activity, R.style.customDialog);
		this.activity = activity;
		this.cid = cid;
		this.listener = listener;
		setContentView(R.layout.advanced_circle_settings);
		typeGroup = (RadioGroup) findViewById(R.id.rg_circle_type);
		privilegeGroup = (RadioGroup) findViewById(R.id.rg_circle_privilege);
		// Any type other than "1", including null, shows as open.
		typeGroup.check("1".equals(type) ? R.id.rb_circle_type_private : R.id.rb_circle_type_open);
		// privilege "0" lets every member invite, as "1" does
		if ("3".equals(privilege)) {
			privilegeGroup.check(R.id.rb_circle_privilege_3);
		} else if ("2".equals(privilege)) {
			privilegeGroup.check(R.id.rb_circle_privilege_2);
		} else {
			// Null and any unknown value also fall to every member.
			privilegeGroup.check(R.id.rb_circle_privilege_1);
		}
		findViewById(R.id.btn_circle_manage_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This mapping is the reverse of the constructor's, so a privilege that arrived as "0" is
		// saved back as "1".
		final String type = typeGroup.getCheckedRadioButtonId() == R.id.rb_circle_type_private ? "1" : "0";
		int checked = privilegeGroup.getCheckedRadioButtonId();
		final String privilege = checked == R.id.rb_circle_privilege_3 ? "3"
				: checked == R.id.rb_circle_privilege_2 ? "2" : "1";
		RequestVo vo = new RequestVo();
		// context is assigned through the class, so it is shared by every RequestVo rather than
		// set on vo.
		RequestVo.context = activity;
		vo.requestUrl = "http://api.circles.example/api/editcircle";
		Map<String, Object> map = new HashMap<String, Object>();
		// The token and uid are read from BaseActivity's static fields at click time.
		map.put("apptoken", BaseActivity.TOKEN);
		map.put("uid", BaseActivity.UID);
		map.put("cid", cid);
		map.put("type", type);
		map.put("privilege", privilege);
		// sendtime is in milliseconds.
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		activity.getDataFromServer(vo, new BaseActivity.DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				// Success is judged by finding the text "success":1 in the raw response, not by
				// isSuccess; a null result counts as a failure.
				if (result != null && result.contains("\"success\":1")) {
					// type and privilege are final copies of what was sent, so the listener
					// receives the saved values.
					listener.onCircleManaged(type, privilege);
					dismiss();
				} else {
					Toast.makeText(activity, "修改失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
