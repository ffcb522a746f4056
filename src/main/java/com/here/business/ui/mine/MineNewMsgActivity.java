/*
 * One screen with three modes picked by the "tag" extra: 0 shows the message notification
 * switches, 1 offers clearing chat records and 2 offers clearing the cache. In mode 0 the switch
 * values come from device-keyed preferences once a local copy exists, and from the server through
 * requestPrivacy otherwise. syncPrivacyPrefs applies the values to the check boxes and attaches
 * listeners only after that. Each toggle writes its preference, submits the whole PrivacyBean and
 * marks the local copy as present. The clear rows share one confirm dialog, and clearType records
 * which clear its done button performs.
 */
package com.here.business.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.PrivacyBean;
import com.here.business.bean.RequestVo;
import com.here.business.db.afinal.FinalDb;
import com.here.business.service.PravecySetVoiceService;
import com.here.business.ui.main.BaseActivity;
import com.here.business.component.ChatRecordManager;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

/**
 * 消息提示&聊天记录&新对话通知&清除缓存&清除聊天记录
 */
public class MineNewMsgActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * These check boxes are looked up only in mode 0 and stay null in the other modes, so
     * syncPrivacyPrefs must run only in mode 0.
     */
    private CheckBox newMsgCheck;
    private CheckBox vibrantCheck;
    private CheckBox audioCheck;
    private Dialog clearDialog;
    /**
     * Holds the three notice values as 1 for on and 0 for off; toggles edit it in place, and the
     * whole object is submitted each time.
     */
    PrivacyBean privacy = new PrivacyBean();
    /**
     * Mode from the "tag" extra, defaulting to 0; values other than 0, 1 and 2 show no section and
     * wire no rows.
     */
    private int tag = 0;
    /**
     * True once this device has a local copy of the notice settings, stored under deviceId +
     * "pref_mine_privacy_newtag".
     */
    private boolean newTagFlag = false;
    private PrivacySettingsSubmitter submitter = new PrivacySettingsSubmitter();
    /**
     * Set by the row clicked just before the dialog opens and read by the done button; it is -1
     * until a clear row is clicked.
     */
    private int clearType = -1;// 0为清除聊天记录，1为清除圈子消息，2为清除缓存
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.mine_newmsg_activity);
        
        // Read here because both initData and initListener branch on it.
        tag = getIntent().getIntExtra("tag", 0);
    }
    
    @Override
    protected void initData()
    {
        findViewById(R.id.iv_title_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        // Each mode makes only its own section visible and sets its own title; clickable rows are
        // wired only in modes 1 and 2.
        if (tag == 0)
        {
            findViewById(R.id.mine_newmsg_newmsg).setVisibility(View.VISIBLE);
            TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
            tv_title_text.setText(getString(R.string.mine_privacy_msgset)
                    .trim());
            newMsgCheck = (CheckBox) findViewById(R.id.mine_privacy_newmsg_flag);
            vibrantCheck = (CheckBox) findViewById(R.id.mine_privacy_vibrant_flag);
            audioCheck = (CheckBox) findViewById(R.id.mine_privacy_audio_flag);
        }
        else if (tag == 1)
        {
            findViewById(R.id.mine_newmsg_clear).setVisibility(View.VISIBLE);
            TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
            tv_title_text.setText(getString(R.string.mine_privacy_clear_msg)
                    .trim());
            findViewById(R.id.mine_newmsg_clear_cache).setOnClickListener(this);
            findViewById(R.id.mine_newmsg_clear_msg).setOnClickListener(this);
        }
        else if (tag == 2)
        {
            findViewById(R.id.mine_newmsg_clear_pyq)
                    .setVisibility(View.VISIBLE);
            TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
            tv_title_text.setText(getString(R.string.mine_pyq_clear_msg)
                    .trim());
            findViewById(R.id.mine_newmsg_clear_pyqmsg).setOnClickListener(this);
        }
        
    }
    
    @Override
    protected void initListener()
    {
        // Only mode 0 loads settings; each preference defaults to 1, so a missing key reads as on.
        if (tag == 0)
        {
            newTagFlag = (Boolean) PreferenceHelper.getValue(
                    MineNewMsgActivity.this, deviceId + "pref_mine_privacy_newtag",
                    false);
            // With a local copy, the values come from preferences and syncPrivacyPrefs skips
            // rewriting them; without one, the server is asked and its callback supplies the
            // values.
            if (newTagFlag)
            {
                int audio = (Integer) PreferenceHelper.getValue(
                        MineNewMsgActivity.this, deviceId + "pref_mine_privacy_voice",
                        1);
                int vibrant = (Integer) PreferenceHelper.getValue(
                        MineNewMsgActivity.this, deviceId + "pref_mine_privacy_vibrant",
                        1);
                int newMsg = (Integer) PreferenceHelper
                        .getValue(MineNewMsgActivity.this, deviceId
                                + "pref_mine_privacy_new", 1);
                privacy.audio_notice = audio;
                privacy.vibrant_notice = vibrant;
                privacy.new_msg_notice = newMsg;
                syncPrivacyPrefs();
            }
            else
                requestPrivacy();
        }
        
    }
    
    /**
     * 将服务器返回的隐私聊天类型同步到本地
     */
    final void syncPrivacyPrefs()
    {
        // Server values (newTagFlag false) are stored under the device keys and the local copy is
        // flagged, so the next visit reads preferences instead of the network.
        if (privacy != null)
        {
            if (!newTagFlag)
            {
                PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                        + "pref_mine_privacy_vibrant", privacy.vibrant_notice);
                PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                        + "pref_mine_privacy_voice", privacy.audio_notice);
                PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                        + "pref_mine_privacy_new", privacy.new_msg_notice);
                PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                        + "pref_mine_privacy_newtag", true);
            }
            // Only a value of 0 unchecks a box; any other value leaves the box as the layout set
            // it, and nothing here checks a box.
            if (privacy.new_msg_notice == 0)
                newMsgCheck.setChecked(false);
            if (privacy.audio_notice == 0)
                audioCheck.setChecked(false);
            if (privacy.vibrant_notice == 0)
                vibrantCheck.setChecked(false);
        }
        // Listeners are attached after the setChecked calls so those changes made in code do not
        // fire onCheckedChanged and resubmit the settings.
        vibrantCheck.setOnCheckedChangeListener(this);
        audioCheck.setOnCheckedChangeListener(this);
        newMsgCheck.setOnCheckedChangeListener(this);
    }
    
    /**
     * 请求隐私设置接口
     */
    private void requestPrivacy()
    {
        // Fetches the settings using the uid, app token and client info; NewMsgPrivacyCallback
        // handles the reply asynchronously.
        RequestVo vo = new RequestVo();
        // RequestVo.context is static, so this assignment is shared by the next request that reads
        // it.
        RequestVo.context = this;
        vo.url = "http://api.service.example/generalget";
        
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apptoken", StringUtils.getAppToken(this));
        map.put("uid", StringUtils.getUid(this));
        map.put("client_info", RequestVo.getClientInfo());
        
        vo.params = map;
        requestAsync(vo, new NewMsgPrivacyCallback(this));
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Maps the toggled box to its field (1 when checked, 0 when unchecked) and stores it under
        // the matching device key.
        switch (buttonView.getId())
        {
            case R.id.mine_privacy_newmsg_flag:
            {
                if (isChecked)
                    privacy.new_msg_notice = 1;
                else
                    privacy.new_msg_notice = 0;
                PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                        + "pref_mine_privacy_new", privacy.new_msg_notice);
                break;
            }
            case R.id.mine_privacy_audio_flag:
            {
                if (isChecked)
                    privacy.audio_notice = 1;
                else
                    privacy.audio_notice = 0;
                PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                        + "pref_mine_privacy_voice", privacy.audio_notice);
                break;
            }
            case R.id.mine_privacy_vibrant_flag:
            {
                if (isChecked)
                    privacy.vibrant_notice = 1;
                else
                    privacy.vibrant_notice = 0;
                PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                        + "pref_mine_privacy_vibrant", privacy.vibrant_notice);
                break;
            }
        }
        // Every toggle sends all three values, not just the changed one: turning sound off while
        // the others are on submits new 1, audio 0, vibrant 1.
        submitter.submitPrivacy(this, this, privacy);
        // Marks the local copy as present so the next visit reads preferences instead of asking
        // the server.
        PreferenceHelper.putValue(MineNewMsgActivity.this, deviceId
                + "pref_mine_privacy_newtag", true);
    }
    
    @Override
    public void onClick(View v)
    {
        DeviceInfoUtils.getPhoneType2(this);
        switch (v.getId())
        {
            case R.id.iv_title_back:
            {
                finish();
                break;
            }
            case R.id.mine_newmsg_clear_pyqmsg:
            {
                // The clear rows only set clearType and open the dialog; the clearing itself waits
                // for the done button.
                clearType = 2;
                showClearDialog();
                break;
            }
            case R.id.mine_newmsg_clear_cache:
            {
                clearType = 0;
                showClearDialog();
                break;
            }
            case R.id.mine_newmsg_clear_msg:
            {
                clearType = 1;
                showClearDialog();
                break;
            }
            
            case R.id.done_btn:
            {
                // clearType 2 clears the application cache and refreshes the size label; 0 and 1
                // clear chat tables instead.
                if (clearType == 2)
                {
                    AppContext.getInstance().clearAllCache();
                    String bufferSize = AppContext.getInstance().getCacheSize();
                    TextView clearCache=(TextView)findViewById(R.id.mine_newmsg_clear_cache_size);
                    clearCache.setText(bufferSize);//清缓存后显示
                    Toast.makeText(this, "清除缓存成功！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Chat tables live in two databases handed to ChatRecordManager; clearType 1
                    // selects the "_circle" tables and 0 the "_point" tables for this device.
                    FinalDb fd = new FinalDb(this, "demaiOne.db");
                    FinalDb fd2 = new FinalDb(this, "demaiFour.db");
                    String circleType = clearType==1?"_circle":"_point";
                    ChatRecordManager service = ChatRecordManager.getInstance(fd, fd2);
                    service.clearCircleChatTables(deviceId, circleType);
                    Intent intent = new Intent();
                    // The clear broadcast lets other components that hold chat data react to the
                    // deletion.
                    intent.setAction("com.jiyu.message.clear");
                    sendBroadcast(intent);
                    Toast.makeText(this, "清除聊天记录成功！", Toast.LENGTH_SHORT).show();
                }
                // The dialog is non-null here because the done button exists only inside its view.
                clearDialog.dismiss();
                break;
            }
            case R.id.cancel_btn:
            {
                clearDialog.dismiss();
                break;
            }
        }
        
    }
    
    /**
     * 显示清除确认框
     */
    private void showClearDialog()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message_tv);
        // The confirm text depends on clearType: the cache wording for 2 and the chat record
        // wording otherwise; only the text from the first call is ever shown, since later views
        // are discarded.
        if (clearType == 2)
            textView.setText(getString(R.string.mine_privacy_clear_msg_dialog_y));
        else
            textView.setText(getString(R.string.mine_privacy_clear_msg_dialog));
        view.findViewById(R.id.done_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        if (clearDialog == null)
        {
            clearDialog = new Dialog(this, R.style.FullHeightDialog);
            clearDialog.setContentView(view);
        }
        clearDialog.show();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs in every mode, so the cache size label is refreshed each time the screen resumes.
        String bufferSize = AppContext.getInstance().getCacheSize();
        TextView clearCache=(TextView)findViewById(R.id.mine_newmsg_clear_cache_size);
        clearCache.setText(bufferSize);//清缓存后显示
    }

    
    @Override
    protected void onStop()
    {
        super.onStop();
        // A PravecySetVoiceService is started every time the screen stops, whatever the mode.
        Intent intent=new Intent();
        intent.setClass(this, PravecySetVoiceService.class);
        startService(intent);
    }
}
