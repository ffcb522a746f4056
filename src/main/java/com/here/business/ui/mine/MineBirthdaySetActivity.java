/*
 * Lets the user turn birthday reminders for friends and for circles on or off. initData reads both
 * flags from preferences keyed by the current user id, defaulting to 1 (remind), ticks the boxes
 * to match, and only then attaches BirthdaySwitchListener. saveSettings turns the boxes into 0 or
 * 1, stores them under the same keys and submits them in a PrivacyBean through
 * PrivacySettingsSubmitter.
 */
package com.here.business.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.here.business.R;
import com.here.business.bean.PrivacyBean;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityViewHelper;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.UIUtils;

public class MineBirthdaySetActivity extends BaseActivity implements
		View.OnClickListener {
	private CheckBox friendBirthdayBox;
	private CheckBox circleBirthdayBox;
	private PrivacySettingsSubmitter privacyApi;
	private PrivacyBean privacyBean;
	int friendRemind=1;//0为不提醒，1为提醒
	int circleRemind=1;//0为不提醒，1为提醒
	SharedPrefsHelper prefHelper = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing network only shows a toast; the screen still opens.
		if(!appContext.isNetworkAvailable()){
			Navigator.showToastResource(this,R.string.network_unavailable);
		}
		initExtra();
	}

	private void initExtra() {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.title_mine_setting_birthday);
	}

	@Override
	protected void initData() {
		prefHelper = new SharedPrefsHelper(appContext);
		privacyApi = new PrivacySettingsSubmitter();	
		findViewById(R.id.header_left_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.header_layout).setOnClickListener(this);
		ActivityViewHelper.showTip(this, R.string.mine_birthady_set_tip);
		
		friendBirthdayBox = (CheckBox) findViewById(R.id.mine_privacy_can_search_by_find);
		circleBirthdayBox = (CheckBox) findViewById(R.id.mine_privacy_can_search_by_group);
		
		// These locals only seed the boxes; the fields of the same name are set in saveSettings.
		int circleRemind = prefHelper.getInt(
				UIUtils.getUserId() + "pref_mine_circle_birth_warn",1);
		int friendRemind = prefHelper.getInt(
				UIUtils.getUserId() + "pref_minesectary_birth_warn",1);

		if (circleRemind == 1) {
			circleBirthdayBox.setChecked(true);
		} else {
			circleBirthdayBox.setChecked(false);
		}
		
		if (friendRemind == 1) {
			friendBirthdayBox.setChecked(true);
		} else {
			friendBirthdayBox.setChecked(false);
		}
		// Attached after setChecked, so setting the initial state does not trigger the listener.
		circleBirthdayBox.setOnCheckedChangeListener(createCheckListener());
		friendBirthdayBox.setOnCheckedChangeListener(createCheckListener());

	}

	/**
	 * Each call returns a new BirthdaySwitchListener bound to this activity.
	 */
	private CompoundButton.OnCheckedChangeListener createCheckListener(){
		return new BirthdaySwitchListener(this);
	}
	
	
	@Override
	protected void initListener() {
		
		
		
	}
	

	//提交
	protected void saveSettings() {
		privacyBean = new PrivacyBean();
		
		if(friendBirthdayBox.isChecked()){
			friendRemind=1;
		}else{
			friendRemind=0;
		}
		
		if(circleBirthdayBox.isChecked()){
			circleRemind=1;
		}else{
			circleRemind=0;
		}
		
		//记录本页面配置
		prefHelper.putInt(UIUtils.getUserId() + "pref_mine_circle_birth_warn", circleRemind);
		prefHelper.putInt(UIUtils.getUserId() + "pref_minesectary_birth_warn", friendRemind);
		
		privacyBean.circle_birthday_remind=circleRemind;
		privacyBean.friend_birthday_remind=friendRemind;
	
		privacyApi.submitPrivacy(this, this, privacyBean);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Only the header has this listener, so any click that reaches here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
