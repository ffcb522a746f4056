/*
 * Two-level picker over the lists of professionlist.xml. The start list comes first; a tap on an
 * industry replaces the rows with that industry's posts, and a tap on a post opens
 * IndustryAddActivity. showList rebuilds the rows list in place, and onItemClick reads it by
 * index. The industry field doubles as the level marker: non-null means posts are shown, and back
 * then returns to the start list instead of closing.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.IndustryPostAdapter01;
import com.here.business.bean.PublicEntityComponent.IndustryPost;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.Logger;
import com.here.business.utils.MapFactory;
import com.here.business.utils.XmlItemParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择行业职位: first the industries ("first_category" of professionlist.xml), then the posts of
 * the industry tapped; a post opens IndustryAddActivity with the post and its industry.
 */
public class IndustryPostActivity01 extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** The list the picker opened on ("first_category": the industries). */
	public static String _mPrevious = "first_category";
	/** The names of each list of professionlist.xml, by key. */
	public Map<String, ArrayList<String>> _mAllMap = MapFactory.newHashMap();
	public List<IndustryPost> _mSelectedBean = new ArrayList<IndustryPost>();
	private final List<IndustryPost> rows = new ArrayList<IndustryPost>();
	private IndustryPostAdapter01 adapter;
	/**
	 * Null on the start list, and the tapped industry's name while its posts are shown.
	 */
	private String industry;

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_industry_post);
		((TextView) findViewById(R.id.title)).setText(R.string.h_hb_career_jobs);
		findViewById(R.id.btn_left).setOnClickListener(this);
		// _mPrevious is static and shared, so it is reset on each open; an "IndustryOrJob" extra
		// replaces the default.
		_mPrevious = "first_category";
		if (getIntent().hasExtra("IndustryOrJob")) {
			_mPrevious = getIntent().getStringExtra("IndustryOrJob");
		}
		adapter = new IndustryPostAdapter01(this, this, rows);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		try {
			// a professionlist.xml in the storage directory overrides the bundled one
			File file = new File(StoragePaths.xmlDir, "professionlist.xml");
			// On any read or parse failure the error is only logged and _mAllMap keeps its earlier
			// map. A key missing from it gives a list with only the title row.
			InputStream in = file.exists() ? new FileInputStream(file) : getAssets().open("professionlist.xml");
			_mAllMap = XmlItemParser.parseItems(in, "utf-8");
			in.close();
		} catch (Exception e) {
			Logger.errorWithTag("IndustryPostActivity01", "行业读取失败:" + e.getMessage());
		}
		showList(_mPrevious, getString(R.string.h_hb_career_jobs));
	}

	/** Shows the names under key, after a title row. */
	private void showList(String key, String title) {
		rows.clear();
		// Row 0 is always a title row with no type, which onItemClick ignores.
		IndustryPost head = new IndustryPost();
		head.name = title;
		head.template = IndustryPostAdapter01.V_FIRST_TYPE;
		rows.add(head);
		List<String> names = _mAllMap.get(key);
		// the last industry is the custom-tag row of the multi-select screen
		int count = names == null ? 0 : "first_category".equals(key) ? names.size() - 1 : names.size();
		for (int i = 0; i < count; i++) {
			IndustryPost row = new IndustryPost();
			row.name = names.get(i);
			row.type = key;
			// order is the row's index in the names list, which an industry tap turns into the key
			// of its posts.
			row.order = i;
			row.template = IndustryPostAdapter01.V_FOUR_TYPE;
			rows.add(row);
		}
		adapter.update(rows);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IndustryPost row = rows.get(position);
		// Title rows carry no type, so a tap on them does nothing.
		if (row.type == null) {
			return;
		}
		// Example: the third industry has order 2, so its posts are read from "s2_sub_3".
		if ("first_category".equals(row.type)) {
			industry = row.name;
			// posts of industry i are under "s2_sub_" + (i + 1)
			showList("s2_sub_" + (row.order + 1), row.name);
		} else {
			// The post goes as "content" and its industry as "industry". This picker does not
			// finish, so it is still there when IndustryAddActivity closes.
			startActivity(new Intent(this, IndustryAddActivity.class).putExtra("content", row.name)
					.putExtra("industry", industry));
		}
	}

	@Override
	public void onClick(View v) {
		// Back from a post list clears industry and shows the start list again; back from the
		// start list closes the screen.
		if (industry != null) {
			industry = null;
			showList(_mPrevious, getString(R.string.h_hb_career_jobs));
		} else {
			finish();
		}
	}
}
