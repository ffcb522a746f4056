/*
 * Shows interest tags as a wrap-around set of chips and lets the user add new ones. initView reads
 * the launch extras, and when "from" is 2 it preloads the caller's tag list. initData wires the
 * header's back and done buttons, and initListener starts the async tag request handled by
 * HobbyTagLoadCallback. populateTags rebuilds the chips from a list, marking tags recorded in
 * addedTags. onActivityResult appends a returned tag to both lists and redraws.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.widget.MyLinkedView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 兴趣标签多选组件
 */
public class HaveveinHobbyActivity extends BaseActivity {
    /**
     * Holds the "from" extra, which defaults to 0; only the value 2 makes initView take the
     * caller's "list" extra.
     */
    private int fromType;
    MyLinkedView tagLayout;

    /**
     * selectedTags is the list passed to populateTags from onActivityResult, while addedTags only
     * grows there and decides which chips are drawn highlighted.
     */
    ArrayList<String> selectedTags = new ArrayList<String>();
    ArrayList<String> addedTags = new ArrayList<String>();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_hobby_tag);
        fromType = getIntent().getIntExtra("from", 0);
        if (fromType == 2) {
            // This replaces the empty default list with the caller's list, so tags chosen earlier
            // are shown and later additions are appended to them.
            selectedTags = getIntent().getStringArrayListExtra("list");
        }
    }

    @Override
    protected void initData() {
        // L兴趣标签部分框架
        tagLayout = (MyLinkedView) findViewById(R.id.taglayout);
        // 标题
        Button button = (Button) findViewById(R.id.top);
        button.setText(R.string.header_back);
        button.setVisibility(View.VISIBLE);
        TextView tv = ((TextView) findViewById(R.id.title));
        tv.setText(R.string.choose_tags);
        // 头部返回按钮
        findViewById(R.id.top_layout).setOnClickListener(new HobbyBackClickListener(this));
        // 头部确认按钮
        TextView textView = (TextView) findViewById(R.id.rightbt);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.done));
        textView.setTextColor(getResources().getColor(R.color.color_gps));
        textView.setOnClickListener(new HobbyConfirmClickListener(this));

    }

    @Override
    protected void initListener() {
        loadTags();
    }

    /**
     * Builds a form request with apptoken, uid and client_info, taken from the base activity's
     * deviceName and deviceId fields, and hands the response to HobbyTagLoadCallback.
     */
    private void loadTags() {
        RequestVo vo = new RequestVo();
        vo.context = this;
        vo.requestUrl = "https://api.business.example/tags";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apptoken", deviceName);
        params.put("uid", deviceId);
        params.put("client_info", RequestVo.getClientInfo());
        vo.params = params;
        requestAsync(vo, new HobbyTagLoadCallback(this));

    }

    /**
     * Clears the layout and rebuilds it. The loop runs tags.size() + 1 times, so 3 tags give 4
     * views: indexes 0 to 2 become tag chips and index 3 becomes the add button. An empty list
     * still yields the add button alone.
     */
    void populateTags(MyLinkedView ll, ArrayList<String> tags) {
        ll.removeAllViews();
        ll.extraTop = (24);
        ll.extraBottom = (24);
        ll.setSpacing(30, 24);

        // 需要再加一个添加按钮
        for (int i = 0; i <= tags.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tag_sub, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
            ImageView delbt = (ImageView) view.findViewById(R.id.deletebt);
            delbt.setVisibility(View.GONE);
            if (i < tags.size()) { // normal tags
                // A chip is red only if the tag was added through onActivityResult; preloaded tags
                // that were not added there stay gray.
                if (addedTags.contains(tags.get(i))) {
                    view.setBackgroundResource(R.drawable.shape_red_bg);
                    tv.setTextColor(getResources().getColor(R.color.text_color_selected));
                } else {
                    view.setBackgroundResource(R.drawable.shape_gray_bg2);
                    tv.setTextColor(getResources().getColor(R.color.content_gray));
                }
                tv.setText(tags.get(i));
                // The label TextView is stored as the view's tag, so code holding only the clicked
                // view can reach its text.
                view.setTag(tv);
                view.setOnClickListener(new HobbyTagClickListener(this));
            } else { // last one, add button
                tv.setText(getString(R.string.add_new));
                view.setBackgroundResource(R.drawable.shape_white_bg);
                tv.setTextColor(getResources().getColor(R.color.appColor));
                view.setOnClickListener(new HobbyEditClickListener(this, tags));
            }

            ll.addView(view);
        }

        // The layout listener is registered after all children are added, so its callback runs on
        // a pass that includes the new chips.
        ViewTreeObserver vto = ll.getViewTreeObserver();
        OnGlobalLayoutListener listener = new LinkedViewLayoutListener(this, ll);
        vto.addOnGlobalLayoutListener(listener);
    }

    class LoginTagBean implements Serializable {
        public int success;
        public ArrayList<String> list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled, and a tag already in selectedTags is
        // ignored, so the same chip is never added twice.
        if (data != null) {
            String text = data.getStringExtra("text");
            if (!selectedTags.contains(text)) {
                selectedTags.add(text);
                addedTags.add(text);
                populateTags(tagLayout, selectedTags);

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only swaps the list; nothing is redrawn until the next populateTags call.
            selectedTags = intent.getStringArrayListExtra("list");
        }
    }

    int count = 0;
}
