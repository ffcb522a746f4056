/*
 * Shows a fixed set of five share targets, each row a text label with its icon.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;

public class OpportunityShareAdapter extends BaseAdapter {
  
  /**
   * Labels and drawables are paired by index, so both arrays must keep the same length and order;
   * getCount uses only the label array.
   */
  private String[] mCacheData = {"朋友圈", "新浪微博", "微信", "得脉联系人", "得脉圈子"};
  private int[] mResData = {R.drawable.pub_weixin_fr,
      R.drawable.pub_sina, 
      R.drawable.pub_weixin, 
      R.drawable.pub_demai, 
      R.drawable.pub_demai_circle};
  private Context mContext;
  
  public OpportunityShareAdapter(Context context) {
    this.mContext = context;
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
    int res = mResData[position];
    // A fresh view is inflated on every call and convertView is ignored, and getItem returns only
    // the position.
    View v = View.inflate(mContext, R.layout.activity_opportunity_share_item, null);
    
    TextView tv = (TextView) v.findViewById(R.id.tv_oppo_result);
    ImageView iv = (ImageView) v.findViewById(R.id.iv_oppo_result);
    
    tv.setText(data);
    iv.setImageResource(res);
    return v;
  }
  
}
