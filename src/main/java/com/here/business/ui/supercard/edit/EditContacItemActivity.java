/*
 * Edits one contact value and its privacy level on the card. The "from" extra picks the field: 0
 * to 10 are contact fields, 99 and 100 hide the text box so only privacy is edited, and a negative
 * value n is remapped to -n-1. On save, the trimmed text is stored through InfoMethod when it
 * changed, and the privacy level is submitted when it differs from the incoming one. Both are
 * returned as "data" and "privacy". getProvideValue supplies the field key for index 0 and a
 * PrivacyBean carrying the new level otherwise.
 */
package com.here.business.ui.supercard.edit;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.PrivacyBean;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.mine.PrivacySettingsSubmitter;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.EmailValidator;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：EditContacItemActivity 功能：基本资料内部页：编辑联系方式
 */
public class EditContacItemActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleworkTextView;
	private RadioGroup radioGroup;
	private EditText editView;
	/**
	 * value holds the incoming text, which is later compared with the edited text to decide
	 * whether to save.
	 */
	private String title, value;
	private int from, curPrivacy;
	/**
	 * The level chosen on screen. It starts at 0, and only a value different from curPrivacy
	 * triggers a privacy submit.
	 */
	int privacy;
	private SuperCardFirstResult scResult = new SuperCardFirstResult();
	private List<String> ids = new ArrayList<String>();
	private List<Object> contents = new ArrayList<Object>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_contact_item);

		if (getIntent() != null) {
			from = getIntent().getIntExtra("from", 0);
			curPrivacy = getIntent().getIntExtra("privacy", 0);
			title = getIntent().getStringExtra("title");
			value = getIntent().getStringExtra("text");
		}

	}

	@Override
	protected void initData() {
		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);

		titleworkTextView = (TextView) findViewById(R.id.headtitle);
		radioGroup = (RadioGroup) findViewById(R.id.privacy_radiogroup);

		TextView titleokView = (TextView) findViewById(R.id.head_ok);
		titleokView.setVisibility(View.VISIBLE);
		titleokView.setOnClickListener(this);
		titleokView.setText(getString(R.string.save));
		titleokView.setTextColor(this.getResources().getColor(
				R.color.widgetButtonBlueFGColor));
		editView = (EditText) findViewById(R.id.et_sns);
		// Sets the input type per field: 1 is web text, 2 and 6 are email, 3, 4 and 7 are phone,
		// and 5 is digits; other values keep the layout default. This runs before the negative
		// remap below, so a negative from gets the default.
		for (int i = 0; i < 8; i++) {
			switch (from) {
			case 1:
				editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
				break;
			case 2:
			case 6:
				editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				break;
			case 3:
			case 4:
			case 7:
				editView.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			case 5:
				editView.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			default:
				break;
			}
		}
		
		// Every field is capped at 30 characters.
		InputFilter filter =new InputFilter.LengthFilter(30);//限制输入长度
		editView.setFilters(new InputFilter[]{filter});
		if (from > 90) {
			editView.setVisibility(View.GONE);
		} else if (from < 0) {
			// For example, -1 becomes 0 and -3 becomes 2, so getProvideValue sees a normal field
			// code.
			from = -from - 1;
		}

		radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
	}

	@Override
	protected void initListener() {
		titleworkTextView.setText(title);
		if (value != null && !value.equals("")) {
			editView.setText(value);
		}
		// Privacy codes map to radio buttons: 0 to privacy1, 1 to privacy3 and 4 to privacy2. Any
		// other code leaves nothing checked.
		switch (curPrivacy) {
		case 0:
			radioGroup.check(R.id.privacy1);
			break;
		case 1:
			radioGroup.check(R.id.privacy3);
			break;
		case 4:
			radioGroup.check(R.id.privacy2);
			break;
		default:
			break;
		}
	}

	/**
	 * With index 0 this returns the field key string for the current from. Otherwise it returns a
	 * new PrivacyBean with only that field's level set here to privacy. For example, from 5 gives
	 * "qq", or a bean whose qq is privacy.
	 */
	private Object getProvideValue(int index) {
		Object value;
		PrivacyBean privacyBean = new PrivacyBean();
		value = privacyBean;
		switch (from) {
		case 0:
			if (index == 0) {
				value = "cpaddress";
			} else {
				privacyBean.cpaddress = privacy;
			}
			break;
		case 1:
			if (index == 0) {
				value = "cpwebsite";
			} else {
				privacyBean.cpwebsite = privacy;
			}
			break;
		case 2:
			if (index == 0) {
				value = "cpemail";
			} else {
				privacyBean.cpemail = privacy;
			}
			break;
		case 3:
			if (index == 0) {
				value = "tel";
			} else {
				privacyBean.tel = privacy;
			}
			break;
		case 4:
			if (index == 0) {
				value = "fax";
			} else {
				privacyBean.fax = privacy;
			}
			break;
		case 5:
			if (index == 0) {
				value = "qq";
			} else {
				privacyBean.qq = privacy;
			}
			break;
		case 6:
			if (index == 0) {
				value = "email";
			} else {
				privacyBean.email = privacy;
			}
			break;
		case 7:
			if (index == 0) {
				value = "othermobile";
			} else {
				privacyBean.othermobile = privacy;
			}
			break;
		case 8:
			if (index == 0) {
				value = "wxnumber";
			} else {
				privacyBean.wxnumber = privacy;
			}
			break;
		case 9:
			if (index == 0) {
				value = "weibo";
			} else {
				privacyBean.weibo = privacy;
			}
			break;
		case 10:
			if (index == 0) {
				value = "address";
			} else {
				privacyBean.address = privacy;
			}
			break;
		case 99:
			if (index == 0) {
				value = "learning_experience";
			} else {
				privacyBean.learning_experience = privacy;
			}
			break;
		case 100:
			if (index == 0) {
				value = "career";
			} else {
				privacyBean.career = privacy;
			}
			break;
		default:
			break;
		}
		return value;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_cancle:
			finish();
			break;
		case R.id.head_ok:
			ids.clear();
			contents.clear();

			String email = editView.getText().toString().trim();

			// Email format is checked only for fields 2 and 6. An invalid address shows a toast
			// and keeps the screen open.
			if (email != null && (from == 2 || from == 6) && !EmailValidator.isValidEmail(email)) {
				UIUtils.showToast("请输入正确的邮箱！");
				return;
			}

			// The text is saved only when it differs from the incoming value, so an unchanged
			// field is not rewritten.
			if (email != null && !email.equals(value)) {
				ids.add((String) getProvideValue(0));
				contents.add(email);

				InfoMethod godfatherMethod = new InfoMethod();
				godfatherMethod.saveCardFields(this, this,
						ids, contents);
			}

			if (privacy != curPrivacy) {
				// The bean goes through a JSON round trip to produce the PrivacyBean handed to the
				// submitter.
				new PrivacySettingsSubmitter().submitPrivacy(this, this,
						JsonUtils.fromJson(
								JsonUtils.toJson(getProvideValue(1)),
								PrivacyBean.class));
			}

			// The result carries the entered text and level even when neither changed.
			Intent intent = new Intent();
			intent.putExtra("data", email);
			intent.putExtra("privacy", privacy);

			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
