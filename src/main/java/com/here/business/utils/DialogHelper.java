/*
 * Builds and shows the app's themed dialogs: bottom sheets, centred confirm boxes, stacked option
 * lists, a comment box, a sign-up form and a statistics popup. Each show method inflates a layout,
 * fills its text, and wires listeners from this package that either report an option index to a
 * CommentSubmitListener2 or wrap a caller listener. It then sizes the window, shows the dialog and
 * returns it. The static methods keep no state. The instance methods run on the one instance from
 * getInstance, whose form flags showReportDialog resets, the company and position watchers update,
 * and ReportSubmitListener reads.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.DynamicInfo;

public class DialogHelper {
    /**
     * Picks the statistics layout in showDynamicInfoDialog: 1 hides the comment row, and any other
     * value shows it. Only showDynamicInfoDialogWithType sets it, and it stays on the shared
     * instance, so a later plain showDynamicInfoDialog call reuses the last type.
     */
    private int infoType = 0;

    private DialogHelper() {
    }

    /**
     * Created lazily by getInstance, so every caller of the instance methods shares this one set
     * of flags and infoType.
     */
    private static DialogHelper instance = null;

    /**
     * Sign-up form state for showReportDialog, where true means a field is filled or not required.
     * ReportSubmitListener reads all four flags before it submits.
     */
    boolean nameFilled, detailFilled, companyFilled, positionFilled;

    /**
     * 显示底部弹出层
     */
    public static Dialog showBottomDialog(Context ac, View.OnClickListener onClickListener) {
        // 初始化自定义样式Dialog
        final Dialog dialog = new Dialog(ac, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bottom_dialog, null);// 得到加载view
        // The cancel and save buttons each get a DialogForwardClickListener around the same caller
        // listener, so one callback serves both buttons.
        View btn_del = layout.findViewById(R.id.btn_cancel);

        btn_del.setOnClickListener(new DialogForwardClickListener(dialog, onClickListener));
        View btn_save = layout.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new DialogForwardClickListener(dialog, onClickListener));

        // 设置布局
        dialog.setContentView(layout);
        final Window window = dialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager manager = (WindowManager) ac.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(d);
        int screenW = d.widthPixels;
        WindowManager.LayoutParams lp = window.getAttributes();

        // The width is the full pixel width of the default display, and the bottom gravity pins
        // the sheet to the lower edge.
        lp.width = screenW;// 设置窗口宽度
        lp.gravity = Gravity.BOTTOM;

        // The edited parameters are applied before show, so the dialog first appears with this
        // size and position.
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Gives the same dialog as showThreeTextDialog, with the arguments passed through unchanged.
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, String acceptBtnString, View.OnClickListener onClickListener) {
        return showThreeTextDialog(context, title, message, acceptBtnString, onClickListener);
    }

    public static Dialog showThreeTextDialog(Context context, String title, String message, String acceptBtnString, View.OnClickListener onClickListener) {
        // 初始化自定义样式Dialog
        final Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.three_text_dialog, null);// 得到加载view
        TextView titleText = (TextView) layout.findViewById(R.id.title_txt);
        titleText.setText(title);
        TextView messageText = (TextView) layout.findViewById(R.id.message_txt);
        messageText.setText(message);
        TextView acceptBtn = (TextView) layout.findViewById(R.id.accept_txt);
        acceptBtn.setText(acceptBtnString);
        // Cancel and accept both wrap the one caller listener, as in showBottomDialog.
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new DialogForwardClickListener(dialog, onClickListener));
        layout.findViewById(R.id.btn_accept).setOnClickListener(new DialogForwardClickListener(dialog, onClickListener));
        // 设置布局
        dialog.setContentView(layout);
        final Window window = dialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(d);
        int screenW = d.widthPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is three quarters of the screen width, truncated to int, so a 1080 px screen
        // gives 810 px.
        lp.width = (int) (0.75 * screenW);
        lp.gravity = Gravity.CENTER;

        dialog.onWindowAttributesChanged(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Four-row bottom list, so options needs at least four entries because indices 0 to 3 are read
     * with no check. Touches outside the list do not close it.
     */
    public static Dialog showOptionsDialog(Context context, String[] options, CommentSubmitListener2 onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_comment_options, null);
        // Asks for a minimum width of 10000 px, far above normal screen widths, so the width is
        // bounded by the window rather than by the content.
        layout.setMinimumWidth(10000);
        TextView option_0 = (TextView) layout.findViewById(R.id.dialog_comment_options_1);
        TextView cancel = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView option_1 = (TextView) layout.findViewById(R.id.dialog_comment_options_2);
        // Each row is named by the index it reports: the third row (..._3) shows options[2] and
        // reports 3, the fourth (..._4) shows options[3] and reports 2, as the event owner's 删除
        // and 活动管理 are numbered in DynamicArticlescrapDetailActivity.onClick.
        TextView option_3 = (TextView) layout.findViewById(R.id.dialog_comment_options_3);
        TextView option_2 = (TextView) layout.findViewById(R.id.dialog_comment_options_4);
        // Only the fourth row is switched to visible here; the other rows keep the visibility the
        // layout gives them.
        option_2.setVisibility(View.VISIBLE);
        option_1.setText(options[1]);
        option_0.setText(options[0]);
        option_3.setText(options[2]);
        option_2.setText(options[3]);
        // The first two rows use the Safe listener variants. The first row reports only when the
        // callback is non-null.
        option_0.setOnClickListener(new OptionZeroSafeClickListener(onClickListener, dialog));
        cancel.setOnClickListener(new CancelDialogSafeListener(dialog));
        option_1.setOnClickListener(new OptionOneSafeClickListener(onClickListener, dialog));
        option_3.setOnClickListener(new OptionIndexClickListener(onClickListener, dialog, 3));
        option_2.setOnClickListener(new OptionTwoClickListener(onClickListener, dialog));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The window is anchored to the bottom with x 0 and a y offset of -1000; unlike the other
        // option lists, no width is set here.
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Three-row bottom list plus a cancel row, with rows reporting 0, 1 and 2. With hideLast the
     * third row is gone and options needs only two entries; otherwise it needs three. A touch
     * outside closes the list.
     */
    public static Dialog showOptionsDialogHideLast(Context context, String[] options, CommentSubmitListener2 onClickListener, boolean hideLast) {
        final Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_comment_options_no_line, null);
        layout.setMinimumWidth(10000);
        TextView option_0 = (TextView) layout.findViewById(R.id.dialog_comment_options_1);
        TextView cancel = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView option_1 = (TextView) layout.findViewById(R.id.dialog_comment_options_2);
        TextView option_2 = (TextView) layout.findViewById(R.id.dialog_comment_options_3);
        if (hideLast) {
            // The hidden row still gets its listener below, but a GONE view takes no taps.
            option_2.setVisibility(View.GONE);
        } else {
            option_2.setText(options[2]);
        }
        option_0.setText(options[0]);
        option_1.setText(options[1]);
        option_0.setOnClickListener(new OptionZeroClickListener(onClickListener, dialog));
        cancel.setOnClickListener(new CancelDialogListener(dialog));
        option_1.setOnClickListener(new OptionOneClickListener(onClickListener, dialog));
        option_2.setOnClickListener(new OptionTwoClickListener(onClickListener, dialog));
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full pixel width of the default display, anchored at the bottom.
        lp.width = d.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Three-row list. When hideFirst is true, it drops the second row and puts options[1] in the
     * third row, so options then needs only two entries. For example, {A, B} with hideFirst shows
     * A and B, and tapping B reports 2, not 1. With hideFirst false, a three-entry array maps
     * straight to 0, 1 and 2.
     */
    public static Dialog showOptionsDialogFlipped(Context context, String[] options, boolean hideFirst, CommentSubmitListener2 onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_comment_options, null);
        layout.setMinimumWidth(10000);
        TextView option_0 = (TextView) layout.findViewById(R.id.dialog_comment_options_1);
        TextView cancel = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView option_1 = (TextView) layout.findViewById(R.id.dialog_comment_options_2);
        TextView option_2 = (TextView) layout.findViewById(R.id.dialog_comment_options_3);
        if (hideFirst) {
            option_1.setVisibility(View.GONE);
            option_0.setText(options[0]);
            option_2.setText(options[1]);
        } else {
            option_1.setText(options[1]);
            option_0.setText(options[0]);
            option_2.setText(options[2]);
        }
        option_0.setOnClickListener(new OptionZeroClickListener(onClickListener, dialog));
        cancel.setOnClickListener(new CancelDialogListener(dialog));
        option_1.setOnClickListener(new OptionOneClickListener(onClickListener, dialog));
        option_2.setOnClickListener(new OptionTwoClickListener(onClickListener, dialog));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // Outside touches do not cancel this list; only the cancel row or an option row closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Returns the one shared instance and creates it on the first call; the Context argument is
     * not used.
     */
    public static DialogHelper getInstance(Context desc) {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Bottom list that shows only options[0], which reports 0, plus the cancel row. The second and
     * third rows are hidden and get no listener, so only the first array entry is read.
     */
    public static Dialog showSingleOptionDialog(Context context, String[] options, CommentSubmitListener2 onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_comment_options_no_line, null);
        layout.setMinimumWidth(10000);
        TextView option_0 = (TextView) layout.findViewById(R.id.dialog_comment_options_1);
        TextView cancel = (TextView) layout.findViewById(R.id.btn_cancel);
        TextView option_1 = (TextView) layout.findViewById(R.id.dialog_comment_options_2);
        TextView option_2 = (TextView) layout.findViewById(R.id.dialog_comment_options_3);
        option_2.setVisibility(View.GONE);
        option_1.setVisibility(View.GONE);
        option_0.setText(options[0]);
        option_0.setOnClickListener(new OptionZeroClickListener(onClickListener, dialog));
        cancel.setOnClickListener(new CancelDialogListener(dialog));

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = d.widthPixels;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.show();
        return dialog;
    }

    // 评论输入框，带剩余字数提示
    public Dialog showCommentDialog(Context context, int w, int h, CommentActionListener listener) {
        Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        View contentView = View.inflate(context, R.layout.popuwindow_comment, null);
        EditText editText = (EditText) contentView.findViewById(R.id.comment_input);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView send = (TextView) contentView.findViewById(R.id.send);
        TextView textCount = (TextView) contentView.findViewById(R.id.textcount);
        Button cancel = (Button) contentView.findViewById(R.id.comment_cancel);

        title.setText("评论");
        send.setText("发送");
        editText.setHint("");
        // Cancel only dismisses. Sending goes through CommentSubmitListener, which is given the
        // input box, the caller listener and the dialog.
        cancel.setOnClickListener(new DismissClickListener(this, dialog));
        send.setOnClickListener(new CommentSubmitListener(this, editText, listener, dialog));
        editText.addTextChangedListener(new CommentTextWatcher(this, textCount));
        // This is the counter's starting text before any typing; the watcher added above holds the
        // same counter view.
        textCount.setText(Html.fromHtml("还可输入<font color=\"#3987d5\">500</font>个字"));
        dialog.setContentView(contentView);
        WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
        // The size is one pixel under each given dimension, so 720 by 1280 becomes 719 by 1279.
        // Unlike most methods here, it is applied through the window's setAttributes.
        l.width = w - 1;
        l.height = h - 1;
        dialog.getWindow().setAttributes(l);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    // 报名信息填写框
    public Dialog showReportDialog(Context context, int w, final String checkString, CommentActionListener listener) {
        final Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.popwindow_comment_check, null);
        // The content is at least 40 px narrower than the given width, so w = 720 gives 680.
        layout.setMinimumWidth(w - 40);

        final EditText nameView = (EditText) layout.findViewById(R.id.check_name);
        final EditText phoneView = (EditText) layout.findViewById(R.id.check_phone);
        final EditText companyView = (EditText) layout.findViewById(R.id.check_company);
        final EditText detailView = (EditText) layout.findViewById(R.id.check_detail);
        Button btn = (Button) layout.findViewById(R.id.check_btn);
        // The submit button starts disabled, and the phone box's watcher is the only one handed
        // the button.
        btn.setEnabled(false);
        // The flags are reset on every call because the shared instance keeps the last form's
        // values. A field whose label is absent from checkString counts as filled from the start:
        // if checkString has 职位 but not 公司, companyFilled starts true and positionFilled starts
        // false.
        nameFilled = detailFilled = false;
        companyFilled = !checkString.contains("公司");
        positionFilled = !checkString.contains("职位");
        nameView.addTextChangedListener(new NameTextWatcher(this));
        phoneView.addTextChangedListener(new ButtonEnableWatcher(this, btn));
        companyView.addTextChangedListener(new CompanyTextWatcher(this, checkString));
        // The fourth box drives positionFilled, and it is the text submitted as the position.
        detailView.addTextChangedListener(new PositionTextWatcher(this, checkString));
        // phoneView fills the constructor parameter named detailView, which is stored as the phone
        // box, and detailView is stored as the position box.
        btn.setOnClickListener(new ReportSubmitListener(this, nameView, phoneView, companyView, detailView, context, listener, dialog));
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Statistics popup for one DynamicInfo. It shows the heat with a ℃ suffix and the view,
     * approval, comment, repost and outsite counts, each followed by 次. Tapping hotnum_layout
     * dismisses it.
     */
    public Dialog showDynamicInfoDialog(Context context, DynamicInfo dynamicInfo, int w) {
        Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.popuwindow_hotnum, null);
        TextView hot_num = (TextView) layout.findViewById(R.id.hot_num);
        TextView views = (TextView) layout.findViewById(R.id.views);
        TextView prises = (TextView) layout.findViewById(R.id.prises);
        TextView comments = (TextView) layout.findViewById(R.id.comments);
        TextView reports = (TextView) layout.findViewById(R.id.reports);
        TextView outSite = (TextView) layout.findViewById(R.id.outSite);
        hot_num.setText(dynamicInfo.hot + "" + "℃");
        views.setText(dynamicInfo.getView_num() + "次");
        prises.setText(dynamicInfo.getApproval_num() + "次");
        // With type 1 the whole comment row is hidden, so its count text is never set.
        if (infoType == 1) {
            layout.findViewById(R.id.comment_layout).setVisibility(View.GONE);
        } else {
            comments.setText(dynamicInfo.getComments_num() + "次");
        }
        reports.setText(dynamicInfo.getRepost_num() + "次");
        outSite.setText(dynamicInfo.getOutsite_num() + "次");
        LinearLayout hotnum_layout = (LinearLayout) layout.findViewById(R.id.hotnum_layout);

        hotnum_layout.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setContentView(layout);
        WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
        // The width is 80% of w, truncated, so w = 1080 gives 864 px.
        l.width = (int) (0.8 * w);
        dialog.getWindow().setAttributes(l);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Stores type before delegating, so this popup and any later showDynamicInfoDialog calls on
     * the shared instance use it.
     */
    public Dialog showDynamicInfoDialogWithType(Context context, DynamicInfo dynamicInfo, int w, int type) {
        infoType = type;
        return this.showDynamicInfoDialog(context, dynamicInfo, w);
    }

    /**
     * Centred confirm box like showThreeTextDialog, but cancel only dismisses, and accept goes
     * through OptionIndexClickListener with index 10 to the CommentSubmitListener2.
     */
    public Dialog showThreeTextDialogWithCallback(Context context, String title, String message, String acceptBtnString, CommentSubmitListener2 onClickListener, int width) {
        // 初始化自定义样式Dialog
        final Dialog dialog = new Dialog(context, R.style.BubbleDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.three_text_dialog, null);// 得到加载view
        TextView titleText = (TextView) layout.findViewById(R.id.title_txt);
        titleText.setText(title);
        TextView messageText = (TextView) layout.findViewById(R.id.message_txt);
        messageText.setText(message);
        TextView acceptBtn = (TextView) layout.findViewById(R.id.accept_txt);
        acceptBtn.setText(acceptBtnString);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this, dialog));
        layout.findViewById(R.id.btn_accept).setOnClickListener(new OptionIndexClickListener(onClickListener, dialog, 10));
        // 设置布局
        dialog.setContentView(layout);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width comes from the caller rather than from the display, so width 1000 gives 750
        // px.
        lp.width = (int) (0.75 * width);
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
        return dialog;
    }


}
