/*
 * Edits a list of tags passed in through "list", with matching ids in "ids", laid out in a
 * wrapping MyLinkedView. For types 3, 4 and 5, the tags are saved as one bar-joined card field and
 * returned. Type 6 instead asks for confirmation, sends a delete request for the ids in deleteIds,
 * and returns resultTags. New tags arrive through onActivityResult as the "text" extra and trigger
 * a full re-render. The listener objects created in renderTags are given this activity.
 */
package com.here.business.ui.supercard.edit;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 类名：EditHobbyTagsActivity
 * 功能：兴趣爱好内部页：编辑标签（旅游已去过/想去的地方、个性印象等）
 */
public class EditHobbyTagsActivity extends BaseActivity implements View.OnClickListener {
	
	MyLinkedView tagLayout;
	// 类型 3:旅游 4:已去过 5:个性印象
	int sourceType = 0;
	ArrayList<String> tags = new ArrayList<String>();
	ArrayList<String> resultTags = new ArrayList<String>();
	ArrayList<String> deleteIds = new ArrayList<String>();
	ArrayList<String> idList = new ArrayList<String>();
	private Dialog confirmDialog;
	

	/**
	 * 渲染标签
	 */
	final void renderTags() {
		// Rebuilds every tag view from tags on each call, so it can be called again after any
		// change to the list.
		tagLayout.removeAllViews();
		tagLayout.extraTop = 24;
		tagLayout.extraBottom = 24;
		tagLayout.setSpacing(30, 24);
		
		// The loop runs to end inclusive. For types other than 6, end is tags.size(), which adds
		// one extra tile at index size that acts as the add button. For type 6, end is size-1, so
		// only existing tags appear. For example, 3 tags give 4 tiles, or 3 for type 6.
		int end = 0;
		if (sourceType != 6) {
			end = tags.size();
		} else {
			end = tags.size() - 1;
		}
		
		for (int i = 0; i <= end; i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.listitem_addtag, null);
			TextView tagTextView = (TextView) view.findViewById(R.id.item_tv);
			ImageView deleteImageView = (ImageView) view.findViewById(R.id.iv_delete);
			ViewGroup.LayoutParams params = deleteImageView.getLayoutParams();
			params.width = DeviceInfoUtils.dip2px(this, 12.0F);
			params.height = params.width;
			deleteImageView.setLayoutParams(params);
			
			if (i < tags.size()) {
				deleteImageView.setVisibility(View.VISIBLE);
				deleteImageView.setImageResource(R.drawable.btn_delete);
				deleteImageView.setTag(Integer.valueOf(i));
				
				new InfoMethod();
				// A tag failing isValidText keeps its delete icon but gets no text and no click
				// listener.
				if (InfoMethod.isValidText(tags.get(i))) {
					tagTextView.setText(tags.get(i));
					view.setTag(Integer.valueOf(i));
					view.setOnClickListener(new TagClickListener(this));
				}
			} else {
				deleteImageView.setVisibility(View.GONE);
				view.setBackgroundResource(R.drawable.bg_supercard_become_ceo);
				tagTextView.setText(getString(R.string.action_pattern_place_holder));
				tagTextView.setTextColor(getResources().getColor(R.color.hintTextBgColor));
				tagTextView.setOnClickListener(new TagAddListener(this));
			}
			tagLayout.addView(view);
		}
		
		tagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}
	
	
	/**
	 * Posts the comma-joined ids along with the base activity's credentials, and requestAsync
	 * hands the reply to DeleteCallback.
	 */
	private void deleteImpressions(String ids) {
		RequestVo vo = new RequestVo();
		// This is a shared static field, so it records whichever activity sent a request last.
		RequestVo.baseActivity = this;
		vo.url = "http://api.sample.example/deleteimpression";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", deviceName);
		map.put("uid", deviceId);
		map.put("ids", ids);
		map.put("client_info", RequestVo.getClientInfo());
		vo.requestDataMap = map;
		requestAsync(vo, new DeleteCallback(this));
	}
	
	private void showConfirmDialog() {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
		dialogView.findViewById(R.id.delete_ensure).setOnClickListener(this);
		dialogView.findViewById(R.id.delete_cancel).setOnClickListener(this);
		((TextView)dialogView.findViewById(R.id.delete_notice)).setText(String.format(getString(R.string.sure4), new StringBuilder(String.valueOf(resultTags.size())).toString()));
		((TextView)dialogView.findViewById(R.id.delete_ensure)).setText(getString(R.string.sure3));
		
		// The dialog is built once and then reused, so later calls show that same dialog.
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this, R.style.AlertDialogStyle);
			confirmDialog.setContentView(dialogView);
		}
		confirmDialog.show();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_tags);
		
		if (getIntent()!=null) {
			sourceType = getIntent().getIntExtra("from", 0);
			tags = getIntent().getStringArrayListExtra("list");
			idList = getIntent().getStringArrayListExtra("ids");
		}
		
		// Missing extras become empty lists, so renderTags and save still work.
		if (tags == null) {
			tags = new ArrayList<String>();
		}
		
		if (idList == null) {
			idList = new ArrayList<String>();
		}
	}

	@Override
	protected void initData() {
		tagLayout = (MyLinkedView) findViewById(R.id.layout_tags);

		TextView titleworkTextView = (TextView) findViewById(R.id.headtitle);
		if (sourceType == 3) {
			titleworkTextView.setText(getString(R.string.edit_travel_want_go));
		} else if (sourceType == 4) {
			titleworkTextView.setText(getString(R.string.edit_travel_gone));
		} else if (sourceType == 5) {
			titleworkTextView.setText(getString(R.string.edit_personmark));
		} else if (sourceType == 6) {
			titleworkTextView.setText(getString(R.string.edit_hobby));
		}

		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);

		TextView headEview = (TextView) findViewById(R.id.head_ok);
		headEview.setText(getString(R.string.jobinformation_OK));
		headEview.setVisibility(View.VISIBLE);
		headEview.setTextColor(this.getResources().getColor(R.color.widgetButtonBlueFGColor));
		headEview.setOnClickListener(this);
		
		findViewById(R.id.ll_add).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListener() {		
		renderTags();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-empty "text" result is appended. The tags are then redrawn, including the add
		// tile.
		if (resultCode == RESULT_OK) {
			String tag = data.getStringExtra("text");
			if (tag != null && !tag.equals("")) {
				tags.add(tag);
				renderTags();
			}
		}
	}

	@Override
	public void onClick(View v) {
		String value = "";
		switch (v.getId()) {
		case R.id.head_cancle:
			finish();
			break;
		case R.id.head_ok:
			if (tags != null) {
				// Type 6 never saves tags directly. It asks for confirmation only when resultTags
				// holds entries, and otherwise does nothing.
				if (sourceType == 6) {
					if (resultTags != null && resultTags.size() > 0) {
						showConfirmDialog();
					}
					break;
				}
				
				// The type picks the field key; any other type leaves value as the empty string.
				if (sourceType == 3) {
					value = "traveltagwantgo";
				} else if (sourceType == 4) {
					value = "traveltaggo";
				} else if (sourceType == 5) {
					value = "personmark";
				}
				
				InfoMethod godfatherMethod = new InfoMethod();
				godfatherMethod.saveCardFields(this, this, Arrays.asList(new String[]{value}), Arrays.asList(new Object[]{godfatherMethod.joinWithBar(tags)}));
				Intent intent = new Intent();
				intent.putExtra("data", tags);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.delete_ensure:
			String ids = "";
			
			// Builds a comma join, so ["7", "9"] gives "7,9" and an empty deleteIds gives "".
			for (int i=0; i < deleteIds.size(); i++) {
				if (i == 0) {
					ids += deleteIds.get(i);
				} else {
					ids += ","+deleteIds.get(i);
				}
			}
			
			deleteImpressions(ids);
			Intent intent = new Intent();
			intent.putExtra("data", resultTags);
			setResult(RESULT_OK, intent);
			finish();
			confirmDialog.dismiss();
			break;
		case R.id.delete_cancel:
			confirmDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
