/*
 * Shows one application and lets a pending one be approved or refused. The application arrives as
 * a serialized bean, together with its event id. showState derives the status text and the button
 * visibility from apply.is_apply. onClick sends EventApplyAdmin for this application alone; on
 * success it writes the new state into the bean and redraws through showState.
 */
package com.here.business.ui.huodong;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.HdVerifyEventApplyBean;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;

import java.util.Collections;

/**
 * 一个报名申请: who applied and when; a pending application is approved or refused here through
 * EventApplyAdmin.
 */
public class HuodongApplySingleInfoAcitivity extends BaseActivity implements View.OnClickListener {

	private HdVerifyEventApplyBean apply;
	private String tid;

	@Override
	protected void initView() {
		setContentView(R.layout.huodong_apply_single_info);
		tid = getIntent().getStringExtra("HuodongApplySingleInfoAcitivity_TID");
		// Both extras are required: a missing bean fails on the next line at apply.name.
		apply = (HdVerifyEventApplyBean) getIntent().getSerializableExtra("HuodongApplySingleInfoAcitivity_BEAN");
		((TextView) findViewById(R.id.title)).setText(apply.name);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		showState();
	}

	private void showState() {
		// The text treats 1 as approved, -1 as refused and any other value as pending, but the
		// buttons show only for exactly 0. For example, is_apply 0 shows the time, two spaces, the
		// pending label and both buttons.
		String state = apply.is_apply == 1 ? "已通过" : apply.is_apply == -1 ? "已拒绝" : "待审核";
		((TextView) findViewById(R.id.tv_tips)).setText((apply.time == null ? "" : apply.time) + "  " + state);
		int buttons = apply.is_apply == 0 ? View.VISIBLE : View.GONE;
		findViewById(R.id.btn_submit).setVisibility(buttons);
		findViewById(R.id.btn_delete).setVisibility(buttons);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		// Any click other than back is either submit (approve, 1) or delete (refuse, -1). The
		// state is final so the callback can store it.
		final int state = v.getId() == R.id.btn_submit ? 1 : -1;
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("EventApplyAdmin");
		// Same nine-value layout as the list screen: six header values, then tid, the single id
		// wrapped as a one-element JSON array, and the state as a string.
		factory.setParams(new Object[] { "5.2", Constants.ZAPP, getDeviceInfo().mIMEI, "android",
				appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), tid,
				GsonUtils.toJson(Collections.singletonList(apply.id)), String.valueOf(state) });
		vo.requestJsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				// On success the bean takes the sent state, and showState hides both buttons, so a
				// decided application offers no further action here.
				if (!TextUtils.isEmpty(result) && result.contains("\"result\":true")) {
					apply.is_apply = state;
					showState();
				} else {
					UIHelper.ToastMessage(context, R.string.operating_del_failed);
				}
			}
		});
	}
}
