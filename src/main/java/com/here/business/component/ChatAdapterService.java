/*
 * Binds every kind of chat row for a ChatAdapter: hints, text, pictures, voice clips, contact
 * cards, friend and phone-contact recommendations, feed shares, circle recommendations and circle
 * notices. Each kind has one static getter per side that reuses convertView through a holder kept
 * in its tag. Own rows go through doRightText, doCommonRight or doCommonRightPic, and received
 * rows through doCommonLeft or doCommonLeftPic; these load the avatar, open SuperCardActivity on
 * an avatar tap and build the long-press popup. The getters share fields on the adapter: sex,
 * popType and audioEverPlay are overwritten on each bind and read at once. The single PopupWindow
 * in ppw is dismissed before a new one is created. Message getters store popType in the bubble's
 * tag, because the long-press handlers size the popup from that tag rather than from the shared
 * field.
 */
package com.here.business.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ChatAdapter;
import com.here.business.api.URLs;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.db.DBChat;
import com.here.business.common.UIHelper;
import com.here.business.message.IMessage;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.square.DemaiCircleDetailActivity;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.MediaUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UniversalImageLoadTool;
import com.here.business.widget.SmiliesTextView;
import com.tencent.plus.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds no state of its own; all methods are static and work on views, so they must run on the UI
 * thread, and all mutable state they touch belongs to the ChatAdapter passed in.
 */
public class ChatAdapterService {

    /**
     * Sets up the avatar and the retry indicator for own text rows. Unlike doCommonRight it
     * attaches no long-press popup to the bubble, because getMineText installs its own handlers on
     * tv_content. The avatar image comes from the adapter's curUid, while a tap on it opens
     * SuperCardActivity with the message's uid.
     */
    private static void doRightText(final Context context, ImageView iv_userface, final ChatAdapter chatAdapter, final DBChat curChat,
                                   final ImageView iv_sending, LinearLayout message_content_layout) {
        // URLs.getPhoto with the size key "s" builds the avatar URL from the adapter's curUid, so
        // own rows show the current user's face whatever uid the message carries.
        UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(chatAdapter.curUid, "s"), iv_userface);
        iv_userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SuperCardActivity.class);
                intent.putExtra("uid", curChat.getUid());
                context.startActivity(intent);
            }
        });

        // The send flag drives the indicator: 0 hides it and 2 shows it with a tap handler. Flag 1
        // changes nothing, so the indicator keeps whatever visibility the reused row view last
        // had.
        if (curChat.getSendFlag() == 0) {
            iv_sending.setVisibility(View.GONE);
        } else if (curChat.getSendFlag() == 2 || curChat.getSendFlag() == 1) {
            if (curChat.getSendFlag() == 2) {
                iv_sending.setVisibility(View.VISIBLE);
                iv_sending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap checks connectivity through the application-wide AppContext.
                        // Offline it only shows a toast and leaves the indicator visible; online
                        // its only effect here is hiding the indicator.
                        if (!((AppContext) UIUtils.getContext()).isNetworkConnected()) {
                            UIUtils.showToastSafe(R.string.network_not_connected);
                        } else {
                            iv_sending.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared binding for own audio, contact-card, friend, mobile-contact, feed and circle rows:
     * avatar, avatar tap, long-press popup and retry indicator. The bubble must carry an Integer
     * popType tag of 1, 2 or 3 by the time it is long-pressed, because the handler casts that tag
     * and sizes the popup from it.
     */
    public static void doCommonRight(final Context context, final ImageView iv_userface, final ChatAdapter chatAdapter, final DBChat curChat,
                                     final ImageView iv_sending, final LinearLayout message_content_layout) {
        UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(chatAdapter.curUid, "s"), iv_userface);
        iv_userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SuperCardActivity.class);
                intent.putExtra("uid", curChat.getUid());
                context.startActivity(intent);
            }
        });
        // The listener captures this bind's curChat, so each rebind of a reused row installs a
        // fresh listener that acts on the message now shown.
        message_content_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Flag 0 gets the normal copy/forward/delete popup and flag 2 the resend/delete
                // popup. Any other flag shows nothing, yet the press is still consumed by the
                // return true below.
                if (curChat.getSendFlag() == 0) {
                    final View popView = View.inflate(context, R.layout.message_pop_window_normal, null);
                    final TextView tv_copy = (TextView) popView.findViewById(R.id.tv_copy);
                    final TextView tv_redirect = (TextView) popView.findViewById(R.id.tv_redirect);
                    final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);

                    // The delete entry gets a 20dp left margin to space it from the entry before
                    // it. The type branches further down zero a margin again when the entries
                    // ahead of it are hidden.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                    layoutParams.setMargins(DemaiDensityUtils.dip2px(context, 20), 0, 0, 0);
                    tv_delete.setLayoutParams(layoutParams);

                    // Forwarding is not offered for audio or recommend messages, so their forward
                    // entry is hidden before the popup is measured.
                    if (TextUtils.equals("audio", curChat.getType())) {
                        tv_redirect.setVisibility(View.GONE);
                    } else if (TextUtils.equals("recommend", curChat.getType())) {
                        tv_redirect.setVisibility(View.GONE);
                    }

                    // Closes any popup left open by this or another row before the shared ppw
                    // field is reassigned, so a stale window is not left on screen.
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }

                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }
                    // The tag picks the popup width, always 60dp high: 1 gives 80dp, 2 gives 100dp
                    // and 3 gives 180dp. For example, an audio row tagged 1 gets the 80dp window.
                    // With a tag outside 1 to 3 no window is created here.
                    final int tag = (Integer) view.getTag();
                    if (tag == 1) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 80), DensityUtil.dip2px(context, 60));
                    }
                    if (tag == 2) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 60));
                    }
                    if (tag == 3) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 180), DensityUtil.dip2px(context, 60));
                    }
                    // The bubble's screen coordinates go to showPopViewWay together with the
                    // bubble as anchor. setOutsideTouchable is set before showing because
                    // PopupWindow applies that flag when the window is shown or updated.
                    final int[] location = new int[2];
                    message_content_layout.getLocationOnScreen(location);

                    chatAdapter.ppw.setOutsideTouchable(true);
                    chatAdapter.showPopViewWay(message_content_layout, location);

                    // Copy is wired only for text. For pic, copy is hidden and forward's margin
                    // zeroed so forward sits first. Any other type hides copy and zeroes delete's
                    // margin; for audio and recommend this leaves delete as the only entry.
                    if (TextUtils.equals("text", curChat.getType())) {
                        tv_copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StringUtils.copy(curChat.getData(), context);
                                Toast.makeText(context, R.string.text_copy_to_clipboard_ok, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (TextUtils.equals("pic", curChat.getType())) {
                        tv_copy.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_redirect.getLayoutParams();
                        layoutParams1.setMargins(0, 0, 0, 0);
                        tv_redirect.setLayoutParams(layoutParams1);
                    } else {
                        tv_copy.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                        layoutParams1.setMargins(0, 0, 0, 0);
                        tv_delete.setLayoutParams(layoutParams1);
                    }
                    // Delete removes the message through the adapter, then stops whatever
                    // MediaUtils is playing, even a clip from another row, and finally closes and
                    // clears the popup.
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatAdapter.delMsg(curChat);
                            if (MediaUtils.getInstance().isPlaying()) {
                                MediaUtils.getInstance().stopAudioSimple();
                            }
                            if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                                chatAdapter.ppw.dismiss();
                                chatAdapter.ppw = null;
                            }
                        }
                    });
                    // Forward calls redirectMsg while ppw is still set and closes the popup
                    // afterwards.
                    tv_redirect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chatAdapter.redirectMsg(curChat);
                            if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                                chatAdapter.ppw.dismiss();
                                chatAdapter.ppw = null;
                            }

                        }
                    });
                } else if (curChat.getSendFlag() == 2) {
                    // The resend/delete popup has a fixed 100x70dp size and ignores the bubble
                    // tag. Its two buttons only call resendMsg or delMsg and leave closing the
                    // window to other paths.
                    final View popView = View.inflate(context, R.layout.message_pop_window_failed, null);
                    final TextView tv_resend = (TextView) popView.findViewById(R.id.tv_resend);
                    final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 70));
                    final int[] location = new int[2];
                    message_content_layout.getLocationOnScreen(location);

                    chatAdapter.ppw.setOutsideTouchable(true);
                    chatAdapter.showPopViewWay(message_content_layout, location);
                    tv_resend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatAdapter.resendMsg(curChat);
                        }
                    });
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatAdapter.delMsg(curChat);
                        }
                    });
                }
                // Returning true marks the long press as handled for every flag, so Android does
                // not also fire the bubble's tap listener when the finger lifts.
                return true;
            }
        });
        // Same indicator rules as doRightText: 0 hides it, 2 shows it with a tap handler, 1 leaves
        // it untouched.
        if (curChat.getSendFlag() == 0) {
            iv_sending.setVisibility(View.GONE);
        } else if (curChat.getSendFlag() == 2 || curChat.getSendFlag() == 1) {
            LogUtils.d("ZsxActivity", "----curChat：" + curChat);
            if (curChat.getSendFlag() == 2) {
                iv_sending.setVisibility(View.VISIBLE);
                // The resend image is set explicitly on each bind, so a reused view shows the
                // resend drawable whatever it displayed before.
                iv_sending.setImageResource(R.drawable.resend_normal);
                iv_sending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!((AppContext) UIUtils.getContext()).isNetworkConnected()) {
                            UIUtils.showToastSafe(R.string.network_not_connected);
                        } else {
                            iv_sending.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Switches a picture overlay to its pressed drawable while a popup is open. leftorRight 0
     * picks the right-side drawable and any other value the left one. Sex 1 picks the w drawables,
     * 0 and 2 the m drawables, and any other value leaves the background unchanged. dealSex only
     * produces 0, 1 or 2, so rows bound through it always match a branch.
     */
    public static void setImgLongPush(View view, int leftorRight, int sex) {
        if (sex == 0) {//男
            if (leftorRight == 0) {
                view.setBackgroundResource(R.drawable.msg_pic_m_r_push_down);//right
            } else {
                view.setBackgroundResource(R.drawable.msg_pic_m_l_push_down);
            }
        } else if (sex == 1) {
            if (leftorRight == 0) {
                view.setBackgroundResource(R.drawable.msg_pic_w_r_push_down);
            } else {
                view.setBackgroundResource(R.drawable.msg_pic_w_l_push_down);
            }
        } else if (sex == 2) {
            if (leftorRight == 0) {
                view.setBackgroundResource(R.drawable.msg_pic_m_r_push_down);//right
            } else {
                view.setBackgroundResource(R.drawable.msg_pic_m_l_push_down);
            }
        }
    }

    /**
     * Variant of doCommonRight for own picture rows. On a flag-0 long press it also swaps
     * bg_overlay to its pressed drawable, and it restores the resting drawable through setImgSex
     * when the popup closes. leftorright and sex go to both calls so the pressed and resting
     * drawables match the bubble's side and colour.
     */
    public static void doCommonRightPic(final Context context, final ImageView iv_userface, final ChatAdapter chatAdapter, final DBChat curChat,
                                        final ImageView iv_sending, final LinearLayout message_content_layout, final ImageView bg_overlay, final int leftorright, final int sex) {
        UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(chatAdapter.curUid, "s"), iv_userface);
        iv_userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SuperCardActivity.class);
                intent.putExtra("uid", curChat.getUid());
                context.startActivity(intent);
            }
        });
        message_content_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (curChat.getSendFlag() == 0) {
                    // The pressed overlay is applied before the popup is built; the dismiss
                    // listener attached further down puts the resting overlay back.
                    setImgLongPush(bg_overlay, leftorright, sex);
                    final View popView = View.inflate(context, R.layout.message_pop_window_normal, null);
                    final TextView tv_copy = (TextView) popView.findViewById(R.id.tv_copy);
                    final TextView tv_redirect = (TextView) popView.findViewById(R.id.tv_redirect);
                    final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                    layoutParams.setMargins(DemaiDensityUtils.dip2px(context, 20), 0, 0, 0);
                    tv_delete.setLayoutParams(layoutParams);

                    if (TextUtils.equals("audio", curChat.getType())) {
                        tv_redirect.setVisibility(View.GONE);
                    } else if (TextUtils.equals("recommend", curChat.getType())) {
                        tv_redirect.setVisibility(View.GONE);
                    }

                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }

                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }
                    // Same tag-to-width mapping as doCommonRight: 1 gives 80dp, 2 gives 100dp, 3
                    // gives 180dp. getMinePic tags its bubble 2, so picture rows get the 100dp
                    // window.
                    final int tag = (Integer) view.getTag();
                    if (tag == 1) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 80), DensityUtil.dip2px(context, 60));
                    }
                    if (tag == 2) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 60));
                    }
                    if (tag == 3) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 180), DensityUtil.dip2px(context, 60));
                    }
                    final int[] location = new int[2];
                    message_content_layout.getLocationOnScreen(location);

                    chatAdapter.ppw.setOutsideTouchable(true);
                    // Must run after ppw is assigned above, because it attaches the callback to
                    // whatever window ppw holds at that moment; called earlier, it would land on
                    // the old, already dismissed window.
                    setPopDimissListener(chatAdapter, bg_overlay, leftorright, sex);
                    chatAdapter.showPopViewWay(message_content_layout, location);

                    // Only the pic type changes the entries here: copy is hidden and forward's
                    // margin set to 0 so forward sits first. On this path the copy entry never
                    // gets a click handler.
                    if (TextUtils.equals("pic", curChat.getType())) {
                        tv_copy.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_redirect.getLayoutParams();
                        layoutParams1.setMargins(0, 0, 0, 0);
                        tv_redirect.setLayoutParams(layoutParams1);
                    }
                    // Delete removes the message, stops any clip MediaUtils is playing, then
                    // closes the popup, which also fires the overlay-restoring callback.
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatAdapter.delMsg(curChat);
                            if (MediaUtils.getInstance().isPlaying()) {
                                MediaUtils.getInstance().stopAudioSimple();
                            }
                            if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                                chatAdapter.ppw.dismiss();
                                chatAdapter.ppw = null;
                            }

                        }
                    });
                    tv_redirect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chatAdapter.redirectMsg(curChat);
                            if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                                chatAdapter.ppw.dismiss();
                                chatAdapter.ppw = null;
                            }
                        }
                    });
                } else if (curChat.getSendFlag() == 2) {
                    final View popView = View.inflate(context, R.layout.message_pop_window_failed, null);
                    final TextView tv_resend = (TextView) popView.findViewById(R.id.tv_resend);
                    final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 70));
                    final int[] location = new int[2];
                    message_content_layout.getLocationOnScreen(location);

                    chatAdapter.ppw.setOutsideTouchable(true);
                    // The failed popup gets the restoring callback too, so closing it resets the
                    // overlay, although this branch never switched to the pressed drawable first.
                    setPopDimissListener(chatAdapter, bg_overlay, leftorright, sex);
                    chatAdapter.showPopViewWay(message_content_layout, location);
                    tv_resend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatAdapter.resendMsg(curChat);
                        }
                    });
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatAdapter.delMsg(curChat);
                        }
                    });
                }
                return true;
            }
        });
        // Indicator handling matches doCommonRight: 0 hides, 2 shows the resend image with a
        // connectivity-checking tap, 1 leaves it as is.
        if (curChat.getSendFlag() == 0) {
            iv_sending.setVisibility(View.GONE);
        } else if (curChat.getSendFlag() == 2 || curChat.getSendFlag() == 1) {
            LogUtils.d("ZsxActivity", "----curChat：" + curChat);
            if (curChat.getSendFlag() == 2) {
                iv_sending.setVisibility(View.VISIBLE);
                iv_sending.setImageResource(R.drawable.resend_normal);
                iv_sending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!((AppContext) UIUtils.getContext()).isNetworkConnected()) {
                            UIUtils.showToastSafe(R.string.network_not_connected);
                        } else {
                            iv_sending.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }

    /**
     * Registers a dismiss callback on the adapter's current ppw that restores the resting overlay
     * through setImgSex. ppw must be non-null when this is called. The callback fires however the
     * window closes: by an outside touch, by a button handler, or by another row dismissing it
     * before opening its own.
     */
    private static void setPopDimissListener(final ChatAdapter chatAdapter, final ImageView bg_overlay, final int leftorright, final int sex) {
        chatAdapter.ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chatAdapter.setImgSex(bg_overlay, leftorright, sex);
            }
        });
    }

    /**
     * Shared binding for received text, audio, contact-card, friend, mobile-contact, feed and
     * circle rows. Unlike the own side it has no send-flag check and always shows the normal
     * popup. In a circle chat it also shows the sender's name and lets a long press on the avatar
     * mention the sender. Callers pass holder.message_content_layout as msg_content_layout: the
     * listener goes on the holder's view, while position and anchor come from the parameter.
     */
    private static void doCommonLeft(final Context context, final ChatAdapter chatAdapter, final DBChat curChat, ChatAdapter.SuperHolderOther holder,
                                     LinearLayout msg_content_layout) {

        // Only CircleChatActivity shows the sender name. Elsewhere the name view keeps the
        // visibility its layout declares, since nothing here hides it.
        if (context instanceof CircleChatActivity) {
            holder.tv_username.setVisibility(View.VISIBLE);
            holder.tv_username.setText(curChat.getName());
        }
        // On this side the avatar belongs to the sender, so both the tap target and the loaded
        // photo use curChat's uid.
        holder.iv_userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SuperCardActivity.class);
                intent.putExtra("uid", curChat.getUid());
                context.startActivity(intent);
            }
        });
        // A sender uid equal to the literal "1374" gets the bundled bee drawable instead of a
        // downloaded photo; every other uid loads its small photo by URL.
        if (TextUtils.equals(curChat.getUid(), "1374")) {
            holder.iv_userface.setImageResource(R.drawable.bee);
        } else {
            UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(curChat.getUid(), "s"), holder.iv_userface);
        }
        holder.message_content_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final View popView = View.inflate(context, R.layout.message_pop_window_normal, null);
                final TextView tv_copy = (TextView) popView.findViewById(R.id.tv_copy);
                final TextView tv_redirect = (TextView) popView.findViewById(R.id.tv_redirect);
                final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);

                // Same 20dp spacing for the delete entry as on the own side; the else branch below
                // removes it when copy is hidden.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                layoutParams.setMargins(DemaiDensityUtils.dip2px(context, 20), 0, 0, 0);
                tv_delete.setLayoutParams(layoutParams);
                // Forward is hidden for audio, pic and recommend. Unlike the own side, pic also
                // loses forward here, so a received picture's popup holds only delete.
                if (TextUtils.equals("audio", curChat.getType()) || TextUtils.equals("pic", curChat.getType())
                        || TextUtils.equals("recommend", curChat.getType())) {
                    tv_redirect.setVisibility(View.GONE);
                }

                // Closes whatever popup is currently shown, from any row, before ppw is replaced.
                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.ppw.dismiss();
                    chatAdapter.ppw = null;
                }
                // The tag picks the width: 1 gives 80dp, 2 gives 100dp, 3 gives 180dp, all 60dp
                // high. getOtherText tags 3; pictures, audio and cards tag 1. Another tag leaves
                // ppw unreplaced.
                final int tag = (Integer) view.getTag();
                if (tag == 1) {
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 80), DensityUtil.dip2px(context, 60));
                }
                if (tag == 2) {
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 60));
                }
                if (tag == 3) {
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 180), DensityUtil.dip2px(context, 60));
                }
                final int[] location = new int[2];
                msg_content_layout.getLocationOnScreen(location);
                chatAdapter.ppw.setOutsideTouchable(true);

                chatAdapter.showPopViewWay(msg_content_layout, location);

                // Copy works only for text. For other types copy is hidden and delete's margin is
                // zeroed. layoutParams and layoutParams1 refer to the same params object of
                // tv_delete, because that object was set back on it above, so zeroing either one
                // clears delete's left margin.
                if (TextUtils.equals("text", curChat.getType())) {
                    tv_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringUtils.copy(curChat.getData(), context);
                            Toast.makeText(context, R.string.text_copy_to_clipboard_ok, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    tv_copy.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    tv_delete.setLayoutParams(layoutParams1);
                }
                // Delete stops any clip MediaUtils is playing before removing the message; this
                // handler leaves the popup open.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MediaUtils.getInstance().isPlaying()) {
                            MediaUtils.getInstance().stopAudioSimple();
                        }
                        chatAdapter.delMsg(curChat);
                    }
                });
                // Forward passes the message to redirectMsg, then closes and clears the popup.
                tv_redirect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        chatAdapter.redirectMsg(curChat);
                        if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                            chatAdapter.ppw.dismiss();
                            chatAdapter.ppw = null;
                        }

                    }
                });
                return true;
            }
        });
        // In a circle chat a long press on the avatar appends "@" plus the sender's name to the
        // chat editor and consumes the press. Elsewhere it returns false and leaves the press
        // unconsumed.
        holder.iv_userface.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (context instanceof CircleChatActivity) {
                    CircleChatActivity circleChatActivity = (CircleChatActivity) context;
                    circleChatActivity.get_editor().append("@" + curChat.getName());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Received-picture counterpart of doCommonLeft. It repeats that method's avatar, name, popup
     * and mention logic and adds a dismiss callback that restores bg_overlay through setImgSex. It
     * never calls setImgLongPush, so on this side the overlay is only reset, never switched to the
     * pressed form.
     */
    private static void doCommonLeftPic(final Context context, final ChatAdapter chatAdapter, final DBChat curChat, ChatAdapter.SuperHolderOther holder,
                                        LinearLayout msg_content_layout, final ImageView bg_overlay, final int leftorright, final int sex) {
        if (context instanceof CircleChatActivity) {
            holder.tv_username.setVisibility(View.VISIBLE);
            holder.tv_username.setText(curChat.getName());
        }
        holder.iv_userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SuperCardActivity.class);
                intent.putExtra("uid", curChat.getUid());
                context.startActivity(intent);
            }
        });
        if (TextUtils.equals(curChat.getUid(), "1374")) {
            holder.iv_userface.setImageResource(R.drawable.bee);
        } else {
            UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(curChat.getUid(), "s"), holder.iv_userface);
        }
        holder.message_content_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final View popView = View.inflate(context, R.layout.message_pop_window_normal, null);
                final TextView tv_copy = (TextView) popView.findViewById(R.id.tv_copy);
                final TextView tv_redirect = (TextView) popView.findViewById(R.id.tv_redirect);
                final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                layoutParams.setMargins(DemaiDensityUtils.dip2px(context, 20), 0, 0, 0);
                tv_delete.setLayoutParams(layoutParams);

                // Received pictures match "pic" here, so forward is hidden; the copy branch below
                // hides copy as well, leaving delete alone in the 80dp window that tag 1 selects.
                if (TextUtils.equals("audio", curChat.getType()) || TextUtils.equals("pic", curChat.getType())
                        || TextUtils.equals("recommend", curChat.getType())) {
                    tv_redirect.setVisibility(View.GONE);
                }

                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.ppw.dismiss();
                    chatAdapter.ppw = null;
                }
                // getOtherPic tags the bubble 1 before any press can happen, so this normally
                // yields the 80dp window.
                final int tag = (Integer) view.getTag();
                if (tag == 1) {
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 80), DensityUtil.dip2px(context, 60));
                }
                if (tag == 2) {
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 60));
                }
                if (tag == 3) {
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 180), DensityUtil.dip2px(context, 60));
                }
                final int[] location = new int[2];
                msg_content_layout.getLocationOnScreen(location);
                chatAdapter.ppw.setOutsideTouchable(true);
                // Registered after ppw is created, so the restore callback attaches to the window
                // about to be shown.
                setPopDimissListener(chatAdapter, bg_overlay, leftorright, sex);
                chatAdapter.showPopViewWay(msg_content_layout, location);

                if (TextUtils.equals("text", curChat.getType())) {
                    tv_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringUtils.copy(curChat.getData(), context);
                            Toast.makeText(context, R.string.text_copy_to_clipboard_ok, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    tv_copy.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    tv_delete.setLayoutParams(layoutParams1);
                }
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MediaUtils.getInstance().isPlaying()) {
                            MediaUtils.getInstance().stopAudioSimple();
                        }
                        chatAdapter.delMsg(curChat);
                    }
                });
                tv_redirect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        chatAdapter.redirectMsg(curChat);
                        if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                            chatAdapter.ppw.dismiss();
                            chatAdapter.ppw = null;
                        }

                    }
                });
                return true;
            }
        });
        holder.iv_userface.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (context instanceof CircleChatActivity) {
                    CircleChatActivity circleChatActivity = (CircleChatActivity) context;
                    circleChatActivity.get_editor().append("@" + curChat.getName());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 处理性别相关
     */
    public static void dealSex(final DBChat curChat, final ChatAdapter chatAdapter) {
        // Maps the raw sex string onto the adapter's shared sex field: "1" and "2" are parsed as
        // they are, while null or any other string, "0" and "" included, becomes 0. For example,
        // "2" gives 2 and "x" gives 0. The field holds only the last bound row's value, so it must
        // be set again before each use for a given message.
        if (curChat.getSex() != null) {
            if (curChat.getSex().equals("1") || curChat.getSex().equals("2")) {
                chatAdapter.sex = Integer.parseInt(curChat.getSex());
            } else {
                chatAdapter.sex = 0;
            }
        } else {
            chatAdapter.sex = 0;
        }
    }

    /**
     * Plain setPadding wrapper. All four values are pixels, which is why every caller converts
     * from dp with dip2px first.
     */
    public static void setPaddingForSDKLower(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Sets a card header's colour by sex: 1 uses msg_head_text_color, 0 and 2 use
     * dream_note_head_color, and any other value keeps the colour the reused view already had.
     */
    public static void setRocommandHeadText(TextView textView, int sex) {
        if (sex == 0) {
            textView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.dream_note_head_color));
        } else if (sex == 1) {
            textView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.msg_head_text_color));
        } else if (sex == 2) {
            textView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.dream_note_head_color));
        }
    }

    /**
     * Binds a centred hint row. curData must be a ChatAdapter.HintItem or the cast throws. A
     * holder is created once per inflated view and read back from the view's tag on reuse.
     */
    public static View getHitemItem(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final ChatAdapter.HolderHintText holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderHintText();
            convertView = inflater.inflate(R.layout.message_chat_listitem_hint, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_hint);
            holder.horizontal_line_left = convertView.findViewById(R.id.horizontal_line_left);
            holder.horizontal_line_right = convertView.findViewById(R.id.horizontal_line_right);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderHintText) convertView.getTag();
        }
        holder.textView.setText(((ChatAdapter.HintItem) curData).content);
        // The side lines show only when the hint text equals the unread-messages divider string.
        // Otherwise they become INVISIBLE rather than GONE, so they still take up their space.
        if (TextUtils.equals(context.getString(R.string.text_beneath_unread_message), ((ChatAdapter.HintItem) curData).content)) {
            holder.horizontal_line_left.setVisibility(View.VISIBLE);
            holder.horizontal_line_right.setVisibility(View.VISIBLE);
        } else {
            holder.horizontal_line_left.setVisibility(View.INVISIBLE);
            holder.horizontal_line_right.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Binds an own text bubble. A long press on tv_content opens copy/forward/delete for flag 0. A
     * tap on tv_content opens resend/delete for flag 2, closes an open popup for flag 0, and does
     * nothing for flag 1. popType 3 is stored in the bubble's tag and selects the widest, 180dp
     * popup.
     */
    public static View getMineText(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderMineText holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMineText();
            convertView = inflater.inflate(R.layout.msg_chat_mine_text, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_text);
            holder.tv_content = (SmiliesTextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMineText) convertView.getTag();
        }
        // dealSex must run before setBgAccorSex, which picks the bubble background from the shared
        // sex field.
        ChatAdapterService.dealSex(curChat, chatAdapter);
        chatAdapter.setBgAccorSex(holder.ll_text, chatAdapter.right, chatAdapter.sex);
        // Padding is reapplied after the background because a new background drawable can replace
        // a view's padding with the drawable's own. In dp: left 7.5, top 7.5, right 12, bottom
        // 7.5.
        ChatAdapterService.setPaddingForSDKLower(holder.ll_text,
                DemaiDensityUtils.dip2px(context, 7.5f), DemaiDensityUtils.dip2px(context, 7.5f), DemaiDensityUtils.dip2px(context, 12), DemaiDensityUtils.dip2px(context, 7.5f));
        doRightText(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout);
        chatAdapter.popType = 3;
        holder.message_content_layout.setTag(chatAdapter.popType);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        holder.tv_content._setText(curChat.getData());
        // The long press is attached to the text view rather than the bubble, because doRightText
        // adds none. The popup is still anchored and sized through the bubble held in
        // msg_content_layout.
        holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (curChat.getSendFlag() == 0) {
                    final View popView = View.inflate(context, R.layout.message_pop_window_normal, null);
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                    }
                    // A 180dp window is created here first. The tag lookup further down builds
                    // another one for tag 3 and stores it in ppw, and that later window is the one
                    // shown.
                    chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 180), DensityUtil.dip2px(context, 60));
                    final TextView tv_copy = (TextView) popView.findViewById(R.id.tv_copy);
                    final TextView tv_redirect = (TextView) popView.findViewById(R.id.tv_redirect);
                    final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                    layoutParams.setMargins(DemaiDensityUtils.dip2px(context, 20), 0, 0, 0);
                    tv_delete.setLayoutParams(layoutParams);

                    if (TextUtils.equals("audio", curChat.getType())) {
                        tv_redirect.setVisibility(View.GONE);
                    } else if (TextUtils.equals("recommend", curChat.getType())) {
                        tv_redirect.setVisibility(View.GONE);
                    }

                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }

                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.ppw.dismiss();
                        chatAdapter.ppw = null;
                    }
                    // The tag is read from the bubble, not from the pressed text view, so it
                    // returns the 3 stored by this method.
                    final int tag = (Integer) msg_content_layout.getTag();
                    if (tag == 1) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 80), DensityUtil.dip2px(context, 60));
                    }
                    if (tag == 2) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 60));
                    }
                    if (tag == 3) {
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 180), DensityUtil.dip2px(context, 60));
                    }
                    final int[] location = new int[2];
                    msg_content_layout.getLocationOnScreen(location);
                    chatAdapter.ppw.setOutsideTouchable(true);
                    chatAdapter.showPopViewWay(msg_content_layout, location);
                    if (TextUtils.equals("text", curChat.getType())) {
                        tv_copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StringUtils.copy(curChat.getData(), context);
                                Toast.makeText(context, R.string.text_copy_to_clipboard_ok, Toast.LENGTH_SHORT).show();
                                // After copying to the clipboard, the popup is closed through the
                                // adapter's makePopDimiss.
                                chatAdapter.makePopDimiss();
                            }
                        });
                    } else if (TextUtils.equals("pic", curChat.getType())) {
                        tv_copy.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_redirect.getLayoutParams();
                        layoutParams1.setMargins(0, 0, 0, 0);
                        tv_redirect.setLayoutParams(layoutParams1);
                    } else {
                        tv_copy.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_delete.getLayoutParams();
                        layoutParams1.setMargins(0, 0, 0, 0);
                        tv_delete.setLayoutParams(layoutParams1);
                    }
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatAdapter.delMsg(curChat);
                            if (MediaUtils.getInstance().isPlaying()) {
                                MediaUtils.getInstance().stopAudioSimple();
                            }
                            if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                                chatAdapter.ppw.dismiss();
                                chatAdapter.ppw = null;
                            }

                        }
                    });
                    tv_redirect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chatAdapter.redirectMsg(curChat);
                            if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                                chatAdapter.ppw.dismiss();
                                chatAdapter.ppw = null;
                            }

                        }
                    });
                }
                return true;
            }
        });
        // Text containing a newline gets a fixed width by screen-size index so its lines wrap to a
        // steady bubble: index 0 gives 188dp, index 1 gives 208dp, any other index 218dp.
        // Single-line text wraps its content instead. context must be an Activity for the cast.
        if (curChat.getData().contains("\n")) {
            int width = UIUtils.getMobileScreenIndex((Activity) context);
            if (width == 0) {
                ChatAdapterService.setLayoutParams(holder.tv_content, DemaiDensityUtils.dip2px(context, 188));
            } else if (width == 1) {
                ChatAdapterService.setLayoutParams(holder.tv_content, DemaiDensityUtils.dip2px(context, 208));
            } else {
                ChatAdapterService.setLayoutParams(holder.tv_content, DemaiDensityUtils.dip2px(context, 218));
            }
        } else {
            ChatAdapterService.setLayoutParams(holder.tv_content, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Taps toggle popups by flag. For flag 2 an open popup is closed; otherwise a fixed
        // 100x70dp resend/delete window opens. For flag 0 a tap only closes an open popup, and
        // flag 1 has no branch.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curChat.getSendFlag() == 2) {
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.makePopDimiss();
                    } else {
                        final View popView = View.inflate(context, R.layout.message_pop_window_failed, null);
                        final TextView tv_resend = (TextView) popView.findViewById(R.id.tv_resend);
                        final TextView tv_delete = (TextView) popView.findViewById(R.id.tv_delete);
                        if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                            chatAdapter.ppw.dismiss();
                            chatAdapter.ppw = null;
                        }
                        chatAdapter.ppw = new PopupWindow(popView, DemaiDensityUtils.dip2px(context, 100), DensityUtil.dip2px(context, 70));
                        final int[] location = new int[2];
                        msg_content_layout.getLocationOnScreen(location);

                        chatAdapter.ppw.setOutsideTouchable(true);
                        chatAdapter.showPopViewWay(msg_content_layout, location);
                        tv_resend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatAdapter.resendMsg(curChat);

                            }
                        });
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatAdapter.delMsg(curChat);

                            }
                        });
                    }
                } else if (curChat.getSendFlag() == 0) {
                    chatAdapter.makePopDimiss();
                }
            }
        });
        return convertView;
    }

    /**
     * Changes only the width of the view's existing layout params and sets them back so the next
     * layout pass uses the new width. The view must already have params, as any child of an
     * inflated layout does. width may be a pixel count or a LayoutParams constant such as
     * WRAP_CONTENT.
     */
    public static void setLayoutParams(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Binds a received text bubble. Its only tap action closes an open popup. The long press comes
     * from doCommonLeft, which reads the tag 3 stored below and shows the 180dp
     * copy/forward/delete popup.
     */
    public static View getOtherText(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherText holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherText();
            convertView = inflater.inflate(R.layout.msg_chat_other_text, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_text);
            holder.tv_content = (SmiliesTextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherText) convertView.getTag();
        }
        LinearLayout msg_content_layout = holder.message_content_layout;
        // doCommonLeft runs before dealSex here; it never reads the sex field, so the background
        // chosen just after still uses this message's sex.
        ChatAdapterService.doCommonLeft(context, chatAdapter, curChat, holder, msg_content_layout);
        ChatAdapterService.dealSex(curChat, chatAdapter);
        chatAdapter.setBgAccorSex(holder.ll_text, chatAdapter.left, chatAdapter.sex);
        // Received bubbles get 15dp left padding against 7.5dp on the other sides, the mirror of
        // the own side's larger right padding.
        ChatAdapterService.setPaddingForSDKLower(holder.ll_text,
                DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 7.5f), DemaiDensityUtils.dip2px(context, 7.5f), DemaiDensityUtils.dip2px(context, 7.5f));
        // Visibility is set on every bind, not only at inflation, so a reused view always shows
        // its text box.
        holder.ll_text.setVisibility(View.VISIBLE);
        chatAdapter.popType = 3;
        holder.tv_content._setText(curChat.getData());
        // Same width rule as getMineText: a newline in the data fixes the width at 188, 208 or
        // 218dp by screen index, otherwise the width wraps the content.
        if (curChat.getData().contains("\n")) {
            int width = UIUtils.getMobileScreenIndex((Activity) context);
            if (width == 0) {
                ChatAdapterService.setLayoutParams(holder.tv_content, DemaiDensityUtils.dip2px(context, 188));
            } else if (width == 1) {
                ChatAdapterService.setLayoutParams(holder.tv_content, DemaiDensityUtils.dip2px(context, 208));
            } else {
                ChatAdapterService.setLayoutParams(holder.tv_content, DemaiDensityUtils.dip2px(context, 218));
            }
        } else {
            ChatAdapterService.setLayoutParams(holder.tv_content, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        holder.message_content_layout.setTag(chatAdapter.popType);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatAdapter.makePopDimiss();
            }
        });
        return convertView;
    }

    public static View getMinePic(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderMinePic holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMinePic();
            convertView = inflater.inflate(R.layout.msg_chat_mine_pic, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.rl_sended_img = (RelativeLayout) convertView.findViewById(R.id.rl_sended_img);
            holder.iv_image = (GifImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_img_center_overlay = (ImageView) convertView.findViewById(R.id.iv_image_center_overlay);
            holder.bg_overlay = (ImageView) convertView.findViewById(R.id.iv_bg_overlay);
            holder.iv_image_show_anim = (ImageView) convertView.findViewById(R.id.iv_image_show_anim);
            holder.tv_indicaotor = (TextView) convertView.findViewById(R.id.tv_indicaotor);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMinePic) convertView.getTag();
        }
        ChatAdapterService.dealSex(curChat, chatAdapter);
        chatAdapter.popType = 2;//表示图片消息
        holder.message_content_layout.setTag(chatAdapter.popType);
        holder.rl_sended_img.setVisibility(View.VISIBLE);
        holder.iv_image.setVisibility(View.VISIBLE);
        String uriString = "file://" + curChat.getData();
        // The resting overlay is set from the right side and this message's sex before
        // doCommonRightPic, which uses the same two values for its pressed and restored drawables.
        chatAdapter.setImgSex(holder.bg_overlay, chatAdapter.right, chatAdapter.sex);
        ChatAdapterService.doCommonRightPic(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout, holder.bg_overlay, chatAdapter.right, chatAdapter.sex);
        holder.bg_overlay.setVisibility(View.VISIBLE);
        // The image is requested at 100x100, and the holder's centre overlay, animation view and
        // tv_indicaotor are handed to the loader along with it.
        UniversalImageLoadTool.disPlayImgWH(context, uriString, holder.iv_image, holder.iv_img_center_overlay,
                holder.iv_image_show_anim, holder.tv_indicaotor, 100, 100);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 messages ignore taps; their resend/delete choice comes from the long
                // press set up in doCommonRightPic.
                if (curChat.getSendFlag() == 0 || curChat.getSendFlag() == 1) {
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.makePopDimiss();
                    } else {
                        chatAdapter.picPreview(curChat);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Binds a received picture. Unlike the own side, the data is handed to the loader directly
     * rather than as a file path. Tag 1 selects the 80dp popup, which here holds only delete.
     */
    public static View getOtherPic(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherPic holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherPic();
            convertView = inflater.inflate(R.layout.msg_chat_other_pic, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.rl_sended_img = (RelativeLayout) convertView.findViewById(R.id.rl_sended_img);
            holder.iv_image = (GifImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_img_center_overlay = (ImageView) convertView.findViewById(R.id.iv_image_center_overlay);
            holder.bg_overlay = (ImageView) convertView.findViewById(R.id.iv_bg_overlay);
            holder.iv_image_show_anim = (ImageView) convertView.findViewById(R.id.iv_image_show_anim);
            holder.tv_indicaotor = (TextView) convertView.findViewById(R.id.tv_indicaotor);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherPic) convertView.getTag();
        }
        ChatAdapterService.dealSex(curChat, chatAdapter);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        ChatAdapterService.doCommonLeftPic(context, chatAdapter, curChat, holder, msg_content_layout, holder.bg_overlay, chatAdapter.left, chatAdapter.sex);
        chatAdapter.popType = 1;
        holder.message_content_layout.setTag(chatAdapter.popType);
        holder.rl_sended_img.setVisibility(View.VISIBLE);
        holder.iv_image.setVisibility(View.VISIBLE);
        // The bubble's own background is cleared so only bg_overlay frames the picture.
        holder.message_content_layout.setBackgroundDrawable(null);
        chatAdapter.setImgSex(holder.bg_overlay, chatAdapter.left, chatAdapter.sex);
        holder.bg_overlay.setVisibility(View.VISIBLE);
        UniversalImageLoadTool.disPlayImgWH(context, curChat.getData(), holder.iv_image, holder.iv_img_center_overlay,
                holder.iv_image_show_anim, holder.tv_indicaotor, 100, 100);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap first closes any open popup; only when none is showing does it open the
                // preview.
                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.makePopDimiss();
                } else {
                    chatAdapter.picPreview(curChat);
                }
            }
        });
        return convertView;
    }

    /**
     * Binds an own voice message, sizing the bubble by clip length and starting playback on a tap
     * for flag 0. position is passed through unchanged to the adapter's doVoiceRight.
     */
    public static View getMineAudio(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData, final int position) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderMineAudio holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMineAudio();
            convertView = inflater.inflate(R.layout.msg_chat_mine_audio, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.rl_voice = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
            holder.tv_audiolength =  (TextView) convertView.findViewById(R.id.tv_audiolength);
            holder.iv_audiomike = (ImageView) convertView.findViewById(R.id.iv_audiomike);
            holder.iv_image_audio = (ImageView) convertView.findViewById(R.id.iv_image_audio);
            // The first animation frame is set only on inflation; a tap replaces it with the
            // animation drawable before playback starts.
            holder.iv_image_audio.setImageResource(R.drawable.voice_anim_r_01);

            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMineAudio) convertView.getTag();
        }
        ChatAdapterService.dealSex(curChat, chatAdapter);
        ChatAdapterService.doCommonRight(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout);
        chatAdapter.popType = 1;
        holder.message_content_layout.setTag(chatAdapter.popType);
        holder.rl_voice.setVisibility(View.VISIBLE);
        holder.tv_audiolength.setTextColor(context.getResources().getColor(R.color.white));
        // The length is shown with a trailing double quote, so a length of 12 reads 12".
        holder.tv_audiolength.setText(curChat.getLength() + "\"");
        float length = curChat.getLength();
        // Bubble width grows linearly with length. The span is the screen width minus 48dp on each
        // side. A third of the span is the base, and each unit of length adds one sixtieth of the
        // other two thirds. Example: a 792px span gives a base of 792/60*20 = 264px and a step of
        // 792/60*40/60 = 8.8px, so length 10 gives 264+88 = 352px and length 60 the full 792px.
        // Nothing here caps longer lengths.
        float startWidth = (float) (DeviceInfoUtils.getScreenWidth((Activity) context) - DeviceInfoUtils.dip2px(context, 48) * 2) / 60 * 20;
        float singleDeltaW = (float) (DeviceInfoUtils.getScreenWidth((Activity) context) - DeviceInfoUtils.dip2px(context, 48) * 2) / 60 * 40 / 60;
        float mWidth = startWidth + singleDeltaW * length;
        // Both branches set the same width; getAudPlay only decides audioEverPlay, which
        // setAudioBg reads right away to pick the background for this row.
        if (curChat.getAudPlay() == 0) {//still none audio playing never
            ViewGroup.LayoutParams params =
                    holder.message_content_layout.getLayoutParams();
            params.width = (int) mWidth;
            holder.message_content_layout.setLayoutParams(params);
            chatAdapter.audioEverPlay = false;
        } else {
            ViewGroup.LayoutParams params =
                    holder.message_content_layout.getLayoutParams();
            params.width = (int) mWidth;
            holder.message_content_layout.setLayoutParams(params);
            chatAdapter.audioEverPlay = true;
        }
        chatAdapter.setAudioBg(holder.message_content_layout, chatAdapter.sex, chatAdapter.right, chatAdapter.audioEverPlay);
        // Padding follows setAudioBg because a new background can reset it: 15dp on the left and
        // 24dp on the right.
        ChatAdapterService.setPaddingForSDKLower(holder.message_content_layout, DemaiDensityUtils.dip2px(context, 15), 0, DemaiDensityUtils.dip2px(context, 24), 0);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curChat.getSendFlag() == 0) {
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.makePopDimiss();
                    } else {
                        // The animation drawable goes on the bubble's own image view before
                        // dealVoiceRightBefore and doVoiceRight run. dealSex is repeated because,
                        // by the time of the tap, the shared sex field may hold the value of
                        // whichever row was bound last.
                        ImageView iv_imao = (ImageView) msg_content_layout.findViewById(R.id.iv_image_audio);
                        iv_imao.setImageResource(R.drawable.voice_anim_r);
                        chatAdapter.dealVoiceRightBefore(curChat, iv_imao);
                        ChatAdapterService.dealSex(curChat, chatAdapter);
                        chatAdapter.doVoiceRight(curData, position, curChat, msg_content_layout, iv_imao);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Binds a received voice message. Width and background follow getMineAudio, but the tap has no
     * send-flag check and uses the adapter's left-side voice calls.
     */
    public static View getOtherAudio(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData, final int position) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherAudio holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherAudio();
            convertView = inflater.inflate(R.layout.msg_chat_other_audio, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.rl_voice = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
            holder.tv_audiolength =  (TextView) convertView.findViewById(R.id.tv_audiolength);
            holder.iv_audiomike = (ImageView) convertView.findViewById(R.id.iv_audiomike);
            holder.iv_image_audio = (ImageView) convertView.findViewById(R.id.iv_image_audio);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherAudio) convertView.getTag();
        }
        ChatAdapterService.dealSex(curChat, chatAdapter);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        ChatAdapterService.doCommonLeft(context, chatAdapter, curChat, holder, msg_content_layout);
        holder.rl_voice.setVisibility(View.VISIBLE);
        holder.tv_audiolength.setTextColor(context.getResources().getColor(R.color.white));
        holder.tv_audiolength.setText(curChat.getLength() + "\"");
        chatAdapter.popType = 1;
        holder.message_content_layout.setTag(chatAdapter.popType);
        float length = curChat.getLength();
        // Same width formula as getMineAudio: base one third of the screen width less 96dp, plus
        // one sixtieth of the remaining two thirds per unit of length.
        float startWidth = (float) (DeviceInfoUtils.getScreenWidth((Activity) context) - DeviceInfoUtils.dip2px(context, 48) * 2) / 60 * 20;
        float singleDeltaW = (float) (DeviceInfoUtils.getScreenWidth((Activity) context) - DeviceInfoUtils.dip2px(context, 48) * 2) / 60 * 40 / 60;
        float mWidth = startWidth + singleDeltaW * length;
        if (curChat.getAudPlay() == 0) {//still none audio playing never
            ViewGroup.LayoutParams params =
                    holder.message_content_layout.getLayoutParams();
            params.width = (int) mWidth;
            holder.message_content_layout.setLayoutParams(params);
            chatAdapter.audioEverPlay = false;
        } else {
            ViewGroup.LayoutParams params =
                    holder.message_content_layout.getLayoutParams();
            params.width = (int) mWidth;
            holder.message_content_layout.setLayoutParams(params);
            chatAdapter.audioEverPlay = true;
        }
        chatAdapter.setAudioBg(holder.message_content_layout, chatAdapter.sex, chatAdapter.left, chatAdapter.audioEverPlay);
        // Mirrored padding: 24dp on the left and 15dp on the right.
        ChatAdapterService.setPaddingForSDKLower(holder.message_content_layout, DemaiDensityUtils.dip2px(context, 24), 0, DemaiDensityUtils.dip2px(context, 15), 0);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.makePopDimiss();
                } else {
                    // Sets the left animation drawable, refreshes the shared sex field for this
                    // message, then hands playback to doVoiceLeft with the row's position.
                    ImageView iv_imao = (ImageView) msg_content_layout.findViewById(R.id.iv_image_audio);
                    iv_imao.setImageResource(R.drawable.voice_anim_l);
                    chatAdapter.dealVoiceLeftBefore(curChat, iv_imao);
                    ChatAdapterService.dealSex(curChat, chatAdapter);
                    chatAdapter.doVoiceLeft(curData, position, curChat, msg_content_layout, iv_imao);
                }
            }
        });
        return convertView;
    }

    /**
     * Binds an own contact card parsed from the JSON data into IMessage.RecContact. A tap on a
     * flag-0 card opens SuperCardActivity for the uid inside the card JSON, which may differ from
     * the message's own uid.
     */
    public static View getMineSupercard(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderMineSupercard holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMineSupercard();
            convertView = inflater.inflate(R.layout.msg_chat_mine_supercard, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_supercard = (LinearLayout) convertView.findViewById(R.id.ll_supercard);
            holder.supercard_name = (TextView) convertView.findViewById(R.id.supercard_name);
            holder.supercard_post = (TextView) convertView.findViewById(R.id.supercard_post);
            holder.supercard_mobile = (TextView) convertView.findViewById(R.id.supercard_mobile);
            holder.supercard_email = (TextView) convertView.findViewById(R.id.supercard_email);
            holder.supercard_area = (TextView) convertView.findViewById(R.id.supercard_area);
            holder.supercard_hobby = (TextView) convertView.findViewById(R.id.supercard_hobby);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMineSupercard) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        ChatAdapterService.doCommonRight(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout);
        chatAdapter.setBgAccorSex(holder.ll_supercard, chatAdapter.right, chatAdapter.sex);
        // Padding of 15dp on all sides follows setBgAccorSex, since a new background can replace
        // padding.
        setPaddingForSDKLower(holder.ll_supercard, DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15));
        chatAdapter.popType = 1;
        // getmRecContact parses curChat's data with Gson again on every bind; the card text below
        // comes only from that parsed object.
        IMessage.RecContact mRecContact = getmRecContact(curChat);
        holder.ll_supercard.setVisibility(View.VISIBLE);
        holder.supercard_name.setText(mRecContact.name);
        // The post line is made visible first because the branch below may hide it and the view
        // may be reused. Both company and post empty hides it; only one present shows that one;
        // both present gives company-post. For example, company Sales and post Lead give
        // Sales-Lead.
        holder.supercard_post.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mRecContact.company) && TextUtils.isEmpty(mRecContact.post)) {
            holder.supercard_post.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mRecContact.company) && !TextUtils.isEmpty(mRecContact.post)) {
            holder.supercard_post.setText(mRecContact.post);
        } else if (!TextUtils.isEmpty(mRecContact.company) && TextUtils.isEmpty(mRecContact.post)) {
            holder.supercard_post.setText(mRecContact.company);
        } else {
            holder.supercard_post.setText(mRecContact.company + "-" + mRecContact.post);
        }
        // Each remaining field goes to the adapter's showView together with its label resource.
        chatAdapter.showView(holder.supercard_mobile, R.string.message_mobile, mRecContact.mobile);
        chatAdapter.showView(holder.supercard_email, R.string.message_email, mRecContact.email);
        chatAdapter.showView(holder.supercard_area, R.string.message_area, mRecContact.area);
        chatAdapter.showView(holder.supercard_hobby, R.string.message_hobby, mRecContact.hobby);
        StringUtils.setLinktfy(holder.supercard_name);
        StringUtils.setLinktfy(holder.supercard_post);
        StringUtils.setLinktfy(holder.supercard_mobile);
        StringUtils.setLinktfy(holder.supercard_email);
        StringUtils.setLinktfy(holder.supercard_area);
        StringUtils.setLinktfy(holder.supercard_hobby);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curChat.getSendFlag() == 0) {
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.makePopDimiss();
                    } else {
                        Intent intent = new Intent(context, SuperCardActivity.class);
                        // The uid extra comes from the card JSON through getSend_uid, so the
                        // card's person opens rather than the sender.
                        intent.putExtra("uid", getSend_uid(curChat));
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Tag 1 is stored after the listener is set, which still happens before any press can read
        // it.
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Binds a received contact card. It matches getMineSupercard except that the tap has no
     * send-flag check and the mobile line falls back to the phone field.
     */
    public static View getOtherSupercard(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherSupercard holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherSupercard();
            convertView = inflater.inflate(R.layout.msg_chat_other_supercard, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_supercard = (LinearLayout) convertView.findViewById(R.id.ll_supercard);
            holder.supercard_name = (TextView) convertView.findViewById(R.id.supercard_name);
            holder.supercard_post = (TextView) convertView.findViewById(R.id.supercard_post);
            holder.supercard_mobile = (TextView) convertView.findViewById(R.id.supercard_mobile);
            holder.supercard_email = (TextView) convertView.findViewById(R.id.supercard_email);
            holder.supercard_area = (TextView) convertView.findViewById(R.id.supercard_area);
            holder.supercard_hobby = (TextView) convertView.findViewById(R.id.supercard_hobby);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherSupercard) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        doCommonLeft(context, chatAdapter, curChat, holder, msg_content_layout);
        chatAdapter.popType = 1;
        chatAdapter.setBgAccorSex(holder.ll_supercard, chatAdapter.left, chatAdapter.sex);
        setPaddingForSDKLower(holder.ll_supercard, DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15));
        IMessage.RecContact mRecContact = getmRecContact(curChat);
        holder.ll_supercard.setVisibility(View.VISIBLE);
        holder.supercard_name.setText(mRecContact.name);
        holder.supercard_post.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mRecContact.company) && TextUtils.isEmpty(mRecContact.post)) {
            holder.supercard_post.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mRecContact.company) && !TextUtils.isEmpty(mRecContact.post)) {
            holder.supercard_post.setText(mRecContact.post);
        } else if (!TextUtils.isEmpty(mRecContact.company) && TextUtils.isEmpty(mRecContact.post)) {
            holder.supercard_post.setText(mRecContact.company);
        } else {
            holder.supercard_post.setText(mRecContact.company + "-" + mRecContact.post);
        }
        // A null mobile field falls back to phone; an empty mobile string is still passed on as it
        // is.
        if (mRecContact.mobile != null) {
            chatAdapter.showView(holder.supercard_mobile, R.string.message_mobile, mRecContact.mobile);
        } else {
            LogUtils.d("ZsxActivity", "-----执行这里：" + mRecContact.phone);
            chatAdapter.showView(holder.supercard_mobile, R.string.message_mobile, mRecContact.phone);
        }
        chatAdapter.showView(holder.supercard_email, R.string.message_email, mRecContact.email);
        chatAdapter.showView(holder.supercard_area, R.string.message_area, mRecContact.area);
        chatAdapter.showView(holder.supercard_hobby, R.string.message_hobby, mRecContact.hobby);
        StringUtils.setLinktfy(holder.supercard_name);
        StringUtils.setLinktfy(holder.supercard_post);
        StringUtils.setLinktfy(holder.supercard_mobile);
        StringUtils.setLinktfy(holder.supercard_email);
        StringUtils.setLinktfy(holder.supercard_area);
        StringUtils.setLinktfy(holder.supercard_hobby);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.makePopDimiss();
                } else {
                    Intent intent = new Intent(context, SuperCardActivity.class);
                    intent.putExtra("uid", getSend_uid(curChat));
                    context.startActivity(intent);
                }
            }
        });
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }


    /**
     * Reads the "uid" key from the message's JSON data, with "" given as the default value.
     */
    public static String getSend_uid(DBChat curChat) {
        return JSONUtils.getString(curChat.getData(), "uid", "");
    }

    /**
     * Parses the whole data string into IMessage.RecContact through Gson; used by the contact-card
     * and friend-recommendation rows.
     */
    public static IMessage.RecContact getmRecContact(DBChat curChat) {
        return GsonUtils.fromJson(curChat.getData(), IMessage.RecContact.class);
    }

    /**
     * Binds an own friend recommendation: the header, the friend's avatar fetched by the uid in
     * the data, name, company, post, and three badges derived from status and flag. A tap on a
     * flag-0 message opens that friend's card.
     */
    public static View getMineDemaiFriends(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderMineDemaiFriends holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMineDemaiFriends();
            convertView = inflater.inflate(R.layout.msg_chat_mine_demai_friends, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_other_person_bg = (RelativeLayout) convertView.findViewById(R.id.ll_other_person_bg);
            holder.head_text = (TextView) convertView.findViewById(R.id.head_text);
            holder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
            holder.mine_iv_mobile = (ImageView) convertView.findViewById(R.id.mine_iv_mobile);
            holder.mine_iv_email = (ImageView) convertView.findViewById(R.id.mine_iv_email);
            holder.mine_iv_idcard = (ImageView) convertView.findViewById(R.id.mine_iv_idcard);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_post = (TextView) convertView.findViewById(R.id.tv_post);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMineDemaiFriends) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        doCommonRight(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout);
        chatAdapter.setBgAccorSex(holder.ll_other_person_bg, chatAdapter.right, chatAdapter.sex);
        ChatAdapterService.setPaddingForSDKLower(holder.ll_other_person_bg, DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 12), DemaiDensityUtils.dip2px(context, 10));
        // The header colour follows this message's sex through setRocommandHeadText, using the
        // value dealSex set above.
        setRocommandHeadText(holder.head_text, chatAdapter.sex);
        chatAdapter.popType = 1;
        holder.head_text.setText(UIUtils.getString(R.string.message_recommond_friend));
        // The avatar URL uses the uid inside the data, so it shows the recommended person rather
        // than the sender.
        UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(getSend_uid(curChat), "s"), holder.iv_face);
        IMessage.RecContact mRecContact = getmRecContact(curChat);
        holder.tv_name.setText(mRecContact.name);
        // All three badges are hidden first, so a reused view never keeps badges from the message
        // it showed before.
        holder.mine_iv_email.setVisibility(View.GONE);
        holder.mine_iv_idcard.setVisibility(View.GONE);
        holder.mine_iv_mobile.setVisibility(View.GONE);
        // The email icon shows for status > 0. Both icon checks run only when isNull(...) returns
        // true; otherwise the icons stay hidden.
        if (chatAdapter.method.isNull(mRecContact.status)) {
            if (Integer.parseInt(mRecContact.status) > 0) {
                holder.mine_iv_email.setVisibility(View.VISIBLE);
            } else {
                holder.mine_iv_email.setVisibility(View.GONE);
            }
        }
        if (chatAdapter.method.isNull(mRecContact.flag)) {
            // id/512 % 2 tests bit 9 of the flag and id % 2 tests bit 0. Example: flag 513 gives
            // 513/512 = 1, which is odd, so the idcard badge shows, and 513 % 2 = 1, so the mobile
            // badge shows. Flag 1024 gives 2, which is even, and is itself even, so both badges
            // stay hidden.
            int id = Integer.parseInt(mRecContact.flag);
            if (id / 512 > 0 && id / 512 % 2 == 1) {
                holder.mine_iv_idcard.setVisibility(View.VISIBLE);
            } else {
                holder.mine_iv_idcard.setVisibility(View.GONE);
            }
            if (id > 0 && id % 2 == 1) {
                holder.mine_iv_mobile.setVisibility(View.VISIBLE);
            } else {
                holder.mine_iv_mobile.setVisibility(View.GONE);
            }
        }
        // Company and post are formatted into their label resources before linkification.
        holder.tv_company.setText(String.format(UIUtils.getString(R.string.message_company), mRecContact.company));
        holder.tv_post.setText(String.format(UIUtils.getString(R.string.message_post), mRecContact.post));
        StringUtils.setLinktfy(holder.tv_name);
        StringUtils.setLinktfy(holder.tv_company);
        StringUtils.setLinktfy(holder.tv_post);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curChat.getSendFlag() == 0) {
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.makePopDimiss();
                    } else {
                        Intent intent = new Intent(context, SuperCardActivity.class);
                        intent.putExtra("uid", getSend_uid(curChat));
                        context.startActivity(intent);
                    }
                }
            }
        });
        StringUtils.setLinktfy(holder.tv_name);
        StringUtils.setLinktfy(holder.tv_company);
        StringUtils.setLinktfy(holder.tv_post);
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Binds a received friend recommendation. It matches the own version except that a "title" in
     * the data can replace the header and the tap has no send-flag check.
     */
    public static View getOtherDemaiFriends(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherDemaiFriends holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherDemaiFriends();
            convertView = inflater.inflate(R.layout.msg_chat_other_demai_friends, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_other_person_bg = (RelativeLayout) convertView.findViewById(R.id.ll_other_person_bg);
            holder.head_text = (TextView) convertView.findViewById(R.id.head_text);
            holder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
            holder.mine_iv_mobile = (ImageView) convertView.findViewById(R.id.mine_iv_mobile);
            holder.mine_iv_email = (ImageView) convertView.findViewById(R.id.mine_iv_email);
            holder.mine_iv_idcard = (ImageView) convertView.findViewById(R.id.mine_iv_idcard);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_post = (TextView) convertView.findViewById(R.id.tv_post);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherDemaiFriends) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        doCommonLeft(context, chatAdapter, curChat, holder, msg_content_layout);
        chatAdapter.setBgAccorSex(holder.ll_other_person_bg, chatAdapter.left, chatAdapter.sex);
        ChatAdapterService.setPaddingForSDKLower(holder.ll_other_person_bg, DemaiDensityUtils.dip2px(context, 22), DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 10));
        setRocommandHeadText(holder.head_text, chatAdapter.sex);
        chatAdapter.popType = 1;
        // The default header is set before the JSON lookup, so any failure below leaves it in
        // place.
        holder.head_text.setText(R.string.message_recommond_friend);
        // A "title" key in the data replaces the default header. JSONObject.getString throws for a
        // missing key or non-JSON data, and the catch leaves the default already set.
        if (curChat.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject(curChat.getData());
                String title = jsonObject.getString("title");
                if (title != null) {
                    holder.head_text.setText(title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty title from the JSON would blank the header, so the default text is put back.
        if (TextUtils.isEmpty(holder.head_text.getText())) {
            holder.head_text.setText(R.string.message_recommond_friend);
        }
        UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(getSend_uid(curChat), "s"), holder.iv_face);
        IMessage.RecContact mRecContact = getmRecContact(curChat);
        holder.tv_name.setText(mRecContact.name);
        holder.mine_iv_email.setVisibility(View.GONE);
        holder.mine_iv_idcard.setVisibility(View.GONE);
        holder.mine_iv_mobile.setVisibility(View.GONE);
        // Badges are decoded exactly as in getMineDemaiFriends: status above 0 shows email, bit 9
        // of flag shows idcard, bit 0 shows mobile.
        if (chatAdapter.method.isNull(mRecContact.status)) {
            if (Integer.parseInt(mRecContact.status) > 0) {
                holder.mine_iv_email.setVisibility(View.VISIBLE);
            } else {
                holder.mine_iv_email.setVisibility(View.GONE);
            }
        }
        if (chatAdapter.method.isNull(mRecContact.flag)) {
            int id = Integer.parseInt(mRecContact.flag);
            if (id / 512 > 0 && id / 512 % 2 == 1) {
                holder.mine_iv_idcard.setVisibility(View.VISIBLE);
            } else {
                holder.mine_iv_idcard.setVisibility(View.GONE);
            }
            if (id > 0 && id % 2 == 1) {
                holder.mine_iv_mobile.setVisibility(View.VISIBLE);
            } else {
                holder.mine_iv_mobile.setVisibility(View.GONE);
            }
        }
        holder.tv_company.setText(String.format(UIUtils.getString(R.string.message_company), mRecContact.company));
        holder.tv_post.setText(String.format(UIUtils.getString(R.string.message_post), mRecContact.post));
        StringUtils.setLinktfy(holder.tv_name);
        StringUtils.setLinktfy(holder.tv_company);
        StringUtils.setLinktfy(holder.tv_post);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.makePopDimiss();
                } else {
                    Intent intent = new Intent(context, SuperCardActivity.class);
                    intent.putExtra("uid", getSend_uid(curChat));
                    context.startActivity(intent);
                }
            }
        });
        StringUtils.setLinktfy(holder.tv_name);

        StringUtils.setLinktfy(holder.tv_company);

        StringUtils.setLinktfy(holder.tv_post);

        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Binds an own phone-contact recommendation parsed into IMessage.MobileContact: name, first
     * number and the fixed recommend header. No tap listener is set here; the bubble has only
     * doCommonRight's long press with tag 1.
     */
    public static View getMineMobileFriends(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderMineMobileFriends holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMineMobileFriends();
            convertView = inflater.inflate(R.layout.msg_chat_mine_mobile_friends, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.l_mobile_person = (RelativeLayout) convertView.findViewById(R.id.l_mobile_person);
            holder.l_mobile_person_bg = (LinearLayout) convertView.findViewById(R.id.l_mobile_person_bg);
            holder.tv_mobile_name = (TextView) convertView.findViewById(R.id.tv_mobile_name);
            holder.tv_mobile_number = (TextView) convertView.findViewById(R.id.tv_mobile_number);
            holder.head_text_mobile = (TextView) convertView.findViewById(R.id.head_text_mobile);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMineMobileFriends) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        doCommonRight(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout);
        chatAdapter.setBgAccorSex(holder.l_mobile_person_bg, chatAdapter.right, chatAdapter.sex);
        chatAdapter.popType = 1;
        // MobileContact's mobile field is an array; the branch below shows only its first entry.
        IMessage.MobileContact mobileContact = GsonUtils.fromJson(curChat.getData(), IMessage.MobileContact.class);
        holder.l_mobile_person.setVisibility(View.VISIBLE);
        // Padding of 15dp on all sides is set after setBgAccorSex, since a new background can
        // reset it.
        holder.l_mobile_person_bg.setPadding(DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15));
        holder.tv_mobile_name.setText(mobileContact.name);
        // Only the first number is shown. A null or empty array clears the number.
        if (mobileContact.mobile != null && mobileContact.mobile.length > 0) {
            holder.tv_mobile_number.setText(mobileContact.mobile[0]);
        } else {
            holder.tv_mobile_number.setText("");
        }
        holder.head_text_mobile.setText(UIUtils.getString(R.string.message_recommond_friend));
        StringUtils.setLinktfy(holder.tv_mobile_name);
        StringUtils.setLinktfy(holder.tv_mobile_number);
        StringUtils.setLinktfy(holder.head_text_mobile);
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Received counterpart of getMineMobileFriends with the left background and doCommonLeft's
     * popup; it also sets no tap listener.
     */
    public static View getOtherMobileFriends(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherMobileFriends holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherMobileFriends();
            convertView = inflater.inflate(R.layout.msg_chat_other_mobile_friends, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.l_mobile_person = (RelativeLayout) convertView.findViewById(R.id.l_mobile_person);
            holder.l_mobile_person_bg = (LinearLayout) convertView.findViewById(R.id.l_mobile_person_bg);
            holder.tv_mobile_name = (TextView) convertView.findViewById(R.id.tv_mobile_name);
            holder.tv_mobile_number = (TextView) convertView.findViewById(R.id.tv_mobile_number);
            holder.head_text_mobile = (TextView) convertView.findViewById(R.id.head_text_mobile);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherMobileFriends) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        doCommonLeft(context, chatAdapter, curChat, holder, msg_content_layout);
        chatAdapter.setBgAccorSex(holder.l_mobile_person_bg, chatAdapter.left, chatAdapter.sex);
        chatAdapter.popType = 1;
        // The data is parsed into IMessage.MobileContact on each bind; the name and first number
        // fill the card.
        IMessage.MobileContact mobileContact = GsonUtils.fromJson(curChat.getData(), IMessage.MobileContact.class);
        holder.l_mobile_person.setVisibility(View.VISIBLE);
        holder.l_mobile_person_bg.setPadding(DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15), DemaiDensityUtils.dip2px(context, 15));
        holder.tv_mobile_name.setText(mobileContact.name);
        if (mobileContact.mobile != null && mobileContact.mobile.length > 0) {
            holder.tv_mobile_number.setText(mobileContact.mobile[0]);
        } else {
            holder.tv_mobile_number.setText("");
        }
        holder.head_text_mobile.setText(UIUtils.getString(R.string.message_recommond_friend));
        StringUtils.setLinktfy(holder.tv_mobile_name);
        StringUtils.setLinktfy(holder.tv_mobile_number);
        StringUtils.setLinktfy(holder.head_text_mobile);
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Binds an own feed share. name, id, content, subtype, vote_id and thumb_url are read from the
     * data JSON, each defaulting to "". A flag-0 tap opens a detail screen chosen by subtype and
     * passes a BlockData whose feed detail holds the sharer uid and feed id.
     */
    public static View getMineDreamNote(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        // Logs the whole message under the "ZsxActivity" tag on every bind of this row type.
        LogUtils.d("ZsxActivity","new :" + curChat.toString());
        final ChatAdapter.HolderMineDreamNote holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMineDreamNote();
            convertView = inflater.inflate(R.layout.msg_chat_mine_dream_note, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_dream_note = (LinearLayout) convertView.findViewById(R.id.ll_dream_note);
            holder.dreamnote_icon = (ImageView) convertView.findViewById(R.id.dreamnote_icon);
            holder.dreamNote__line = (ImageView) convertView.findViewById(R.id.dreamNote__line);
            holder.dreamnote__title = (TextView) convertView.findViewById(R.id.dreamnote__title);
            holder.dreamnote_content_text = (TextView) convertView.findViewById(R.id.dreamnote_content_text);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMineDreamNote) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        doCommonRight(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout);
        chatAdapter.setBgAccorSex(holder.ll_dream_note, chatAdapter.right, chatAdapter.sex);
        ChatAdapterService.setPaddingForSDKLower(holder.ll_dream_note, DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 12), DemaiDensityUtils.dip2px(context, 10));
        setRocommandHeadText(holder.dreamnote__title, chatAdapter.sex);
        chatAdapter.popType = 1;
        final String name = JSONUtils.getString(curChat.getData(), "name", "");
        final String tid = JSONUtils.getString(curChat.getData(), "id", "");
        String content = JSONUtils.getString(curChat.getData(), "content", "");
        final String subtype = JSONUtils.getString(curChat.getData(), "subtype", "");
        final String vote_id = JSONUtils.getString(curChat.getData(), "vote_id", "");
        // entity is built once per bind and captured by the tap listener, so the screen opened
        // later receives this row's ids.
        final HaveveinIndex.BlockData entity = new HaveveinIndex.BlockData();
        HaveveinIndex.KVFeedDetail vk_Feeds = new HaveveinIndex.KVFeedDetail();
        // The resource's @name placeholder is replaced with the name field; for example, a
        // template "@name posted" with name "X" becomes "X posted".
        String textdsc = context.getString(R.string.text_recommend_demai_resource02).replace("@name", name);
        holder.dreamnote__title.setText(textdsc);
        // Content is limited to four lines so long posts keep the card compact.
        holder.dreamnote_content_text.setMaxLines(4);
        holder.dreamnote_content_text.setText(content);
        // RepToInt and RepToLong turn the uid and id strings from the JSON into the numeric fields
        // of the feed detail.
        vk_Feeds.uid = StringUtils.RepToInt(getSend_uid(curChat));
        vk_Feeds.id = StringUtils.RepToLong(tid);
        entity.mFeedDetail = vk_Feeds;
        String thumb_url = JSONUtils.getString(curChat.getData(), "thumb_url", "");
        UniversalImageLoadTool.disPlayImg(thumb_url, holder.dreamnote_icon);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curChat.getSendFlag() == 0) {
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.makePopDimiss();
                    } else {
                        // Subtypes "9003" and "8023" open showVoteDetails with vote_id, "10002"
                        // opens showNewHuodongDetail, and any other value, "" included, opens
                        // showHUDynamicDetails.
                        if (TextUtils.equals(subtype, "9003") || TextUtils.equals(subtype, "8023")) {
                            UIHelper.showVoteDetails(context, entity, vote_id);
                        } else if (TextUtils.equals(subtype, "10002")) {
                            UIHelper.showNewHuodongDetail(context, entity, "");
                        } else {
                            UIHelper.showHUDynamicDetails(context, entity, "");
                        }
                    }
                }
            }
        });
        StringUtils.setLinktfy(holder.dreamnote__title);
        StringUtils.setLinktfy(holder.dreamnote_content_text);
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Received counterpart of getMineDreamNote: the same JSON fields and subtype routing, with
     * left-side styling and no send-flag check on the tap.
     */
    public static View getOtherDreamNote(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherDreamNote holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherDreamNote();
            convertView = inflater.inflate(R.layout.msg_chat_other_dream_note, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_dream_note = (LinearLayout) convertView.findViewById(R.id.ll_dream_note);
            holder.dreamnote_icon = (ImageView) convertView.findViewById(R.id.dreamnote_icon);
            holder.dreamNote__line = (ImageView) convertView.findViewById(R.id.dreamNote__line);
            holder.dreamnote__title = (TextView) convertView.findViewById(R.id.dreamnote__title);
            holder.dreamnote_content_text = (TextView) convertView.findViewById(R.id.dreamnote_content_text);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherDreamNote) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        doCommonLeft(context, chatAdapter, curChat, holder, msg_content_layout);
        chatAdapter.setBgAccorSex(holder.ll_dream_note, chatAdapter.left, chatAdapter.sex);
        // Received feed cards get 22dp left padding and none on the right, the reverse of the own
        // side's 10dp and 12dp.
        ChatAdapterService.setPaddingForSDKLower(holder.ll_dream_note,
                DemaiDensityUtils.dip2px(context, 22), DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 0), DemaiDensityUtils.dip2px(context, 10));
        setRocommandHeadText(holder.dreamnote__title, chatAdapter.sex);
        chatAdapter.popType = 1;
        final String name = JSONUtils.getString(curChat.getData(), "name", "");
        final String tid = JSONUtils.getString(curChat.getData(), "id", "");
        String content = JSONUtils.getString(curChat.getData(), "content", "");
        final String subtype = JSONUtils.getString(curChat.getData(), "subtype", "");
        final String vote_id = JSONUtils.getString(curChat.getData(), "vote_id", "");
        final HaveveinIndex.BlockData entity = new HaveveinIndex.BlockData();
        HaveveinIndex.KVFeedDetail vk_Feeds = new HaveveinIndex.KVFeedDetail();
        // The card is made visible on every bind so a reused view always shows it.
        holder.ll_dream_note.setVisibility(View.VISIBLE);
        String textdsc = context.getString(R.string.text_recommend_demai_resource02).replace("@name", name);
        holder.dreamnote__title.setText(textdsc);
        holder.dreamnote_content_text.setMaxLines(4);
        holder.dreamnote_content_text.setText(content);
        vk_Feeds.uid = StringUtils.RepToInt(getSend_uid(curChat));
        vk_Feeds.id = StringUtils.RepToLong(tid);
        entity.mFeedDetail = vk_Feeds;
        String thumb_url = JSONUtils.getString(curChat.getData(), "thumb_url", "");
        UniversalImageLoadTool.disPlayImg(thumb_url, holder.dreamnote_icon);
        StringUtils.setLinktfy(holder.dreamnote__title);
        StringUtils.setLinktfy(holder.dreamnote_content_text);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.makePopDimiss();
                } else {
                    // Same routing as the own side: "9003" and "8023" go to showVoteDetails,
                    // "10002" to showNewHuodongDetail, anything else to showHUDynamicDetails.
                    if (TextUtils.equals(subtype, "9003") || TextUtils.equals(subtype, "8023")) {
                        UIHelper.showVoteDetails(context, entity, vote_id);
                    } else if (TextUtils.equals(subtype, "10002")) {
                        UIHelper.showNewHuodongDetail(context, entity, "");
                    } else {
                        UIHelper.showHUDynamicDetails(context, entity, "");
                    }

                }
            }
        });
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Binds an own circle recommendation from the thumb_url, title, content and gid keys of the
     * data. A flag-0 tap opens DemaiCircleDetailActivity with gid converted to an int and a tag
     * extra of false.
     */
    public static View getMineRecommandCircle(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderMineRecommandCircle holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderMineRecommandCircle();
            convertView = inflater.inflate(R.layout.msg_chat_mine_recommand_circle, null, false);
            holder.iv_sending = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_circle = (LinearLayout) convertView.findViewById(R.id.ll_circle);
            holder.circle_icon = (ImageView) convertView.findViewById(R.id.circle_icon);
            holder.circle_line = (ImageView) convertView.findViewById(R.id.circle_line);
            holder.circle_title = (TextView) convertView.findViewById(R.id.circle_title);
            holder.circle_content_text = (TextView) convertView.findViewById(R.id.circle_content_text);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderMineRecommandCircle) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        doCommonRight(context, holder.iv_userface, chatAdapter, curChat, holder.iv_sending, holder.message_content_layout);
        chatAdapter.popType = 1;
        chatAdapter.setBgAccorSex(holder.ll_circle, chatAdapter.right, chatAdapter.sex);
        ChatAdapterService.setPaddingForSDKLower(holder.ll_circle, DemaiDensityUtils.dip2px(context, 10),
                DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 12), DemaiDensityUtils.dip2px(context, 10));
        setRocommandHeadText(holder.circle_title, chatAdapter.sex);
        String thumb_url = JSONUtils.getString(curChat.getData(), "thumb_url", "");
        String title = JSONUtils.getString(curChat.getData(), "title", "");
        String content = JSONUtils.getString(curChat.getData(), "content", "");
        // gid stays a string until the tap, when RepToInt turns it into the int extra.
        final String gid = JSONUtils.getString(curChat.getData(), "gid", "");
        holder.ll_circle.setVisibility(View.VISIBLE);
        holder.circle_title.setText(title);
        UniversalImageLoadTool.disPlayImg(thumb_url, holder.circle_icon);
        holder.circle_line.setVisibility(View.VISIBLE);
        holder.circle_content_text.setText(content);
        StringUtils.setLinktfy(holder.circle_title);
        StringUtils.setLinktfy(holder.circle_content_text);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (curChat.getSendFlag() == 0) {
                    if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                        chatAdapter.makePopDimiss();
                    } else {
                        Intent intent = new Intent(context, DemaiCircleDetailActivity.class);
                        // The detail screen receives gid as an int extra through RepToInt,
                        // alongside a boolean "tag" extra of false.
                        intent.putExtra("gid", StringUtils.RepToInt(gid));
                        intent.putExtra("tag", false);
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }

    /**
     * Received circle recommendation: the same fields and target screen as the own version, with
     * left-side styling and no send-flag check on the tap.
     */
    public static View getOtherRecommandCircle(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderOtherRecommandCircle holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderOtherRecommandCircle();
            convertView = inflater.inflate(R.layout.msg_chat_other_recommand_circle, null, false);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.iv_userface = (ImageView) convertView.findViewById(R.id.iv_userface);
            holder.message_content_layout = (LinearLayout) convertView.findViewById(R.id.message_content_layout);
            holder.ll_circle = (LinearLayout) convertView.findViewById(R.id.ll_circle);
            holder.circle_icon = (ImageView) convertView.findViewById(R.id.circle_icon);
            holder.circle_line = (ImageView) convertView.findViewById(R.id.circle_line);
            holder.circle_title = (TextView) convertView.findViewById(R.id.circle_title);
            holder.circle_content_text = (TextView) convertView.findViewById(R.id.circle_content_text);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderOtherRecommandCircle) convertView.getTag();
        }
        dealSex(curChat, chatAdapter);
        final LinearLayout msg_content_layout = holder.message_content_layout;
        doCommonLeft(context, chatAdapter, curChat, holder, msg_content_layout);
        chatAdapter.popType = 1;
        chatAdapter.setBgAccorSex(holder.ll_circle, chatAdapter.left, chatAdapter.sex);
        // Left padding of 22dp and none on the right mirror the own card's layout.
        ChatAdapterService.setPaddingForSDKLower(holder.ll_circle,
                DemaiDensityUtils.dip2px(context, 22), DemaiDensityUtils.dip2px(context, 10), DemaiDensityUtils.dip2px(context, 0), DemaiDensityUtils.dip2px(context, 10));
        setRocommandHeadText(holder.circle_title, chatAdapter.sex);
        String thumb_url = JSONUtils.getString(curChat.getData(), "thumb_url", "");
        String title = JSONUtils.getString(curChat.getData(), "title", "");
        String content = JSONUtils.getString(curChat.getData(), "content", "");
        final String gid = JSONUtils.getString(curChat.getData(), "gid", "");
        holder.ll_circle.setVisibility(View.VISIBLE);
        holder.circle_title.setText(title);
        UniversalImageLoadTool.disPlayImg(thumb_url, holder.circle_icon);
        holder.circle_line.setVisibility(View.VISIBLE);
        holder.circle_content_text.setText(content);
        StringUtils.setLinktfy(holder.circle_title);
        StringUtils.setLinktfy(holder.circle_content_text);
        holder.message_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatAdapter.ppw != null && chatAdapter.ppw.isShowing()) {
                    chatAdapter.makePopDimiss();
                } else {
                    // Opens the circle detail for the gid taken from the data, passing "tag" as
                    // false as the own side does.
                    Intent intent = new Intent(context, DemaiCircleDetailActivity.class);
                    intent.putExtra("gid", StringUtils.RepToInt(gid));
                    intent.putExtra("tag", false);
                    context.startActivity(intent);
                }
            }
        });
        holder.message_content_layout.setTag(chatAdapter.popType);
        return convertView;
    }


    /**
     * Binds a circle notice row that shows the message data as plain text, with no avatar, popup
     * or listener.
     */
    public static View getOtherCircleHint(final Context context, final ChatAdapter chatAdapter, final LayoutInflater inflater, View convertView, final Object curData) {
        final DBChat curChat = (DBChat) curData;
        final ChatAdapter.HolderCircleHint holder;
        if (convertView == null) {
            holder = new ChatAdapter.HolderCircleHint();
            convertView = inflater.inflate(R.layout.chat_circle_msg_hint, null);
            holder.tv_hint = (TextView) convertView.findViewById(R.id.tv_circle_msg_hint);
            convertView.setTag(holder);
        } else {
            holder = (ChatAdapter.HolderCircleHint) convertView.getTag();
        }
        // The data string is shown as it is, with no JSON parsing, unlike the card rows.
        holder.tv_hint.setText(curChat.getData());
        return convertView;
    }
}
