/*
 * Edits a space-separated list of entries shown as a grid: the incoming data extra is split on
 * spaces into BusinessAdapter, the text box adds new entries, and the ok button joins them back
 * and saves the change through InfoMethod. The adapter is an inner class of SuperCardEditActivity
 * built in findViewById, so processLogic must run after it to fill the grid. The header publish
 * button opens privacy settings for this field, using tag 4 and the level passed in as pri.
 */
package com.here.business.ui.supercard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.bean.SuperEditInfo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperAttentionEditActivity extends BaseActivity implements View.OnClickListener {
	private EditText addb;
	private GridView gView;
	private InfoMethod method = new InfoMethod();
	private SuperCardEditActivity.BusinessAdapter busiAdapter;
	/**
	 * Entries gathered from the adapter when ok is pressed, then joined into the string that is
	 * saved.
	 */
	private List<String> bu = new ArrayList<String>();
	private String data;
	private ImageView removeb;
	/** Who may see the edited field (the privacy code the card holds for it). */
	private int superPro;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.change_business_dialog);
		data = getIntent().getStringExtra("data");
		superPro = getIntent().getIntExtra("pri", 0);
	}

	@Override
	protected void processLogic() {
		((TextView) findViewById(R.id.main_head_title_text))
				.setText(R.string.super_card_business_label);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		findViewById(R.id.main_head_title_publish).setVisibility(View.VISIBLE);
		findViewById(R.id.main_head_title_publish).setOnClickListener(this);
		((TextView) findViewById(R.id.main_head_title_publish))
				.setText(getString(R.string.mine_text55));

		// Content is parsed only when InfoMethod.isNull(data) returns true; the same test gates
		// every value this class uses.
		if (method.isNull(data)) {

			if (data.contains(" ")) {
				// Splitting "a  b" on single spaces yields "a", "" and "b"; each piece goes
				// through the isNull check before it is added.
				String gosStrings[] = data.split(" ");
				if (gosStrings != null) {
					for (int i = 0; i < gosStrings.length; i++) {
						if (method.isNull(gosStrings[i])) {
							busiAdapter.addBuItem(gosStrings[i]);
						}
					}
				}
			} else {
				busiAdapter.addBuItem(data);
			}
			// The grid height is recomputed by UserDynamicMtthod after the entries change, here
			// and after each add.
			new UserDynamicMtthod().setGridHeight(gView, 4);
		}
	}

	@Override
	protected void findViewById() {
		gView = (GridView) findViewById(R.id.business_grid);
		addb = (EditText) findViewById(R.id.edit_business_add);
		findViewById(R.id.btn_busi_add).setOnClickListener(this);
		SuperCardEditActivity se = new SuperCardEditActivity();
		// BusinessAdapter is an inner class, so it needs an enclosing SuperCardEditActivity
		// instance; a new one is created here only for that.
		busiAdapter = se.new BusinessAdapter(context, gView);
		gView.setAdapter(busiAdapter);

		removeb = (ImageView) findViewById(R.id.btn_busi_cancle);
		removeb.setOnClickListener(this);
		findViewById(R.id.super_editbusi_ok).setOnClickListener(this);
		addb.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is made visible once isNull accepts the box's text; nothing
				// here hides it again.
				if (method.isNull(s.toString())) {
					removeb.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_busi_cancle:
			addb.setText("");
			break;
		case R.id.btn_busi_add:
			// The trimmed text is added only when it passes isNull, and then the box is cleared.
			if (method.isNull(addb.getText().toString().trim())) {
				busiAdapter.addBuItem(addb.getText().toString().trim());
				busiAdapter.notifyDataSetChanged();
				new UserDynamicMtthod().setGridHeight(gView, 4);
				addb.setText("");
			}
			break;
		case R.id.super_editbusi_ok:
			if (busiAdapter.getCount() > 0) {
				for (int i = 0; i < busiAdapter.getCount(); i++) {
					bu.add(busiAdapter.getItem(i));
				}
			}
			String busString = "";
			if (null != bu && bu.size() > 0) {

				for (int i = 0; i < bu.size(); i++) {
					// Each entry is followed by one space: entries A and B give "A B " before the
					// text-box part is appended.
					busString += bu.get(i) + " ";
				}
			}
			String last = addb.getText().toString().trim();
			busString += method.isnull(last);
			// Saved under the key UID + "editbus" only when data was passed in and the joined
			// string differs from it; the activity finishes either way.
			if (data != null && !busString.equals(data)) {
				SuperEditInfo sei = new SuperEditInfo();
				sei.goodatkey = busString;
				method.savaChange(this, this, UID + "editbus",
						GsonUtils.toJson(sei), null);
			}
			finish();
			break;
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.main_head_title_publish:
			int tag=4;
			method.setClickPrivacy(this, this,tag , superPro);
			break;
		}

	}

}
