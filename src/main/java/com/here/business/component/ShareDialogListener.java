/*
 * Maps the share dialog's numbered actions onto ShareController calls for one piece of content.
 * The first action goes through the Weibo-authorised share, the second applies only to PUBLISH
 * content, the third and fourth route WeChat chat and Moments shares by content type, the fifth
 * opens a friend picker and the sixth does nothing. All constructor arguments are passed through
 * unchanged.
 */
package com.here.business.component;

import com.here.business.component.ShareController.ShareContentType;
import com.here.business.dialog.RecommendShareListener;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.utils.ActivityLauncher;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 分享对话框的监听器
 */
class ShareDialogListener implements RecommendShareListener {

    final ShareController controller; // 分享控制器

    private final LoginCallback shareDialog; // 登录回调
    private final BaseActivity activity; // 当前Activity
    private final IWXAPI api; // 对应的微信分享
    private final ShareContentType type; // 分享内容的类型
    private final ShareContentHolder content; // 构建的分享内容

    ShareDialogListener(final ShareController controller, final ShareContentType type, final BaseActivity activity, final ShareContentHolder content, final IWXAPI api, final LoginCallback shareDialog) {
        this.controller = controller; // 分享控制器
        this.type = type; // 分享内容的类型
        this.activity = activity; // 当前Activity
        this.content = content; // 构建的分享内容
        this.api = api; // 对应的微信分享
        this.shareDialog = shareDialog; // 登录回调
    }

    @Override
    public void onFirstAction() {
        // Runs for every content type; the type and login callback are passed along for the
        // controller to handle.
        controller.shareWithWeiboAuth(activity, type, content, shareDialog);
    }

    @Override
    public void onSecondAction() {
        // Only PUBLISH content has a second action, which calls openDianpingActivity with the
        // content.
        switch (type) {
            case PUBLISH:
                controller.openDianpingActivity(activity, content);
                break;
            default:
                new IllegalArgumentException("参数不正确");
        }
    }

    @Override
    public void onThirdAction() {
        switch (type) {
            case SUPER_CARD: // 卡片的微信分享
                controller.shareSuperCardToWeChat(activity, content, api);
                break;

            case PUBLISH:
                controller.shareTopicToWeChat(activity, content, api);
                break;

            case URL: // Url类型的微信分享
                controller.shareOutsideToWeChat(activity, content, api);
                break;

            case CIRCLE_CARD: // 圈子卡片的微信分享
                controller.shareCircleCardToWeChat(activity, content, api);
                break;
            default:
                new IllegalArgumentException("参数不正确");
        }
    }

    @Override
    public void onFourthAction() {
        // Covers the same four content types as the third action, each mapped to its Moments
        // variant, except URL, which uses shareToWeChatInBackground.
        switch (type) {

            case SUPER_CARD:
                controller.shareSuperCardToWeChatMoments(activity, content, api);
                break;

            case PUBLISH:
                controller.shareTopicToWeChatMoments(activity, content, api);
                break;

            case URL:

                controller.shareToWeChatInBackground(activity, content, api);
                break;

            case CIRCLE_CARD:
                controller.shareCircleCardToWeChatMoments(activity,content,api);
                break;

            default:
                new IllegalArgumentException("参数不正确");
        }
    }

    @Override
    public void onFifthAction() {
        // Unlike the other actions this ignores the content type and content, using only the
        // activity and its hashCode.
        ActivityLauncher.startSearchFriendsByTitle(activity, "选择机友", activity.hashCode());
    }

    /**
     * Does nothing for any content type.
     */
    @Override
    public void onSixthAction() {
    }
}
