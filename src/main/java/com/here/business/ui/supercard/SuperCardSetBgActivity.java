/*
 * Offers the card's photos as cover candidates. initData reads the cached card JSON from
 * cardinfo.data and wraps each photo URL in a SuperCardSetBg. It hands that list and the current
 * "cover" to the adapter. The choice is confirmed through the ConfirmDialog callbacks: onOk saves
 * the adapter's last selected image as the card's cover field and returns it, and onCancel drops
 * the selection.
 */
package com.here.business.ui.supercard;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.SuperCardSetBgAdapter;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperCardSetBg;
import com.here.business.config.StoragePaths;
import com.here.business.dialog.ConfirmDialog;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片封面：从名片上的照片里选一张作封面（"cover" 是现在的封面）。选中后确认即保存，封面地址以
 * "cover" 交回。
 */
public class SuperCardSetBgActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.OnDlgClickListener {

	private SuperCardSetBgAdapter adapter;
	/**
	 * Filled once in initData; the adapter is built over this same list.
	 */
	private List<SuperCardSetBg> backgrounds = new ArrayList<SuperCardSetBg>();

	@Override
	protected void initView() {
		setContentView(R.layout.supercard_setbg_activity_list);
	}

	@Override
	protected void initData() {
		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);
		((TextView) findViewById(R.id.headtitle)).setText("名片封面");
		SuperCardFirstResult card = JsonUtils.fromJson(
				FileUtils.readFile(this, StoragePaths.getUrlDir(this) + "/cardinfo.data"), SuperCardFirstResult.class);
		// When the cached card cannot be read into an object, or it has no photo list, the grid is
		// shown empty.
		if (card != null && card.photos != null) {
			for (String url : card.photos) {
				SuperCardSetBg bg = new SuperCardSetBg();
				bg.url = url;
				backgrounds.add(bg);
			}
		}
		adapter = new SuperCardSetBgAdapter(this, backgrounds, 1, getIntent().getStringExtra("cover"));
		((GridView) findViewById(R.id.super_set_bg)).setAdapter(adapter);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.head_cancle) {
			finish();
		}
	}

	@Override
	public void onOk(int id) {
		// Takes the last entry of the adapter's selected list as the cover.
		String cover = adapter.getSelectedImgs().get(adapter.getSelectedImgs().size() - 1);
		// The cover is saved to the card before the result goes back, so the caller and the card
		// agree.
		new InfoMethod().saveCardField(this, this, "cover", cover);
		setResult(RESULT_OK, new Intent().putExtra("cover", cover));
		finish();
	}

	@Override
	public void onCancel(int id) {
		// Clearing the list and unchecking the current box together keeps the grid's check marks
		// in step with the selection.
		adapter.clearSelectedImgs();
		adapter._mCurrSelectedCb.setChecked(false);
	}
}
