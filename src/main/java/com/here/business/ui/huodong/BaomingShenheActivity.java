/*
 * Shows one applicant, taken from the ActivityManagerBean passed as the "content" extra, and lets
 * the user approve or reject them. initView loads the layout and the bean. initData binds the
 * name, post, avatar, title bar and the two decision buttons. initListener fills a container with
 * one line per non-empty application-form field. Approve sends join_state 1 and reject sends 2 to
 * the audit request, and a ShenheCallback built with the same value receives the reply. Both later
 * steps read activity3, so initView must run first.
 */
package com.here.business.ui.huodong;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.ActivityManagerBean;
import com.here.business.bean.Danteng;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaomingShenheActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView nameView;
    private TextView postView;

    private CircleImageView avatarView;
    private LinearLayout applyFormLayout;
    /**
     * Must be present, because initData and initListener dereference it without a null check.
     */
    ActivityManagerBean activity3;

    @Override
    protected void initView() {
        setContentView(R.layout.baoming_shenhe_activity);
        activity3 = (ActivityManagerBean) getIntent().getSerializableExtra(
                "content");
    }

    @Override
    protected void initData() {
        nameView = (TextView) findViewById(R.id.name);
        postView = (TextView) findViewById(R.id.post);
        avatarView = (CircleImageView) findViewById(R.id.icon);
        applyFormLayout = (LinearLayout) findViewById(R.id.baoming_send);
        ((Button) findViewById(R.id.title_left)).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.title_left))
                .setOnClickListener(BaomingShenheActivity.this);
        ((TextView) findViewById(R.id.title_mid)).setText("报名审核");
        ((Button) findViewById(R.id.tongguo)).setOnClickListener(this);
        ((Button) findViewById(R.id.jujue)).setOnClickListener(this);
        // Appending "" turns a null name or post into the text "null" instead of passing null to
        // setText.
        nameView.setText(activity3.getName() + "");
        postView.setText(activity3.getPost() + "");
        // The avatar URL is built from the uid turned into a string, with the "s" argument.
        ImageLoadHelper.displayImage(
                FaceUrls.getFaceUrlInFolder(activity3.getUid() + "", "s"),
                avatarView);

    }

    @Override
    protected void initListener() {
        List<Danteng> applyform = activity3.getApplyform();
        // A null or empty form returns before removeAllViews, so whatever the layout already holds
        // stays visible.
        if (applyform == null || applyform.size() <= 0)
            return;
        // Clearing first means a repeated call rebuilds the rows instead of adding them twice.
        applyFormLayout.removeAllViews();
        Log.e("jiyu", "applyform  " + applyform.size());
        // Each Danteng entry adds up to five rows in a fixed order: name, company, phone,
        // position, other. A field that is null or "" is skipped, so an entry whose fields are all
        // empty adds nothing.
        for (int i = 0; i < applyform.size(); i++) {
            Danteng ss = applyform.get(i);
            if (ss.姓名 != null && !"".equals(ss.姓名)) {
                TextView xingming = new TextView(BaomingShenheActivity.this);
                xingming.setText("姓名：" + ss.姓名);
                // This second setText replaces the plain text set on the line above, so only the
                // HTML version, with the value coloured, is shown. The same pattern repeats for
                // each field.
                xingming.setText(Html
                        .fromHtml("姓名:<font color=\"#494c53\">" + ss.姓名
                                + "</font>"));
                applyFormLayout.addView(xingming);
            }
            if (ss.公司 != null && !"".equals(ss.公司)) {
                TextView gongsi = new TextView(BaomingShenheActivity.this);
                gongsi.setText("公司：" + ss.公司);
                gongsi.setText(Html
                        .fromHtml("公司:<font color=\"#494c53\">" + ss.公司
                                + "</font>"));
                applyFormLayout.addView(gongsi);
            }
            if (ss.手机 != null && !"".equals(ss.手机)) {
                TextView shouji = new TextView(BaomingShenheActivity.this);
                shouji.setText("手机：" + ss.手机);
                // The phone value is the only one given a different colour from the other fields.
                shouji.setText(Html
                        .fromHtml("手机:<font color=\"#4487c2\">" + ss.手机
                                + "</font>"));
                applyFormLayout.addView(shouji);
            }
            if (ss.职位 != null && !"".equals(ss.职位)) {
                TextView zhiwei = new TextView(BaomingShenheActivity.this);
                zhiwei.setText("职位：" + ss.职位);
                zhiwei.setText(Html
                        .fromHtml("职位:<font color=\"#494c53\">" + ss.职位
                                + "</font>"));
                applyFormLayout.addView(zhiwei);
            }
            if (ss.其他 != null && !"".equals(ss.其他)) {
                TextView qita = new TextView(BaomingShenheActivity.this);
                qita.setText("其他：" + ss.其他);
                qita.setText(Html
                        .fromHtml("其他:<font color=\"#494c53\">" + ss.其他
                                + "</font>"));
                applyFormLayout.addView(qita);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left:
            finish();
            break;
        case R.id.jujue:
            // Reject maps to join_state 2 and approve to 1. The value is also handed to the
            // callback.
            auditApplicant(2);
            break;
        case R.id.tongguo:
            auditApplicant(1);
            break;
        default:
            break;
        }
    }

    /**
     * 活动报名者审核
     * 接口请求
     */
    private void auditApplicant(int check) {
        // No progress dialog is shown before this request. The id sent is the bean's getId(), not
        // its uid.
        RequestVo requestVo = new RequestVo();
        requestVo.activity = context;
        requestVo.url = "http://api.app-service.example/activityapplyaudit";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apptoken", deviceName);
        params.put("uid", deviceId);
        params.put("id", activity3.getId());
        params.put("join_state", check);
        params.put("client_info", RequestVo.getClientInfo());
        requestVo.params = params;
        super.requestAsync(requestVo, new ShenheCallback(
                BaomingShenheActivity.this, check));
    }

}
