/*
 * Edits the place fields of a card. The current city and the hometown are picked through an
 * EditCityDialog that writes into their text views. The frequented cities live in the citys list,
 * and a grid adapter mirrors that list. processLogic depends on the views and the adapter that
 * findViewById sets up. It fills everything from the intent extras. Adding a city updates both the
 * list and the adapter and resizes the grid. OK joins citys with spaces and returns that string
 * together with whatever the two text views show.
 */
package com.here.business.ui.supercard;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.edit.EditCityDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区：所在地（"city"）、家乡（"home"）和常去的城市（"come"，空格隔开）。所在地和家乡用城市滚轮
 * 选择并直接保存；确定后三项以 "bein"、"come"、"home" 交回。
 */
public class SuperCardEditCityActivity extends BaseActivity implements View.OnClickListener {
	/** The cities of "come", in the grid's order (the grid's delete keeps them in step). */
	List<String> citys = new ArrayList<String>();
	/**
	 * Used for isnull when reading the extras and for isNull when deciding whether a typed city is
	 * added.
	 */
	private InfoMethod method = new InfoMethod();
	private TextView areaView, homeView;
	private EditText addCity;
	private GridView gView;
	private SuperCardEditActivity.BusinessAdapter adapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.city_choose_dialog);
	}

	@Override
	protected void findViewById() {
		((TextView) findViewById(R.id.main_head_title_text)).setText("地区");
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		areaView = (TextView) findViewById(R.id.city_choose_1);
		homeView = (TextView) findViewById(R.id.city_choose_2);
		addCity = (EditText) findViewById(R.id.edit_business_add);
		gView = (GridView) findViewById(R.id.business_grid);
		// BusinessAdapter is an inner class of SuperCardEditActivity: it needs an enclosing instance
		adapter = new SuperCardEditActivity().new BusinessAdapter(context, this, gView);
		gView.setAdapter(adapter);
		areaView.setOnClickListener(this);
		homeView.setOnClickListener(this);
		findViewById(R.id.btn_busi_add).setOnClickListener(this);
		findViewById(R.id.city_choose_ok).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		areaView.setText(method.isnull(getIntent().getStringExtra("city")));
		homeView.setText(method.isnull(getIntent().getStringExtra("home")));
		// Spaces become commas before splitNonEmpty, so "come" values like "A B" and "A,B" both
		// give the cities A and B.
		for (String city : InfoMethod.splitNonEmpty(method.isnull(getIntent().getStringExtra("come")).replace(' ', ','))) {
			citys.add(city);
		}
		// The adapter gets the whole list only once, here; after this, each add updates citys and
		// the adapter separately.
		adapter.update(citys);
		// Repeated in the add case, so the grid height is recomputed whenever the item count
		// grows.
		new UserDynamicMtthod().setGridHeight(gView, 4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.city_choose_1:
			new EditCityDialog(this, this, areaView, "area").show();
			break;
		case R.id.city_choose_2:
			new EditCityDialog(this, this, homeView, "home").show();
			break;
		case R.id.btn_busi_add: {
			String city = addCity.getText().toString().trim();
			// A city is added only when isNull returns true for it and it is not already in citys,
			// so duplicates are dropped.
			if (method.isNull(city) && !citys.contains(city)) {
				citys.add(city);
				// Both citys and the adapter must change, because OK reads citys and not the
				// adapter.
				adapter.addBuItem(city);
				new UserDynamicMtthod().setGridHeight(gView, 4);
			}
			// The input field is cleared whether or not the city was added.
			addCity.setText("");
			break;
		}
		case R.id.city_choose_ok: {
			// Each city is followed by a space and trim drops the last one, so ["A","B"] gives "A
			// B ", which becomes "A B"; an empty list gives "".
			StringBuilder come = new StringBuilder();
			for (String city : citys) {
				come.append(city).append(' ');
			}
			// The two text views hold whatever EditCityDialog last wrote into them, or the extras
			// if nothing was picked.
			setResult(RESULT_OK, new Intent().putExtra("bein", areaView.getText().toString())
					.putExtra("come", come.toString().trim()).putExtra("home", homeView.getText().toString()));
			finish();
			break;
		}
		default:
			break;
		}
	}
}
