/*
 * Lists reviews for the user given by the "target" extra, or the current user's own list when that
 * target equals deviceId. The list is requested in initListener and again on every onResume, and a
 * DianpinListCallback is passed along for the reply. The adapter receives the same dianpingList
 * object. Tapping an item stores its position and id, then opens a confirm dialog whose confirm
 * listener leads to deleteDianping, which posts the stored selectedId. The bottom button starts
 * friend picking on one's own list, or opens AddDianpingActivity with code 13 to review the
 * target.
 */
package com.here.business.ui.huodong;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.DianpinAdapter;
import com.here.business.adapter.OnItemActionListener;
import com.here.business.bean.DianpinContent;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评页面
 */
public class DianpinActivity extends BaseActivity implements
        OnItemActionListener {

    private ListView listView;

    private LinearLayout footerLayout;

    DianpinAdapter adapter;

    /**
     * This list is passed to the adapter when it is built, and onClick indexes into it by the
     * adapter's position.
     */
    List<DianpinContent> dianpingList = new ArrayList<DianpinContent>();

    private int targetUserId;

    private String selectedId;

    private boolean isSelf = true;

    Dialog dialog;

    int position;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_dianping);

        targetUserId = getIntent().getIntExtra("target", 0);
    }

    @Override
    protected void initData() {
        TextView textView = (TextView) findViewById(R.id.title_mid);
        textView.setText("点评列表");
        View back = findViewById(R.id.title_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.dianping_list);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        Button btn = (Button) findViewById(R.id.dianping_btn);
        // Integer.valueOf throws NumberFormatException if deviceId is not a decimal integer. With
        // no "target" extra, targetUserId is 0, so the screen counts as someone else's list unless
        // deviceId is "0".
        isSelf = targetUserId == Integer.valueOf(deviceId);
        if (isSelf) {
            btn.setText(getString(R.string.dianping_someone) + ">");
        }
    }

    @Override
    protected void initListener() {
        // isSelf must already be set here, because the adapter receives it as a plain boolean
        // value.
        adapter = new DianpinAdapter(this, dianpingList, this, isSelf);
        listView.setAdapter(adapter);
        loadList();
    }

    /**
     * 点评列表数据
     */
    private void loadList() {
        RequestVo requestVo = new RequestVo();
        requestVo.activity = this;
        requestVo.url = "http://api.app-service.example/appraiselist";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apptoken", deviceName);
        params.put("uid", deviceId);
        // nodetime is always 0 here, and no other value is ever sent.
        params.put("nodetime", 0);
        // Only someone else's list sends a target; one's own list leaves the key out.
        if (!isSelf) {
            params.put("target", targetUserId);
        }
        params.put("client_info", RequestVo.getClientInfo());
        requestVo.params = params;
        super.requestAsync(requestVo, new DianpinListCallback(this));
    }

    /**
     * 点评布局监听
     */
    public void dianpingBtn(View view) {
        if (isSelf) {
            ActivityLauncher.startSearchFriendsWithGroup(this, "选择机友",
                    DianpinActivity.this.hashCode(), false, true);
        } else {
            Intent intent = new Intent(this, AddDianpingActivity.class);
            intent.putExtra("requestCode",
                    13);
            intent.putExtra("tid", targetUserId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(int position) {
        this.position = position;
        // position must be valid for dianpingList, or get throws IndexOutOfBoundsException.
        selectedId = dianpingList.get(position).getId();
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_comfirm_update, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        titleView.setText(getString(R.string.confirm_delete_dianping));
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(
                new DianpinDeleteCancelListener(this));
        dialogView.findViewById(R.id.confirm).setOnClickListener(
                new DianpinDeleteConfirmListener(this));

        // The dialog is created once and reused. Its content view is set only on this first call,
        // so views inflated on later calls are not attached.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.ButtonDialogTheme);
            dialog.setContentView(dialogView);
        }
        dialog.show();
    }

    /**
     * Package-private, so it can be reached from DianpinDeleteConfirmListener in the same package.
     * It sends the selectedId stored by the most recent onClick.
     */
    final void deleteDianping() {
        RequestVo requestVo = new RequestVo();
        requestVo.activity = this;
        requestVo.url = "http://api.app-service.example/deleteappraise";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", selectedId);
        params.put("apptoken", deviceName);
        params.put("uid", deviceId);
        params.put("client_info", RequestVo.getClientInfo());
        requestVo.params = params;
        super.requestAsync(requestVo, new DianpinDeleteCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK before the default key handling runs, so the caller gets OK whenever
        // this screen is left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, for example after
        // AddDianpingActivity closes.
        loadList();
    }
}
