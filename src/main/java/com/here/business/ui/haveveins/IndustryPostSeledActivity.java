/*
 * Multi-select screen for industries, capped at 6 chosen tags. initView copies the caller's "list"
 * extra into selectedTags and tagList. initListener starts ProfessionLoadTask, which parses the
 * profession data and calls createCategoryView for each first-level category in order. Every
 * category except the last shows its sub-tags, and the last one shows tagList followed by an add
 * button. Pressing confirm saves the joined tags as the "profession" card field and returns them
 * under "data".
 */
package com.here.business.ui.haveveins;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.MapFactory;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行业多选组件
 */
public class IndustryPostSeledActivity extends BaseActivity implements OnClickListener {
    TextView countView;
    private MyLinkedView addTagView;
    /**
     * Keys read here are "first_category" (the category names, read by ProfessionLoadTask) and
     * "s2_sub_<n>" (the sub-tags of category n, counted from 1). ProfessionLoadTask replaces the
     * whole map.
     */
    public Map<String, ArrayList<String>> professions = MapFactory.newHashMap();
    /**
     * selectedTags is what confirm returns. tagList feeds the last, custom category: it starts as
     * a copy of the selection, loses tags that appear in earlier categories, and gains tags added
     * through onActivityResult.
     */
    ArrayList<String> selectedTags = new ArrayList<String>();
    List<String> categories = new ArrayList<String>();
    public ArrayList<String> tagList = new ArrayList<String>();

    /**
     * Set in initListener; populateTags and createCategoryView inflate with it, so they must not
     * run before initListener.
     */
    Activity context2;

    @Override
    protected void initView() {
        if (!appContext.isLoggedIn()) {
            Navigator.showToastResource(this, R.string.not_login);
        }
        setContentView(R.layout.activity_industry_post_seled);
        if (getIntent() != null) {
            selectedTags = getIntent().getStringArrayListExtra("list");
        }
        if (selectedTags == null) {
            selectedTags = new ArrayList<String>();
        }
        tagList.addAll(selectedTags);
    }

    @Override
    protected void initData() {
        // 显示已选多少个的字样
        countView = (TextView) findViewById(R.id.title);
        // Shows how many picks remain, for example 6 - 2 selected gives "4".
        countView.setText(String.format(getString(R.string.max_select), 6 - selectedTags.size() + ""));

        // 返回按钮
        findViewById(R.id.top).setVisibility(View.VISIBLE);
        findViewById(R.id.top).setOnClickListener(this);
        // 确认按钮
        TextView textView = (TextView) findViewById(R.id.rightbt);
        textView.setText(getString(R.string.delete_complete));
        textView.setTextColor(getResources().getColor(R.color.color_gps));
        textView.setOnClickListener(this);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        context2 = this;
        ProfessionLoadTask task = new ProfessionLoadTask(this);
        task.execute();
    }

    @Override
    public void onClick(View v) {
        Intent data = null;
        switch (v.getId()) {
            case R.id.rightbt:
                if (selectedTags != null) {
                    // Joins the tags through InfoMethod, saves them as "profession", then returns
                    // the list and closes.
                    new InfoMethod().saveCardField(this, this, "profession",new InfoMethod().joinWithBar(selectedTags));
                    data = new Intent();
                    data.putExtra("data", selectedTags);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case R.id.top:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * last is the index of the final loop pass, so last + 1 views are built; indexes below
     * tags.size() become tags and any others become the add button. loadSubItems passes size - 1,
     * giving tags only. The custom section passes size, giving one trailing add button.
     */
    private void populateTags(MyLinkedView ll, ArrayList<String> tags, int last) {
        ll.removeAllViews();
        ll.extraTop = (24);
        ll.extraBottom = (24);
        ll.setSpacing(30, 24);

        // 需要再加一个添加按钮
        for (int i = 0; i <= last; i++) {
            View view = LayoutInflater.from(context2).inflate(R.layout.item_tag_sub, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
            ImageView delbt = (ImageView) view.findViewById(R.id.deletebt);
            delbt.setVisibility(View.GONE);

            if (i < tags.size()) { // normal tags

                if (selectedTags.contains(tags.get(i))) { // 刚进来时字体颜色设置
                    view.setBackgroundResource(R.drawable.shape_red_bg);
                    tv.setTextColor(context2.getResources().getColor(R.color.text_color_selected));
                    // This holds only for category lists (last = size - 1). Categories are built
                    // in order before the last one, so a selected tag found in any earlier
                    // category is dropped from tagList and the custom section keeps only selected
                    // tags found nowhere else.
                    if (last < tags.size()) {
                        tagList.remove(tags.get(i));
                    }

                } else {
                    view.setBackgroundResource(R.drawable.shape_gray_bg2);
                    tv.setTextColor(context2.getResources().getColor(R.color.content_gray));
                }
                tv.setText(tags.get(i));
                view.setTag(tv);
                view.setOnClickListener(new IndustryTagClickListener(this));
            } else { // last one, add button
                tv.setText(context2.getString(R.string.add_custom));
                view.setBackgroundResource(R.drawable.shape_white_bg);
                tv.setTextColor(context2.getResources().getColor(R.color.appColor));
                view.setOnClickListener(new IndustryEditClickListener(this, tags));
            }
            ll.addView(view);
        }

        ViewTreeObserver vto = ll.getViewTreeObserver();
        OnGlobalLayoutListener listener = new TagLayoutListener(this, ll);
        vto.addOnGlobalLayoutListener(listener);

    }

    void loadSubItems(MyLinkedView ll, int position, int n) {
        // Positions count from 0 while the keys count from 1, so position 0 reads "s2_sub_1".
        ArrayList<String> tags = professions.get("s2_sub_" + (position + 1));
        // createCategoryView passes 3 here, which is the folded state.
        ll.setMaxLines(n);
        populateTags(ll, tags, tags.size() - 1);
    }

    public View createCategoryView(int position) {
        // 创建已有标签
        View view = LayoutInflater.from(context2).inflate(R.layout.item_industry_category, null);
        TextView tv = (TextView) view.findViewById(R.id.category);
        MyLinkedView ll = (MyLinkedView) view.findViewById(R.id.ll);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.type_container);
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        tv.setText(categories.get(position));

        // 最后一个“添加按钮”
        if (position == categories.size() - 1) {
            addTagView = ll;
            populateTags(ll, tagList, tagList.size()); // 最后一个添加按钮
        } else {
            // 默认是折叠的
            ll.setTag(ll2);
            loadSubItems(ll, position, 3);
        }
        if (position != categories.size() - 1) {
            ll2.setTag(ll);
            ll2.setOnClickListener(new IndustryTagToggleListener(this, arrow, position));
        }
        return view;
    }


    // 接收新添加的标签
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String text = data.getStringExtra("text");
            // Duplicates are ignored. Once 6 tags are selected, a new tag is still appended to
            // tagList and shown, but it is not selected. Passing last = size keeps the add button
            // at the end.
            if (!selectedTags.contains(text)) {
                if (selectedTags.size() < 6) {
                    selectedTags.add(text);
                }
                tagList.add(text);
                int last = tagList.size();
                populateTags(addTagView, tagList, last); // 最后一个添加按钮
                if (selectedTags != null) {
                    countView.setText(String.format(context2.getString(R.string.max_select), 6 - selectedTags.size() + ""));

                }
            }
        }
    }
}
