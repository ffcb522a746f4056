/*
 * Provides helpers for rows that show user activity and profile items: styled text spans, relative
 * timestamps, distance text, birthday and flag icons, and fixed heights for nested grids and
 * lists. A caller builds a ViewHolder once per row view with initialView, which also tags the view
 * so it can be reused, and then passes the holder or its views to setFlag, setDistance,
 * setBirthday and the height helpers. The only field is the constant Earth radius, so calls share
 * no mutable state. showZan opens a popup anchored to a view, and its second action opens the
 * forward dialog. allChangeCard posts a batch card-exchange request through the activity and
 * restyles a button when the request succeeds.
 */
package com.here.business.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchCommendResult;
import com.here.business.ui.haveveins.HaveveinCommentsForwardActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.utils.StringUtils;
import com.here.business.widget.BadageListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class UserDynamicMtthod {

	/**
	 * Earth radius in metres, so gps2m returns its distance in metres.
	 */
	private final double EARTH_RADIUS = 6378137;

    /**
     * 将文字末尾的几个字设为黑体、放大并设为黑色，字数由 id 决定
     */
    public void sameTextShow(String keyword, TextView textView, int id) {

        // With an empty keyword nothing is set, and the TextView keeps its previous text.
        if (keyword == null || keyword.equals("")) {
            return;
        }
        // Sets how many trailing characters to style: id 3 gives 3, id 5 gives 2, id 7 gives 4,
        // and any other id gives 0, which is an empty range with no visible styling.
        int num = 0;
        SpannableString span = new SpannableString(keyword);
        switch (id) {
            case 3:
                num = 3;
                break;
            case 5:
                num = 2;
                break;
            case 7:
                num = 4;
                break;
            default:
                break;
        }
        // The range is counted from the trimmed length but applied to the untrimmed string, and
        // the keyword must have at least num characters or the start goes negative. For example,
        // "abcdef" with id 5 styles characters 4 to 6, that is "ef".
        int length = keyword.trim().length();
        span.setSpan(new StyleSpan(Typeface.BOLD), length - num, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 黑体
        // 设置字体大小
        span.setSpan(new RelativeSizeSpan(1.1f), length - num, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), length - num, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);

    }

    /* 判断是否是数字 */
    public static boolean isNumeric1(String str) {
        // The pattern also matches the empty string, so callers such as timeShow check the length
        // separately, and a null argument cannot be matched.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Shows a small popup under plus whose first action is the like text and whose second opens
     * the forward dialog for the item id, uid and type.
     */
    public void showZan(final Context context, BaseActivity activity, final View plus, final String id, final String type, int falgNum, final String uid) {

        PopupWindow popupWindow;
        // 获取popupwindow布局文件
        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.pop_comment_frame, null);
        TextView zanTextView = (TextView) popupWindow_view.findViewById(R.id.tvZan_Or_Cancle);
        TextView zhuan = (TextView) popupWindow_view.findViewById(R.id.pingLun_Or_Cancle);
        // falgNum 0 shows the like label and 1 shows the cancel label; any other value keeps the
        // label from the layout.
        if (falgNum == 0) {
            zanTextView.setText(context.getString(R.string.zan_text));
        } else if (falgNum == 1) {
            zanTextView.setText(context.getString(R.string.zan_text_cancle));
        }

        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // With a background drawable set, together with focusable and outside-touchable, a touch
        // outside the popup dismisses it on Android.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(plus);
        // 点击弹窗内容区域时关闭弹窗
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the content area that reaches this listener closes the popup and
                // consumes the event.
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                return true;
            }
        });
        // 设置popupwindow布局里的个点击事件
        zanTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type.equals("9001")) {
                }

                popupWindow.dismiss();
            }
        });

        zhuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fourth parameter is the repost flag, always "0" here, and the id is passed
                // both alone and as the first array element.
                String repost = "0";
                String[] params = new String[]{id, uid, type, repost};
                Dialog dialog = new HaveveinCommentsForwardActivity(context, activity, params[0], params);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();

                popupWindow.dismiss();
            }
        });

    }

    /**
     * Turns a string of Unix seconds into relative text: under 5 minutes, minutes ago, hours ago
     * today, yesterday with its clock time, a month-style date this year, or the full date for
     * earlier years.
     */
    public String timeShow(Context context, String timemillis) {
        String showTime = "";
        if (timemillis != null && timemillis.length() > 0 && isNumeric1(timemillis)) {
            // The input is seconds, so it is multiplied by 1000 to get milliseconds.
            long timelong = Long.parseLong(timemillis) * 1000;
            String time = new SimpleDateFormat(context.getString(R.string.time_paten_point)).format(new Date(timelong));
            String yesString = new SimpleDateFormat(context.getString(R.string.time_paten_long)).format(new Date(timelong));
            long lastTime = System.currentTimeMillis() - timelong;
            Calendar now = Calendar.getInstance();

            int hour = 0;
            int minute = 0;

            // A time in the future, or a formatted date without "-", leaves the result as the
            // empty string.
            if (lastTime > 0 && time.contains("-")) {
                String[] one = time.split("-");
                // Example: a lastTime of 1,800,000 ms is not under 300,000 ms but is under an
                // hour, so the minute branch gives 1,800,000 / 60 / 1000 = 30.
                if (lastTime < 60 * 5 * 1000) {
                    showTime = context.getString(R.string.xlistview_time_rightnow);
                } else if (lastTime < 60 * 60 * 1000) {
                    // 分钟前
                    minute = (int) (lastTime / 60 / 1000);
                    showTime = String.format(context.getString(R.string.xlistview_time_minute), minute + "");
                } else if ((now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH)).equals(time)) {
                    // The cast applies to lastTime before dividing; this branch is reached only
                    // for times from the same day. Example: 12,000,000 ms gives 12,000,000 /
                    // 3,600,000 = 3 hours.
                    hour = (int) lastTime / 60 / 60 / 1000;
                    showTime = String.format(context.getString(R.string.xlistview_time_hour), hour + "");
                } else if (((now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + (now.get(Calendar.DAY_OF_MONTH) - 1)).equals(time))) {
                    // The yesterday text takes the part after the first space of the long-pattern
                    // string, which is expected to hold the clock time.
                    if (yesString.contains(" ")) {
                        String[] two = yesString.split(" ");
                        showTime = String.format(context.getString(R.string.xlistview_time_yesterday), two[1]);
                    }
                } else if (now.get(Calendar.YEAR) == Integer.parseInt(one[0])) {
                    showTime = new SimpleDateFormat(context.getString(R.string.time_paten_month)).format(new Date(timelong));
                } else if (now.get(Calendar.YEAR) > Integer.parseInt(one[0])) {
                    showTime = time;
                }
            }
        } else {
            // Null, empty or non-numeric input is returned unchanged.
            showTime = timemillis;
        }
        return showTime;
    }

    /**
     * Reads flag as a bit set: bit 0 (value 1) shows the phone icon and bit 9 (value 512) shows
     * the id icon. For example, "513" shows both and "512" shows only the id icon. A non-numeric
     * flag becomes 0 and hides both, while a null flag leaves both untouched.
     */
    public void setFlag(String flag, ViewHolder holder) {
        if (flag != null) {
            int id = StringUtils.toInt(flag, 0);

            if (id > 0 && id % 2 == 1) {
                holder.phone.setVisibility(View.VISIBLE);
            } else {
                holder.phone.setVisibility(View.GONE);
            }

            // Dividing by 512 and taking the remainder mod 2 tests bit 9 for positive values.
            if (id / 512 > 0 && (id / 512) % 2 == 1) {
                holder.id.setVisibility(View.VISIBLE);
            } else {
                holder.id.setVisibility(View.GONE);
            }
        }

    }

    /**
     * location holds longitude at index 0 and latitude at index 1; unparseable lat or lng become
     * 0. The text is the metre distance divided by 1000, printed as a double with "km".
     */
    public void setDistance(String lat, String lng, double[] location, TextView tView) {

        double userLat = StringUtils.toDouble(lat, 0);
        double userLng = StringUtils.toDouble(lng, 0);
        // gps2m returns whole metres, so the km value has at most three decimals, for example 1234
        // m shows as "1.234km".
        double distance = gps2m(userLat, userLng, location[1], location[0]) / 1000;
        tView.setText(distance + "km");
    }

    /**
     * Haversine great-circle distance between two points given in degrees, using the angle between
     * them times EARTH_RADIUS.
     */
    private double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
        double radLat1 = (lat_a * Math.PI / 180.0);
        double radLat2 = (lat_b * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (lng_a - lng_b) * Math.PI / 180.0;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round returns a long, and the division by 10000 is integer division, so the result
        // is whole metres; for example, 1234.5678 becomes 1234.
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    /**
     * The holder argument is replaced by a new instance. Tagging convertView with it lets the
     * caller fetch the same holder with getTag when the row view is recycled.
     */
    public ViewHolder initialView(View convertView, ViewHolder holder) {
        holder = new ViewHolder();
        holder.img = (ImageView) convertView.findViewById(R.id.userItem_iv_icon);
        holder.phone = (ImageView) convertView.findViewById(R.id.userItem_iv_phone);
        holder.email = (ImageView) convertView.findViewById(R.id.userItem_iv_email);
        holder.id = (ImageView) convertView.findViewById(R.id.userItem_iv_id);
        holder.birthday = (ImageView) convertView.findViewById(R.id.userItem_iv_birthday);
        holder.heart = (ImageView) convertView.findViewById(R.id.userItem_iv_dmzx);
        holder.cBox = (CheckBox) convertView.findViewById(R.id.userItem_iv_check);
        holder.name = (TextView) convertView.findViewById(R.id.userItem_tv_name);
        holder.time = (TextView) convertView.findViewById(R.id.userItem_tv_timeOrDistance);
        holder.job = (TextView) convertView.findViewById(R.id.userItem_tv_belowName);
        holder.require = (TextView) convertView.findViewById(R.id.userItem_tv_require);
        holder.change = (TextView) convertView.findViewById(R.id.user_item_attention_icon);

        holder.midlelayout = (LinearLayout) convertView.findViewById(R.id.include_layout_item);
        holder.showmore = (TextView) convertView.findViewById(R.id.tv_showmoretext);
        holder.gridView = (GridView) convertView.findViewById(R.id.dynamic_imgs_gridview);
        holder.publishtime = (TextView) convertView.findViewById(R.id.item_succ_time);
        holder.scan = (TextView) convertView.findViewById(R.id.dynamic_view_num);
        holder.zan = (TextView) convertView.findViewById(R.id.dynamic_zan_num);
        holder.ping = (TextView) convertView.findViewById(R.id.dynamic_pinglun_num);
        holder.zhuan = (TextView) convertView.findViewById(R.id.dynamic_zhuan_num);
        holder.listview = (BadageListView) convertView.findViewById(R.id.dynamic_llContainer);
        holder.city = (TextView) convertView.findViewById(R.id.item_succ_city);
        holder.release = (TextView) convertView.findViewById(R.id.userItem_tv_release);
        convertView.setTag(holder);

        return holder;

    }


    /**
     * 生日在今后一周内时显示图标，否则隐藏
     */

    public void setBirthday(String birthday, View holder, Context context) {
        // 获取当前时间的毫秒数
        long nowt = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        // 获取当前年份
        int year = now.get(Calendar.YEAR);
        // 创建日期格式化对象
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.time_paten));
        try {
            // 把字符串生日转化成毫秒数
            Date dt1 = sdf.parse(year + context.getString(R.string.year) + birthday);
            long time1 = dt1.getTime();
            // Checking next year's date as well covers the turn of the year. For example, on Dec
            // 28 a Jan 2 birthday is in the past for this year, but next year's date is 5 days
            // ahead, so the icon is shown.
            Date dt2 = sdf.parse((year + 1) + context.getString(R.string.year) + birthday);
            long time2 = dt2.getTime();
            // One week in milliseconds, 604,800,000, which still fits in an int.
            long cha = 60 * 60 * 1000 * 24 * 7;
            // 判断今年或明年的生日是否在今后一周内
            if ((((time1 - nowt) <= cha) && ((time1 - nowt) >= 0)) || (((time2 - nowt) <= cha) && ((time2 - nowt) >= 0))) {
                // 包含，显示纪念日图标
                holder.setVisibility(View.VISIBLE);
            } else {
                holder.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            // If the date fails to parse, the icon's visibility is left as it was.
            e.printStackTrace();
        }
    }

    // 将一个数字拆成二进制位列表，低位在前
    private List<Integer> isRen(int size) {
        // Returns null when size is 0 or less. Example: 6 gives remainder 0, then 3 gives 1, then
        // the loop stops at 1, which is appended, so the list is [0, 1, 1].
        List<Integer> temp = null;
        if (size > 0) {
            temp = new ArrayList<Integer>();
            do {
                int result = size % 2;
                temp.add(result);
                size = size / 2;
            } while (size > 1);
            temp.add(size);
        }
        return temp;
    }

    /**
     * 设置gridview的高度
     */
    public void setGridHeight(GridView listView, int num) {
        // 获取gridview的adapter
        Adapter listAdapter = listView.getAdapter();
        // Without an adapter the grid height stays unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Only the first item of each row of num columns is measured, plus 15 px per row. For
        // example, 7 items with num 3 measure items 0, 3 and 6, which gives three rows. num must
        // not be 0.
        for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
            // 每行只取第一项的高度
            if (i % num == 0) {
                View listItem = listAdapter.getView(i, null, listView);
                // 测量子视图的宽高
                listItem.measure(0, 0);
                // 获取子视图高度
                totalHeight += listItem.getMeasuredHeight() + 15;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight;
        listView.setLayoutParams(params);

    }

    /**
     * 设置listview的高度
     */
    public void setListHeight(ListView listView) {
        // 获取listview的adapter
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
            // listAdapter.getView用来获取每一个列表项的试图
            View listItem = listAdapter.getView(i, null, listView);
            // 测量子视图的宽高
            listItem.measure(0, 0);
            // 获取子视图高度
            totalHeight += listItem.getMeasuredHeight() + 5;
        }
        // The height is each item's measured height plus 5 px, plus one divider between each pair
        // of items; measure(0, 0) measures with unspecified width and height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        /**
         * 最后设置listview高度 listView.getDividerHeight()获取子项间分隔符占用的高度
         * params.height最后得到整个ListView完整显示需要的高度
         */
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public void setListHeightDivider(ListView listView) {
        // 获取listview的adapter
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Unlike setListHeight, each item adds one divider height, including the last item, and
        // there is no fixed 5 px extra.
        int dh = listView.getDividerHeight();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
            // listAdapter.getView用来获取每一个列表项的试图
            View listItem = listAdapter.getView(i, null, listView);
            // 测量子视图的宽高

            listItem.measure(0, 0);
            // 获取子视图高度

            totalHeight += listItem.getMeasuredHeight() + dh;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        /**
         * 最后设置listview高度 listView.getDividerHeight()获取子项间分隔符占用的高度
         * params.height最后得到整个ListView完整显示需要的高度
         */
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Caches the row's child views that initialView finds, so views found once can be reused.
     */
    class ViewHolder {
        ImageView img;
        ImageView phone;
        ImageView email;
        ImageView id;
        ImageView birthday;
        ImageView heart;
        TextView change;
        CheckBox cBox;
        TextView name;
        TextView time;
        TextView job;
        TextView require;
        LinearLayout midlelayout;
        LinearLayout bottomlayout;
        TextView showmore;
        TextView scan;
        TextView publishtime;
        TextView zan;
        TextView ping;
        TextView zhuan;
        BadageListView listview;
        GridView gridView;
        TextView city;
        TextView release;
    }

    public void allChangeCard(final ArrayList<String> uids, final BaseActivity activity, final Context context, final TextView v) {

        // Builds the batch card-exchange request: a timestamp-based id, the login token and uid,
        // the target uids as an array, the send time and client info.
        RequestVo requestVo = new RequestVo();
        requestVo.context = context;
        requestVo.requestUrl = "https://service.app.example/api/batchexchangecard";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", System.currentTimeMillis() + "batchexchangecard");
        map.put("apptoken", AppContext.getApplication().getLoginInfo().getToken());
        map.put("uid", AppContext.getApplication().getLoginInfo().getUid());
        map.put("uids", uids.toArray());
        map.put("sendtime", System.currentTimeMillis());
        map.put("client_info", RequestVo.getClientInfos());
        requestVo.requestDataMap = map;

        activity.getDataFromServer(requestVo, new BaseActivity.DataCallback<String>() {
            @Override
            public void processData(String result, boolean isSuccess) {
                // Success is detected by searching the raw response text for "success":1, not by
                // the isSuccess flag.
                if (result != null && result.contains("\"success\":1")) {
                    // A null v means the caller must be a SearchFriendsActivity, since activity is
                    // cast to it; otherwise v is restyled as the sent-state button.
                    if (v == null) {
                        ((SearchFriendsActivity) activity).setChangeIcon();
                    } else {

                        v.setText(context.getString(R.string.fang_feng_disong));
                        v.setBackgroundResource(R.drawable.blue_btn_change);
                        v.setGravity(Gravity.CENTER);
                        v.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            }
        });

    }

    /**
     * Lists comment lines as "name:text" with the name and colon in a highlight color.
     */
    public class TextAdapter extends BaseAdapter {
        List<SearchCommendResult.ContentInfo.Comments> comments = new ArrayList<SearchCommendResult.ContentInfo.Comments>();
        Context context;

        /**
         * The list passed in replaces the initial empty list, so later changes to it are seen by
         * this adapter.
         */
        public TextAdapter(Context context, List<SearchCommendResult.ContentInfo.Comments> comments) {
            this.context = context;
            this.comments = comments;
        }

        @Override
        public int getCount() {

            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated for every position; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            TextView name = (TextView) view.findViewById(R.id.text_commend_name);
            SearchCommendResult.ContentInfo.Comments data = comments.get(position);
            // Example: c_name "Li" gives "Li:" with length 3, so characters 0 to 3 are colored.
            int leng = (data.c_name + ":").length();
            SpannableString foregroundColorSpan = null;

            foregroundColorSpan = new SpannableString(data.c_name + ":" + data.text);
            foregroundColorSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.industryguide02)), 0, leng,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            name.setText(foregroundColorSpan);

            return view;
        }


    }

}
