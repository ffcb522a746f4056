/*
 * Drives a four-row list of contact fields for an apply form and records which fields are chosen
 * in a selected array that runs parallel to labels. The constructor pre-selects the third and
 * fourth labels when the given field list names them. toggleItem flips only those two entries, and
 * getApplyForm joins the chosen labels into one string. getView colors each row from the same
 * array, so a toggle followed by notifyDataSetChanged redraws the rows.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.here.business.R;

import java.util.List;

public class ContactFieldAdapter extends BaseAdapter {
	private Context context;
	/**
	 * labels and selected are indexed together; entries 0 and 1 start selected and no method
	 * clears them.
	 */
	private String[] labels = {"姓名","手机","公司","职位"};
	private Boolean[] selected = new Boolean[]{true,true,false,false}; 
	
	public ContactFieldAdapter(Context context, List<String> fields) {
		this.context = context;
		if(fields != null){
			for(int i=0;i<fields.size();i++){
				if("公司".equals(fields.get(i))){
					selected[2] = true;
				}
				if("职位".equals(fields.get(i))){
					selected[3] = true;
				}
			}
		}
	}
	
	/**
	 * Appends each selected label and a space, then trims the trailing space; with selected
	 * {true,true,false,true} the result is labels 0, 1 and 3 separated by single spaces.
	 */
	public String getApplyForm(){
		StringBuffer text = new StringBuffer();
		for(int i=0;i<selected.length;i++){
			if(selected[i]){
				text.append(labels[i]);
				text.append(" ");
			}
		}
		return text.toString().trim();
	}
	
	public void toggleItem(int position){
		// Positions 0 and 1 are ignored, so those two fields stay in the form; valid positions are
		// 0 to 3.
		if(position > 1){
			selected[position] = !selected[position];
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String label = labels[position];
		
		// A fresh row is inflated on each call, so its selected state and text color come only
		// from selected[position].
		View itemView = LayoutInflater.from(context).inflate(R.layout.contact_field_select_item, parent, false);
		TextView labelText = (TextView)itemView.findViewById(R.id.contact_field_item_name);
		labelText.setText(label);
		
		boolean isSelected = selected[position];
		labelText.setSelected(isSelected);
		if(isSelected){
			labelText.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			labelText.setTextColor(context.getResources().getColor(R.color.chat_text));
		}
		
		return itemView;
	}

}
