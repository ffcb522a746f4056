/*
 * Offers five sign-up fields to pick from: name, phone number, company, job title and a custom
 * slot, with a parallel selection array. Name and phone start selected, and choice never toggles
 * them. The constructor selects the fields already in the given list and puts any value outside
 * the five labels into the custom slot. The last slot can be renamed or reset to its placeholder.
 * getFinalData returns the selected labels in display order.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OpportunitySUAdapter extends BaseAdapter {
  
  /**
   * Labels and selection flags are aligned by index; index 4 is the editable custom slot, holding
   * its placeholder label until renamed.
   */
  private String[] mCacheData = {"姓名", "手机号", "公司", "职位", "自定义"};
  private Boolean[] mAncharData = {true, true, false, false, false, };
  private Context mContext;
  
  /**
   * 第一个和第二个不可以选取
   * @param context
   * @param current
   */
  public OpportunitySUAdapter(Context context, List<String> current) {
    this.mContext = context;
    if (current != null) {
      HashSet<String> all = new HashSet<String>();
      for (int i = 0; i < current.size(); i++) {
        all.add(current.get(i));
        // Any value outside the five default labels replaces the custom slot, and with several
        // such values the last one wins. For example, a list of the name label, the phone label
        // and Budget puts Budget in slot 4, which the loop below then selects.
        if (!"姓名".equals(current.get(i)) && !"手机号".equals(current.get(i)) 
            && !"公司".equals(current.get(i)) && !"职位".equals(current.get(i)) 
            && !"自定义".equals(current.get(i))) {
          mCacheData[4] = current.get(i);
        }
      }
      for (int i = 0; i < mCacheData.length; i++) {
        if (all.contains(mCacheData[i])) {
          mAncharData[i] = true;
        }
      }
    }
  }

  @Override
  public int getCount() {
    return mCacheData.length;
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
    String data = mCacheData[position];
    
    // A fresh view is inflated on each call and convertView is not reused, so no state carries
    // over between rows.
    View v = View.inflate(mContext, R.layout.activity_opportunity_su_item, null);
    RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rl_oppo_common_su);
    TextView tvText = (TextView) v.findViewById(R.id.tv_oppo_common_su);
    ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_oppo_common_anchor);
    
    tvText.setText(data);
    ivCancel.setVisibility(ImageView.GONE);
    // The anchor icon shows only on the last slot, and only once it holds a custom value rather
    // than the placeholder.
    if (mCacheData.length == (position + 1) && !"自定义".equals(data)) {
      ivCancel.setVisibility(ImageView.VISIBLE);
    }
    boolean isCheck = mAncharData[position];
    if (isCheck) {
      tvText.setBackgroundResource(R.drawable.shape_corners_2_solid_49c1c6);
      tvText.setTextColor(mContext.getResources().getColor(R.color.white));
    } else {
      tvText.setBackgroundColor(mContext.getResources().getColor(R.color.white));
      tvText.setTextColor(mContext.getResources().getColor(R.color.opportunity_text_color_66));
    }
    return v;
  }
  
  public void choice(int position) {
    // Positions 0 and 1 are ignored, so name and phone always stay selected.
    if (position > 1) {
      mAncharData[position] = mAncharData[position] ? false : true;
      notifyDataSetChanged();
    }
  }
  
  public void modify(int position, String t) {
    // Only the last slot can be renamed, and not to the placeholder; renaming also selects it.
    if ((position + 1) == mCacheData.length && !"自定义".equals(t)) {
      mCacheData[position] = t;
      mAncharData[position] = true;
      notifyDataSetChanged();
    }
  }
  
  /**
   * Puts the placeholder back in the last slot and deselects it; any other position is ignored.
   */
  public void modify(int position) {
    if ((position + 1) == mCacheData.length) {
      mCacheData[position] = "自定义";
      mAncharData[position] = false;
      notifyDataSetChanged();
    }
  }
  
  public boolean isLast(int position) {
    return (position + 1) == mCacheData.length;
  }
  
  /**
   * Also brings the last slot's flag in line with its label: the placeholder is deselected and a
   * custom value selected. Returns true only for a custom value; other positions return false and
   * nothing changes.
   */
  public boolean isLastModified(int position) {
    boolean res = false;
    if ((position + 1) == mCacheData.length) {
      if ("自定义".equals(mCacheData[position])) {
        mAncharData[position] = false;
        res = false;
      } else {
        mAncharData[position] = true;
        res = true;
      }
    }
    return res;
  }
  
  /**
   * In the default state, with the custom slot untouched, this returns only the name and phone
   * labels.
   */
  public ArrayList<String> getFinalData() {
    ArrayList<String> data = new ArrayList<String>();
    for (int i = 0; i < mAncharData.length; i++) {
      if (mAncharData[i]) {
        data.add(mCacheData[i]);
      }
    }
    return data;
  }
  
}
