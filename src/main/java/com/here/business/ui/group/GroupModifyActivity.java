/*
 * Single-field editor screen whose behaviour is chosen by the "type" intent extra: 1 edits the
 * group name (20 chars), 2 the description (500), 3 writes a report (100), 4 inserts text (2000)
 * and 5 enters a location (50). initView reads type, cid and content from the intent, and initData
 * then sets the title, action label, length filter and remaining-count hint for that type. On the
 * action button, types 1 and 2 send an edit request, type 3 sends a report, and types 4 and 5 hand
 * the text back to the caller as a "content" result.
 */
package com.here.business.ui.group;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

public class GroupModifyActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Defaults to 1 (group name) when there is no intent. The same value picks both the screen
	 * setup in initData and the submit path in onClick.
	 */
	int type = 1;
	EditText inputEdit;
	private int groupId;
	TextView countView;
	String content;
	
	/**
	 * 更新剩余字数
	 * @param s 输入的文本
	 * @param totalCount 最大限制
	 * @param inputView 输入框
	 * @param countView 剩余字数显示
	 */
	public static void updateCountHint(CharSequence s, int totalCount, EditText inputView, TextView countView) {
		// Example: with a limit of 20, 7 characters show 13. Null or empty text shows the full 20,
		// and text longer than the limit shows 0 rather than a negative number.
		if(TextUtils.isEmpty(s)) {
			countView.setText(String.valueOf(totalCount));
		} else if(s.length() > totalCount){
			// 达到最大限制
			countView.setText("0");
		} else {
			int leftCount = totalCount - s.length();
			countView.setText(String.valueOf(leftCount));
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.group_modify_activity);
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("type", 1);
			// A missing cid leaves groupId at -1, and that value is sent unchanged in both the
			// edit and the report requests.
			groupId = intent.getIntExtra("cid", -1);
			content = intent.getStringExtra("content");
		}
	}

	@Override
	protected void initData() {
		Button rightBtn = (Button) findViewById(R.id.directive_right);
		rightBtn.setText(getResources().getString(R.string.back));
		rightBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.directive_logo).setVisibility(View.VISIBLE);
		findViewById(R.id.directive_right).setOnClickListener(this);
		findViewById(R.id.directive_logo).setOnClickListener(this);
		TextView rightView = (TextView)findViewById(R.id.directive_logo);
		rightView.setTextColor(getResources().getColor(R.color.black));
		
		inputEdit = (EditText)findViewById(R.id.modify_edit);
		countView = (TextView)findViewById(R.id.modify_count);
		inputEdit.setMaxHeight(DeviceInfoUtils.getScreenHeight(this)- DeviceInfoUtils.getStatusBarHeight(this)-DeviceInfoUtils.dip2px(this, 116.0F));
		switch (type) {
		case 1:
			((TextView)findViewById(R.id.directive_title)).setText("群聊名称");
			rightView.setText("保存");
			inputEdit.setOnEditorActionListener(new EnterKeyListener(this));
			inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			if(!TextUtils.isEmpty(content)) {
				inputEdit.setText(content);
				// The LengthFilter set just above also trims text passed to setText, so longer
				// content ends up exactly 20 characters long. Clamping the cursor to 20 keeps
				// setSelection inside the trimmed text. The other types repeat this pattern with
				// their own limits.
				if(content.length() >= 20) {
					inputEdit.setSelection(20);
				} else {
					inputEdit.setSelection(content.length());
				}
			}
			// The hint is computed from the untrimmed content, so a 25-character name shows 0
			// remaining.
			updateCountHint(content, 20, inputEdit, countView);
			break;
		case 2:
			((TextView)findViewById(R.id.directive_title)).setText("群聊简介");
			rightView.setText("保存");
			inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
			if(!TextUtils.isEmpty(content)) {
				inputEdit.setText(content);
				if(content.length() >= 500) {
					inputEdit.setSelection(500);
				} else {
					inputEdit.setSelection(content.length());
				}
			}
			updateCountHint(content, 500, inputEdit, countView);
			break;
		case 3:
			((TextView)findViewById(R.id.directive_title)).setText("举报");
			rightView.setText("提交");
			// Only the report type gets a six-line, top-aligned box with a hint text.
			inputEdit.setLines(6);
			inputEdit.setHint(getResources().getString(R.string.group_report_hint));
			inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			inputEdit.setGravity(Gravity.TOP);
			if(!TextUtils.isEmpty(content)) {
				inputEdit.setText(content);
				if(content.length() >= 100) {
					inputEdit.setSelection(100);
				} else {
					inputEdit.setSelection(content.length());
				}
			}
			updateCountHint(content, 100, inputEdit, countView);
			break;
		case 4:
			((TextView)findViewById(R.id.directive_title)).setText("插入文字");
			rightView.setText("保存");
			inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
			if(!TextUtils.isEmpty(content)) {
				inputEdit.setText(content);
				if(content.length() >= 2000) {
					inputEdit.setSelection(2000);
				} else {
					inputEdit.setSelection(content.length());
				}
			}
			updateCountHint(content, 2000, inputEdit, countView);
			break;
		case 5:
			((TextView)findViewById(R.id.directive_title)).setText("位置");
			rightView.setText("保存");
			inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			if(!TextUtils.isEmpty(content)) {
				inputEdit.setText(content);
				if(content.length() >= 50) {
					inputEdit.setSelection(50);
				} else {
					inputEdit.setSelection(content.length());
				}
			}
			updateCountHint(content, 50, inputEdit, countView);
			break;
		default:
			break;
		}
		// The watcher is added after the initial setText, so it only sees the user's later edits,
		// not the prefilled content.
		inputEdit.addTextChangedListener(new TextLimitWatcher(this));
		inputEdit.requestFocus();
	}

	@Override
	protected void initListener() {
	}

	/**
	 * Sends the edited text for types 1 and 2, with the name under gname and the description under
	 * desc. The request also carries apptoken, uid, gid and client info, and ModifyCallback
	 * handles the reply.
	 */
	public void submitEdit(){
		showCancelableProgressDialog();
		content = inputEdit.getText().toString();
		RequestVo requestVo = new RequestVo();
		// activity is set through the RequestVo class rather than the instance, so each request
		// replaces the activity shared by all RequestVo objects.
		RequestVo.activity = this;
		requestVo.url = "http://api.app.example/editgroup";
		HashMap<String, Object>param = new HashMap<String, Object>();
		param.put("apptoken",deviceName);
		param.put("uid", deviceId);
		param.put("gid", groupId);
		param.put("client_info", RequestVo.getClientInfo());
		switch (type) {
		case 1:
			param.put("gname", content);
			break;
		case 2:
			param.put("desc", content);
			break;
		default:
			break;
		}
		requestVo.params = param;
		showCancelableProgressDialog();
		requestAsync(requestVo, new ModifyCallback(this));
		
	}
	
	/**
	 * 提交举报
	 */
	private void submitReport() {
		content = inputEdit.getText().toString();
		// Reports need at least 4 characters: "abc" shows a toast and nothing is sent, while
		// "abcd" is posted. The upper bound of 100 comes from the length filter.
		if(StringUtils.isEmpty(content) || content.length() < 4){
			Toast.makeText(context, "内容至少4个字！", Toast.LENGTH_SHORT).show();
		}else {
			showCancelableProgressDialog();
			RequestVo requestvo = new RequestVo();
			RequestVo.activity = this;
			requestvo.url = "http://api.app.example/report";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("apptoken",deviceName);
			params.put("uid", deviceId);
			params.put("id", groupId);
			params.put("content", content);
			params.put("type", 4);
			params.put("client_info", RequestVo.getClientInfo());
			requestvo.params = params;
			showCancelableProgressDialog();
			requestAsync(requestvo, new ReportCallback(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directive_right:
			// directive_right is relabelled as the back button in initData, so pressing it closes
			// the screen without saving.
			finish();
			break;
		case R.id.directive_logo:
			// The action button's meaning follows type. Types 4 and 5 never touch the network;
			// they return the current text under "content" on the launching intent.
			switch (type) {
			case 1:
			case 2:
				submitEdit();
				break;
			case 3:
				submitReport();
				break;
			case 4:
			case 5:
				setResult(RESULT_OK,getIntent().putExtra("content", inputEdit.getText().toString()));
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	
}
