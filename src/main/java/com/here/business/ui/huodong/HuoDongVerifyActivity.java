/*
 * Lists an event's sign-ups and lets the organiser approve the checked ones in a single request.
 * initView builds the adapter over the shared applies list and the event id tid. initData fetches
 * the sign-ups through EventJoinList and swaps them into the adapter. The header text toggles
 * check-all, and submit sends the checked ids through EventApplyAdmin, then marks the matching
 * rows approved locally. Every request is built by openapi, which puts the common six-value header
 * in front of the method's own arguments.
 */
package com.here.business.ui.huodong;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.adapter.HuodongVerifyAdapter;
import com.here.business.bean.HdVerifyEventApplyBean;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名审核: the sign-ups of the event "HuoDongVerifyActivity_TID" (EventJoinList); the pending ones
 * that are checked are approved together through EventApplyAdmin, a row's own button refuses it.
 */
public class HuoDongVerifyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Header text that doubles as the check-all toggle; its label flips between select-all and
	 * clear-all.
	 */
	public TextView _mMain_head_right_text;
	private HuodongVerifyAdapter adapter;
	/**
	 * Replaced wholesale by each EventJoinList answer. Approval results are written back into
	 * these same beans, so the adapter shows them without a refetch.
	 */
	private List<HdVerifyEventApplyBean> applies = new ArrayList<HdVerifyEventApplyBean>();
	private String tid;

	@Override
	protected void initView() {
		setContentView(R.layout.huodong_verify_activity);
		tid = getIntent().getStringExtra("HuoDongVerifyActivity_TID");
		_mMain_head_right_text = (TextView) findViewById(R.id.tv_main_head_right);
		_mMain_head_right_text.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		adapter = new HuodongVerifyAdapter(this, applies, tid);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
	}

	/**
	 * Params are the fixed header ("5.2", Constants.APP, the device IMEI, "android", the login
	 * token and uid) followed by args. For example, openapi("EventJoinList", tid, 100, 0) yields
	 * nine params, with tid at index 6.
	 */
	private RequestVo openapi(String method, Object... args) {
		Object[] params = new Object[6 + args.length];
		Object[] head = { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
				appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid() };
		System.arraycopy(head, 0, params, 0, 6);
		System.arraycopy(args, 0, params, 6, args.length);
		RequestVo vo = new RequestVo();
		// RequestVo.context is static, so this assignment applies to every request, not only this
		// one.
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod(method);
		factory.setParams(params);
		vo.requestJsonFactory = factory;
		return vo;
	}

	@Override
	protected void initData() {
		// Requests 100 sign-ups from offset 0; this screen has no paging beyond that first
		// request.
		getDataFromServer(openapi("EventJoinList", tid, 100, 0), new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				try {
					// The "data" string of checkResult's output is parsed by Gson into the bean
					// list. Any exception, including a malformed reply, shows the error toast and
					// leaves the previous list in place.
					String data = JSONUtils.getString(BaseParser.checkResult(result), "data", "");
					List<HdVerifyEventApplyBean> list = GsonUtils.fromJson(data,
							new TypeToken<List<HdVerifyEventApplyBean>>() {
							});
					// When the parse gives null, the adapter keeps what it already had.
					if (list != null) {
						applies = list;
						adapter.setData(applies);
					}
				} catch (Exception e) {
					UIHelper.ToastMessage(context, R.string.havevein_comments_sub_error);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_main_head_right:
			// The toggle reads its state from the adapter: if everything is checked, this clears
			// all; the label then offers the opposite action.
			boolean all = !adapter.isCheckAll();
			adapter.checkAll(all);
			_mMain_head_right_text.setText(all ? R.string.pub_emptyall : R.string.pub_selall);
			break;
		case R.id.btn_submit:
			// getData returns the checked application ids, not the beans. When none are checked,
			// nothing is sent and no dialog appears.
			final List<String> ids = adapter.getData();
			if (ids.isEmpty()) {
				return;
			}
			startProgressDialog();
			// The ids go as one JSON array string with state "1". The single-application screen
			// calls the same method with "-1" to refuse.
			getDataFromServer(openapi("EventApplyAdmin", tid, GsonUtils.toJson(ids), "1"), new DataCallback<String>() {
				@Override
				public void processData(String result, boolean isSuccess) {
					stopProgressDialog();
					// Success is judged by the literal substring "result":true in the raw reply.
					// Anything else, including an empty reply, closes the dialog and shows the
					// failure toast.
					if (!TextUtils.isEmpty(result) && result.contains("\"result\":true")) {
						// Every bean whose id was sent gets is_apply 1, the approved state, so the
						// list reflects the change without another EventJoinList call.
						for (HdVerifyEventApplyBean apply : applies) {
							if (ids.contains(apply.id)) {
								apply.is_apply = 1;
							}
						}
						adapter.setData(applies);
					} else {
						UIHelper.ToastMessage(context, R.string.operating_del_failed);
					}
				}
			});
			break;
		}
	}
}
