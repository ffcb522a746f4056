/*
 * Lets the user add a badge for another user: the intent supplies a JSON list of badges and the
 * target uid, a spinner picks one badge and shows its name and icon, and the publish button sends
 * the chosen badge id with a remark to the server. findViewById reads the list that loadViewLayout
 * parses, so the spinner is filled only when that call comes first. The screen closes once the
 * server reports success.
 */
package com.here.business.ui.supercard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.cache.ImageLoader;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddBadgeActivity extends BaseActivity implements View.OnClickListener {

	private ImageLoader loader;
	private ImageView img;
	private TextView chooseName;
	private List<SuperCardFirstResult.Badges> badges = new ArrayList<SuperCardFirstResult.Badges>();
	private Spinner spinner;
	private CheckBox box;

	private String bid;
	private String comment;
	private EditText editText;
	private String uid;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.add_badges_activity);
		Intent intent = getIntent();
		if(intent!=null){
			// The b extra holds the badge list as JSON; if the parsed result is null, findViewById
			// leaves the spinner without an adapter.
			String json = intent.getStringExtra("b");
			badges = GsonUtils.fromJson(json,
					new TypeToken<List<SuperCardFirstResult.Badges>>() {
					});
			uid = intent.getStringExtra("uid");
		}
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void findViewById() {
		editText = (EditText) findViewById(R.id.edit_add_remark);
		box = (CheckBox) findViewById(R.id.add_badges_remark_check);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(AddBadgeActivity.this);
		((TextView) findViewById(R.id.main_head_title_text))
				.setText(getString(R.string.relation_add_choose_title));
		TextView right = (TextView) findViewById(R.id.main_head_title_publish);
		right.setVisibility(android.view.View.VISIBLE);
		right.setOnClickListener(this);
		right.setText(getString(R.string.submit_report));

		loader = ImageLoader.getInstance(this);
		img = (ImageView) findViewById(R.id.relation_badges_img);
		chooseName = (TextView) findViewById(R.id.relation_badges_name_add);
		spinner = (Spinner) findViewById(R.id.relation_badges_spinner);
		if (badges != null) {
			// Spinner entries follow list order, so a selected position maps straight back to the
			// same badge.
			String[] name = new String[badges.size()];
			for (int i = 0; i < badges.size(); i++) {
				name[i] = badges.get(i).name;
			}
			spinner.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, name));
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					chooseName.setText(parent.getItemAtPosition(position)
							.toString());
					loader.addTask(badges.get(position).icon, img);
					// bid carries the selected badge's id into addBadges; it stays null until a
					// selection is reported.
					bid = badges.get(position).id;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.main_head_title_publish:
			comment = editText.getText().toString().trim();
			// Submission goes ahead only when InfoMethod.isNull accepts the trimmed remark and the
			// confirmation box is checked; each other case shows its own toast and sends nothing.
			if (new InfoMethod().isNull(comment)) {
				if (box.isChecked()) {
					addBadges();
				} else {
					Toast.makeText(this, getString(R.string.relation_add_comment_sure), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.relation_add_comment_not), Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	private void addBadges() {
		final RequestVo vo = new RequestVo();
		// context is a static field on RequestVo, so this sets it for all requests, not just this
		// one.
		RequestVo.context = context;
		vo.requestUrl = "http://api.openapi.example/openapi";
		RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
		jsonFactory.setMethod("CreateUserbadge");
		// Parameters go in by position: version, app constant, device IMEI, platform, token, own
		// uid, target uid, badge id and remark, so changing their order changes what each slot
		// carries.
		Object[] params = new Object[] { "5.2", Constants.APP,
				getDeviceInfo().mIMEI, "android",
				StringUtils.getToken(context),
				StringUtils.getUid(context), uid, bid,
				comment };
		jsonFactory.setParams(params);
		vo.requestJsonFactory = jsonFactory;

		getDataFromServer(vo, new BaseActivity.DataCallback<String>() {

			@Override
			public void processData(String response, boolean isSuccess) {
				// The screen closes only when the response passes InfoMethod.isNull and parses
				// with a result and no error; otherwise it stays open with no message.
				if (new InfoMethod().isNull(response)) {
					FirstRequest frs = GsonUtils.fromJson(response,
							FirstRequest.class);
					if (frs.result != null && frs.error == null) {
						finish();
					}

				}
			}
		});

	}
	
}
