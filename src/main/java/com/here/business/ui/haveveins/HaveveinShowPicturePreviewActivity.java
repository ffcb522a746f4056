/*
 * Full-screen image pager that shows either a JSON array of URLs ("imgJsonArray", used from chat)
 * or a JSON list of photo objects with notes ("photos"). initView and initData bind the views,
 * then initListener reads the intent, fills photoUrls and photoNotes, sets the adapter and jumps
 * to the start position. The position field is shared by the counter, the note text, the save
 * action and the set-default action. Saving fetches the current image through Fresco, and
 * saveBitmap writes a bitmap into the media store. Setting a default image sends an
 * UploadDefaultImg request and caches the URL under ownerUid.
 */
package com.here.business.ui.haveveins;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.fresco.FrescoImageHelper;
import com.facebook.fresco.FrescoParam;
import com.here.business.R;
import com.here.business.adapter.PictureViewPagerAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestJsonFactory;
import com.here.business.bean.SuperCardFirstResult.PhotoInfo;
import com.here.business.bean.SuperEditInfo;
import com.here.business.common.Navigator;
import com.here.business.config.AppInfo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.BitmapUtils;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.imagechooser.widget.HackyViewPager;

import java.util.List;

/**
 * 查看图片
 */
public class HaveveinShowPicturePreviewActivity extends BaseActivity implements OnClickListener {
    /**
     * Index of the current photo, first read from the "position" extra; the counter, the note
     * lookup and every click action index into photoUrls with it.
     */
    int position;
    TextView counterView;
    private HackyViewPager pager;
    private PagerAdapter adapter;
    private TextView backView;
    private Intent intent;
    private TextView saveView;
    private TextView actionView;
    private TextView setDefaultView;
    private String ownerUid;
    private EditText noteEdit;
    private InputMethodManager inputManager;
    private boolean fromChat = false;
    /**
     * These are parallel lists: entry i of each belongs to the same photo when both are built from
     * "photos". The "imgJsonArray" path fills only photoUrls.
     */
    List<String> photoUrls = ListUtils.newList();
    List<String> photoNotes = ListUtils.newList();

    private PreviewImageHandler pageListener = new PreviewImageHandler(this);


    @Override
    protected void initView() {
        setContentView(R.layout.activity_show_picture_preview);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initData() {
        counterView = (TextView) findViewById(R.id.count);
        pager = (HackyViewPager) findViewById(R.id.pager);
        backView = (TextView) findViewById(R.id.back);
        saveView = (TextView) findViewById(R.id.save);
        actionView = (TextView) findViewById(R.id.action);
        setDefaultView = (TextView) findViewById(R.id.set_default);
        noteEdit = (EditText) findViewById(R.id.note);

        saveView.setOnClickListener(this);
        actionView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Must run before the next line because it sets the intent field. It also relies on
        // initData having already bound saveView and actionView.
        readIntent();
        String picList = intent.getStringExtra("imgJsonArray");
        // 解析超级名片首页的URL
        if (picList == null || picList.equals("")) {
            String jsonInfo = intent.getStringExtra("photos");
            if (jsonInfo != null && !jsonInfo.equals("")) {
                noteEdit.setFocusableInTouchMode(false);
                noteEdit.setVisibility(View.VISIBLE);
                inputManager.hideSoftInputFromWindow(noteEdit.getWindowToken(), 0);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Places the note just below a centred square the width of the screen, minus two
                // 39dp bars. Example: with a 1920x1080 display and 39dp = 117px, top = 420 + 1080
                // - 234 = 1266.
                int top = (dm.heightPixels - dm.widthPixels) / 2 + dm.widthPixels - DeviceInfoUtils.dip2px(this, 39.0F) * 2;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(noteEdit.getLayoutParams());
                layoutParams.setMargins(0, top, 0, 0);
                noteEdit.setLayoutParams(layoutParams);

                List<PhotoInfo> picInfoList = JsonUtils.parseList(jsonInfo, new PreviewPhotoListType(this));
                if (picInfoList != null) {
                    for (int i = 0; i < picInfoList.size(); i++) {
                        photoUrls.add(picInfoList.get(i).url);
                        photoNotes.add(picInfoList.get(i).note);
                    }
                }
            }
            // 解析聊天界面的图片
        } else {
            // A failed parse is replaced with an empty list, so the size call and the adapter
            // below never see null.
            photoUrls = JsonUtils.parseList(picList, new PreviewStringListType(this));
            if (photoUrls == null) {
                photoUrls = ListUtils.newList();
            }
        }

        // The count argument is not read; the text comes from position and photoUrls.size().
        updateCounter(photoUrls.size());
        adapter = new PictureViewPagerAdapter(this, photoUrls, this, fromChat);
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PreviewPageChangeListener(this));
        int pos = intent.getIntExtra("position", 0);
        pager.setCurrentItem(pos);
        // These run after readIntent and updateCounter, so whatever those made visible, these five
        // views end up hidden.
        actionView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
        noteEdit.setVisibility(View.GONE);
        findViewById(R.id.header).setVisibility(View.GONE);
        findViewById(R.id.set_default).setVisibility(View.GONE);
    }

    private void readIntent() {
        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        ownerUid = intent.getStringExtra("uid");
        fromChat = intent.getBooleanExtra("from_chat", false);
        // Extra buttons apply only when the photos belong to another user; otherwise only the
        // unconditional line below changes visibility.
        if (InfoMethod.isValidText(ownerUid) && !ownerUid.equals(appContext.getUserInfo().getUid())) {
            if (fromChat) {
                // 从聊天过来只显示保存按钮
                saveView.setVisibility(View.VISIBLE);
            } else {
                // 从其他界面过来有保存、举报、删除图片功能
                actionView.setVisibility(View.VISIBLE);
                saveView.setVisibility(View.VISIBLE);
            }
        }

        // Runs in every case, so the save button is always shown regardless of the branch above.
        saveView.setVisibility(View.VISIBLE);
    }

    private void updateCounter(int count) {
        // A zero-based position of 2 with 5 photos reads "3 / 5".
        counterView.setText((position + 1) + " / " + photoUrls.size());
        if (noteEdit != null && ownerUid != null) {
            noteEdit.setVisibility(View.VISIBLE);
            // Only when the owner uid equals deviceId does the set-default button appear and the
            // note become clickable.
            if (ownerUid.equals(deviceId)) {
                setDefaultView.setVisibility(View.VISIBLE);
                updateDefaultButton();
                noteEdit.setOnClickListener(this);
            }
            // This assumes photoNotes has an entry at position whenever it is non-empty. A null
            // note is shown as empty text.
            if (photoNotes != null && photoNotes.size() > 0) {
                if (photoNotes.get(position) == null) {
                    noteEdit.setText("");
                } else {
                    noteEdit.setText(photoNotes.get(position));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toast is the only effect; the activity keeps running when logged out.
        if (!appContext.isLoggedIn()) {
            Navigator.showToastResource(this, R.string.not_login);
        }
        // Clears the shared image loader's memory cache each time the screen is created.
        ImageLoadHelper.getLoader().clearMemoryCache();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Loads the current URL through Fresco and sends the result to
                // PreviewImageCallback; saveBitmap is the method that stores a bitmap in the
                // gallery.
                FrescoParam p = new FrescoParam(photoUrls.get(position));
                FrescoImageHelper.getImage(p, new PreviewImageCallback(this), false);
                break;
            case R.id.action:
                if (!photoUrls.get(position).contains("pid=")) {
                    String id = photoUrls.get(position);
                } else if (photoUrls.get(position).contains("pid=")) {
                    new StringBuilder(String.valueOf(ownerUid)).append("_").append(position).toString();
                }
                break;
            case R.id.set_default:
                // 设置首页图片
                SuperEditInfo info = new SuperEditInfo();

                // Sends the upload and caches the image for ownerUid, then finishes at once
                // without waiting for the server's reply.
                String imageUrl = photoUrls.get(position);
                uploadDefaultImage(imageUrl);
                // 缓存头像
                ChatUtils.cacheRemoteImage(ownerUid, imageUrl);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing for a null bitmap. insertImage returns a content URI string, which is resolved
     * to a file path, and then both a scan broadcast and a MediaScannerConnection scan are issued.
     * The success toast comes before the path lookup and the scans, and any exception is printed
     * and swallowed.
     */
    void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // 这里没有做对SDcard是否存在的判断-有待改进
                ContentResolver resolver = getContentResolver();
                String url = MediaStore.Images.Media.insertImage(resolver, bitmap, "DemaiPhoto", "Photo");
                UIUtils.showToast(R.string.saved_success);
                String bitImage = BitmapUtils.getImagePathFromUri(activity, Uri.parse(url));
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
                MediaScannerConnection.scanFile(context, new String[]{url, bitImage}, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a JSON method call with positional parameters: version string, user agent, app key,
     * "android", deviceName, deviceId and the image URL. The server reads them by order, so the
     * order must stay as it is. The reply goes to PreviewFirstRequestCallback.
     */
    private void uploadDefaultImage(String url) {
        RequestVo vo = new RequestVo();
        vo.context = this;
        RequestJsonFactory factory = new RequestJsonFactory();
        factory.setMethod("UploadDefaultImg");
        factory.setParams(new Object[]{"2.02", AppInfo.userAgent, getConfig().appKey,
                "android", deviceName, deviceId, url});
        vo.jsonFactory = factory;
        requestAsync(vo, new PreviewFirstRequestCallback(this));
    }

    private void updateDefaultButton() {
        // Photo 0 is treated as the current default and gets no click listener. Only later
        // positions attach this activity as the listener, which routes clicks to the set_default
        // case.
        if (position == 0) {
            setDefaultView.setText(getString(R.string.default_picture));
            setDefaultView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            setDefaultView.setText(getString(R.string.set_for_default));
            setDefaultView.setBackgroundResource(R.drawable.btn_white);
            setDefaultView.setOnClickListener(this);
        }
    }
}
