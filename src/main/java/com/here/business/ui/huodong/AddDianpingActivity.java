/*
 * Lets the user write and send one of five kinds of text, chosen by the integer extra
 * "requestCode": 10 reply, 11 report, 12 comment, 13 review, 14 repost. initView reads that code
 * and the "tid" target id, then sets the title, button label, hint and maximum length for the
 * chosen kind. onClick applies the matching length rule and passes the text to submitContent or
 * submitReport. Those methods build a parameter map and post it through requestAsync, with a
 * callback object that receives the action, text and target. The requestType and targetId fields
 * carry the choice from initView to the click handling.
 */
package com.here.business.ui.huodong;

import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价页面，包括点评、回复、评论、举报、转发
 */
public class AddDianpingActivity extends BaseActivity implements View.OnClickListener {

    EditText contentEdit;

    TextView countHint;

    private TextView titleView;

    private TextView submitView;

    /**
     * Copied from the "requestCode" extra, or 0 when absent; 0 matches no case, so the screen
     * keeps its layout defaults and submit does nothing.
     */
    int requestType;

    /**
     * From the "tid" extra, or -1 when absent. It is sent as target, comment_id or tid depending
     * on the action, and as a string id for reports.
     */
    private int targetId;

    /**
     * Read only for reports (code 11), and -1 when that extra is missing; it is sent unchanged as
     * the report "type".
     */
    private int reportType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_dianping);

        contentEdit = (EditText) findViewById(R.id.add_dianping_txt_content);
        countHint = (TextView) findViewById(R.id.count_hint);
        titleView = (TextView) findViewById(R.id.title);
        submitView = (TextView) findViewById(R.id.submit);

        requestType = getIntent().getIntExtra("requestCode", 0);
        targetId = getIntent().getIntExtra("tid", -1);

        // Each case caps input with a LengthFilter and writes the same limit into the counter
        // hint. Case 13 keeps the layout's own title, button text and hint, and changes only the
        // limit.
        switch (requestType) {
        // 回复
        case 10:
            titleView.setText("回复");
            submitView.setText("发送");
            contentEdit.setHint("");
            contentEdit.setFilters(new InputFilter[] { new LengthFilter(500) });
            countHint.setText(Html
                    .fromHtml("还可输入<font color=\"#3987d5\">500</font>个字"));
            break;
        // 点评
        case 13:
            contentEdit.setFilters(new InputFilter[] { new LengthFilter(800) });
            countHint.setText(Html
                    .fromHtml("还可输入<font color=\"#3987d5\">800</font>个字"));
            break;
        // 我的评论
        case 12:
            titleView.setText("我的评论");
            submitView.setText("完成");
            contentEdit.setHint("");
            contentEdit.setFilters(new InputFilter[] { new LengthFilter(500) });
            countHint.setText(Html
                    .fromHtml("还可输入<font color=\"#3987d5\">500</font>个字"));
            break;
        // 举报
        case 11:
            reportType = getIntent().getIntExtra("type",
                    -1);
            titleView.setText("举报");
            submitView.setText("发送");
            contentEdit.setFilters(new InputFilter[] { new LengthFilter(100) });
            // The 4–100 range in this hint matches the 100-character filter above and the
            // 4-character minimum checked in onClick.
            contentEdit
                    .setHint("你可以从以下方面来举报（4－100字）\n 1.色情低俗 \n 2.广告骚扰 \n"
                            + " 3.欺诈骗钱 \n" + " 4.违法（暴力恐怖、违禁品等）");
            countHint.setText(Html
                    .fromHtml("还可输入<font color=\"#3987d5\">100</font>个字"));
            break;
        // 转发
        case 14:
            titleView.setText("转发");
            submitView.setText("提交");
            contentEdit.setHint("");
            contentEdit.setFilters(new InputFilter[] { new LengthFilter(500) });
            countHint.setText(Html
                    .fromHtml("还可输入<font color=\"#3987d5\">500</font>个字"));
            break;
        }

        bindListeners();
    }

    @Override
    protected void initData() {

    }

    private void bindListeners() {
        contentEdit.addTextChangedListener(new DianpingTextWatcher(this));
        submitView.setOnClickListener(this);
        ((Button) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
        } else if (v.getId() == R.id.submit) {
            // length() counts UTF-16 chars, so each common Chinese character counts as one toward
            // the limits below.
            String content = contentEdit.getText().toString();

            switch (requestType) {
            // 点评
            case 13:
                // A review needs at least 12 characters: 11 shows the toast, and 12 or more is
                // sent with action 13.
                if (content.length() >= 12) {
                    submitContent("http://api.app-service.example/addappraise",
                            13, content, targetId);
                } else {
                    Toast.makeText(activity, "最少需要输入12个字", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // 回复
            case 10:
                if (content.length() > 0) {
                    submitContent("http://api.app-service.example/replycomment",
                            10, content,
                            targetId);
                } else {
                    Toast.makeText(activity, "写点什么吧！", Toast.LENGTH_SHORT).show();
                }
                break;
            // 我的评论
            case 12:
                if (content.length() > 0) {
                    submitContent("http://api.app-service.example/addcomment",
                            12, content,
                            targetId);
                } else {
                    Toast.makeText(activity, "写点什么吧！", Toast.LENGTH_SHORT).show();
                }
                break;

            // 举报
            case 11:
                if (content.length() > 0) {
                    // For a report, empty text shows "写点什么吧！", 1–3 characters show the 4-character
                    // minimum, and 4 or more go to submitReport with the id turned into a string.
                    if (content.length() < 4) {
                        UIUtils.showToast("内容至少4个字");
                    } else {
                        submitReport(content, targetId + "", reportType);
                    }
                } else {
                    UIUtils.showToast("写点什么吧！");
                }
                break;

            // 转发
            case 14:
                submitContent("http://api.app-service.example/repost",
                        14, content, targetId);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Serves codes 10, 12, 13 and 14. Every request carries apptoken (from deviceName), uid (from
     * deviceId) and client_info. The text and target keys depend on action: 13 uses target and
     * label, 10 uses comment_id and content, and 12 and 14 use tid and content. The progress
     * dialog is shown before the request is built.
     */
    private void submitContent(String url, int action, String content,
            int targetId) {
        showProgressDialog();
        RequestVo requestVo = new RequestVo();
        requestVo.activity = this;
        requestVo.url = url;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apptoken", deviceName);
        params.put("uid", deviceId);
        if (action == 13) {
            params.put("target", targetId);
            params.put("label", content);
        } else if (action == 10) {
            params.put("comment_id", targetId);
            params.put("content", content);
        } else if (action == 12) {
            params.put("tid", targetId);
            params.put("content", content);
        } else if (action == 14) {
            params.put("tid", targetId);
            params.put("content", content);
        }
        params.put("client_info", RequestVo.getClientInfo());
        requestVo.params = params;
        // The callback gets action, content and targetId, so the same class can serve every
        // action.
        super.requestAsync(requestVo, new AddDianpingReplyCallback(
                AddDianpingActivity.this, action, content, targetId));
    }

    /**
     * Unlike submitContent, this takes the token and uid from StringUtils helpers on context
     * rather than from the inherited deviceName and deviceId fields.
     */
    private void submitReport(String content, String id, int type) {
        // onClick already rejects empty text before calling this, so this branch acts as a second
        // guard.
        if (StringUtils.isEmpty(content)) {
            Navigator.showToast(context, getString(R.string.can_not_empty));
        } else {
            showProgressDialog();
            RequestVo requestVo = new RequestVo();
            requestVo.activity = context;
            Map<String, Object> params = new HashMap<String, Object>();
            requestVo.url = "http://api.app-service.example/report";
            params.put("apptoken", StringUtils.getAppToken(context));
            params.put("uid", StringUtils.getUid(context));
            params.put("id", id);
            params.put("type", type);
            params.put("content", content);
            params.put("client_info", RequestVo.getClientInfo());
            requestVo.params = params;
            super.requestAsync(requestVo, new AddDianpingSubmitCallback(this));
        }
    }

}
