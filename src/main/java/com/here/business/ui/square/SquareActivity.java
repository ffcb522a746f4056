/*
 * Shows the square screen, a pull-to-refresh list of blocks that each open a search, badge,
 * check-in or FangFengActivity screen. onResume first renders the JSON cached in
 * demai/URLs/GetSquare.data, then getData calls the server's GetSquare method with the current
 * location. Each response goes through setData, which flattens the sections into blockDatas and
 * builds a new adapter, and is then written back to the cache. Item clicks route by each block's
 * bid and type. The check-in and put_bee paths first pass through showLocalSet, which relies on
 * the coordinates stored by the last getData. The header's more button opens a popup with scan and
 * publish actions.
 */
package com.here.business.ui.square;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.SquareListAdapter;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.bean.ResultData;
import com.here.business.bean.Section;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.mine.MinePrivacyActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.LocationUtils;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zxing.activity.CaptureActivity;

@SuppressLint("NewApi")
public class SquareActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    /**
     * Header more button; also the anchor the popup drops down from in makePopupWindow.
     */
    private RelativeLayout mRlMoreLayout;
    private XListView listView;
    private SquareListAdapter adapter;
    private Dialog exitDialog;
    /**
     * Every block from every section in one flat list, in server order; rows map to it with an
     * offset of one (see the item click handler).
     */
    private List<Section.BlockData> blockDatas = new ArrayList<Section.BlockData>();
    /**
     * Sent as the "from" extra when one of the search views is clicked; nothing in this class
     * assigns it after its 0 initialiser.
     */
    private int tag = 0;

    /**
     * 主页顶部带搜索的布局
     */
    private LinearLayout mLlSearch;
    /**
     * 主页顶部搜索框上的文字
     */
    private TextView mTvSearchHint;
    /**
     * Placeholder text from the last square result, also handed to SearchActivity as "key"; null
     * until setData has run.
     */
    private String search_hint;
    /**
     * Two coordinates refreshed by each getData call; showLocalSet treats both being 0 as having
     * no location.
     */
    double[] location = new double[2];

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.square_activity);
        // The dialog stays up until either the cached data is shown in onResume or the server
        // response arrives in processData.
        startProgressDialog();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached copy of the last server result, written by getData's callback under the same
        // path, lets the list appear before the request completes.
        String result = FileUtils.read(this, "demai/URLs/GetSquare.data");
        InfoMethod method = new InfoMethod();
        // The cache is rendered only when InfoMethod.isNull returns true for it; getData below
        // runs in either case.
        if (method.isNull(result)) {
            stopProgressDialog();
            setData(result);
        }

        getData();
    }

    /**
     * Deserialises a result JSON as ResultData, applies its search placeholder and rebuilds the
     * list; blockDatas is cleared first so each load replaces the rows rather than appending to
     * them.
     */
    private void setData(String da) {
        blockDatas.clear();
        ResultData data = GsonUtils.fromJson(da, ResultData.class);
        search_hint = data.placeholder;
        if(search_hint!=null&&!search_hint.equals("")){
            mTvSearchHint.setHint(search_hint);
        }
        // With no sections, blockDatas stays cleared but the current adapter is left in place.
        List<Section> list = data.section;
        if (list != null) {
            // Maps each section index to its block count for the adapter; for example sections
            // with 1 and 3 blocks give {0=1, 1=3} and four entries in blockDatas. An empty section
            // adds no rows but is still recorded with count 0.
            HashMap<Integer, Integer> tag = new HashMap<Integer, Integer>();
            for (int i = 0; i < list.size(); i++) {
                List<Section.BlockData> datas = list.get(i).blockdata;
                tag.put(i, datas.size());
                if (datas.size() == 1) {
                    blockDatas.add(datas.get(0));
                } else if (datas.size() > 1) {
                    for (int j = 0; j < datas.size(); j++) {
                        blockDatas.add(datas.get(j));
                    }
                }
            }
            // A new adapter is built on every load, since the per-section counts go in through its
            // constructor.
            adapter = new SquareListAdapter(SquareActivity.this,
                    tag, this);
            listView.setAdapter(adapter);
            adapter.addList(blockDatas);
        }
    }

    @Override
    protected void findViewById() {
        mRlMoreLayout = (RelativeLayout) findViewById(R.id.main_head_title_more);
        mRlMoreLayout.setOnClickListener(this);
        mLlSearch = (LinearLayout) findViewById(R.id.main_head_title_search);
        mLlSearch.setOnClickListener(this);
        mTvSearchHint = (TextView) findViewById(R.id.tv_main_head);
        mTvSearchHint.setOnClickListener(this);
        findViewById(R.id.main_head_title_publish).setVisibility(View.GONE);
        findViewById(R.id.main_head_publish).setVisibility(View.GONE);
        listView = (XListView) findViewById(R.id.square_list);
        // adapter may not be set yet; setData installs a fresh one each time data arrives.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        TextView title = (TextView) findViewById(R.id.main_head_title_text);
        title.setText(R.string.square_main);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts one so that position 1 maps to blockDatas index 0, as the list reports
                // positions one ahead of the data.
                int n = position - 1;
                if (blockDatas.get(n).bid.equals("sign_in")) {
                    // 签到
                    boolean isnew = showLocalSet();
                    // Check-in opens SearchFriendsActivity with an empty key, but only when
                    // showLocalSet returns true.
                    if (isnew) {
                        startActivity(new Intent(SquareActivity.this,
                                SearchFriendsActivity.class).putExtra("title",
                                getString(R.string.sign_in_title)).putExtra(
                                "type", blockDatas.get(n).type).putExtra(
                                "key", ""));
                    }
                } else if (blockDatas.get(n).bid
                        .equals("put_bee")) {
                    // 放蜂
                    StatService.onEvent(context, "gc_here", "pass", 1);
                    // put_bee needs a logged-in user first, then the same location check as
                    // check-in.
                    if (!isLogin()) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        boolean isnewLocal = showLocalSet();
                        if (isnewLocal)
                            startActivity(new Intent(SquareActivity.this, FangFengActivity.class));
                    }
                } else {
                    // Remaining blocks route by substring of type: group_map opens SearchActivity
                    // with from 2, badgelist opens the badge list titled by the block, and
                    // anything else opens friend search with the block's title, type and bid as
                    // key.
                    String type = blockDatas.get(n).type;
                    if (type.contains("group_map")) {
                        StatService.onEvent(context, "gc_group", "pass", 1);

                        startActivity(new Intent(SquareActivity.this,
                                SearchActivity.class).putExtra("from", 2));
                    } else if (type.contains("badgelist")) {
                        startActivity(new Intent(SquareActivity.this,
                                SquareBadgeActivity.class).putExtra("title",
                                blockDatas.get(n).title));
                    } else {
                        // These two checks only record statistics events; the navigation below
                        // happens either way.
                        if (blockDatas.get(n).bid.equals("feed_8005")) {
                            StatService.onEvent(context, "gc_event", "pass", 1);
                        }
                        if (blockDatas.get(n).type.equals("search_users")) {
                            StatService.onEvent(context, "gc_new", "pass", 1);
                        }
                        startActivity(new Intent(SquareActivity.this,
                                SearchFriendsActivity.class).putExtra("title",
                                blockDatas.get(n).title).putExtra("type",
                                blockDatas.get(n).type).putExtra("key",
                                blockDatas.get(n).bid));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Shared listener for the header views and for the two buttons of the dialog built in
        // showLocalSet. The four search ids pass the tag field as "from", while the header search
        // box passes 0.
        switch (v.getId()) {
            case R.id.square_group:
            case R.id.et_search:
            case R.id.tv_main_head:
            case R.id.square_search:
                StatService.onEvent(context, "gc_search", "pass", 1);
                startActivity(new Intent(SquareActivity.this,
                        SearchActivity.class).putExtra("key", search_hint).putExtra("from", tag));
                break;
            case R.id.main_head_title_search:
                startActivity(new Intent(SquareActivity.this,
                        SearchActivity.class).putExtra("key", search_hint).putExtra("from", 0));
                break;
            case R.id.main_head_title_more:
                makePopupWindow();
                break;
            // exitDialog is assigned only in showLocalSet, the same place that registers these two
            // buttons, so it is set whenever they can be clicked.
            case R.id.update_circle_ma_cancle:
                exitDialog.dismiss();
                break;
            case R.id.update_circle_ma_ok:
                startActivity(new Intent(this, MinePrivacyActivity.class)
                        .putExtra("tag", 3));
                exitDialog.dismiss();
                break;
            default:
                break;

        }

    }

    @Override
    public void onRefresh() {
        // Both indicators stop straight away rather than after the response; the list changes
        // later, when processData reaches setData.
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setFreshTime(this, "SearchFirstList");
        getData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 解析所需数据
     */
    private void getData() {

        // Called only for its side effect; the coordinates actually sent come from LocationUtils
        // on the next lines.
        AppContext.getApplication().getJingWei();
        LocationUtils utils = LocationUtils.getInstace(this);
        location = utils.getLocalJingWei();
        RequestVo vo = new RequestVo();
        RequestVo.context = SquareActivity.this;
        RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
        factory.setMethod("GetSquare");
        // Parameter order: version "5.2", app constant, IMEI, platform, TOKEN, UID, then the two
        // stored coordinates.
        factory.setParams(new Object[]{"5.2", Constants.APP, this.getDeviceInfo().mIMEI, "android", TOKEN, UID, location[0], location[1]});
        vo.requestJsonFactory = factory;
        getDataFromServer(vo, new DataCallback<String>() {

            @Override
            public void processData(String response, boolean isSuccess) {
                // Stopped for every response, including empty ones, so the dialog never outlives
                // the request.
                stopProgressDialog();
                // Empty or "no request" responses leave both the list and the cache untouched.
                if (response != null && !response.equals("")
                        && !response.equals("no request")) {
                    FirstRequest fRequest = GsonUtils.fromJson(response,
                            FirstRequest.class);
                    if (fRequest.result != null) {
                        // The result is re-serialised so the same JSON string feeds setData and
                        // the cache file that onResume reads.
                        String da = GsonUtils.toJson(fRequest.result);
                        setData(da);
                        FileUtils.writeFile(context, da.getBytes(),
                                "demai/URLs", "GetSquare.data");
                    }
                }
            }
        });
    }

    /**
     * 周边
     */
    public boolean showLocalSet() {
        // Per-user flag keyed by UID, -1 when never stored. True is returned only when a location
        // exists and the flag is not 0: location (0,0) gives a toast and false, flag 0 gives the
        // privacy dialog and false, and flag -1 or 1 with a location gives true.
        int tag = (Integer) FileUtils.SharePrefrenceUtil.get(this, UID
                + "pref_mine_around_newtag", -1);

        boolean isnewLocal = false;
        if (location[0] == 0 && location[1] == 0) {
            Toast.makeText(this,
                    this.getString(R.string.square_no_location), Toast.LENGTH_LONG)
                    .show();
        } else if (tag == 0) {
            View exit_view = LayoutInflater.from(this).inflate(
                    R.layout.circle_update_success_dialog, null);

            TextView msg = (TextView) exit_view
                    .findViewById(R.id.update_circle_ma_msg);
            TextView ok = (TextView) exit_view
                    .findViewById(R.id.update_circle_ma_ok);
            ok.setText(getString(R.string.circle_open_local_set));

            msg.setText(getString(R.string.circle_no_local_set));
            ok.setOnClickListener(this);
            exit_view.findViewById(R.id.update_circle_ma_cancle)
                    .setOnClickListener(this);
            // A new dialog is made on each call and kept in the field so onClick can dismiss it.
            exitDialog = new Dialog(this, R.style.customDialog);
            exitDialog.setContentView(exit_view);
            exitDialog.show();
        } else {
            isnewLocal = true;
        }
        return isnewLocal;
    }

    /**
     * 弹出更多
     */
    private void makePopupWindow() {
        // Builds a new popup on every press of the more button.
        View view = View.inflate(this, R.layout.square_popup_window_more,
                null);
        // Created non-focusable and switched to focusable further down, before it is shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView tvScanCode = (TextView) view.findViewById(R.id.square_scan_code);
        TextView tvPublish = (TextView) view.findViewById(R.id.square_publish);
        //设置相应的点击事件
        tvScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫一扫相应的事件处理
                startActivity(new Intent(getApplicationContext(), CaptureActivity.class));
                // Dismisses the popup after launching the scanner so it isn't left over the screen
                // on return.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same login and location checks as the put_bee list item.
                if (!isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    boolean isnewLocal = showLocalSet();
                    if (isnewLocal)
                        startActivity(new Intent(SquareActivity.this, FangFengActivity.class));
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The content view must be focusable in touch mode to receive the key events the Back
        // handler below relies on.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Back closes the popup and is consumed; other keys return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    flag = true;
                }
                return flag;
            }
        });
        // A background drawable, together with outside-touchable, lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        popupWindow.setAnimationStyle(R.style.square_popup_animi_style);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Shown directly below the header's more button.
        popupWindow.showAsDropDown(mRlMoreLayout);
    }

}
