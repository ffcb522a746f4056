/*
 * Shows a full-width sign-in result dialog and runs the sign-in request whose reply fills it.
 * processService sends a "SignIn" call through the hosting BaseActivity. Its callback copies the
 * returned text and position into the shared block data and saves a non-empty position to
 * preferences. It then calls show(), or showError() when the reply carries no result. Both of
 * those build the dialog lazily through createDlg and differ only in whether the error line is
 * visible, while sendSysMsg separately stores a notice-bar message in two local databases on a
 * pool thread, bumps a per-user counter and broadcasts a remind intent.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.common.ThreadPoolManager;
import com.here.business.component.MessageListService;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.message.MessageEntityComponent;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.Identities;
import com.here.business.utils.LocationUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.SharedPreferencesUtil;
import com.here.business.utils.StringUtils;

public class HSignInDialog {

    /**
     * Built once by createDlg and reused by every later show, showError and dismiss call; it stays
     * null until the first of those runs.
     */
    private Dialog mTipDlg = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Used for inflation, dialog creation, screen width and message conversion; mActivity is the
     * one used for requests, preferences and broadcasts.
     */
    private Activity mContext = null;
    private View rootView = null;

    private BaseActivity mActivity;
    private TextView tvError;
    /**
     * Same object the caller passed in: processService writes the sign-in text and the title into
     * it, so the caller sees those updates.
     */
    private HaveveinIndex.BlockData _mBlockData;
    private SharedPreferencesUtil spUtil;

    public HSignInDialog(BaseActivity context, Activity mActi, HaveveinIndex.BlockData mBlockData) {
        super();

        try {
            mContext = mActi;
            mActivity = context;
            _mBlockData = mBlockData;
            // Guarantees mSignIn exists so the callback in processService can assign its text
            // without a null check.
            if (_mBlockData.mSignIn == null) {
                _mBlockData.mSignIn = new HaveveinIndex.KVSignIn();
            }
            spUtil = new SharedPreferencesUtil(mActivity);
            mLayoutInflater = LayoutInflater.from(mContext);
            initTipDialogLayout();
        } catch (Exception e1) {
            LogUtils.e("_mBlockData:" + _mBlockData);
        }

    }

    /**
     * Bound to the root layout in initTipDialogLayout, so a tap anywhere on the dialog's root
     * closes it.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Inflates the layout without a parent; createDlg later installs rootView as the dialog
     * content, so this has to run first, which the constructor ensures.
     */
    private void initTipDialogLayout() {
        rootView = mLayoutInflater.inflate(
                R.layout.alert_dlg_sign_in_02, null);
        RelativeLayout root = (RelativeLayout) rootView.findViewById(R.id.alert_rl_w);
        tvError = (TextView) rootView.findViewById(R.id.tv_alert_dlg_sign_in_error);

        root.setOnClickListener(closeClickListener);

    }

    public void createDlg() {

        // The null check makes creation one-time; later calls keep the first width and window
        // settings.
        if (mTipDlg == null) {

            int width = DeviceInfoUtils.getScreenWidth(mContext);

            mTipDlg = new Dialog(mContext, R.style.AlertDialog);
            mTipDlg.setContentView(rootView);
            // 设置 进入/退出 动画
            mTipDlg.getWindow()
                    .setWindowAnimations(R.style.shareDialogWindowAnim);
            WindowManager.LayoutParams lp = mTipDlg.getWindow().getAttributes();
            // Full screen width in pixels, centred on screen.
            lp.width = width ;
            lp.gravity = Gravity.CENTER;
            // A dim amount of zero leaves the activity behind the dialog undimmed.
            lp.dimAmount = 0.0f;
            mTipDlg.getWindow().setAttributes(lp);

        }

    }

    public void show() {
        createDlg();
        // The error line is hidden on every normal show, so an earlier showError does not leave it
        // visible.
        tvError.setVisibility(View.GONE);
        // When the dialog is already open only the error visibility changes; show() is not called
        // a second time.
        if (mTipDlg != null && !mTipDlg.isShowing())
            mTipDlg.show();
    }

    public void showError(){
        createDlg();
        // Same dialog instance as show(), with the error line made visible instead.
        tvError.setVisibility(View.VISIBLE);
        if (mTipDlg != null && !mTipDlg.isShowing())
            mTipDlg.show();
    }

    public void dismiss() {

        if (mTipDlg != null && mTipDlg.isShowing()) {
            mTipDlg.dismiss();
        }
    }

    /**
     * Appended to the broadcast action in sendSysMsg; nothing in this class assigns it another
     * value.
     */
    String remindType = "";

    /**
     * Sends "SignIn" with version, app, IMEI, platform, token, uid and the two values from
     * getLocalJingWei, then reacts in the callback. Any exception while building the request is
     * only logged and no dialog appears.
     */
    public void processService(final Context context) {

        try {

            // getLocalJingWei has to return at least two values; indexes 0 and 1 become the last
            // two request params.
            final double[] jinwei = LocationUtils.getInstace(context)
                    .getLocalJingWei();
            RequestVo vo = new RequestVo();
            vo.context = context;

            LogUtils.d("mActivity:" + mActivity);
            RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
            factory.setMethod("SignIn");

            Object[] params = new Object[]{"5.2", Constants.APP,
                    mActivity.getDeviceInfo().mIMEI, "android",
                    StringUtils.getToken(context), StringUtils.getUid(context),
                    jinwei[0], jinwei[1]};
            factory.setParams(params);
            vo.requestJsonFactory = factory;

            mActivity.getDataFromServer(vo, new BaseActivity.DataCallback<String>() {

                @Override
                public void processData(String result, boolean isSuccess) {
                    // Null, empty and "no request" replies are dropped entirely, so neither dialog
                    // variant opens; isSuccess is not consulted at all.
                    if (result != null && !result.equals("") && !result.equals("no request")) {

                        LogUtils.d("paramObject:" + result);
                        FirstRequest data = GsonUtils.fromJson(result,
                                FirstRequest.class);

                        // data.result is loosely typed, so it is serialized back to JSON and
                        // parsed again as SignInBean to reach its text and position fields.
                        if (data.result != null) {
                            String textString = GsonUtils.toJson(data.result);//模块baseblock text
                            SignInBean sib = GsonUtils.fromJson(textString, SignInBean.class);
                            // Only a bean with non-null text updates the block data; title is then
                            // overwritten with position even when position is null, while the
                            // preference is written only for a non-empty position.
                            if (sib != null && sib.text != null) {
                                _mBlockData.mSignIn.text = sib.text;
                                _mBlockData.title = sib.position;
                                if(! TextUtils.isEmpty(sib.position)) {
                                    spUtil.setValueStr("signin_address_near_person", sib.position);
                                }
                            }
                            // Runs whenever result is non-null, even if the bean had no text, so
                            // the dialog can open with unchanged block data.
                            show();
                        } else {
                            showError();
                        }

                    }

                }
            });

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    /**
     * Gson target for the sign-in result; only the text and position keys are read.
     */
    class SignInBean{

        public String text;
        public String position;
    }


    /**
     * Stores txt as a notice-bar system message for the logged-in user and notifies listeners. All
     * work runs as a ThreadPoolManager task, so the method returns at once and failures are only
     * logged.
     */
    public void sendSysMsg(final String txt) {

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {

                try {

                    MessageEntityComponent.ComNoticeBarMsgs msgjson = new MessageEntityComponent.ComNoticeBarMsgs();

                    msgjson.uid = AppContext.getApplication().getLoginInfo().getUid();
                    // Random numeric id plus a separate UUID as unique_id; addtime comes from
                    // getSystemTime10.
                    msgjson.id = "" + Identities.randomLong();
                    msgjson.action = "longPolling";
                    msgjson.success = "1";
                    msgjson.addtime = "" + BusinessUtil.getSystemTime10();//时间戳
                    msgjson.data_type = "notice_bar_msg";
                    msgjson.unique_id = Identities.uuid();
                    msgjson.text = txt;
                    msgjson.just_bar = 2;

                    FinalDBDemai dbDemaiDb1 = new FinalDBDemai(AppContext.getApplication(), "demaiOne.db");
                    FinalDBDemai dbDemaiDb2 = new FinalDBDemai(AppContext.getApplication(), "demaiTwo.db");
                    //更新消息列表的内容消息...
                    DBMessageList msgListBean = msgjson.transformDBMessageList(msgjson, msgjson.uid, mContext);
                    // The message list entry goes to the first database and the system message row
                    // to table T_SYSTEMMESSAGES in the second; that row is skipped when
                    // transformSysMsg1 returns null.
                    MessageListService.getInance(dbDemaiDb1).updateMessageList(msgListBean, 1);//消息列表

                    DBSystemMessage mDBSystemMessage = msgjson.transformSysMsg1(msgjson, msgjson.uid, mContext);
                    if (mDBSystemMessage != null) {
                        dbDemaiDb2.insertObject(mDBSystemMessage, "T_SYSTEMMESSAGES");//系统消息
                    }
                    // Per-user counter keyed by the uid suffix and read with default 0: a stored 3
                    // becomes 4 after this call, an absent key becomes 1.
                    int preValue = (Integer) FileUtils.SharePrefrenceUtil.get(mActivity, "MineJifenSysMsgNumber" + StringUtils.getUid(mActivity), 0);
                    FileUtils.SharePrefrenceUtil.put(mActivity, "MineJifenSysMsgNumber" + StringUtils.getUid(mActivity), preValue + 1);

                    // Sent only after both database writes and the counter update, so receivers
                    // can read the new data.
                    mActivity.sendBroadcast(new Intent("com.here.message.onRemind." + remindType));

                    LogUtils.d("一键签到已经入库...");

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }

            }
        });

    }

}
