/*
 * Shows contact counts per category in a table, requested from the server when the screen starts,
 * and opens the per-category list whenever a DialogEvent arrives on the main thread. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so it receives
 * events only between those two calls. The adapter is built over staticsList, and both stay
 * package-visible.
 */
package com.here.business.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.TableAdapter;
import com.here.business.bean.GroupInfo.GroupInfoStatics;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.wrapper.DialogEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchClassificationActivity extends BaseActivity implements View.OnClickListener {
    TableAdapter adapter;
    private ListView listView;
    List<GroupInfoStatics> staticsList = new ArrayList();

    /**
     * Shows a cancelable progress dialog, then sends the app token, the user id and the client
     * info. The reply is handled by ClassificationLoadCallback.
     */
    public void requestContactCounts() {
        showCancelableProgressDialog();
        RequestVo vo = new RequestVo();
        // activity is a static field of RequestVo, so this assignment sets it for every request,
        // not only this one.
        RequestVo.activity = this;
        vo.url = "http://api.6clue.com/contactscount";
        HashMap<String, Object> params = new HashMap<>();
        params.put("apptoken", this.deviceName);
        params.put("uid", this.deviceId);
        params.put("client_info", RequestVo.getClientInfo());
        vo.params = params;
        requestAsync(vo, new ClassificationLoadCallback(this));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.xj_activity_search_classification_contact_actv);
    }

    @Override
    protected void initData() {
        findViewById(R.id.back_button).setVisibility(View.VISIBLE);
        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText("分类检索");
        this.listView = ((ListView) findViewById(R.id.listView));
        this.adapter = new TableAdapter(this.context, this.staticsList);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void initListener() {
        requestContactCounts();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_button:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each DialogEvent and passes its title, type and
     * name on to the classification list screen.
     */
    public void onEventMainThread(DialogEvent event) {
        ActivityLauncher.startSearchClassificationList(this, event.title, event.type, event.name);
    }

    /**
     * Reply shape: statics holds the per-category counts and success holds the status flag.
     */
    class Result implements Serializable {
        public List<GroupInfoStatics> statics;
        public int success;

        Result() {
        }
    }
}
