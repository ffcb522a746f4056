/*
 * Shows a pull-to-refresh, paged list of recommended dynamic items fetched from the server, and
 * opens a detail screen when an item is tapped. onCreateView builds the list and the publish
 * button, then calls getData(false) for the first page. onRefresh resets skip to 0 and reloads,
 * while onLoadMore moves skip forward by limit and appends. getData sends the request through the
 * host BaseActivity and passes the parsed result to setData, which fills totlecontent in the same
 * order as the adapter so that click positions can be mapped back to items. The host activity must
 * be a BaseActivity, since both the adapter setup and the request cast to it.
 */
package com.here.business.ui.square.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.SearchFriendAdapter;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchCommendResult;
import com.here.business.config.Constants;
import com.here.business.ui.haveveins.HaveveinsUsersDynamicDetailsActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActiveFragment extends Fragment implements XListView.IXListViewListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search_friends_activity, null, false);
        context = getActivity().getApplicationContext();
        view.findViewById(R.id.super_card_titletop).setVisibility(View.GONE);
        listView = (XListView) view.findViewById(R.id.search_friend_list);
        adapter = new com.here.business.adapter.SearchFriendAdapter(context, (BaseActivity) getActivity(), "dynamic", 4);

        listView.setAdapter(adapter);
        _mListViewEmpty = (TextView) view.findViewById(R.id.search_friend_list_empty);


        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HaveveinIndex.BlockData entity = new HaveveinIndex.BlockData();
                HaveveinIndex.KVFeedDetail vk_Feeds = new HaveveinIndex.KVFeedDetail();
                // Clicked positions are shifted down by one to index totlecontent. The uid is
                // parsed with Integer.valueOf and turned back into text, so a uid that is not a
                // whole number throws NumberFormatException here.
                vk_Feeds.uid = Integer.valueOf(totlecontent.get(position - 1).uid) + "";
                String id1 = totlecontent.get(position - 1).id;
                // The feed id arrives as a string and is converted with StringUtils.RepToLong
                // before it is stored on the detail entity that goes into the intent.
                vk_Feeds.id = StringUtils.RepToLong(id1);
                entity.mFeedDetail = vk_Feeds;
                String subtype = totlecontent.get(position - 1).subtype;

                int role = ActiveFragment.this.getActivity().getIntent().getIntExtra("role",
                        -1);
                Intent intent = new Intent(context,
                        HaveveinsUsersDynamicDetailsActivity.class).putExtra("entityudynamic", entity);

                startActivity(intent);
            }
        });
        // The bottom bar is shown with only its publish button visible, and that button opens
        // OpportunityActivity.
        view.findViewById(R.id.bottom_source_when_type_signin).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_search_friend_when_type_2_activity).setVisibility(View.GONE);
        view.findViewById(R.id.tv_search_friend_when_type_2_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pubishIntent = new Intent(v.getContext(),
                        OpportunityActivity.class);
                startActivity(pubishIntent);
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.tv_search_friend_when_type_2_publish);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // setMargins takes pixels, not dp: 20 on the left and right and 10 at the bottom, so the
        // on-screen gap changes with screen density.
        params.setMargins(20, 0, 20, 10);
        textView.setLayoutParams(params);

        getData(false);

        return view;
    }

    /**
     * content holds only the most recent page, while totlecontent gathers every page shown so far
     * and is what the click handler reads.
     */
    private List<SearchCommendResult.ContentInfo> content = new ArrayList<SearchCommendResult.ContentInfo>();
    private List<SearchCommendResult.ContentInfo> totlecontent = new ArrayList<SearchCommendResult.ContentInfo>();

    /**
     * With add false the rows are replaced, and with add true they are appended. limit and skip
     * are read when the request is built, so callers must set skip before calling. The reply is
     * handled later in the callback, not on return.
     */
    private void getData(final boolean add) {
        RequestVo vo = new RequestVo();
        RequestVo.context = context;
        RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
        factory.setMethod("resourcesRecommendNew");
        factory.setParams(new Object[]{"5.2", Constants.APP, AppContext.getApplication().getDeviceInfo().mIMEI, "android", ((BaseActivity) getActivity()).TOKEN,
                ((BaseActivity) getActivity()).UID, "8005", limit, skip});
        vo.requestJsonFactory = factory;
        ((BaseActivity) getActivity()).getDataFromServer(vo, new BaseActivity.DataCallback<String>() {
            public void processData(String data, boolean isSuccess) {

                // Empty replies and the literal "no request" are dropped without any change, which
                // leaves both the rows and the empty-view state as they were.
                if (data != null && !data.equals("") && !data.equals("no request")) {
                    FirstRequest fRequest = GsonUtils.fromJson(data, FirstRequest.class);
                    if (fRequest.result != null) {
                        // The result object is turned back into JSON so that it can be parsed
                        // again as a SearchCommendResult in setData.
                        String da = GsonUtils.toJson(fRequest.result);
                        setData(da, add);

                    }
                }
            }
        });

    }

    private SearchFriendAdapter adapter;
    private XListView listView;

    private void setData(String da, boolean add) {

        final SearchCommendResult csign = GsonUtils.fromJson(da, SearchCommendResult.class);
        content = csign.content;
        // A page with null content leaves both lists untouched, but the visibility check below
        // still runs.
        if (content != null) {

            if (add) {
                totlecontent.addAll(content);
                adapter.addDyna(content);
            } else {
                totlecontent.clear();
                totlecontent.addAll(content);
                adapter.updateDyna(content);
            }

        }
        // The empty text replaces the list whenever the adapter has no rows, for example when the
        // first page comes back with zero items.
        if (adapter != null) {
            if (adapter.getCount() <= 0) {
                _mListViewEmpty.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                _mListViewEmpty.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            _mListViewEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {

        // Both indicators are stopped at once, before the request is sent, not when the data
        // arrives.
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setFreshTime(context, "SearchResultList");
        // After two load-mores skip is 60; a refresh sets it back to 0 so that page one replaces
        // every row.
        skip = 0;
        getData(false);

    }

    @Override
    public void onLoadMore() {

        listView.stopLoadMore();
        // With limit 30, successive load-mores ask for skip 30, 60, 90 and so on. skip is moved
        // forward before the request is made.
        skip += limit;

        getData(true);

    }

    public int skip = 0;
    private Context context;
    //显示data，的空之用
    private TextView _mListViewEmpty;
    /**
     * Page size sent with every request; skip moves forward by this amount on each load-more.
     */
    public int limit = 30;
}
