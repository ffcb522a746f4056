/*
 * Shows and edits eleven contact fields of a card, each with a privacy icon. The card arrives as
 * JSON in the "data" argument and fills the text views. Tapping a row sends its title, current
 * text and privacy level to EditContacItemActivity under request code 60 plus the row's type (0 to
 * 10). A RESULT_OK reply writes the new value and level back into data and privacy. Privacy levels
 * are fetched again on every onResume; PrivacyStatusCallback stores them in privacy and calls
 * showPrivacy.
 */
package com.here.business.ui.supercard.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.PrivacyBean;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperEditInfo;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.supercard.edit.EditContacItemActivity;
import com.here.business.utils.JsonUtils;

import java.util.HashMap;

/**
 * @description: 联系方式编辑
 */
public class SuperEditContactActivity extends BaseFragment implements View.OnClickListener {

	private String emptyText = "";
	
	private TextView websiteView, cpaddressView, cpemailView, telView, faxView;
	private TextView qqView, emailView, othermobileView, wxnumberView, weiboView, addressView;
	private View rootView;
	private SuperCardFirstResult data;
	
	private String placeholderTelephone = "";
	
	private SuperEditInfo saveInfo = new SuperEditInfo();
	
	/**
	 * Package-private so PrivacyStatusCallback can fill it. It stays null until the first
	 * successful response, and while it is null, onActivityResult drops the returned levels.
	 */
	PrivacyBean privacy;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.gao_edit_for_contact, null);
		
		// If parsing yields null, initViews leaves every row at its layout text.
		data = JsonUtils.fromJson(getArguments().getString("data"), SuperCardFirstResult.class);

		return rootView;
		
	}

	@Override
	protected void initViews(View root) {
		
		websiteView = (TextView) root.findViewById(R.id.gao_edit_website_cp_text);
		cpaddressView = (TextView) root.findViewById(R.id.gao_edit_address_cp_text);
		// Limits the company address view to 30 ems, so a long address cannot widen it further.
		cpaddressView.setMaxEms(30);
		cpemailView = (TextView) root.findViewById(R.id.gao_edit_email_cp_text);
		telView = (TextView) root.findViewById(R.id.gao_edit_telephone_text);
		faxView = (TextView) root.findViewById(R.id.gao_edit_fax_text);
		qqView = (TextView) root.findViewById(R.id.gao_edit_qq_text);
		emailView = (TextView) root.findViewById(R.id.gao_edit_email_text);
		othermobileView = (TextView) root.findViewById(R.id.gao_edit_telephone_other_text);
		wxnumberView = (TextView) root.findViewById(R.id.gao_edit_wechat_text);
		weiboView = (TextView) root.findViewById(R.id.gao_edit_weibo_text);
		addressView = (TextView) root.findViewById(R.id.gao_edit_address_text);
		root
		.findViewById(R.id.gao_edit_telephone_other).setOnClickListener(this);
		
		// Null or empty card fields keep the view's existing text.
		if (data != null) {
			setTextIfNotEmpty(websiteView, data.cpwebsite);
			setTextIfNotEmpty(cpaddressView, data.cpaddress);
			setTextIfNotEmpty(cpemailView, data.cpemail);
			setTextIfNotEmpty(telView, data.tel);
			setTextIfNotEmpty(faxView, data.fax);
			setTextIfNotEmpty(qqView, data.qq);
			setTextIfNotEmpty(emailView, data.email);
			setTextIfNotEmpty(othermobileView, data.othermobile);
			setTextIfNotEmpty(wxnumberView, data.wxnumber);
			setTextIfNotEmpty(weiboView, data.weibo);
			setTextIfNotEmpty(addressView, data.address);
			
		}
	}

	@Override
	protected void initData() {
		// Registers this fragment as the click handler for all eleven rows; onClick tells them
		// apart by view id.
		rootView.findViewById(R.id.gao_edit_address_cp).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_website_cp).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_email_cp).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_telephone).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_fax).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_qq).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_email).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_telephone_other).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_wechat).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_weibo).setOnClickListener(this);
		rootView.findViewById(R.id.gao_edit_address).setOnClickListener(this);
	}
	
	/**
	 * Picks the icon for a privacy level: 0 and 4 have their own drawables, and every other value
	 * gets the default. The level is also stored as the view's tag so it can be read back later.
	 */
	private void setPrivacyIcon(ImageView view, int privacy) {
		int resource = R.drawable.img_7f02027c;
		switch (privacy) {
		case 0:
			resource = R.drawable.gao_visible_public_off;
			break;
		case 4:
			resource = R.drawable.img_7f02027a;
			break;
		}
		view.setTag(privacy);
		view.setBackgroundResource(resource);
	}
	
	/**
	 * A null or empty value leaves the view's current text, so a field cleared in the editor keeps
	 * showing its old text.
	 */
	private void setTextIfNotEmpty(TextView view, String content) {
		if (content != null && !content.equals("")) {
			view.setText(content);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Here data is the result Intent, which shadows the field; the card itself is
			// this.data. A missing privacy extra counts as level 0.
			String newValue = data.getStringExtra("data");
			int privacy = data.getIntExtra("privacy", 0);
			switch (requestCode) {
			// Each case matches onClick's type + 60. For example, tapping the fax row gives type 4
			// and request 64, which updates data.fax and privacy.fax.
			case 60:
				this.data.cpaddress = newValue;
				if (this.privacy != null) this.privacy.cpaddress = privacy;
				setTextIfNotEmpty(cpaddressView, this.data.cpaddress);
				break;
			case 61:
				this.data.cpwebsite = newValue;
				if (this.privacy != null) this.privacy.cpwebsite = privacy;
				setTextIfNotEmpty(websiteView, this.data.cpwebsite);
				break;
			case 62:
				this.data.cpemail = newValue;
				if (this.privacy != null) this.privacy.cpemail = privacy;
				setTextIfNotEmpty(cpemailView, this.data.cpemail);
				break;
			case 63:
				this.data.tel = newValue;
				if (this.privacy != null) this.privacy.tel = privacy;
				setTextIfNotEmpty(telView, this.data.tel);
				break;
			case 64:
				this.data.fax = newValue;
				if (this.privacy != null) this.privacy.fax = privacy;
				setTextIfNotEmpty(faxView, this.data.fax);
				break;
			case 65:
				this.data.qq = newValue;
				if (this.privacy != null) this.privacy.qq = privacy;
				setTextIfNotEmpty(qqView, this.data.qq);
				break;
			case 66:
				this.data.email = newValue;
				if (this.privacy != null) this.privacy.email = privacy;
				setTextIfNotEmpty(emailView, this.data.email);
				break;
			case 67:
				this.data.othermobile = newValue;
				if (this.privacy != null) this.privacy.othermobile = privacy;
				setTextIfNotEmpty(othermobileView, this.data.othermobile);
				break;
			case 68:
				this.data.wxnumber = newValue;
				if (this.privacy != null) this.privacy.wxnumber = privacy;
				setTextIfNotEmpty(wxnumberView, this.data.wxnumber);
				break;
			case 69:
				this.data.weibo = newValue;
				if (this.privacy != null) this.privacy.weibo = privacy;
				setTextIfNotEmpty(weiboView, this.data.weibo);
				break;
			case 70:
				this.data.address = newValue;
				if (this.privacy != null) this.privacy.address = privacy;
				setTextIfNotEmpty(addressView, this.data.address);
				break;
			}
			// Every icon is redrawn, not only the edited row's, and only once privacy has been
			// loaded.
			if (this.privacy != null) showPrivacy(this.privacy);
		}
	}

	@Override
	public void onClick(View v) {
		// A view whose id is not listed keeps type 0 and so reuses the company address request
		// code 60.
		int type = 0;
		switch (v.getId()) {
		case R.id.gao_edit_address_cp:
			type = 0;
			break;
		case R.id.gao_edit_website_cp:
			type = 1;
			break;
		case R.id.gao_edit_email_cp:
			type = 2;
			break;
		case R.id.gao_edit_telephone:
			type = 3;
			break;
		case R.id.gao_edit_fax:
			type = 4;
			break;
		case R.id.gao_edit_qq:
			type = 5;
			break;
		case R.id.gao_edit_email:
			type = 6;
			break;
		case R.id.gao_edit_telephone_other:
			type = 7;
			break;
		case R.id.gao_edit_wechat:
			type = 8;
			break;
		case R.id.gao_edit_weibo:
			type = 9;
			break;
		case R.id.gao_edit_address:
			type = 10;
			break;
		}
		// Each clickable row must be a LinearLayout. Its first two children must be TextViews
		// (title, then value), and its third child must carry the privacy level as an Integer tag.
		TextView text1 = (TextView) ((LinearLayout) v).getChildAt(0);
		TextView text2 = (TextView) ((LinearLayout) v).getChildAt(1);
		View img = ((LinearLayout) v).getChildAt(2);
		// Launched from the host activity rather than this fragment, with request code type + 60
		// (60 to 70) to match the cases in onActivityResult.
		attachedActivity
				.startActivityForResult(
						new Intent(context, EditContacItemActivity.class)
								.putExtra("from", type)
								.putExtra("title",
										text1.getText().toString().trim())
								.putExtra("text",
										text2.getText().toString().trim())
								.putExtra("privacy", (Integer)img.getTag()),
						type+60);
	}
	
	/**
	 * 根据隐私设置更新每个联系方式的可见性图标
	 */
	void showPrivacy(PrivacyBean privacy) {
		// Each setPrivacyIcon call also tags its icon with the level, and the eleven icon ids
		// follow the same order as the text rows.
		ImageView img = (ImageView) rootView.findViewById(R.id.gao_edit_address_cp_img);
		setPrivacyIcon(img, privacy.cpaddress);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_website_cp_img);
		setPrivacyIcon(img, privacy.cpwebsite);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_email_cp_img);
		setPrivacyIcon(img, privacy.cpemail);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_telephone_img);
		setPrivacyIcon(img, privacy.tel);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_fax_img);
		setPrivacyIcon(img, privacy.fax);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_qq_img);
		setPrivacyIcon(img, privacy.qq);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_email_img);
		setPrivacyIcon(img, privacy.email);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_telephone_other_img);
		setPrivacyIcon(img, privacy.othermobile);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_wechat_img);
		setPrivacyIcon(img, privacy.wxnumber);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_weibo_img);
		setPrivacyIcon(img, privacy.weibo);
		
		img = (ImageView) rootView.findViewById(R.id.gao_edit_address_img);
		setPrivacyIcon(img, privacy.address);
	}
	
	/**
	 * Builds the privacy status request. RequestVo.context is a static field, so this assignment
	 * points it at the attached activity for every RequestVo.
	 */
	private void requestPrivacyStatus() {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this.attachedActivity;
		requestVo.url = "https://api.cardservice.example/generalget";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("client_info", RequestVo.getClientInfo());
		 
		requestVo.requestParams = params;
		// The response goes to PrivacyStatusCallback, which updates privacy and the icons only for
		// a success body.
		requestData(requestVo, new PrivacyStatusCallback(this));
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Refetching on each resume refreshes the icons after the user returns from any other
		// screen.
		requestPrivacyStatus();
	}
}
