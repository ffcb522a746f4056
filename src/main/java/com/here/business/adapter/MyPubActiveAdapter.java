/*
 * Feeds published activity items to a list view, one row per item, reusing child views through a
 * ViewHolder stored as the row's tag. A pull-down refresh calls UpdateData to replace the whole
 * backing list, and a load-more calls addData to append to it. Both then call
 * notifyDataSetChanged, so the list asks again for getCount and getView. Each row shows the title,
 * cover image, city, sign-up count and a start/end time range. It also shows up to nine attendee
 * avatars in a grid, a tips line and four counters.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.PubActiveListBean.PubActiveListItemBean;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class MyPubActiveAdapter extends BaseAdapter {

  /**
   * Backing list owned by the adapter; addAll copies the elements in, so later changes to a
   * caller's list do not show until the next addData or UpdateData.
   */
  private List<PubActiveListItemBean> list = new ArrayList<PubActiveListItemBean>();

  /**
   * Helper whose isnull result is the text shown for the title and city, and which also fills the
   * member line through setBlueName.
   */
  private InfoMethod method = new InfoMethod();

  private LayoutInflater inflater;
  private Context context;


  public MyPubActiveAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * 上拉加载更多
   * 
   * @param news
   */
  public void addData(List<PubActiveListItemBean> news) {
    // New items go after the existing ones, so rows already on screen keep their positions.
    list.addAll(news);
    this.notifyDataSetChanged();
  }

  /**
   * 下拉刷新
   * 
   * @param news
   */
  public void UpdateData(List<PubActiveListItemBean> news) {
    // Clearing first makes the new list the entire content; an empty list leaves the view with no
    // rows.
    list.clear();
    list.addAll(news);
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself, so an id names a different item after UpdateData reorders or
    // replaces the list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    // Child views are inflated and looked up only for a new row; a recycled row brings back its
    // holder. Every field below is therefore set on each call, so values from the item the row
    // last showed are overwritten.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.active_list_send_item, null);

      viewHolder = new ViewHolder();
      viewHolder.bitpic = (ImageView) convertView.findViewById(R.id.active_item_out_img);
      viewHolder.title = (TextView) convertView.findViewById(R.id.pub_active_item_title);
      viewHolder.time = (TextView) convertView.findViewById(R.id.pub_active_item_time);
      viewHolder.date = (TextView) convertView.findViewById(R.id.pub_active_date);
      viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.comments_layout);
      viewHolder.address = (TextView) convertView.findViewById(R.id.pub_active_address);
      viewHolder.num = (TextView) convertView.findViewById(R.id.pub_active_signup_num);
      viewHolder.member = (TextView) convertView.findViewById(R.id.pub_active_signup_member);

      viewHolder.scannum = (TextView) convertView.findViewById(R.id.h_u_d_d_tvReposts_num);
      viewHolder.priasenum = (TextView) convertView.findViewById(R.id.h_u_d_d_tv_zan_num);
      viewHolder.reportnum = (TextView) convertView.findViewById(R.id.h_u_d_d_tvComments_num);
      viewHolder.sharenum = (TextView) convertView.findViewById(R.id.h_u_d_d_report_num);

      viewHolder.comeMember = (GridView) convertView.findViewById(R.id.pub_active_sign_names);
      viewHolder.comments = (ListView) convertView.findViewById(R.id.pub_active_comments_list);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // These two backgrounds are set on every bind through findViewById, because the views are not
    // kept in the holder.
    convertView.findViewById(R.id.active_content_item_layout).setBackgroundResource(
        R.drawable.sign_in_dialog);
    convertView.findViewById(R.id.bottom_layout).setBackgroundColor(
        context.getResources().getColor(R.color.white));

    PubActiveListItemBean item = list.get(position);
    viewHolder.title.setText(method.isnull(item.title));
    UniversalImageLoadTool.disPlayImg(item.pics, viewHolder.bitpic);
    viewHolder.time.setText(method.isnull(item.begintime));
    viewHolder.address.setText(method.isnull(item.city));
    viewHolder.num.setText(String.format(context.getString(R.string.pub_active_list_sign_num),
        StringUtils.RepToInt(item.join_num) + ""));
    // Begin and end times both pass through removePointbig10000ToLong before formatting; the date
    // view gets the top part of the range and the time view the bottom part.
    viewHolder.date.setText(BusinessUtil.getHuodongTimeTop((StringUtils.removePointbig10000ToLong(
        item.begintime)),(StringUtils.removePointbig10000ToLong(
            item.endtime))));
    viewHolder.time.setText(BusinessUtil.getHuodongTimeBottom((StringUtils.removePointbig10000ToLong(
        item.begintime)),(StringUtils.removePointbig10000ToLong(
            item.endtime))));
    List<String> uids = new ArrayList<String>();
    // The avatar count is capped at nine. A null joinlist gives 0, four attendees give 4, and
    // fifteen attendees give 9, so only the first nine are shown.
    int num = 9;
    if (item.joinlist == null) {
      num = 0;
    } else if (item.joinlist.size() < 9) {
      num = item.joinlist.size();
    }
    for (int i = 0; i < num; i++) {
      uids.add(FaceUrls.getFaceUrlInFolder(item.joinlist.get(i).uid, "s"));
    }
    // A new grid adapter is built on every bind, so a recycled row never keeps another item's
    // avatars; setGridHeight is given 9 to size the grid for the nine-slot cap.
    viewHolder.comeMember.setAdapter(new UserPhotoAdapter(context, uids, false, 14.4f));
    new UserDynamicMtthod().setGridHeight(viewHolder.comeMember, 9);
    // The grid is made non-focusable so that it does not take focus away from the list row that
    // holds it.
    viewHolder.comeMember.setFocusable(false);

    method.setBlueName(method.isnull(item.tips), viewHolder.member, context);

    // Appending an empty string turns each counter into its text form before it is shown.
    viewHolder.scannum.setText(item.view_num + "");
    viewHolder.priasenum.setText(item.approval_num + "");
    viewHolder.reportnum.setText(item.comments_num + "");
    viewHolder.sharenum.setText(item.reposts_num + "");
    return convertView;
  }

  /**
   * Child views of one row, found once at inflate time so later binds skip the lookups.
   */
  class ViewHolder {
    public TextView address, date, title, num, member, time, scannum, priasenum, reportnum,
        sharenum, uid;
    public ImageView bitpic;
    public GridView comeMember;
    public LinearLayout layout;
    public ListView comments;
  }

}
