/*
 * Builds and rebinds the list rows for every kind of chat message, usually as a pair of getters:
 * one for the current user's sent row and one for a received row. Each getter inflates its layout
 * only when convertview is null and caches the child views in a holder stored as the view's tag.
 * On every call it rebinds that holder from the DBChat, whose getData() holds plain text, a local
 * path, a pipe-separated string or JSON depending on the kind. Sent rows share bindSenderInfo and
 * received rows share bindCircleChatName for avatar, circle-chat name and long-press wiring.
 * applySexFlag writes que.currentViewType, which later bubble-background calls read. Long presses
 * end in handleItemClick, which keeps a single PopupWindow in adapter.popupWindow and places it
 * with showPopupAbove.
 */
package com.here.business.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.BaseViewHolder;
import com.here.business.adapter.ChatAdapter;
import com.here.business.adapter.ChatAdapter.HintItem;
import com.here.business.adapter.ChatAudioHolder;
import com.here.business.adapter.ChatCardHolder;
import com.here.business.adapter.ChatFileHolder;
import com.here.business.adapter.ChatImageHolder;
import com.here.business.adapter.ChatLinkHolder;
import com.here.business.adapter.ChatLocationHolder;
import com.here.business.adapter.ChatRecommendHolder;
import com.here.business.adapter.ChatShareHolder;
import com.here.business.adapter.ChatSmileyHolder;
import com.here.business.adapter.ChatVoiceHolder;
import com.here.business.adapter.ImageItemHolder;
import com.here.business.adapter.ItemDetailHolder;
import com.here.business.adapter.ItemHeaderHolder;
import com.here.business.adapter.ItemImageHolder;
import com.here.business.adapter.ItemInfoHolder;
import com.here.business.adapter.ItemLabelHolder;
import com.here.business.adapter.ItemLocationHolder;
import com.here.business.adapter.ItemMediaHolder;
import com.here.business.adapter.ItemRecommendHolder;
import com.here.business.adapter.ItemRelativeHolder;
import com.here.business.adapter.ItemTextHolder;
import com.here.business.adapter.ItemTwoTextHolder;
import com.here.business.adapter.SmiliesTextHolder;
import com.here.business.adapter.TextLayoutViewHolder;
import com.here.business.adapter.TextViewHolder;
import com.here.business.bean.ChatActivityShare;
import com.here.business.bean.ChatDynamicShare;
import com.here.business.bean.ChatInviteShare;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBChat;
import com.here.business.message.IMessage.RecContact;
import com.here.business.avatar.FaceUrls;
import com.here.business.ui.huodong.DynamicArticlescrapDetailActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonBeanUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.SmiliesTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 聊天列表中各类消息条目视图的构建
 */
public class ChatMessageViews {

    /**
     * App-recommendation rows compare their JSON thumb_url against this exact string; on a match
     * they show a bundled drawable instead of loading the URL.
     */
    public static String defaultThumbUrl = "应用推荐返回的是html,需要获得其中的图片地址，先硬编码";

    /**
     * One static formatter is shared by every activity-share row to render the begin time as year,
     * month and day with Chinese unit characters.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * 提示信息条目
     */
    public static View createHintView(Context context, final ChatAdapter que, LayoutInflater inflater, View hintView,
                                      Object object) {
        TextLayoutViewHolder holder = null;
        // View recycling: a null hintView is inflated once and its children are cached in a
        // TextLayoutViewHolder set as the tag. A reused view gets its holder back from that tag,
        // so views passed in here must come from this same layout.
        if (hintView == null) {
            holder = new TextLayoutViewHolder();
            hintView = inflater.inflate(R.layout.message_chat_listitem_hint, null);
            holder.textView = (TextView) hintView.findViewById(R.id.tv_hint);
            holder.leftView = hintView.findViewById(R.id.horizontal_line_left);
            holder.rightView = hintView.findViewById(R.id.horizontal_line_right);
            hintView.setTag(holder);
        } else {
            holder = (TextLayoutViewHolder) hintView.getTag();
        }
        // object must be a ChatAdapter.HintItem; any other type throws ClassCastException. The
        // message getters below cast their item to DBChat in the same way.
        final HintItem hintItem = (HintItem) object;
        holder.textView.setText(hintItem.content);

        if (TextUtils.equals(context.getString(R.string.string_7f0b05e4), hintItem.content)) {
            holder.leftView.setVisibility(View.INVISIBLE);
            holder.rightView.setVisibility(View.INVISIBLE);
        } else {
            holder.leftView.setVisibility(View.INVISIBLE);
            holder.rightView.setVisibility(View.INVISIBLE);
        }
        return hintView;
    }

    /**
     * 发送者的声音
     */
    public static View getSentVoiceView(Context context, final ChatAdapter que, LayoutInflater inflater, View convertview,
                                        Object item, int pos) {
        final DBChat dbChat = (DBChat) item;
        ChatAudioHolder holder = null;
        if (convertview == null) {

            holder = new ChatAudioHolder();

            convertview = inflater.inflate(R.layout.msg_chat_mine_audio, null, false);
            holder.playIcon = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_userface); // 用户头像
            holder.contentLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.bubbleLayout = (RelativeLayout) convertview.findViewById(R.id.rl_voice);
            holder.nameText = (TextView) convertview.findViewById(R.id.tv_audiolength);
            holder.statusIcon = (ImageView) convertview.findViewById(R.id.iv_image_audio);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            // At inflation the bubble starts with the idle audio icon; each bind below sets it
            // again according to isAnimPlayFlag.
            holder.statusIcon.setImageResource(R.drawable.img_7f020299);
            convertview.setTag(holder);
        } else {
            holder = (ChatAudioHolder) convertview.getTag();
        }

        // This must run before setBubbleBackgroundByState further down, because that call reads
        // que.currentViewType, which this sets from the message's sex field.
        applySexFlag(dbChat, que);

        bindSenderInfo(context, holder.avatarView, que, dbChat, holder.playIcon, holder.contentLayout, holder.timeText,
                convertview);
        holder.bubbleLayout.setVisibility(View.VISIBLE);
        // The length is shown with a trailing double-quote mark, so a length of 12 reads as 12".
        holder.nameText.setText(dbChat.getLength() + "\"");
        float length = dbChat.getLength();
        /**
         * 获得可拉伸区域的宽度
         */
        int hzhiden = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00c5);
        int pm = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00cd);
        int hxcrad = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a0191);
        // The stretchable width W is the screen width minus twice each of three dimensions. The
        // bubble gets one third of W, plus two thirds of W scaled by length/60. With W = 600 px
        // and length 15: 200 + 400 × 15 / 60 = 300 px. Length 0 gives 200 px, 60 gives the full
        // 600 px, and since length is not capped, 90 gives 800 px. context must be an Activity for
        // the screen-width cast.
        float ailth = ((float) DeviceInfoUtils.getScreenWidth((Activity) context) - hzhiden * 2 - pm * 2 - hxcrad * 2)
                / 60.0F * 20.0F;
        float slth = ((float) DeviceInfoUtils.getScreenWidth((Activity) context) - hzhiden * 2 - pm * 2 - hxcrad * 2)
                / 60.0F * 40.0F / 60.0F * length;
        float lth = ailth + slth;
        if (dbChat.getAudPlay() == 0) {
            ViewGroup.LayoutParams lllp = holder.contentLayout.getLayoutParams();
            lllp.width = (int) lth;
            holder.contentLayout.setLayoutParams(lllp);
        } else {
            ViewGroup.LayoutParams lllp = holder.contentLayout.getLayoutParams();
            lllp.width = (int) lth;
            holder.contentLayout.setLayoutParams(lllp);
        }

        // While this message is the one playing, its animated drawable is stored in the static
        // ChatAdapter.animDrawable and restarted with stop() then start(). Only one animation is
        // tracked at a time. If the new drawable is not an AnimationDrawable, the previously
        // stored one is restarted instead.
        if (dbChat.isAnimPlayFlag()) {
            holder.statusIcon.setImageResource(R.drawable.img_7f020298);
            Drawable draw = holder.statusIcon.getDrawable();
            if (draw instanceof AnimationDrawable) {
                ChatAdapter.animDrawable = (AnimationDrawable) draw;
            }
            if (ChatAdapter.animDrawable != null) {
                ChatAdapter.animDrawable.stop();
                ChatAdapter.animDrawable.start();
            }
        } else {
            holder.statusIcon.setImageResource(R.drawable.img_7f020299);
        }

        // The bubble background is chosen from currentViewType, which applySexFlag just set, the
        // right-side type and whether the adapter is in selection mode.
        que.setBubbleBackgroundByState(holder.contentLayout, que.currentViewType, que.rightViewType, que.isSelecting);
        // Every bind installs a fresh listener holding this row's DBChat, item and position,
        // replacing the one left by a recycled row.
        holder.contentLayout.setOnClickListener(new SendFlagMenuClickListener(dbChat, que, item, pos, holder.contentLayout));

        return convertview;

    }

    /**
     * 收取者的声音
     */
    public static View getReceivedVoiceView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                            View convertview, Object item, int pos) {
        final DBChat dbChat = (DBChat) item;
        ItemRelativeHolder holder = null;
        if (convertview == null) {
            holder = new ItemRelativeHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_audio, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.arrow = (ImageView) convertview.findViewById(R.id.iv_voice_isread);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.container = (RelativeLayout) convertview.findViewById(R.id.rl_voice);
            holder.title = (TextView) convertview.findViewById(R.id.tv_audiolength);
            holder.icon = (ImageView) convertview.findViewById(R.id.iv_image_audio);
            convertview.setTag(holder);
        } else {
            holder = (ItemRelativeHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        // Received rows bind the sender's own avatar, the circle-chat name and long press through
        // bindCircleChatName, not bindSenderInfo.
        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        holder.container.setVisibility(View.VISIBLE);
        holder.title.setText(dbChat.getLength() + "\"");
        float length = dbChat.getLength();
        /**
         * 获得可拉伸区域的宽度
         */
        int hzhiden = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00c5);
        int pm = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00cd);
        int hxcrad = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a0191);
        // This uses the same width rule as the sent voice row: a fixed third of the stretchable
        // width, plus two thirds scaled by length/60.
        float ailth = ((float) DeviceInfoUtils.getScreenWidth((Activity) context) - hzhiden * 2 - pm * 2 - hxcrad * 2)
                / 60.0F * 20.0F;
        float slth = ((float) DeviceInfoUtils.getScreenWidth((Activity) context) - hzhiden * 2 - pm * 2 - hxcrad * 2)
                / 60.0F * 40.0F / 60.0F * length;
        float lth = ailth + slth;

        ImageView playflag = holder.arrow;
        // getAudPlay() == 0 shows the unplayed marker, and any other value hides it; the bubble
        // width is the same either way.
        if (dbChat.getAudPlay() == 0) {
            ViewGroup.LayoutParams lllp = holder.footer.getLayoutParams();
            lllp.width = (int) lth;
            holder.footer.setLayoutParams(lllp);
            playflag.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams lllp = holder.footer.getLayoutParams();
            lllp.width = (int) lth;
            holder.footer.setLayoutParams(lllp);
            playflag.setVisibility(View.GONE);
        }

        // This is the same single-animation rule as the sent row, using the received-side playing
        // and idle drawables.
        if (dbChat.isAnimPlayFlag()) {
            holder.icon.setImageResource(R.drawable.img_7f020294);
            Drawable draw = holder.icon.getDrawable();
            if (draw instanceof AnimationDrawable) {
                ChatAdapter.animDrawable = (AnimationDrawable) draw;
            }
            if (ChatAdapter.animDrawable != null) {
                ChatAdapter.animDrawable.stop();
                ChatAdapter.animDrawable.start();
            }
        } else {
            holder.icon.setImageResource(R.drawable.img_7f020295);
        }
        que.setBubbleBackgroundByState(holder.footer, que.currentViewType, que.leftViewType, que.isSelecting);
        // playflag goes to the listener together with the bubble; stopVoicePlay takes the same
        // pair and hides that marker once playback begins.
        holder.footer.setOnClickListener(new PopupToggleClickListener(que, item, pos, dbChat, holder.footer, playflag));
        return convertview;
    }

    /**
     * 开始播放收到的语音，并隐藏未播放标记
     *
     * @param que
     * @param item
     * @param pos
     * @param dbChat
     * @param rootView
     * @param stateIcon
     */
    public static void stopVoicePlay(ChatAdapter que, Object item, int pos, DBChat dbChat, LinearLayout rootView,
                                     ImageView stateIcon) {
        // The static ChatAdapter.isAudioPlaying is set before anything else. Then the
        // received-side playing icon is shown, the adapter switches playback to this item,
        // currentViewType is refreshed, playback starts and stateIcon, the unplayed marker, is
        // hidden. rootView must contain R.id.iv_image_audio; otherwise findViewById returns null
        // and setImageResource throws.
        ChatAdapter.isAudioPlaying = true;
        ImageView statusView = (ImageView) rootView.findViewById(R.id.iv_image_audio);
        statusView.setImageResource(R.drawable.img_7f020294);
        que.switchAudioPlayRight(dbChat, statusView);
        applySexFlag(dbChat, que);
        que.playAudioRight(item, pos, dbChat, rootView, statusView);
        stateIcon.setVisibility(View.GONE);
    }

    /**
     * 点击后开始播放声音
     *
     * @param que
     * @param item
     * @param pos
     * @param dbChat
     * @param rootView
     */
    public static void startVoicePlay(ChatAdapter que, Object item, int pos, DBChat dbChat, LinearLayout rootView) {
        // This follows the same sequence as stopVoicePlay, but with the sent-side icon and the
        // adapter's switchAudioPlay and playAudioLeft, and there is no marker to hide.
        ChatAdapter.isAudioPlaying = true;
        ImageView statusView = (ImageView) rootView.findViewById(R.id.iv_image_audio);
        statusView.setImageResource(R.drawable.img_7f020298);
        que.switchAudioPlay(dbChat, statusView);
        applySexFlag(dbChat, que);
        que.playAudioLeft(item, pos, dbChat, rootView, statusView);
    }

    /**
     * 根据发送者性别记录当前样式
     *
     * @param dbChat
     * @param que
     */
    public static void applySexFlag(final DBChat dbChat, final ChatAdapter que) {
        // Only the exact strings "1" and "2" are parsed, so parseInt never sees an unparseable
        // value. null or anything else, for example "0" or "m", gives 0. The value lives on the
        // shared adapter, so it always reflects the most recently bound row, which is why each
        // getter calls this before any bubble background is chosen.
        if (dbChat.getSex() != null) {
            if (dbChat.getSex().equals("1") || dbChat.getSex().equals("2")) {
                que.currentViewType = Integer.parseInt(dbChat.getSex());
            } else {
                que.currentViewType = 0;
            }
        } else {
            que.currentViewType = 0;
        }
    }

    /**
     * 发送者的文本, 其中包含表情
     */
    public static View getEmojiTextView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                        View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ChatSmileyHolder holder = null;
        if (convertview == null) {
            holder = new ChatSmileyHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_text, null, false);
            holder.statusIcon = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.bubbleLayout = (LinearLayout) convertview.findViewById(R.id.ll_text);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            holder.contentText = (SmiliesTextView) convertview.findViewById(R.id.tv_content);
            convertview.setTag(holder);
        } else {
            holder = (ChatSmileyHolder) convertview.getTag();
        }
        // Sent text rows get no click listener here; their only interaction is the long press and
        // resend wiring from bindSenderInfo.
        applySexFlag(dbChat, que);
        bindSenderInfo(context, holder.avatarView, que, dbChat, holder.statusIcon, holder.rootLayout, holder.timeText,
                convertview);
        // The raw message data is the text, passed to SmiliesTextView for rendering.
        holder.contentText.setSmiliesText(dbChat.getData());
        return convertview;

    }

    /**
     * 收取者的文本
     */
    public static View getEmojiTextSelfView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                            View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        SmiliesTextHolder holder = null;
        if (convertview == null) {
            holder = new SmiliesTextHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_text, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.container = (LinearLayout) convertview.findViewById(R.id.ll_text);
            holder.content = (SmiliesTextView) convertview.findViewById(R.id.tv_content);
            convertview.setTag(holder);
        } else {
            holder = (SmiliesTextHolder) convertview.getTag();
        }

        // In this getter the name binding runs before applySexFlag; nothing between the two reads
        // currentViewType, so the order makes no difference here.
        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        applySexFlag(dbChat, que);

        holder.container.setVisibility(View.VISIBLE);

        holder.content.setSmiliesText(dbChat.getData());

        // Tapping a received text bubble goes to ChatCloseClickListener, which is given only the
        // adapter.
        holder.footer.setOnClickListener(new ChatCloseClickListener(que));

        return convertview;
    }

    /**
     * 发送者的图片消息
     */
    public static View getImageItemView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                        View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ImageItemHolder holder = null;
        if (convertview == null) {
            holder = new ImageItemHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_pic, null, false);
            holder.thumbnail = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.bubbleLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.bubbleContainer = (RelativeLayout) convertview.findViewById(R.id.rl_sended_img);
            holder.thumbView = (ImageView) convertview.findViewById(R.id.iv_image);
            holder.playIcon = (ImageView) convertview.findViewById(R.id.iv_image_center_overlay);
            holder.sizeIcon = (ImageView) convertview.findViewById(R.id.iv_bg_overlay);
            holder.badgeIcon = (ImageView) convertview.findViewById(R.id.iv_image_show_anim);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            holder.sizeText = (TextView) convertview.findViewById(R.id.tv_indicaotor);
            convertview.setTag(holder);
        } else {
            holder = (ImageItemHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        holder.bubbleContainer.setVisibility(View.VISIBLE);
        holder.thumbView.setVisibility(View.VISIBLE);
        String imagePath = "file://" + dbChat.getData();
        // The overlay background is picked from rightViewType and currentViewType, so applySexFlag
        // has to run before this.
        que.setRightBubbleBackground(holder.sizeIcon, que.rightViewType, que.currentViewType);

        bindSenderInfo(context, holder.avatarView, que, dbChat, holder.thumbnail, holder.bubbleLayout, holder.timeText,
                convertview);

        holder.sizeIcon.setVisibility(View.VISIBLE);

        // The loader is given the image view together with its overlay icons, size text and
        // container, so it can update all of them for this image.
        ImageLoadHelper.displayImageWithOverlay(context, imagePath, holder.thumbView, holder.playIcon, holder.badgeIcon,
                holder.sizeText, holder.bubbleContainer);
        holder.bubbleLayout.setOnClickListener(new ChatItemClickListener(dbChat, que));

        return convertview;
    }

    /**
     * 收取者的图片消息
     */
    public static View getPictureItemView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                          View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ItemMediaHolder holder = null;
        if (convertview == null) {
            holder = new ItemMediaHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_pic, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.container = (RelativeLayout) convertview.findViewById(R.id.rl_sended_img);
            holder.avatar = (ImageView) convertview.findViewById(R.id.iv_image);
            holder.badge = (ImageView) convertview.findViewById(R.id.iv_image_center_overlay);
            holder.thumb = (ImageView) convertview.findViewById(R.id.iv_bg_overlay);
            holder.play = (ImageView) convertview.findViewById(R.id.iv_image_show_anim);
            holder.caption2 = (TextView) convertview.findViewById(R.id.tv_indicaotor);
            convertview.setTag(holder);
        } else {
            holder = (ItemMediaHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        holder.container.setVisibility(View.VISIBLE);

        holder.avatar.setVisibility(View.VISIBLE);
        // The bubble's own background is cleared, so only the overlay ImageView's background is
        // drawn; that background is set next from leftViewType and currentViewType.
        holder.footer.setBackgroundDrawable(null);

        que.setRightBubbleBackground(holder.thumb, que.leftViewType, que.currentViewType);
        holder.thumb.setVisibility(View.VISIBLE);

        ImageLoadHelper.displayImageWithOverlay(context, dbChat.getData(), holder.avatar, holder.badge, holder.play,
                holder.caption2, holder.container);

        // Tapping a received image goes to ChatMenuClickListener with the adapter and message.
        holder.footer.setOnClickListener(new ChatMenuClickListener(que, dbChat));

        return convertview;
    }

    /**
     * 发送者发送的名片
     */
    public static View getContactView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                      View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;

        ChatCardHolder holder = null;

        if (convertview == null) {
            holder = new ChatCardHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_supercard, null, false);
            holder.statusIcon = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.imageView = (ImageView) convertview.findViewById(R.id.iv_userface_photo);
            holder.thumbView = (ImageView) convertview.findViewById(R.id.iv_card_common_auth_id);
            holder.playIcon = (ImageView) convertview.findViewById(R.id.iv_card_common_auth_phone);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.bubbleLayout = (RelativeLayout) convertview.findViewById(R.id.ll_supercard);
            holder.titleText = (TextView) convertview.findViewById(R.id.supercard_name);
            holder.contentText = (TextView) convertview.findViewById(R.id.supercard_post);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatCardHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        bindSenderInfo(context, holder.avatarView, que, dbChat, holder.statusIcon, holder.rootLayout, holder.timeText,
                convertview);

        // The message data is JSON for a RecContact, and fromJson may give null. Every read below
        // checks card for null, except the flag parse, where the resulting exception is caught.
        RecContact card = JsonBeanUtils.fromJson(dbChat.getData(), RecContact.class);

        // The photo uses userId when present, otherwise uid. With neither, or a null card, the
        // photo keeps whatever the recycled row showed.
        if ((card != null) && !TextUtils.isEmpty(card.userId)) {
            ImageLoader2.displayFaceImage(holder.imageView, FaceUrls.getFaceUrlInFolder(card.userId, "s"));
        } else if ((card != null) && !TextUtils.isEmpty(card.uid)) {
            ImageLoader2.displayFaceImage(holder.imageView, FaceUrls.getFaceUrlInFolder(card.uid, "s"));
        }

        holder.bubbleLayout.setVisibility(View.VISIBLE);
        // A missing name keeps the title's space (INVISIBLE) and clears the text, so no stale name
        // shows through from a recycled row.
        if ((card != null) && !TextUtils.isEmpty(card.name)) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(card.name);
        } else {
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.INVISIBLE);
        }

        // company and post become empty strings when the card or the field is null. If both are
        // empty the line is GONE; if one is set, that one alone is shown; if both are set they are
        // joined by a space, so "X" and "Y" give "X Y".
        final String company = StringUtils.nullToEmpty(card != null ? card.company : null);
        final String post = StringUtils.nullToEmpty(card != null ? card.post : null);

        if (TextUtils.isEmpty(company) && TextUtils.isEmpty(post)) {
            holder.contentText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(company) && !TextUtils.isEmpty(post)) {
            holder.contentText.setText(card.post);
            holder.contentText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(company) && TextUtils.isEmpty(post)) {
            holder.contentText.setText(company);
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setText(company + " " + post);
            holder.contentText.setVisibility(View.VISIBLE);
        }
        // Both auth icons are hidden before the flag is parsed, so when parsing fails a recycled
        // row cannot keep icons from an earlier message.
        holder.thumbView.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        try {
            // flag is parsed as a decimal int and read as bits. Bit 0 (an odd value) shows
            // thumbView, and bit 9 ((flag / 512) odd) shows playIcon. "1" shows only thumbView,
            // "512" only playIcon, "513" both, and "0" or a flag that fails to parse neither.
            int length = Integer.valueOf(card.flag);
            if ((length > 0) && ((length % 2) == 1)) {
                holder.thumbView.setVisibility(View.VISIBLE);
            } else {
                holder.thumbView.setVisibility(View.GONE);
            }
            if (((length / 512) > 0) && (((length / 512) % 2) == 1)) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        StringUtils.ellipsizeText(holder.titleText);
        StringUtils.ellipsizeText(holder.contentText);

        // The listener gets the parsed card, which may be null when the data did not parse.
        holder.rootLayout.setOnClickListener(new ContactCardClickListener(que, context, card));
        return convertview;
    }

    /**
     * 收取者收到的名片
     */
    public static View getContactCompactView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                             View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ItemTwoTextHolder holder = null;
        if (convertview == null) {
            holder = new ItemTwoTextHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_supercard, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rightIcon = (ImageView) convertview.findViewById(R.id.iv_userface_photo);
            holder.thumbnail = (ImageView) convertview.findViewById(R.id.iv_card_common_auth_id);
            holder.arrowIcon = (ImageView) convertview.findViewById(R.id.iv_card_common_auth_phone);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.container = (RelativeLayout) convertview.findViewById(R.id.ll_supercard);
            holder.title = (TextView) convertview.findViewById(R.id.supercard_name);
            holder.subtitle = (TextView) convertview.findViewById(R.id.supercard_post);
            convertview.setTag(holder);
        } else {
            holder = (ItemTwoTextHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        // This uses the same JSON parsing, photo choice, name and company/post rules as
        // getContactView, bound to the received holder's views.
        RecContact card = JsonBeanUtils.fromJson(dbChat.getData(), RecContact.class);

        if ((card != null) && !TextUtils.isEmpty(card.userId)) {
            ImageLoader2.displayFaceImage(holder.rightIcon, FaceUrls.getFaceUrlInFolder(card.userId, "s"));
        } else if ((card != null) && !TextUtils.isEmpty(card.uid)) {
            ImageLoader2.displayFaceImage(holder.rightIcon, FaceUrls.getFaceUrlInFolder(card.uid, "s"));
        }

        holder.container.setVisibility(View.VISIBLE);
        if ((card != null) && !TextUtils.isEmpty(card.name)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(card.name);
        } else {
            holder.title.setVisibility(View.INVISIBLE);
            holder.title.setText("");
        }

        final String company = StringUtils.nullToEmpty(card != null ? card.company : null);
        final String post = StringUtils.nullToEmpty(card != null ? card.post : null);

        if (TextUtils.isEmpty(company) && TextUtils.isEmpty(post)) {
            holder.subtitle.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(company) && !TextUtils.isEmpty(post)) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(post);
        } else if (!TextUtils.isEmpty(company) && TextUtils.isEmpty(post)) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(company);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(company + " " + post);
        }
        holder.thumbnail.setVisibility(View.GONE);
        holder.arrowIcon.setVisibility(View.GONE);
        try {
            // The bit test matches the sent card: bit 0 sets thumbnail and bit 9 ((flag / 512)
            // odd) sets arrowIcon. A flag that fails to parse leaves both icons hidden.
            int length = Integer.valueOf(card.flag);
            if ((length > 0) && ((length % 2) == 1)) {
                holder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                holder.thumbnail.setVisibility(View.GONE);
            }
            if (((length / 512) > 0) && (((length / 512) % 2) == 1)) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        StringUtils.ellipsizeText(holder.title);
        StringUtils.ellipsizeText(holder.subtitle);

        // Tapping a received card uses the same ContactCardClickListener as a sent one, with the
        // possibly null card.
        holder.footer.setOnClickListener(new ContactCardClickListener(que, context, card));
        return convertview;
    }

    /**
     * 发送者发送的链接
     */
    public static View getLinkItemView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                       View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ChatImageHolder holder = null;
        if (convertview == null) {
            holder = new ChatImageHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_dynamic, null, false);
            holder.photoView = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.thumbView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.timeText = (TextView) convertview.findViewById(R.id.dynamic_title);
            holder.sendIcon = (ImageView) convertview.findViewById(R.id.iv_dynamic_photo);
            holder.contentText = (TextView) convertview.findViewById(R.id.dynamic_content);
            holder.statusText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatImageHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        bindSenderInfo(context, holder.thumbView, que, dbChat, holder.photoView, holder.rootLayout, holder.statusText,
                convertview);

        // The data is a JSON object; name, content and thumb_url are read with an empty-string
        // default, so a missing key hides the matching text while keeping its space.
        String title = JSONUtils.getString(dbChat.getData(), "name", "");
        String content = JSONUtils.getString(dbChat.getData(), "content", "");
        String thumbUrl = JSONUtils.getString(dbChat.getData(), "thumb_url", "");

        if (!TextUtils.isEmpty(title)) {
            holder.timeText.setText(title);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            holder.contentText.setText(content);
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.INVISIBLE);
        }

        // With no thumb_url the image view keeps whatever the recycled row showed.
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader2.displayFaceImage(holder.sendIcon, thumbUrl);
        }

        // Sent link rows install no tap listener on the bubble; only the long press from
        // bindSenderInfo applies.
        return convertview;

    }

    /**
     * 收取者收到的链接
     */
    public static View getJsonCardView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                       View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ItemImageHolder holder = null;
        if (convertview == null) {
            holder = new ItemImageHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_dynamic, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.subtitle = (TextView) convertview.findViewById(R.id.dynamic_title);
            holder.icon = (ImageView) convertview.findViewById(R.id.iv_dynamic_photo);
            holder.title = (TextView) convertview.findViewById(R.id.dynamic_content);
            convertview.setTag(holder);
        } else {
            holder = (ItemImageHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        // This uses the same three JSON keys and the same show/hide rules as the sent link row.
        String title = JSONUtils.getString(dbChat.getData(), "name", "");
        String content = JSONUtils.getString(dbChat.getData(), "content", "");
        String thumbUrl = JSONUtils.getString(dbChat.getData(), "thumb_url", "");

        if (!TextUtils.isEmpty(title)) {
            holder.subtitle.setText(title);
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            holder.title.setText(content);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader2.displayFaceImage(holder.icon, thumbUrl);
        }

        return convertview;

    }

    /**
     * 机构推荐
     */
    public static View getGroupCardView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                        View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ChatLinkHolder holder = null;
        if (convertview == null) {
            holder = new ChatLinkHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_recommand_circle, null, false);
            holder.stateIcon = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.statusIcon = (ImageView) convertview.findViewById(R.id.iv_userface_photo);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.bubbleLayout = (RelativeLayout) convertview.findViewById(R.id.ll_circle);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            holder.nameText = (TextView) convertview.findViewById(R.id.circle_content_text);
            convertview.setTag(holder);
        } else {
            holder = (ChatLinkHolder) convertview.getTag();
        }
        applySexFlag(dbChat, que);
        bindSenderInfo(context, holder.avatarView, que, dbChat, holder.stateIcon, holder.rootLayout, holder.timeText,
                convertview);
        // thumb_url is preferred over icon_url for the picture; if both are empty the picture is
        // left as it was. gid and group_id are both read so they can be handed to the click
        // listener.
        String thumbUrl = JSONUtils.getString(dbChat.getData(), "thumb_url", "");
        String iconUrl = JSONUtils.getString(dbChat.getData(), "icon_url", "");
        String title = JSONUtils.getString(dbChat.getData(), "title", "");
        JSONUtils.getString(dbChat.getData(), "content", "");
        String gid = JSONUtils.getString(dbChat.getData(), "gid", "");
        String groupId = JSONUtils.getString(dbChat.getData(), "group_id", "");

        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader2.displayFaceImage(holder.statusIcon, thumbUrl);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.displayFaceImage(holder.statusIcon, iconUrl);
        }

        if (!TextUtils.isEmpty(title)) {
            holder.nameText.setText(title);
        } else {
            holder.nameText.setText("");
        }
        StringUtils.ellipsizeText(holder.nameText);
        // The listener captures the message, the adapter, the context and both group identifiers
        // read above.
        holder.rootLayout.setOnClickListener(new ChatLinkClickListener(dbChat, que, context, gid, groupId));

        return convertview;
    }

    /**
     * 收取者收到的机构推荐
     */
    public static View getGroupCardAltView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                           View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ItemHeaderHolder holder = null;
        if (convertview == null) {
            holder = new ItemHeaderHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_recommand_circle, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rightIcon = (ImageView) convertview.findViewById(R.id.iv_userface_photo);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.container = (RelativeLayout) convertview.findViewById(R.id.ll_circle);
            holder.title = (TextView) convertview.findViewById(R.id.circle_content_text);
            convertview.setTag(holder);
        } else {
            holder = (ItemHeaderHolder) convertview.getTag();
        }
        applySexFlag(dbChat, que);

        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        // This uses the same JSON keys and the same thumb_url-then-icon_url rule as
        // getGroupCardView.
        String thumbUrl = JSONUtils.getString(dbChat.getData(), "thumb_url", "");
        String iconUrl = JSONUtils.getString(dbChat.getData(), "icon_url", "");
        String title = JSONUtils.getString(dbChat.getData(), "title", "");
        JSONUtils.getString(dbChat.getData(), "content", "");
        String gid = JSONUtils.getString(dbChat.getData(), "gid", "");
        String groupId = JSONUtils.getString(dbChat.getData(), "group_id", "");

        holder.container.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader2.displayFaceImage(holder.rightIcon, thumbUrl);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.displayFaceImage(holder.rightIcon, iconUrl);
        }

        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
        } else {
            holder.title.setText("");
        }
        StringUtils.ellipsizeText(holder.title);
        // The received group card's tap listener takes the adapter, the context and both group
        // identifiers, but not the message.
        holder.footer.setOnClickListener(new ChatLinkPopupClickListener(que, context, gid, groupId));

        return convertview;
    }

    /**
     * 发送者的位置分享
     */
    public static View getLocationItemView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                           View convertview, Object object) {
        final DBChat dbChat = (DBChat) object;
        ChatLocationHolder holder = null;
        if (convertview == null) {
            holder = new ChatLocationHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_location_item, null);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.mapView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.iconView = (ImageView) convertview.findViewById(R.id.iv_image);
            holder.stateIcon = (ImageView) convertview.findViewById(R.id.iv_bg_overlay);
            holder.addressText = (TextView) convertview.findViewById(R.id.tv_indicaotor);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatLocationHolder) convertview.getTag();
        }

        // Sent location rows do not call applySexFlag, and no bubble background here depends on
        // currentViewType.
        bindSenderInfo(context, holder.mapView, que, dbChat, holder.avatarView, holder.rootLayout, holder.timeText,
                convertview);
        String location = dbChat.getData();
        // 数据格式: 地图地址|地址文字|纬度|经度
        if ((location != null) && !location.equals("")) {
            // For the data "m|Park|39.9|116.4", m is the map image URL and Park the address text.
            // coordinates becomes {116.4, 39.9}: index 1 takes the third field and index 0 the
            // fourth. With three or fewer fields the coordinates are untouched. If a field fails
            // parseDouble the exception is caught, and the new array keeps 0.0 in any slot not yet
            // filled.
            String[] locstr = location.split("\\|");
            if (locstr != null) {
                String mapUrl = locstr[0];
                ImageLoader2.displayImageWithResource(holder.iconView, mapUrl, R.drawable.img_7f020088);
                if ((locstr.length > 1) && (locstr[1] != null)) {
                    holder.address = locstr[1];
                    holder.addressText.setText(locstr[1]);
                }
                try {
                    if ((locstr.length > 3) && (locstr[2] != null) && (locstr[3] != null)) {
                        holder.coordinates = new double[2];
                        holder.coordinates[1] = Double.parseDouble(locstr[2]);
                        holder.coordinates[0] = Double.parseDouble(locstr[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // ChatLocationClickListener is built with only the context, so this row's address and
        // coordinates travel with the clicked view as its tag, which is the holder.
        holder.rootLayout.setTag(holder);
        holder.rootLayout.setOnClickListener(new ChatLocationClickListener(context));
        return convertview;
    }

    /**
     * 收取者收到的位置分享
     */
    public static View getLocationAltItemView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                              View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ItemLocationHolder holder = null;
        if (convertview == null) {
            holder = new ItemLocationHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_location_item, null);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.image = (ImageView) convertview.findViewById(R.id.iv_image);
            holder.icon = (ImageView) convertview.findViewById(R.id.iv_bg_overlay);
            holder.text = (TextView) convertview.findViewById(R.id.tv_indicaotor);
            convertview.setTag(holder);
        } else {
            holder = (ItemLocationHolder) convertview.getTag();
        }

        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        // This uses the same pipe-separated format and parsing as the sent location row, but fills
        // holder.location instead of coordinates.
        String location = dbChat.getData();
        if ((location != null) && !location.equals("")) {
            String[] locstr = location.split("\\|");
            if (locstr != null) {
                String mapUrl = locstr[0];
                ImageLoader2.displayImageWithResource(holder.image, mapUrl, R.drawable.img_7f020088);
                if ((locstr.length > 1) && (locstr[1] != null)) {
                    holder.address = locstr[1];
                    holder.text.setText(locstr[1]);
                }
                try {
                    if ((locstr.length > 3) && (locstr[2] != null) && (locstr[3] != null)) {
                        holder.location = new double[2];
                        holder.location[1] = Double.parseDouble(locstr[2]);
                        holder.location[0] = Double.parseDouble(locstr[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // As on the sent side, the holder rides on the bubble's tag because the click listener is
        // given only the context.
        holder.footer.setTag(holder);
        holder.footer.setOnClickListener(new ChatLocationItemClickListener(context));
        return convertview;
    }

    /**
     * 纯文本消息
     */
    public static View getPlainTextView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                        View convertview, Object item) {
        final DBChat sendChatItem = (DBChat) item;
        TextViewHolder holder = null;
        if (convertview == null) {
            holder = new TextViewHolder();
            convertview = inflater.inflate(R.layout.chat_circle_msg_hint, null);
            holder.textView = (TextView) convertview.findViewById(R.id.tv_circle_msg_hint);
            convertview.setTag(holder);
        } else {
            holder = (TextViewHolder) convertview.getTag();
        }
        // This row has no avatar, name or listeners; the message data is shown as-is in a circle
        // hint line.
        holder.textView.setText(sendChatItem.getData());
        return convertview;
    }

    /**
     * 纯文本消息
     */
    public static View getPlainTextAltView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                           View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        TextViewHolder holder = null;
        if (convertview == null) {
            holder = new TextViewHolder();
            convertview = inflater.inflate(R.layout.chat_circle_msg_hint, null);
            holder.textView = (TextView) convertview.findViewById(R.id.tv_circle_msg_hint);
            convertview.setTag(holder);
        } else {
            holder = (TextViewHolder) convertview.getTag();
        }
        // This binds the same way as getPlainTextView: the data is shown as-is in the circle hint
        // layout.
        holder.textView.setText(chatItem.getData());
        return convertview;
    }

    /**
     * 关键字消息处理
     */
    public static View getNameItemView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                       View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ChatShareHolder holder = null;
        if (convertview == null) {
            holder = new ChatShareHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_recommand_tag, null);
            holder.nameText = (TextView) convertview.findViewById(R.id.circle_content_text);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.stateIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatShareHolder) convertview.getTag();
        }
        LinearLayout bubble = holder.rootLayout;

        applySexFlag(chatItem, que);

        bindSenderInfo(context, holder.stateIcon, que, chatItem, holder.avatarView, bubble, holder.timeText, convertview);

        // The keyword is read from the JSON key name, and is empty when missing. The same string
        // is captured by the click listener.
        String name = JSONUtils.getString(chatItem.getData(), "name", "");

        if (!TextUtils.isEmpty(name)) {
            holder.nameText.setText(name);
        } else {
            holder.nameText.setVisibility(View.INVISIBLE);
        }

        holder.rootLayout.setOnClickListener(new SearchTagClickListener(chatItem, que, context, name));

        return convertview;

    }

    public static View getNameClickView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                        View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ItemTextHolder holder = null;
        if (convertview == null) {
            holder = new ItemTextHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_recommand_tag, null);
            holder.text = (TextView) convertview.findViewById(R.id.circle_content_text);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            convertview.setTag(holder);
        } else {
            holder = (ItemTextHolder) convertview.getTag();
        }

        LinearLayout bubble = holder.footer;
        applySexFlag(chatItem, que);

        bindCircleChatName(context, que, chatItem, holder, bubble, convertview);

        String name = JSONUtils.getString(chatItem.getData(), "name", "");

        if (!TextUtils.isEmpty(name)) {
            holder.text.setText(name);
        } else {
            holder.text.setVisibility(View.INVISIBLE);
        }

        // The received keyword row uses the popup variant of the search-tag listener, which takes
        // no message.
        holder.footer.setOnClickListener(new SearchTagPopupClickListener(que, context, name));

        return convertview;

    }

    /**
     * The popup is dismissed and forgotten only when it is showing. A popup that exists but is not
     * showing keeps its reference until a caller assigns a new one.
     */
    static void dismissPopup(ChatAdapter adapter) {
        if ((adapter.popupWindow != null) && adapter.popupWindow.isShowing()) {
            adapter.popupWindow.dismiss();
            adapter.popupWindow = null;
        }
    }

    public static View getActivityShareView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                            View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ChatFileHolder holder = null;
        if (convertview == null) {
            holder = new ChatFileHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_event, null, false);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.photoView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.playIcon = (ImageView) convertview.findViewById(R.id.iv_event_photo);
            holder.titleText = (TextView) convertview.findViewById(R.id.event_name);
            holder.subtitleText = (TextView) convertview.findViewById(R.id.event_owner);
            holder.timeText = (TextView) convertview.findViewById(R.id.event_time);
            holder.sizeText = (TextView) convertview.findViewById(R.id.event_address);
            holder.statusText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatFileHolder) convertview.getTag();
        }

        applySexFlag(chatItem, que);

        bindSenderInfo(context, holder.photoView, que, chatItem, holder.avatarView, holder.rootLayout,
                holder.statusText, convertview);

        // A null share hides the title, host, time and address lines, but the click listener is
        // still installed with a null share.
        ChatActivityShare share = JsonBeanUtils.fromJson(chatItem.getData(), ChatActivityShare.class);

        if (share != null) {

            // The first four characters of the formatted title get the highlight colour through a
            // span. The template must produce at least four characters, or setSpan throws
            // IndexOutOfBoundsException.
            String name = String.format(context.getString(R.string.string_7f0b06b4), share.title);

            if (!TextUtils.isEmpty(name)) {
                Spannable sp = new SpannableString(name);
                sp.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_7f090117)),
                        0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleText.setText(sp);
                holder.titleText.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.titleText.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            String hostName = String.format(context.getString(R.string.string_7f0b06b5), share.name);
            if (!TextUtils.isEmpty(hostName)) {
                holder.subtitleText.setText(hostName);
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.subtitleText.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            // begintime is turned into a string, parsed to a long and divided by 10 before use as
            // a millisecond Date; openActivityShare scales it the same way. The formatted time is
            // coloured from index 3 to its end, so it must be at least three characters long.
            long timeMill = StringUtils.toLong(String.valueOf(share.begintime));
            String time = String.format(context.getString(R.string.string_7f0b06b6),
                    dateFormat.format(new Date(timeMill / 10)));

            if (!TextUtils.isEmpty(time)) {
                Spannable sp = new SpannableString(time);
                sp.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_7f090117)),
                        3, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.timeText.setText(sp);
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            String address = String.format(context.getString(R.string.string_7f0b06b7), share.address);
            // The sent row shows the address only when InfoMethod.isValidText accepts
            // share.address; the received row tests the formatted string for emptiness instead.
            if (InfoMethod.isValidText(share.address)) {
                holder.sizeText.setText(address);
                holder.sizeText.setVisibility(View.VISIBLE);
            } else {
                holder.sizeText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.sizeText.setVisibility(View.INVISIBLE);
        }
        if (share != null) {
            ImageLoader2.displayFaceImage(holder.playIcon, share.pic);
        }

        // The listener holds the message, the adapter, the context and the possibly null share.
        holder.rootLayout.setOnClickListener(new ShareActivityClickListener(chatItem, que, context, share));
        return convertview;
    }

    public static View getActivityShareAltView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                               View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ItemDetailHolder holder = null;
        if (convertview == null) {
            holder = new ItemDetailHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_event, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.icon = (ImageView) convertview.findViewById(R.id.iv_event_photo);
            holder.title = (TextView) convertview.findViewById(R.id.event_name);
            holder.subtitle = (TextView) convertview.findViewById(R.id.event_owner);
            holder.time = (TextView) convertview.findViewById(R.id.event_time);
            holder.count = (TextView) convertview.findViewById(R.id.event_address);
            convertview.setTag(holder);
        } else {
            holder = (ItemDetailHolder) convertview.getTag();
        }

        applySexFlag(chatItem, que);

        bindCircleChatName(context, que, chatItem, holder, holder.footer, convertview);

        // This renders the same four lines and spans as getActivityShareView into the received
        // holder's fields.
        ChatActivityShare share = JsonBeanUtils.fromJson(chatItem.getData(), ChatActivityShare.class);

        if (share != null) {

            String name = String.format(context.getString(R.string.string_7f0b06b4), share.title);

            if (!TextUtils.isEmpty(name)) {
                Spannable sp = new SpannableString(name);
                sp.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_7f090117)),
                        0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(sp);
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.title.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            String hostName = String.format(context.getString(R.string.string_7f0b06b5), share.name);
            if (!TextUtils.isEmpty(hostName)) {
                holder.subtitle.setText(hostName);
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.subtitle.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            long timeMill = StringUtils.toLong(String.valueOf(share.begintime));
            String time = String.format(context.getString(R.string.string_7f0b06b6),
                    dateFormat.format(new Date(timeMill / 10)));

            if (!TextUtils.isEmpty(time)) {
                Spannable sp = new SpannableString(time);
                sp.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_7f090117)),
                        3, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.time.setText(sp);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.time.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.time.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            String address = String.format(context.getString(R.string.string_7f0b06b7), share.address);

            // The formatted address is empty only when both the template and the address render to
            // nothing, unlike the sent row's validity check on the raw address.
            if (!TextUtils.isEmpty(address)) {
                holder.count.setText(address);
                holder.count.setVisibility(View.VISIBLE);
            } else {
                holder.count.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.count.setVisibility(View.INVISIBLE);
        }
        if (share != null) {
            ImageLoader2.displayFaceImage(holder.icon, share.pic);
        }

        // A received activity share opens through the popup listener variant, which gets no
        // message.
        holder.footer.setOnClickListener(new ShareActivityPopupClickListener(que, context, share));

        return convertview;
    }

    /**
     * 发送者的头像、圈子聊天中的名字以及发送状态
     */
    private static void bindSenderInfo(Context context, ImageView avatarView, final ChatAdapter que,
                                       final DBChat dbChat, ImageView sendFlagView, LinearLayout rootView,
                                       TextView nameView, View mRootView) {
        // The current user's name appears only when context is a CircleChatActivity and
        // ChatAdapter.selfInfo has a name. Otherwise the name view is INVISIBLE, keeping its
        // space.
        if (context instanceof CircleChatActivity) {
            if ((ChatAdapter.selfInfo != null) && !TextUtils.isEmpty(ChatAdapter.selfInfo.name)) {
                String name = ChatAdapter.selfInfo.name;
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(name);
                int w = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00c6);
                int maxWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00c5);
                // The name's pixel width is measured at the text size from one dimension and
                // compared with the maximum from another. When it is narrower, half the gap
                // becomes ll_username's right margin: a maximum of 200 and a measured 120 give 40.
                // A name that is as wide or wider leaves whatever margin the recycled row had.
                TextPaint txPaint = new TextPaint();
                Rect rect = new Rect();
                txPaint.setTextSize(w);
                txPaint.getTextBounds(name, 0, name.length(), rect);
                int tvWidth = rect.width();
                if (tvWidth < maxWidth) {
                    int delta = (maxWidth - tvWidth) / 2;
                    LinearLayout nameLayout = (LinearLayout) mRootView.findViewById(R.id.ll_username);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
                    lp.rightMargin = delta;
                    nameLayout.setLayoutParams(lp);
                }
            } else {
                nameView.setVisibility(View.INVISIBLE);
            }
        } else {
            nameView.setVisibility(View.INVISIBLE);
        }

        // Sent rows always show the current user's avatar from que.currentUid, never the uid stored
        // on the message.
        ImageLoader2.displayFaceImage(avatarView, FaceUrls.getFaceUrlInFolder(que.currentUid, "s"));
        // The avatar tap and bubble long press are rebound on every call, so a recycled row never
        // keeps the previous message's listeners.
        avatarView.setOnClickListener(new SuperCardClickListener(context, dbChat));
        rootView.setOnLongClickListener(new ChatLongClickListener(context, que, dbChat, rootView));

        // Send flags 0 and 1 hide the indicator. Flag 2 shows the resend icon with its click
        // handler. Any other value leaves the indicator as the recycled view had it.
        if ((dbChat.getSendFlag() != 0) && (dbChat.getSendFlag() != 1)) {
            // 发送失败时显示重发图标
            if (dbChat.getSendFlag() == 2) {
                sendFlagView.setVisibility(View.VISIBLE);
                sendFlagView.setImageResource(R.drawable.img_7f020224);
                sendFlagView.setOnClickListener(new LoginGatedHideClickListener(sendFlagView, que, dbChat));
            }
        } else {
            sendFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * 收取者的头像以及圈子聊天中的名字
     */
    private static void bindCircleChatName(Context context, final ChatAdapter que, final DBChat dbChat,
                                           BaseViewHolder holder, LinearLayout rootView, View mRootView) {
        // For received rows, the sender name stored on the message is shown only in circle chats.
        // A short name shifts ll_username by half the gap as a left margin, mirroring the right
        // margin used on sent rows.
        if (context instanceof CircleChatActivity) {
            if (!TextUtils.isEmpty(dbChat.getName())) {
                holder.caption.setVisibility(View.VISIBLE);
                holder.caption.setText(dbChat.getName());
                int w = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00c6);
                int maxWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a00c5);
                TextPaint txPaint = new TextPaint();
                Rect rect = new Rect();
                txPaint.setTextSize(w);
                txPaint.getTextBounds(dbChat.getName(), 0, dbChat.getName().length(), rect);
                int tvWidth = rect.width();
                if (tvWidth < maxWidth) {
                    int delta = (maxWidth - tvWidth) / 2;
                    LinearLayout tv_left_layout = (LinearLayout) mRootView.findViewById(R.id.ll_username);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_left_layout.getLayoutParams();
                    lp.leftMargin = delta;
                    tv_left_layout.setLayoutParams(lp);

                }
            } else {
                holder.caption.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.caption.setVisibility(View.INVISIBLE);
        }

        holder.leftIcon.setOnClickListener(new ChatSuperCardClickListener(context, dbChat));

        // Received avatars come from the message's uid, whereas sent rows use que.currentUid.
        ImageLoader2.displayFaceImage(holder.leftIcon, FaceUrls.getFaceUrlInFolder(dbChat.getUid(), "s"));

        // Long press on holder.footer gets rootView as its anchor; every caller passes
        // holder.footer itself or a local alias of it.
        holder.footer.setOnLongClickListener(new ChatItemLongClickListener(context, que, dbChat, rootView));
        holder.leftIcon.setOnLongClickListener(new CircleChatLongClickListener(context, dbChat));

    }

    public static View getDynamicShareView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                           View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ChatImageHolder holder = null;
        if (convertview == null) {
            holder = new ChatImageHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_dynamic, null, false);
            holder.photoView = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.thumbView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.timeText = (TextView) convertview.findViewById(R.id.dynamic_title);
            holder.sendIcon = (ImageView) convertview.findViewById(R.id.iv_dynamic_photo);
            holder.contentText = (TextView) convertview.findViewById(R.id.dynamic_content);
            holder.statusText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatImageHolder) convertview.getTag();
        }

        applySexFlag(chatItem, que);

        bindSenderInfo(context, holder.thumbView, que, chatItem, holder.photoView, holder.rootLayout,
                holder.statusText, convertview);

        // The JSON data becomes a ChatDynamicShare. It drives the title, whose first four
        // characters are highlighted with the same length rule as activity titles, the content and
        // the thumbnail.
        ChatDynamicShare share = JsonBeanUtils.fromJson(chatItem.getData(), ChatDynamicShare.class);

        if (share != null) {

            String name = String.format(context.getString(R.string.string_7f0b06ae), share.title);

            if (!TextUtils.isEmpty(name)) {
                Spannable sp = new SpannableString(name);
                sp.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_7f090116)), 0,
                        4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.timeText.setText(sp);
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }
        if (share != null) {

            String content = share.content;
            if (!TextUtils.isEmpty(content)) {
                holder.contentText.setText(content);
                holder.contentText.setVisibility(View.VISIBLE);

            } else {
                holder.contentText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.contentText.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            // The thumbnail is loaded through displayImageOrUri with a drawable resource also
            // passed in; with a null share, nothing is loaded.
            ImageLoadHelper.displayImageOrUri(share.thumb_url, holder.sendIcon, R.drawable.img_7f020123);
        }

        holder.rootLayout.setOnClickListener(new ShareDynamicClickListener(chatItem, que, context, share));

        return convertview;
    }

    public static View getDynamicShareAltView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                              View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ItemImageHolder holder = null;
        if (convertview == null) {
            holder = new ItemImageHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_dynamic, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.subtitle = (TextView) convertview.findViewById(R.id.dynamic_title);
            holder.icon = (ImageView) convertview.findViewById(R.id.iv_dynamic_photo);
            holder.title = (TextView) convertview.findViewById(R.id.dynamic_content);
            convertview.setTag(holder);
        } else {
            holder = (ItemImageHolder) convertview.getTag();
        }

        applySexFlag(chatItem, que);
        bindCircleChatName(context, que, chatItem, holder, holder.footer, convertview);

        // This uses the same parsing and title/content rules as getDynamicShareView, bound to the
        // received holder.
        ChatDynamicShare share = JsonBeanUtils.fromJson(chatItem.getData(), ChatDynamicShare.class);

        if (share != null) {

            String name = String.format(context.getString(R.string.string_7f0b06ae), share.title);

            if (!TextUtils.isEmpty(name)) {
                Spannable sp = new SpannableString(name);
                sp.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.color_7f090116)), 0,
                        4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.subtitle.setText(sp);
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.subtitle.setVisibility(View.INVISIBLE);
        }
        if (share != null) {

            String content = share.content;
            if (!TextUtils.isEmpty(content)) {
                holder.title.setText(content);
                holder.title.setVisibility(View.VISIBLE);

            } else {
                holder.title.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.title.setVisibility(View.INVISIBLE);
        }

        if (share != null) {
            ImageLoadHelper.displayImageOrUri(share.thumb_url, holder.icon, R.drawable.img_7f020123);
        }

        holder.footer.setOnClickListener(new ShareDynamicPopupClickListener(que, context, share));

        return convertview;
    }

    public static View getInviteShareView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                          View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ChatVoiceHolder holder = null;
        if (convertview == null) {
            holder = new ChatVoiceHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_invite_comment, null, false);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.iconView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.nameText = (TextView) convertview.findViewById(R.id.comment_describe);
            holder.timeText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatVoiceHolder) convertview.getTag();
        }
        applySexFlag(chatItem, que);

        bindSenderInfo(context, holder.iconView, que, chatItem, holder.avatarView, holder.rootLayout, holder.timeText,
                convertview);

        // The sent invite shows targetName in one template, while the received one shows name in
        // another. A null share or an empty field hides the line.
        ChatInviteShare inviteShare = JsonBeanUtils.fromJson(chatItem.getData(), ChatInviteShare.class);

        if ((inviteShare != null) && !TextUtils.isEmpty(inviteShare.targetName)) {
            String name = String.format(context.getString(R.string.string_7f0b06bc), inviteShare.targetName);
            if (!TextUtils.isEmpty(name)) {
                holder.nameText.setText(name);
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nameText.setVisibility(View.INVISIBLE);
        }

        // The sent invite's tap listener holds the message, the adapter and the context.
        holder.rootLayout.setOnClickListener(new DianpinClickListener(chatItem, que, context));

        return convertview;
    }

    public static View getInviteShareAltView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                             View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ItemLabelHolder holder = null;
        if (convertview == null) {
            holder = new ItemLabelHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_invite_comment, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.label = (TextView) convertview.findViewById(R.id.comment_describe);
            convertview.setTag(holder);
        } else {
            holder = (ItemLabelHolder) convertview.getTag();
        }

        applySexFlag(chatItem, que);
        bindCircleChatName(context, que, chatItem, holder, holder.footer, convertview);
        ChatInviteShare share = JsonBeanUtils.fromJson(chatItem.getData(), ChatInviteShare.class);
        if ((share != null) && !TextUtils.isEmpty(share.name)) {
            String name = String.format(context.getString(R.string.string_7f0b06bb), share.name);
            if (!TextUtils.isEmpty(name)) {
                holder.label.setText(name);
                holder.label.setVisibility(View.VISIBLE);
            } else {
                holder.label.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.label.setVisibility(View.INVISIBLE);
        }
        // The received invite's tap listener takes the same three values in a different order.
        holder.footer.setOnClickListener(new ChatDianpingClickListener(que, chatItem, context));
        return convertview;

    }

    public static View getBirthdayTipView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                          View convertview, Object item) {
        final DBChat chatItem = (DBChat) item;
        ItemInfoHolder holder = null;
        if (convertview == null) {
            holder = new ItemInfoHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_birthday, null, false);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.icon = (ImageView) convertview.findViewById(R.id.birthday_icon);
            holder.title = (TextView) convertview.findViewById(R.id.birthday_title);
            holder.rightIcon = (ImageView) convertview.findViewById(R.id.iv_birthday_photo);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.content = (TextView) convertview.findViewById(R.id.birthday_user_name);
            holder.time = (TextView) convertview.findViewById(R.id.birthday_user_post);
            holder.arrowIcon = (ImageView) convertview.findViewById(R.id.iv_card_common_auth_phone);
            holder.thumbnail = (ImageView) convertview.findViewById(R.id.iv_card_common_auth_id);
            convertview.setTag(holder);
        } else {
            holder = (ItemInfoHolder) convertview.getTag();
        }

        applySexFlag(chatItem, que);
        bindCircleChatName(context, que, chatItem, holder, holder.footer, convertview);
        // The data is JSON for a DBBirthdayTip. The left avatar is also loaded here, before the
        // null check, so an unparsable tip still shows the sender; the early return leaves every
        // other field as the recycled row had it.
        DBBirthdayTip birthdayTip = JsonBeanUtils.fromJson(chatItem.getData(), DBBirthdayTip.class);

        ImageLoader2.displayFaceImage(holder.leftIcon, FaceUrls.getFaceUrlInFolder(chatItem.getUid(), "s"));

        if (birthdayTip == null) {
            return convertview;
        }

        ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(birthdayTip.getUid(), "s"), holder.rightIcon);

        if ((birthdayTip != null) && !TextUtils.isEmpty(birthdayTip.getNickname())) {
            holder.content.setText(birthdayTip.getNickname());
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.INVISIBLE);
            holder.content.setText("");
        }

        // When both company and post are set, they are joined by a space. Otherwise they are
        // concatenated directly, so a single set field appears alone.
        if (!TextUtils.isEmpty(birthdayTip.getCompany()) && !TextUtils.isEmpty(birthdayTip.getPost())) {
            holder.time.setText(birthdayTip.getCompany() + " " + birthdayTip.getPost());
        } else if (TextUtils.isEmpty(birthdayTip.getCompany()) || TextUtils.isEmpty(birthdayTip.getPost())) {
            holder.time.setText(birthdayTip.getCompany() + birthdayTip.getPost());
        }

        holder.arrowIcon.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.GONE);

        // An odd flag shows arrowIcon, and an odd flag / 512 shows thumbnail. So 1 shows arrowIcon
        // only, 512 thumbnail only and 513 both. An empty or unparsable flag leaves both hidden.
        if (!TextUtils.isEmpty(birthdayTip.getFlag())) {
            try {
                int flagInt = Integer.parseInt(birthdayTip.getFlag());
                if ((flagInt > 0) && ((flagInt % 2) == 1)) {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }
                if (((flagInt / 512) > 0) && (((flagInt / 512) % 2) == 1)) {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Only day-of-year is compared. Equal shows the today icon, colour and fixed string. A tip
        // exactly one day ahead uses a second fixed string, and anything else formats "month月day日"
        // into a third. Years are ignored, so a tip on day 1 viewed on day 365 gives -364 and
        // falls into the month-day case.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (currentDay == birthdayTip.getDayInYear()) {
            holder.icon.setBackgroundResource(R.drawable.img_7f0201db);
            holder.title.setTextColor(context.getResources().getColor(R.color.color_7f09011b));
            String fixedTitle = String.format(context.getResources().getString(R.string.string_7f0b06b9));
            holder.title.setText(fixedTitle);
        } else {
            holder.icon.setBackgroundResource(R.drawable.img_7f0201da);
            holder.title.setTextColor(context.getResources().getColor(R.color.color_7f090117));
            String fixedTitle;
            if ((birthdayTip.getDayInYear() - currentDay) == 1) {
                fixedTitle = String.format(context.getResources().getString(R.string.string_7f0b06b8));
            } else {
                String dateTitle = birthdayTip.getMonth() + "月" + birthdayTip.getDay() + "日";
                fixedTitle = String.format(context.getResources().getString(R.string.string_7f0b06ba),
                        dateTitle);
            }
            holder.title.setText(fixedTitle);
        }

        holder.footer.setOnClickListener(new BirthdayTipClickListener(birthdayTip, context));

        return convertview;
    }

    /**
     * 发送者的应用推荐
     */
    public static View getAppRecommendView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                           View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ChatRecommendHolder holder = null;
        if (convertview == null) {
            holder = new ChatRecommendHolder();
            convertview = inflater.inflate(R.layout.msg_chat_mine_outside, null, false);
            holder.flagIcon = (ImageView) convertview.findViewById(R.id.iv_sending);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.rootLayout = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.titleText = (TextView) convertview.findViewById(R.id.dynamic_title);
            holder.thumbView = (ImageView) convertview.findViewById(R.id.iv_dynamic_photo);
            holder.contentText = (TextView) convertview.findViewById(R.id.dynamic_content);
            holder.nameText = (TextView) convertview.findViewById(R.id.tv_username);
            convertview.setTag(holder);
        } else {
            holder = (ChatRecommendHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        bindSenderInfo(context, holder.avatarView, que, dbChat, holder.flagIcon, holder.rootLayout, holder.nameText,
                convertview);

        // Reads title, content, thumb_url and url from the JSON data. url is handed to the
        // web-view listener even when it is empty.
        String title = JSONUtils.getString(dbChat.getData(), "title", "");
        String content = JSONUtils.getString(dbChat.getData(), "content", "");
        String thumbUrl = JSONUtils.getString(dbChat.getData(), "thumb_url", "");
        String url = JSONUtils.getString(dbChat.getData(), "url", "");

        if (!TextUtils.isEmpty(title)) {
            holder.titleText.setText(title);
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            holder.contentText.setText(content);
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.INVISIBLE);
        }

        // A thumb_url equal to defaultThumbUrl shows the bundled drawable, and any other non-empty
        // value is loaded. An empty value leaves the image as the recycled row had it.
        if (defaultThumbUrl.equals(thumbUrl)) {
            holder.thumbView.setImageResource(R.drawable.img_7f020123);
        } else if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader2.displayDefaultImage(holder.thumbView, thumbUrl);
        }

        holder.rootLayout.setOnClickListener(new WebViewClickListener(context, url));

        return convertview;
    }

    /**
     * 收取者收到的应用推荐
     */
    public static View getAppRecommendAltView(Context context, final ChatAdapter que, LayoutInflater inflater,
                                              View convertview, Object item) {
        final DBChat dbChat = (DBChat) item;
        ItemRecommendHolder holder = null;
        if (convertview == null) {
            holder = new ItemRecommendHolder();
            convertview = inflater.inflate(R.layout.msg_chat_other_outside, null, false);
            holder.caption = (TextView) convertview.findViewById(R.id.tv_username);
            holder.leftIcon = (ImageView) convertview.findViewById(R.id.iv_userface);
            holder.footer = (LinearLayout) convertview.findViewById(R.id.message_content_layout);
            holder.title = (TextView) convertview.findViewById(R.id.dynamic_title);
            holder.icon = (ImageView) convertview.findViewById(R.id.iv_dynamic_photo);
            holder.content = (TextView) convertview.findViewById(R.id.dynamic_content);
            convertview.setTag(holder);
        } else {
            holder = (ItemRecommendHolder) convertview.getTag();
        }

        applySexFlag(dbChat, que);

        bindCircleChatName(context, que, dbChat, holder, holder.footer, convertview);

        String title = JSONUtils.getString(dbChat.getData(), "title", "");
        String content = JSONUtils.getString(dbChat.getData(), "content", "");
        String thumbUrl = JSONUtils.getString(dbChat.getData(), "thumb_url", "");
        String url = JSONUtils.getString(dbChat.getData(), "url", "");

        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            holder.content.setText(content);
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.INVISIBLE);
        }

        // This uses the same defaultThumbUrl check as the sent row, then the same loader for other
        // URLs.
        if (defaultThumbUrl.equals(thumbUrl)) {
            holder.icon.setImageResource(R.drawable.img_7f020123);
        } else if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader2.displayDefaultImage(holder.icon, thumbUrl);
        }

        holder.footer.setOnClickListener(new WebViewLinkClickListener(context, url));

        return convertview;
    }

    /**
     * Opens the resend/delete popup for a message whose send failed. The adapter's previous popup
     * is dismissed first so only one popup is tracked; the new one is 120 by 45 dp.
     */
    private static void showSendFailMenu(Context context, ChatAdapter adapter,
                                         final DBChat chatItem, LinearLayout rootView) {

        View layoutTop = View.inflate(context, R.layout.message_pop_window_failed, null);
        TextView tv_resend = (TextView) layoutTop.findViewById(R.id.tv_resend);
        TextView tv_del_msg = (TextView) layoutTop.findViewById(R.id.tv_delete);

        dismissPopup(adapter);

        adapter.popupWindow = new PopupWindow(layoutTop, DensityUtils.dip2px(context, 120.0F), DensityUtils.dip2px(
                context, 45.0F));

        // kk is false, so the popup is centred over the bubble and then shifted 24 px left.
        showPopupAbove(adapter.popupWindow, rootView, false);

        tv_resend.setOnClickListener(new ChatResendClickListener(adapter, chatItem));

        tv_del_msg.setOnClickListener(new ChatDeleteClickListener2(adapter, chatItem));
    }

    private static void showMessageMenu(Context context, ChatAdapter que, final DBChat chatItem,
                                        LinearLayout rootView, View mRootView) {
        // Empty types and birthday_tips return before any popup work. Types other than the four
        // media types and text return after the previous popup has already been dismissed, without
        // creating a new one.
        if (TextUtils.isEmpty(chatItem.getType()) || TextUtils.equals(chatItem.getType(), "birthday_tips")) {
            return;
        }
        View layoutTop = View.inflate(context, R.layout.message_pop_window_normal, null);

        dismissPopup(que);
        if (TextUtils.equals("pic", chatItem.getType()) || TextUtils.equals("audio", chatItem.getType())
                || TextUtils.equals("recommend", chatItem.getType())
                || TextUtils.equals("location", chatItem.getType())) {
            // The four media types get a 60 dp wide popup and text gets 120 dp, both 45 dp tall,
            // matching how many entries stay visible.
            que.popupWindow = new PopupWindow(layoutTop, DensityUtils.dip2px(context, 60.0F),
                    DensityUtils.dip2px(context, 45.0F));
        } else if (TextUtils.equals("text", chatItem.getType())) {
            que.popupWindow = new PopupWindow(layoutTop, DensityUtils.dip2px(context, 120.0F),
                    DensityUtils.dip2px(context, 45.0F));
        } else {
            return;
        }

        TextView tv_copy_code = (TextView) layoutTop.findViewById(R.id.tv_copy);
        TextView tv_del_msg = (TextView) layoutTop.findViewById(R.id.tv_redirect);
        TextView tv_delete_msg = (TextView) layoutTop.findViewById(R.id.tv_delete);
        View divide2 = layoutTop.findViewById(R.id.tv_copy_line);
        View divide = layoutTop.findViewById(R.id.tv_redirect_line);
        // The four media types hide the copy entry and its divider; tv_redirect and its divider
        // are hidden for every type.
        if (TextUtils.equals("pic", chatItem.getType()) || TextUtils.equals("audio", chatItem.getType())
                || TextUtils.equals("recommend", chatItem.getType())
                || TextUtils.equals("location", chatItem.getType())) {
            tv_copy_code.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
        }

        tv_del_msg.setVisibility(View.GONE);
        divide.setVisibility(View.GONE);
        // When copy and redirect are both hidden, only delete remains: it gets a standalone
        // background and the popup is centred (kk true). Text rows keep copy and get the 24 px
        // left shift.
        if ((tv_copy_code.getVisibility() == View.GONE) && (tv_del_msg.getVisibility() == View.GONE)) {
            tv_delete_msg.setBackground(AppContext.getInstance().getResources()
                    .getDrawable(R.drawable.img_7f02023a));
            showPopupAbove(que.popupWindow, rootView, true);
        } else {
            showPopupAbove(que.popupWindow, rootView, false);
        }

        // Listeners are set on all three entries, including the hidden ones, after the popup is
        // already shown.
        tv_copy_code.setOnClickListener(new CopyChatClickListener(chatItem, context, que));
        tv_del_msg.setOnClickListener(new ChatDeleteClickListener(que, chatItem));
        tv_delete_msg.setOnClickListener(new ChatToggleClickListener(que, chatItem));
    }

    /**
     * 供长按监听调用
     */
    static boolean performItemLongClick(Context context, ChatAdapter que, DBChat chatItem, LinearLayout rootView,
                                        View mRootView, int pos) {
        return handleItemClick(context, que, chatItem, rootView, mRootView, pos);
    }

    /**
     * At pos 0 the send flag decides: 0 opens the normal menu, 2 the send-failure menu, and any
     * other flag nothing. Every other pos opens the normal menu whatever the flag. It always
     * returns true, so the long press is consumed even when no menu opens.
     */
    private static boolean handleItemClick(Context context, final ChatAdapter que, final DBChat chatItem,
                                           LinearLayout rootView, View mRootView, int pos) {

        if (pos == 0) {
            if (chatItem.getSendFlag() == 0) {
                showMessageMenu(context, que, chatItem, rootView, mRootView);
            } else if (chatItem.getSendFlag() == 2) {
                showSendFailMenu(context, que, chatItem, rootView);
            }
        } else {
            showMessageMenu(context, que, chatItem, rootView, mRootView);
        }

        return true;
    }

    /**
     * A null share does nothing. begintime goes through StringUtils.toLong and is divided by 10,
     * the same scaling the activity-share rows apply before formatting.
     */
    public static void openActivityShare(Context context, ChatActivityShare share) {
        if (share != null) {
            DynamicInfo info = new DynamicInfo();
            info.setId(share.topic_id);
            info.setTitle(share.title);
            info.setName(share.name);
            info.setBegintime((StringUtils.toLong(share.begintime)) / 10);
            info.setAddress(share.address);
            info.setPic(share.pic);
            ActivityLauncher.startArticleScrapDetail(context, info);
        }
    }

    /**
     * share must not be null: there is no check here, and a null share throws NullPointerException
     * on the first field read. The DynamicInfo carries only id and title, and topic_id is also
     * passed as the separate tid extra.
     */
    public static void openDynamicShare(Context context, ChatDynamicShare share) {
        DynamicInfo info = new DynamicInfo();
        info.setId(share.topic_id);

        info.setTitle(share.title);

        Intent intent = new Intent(context, DynamicArticlescrapDetailActivity.class);

        intent.putExtra("articlescrap", info);

        intent.putExtra("tid", share.topic_id);

        context.startActivity(intent);

    }

    /**
     * The first id is used when it is all ASCII digits, otherwise the second; if neither
     * qualifies, nothing opens. Digit strings beyond int range, such as 3000000000, make
     * Integer.valueOf throw NumberFormatException.
     */
    public static void openUserProfile(Context context, String imTncUid, String imIncUid) {
        if (!TextUtils.isEmpty(imTncUid) && imTncUid.matches("[0-9]+")) {
            ActivityLauncher.startGroupDetail(context, Integer.valueOf(imTncUid));
        } else if (!TextUtils.isEmpty(imIncUid) && imIncUid.matches("[0-9]+")) {
            ActivityLauncher.startGroupDetail(context, Integer.valueOf(imIncUid));
        }

    }

    /**
     * y is the view's top on screen minus the popup height minus 12, never below 80. x centres the
     * popup on the view and, unless kk, moves it 24 px further left. Example: a view at (100,
     * 500), 300 px wide, with a 240 by 90 popup gives y = 398 and x = 100 + 150 − 120 − 24 = 106,
     * or 130 with kk. A view top at 150 gives 48, raised to 80.
     */
    private static void showPopupAbove(PopupWindow popupWindow, LinearLayout rootView, boolean kk) {
        final int offset = 12;
        final int leftOffset = 24;
        final int minOffsetY = 80;
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        int popupWindowHeight = popupWindow.getHeight();
        int popupWindowWidth = popupWindow.getWidth();
        int yPos = location[1] - popupWindowHeight - offset;
        if (yPos < minOffsetY) {
            yPos = minOffsetY;
        }

        int xPos = (int) ((location[0] + (rootView.getMeasuredWidth() / 2f)) - (popupWindowWidth / 2f) - (kk ? 0
                : leftOffset));
        popupWindow.setOutsideTouchable(true);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Touches on the popup's content are routed to a listener that is given the popup itself.
        popupWindow.getContentView().setOnTouchListener(new PopupDismissTouchListener(popupWindow));
        // 设置好参数之后再show

        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, xPos, yPos);
    }
}
