/*
 * Binds a list of MineReviewMe feed entries to rows built from one item layout. Each row shows the
 * poster, the post text and, depending on subtype and origin fields, an embedded original post
 * with images, counters and a comment preview. getView reuses rows through a ViewHolder stored as
 * the view tag, so every bind must reset the visibility and listeners a previous item left behind.
 * Taps go through startDetail, which picks a detail screen by subtype. The approval button shows a
 * brief popup through showRight and a Timer-driven Handler, and the repost button opens a share
 * dialog whose setShare listener sends the entry to contacts, circles, WeChat or Sina Weibo, the
 * last two through background loading dialogs.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.MineReviewMe;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.User;
import com.here.business.cache.ImageLoader;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.haveveins.HaveveinCommentsForwardActivity;
import com.here.business.ui.haveveins.HaveveinsUsersDynamicDetailsActivity;
import com.here.business.ui.huodong.HuodongDetailActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.mine.ActiveDetailShortClass;
import com.here.business.ui.mine.PublishTextShow;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.square.VoteDetailActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MineReviewAdapter extends BaseAdapter {
    /**
     * Backing list owned by the adapter; callers' lists are copied in with addAll, so later
     * changes to a caller's list do not show until another add or update call.
     */
    private List<MineReviewMe> reviewList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader loader;
    private BaseActivity activity;
    private PopupWindow popupWindow;
    /**
     * Defaults to -1; only the value 3 makes the poster header, avatar and original-post block
     * clickable in getView.
     */
    private int type = -1;
    private String uid;

    /**
     * Builds the inflater and image loader from the given context, keeps the activity for dialogs
     * and share callbacks, and creates and registers the WeChat API handle that the share listener
     * later queries for install state and supported API level.
     */
    public MineReviewAdapter(Context context, BaseActivity activity, String uid) {

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.loader = ImageLoader.getInstance(this.context);
        this.activity = activity;
        this.uid = uid;
        this._mWxapi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", false);
        this._mWxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        WXShareHelper.getApi(context);
    }

    /**
     * Appends a page of entries after the existing ones, for example when the next page loads,
     * then refreshes the list.
     */
    public void addReview(List<MineReviewMe> reviewList) {
        this.reviewList.addAll(reviewList);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces every entry with the given list; clear runs before addAll, so passing the adapter's
     * own list would empty it.
     */
    public void updateReview(List<MineReviewMe> reviewList) {
        this.reviewList.clear();
        this.reviewList.addAll(reviewList);
        this.notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside 0..getCount()-1 throws IndexOutOfBoundsException from the
     * list.
     */
    public void del(int position) {
        reviewList.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reviewList.size();
    }

    @Override
    public Object getItem(int position) {

        return reviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids shift when del or updateReview changes the list.
        return position;
    }

    /**
     * Call before the list binds rows; rows already on screen pick up the new value only when they
     * are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds or reuses one row. On first use the layout is inflated and every child view is looked
     * up once into a ViewHolder kept as the tag; later calls read the holder back. The method then
     * fills the poster section, decides whether the original-post block, image grid, counters and
     * comment list show, wires repost, comment and approval buttons, and sets the approval icon.
     * Every branch sets visibility explicitly because a reused row keeps whatever the previous
     * item set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MineReviewMe mrm = reviewList.get(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mine_review_item, null);

            holder.reviewImg = (ImageView) convertView
                    .findViewById(R.id.userItem_review_icon);
            holder.reviewname = (TextView) convertView
                    .findViewById(R.id.userItem_review_name);
            holder.reviewid = (ImageView) convertView
                    .findViewById(R.id.userItem_review_id);
            holder.reViewphone = (ImageView) convertView
                    .findViewById(R.id.userItem_review_phone);
            holder.reviewicon = (ImageView) convertView
                    .findViewById(R.id.userItem_review_email);
            holder.reviewpost = (TextView) convertView
                    .findViewById(R.id.userItem_review_belowName);
            holder.reViewtime = (TextView) convertView
                    .findViewById(R.id.userItem_review_timeOrDistance);
            holder.reviewtext = (TextView) convertView
                    .findViewById(R.id.userItem_review_require);

            holder.img = (ImageView) convertView
                    .findViewById(R.id.userItem_iv_icon);
            holder.imglayout = (FrameLayout) convertView
                    .findViewById(R.id.userItem_iv_icon_layout);
            holder.id = (ImageView) convertView
                    .findViewById(R.id.userItem_iv_id);
            holder.phone = (ImageView) convertView
                    .findViewById(R.id.userItem_iv_phone);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.userItem_iv_email);

            holder.origshowmore = (TextView) convertView.findViewById(R.id.userItem_review_more);
            holder.showmore = (TextView) convertView.findViewById(R.id.tv_showmoretext);
            holder.gridView = (GridView) convertView.findViewById(R.id.dynamic_imgs_gridview);
            holder.name = (TextView) convertView
                    .findViewById(R.id.userItem_tv_name);
            holder.post = (TextView) convertView
                    .findViewById(R.id.userItem_tv_belowName);
            holder.text = (TextView) convertView
                    .findViewById(R.id.userItem_tv_require);

            holder.time = (TextView) convertView
                    .findViewById(R.id.item_succ_time);
            holder.city = (TextView) convertView
                    .findViewById(R.id.item_succ_city);
            holder.scan = (TextView) convertView
                    .findViewById(R.id.dynamic_view_num);
            holder.zan = (TextView) convertView
                    .findViewById(R.id.dynamic_zan_num);
            holder.ping = (TextView) convertView
                    .findViewById(R.id.dynamic_pinglun_num);
            holder.zhuan = (TextView) convertView
                    .findViewById(R.id.dynamic_zhuan_num);
            holder.listView = (ListView) convertView.findViewById(R.id.dynamic_llContainer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //分割线
        convertView.findViewById(R.id.s_f_i_divider).setVisibility(View.GONE);

        // Resetting both avatars to the default before queuing the loads keeps a reused row from
        // showing the previous item's faces until the new images arrive.
        holder.img.setImageResource(R.drawable.defaulthead);
        holder.reviewImg.setImageResource(R.drawable.defaulthead);
        final InfoMethod method = new InfoMethod();

        // Loads the poster's small face image into the header avatar through the shared loader
        // queue.
        loader.addTask(FaceUrls.getFaceUrlInFolder(mrm.uid, "s"), holder.reviewImg);

        // The origin id counts as present only if it is non-null and not "", "0" or "0.0"; with
        // type 3 that enables the header to open the poster's card and the original-post block to
        // open the original's detail.
        if (type == 3 && mrm.origin_id != null && !mrm.origin_id.equals("") && !mrm.origin_id.equals("0") && !mrm.origin_id.equals("0.0")) {
            convertView.findViewById(R.id.include_up_layout).setOnClickListener(setClickSuper(mrm.uid));
            holder.reviewImg.setOnClickListener(setClickSuper(mrm.uid));
            convertView.findViewById(R.id.include_layout_rev).setOnClickListener(setClickDetail(mrm));
        } else {
            // Listeners and clickability are cleared explicitly so a row reused from a clickable
            // item does not keep opening the old target.
            convertView.findViewById(R.id.include_up_layout).setOnClickListener(null);
            convertView.findViewById(R.id.include_up_layout).setClickable(false);
            holder.reviewImg.setOnClickListener(null);
            holder.reviewImg.setClickable(false);
            convertView.findViewById(R.id.include_layout_rev).setOnClickListener(null);
            convertView.findViewById(R.id.include_layout_rev).setClickable(false);
        }

        //转发
        holder.zhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new share dialog is built on each tap and kept in shareDialog; its listener
                // captures this row's entry, so the share acts on the item that was tapped.
                shareDialog = new RecommendShareDialog(context);
                shareDialog.setTitle(context.getString(R.string.recommend_title));
                shareDialog.setListener(setShare(mrm));
                shareDialog.show();
            }
        });
        //评论
        holder.ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment dialog receives the id converted through RepToLong, the poster uid,
                // the subtype and a reposts value fixed at "0", with the id also passed alone as
                // its own argument.
                String reposts = "0";
                String[] params = new String[]{StringUtils.RepToLong(mrm.id) + "",
                        mrm.uid, mrm.subtype, reposts};
                final
                Dialog dialog = new HaveveinCommentsForwardActivity(context, activity, params[0], params);

                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        });

        holder.reviewname.setText(mrm.name);
        if (mrm.status != null && mrm.status.equals("1"))
            holder.icon.setVisibility(View.VISIBLE);
        else if (mrm.status != null && mrm.status.equals("0"))
            holder.icon.setVisibility(View.GONE);

        // When both company and post pass the isNull check the text joins them, e.g. "Acme" and
        // "Manager" give "Acme | Manager"; when only one passes, that one is shown; when neither
        // passes, the line is empty.
        String po = "";
        if (method.isNull(mrm.company)) {
            if (method.isNull(mrm.post)) {
                po = mrm.company + " | " + mrm.post;
            } else {
                po = mrm.company;
            }
        } else if (method.isNull(mrm.post)) {
            po = mrm.post;
        }
        holder.reviewpost.setText(po);
        holder.reviewtext.setText(mrm.text);
        // setText runs first so the view has the raw text, then PublishTextShow processes the same
        // text into the same view.
        new PublishTextShow().setPubItem(mrm.text, context, holder.reviewtext, null);

        // The time field holds seconds as a decimal string; multiplying by 1000 gives
        // milliseconds, e.g. "12.5" becomes 12500, before showTime formats it.
        if (method.isNull(mrm.time)) {
            holder.reViewtime.setText(method.showTime(context,
                    (long) (Double.parseDouble(mrm.time) * 1000)));
        }
        final TextView review = holder.reviewtext;
        final TextView origMore = holder.origshowmore;
        // Line count is only known after the text is laid out, so the check is posted to run after
        // layout; more than 4 lines shows the toggle.
        review.post(new Runnable() {
            @Override
            public void run() {
                if (review.getLineCount() > 4) {
                    origMore.setVisibility(View.VISIBLE);
                    origMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toggle decides by its own current label: the show-more label
                            // expands to 1000 lines and switches to the close label, the close
                            // label collapses back to 4 lines.
                            if (((TextView) v).getText().equals(context.getString(R.string.show_more_text))) {
                                review.setMaxLines(1000);
                                ((TextView) v).setText(context.getString(R.string.close_text));
                            } else if (((TextView) v).getText().equals(context.getString(R.string.close_text))) {
                                ((TextView) v).setText(context.getString(R.string.show_more_text));
                                review.setMaxLines(4);
                            }
                        }
                    });
                } else {
                    origMore.setVisibility(View.GONE);
                }
            }
        });
        // The counters block shows for any subtype other than "8008" and "1201", and for "1201"
        // only when isNull(origin_id) is false or the origin id is "0" or "0.0".
        if ((!mrm.subtype.equals("8008") && !mrm.subtype.equals("1201"))
                || (mrm.subtype.equals("1201") && (!method.isNull(mrm.origin_id) || mrm.origin_id.equals("0") || mrm.origin_id.equals("0.0")))) {
            convertView.findViewById(R.id.include_layout_rev).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.include_layout_item).setVisibility(View.VISIBLE);
            if (mrm.image != null && mrm.image.size() > 0) {
                // A non-focusable grid leaves focus to the list row, so row-level clicks keep
                // working with images present.
                holder.gridView.setFocusable(false);
                holder.gridView.setVisibility(View.VISIBLE);
                holder.gridView.setAdapter(new UserPhotoAdapter(context, mrm.image, false, 4.2f));
                // The entry is stored on the grid and read back from the parent at click time, so
                // the listener always opens the item currently bound to this recycled grid, using
                // its own fields (startDetail with 0).
                holder.gridView.setTag(mrm);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        MineReviewMe mrrr = (MineReviewMe) parent.getTag();
                        startDetail(mrrr, 0);
                    }
                });
                new UserDynamicMtthod().setGridHeight(holder.gridView, 3);
            } else {
                holder.gridView.setVisibility(View.GONE);
            }
            holder.city.setText(mrm.city);
            // A missing count or any value starting with "0" shows 0; otherwise the value is
            // converted to double and cut to int, e.g. "15.0" shows 15, and if the result is -1 or
            // less the raw string is shown.
            if (mrm.view_num != null && !mrm.view_num.startsWith("0")) {
                int pro = (int) StringUtils.toDouble(mrm.view_num, -1);
                if (pro > -1) {
                    holder.scan.setText(pro + "");
                } else {
                    holder.scan.setText(mrm.view_num);
                }
            } else {
                holder.scan.setText("0");
            }


            if (mrm.approval_num != null && !mrm.approval_num.startsWith("0")) {
                int pro = (int) StringUtils.toDouble(mrm.approval_num, -1);
                if (pro > -1) {
                    holder.zan.setText(pro + "");
                } else {
                    holder.zan.setText(mrm.approval_num);
                }
            } else {
                holder.zan.setText("0");
            }
            // Repost and comment counts are shown as given, with the same rule that null or a
            // leading "0" shows 0.
            if (mrm.reposts_num != null && !mrm.reposts_num.startsWith("0")) {
                holder.zhuan.setText(mrm.reposts_num + "");
            } else {
                holder.zhuan.setText("0");
            }
            if (mrm.comments_num != null && !mrm.comments_num.startsWith("0")) {
                holder.ping.setText(mrm.comments_num + "");
            } else {
                holder.ping.setText("0");
            }
            // The comment preview gets a fresh TextAdapter per bind, and setListHeight sizes the
            // nested list, since a list inside a list row does not size itself.
            if (mrm.comments != null && mrm.comments.size() > 0) {
                holder.listView.setVisibility(View.VISIBLE);
                holder.listView.setAdapter(new UserDynamicMtthod().new TextAdapter(context, mrm.comments));
                new UserDynamicMtthod().setListHeight(holder.listView);
            } else {
                holder.listView.setVisibility(View.GONE);
            }
            // For subtype "7001" the show-more toggle and the original-post block are hidden, and
            // the phone and id badges follow bits of the numeric flag.
            if (mrm.subtype.equals("7001")) {
                holder.showmore.setVisibility(View.GONE);
                convertView.findViewById(R.id.include_layout_rev).setVisibility(View.GONE);

                if (mrm.flag != null && !mrm.flag.equals("")) {
                    // Bit 0 drives the phone badge and bit 9 the id badge: flag 513 gives 513 % 2
                    // = 1 and 513 / 512 = 1, so both show; flag 512 shows only the id badge. A
                    // non-numeric flag throws NumberFormatException from parseInt.
                    int flag = Integer.parseInt(mrm.flag);
                    if (flag > 0 && flag % 2 == 1) { //手机认证
                        holder.phone.setVisibility(View.VISIBLE);
                    } else {
                        holder.phone.setVisibility(View.GONE);
                    }
                    if (flag / 512 > 0 && (flag / 512) % 2 == 1) {
                        holder.id.setVisibility(View.VISIBLE);
                    } else {
                        holder.id.setVisibility(View.GONE);
                    }
                }

            }
        }

        // Original text is shown and processed like the poster text when isNull passes; otherwise
        // both the text and its toggle are hidden.
        if (method.isNull(mrm.origin_text)) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(mrm.origin_text);
            new PublishTextShow().setPubItem(mrm.origin_text, context, holder.text, null);
            if (holder.text.getLineCount() > 4) {
                holder.showmore.setVisibility(View.VISIBLE);
                final TextView re = holder.text;
                holder.showmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((TextView) v).getText().equals(context.getString(R.string.show_more_text))) {
                            // Same label-driven toggle as the poster text, expanding to 10000
                            // lines and collapsing to 4.
                            re.setMaxLines(10000);
                            ((TextView) v).setText(context.getString(R.string.close_text));
                        } else if (((TextView) v).getText().equals(context.getString(R.string.close_text))) {
                            ((TextView) v).setText(context.getString(R.string.show_more_text));
                            re.setMaxLines(4);
                        }
                    }
                });
            } else {
                holder.showmore.setVisibility(View.GONE);
            }
        } else {
            holder.text.setVisibility(View.GONE);
            holder.showmore.setVisibility(View.GONE);
        }


        // When isNull passes for the origin uid, the original author's face, name, badges, time
        // and company line are all shown; otherwise each of them is hidden.
        if (method.isNull(mrm.origin_uid)) {
            convertView.findViewById(R.id.include_layout_rev).setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
            holder.imglayout.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.id.setVisibility(View.VISIBLE);
            holder.phone.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.post.setVisibility(View.VISIBLE);
            // The face is loaded into an image 8 dp smaller than its 150 px frame; if 8 dp
            // converts to 16 px, the image is 134 px square inside the 150 px frame.
            loader.addTask(FaceUrls.getFaceUrlInFolder(mrm.origin_uid, "s"),holder.img);
            ViewGroup.LayoutParams params = holder.img.getLayoutParams();
            params.height = 150 - DemaiDensityUtils.dip2px(context, 8);
            params.width = 150 - DemaiDensityUtils.dip2px(context, 8);
            holder.img.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = holder.imglayout.getLayoutParams();
            params2.height = 150;
            params2.width = 150;
            holder.imglayout.setLayoutParams(params2);
            holder.name.setText(mrm.origin_name);
            if (method.isNull(mrm.origin_time)) {
                holder.time.setText(method.showTime(context,
                        (long) (Double.parseDouble(mrm.origin_time) * 1000)));
            }
            // po is reused for the original author's company and post, combined with the same rule
            // as the poster line.
            po = "";
            if (method.isNull(mrm.origin_company)) {
                if (method.isNull(mrm.origin_post)) {
                    po = mrm.origin_company + " | " + mrm.origin_post;
                } else {
                    po = mrm.origin_company;
                }
            } else if (method.isNull(mrm.origin_post)) {
                po = mrm.origin_post;
            }
            holder.post.setText(po);
            // The original's images and counters show only when isNull passes for the origin id
            // and it is neither "0" nor "0.0"; otherwise the block and grid are hidden.
            if (method.isNull(mrm.origin_id) && !mrm.origin_id.equals("0") && !mrm.origin_id.equals("0.0")) {
                convertView.findViewById(R.id.include_layout_item).setVisibility(View.VISIBLE);

                if (mrm.image != null && mrm.image.size() > 0) {

                    holder.gridView.setVisibility(View.VISIBLE);
                    // The original's grid uses 5.2f instead of 4.2f, and its clicks open the
                    // original post (startDetail with 1) rather than the entry itself.
                    holder.gridView.setAdapter(new UserPhotoAdapter(context, mrm.image, false, 5.2f));
                    holder.gridView.setTag(mrm);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            MineReviewMe mrmr = (MineReviewMe) parent.getTag();
                            startDetail(mrmr, 1);
                        }
                    });
                    new UserDynamicMtthod().setGridHeight(holder.gridView, 3);
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
                holder.city.setText(mrm.city);


                int pro = (int) StringUtils.toDouble(mrm.origin_approval_num, 0);
                if (pro > 0) {
                    holder.zan.setText(pro + "");
                } else {
                    holder.zan.setText(mrm.origin_approval_num);
                }
                // These counts overwrite any values set from the entry's own counters earlier in
                // this bind.
                holder.zhuan.setText(mrm.origin_reposts_num);
                holder.ping.setText(mrm.origin_comments_num);
                holder.listView.setAdapter(new UserDynamicMtthod().new TextAdapter(context, mrm.comments));
                new UserDynamicMtthod().setListHeight(holder.listView);
            } else {
                convertView.findViewById(R.id.include_layout_item).setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
            }


        } else {
            holder.img.setVisibility(View.GONE);
            holder.imglayout.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.id.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.post.setVisibility(View.GONE);
        }

        //=======赞=======

        int id;
        // Approval state 1 picks the filled icon; any other value picks the plain icon.
        if (mrm.approval_state == 1) { //已赞
            id = R.drawable.zan_after;
        } else {
            id = R.drawable.hi_zan;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's current bounds, so bounds are set to its
        // minimum size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.zan.setCompoundDrawables(drawable, null, null, null);
        // The tag carries the approval state into the click handler, so the handler reads the
        // state bound to this row.
        holder.zan.setTag(mrm.approval_state);
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing tag counts as not approved; the cast needs the tag to be an Integer.
                int flag = 0; // 1已赞，0未赞
                if (v.getTag() != null)
                    flag = (Integer) v.getTag();
                // Only a not-yet-approved item reacts: the popup shows and zanOrCancleset is
                // called with "2" and the current state; a tap on an approved item does nothing
                // here.
                if (flag == 0) {
                    showRight(context, v);
                    new InfoMethod().zanOrCancleset(context, activity, mrm.id, "2",
                            flag, mrm.uid, (TextView) v);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds each row's child views so getView looks them up only when a row is first inflated; it
     * is stored as the row's tag.
     */
    class ViewHolder {

        public ImageView reviewImg; //头像
        public TextView reviewname;//名字
        public TextView reviewpost;
        public ImageView reviewid;
        public ImageView reViewphone;
        public ImageView reviewicon;
        public TextView reviewtext;
        public TextView reViewtime;
        public TextView origshowmore;
        public TextView showmore;
        public GridView gridView;

        public ImageView img; //头像
        public TextView name;//名字
        public TextView post;
        public ImageView id;
        public ImageView phone;
        public ImageView icon;
        public TextView text;
        public FrameLayout imglayout;

        public TextView city;
        public TextView time;
        public TextView scan;
        public TextView zhuan;//转发

        public TextView ping;//评论
        public TextView zan;

        public ListView listView;
        //活动详情
        public GridView activeGridView;
        public ListView activeListView;
        public TextView activezhuan;//转发
        public TextView activeping;//评论
        public TextView activezan;//赞
        public TextView activetime;
        public TextView activeplus;

        public LinearLayout more;

    }


    /**
     * Returns a listener that opens the card for the uid captured when the listener was made.
     */
    public View.OnClickListener setClickSuper(final String uid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSuperCard(context, uid);
            }
        };
    }

    /**
     * Returns a listener that opens the original post of the given entry, because startDetail is
     * called with 1.
     */
    public View.OnClickListener setClickDetail(final MineReviewMe mrm) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetail(mrm, 1);
            }
        };
    }

    /**
     * With tag 1 the subtype, uid and id come from the origin fields, otherwise from the entry
     * itself. Subtypes "9003" and "8023" open the vote screen; "10002" opens one of two activity
     * screens depending on whether the uid is the logged-in user's; anything else opens the
     * dynamic-detail screen with a BlockData extra.
     */
    public void startDetail(MineReviewMe mrm, int tag) {
        String subtype = mrm.subtype;
        if (tag == 1) subtype = mrm.origin_subtype;
        String uid = mrm.uid;
        if (tag == 1) uid = mrm.origin_uid;
        String id = mrm.id;
        if (tag == 1) id = mrm.origin_id;
        if (!subtype.equals("9003") && !subtype.equals("8023")) {
            if (subtype.equals("10002")) {
                Intent intent;
                // The logged-in uid comes from the application's stored login info, which must be
                // available when this runs.
                if (uid.equals(AppContext.getApplication().getLoginInfo().getUid())) {
                    intent = new Intent(context, ActiveDetailShortClass.class);
                } else {
                    intent = new Intent(context, HuodongDetailActivity.class);
                }
                // The activity screens receive the uid as "targetId" and the post id as "tid".
                context.startActivity(intent.putExtra("targetId", uid)
                        .putExtra("tid", id));
            } else {
                // Both detail screens read a BlockData under "entityudynamic" whose feed detail
                // carries the uid, normalized through RepToInt, and the id converted with
                // RepToLong.
                HaveveinIndex.BlockData entity = new HaveveinIndex.BlockData();
                HaveveinIndex.KVFeedDetail vk_Feeds = new HaveveinIndex.KVFeedDetail();
                vk_Feeds.uid = String.valueOf(StringUtils.RepToInt(uid));
                vk_Feeds.id = StringUtils.RepToLong(id);
                entity.mFeedDetail = vk_Feeds;

                context.startActivity(new Intent(context, HaveveinsUsersDynamicDetailsActivity.class).putExtra("entityudynamic", entity));
            }
        } else {
            HaveveinIndex.BlockData entity = new HaveveinIndex.BlockData();
            HaveveinIndex.KVFeedDetail vk_Feeds = new HaveveinIndex.KVFeedDetail();
            // Integer.valueOf needs the uid as a plain decimal integer; any other text throws
            // NumberFormatException.
            vk_Feeds.uid = String.valueOf(Integer.valueOf(uid));
            vk_Feeds.id = StringUtils.RepToLong(id);
            entity.mFeedDetail = vk_Feeds;
            context.startActivity(new Intent(context, VoteDetailActivity.class).putExtra("entityudynamic", entity));
        }

    }

    // 点赞后在按钮上方短暂显示大赞图标
    private void showRight(Context context, View right) {
        // Shows a large approval icon above the tapped button, at its screen x plus 10 and its y
        // minus three button heights: a button at y 800 with height 40 gives a popup at y 680. The
        // popup is created once and reused on later taps.
        int[] location = new int[2];
        right.getLocationOnScreen(location);
        // 渲染View，充当一个Content，放到PopouWindow中
        if (popupWindow == null) {
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.priase_big_one);

            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            // A background drawable is set so the outside-touch setting takes effect on older
            // platform versions; any touch on the icon itself dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.getContentView().setOnTouchListener(
                    new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            popupWindow.setFocusable(false);
                            popupWindow.dismiss();
                            return true;
                        }
                    });
        }

        // 设置出现的位置
        popupWindow.showAtLocation(right, Gravity.NO_GRAVITY,
                location[0] + 10, location[1] - right.getMeasuredHeight() * 3);

        // Hides the popup about 1020 ms later; the timer thread only posts a message and the
        // Handler does the dismiss.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 1020);
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the adapter, the
     * one that owns the popup; message arg1 2 means dismiss.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 2)
                popupWindow.dismiss();
        }
    };


    //微信
    private IWXAPI _mWxapi;

    /**
     * Keeps the latest share dialog built by the repost button; each tap replaces it.
     */
    private RecommendShareDialog shareDialog;

    /**
     * Builds the share listener for one entry; each callback reads the captured entry when the
     * user picks a target.
     */
    public RecommendShareDialog.RecommendListener setShare(final MineReviewMe mrm) {
        return new RecommendShareDialog.RecommendListener() {

            @Override
            public void recDmContacts() { //通讯录好友

                // The shared payload copies the poster fields, uses a title from a string resource
                // with "@name" replaced by the poster name, the first image or the poster's face
                // as thumbnail, and at most the first 50 characters of the text, e.g. a
                // 120-character text keeps characters 0 to 49.
                PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = new PublicEntityComponent.UsersDynamicDeltails();
                usersDynamicDeltails.subtype = mrm.subtype;
                usersDynamicDeltails.id = mrm.id;
                usersDynamicDeltails.name = mrm.name;
                usersDynamicDeltails.post = mrm.post;
                usersDynamicDeltails.company = mrm.company;
                usersDynamicDeltails.uid = mrm.uid;
                usersDynamicDeltails.chatType = "demai-growth";
                String texttitle = context.getString(R.string.text_recommend_demai_resource02)
                        .replace("@name", mrm.name);
                usersDynamicDeltails.title = texttitle;

                if (mrm.image != null && mrm.image.size() > 0) {
                    usersDynamicDeltails.thumb_url = mrm.image.get(0);
                } else {
                    usersDynamicDeltails.thumb_url = FaceUrls.getFaceUrlInFolder(mrm.uid, "s");
                }
                if (mrm.text != null && !mrm.text.equals("")) {
                    if (mrm.text.length() > 50) {
                        usersDynamicDeltails.content = mrm.text.substring(0, 50);
                    } else {
                        usersDynamicDeltails.content = mrm.text;
                    }
                }
                // An empty text leaves content unset rather than empty before handing the payload
                // to the contact picker.
                UIHelper.showMoreContact(context, usersDynamicDeltails, "recommend", usersDynamicDeltails.chatType);
            }

            @Override
            public void recDmMyCirlses() { //圈子

                // Builds the same payload as the contacts case but hands it to the circle picker.
                PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = new PublicEntityComponent.UsersDynamicDeltails();
                usersDynamicDeltails.subtype = mrm.subtype;
                usersDynamicDeltails.id = mrm.id;
                usersDynamicDeltails.name = mrm.name;
                usersDynamicDeltails.post = mrm.post;
                usersDynamicDeltails.company = mrm.company;
                usersDynamicDeltails.uid = mrm.uid;
                usersDynamicDeltails.chatType = "demai-growth";

                String texttitle = context.getString(R.string.text_recommend_demai_resource02)
                        .replace("@name", mrm.name);
                usersDynamicDeltails.title = texttitle;
                if (mrm.image != null && mrm.image.size() > 0) {
                    usersDynamicDeltails.thumb_url = mrm.image.get(0);
                } else {
                    usersDynamicDeltails.thumb_url = FaceUrls.getFaceUrlInFolder(mrm.uid, "s");
                }
                if (mrm.text != null && !mrm.text.equals("")) {
                    if (mrm.text.length() > 50) {
                        usersDynamicDeltails.content = mrm.text.substring(0, 50);
                    } else {
                        usersDynamicDeltails.content = mrm.text;
                    }
                }
                UIHelper.showMoreMyCircle(context, usersDynamicDeltails, "recommend", usersDynamicDeltails.chatType);
            }

            @Override
            public void recDmMyFeed() {
            }

            @Override
            public void recWXFriend() { //微信好友
                // Without the WeChat app a toast is shown; with it, sharing runs only if the app
                // reports an API level at or above the fixed constant, and otherwise nothing
                // happens.
                if (!_mWxapi.isWXAppInstalled()) {
                    UIHelper.ToastMessage(
                            context,
                            context.getString(R.string.havevein_send_invite_wx_cf_no_install));
                } else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {
                    // false here and true in the moments case select the target inside
                    // WXShareHelper.shareWebpage.
                    new WXShareDialog(
                            activity,
                            R.string.operating_report_process,
                            R.string.operating_del_failed, mrm, context).execute(false);
                }
            }

            @Override
            public void recWXFriendCircle() { //朋友圈
                if (!_mWxapi.isWXAppInstalled()) {
                    UIHelper.ToastMessage(
                            context,
                            context.getString(R.string.havevein_send_invite_wx_cf_no_install));
                } else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {
                    new WXShareDialog(
                            activity,
                            R.string.operating_report_process,
                            R.string.operating_del_failed, mrm, context).execute(true);
                }
            }

            @Override
            public void recSinaWeibo() { //新浪微博

                // param is never used; the share parameters are built into parama below.
                Map<String, String> param = new HashMap<String, String>();
                User user = AppContext.getApplication().getLoginInfo();
                String sinaJson;
                // With saved Weibo credentials the JSON is turned back into a token; without them
                // the auth flow starts and its callback calls this method again.
                if (user.getSinaJson() != null && !user.getSinaJson().equals("")) {
                    sinaJson = user.getSinaJson();
                    Map<String, String> jsonData = GsonUtils.fromJson(
                            sinaJson,
                            new TypeToken<Map<String, String>>() {
                            });
                    Oauth2AccessToken token = new Oauth2AccessToken();
                    token.setToken(jsonData.get("platToken"));
                    // platExpiresIn must be a numeric string, or Long.valueOf throws
                    // NumberFormatException.
                    token.setExpiresTime(Long.valueOf(jsonData.get("platExpiresIn")));
                    token.setUid(jsonData.get("platId"));

                    // An expired or invalid token ends the share silently; no re-auth is started
                    // in that case.
                    if (token.isSessionValid()) {
                        // Parameters go to WeiboDialog in this order: platform id, token, "1",
                        // "2", poster uid, post id.
                        String[] parama = new String[]{jsonData.get("platId"), jsonData.get("platToken"), "1",
                                "2", mrm.uid, mrm.id};
                        new WeiboDialog(activity, R.string.recommend_are_sharing,
                                R.string.recommend_are_sharing_failed)
                                .execute(parama);
                    }
                } else {
                    SinaWeiboHelper.showAuth(activity, getCall());
                }
            }

            // Callback for a completed Weibo login: it stores the token as JSON on the user and
            // retries the share.
            public SinaWeiboHelper.WeiboSinaAuthCallBackLisener getCall() {
                return new SinaWeiboHelper.WeiboSinaAuthCallBackLisener() {

                    @Override
                    public void onSinaWeiboAuthComplete() {
                        // The token is read from the keeper that the auth flow filled, then its
                        // uid, token and expiry become the platId, platToken and platExpiresIn
                        // keys that recSinaWeibo reads back.
                        Oauth2AccessToken sinaToken = AccessTokenKeeper
                                .readAccessToken(context);
                        try {
                            // 获取新浪用户的Id
                            String platId = sinaToken.getUid();
                            String platToken = sinaToken.getToken();
                            String platExpiresIn = "" + sinaToken.getExpiresTime();
                            Map<String, String> jsonData = new HashMap<String, String>();
                            jsonData.put("platId", platId);
                            jsonData.put("platToken", platToken);
                            jsonData.put("platExpiresIn", platExpiresIn);
                            User user = AppContext.getApplication().getLoginInfo();
                            user.setSinaJson(GsonUtils.toJson(jsonData));
                            // Login info is saved before the retry, so recSinaWeibo finds the JSON
                            // and takes the token branch; any exception here ends the callback
                            // without retrying.
                            AppContext.getApplication().saveLoginInfo(user);
                            recSinaWeibo();
                        } catch (java.lang.Exception e) {
                        }
                    }
                };
            }
        };
    }

    /**
     * Captures the current screen to a PNG and posts it with the share parameters to Weibo, then
     * shows the message from the server's reply.
     */
    public class WeiboDialog extends BaseLoadingDialog<String, String[]> {

        public WeiboDialog(Activity activity, int loading_msg, int failed_msg) {
            super(activity, loading_msg, failed_msg);
        }

        @Override
        public String[] doInBackground(String... params) {
            // res[0] stays null when the file cannot be opened, which makes doStuffWithResult
            // return without a toast.
            String[] res = new String[1];
            String sinascreenFileName = "1234567890abx.png";
            try {
                File vfile = FileUtils
                        .createFile(
                                Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH,
                                sinascreenFileName);
                View view = activity.getWindow().getDecorView();
                // The bitmap is screen-sized, so the adapter's context must be an Activity, or the
                // cast throws ClassCastException.
                Bitmap bmp = Bitmap.createBitmap(DeviceInfoUtils.getScreenWidth((Activity) context),
                        DeviceInfoUtils.getScreenHeight((Activity) context), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bmp);
                view.draw(c);
                // PNG ignores the quality argument; the file is written in full before its path
                // goes to weiboShare.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(vfile));
                res[0] = ShareUitls.weiboShare(params,
                        Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH
                                + sinascreenFileName);
            } catch (FileNotFoundException e) {
                LogUtils.d("mine review adapter", e.getMessage());
            }
            return res;
        }

        @Override
        public void doStuffWithResult(String[] result) {
            // No reply or a failed capture ends here.
            if (result == null || result[0] == null) {
                return;
            }
            try {
                // The reply is nested: the outer object's "result" field is itself a JSON string,
                // parsed again to read code, type and msg.
                JSONObject j = new JSONObject(new JSONObject(result[0]).getString("result"));
                String code = JSONUtils.getString(j, "code", "");
                String type = JSONUtils.getString(j, "type", "");
                String msg = JSONUtils.getString(j, "msg", "");
                // Only msg is shown; a missing msg yields an empty toast through the "" default.
                UIHelper.ToastMessage(context, msg);


            } catch (JSONException e) {
                LogUtils.d("mine review adapter", e.getMessage());
            }
        }

    }


    /**
     * Runs weiboShareStep2 on the thread pool with empty platform values, "4", "2", the uid and
     * the id, without waiting for or reading a result.
     */
    public void WXTongJiData(final String uid, final String id) {
        ThreadPoolQueue.execute(new Runnable() {
            @Override
            public void run() {
                // Same parameter layout as the Weibo share, with empty platform id and token and
                // "4" in the third slot.
                String[] param = new String[]{"", "", "4", "2", uid, id};
                ShareUitls.weiboShareStep2(param);
            }
        });

    }


    //分享微信
    public class WXShareDialog extends BaseLoadingDialog<Boolean, Boolean> {

        /**
         * The entry to share and a context field that shadows the adapter's context inside this
         * dialog.
         */
        private MineReviewMe mrm;
        private Context context;

        /**
         * Leaves the entry null; only the five-argument constructor sets what shareWebpage needs.
         */
        public WXShareDialog(Activity activity, int loading_msg, int failed_msg) {
            super(activity, loading_msg, failed_msg);

        }

        public WXShareDialog(Activity activity, int loading_msg, int failed_msg, MineReviewMe usersDynamicDeltails,
                             Context context) {
            this(activity, loading_msg, failed_msg);
            this.mrm = usersDynamicDeltails;
            this.context = context;
        }

        @Override
        public Boolean doInBackground(Boolean... params) {
            // The single Boolean from execute picks the target: false from the friend callback,
            // true from the moments callback.
            return shareWebpage(params[0]);
        }

        @Override
        public void doStuffWithResult(Boolean result) {

        }

        /**
         * Builds the WeChat message on the background thread: title from two string resources
         * around the poster name, text trimmed to 50 characters plus a fixed suffix, a page link
         * from the id converted with RepToLong, and a thumbnail from the first image if any.
         */
        protected boolean shareWebpage(boolean sendToOne) {
            String mShareWechat = context.getString(R.string.havevein_demaishare)
                    + mrm.name + context.getString(R.string.havevein_have_share);
            PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = new PublicEntityComponent.UsersDynamicDeltails();
            usersDynamicDeltails.id = mrm.id;
            usersDynamicDeltails.name = mrm.name;
            usersDynamicDeltails.post = mrm.post;
            usersDynamicDeltails.company = mrm.company;
            usersDynamicDeltails.uid = mrm.uid;
            usersDynamicDeltails.chatType = "demai-growth";

            usersDynamicDeltails.title = mShareWechat; //直接显示

            // Unlike the contact payload, empty text becomes "" so the concatenation below never
            // adds "null".
            if (mrm.text != null && !mrm.text.equals("")) {
                if (mrm.text.length() > 50) {
                    usersDynamicDeltails.content = mrm.text.substring(0, 50);
                } else {
                    usersDynamicDeltails.content = mrm.text;
                }
            } else {
                usersDynamicDeltails.content = "";
            }
            String content = usersDynamicDeltails.content
                    + context.getString(R.string.havevein_have_detaillook);


            String url = "http://share.example/t" + StringUtils.RepToLong(mrm.id);

            String title = context.getString(R.string.wx_invite_demaishare);
            Bitmap defaultKBmp = null;

            // The small version of the first image is downloaded over the network; any URL or IO
            // failure leaves the thumbnail null and the share still goes ahead.
            if (mrm.image != null && mrm.image.size() > 0) {
                try {
                    String imgurl = StringUtils.getImgUrl(mrm.image.get(0), "_s");
                    LogUtils.d("imgurl:" + imgurl);
                    // decodeStream returns null for data it cannot decode, which also leaves no
                    // thumbnail.
                    defaultKBmp = BitmapFactory.decodeStream(
                            new URL(com.here.business.utils.ApiBase.apply(imgurl))
                                    .openStream());
                } catch (MalformedURLException e) {
                    LogUtils.e(e.getMessage());
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }

            // Title and description get the same text; the last argument joins "2", the uid and
            // the id with commas, e.g. uid 10 and id 55 give "2,10,55".
            return WXShareHelper.shareWebpage(context, sendToOne, url,
                    mShareWechat + content, mShareWechat + content,
                    defaultKBmp, "2," + usersDynamicDeltails.uid + "," + usersDynamicDeltails.id);
        }

    }

}
