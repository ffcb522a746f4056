/*
 * Entry activity for web content shared into the app as a post. It accepts the same SEND and
 * SEND_MULTIPLE intents as ShareMsgActivity and parses the shared text into a CardInfo. When the
 * user id is positive and the main activity exists, it shows the share dialog at once and starts a
 * background card task. Without a main activity, the intent goes to the splash screen with
 * share_type dynamic. A send click hands the card, with the comment as its title, to
 * PhotoUploadService as a start request of type 20.
 */
package com.here.business.share;

import android.app.Activity;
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
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.EngineStartSplashActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.CardInfoParser;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.widget.roundediamgeview.RoundedImageView;

public class ShareWebActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the comment EditText.
     */
    private EditText layoutRoot;
    private RelativeLayout commentEdit;
    private TextView titleView;
    private View dividerView;
    private RoundedImageView imageView;
    private TextView urlView;
    private TextView closeView;
    private TextView sendView;
    /**
     * Set from the parsed text and cleared after a send; a send click with no card only closes the
     * activity.
     */
    private CardInfo cardInfo;
    Handler handler = new ShareWebHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced first so the getIntent() calls in the helpers see the new one.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Writes into the views bound by initViews, so it only works after the dialog layout is set.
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
        new ShareWebThread(this, info).start();
    }

    /**
     * A non-null type that fits no inner test leaves the activity open with no content; an unknown
     * action or a missing type finishes.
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
     * Binds the dialog_share_link views and routes the close and send clicks to onClick; call it
     * only after that layout is set.
     */
    public void initViews() {
        this.layoutRoot = (EditText) findViewById(R.id.input_comment);
        this.commentEdit = (RelativeLayout) findViewById(R.id.layout_root);
        this.titleView = (TextView) findViewById(R.id.title);
        this.dividerView = findViewById(R.id.tv_line);
        this.imageView = (RoundedImageView) findViewById(R.id.image);
        this.urlView = (TextView) findViewById(R.id.url);
        this.closeView = (TextView) findViewById(R.id.close);
        this.sendView = (TextView) findViewById(R.id.send);
        this.sendView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
    }

    void handleShareIntent(Intent intent) {
        String extraText = intent.getStringExtra("android.intent.extra.TEXT");
        String title = intent.getStringExtra("android.intent.extra.TITLE");
        System.out.println(extraText + "  title=" + title);
        if (extraText != null) {
            // Unlike ShareMsgActivity, no contact is picked: the dialog appears straight away in
            // the running app.
            CardInfo card = CardInfoParser.parseCardInfoFromText(extraText);
            this.cardInfo = card;
            if (card == null) {
                MainActivity.shareIntent = null;
                finish();
            } else if (AppContext.getInstance().getUserId() <= 0) {
                MainActivity.shareIntent = null;
                finish();
            } else if (AppContext.getInstance().getMainActivity() != null) {
                setContentView(R.layout.dialog_share_link);
                initViews();
                showCard(this.cardInfo);
                MainActivity.shareIntent = null;
                startCardTask(card);
            } else if (getIntent() != null) {
                // The current intent goes to the splash screen with only its class and share_type
                // changed, and it is also kept in MainActivity.shareIntent.
                Intent intent2 = getIntent();
                intent2.setClass(this, EngineStartSplashActivity.class);
                intent2.putExtra("share_type", "dynamic");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                return;
            case R.id.send:
                if (this.cardInfo != null) {
                    CardInfo cards = this.cardInfo;
                    String userComment = this.layoutRoot.getText().toString();
                    // If InfoMethod.isValidText rejects the comment, the card title is used
                    // instead, so an empty comment leaves the title unchanged.
                    if (!InfoMethod.isValidText(userComment)) {
                        userComment = cards.title;
                    }
                    // The card object itself is changed, so the service receives the comment as
                    // its title.
                    cards.title = userComment;
                    Intent intent = new Intent(this, PhotoUploadService.class);
                    // The request is described by type 20 and the card under data; putExtra
                    // accepts a CardInfo only because it is Serializable or Parcelable.
                    intent.putExtra("type", 20);
                    intent.putExtra("data", cards);
                    startService(intent);
                    // Clearing the card makes a second send click only close the activity.
                    this.cardInfo = null;
                }
                finish();
                return;
            default:
                return;
        }
    }
}
