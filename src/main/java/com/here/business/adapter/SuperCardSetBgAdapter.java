/*
 * Shows selectable background images in a list, each row with a picture and a check box, and keeps
 * the chosen image URLs in mSelectedList. A URL passed to the constructor is preselected on a pool
 * thread once it matches an item. Tapping a row's click area toggles its check box, and new picks
 * are refused once the selection limit is reached. Each new pick opens SuperCardSetBgDialog, whose
 * click listener is the hosting SuperCardSetBgActivity. The selection is read through
 * getSelectedImgs and emptied through clearSelectedImgs.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.here.business.R;
import com.here.business.bean.SuperCardSetBg;
import com.here.business.common.ThreadPoolManager;
import com.here.business.common.UIHelper;
import com.here.business.dialog.SuperCardSetBgDialog;
import com.here.business.ui.supercard.SuperCardSetBgActivity;
import com.here.business.utils.PicassoUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.imagechooser.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class SuperCardSetBgAdapter extends BaseAdapter {

	private static final String TAG = SuperCardSetBgAdapter.class.getSimpleName();
	private Activity _mContext;
	private LayoutInflater _mListContainer; // 视图容器
	private List<SuperCardSetBg> _mListItems; // 数据集合
	private String _mSelKey;
	/**
	 * Check box of the most recently toggled row, public so outside code can reach it.
	 */
	public CheckBox _mCurrSelectedCb;
	private ArrayList<String> mSelectedList = new ArrayList<String>();
	/**
	 * Maximum number of URLs that may be selected at once; the constructor argument replaces this
	 * value.
	 */
	private Integer _mSelCount = 1; // 最多选中条数

	public SuperCardSetBgAdapter(Activity context, List<SuperCardSetBg> data, Integer mSelCount, String selKey) {
		_mContext = context;
		_mListContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		_mListItems = data;
		_mSelKey = selKey;
		// Runs before _mSelCount is assigned; the preselection does not read the limit.
		mrSelectedList(_mSelKey);
		_mSelCount = mSelCount;
	}

	/**
	 * 添加选中的项
	 */
	public void mrSelectedList(final String key) {
		// Acts only when StringUtils.StrTxt accepts the key. The scan runs as a ThreadPoolManager
		// task, stops at the first item whose url equals the key, and adds the key at most once.
		if (StringUtils.StrTxt(key)) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {

				@Override
				public void run() {
					for (SuperCardSetBg data : _mListItems) {
						if (data.url.equals(key)) {
							mSelectedList.add(key);
							break;
						}
					}
				}
			});
		}
	}

	public void add(List<SuperCardSetBg> data) {
		// Appends into the list passed to the constructor or to update, so that list changes too.
		_mListItems.addAll(data);
		notifyDataSetChanged();
	}

	public void update(List<SuperCardSetBg> data) {
		_mListItems = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _mListItems.size();
	}

	@Override
	public SuperCardSetBg getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position < 0 || position >= _mListItems.size())
			return null;
		else
			return _mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			SuperSetBgView holder = null;
			if (convertView == null) {
				convertView = _mListContainer.inflate(R.layout.supercard_setbg_item, null);
				holder = new SuperSetBgView();
				holder.mImageIv = (MyImageView) convertView.findViewById(R.id.list_item_iv);
				holder.mClickArea = convertView.findViewById(R.id.list_item_cb_click_area);
				holder.mSelectedCb = (CheckBox) convertView.findViewById(R.id.list_item_cb);
				convertView.setTag(holder);
			} else
				holder = (SuperSetBgView) convertView.getTag();
			SuperCardSetBg bean = getItem(position);
			// Unchecked first so a recycled row does not keep an earlier row's check; it is then
			// checked if its url is in the selection.
			holder.mSelectedCb.setChecked(false);
			PicassoUtils.withDefault(holder.mImageIv, bean.url);
			// 默认
			for (String selected : mSelectedList) {
				if (selected.equals(bean.url)) {
					holder.mSelectedCb.setChecked(true);
				}
			}
			final SuperSetBgView view = holder;
			holder.mClickArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean checked = view.mSelectedCb.isChecked();
					// Example: with a limit of 1 and one URL selected, tapping an unchecked row
					// shows a toast and changes nothing, while tapping the checked row unchecks it
					// and removes its URL.
					if (!checked && mSelectedList.size() >= _mSelCount) {
						UIHelper.ToastMessage(_mContext, _mContext.getString(R.string.sel_image_count, _mSelCount));
					} else {
						Animation anim = AnimationUtils.loadAnimation(v.getContext(), !checked ? R.anim.photo_selection_added : R.anim.photo_selection_removed);
						view.mSelectedCb.startAnimation(anim);
						view.mSelectedCb.setChecked(!checked);
						_mCurrSelectedCb = view.mSelectedCb;
						if (!checked) {
							addImage(bean.url);
							SuperCardSetBgDialog alert = new SuperCardSetBgDialog(_mContext, bean);
							// The cast requires the hosting activity to be a
							// SuperCardSetBgActivity.
							alert.setOnDlgClickListener((SuperCardSetBgActivity) _mContext);
							alert.show();
						} else {
							deleteImage(bean.url);
						}
					}
				}
			});
		} catch (Exception e) {
			// Any failure while binding is printed, and the row is returned as far as it was
			// bound.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 添加图像
	 */
	public void addImage(String path) {
		if (!mSelectedList.contains(path)) {
			mSelectedList.add(path);
		}
	}

	/**
	 * 移除图像
	 */
	private void deleteImage(String path) {
		if (mSelectedList.contains(path)) {
			mSelectedList.remove(path);
		}
	}

	/**
	 * 获取已选中图片
	 */
	public ArrayList<String> getSelectedImgs() {
		// Returns the live selection list rather than a copy, so the caller's changes affect which
		// rows show as checked.
		return mSelectedList;
	}

	/**
	 * 清除
	 */
	public ArrayList<String> clearSelectedImgs() {
		// Does not notify the list, so check boxes already on screen keep their state until their
		// rows are bound again.
		mSelectedList.clear();
		return mSelectedList;
	}

	/**
	 * ViewHolder
	 */
	public static class SuperSetBgView {
		public MyImageView mImageIv;
		public View mClickArea;
		public CheckBox mSelectedCb;
	}
}
