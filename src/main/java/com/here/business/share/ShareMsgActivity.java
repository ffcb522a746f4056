/*
 * Entry activity for content shared into the app as a chat message. It accepts SEND with text or
 * images and SEND_MULTIPLE with images, then parses the shared text into a CardInfo. If a main
 * activity exists, it asks ChatShareHelper to pick a contact or circle; otherwise it sends the
 * intent through the splash screen. The pick returns as a CircleFriendshipItem on EventBus, and
 * the matching instance then shows the share dialog. A send click packs the card and comment into
 * a banner for ShareController. Registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.here.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.CardInfo;
import com.here.business.bean.SearchFriends;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.ShareContentHolder;
import com.here.business.component.ShareController;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.EngineStartSplashActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.utils.CardInfoParser;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.widget.roundediamgeview.RoundedImageView;
import com.here.business.wrapper.CircleFriendshipItem;

import org.jsoup.internal.StringUtil;

public class ShareMsgActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout shareEvent;
    private TextView titleView;
    private RoundedImageView imageView;
    private TextView urlView;
    private TextView closeView;
    private TextView sendView;
    /**
     * Holds the comment EditText; its text becomes the banner title unless blank.
     */
    private EditText layoutRoot;
    /**
     * Set by the EventBus pick result, null before that and cleared after a send; a send click
     * shares only while it is set.
     */
    private CircleFriendshipItem shareTarget;
    /**
     * Card parsed from the shared text; read by showCard, the card task and the send click.
     */
    private CardInfo cardInfo;
    Handler handler = new ShareMsgHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because handleIntent and handleShareIntent read getIntent(), which
        // would otherwise still return the first intent.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Writes into the views bound by initShareViews, so it must run after the dialog layout is
     * set; the image falls back to the given drawable.
     */
    void showCard(CardInfo info) {
        this.titleView.setText(info.title);
        String desc = info.digest;
        if (desc == null || desc.isEmpty()) {
            desc = info.url;
        }
        this.urlView.setText(info.url);
        ImageLoadHelper.displayImageOrUri(info.img, this.imageView, R.drawable.img_7f02008b);
    }

    private void startCardTask(CardInfo info) {
        new ShareMsgThread(this, info).start();
    }

    /**
     * A SEND or SEND_MULTIPLE whose non-null type matches no inner test falls through and leaves
     * the activity open with no content. An unknown action, or a missing type, finishes at once.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        String dataString = intent.getDataString();
        System.out.println(action + "   type==" + type + "  " + dataString);
        if ("android.intent.action.SEND".equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleShareIntent(intent);
            } else if (type.startsWith("image/")) {
                handleShareIntent(intent);
            }
        } else if ("android.intent.action.SEND_MULTIPLE".equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleShareIntent(intent);
            }
        } else {
            finish();
        }
    }

    /**
     * Only EXTRA_TEXT drives the flow, so an image share without text does nothing here; the title
     * extra is only printed.
     */
    void handleShareIntent(Intent intent) {
        String extraText = intent.getStringExtra("android.intent.extra.TEXT");
        String title = intent.getStringExtra("android.intent.extra.TITLE");
        System.out.println(extraText + "  title=" + title);
        if (extraText != null) {
            this.cardInfo = CardInfoParser.parseCardInfoFromText(extraText);
            // Branch order matters: a failed parse or a user id of 0 or less finishes and drops
            // any pending MainActivity.shareIntent before the main-activity check is reached.
            if (this.cardInfo == null) {
                MainActivity.shareIntent = null;
                finish();
            } else if (AppContext.getInstance().getUserId() <= 0) {
                MainActivity.shareIntent = null;
                finish();
            } else if (AppContext.getInstance().getMainActivity() != null) {
                // The hashCode passed here comes back as the type field of the picked
                // CircleFriendshipItem.
                ChatShareHelper.getInstance().pickContactCard(this, hashCode());
            } else if (getIntent() != null) {
                // The current intent is reused, so its action, type and extras reach the splash
                // screen with only the target class and share_type changed. It is also kept in
                // MainActivity.shareIntent.
                Intent intent2 = getIntent();
                intent2.setClass(this, EngineStartSplashActivity.class);
                intent2.putExtra("share_type", "msg");
                MainActivity.shareIntent = intent2;
                startActivity(intent2);
                finish();
            } else {
                MainActivity.shareIntent = null;
                finish();
            }
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Call only after setContentView(R.layout.dialog_share_link); before that, findViewById
     * returns null for these ids.
     */
    public void initShareViews() {
        this.layoutRoot = (EditText) findViewById(R.id.input_comment);
        this.shareEvent = (RelativeLayout) findViewById(R.id.layout_root);
        this.titleView = (TextView) findViewById(R.id.title);
        this.imageView = (RoundedImageView) findViewById(R.id.image);
        this.urlView = (TextView) findViewById(R.id.url);
        this.closeView = (TextView) findViewById(R.id.close);
        this.sendView = (TextView) findViewById(R.id.send);
        this.sendView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                return;
            case R.id.send:
                // With no picked target, a send click just closes the activity.
                if (this.shareTarget != null) {
                    CardInfo cards = this.cardInfo;
                    ShareContentHolder shareInfo = new ShareContentHolder();
                    SearchFriends.SearchBanner banner = new SearchFriends().new SearchBanner();
                    String userComment = this.layoutRoot.getText().toString();
                    // Example: a comment of "   " is blank, so the card title is used as the
                    // banner title instead.
                    if (StringUtil.isBlank(userComment)) {
                        userComment = cards.title;
                    }
                    banner.title = userComment;
                    // The banner maps url to the card image, content to the digest and value to
                    // the card's url.
                    banner.url = cards.img;
                    banner.content = cards.digest;
                    banner.value = cards.url;
                    shareInfo.banner = banner;
                    // A circle target is used before a friendship target when both are set; with
                    // neither, nothing is shared but the activity still finishes.
                    if (this.shareTarget.circle != null) {
                        ShareController.getInstance().shareOutsideToCircle(this, this.shareTarget.circle, shareInfo);
                    } else if (this.shareTarget.friendship != null) {
                        ShareController.getInstance().shareOutsideToUser(this, this.shareTarget.friendship, shareInfo);
                    }
                    // Clearing the target makes any further click before the activity closes skip
                    // the share.
                    this.shareTarget = null;
                }
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * EventBus delivers each posted CircleFriendshipItem here on the main thread. The layout is
     * set and the views bound before showCard writes into them, and shareTarget is stored last for
     * onClick.
     */
    public void onEventMainThread(CircleFriendshipItem data) {
        // only react to the pick started by this activity instance
        if (hashCode() == data.type) {
            setContentView(R.layout.dialog_share_link);
            initShareViews();
            showCard(this.cardInfo);
            MainActivity.shareIntent = null;
            startCardTask(this.cardInfo);
            this.shareTarget = data;
        }
    }
}
