/*
 * Edits one company and post pair in a list decoded from the "data" extra. initView parses the
 * list, using an empty one when parsing gives null, and treats a too-large position as add mode.
 * initData fills the fields for an existing entry. Saving replaces or appends the entry, deleting
 * removes it, and both end in save, which writes the whole list to the card, returns it as JSON
 * and closes.
 */
package com.here.business.ui.supercard.edit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：EditPostActivity
 * 功能：编辑名片上的一条公司和职位。"data" 是全部的 company_post（JSON），"position" 是要编辑的一条，
 * -1 时添加一条。保存后整张列表写回名片，并以 "data" 交回。
 */
public class EditPostActivity extends BaseActivity implements View.OnClickListener {

	private List<SuperCardFirstResult.Companys> companys;
	private int position;
	private EditText companyEdit, postEdit;

	@Override
	protected void initView() {
		setContentView(R.layout.post_item_layout);
		companys = JsonUtils.fromJsonList(getIntent().getStringExtra("data"), new CompanyListType(this));
		if (companys == null) {
			companys = new ArrayList<SuperCardFirstResult.Companys>();
		}
		position = getIntent().getIntExtra("position", -1);
		// For example, a list of 2 with position 5 becomes -1 and so adds an entry; any negative
		// position also means add, since later checks only test position >= 0.
		if (position >= companys.size()) {
			position = -1;
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);
		((TextView) findViewById(R.id.headtitle)).setText(getString(R.string.super_card_work));
		TextView okView = (TextView) findViewById(R.id.head_ok);
		okView.setVisibility(View.VISIBLE);
		okView.setText(getString(R.string.save));
		okView.setOnClickListener(this);
		companyEdit = (EditText) findViewById(R.id.et_company);
		postEdit = (EditText) findViewById(R.id.super_edit_item_work_et_post);
		// In add mode the fields stay empty and no delete button is shown.
		if (position >= 0) {
			companyEdit.setText(InfoMethod.nullToEmpty(companys.get(position).company));
			postEdit.setText(InfoMethod.nullToEmpty(companys.get(position).post));
			// the first entry is the current job; the others may be taken off the card
			if (position > 0) {
				findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_delete).setOnClickListener(this);
			}
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_cancle:
			finish();
			break;
		case R.id.head_ok: {
			String company = companyEdit.getText().toString().trim();
			String post = postEdit.getText().toString().trim();
			// Both fields are required after trimming; the same warning covers either one being
			// empty.
			if (company.length() == 0 || post.length() == 0) {
				Toast.makeText(this, getString(R.string.name_empty_warn), Toast.LENGTH_SHORT).show();
				return;
			}
			// Companys is an inner class, so a throwaway SuperCardFirstResult supplies the
			// enclosing instance.
			SuperCardFirstResult.Companys item = new SuperCardFirstResult().new Companys(company, post);
			if (position >= 0) {
				companys.set(position, item);
			} else {
				companys.add(item);
			}
			save();
			break;
		}
		case R.id.btn_delete:
			// Reached only from the delete button, which initData shows for positions above 0, so
			// position is a valid index here.
			companys.remove(position);
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		// The full list is sent as company_post, not only the changed entry, so the card's list
		// becomes exactly this list.
		new InfoMethod().saveCardField(this, this, "company_post", companys);
		setResult(RESULT_OK, new Intent().putExtra("data", JsonUtils.toJson(companys)));
		finish();
	}
}
