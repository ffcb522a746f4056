/*
 * Supplies school names for an auto-complete field, matching typed text against each name and
 * against its pinyin spelling. The full list is kept in init and the shown subset in data. The
 * filter builds a new subset from init, and publishResults swaps it into data. Pinyin spellings
 * are computed with pinyin4j during the first filtering pass and cached in hanString by index
 * alongside init, so later passes reuse them.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SchoolEditAdapter extends BaseAdapter implements Filterable{

	private LayoutInflater inflater;
	/**
	 * The currently shown subset; it starts as a copy of the constructor list and is replaced by
	 * each filter result.
	 */
	private ArrayList<String> data = new ArrayList<String>();
	private Context context;
	/**
	 * The full list that every filter pass searches; nothing in this class changes it after the
	 * constructor.
	 */
	private ArrayList<String> init = new ArrayList<String>();
	/**
	 * Pinyin cache, index-aligned with init so that entry i is the spelling of init's entry i.
	 */
	private ArrayList<String> hanString = new ArrayList<String>();
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public SchoolEditAdapter(Context context, List<String> data) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.data.addAll(data);
		this.init.addAll(data);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 根据数据源的position返回需要显示的的view,position是被选item的位置
	// contentView 参数就是我们之前加载的需要被复用的view,有可能是空的要注意
	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.text_item, null);
		}
		TextView tv = (TextView) contentView
				.findViewById(R.id.text_item_content);
		tv.setText(data.get(position));
		ViewGroup.LayoutParams p = tv.getLayoutParams();
		// The row height is forced to 40dp converted to pixels on every bind, overriding the
		// layout's own height.
		p.height = DeviceInfoUtils.dip2px(context, 40.0F);
		tv.setLayoutParams(p); 
		return contentView;
	}
	
	@Override
	public Filter getFilter() {
		return new MyFilter();
	}
	
	class MyFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults result = new FilterResults();
			// A null or empty prefix yields an empty result, so clearing the input shows no
			// suggestions rather than the whole list.
			if (prefix == null || prefix.length() == 0) {
				ArrayList<String> list = new ArrayList<String>();
				result.values = list;
				result.count = list.size();
			} else {
				String prefixString = prefix.toString().toLowerCase();
				int count = init.size();
				ArrayList<String> newValues = new ArrayList<String>(count);
				for (int i = 0; i < count; i++) {
					String value = init.get(i);
					// Entries are appended only while the cache is no larger than init, so on the
					// first pass entry i is added just before it is read at i. The size check
					// before get keeps a shorter cache from being read past its end.
					if (hanString != null && hanString.size() <= count) {
						hanString.add(getHanyu(value));
					}
					// The prefix is lowercased but the name is not. A name matches if it contains
					// the prefix or its pinyin does. For example, "南京" with prefix "jing" fails
					// the first test but matches the pinyin "nanjing".
					if (value.contains(prefixString)) {
						newValues.add(value);
					}else if(hanString.size() >= i + 1 && hanString.get(i).contains(prefixString)){
						newValues.add(value);
					}
				}
				
				result.values = newValues;
				result.count = newValues.size();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence arg0, FilterResults result) {
			// This runs on the UI thread after filtering. An empty result reports the data
			// invalidated; any other result reports a normal change.
			data = (ArrayList<String>) result.values;
			if (result.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private String getHanyu(String value) {
		StringBuffer str = new StringBuffer();
		// The shared format is set on every call to lowercase, no tone marks, and ü written as v.
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		for (int i = 0; i < value.length(); i++) {
			try {
				char tempChar = value.charAt(i);
				String[] tempString = PinyinHelper.toHanyuPinyinStringArray(
						tempChar, format);
				// Characters with no pinyin reading, such as Latin letters and digits, return null
				// and add nothing. A character with several readings adds only its first. A format
				// error on one character is printed and that character is skipped.
				if (tempString != null && tempString.length > 0) {
					str.append(tempString[0]);
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}

}
