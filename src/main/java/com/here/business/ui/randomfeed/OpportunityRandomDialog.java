/*
 * Shows a full-screen blurred dialog with one random opportunity card at a time and lets the user
 * switch its kind. onAttach copies the blur arguments for the base class. onCreateDialog inflates
 * the layout once, and onActivityCreated takes the shared controller and fetches a first card of
 * kind R. The floating buttons fetch kind O, P, C, M or R; tapping the empty space fetches again
 * with the last kind; a long press there swaps this dialog for the long-click list fragment. The
 * package-visible loading flag blocks each fetch while true, and results return through callback,
 * a RandomDialogCallback bound to this dialog.
 */
package com.here.business.ui.randomfeed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.OpportunityRandomBean;
import com.here.business.component.OpportunityRandomCallback;
import com.here.business.component.OpportunityRandomController;
import com.here.business.component.OpportunityRandomController.OpportunityTYPE;
import com.here.business.component.OpportunityRandomTouchListener;
import com.here.business.ui.discover.PublishActivity;
import com.here.business.ui.main.BaseBlurDialogFragment;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoader2;
import com.here.business.widget.floating.FloatingActionButton;
import com.here.business.widget.floating.FloatingActionsMenu;

public class OpportunityRandomDialog extends BaseBlurDialogFragment
        implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Blur settings copied from the fragment arguments in onAttach and returned by the overridden
     * getters.
     */
    private int blurRadius;
    /**
     * Holds the current card view; setContentView swaps its single child.
     */
    ScrollView scrollView;
    private float downScaleFactor;
    private boolean dimmingEffect;
    private boolean debugEffect;
    private boolean blurredActionBar;
    private boolean useRenderscript;
    private TextView titleView;
    private ImageView iconLeft;
    private ImageView iconRight;
    private TextView typeLabel;
    /**
     * Collapsed after each fetch starts, so the menu closes once a kind is picked.
     */
    FloatingActionsMenu actionMenu;
    private OpportunityRandomController controller;
    View tipView;
    private RelativeLayout limitLayout;
    private TextView tipText;
    private Dialog dialog;
    /**
     * Kind of the last requested card. It starts as R and is reused when the space area is tapped.
     */
    OpportunityTYPE type = OpportunityTYPE.R;
    private int position = 1;

    private Activity activity;

    /**
     * While true, every request method and the space-area tap skip fetching.
     */
    boolean loading = false;
    TextView hintText;

    private InfoMethod infoMethod = new InfoMethod();

    /**
     * Created with the dialog and passed to every controller fetch, so results come back to this
     * instance.
     */
    private OpportunityRandomCallback callback = new RandomDialogCallback(this);

    /**
     * Maps tip positions 1 to 5 onto their strings; any other value leaves tipText unchanged.
     * tipText is null if inflating the tip view failed in createContentView.
     */
    void showTipText(int position)
    {
        switch (position)
        {
        case 1:
            tipText.setText(activity.getResources().getString(R.string.opport_tip_1));
            break;
        case 2:
            tipText.setText(activity.getResources().getString(R.string.opport_tip_2));
            break;
        case 3:
            tipText.setText(activity.getResources().getString(R.string.opport_tip_3));
            break;
        case 4:
            tipText.setText(activity.getResources().getString(R.string.opport_tip_4));
            break;
        case 5:
            tipText.setText(activity.getResources().getString(R.string.opport_tip_5));
            break;
        }
    }

    /**
     * A null view leaves the current card in place; otherwise the ScrollView's only child is
     * replaced.
     */
    final void setContentView(OpportunityRandomBean bean, View contentView)
    {
        if (contentView != null)
        {
            scrollView.removeAllViews();
            scrollView.addView(contentView);
        }
    }

    final void resetViews()
    {
    }

    /** The card being fetched replaces the one shown: its labels go. */
    void refreshOpportunity()
    {
        bindData(null);
    }

    /** The tip of the kind being fetched shows only while it loads. */
    void updateLoading()
    {
        hintText.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    final void initIcons()
    {
    }

    /**
     * Sets the title and type label for a card. Null clears both, an OpportunityRandomBean sets
     * them by its mType, and any other object changes nothing.
     */
    void bindData(Object object)
    {
        // The location-based titles of kinds O, P, C and M appear only when this check passes;
        // otherwise the title is hidden.
        boolean shouldShowNewTag = new InfoMethod().shouldShowNewTag(activity);
        try
        {
            if (object == null)
            {
                titleView.setText("");
                typeLabel.setText("");
                return;
            }
            if (object instanceof OpportunityRandomBean)
            {
                OpportunityRandomBean bean = (OpportunityRandomBean) object;
                titleView.setVisibility(View.VISIBLE);
                // O, P, C and M set a nearby title and put the follow-up action on typeLabel. The
                // other listed kinds set a fixed title and clear the label.
                switch (bean.mType)
                {
                    case O:
                        if (shouldShowNewTag) {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText("附近的活动");
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                        typeLabel.setText("发布活动");
                        break;
                    case P:
                        if (shouldShowNewTag) {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText("附近的人物");
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                        typeLabel.setText("搜人脉");
                        break;
                    case C:
                        if (shouldShowNewTag) {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText("附近的圈子");
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                        typeLabel.setText("搜圈子");
                        break;
                    case M:
                        if (shouldShowNewTag) {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText("附近的商机");
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                        typeLabel.setText("发布商机");
                        break;
                    case FANG_BEE:
                        titleView.setText("面对面");
                        typeLabel.setText("");
                        break;
                    case PUBLISH:
                        titleView.setText("发布活动");
                        typeLabel.setText("");
                        break;
                    case SHARE_MOMENT:
                        titleView.setText("分享此刻");
                        typeLabel.setText("");
                        break;
                    case MY_SUPERCARD:
                        titleView.setText("超级名片");
                        typeLabel.setText("");
                        break;
                    default:
                        break;
                }
                // The kind is stored as the label's tag for openTypeActivity. A null object
                // returns earlier, so the previous tag stays and a tap still opens the last bound
                // kind's screen.
                typeLabel.setTag(bean.mType);
            }
        } catch (Exception e)
        {
            // Any exception while binding is printed and swallowed, which can leave the views
            // partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog once and caches it. If inflating the layout runs out of memory, a blank
     * TextView becomes the content so that the dialog can still be shown.
     */
    private Dialog createDialog()
    {
        if (dialog == null)
        {
            dialog = new Dialog(activity, R.style.Dialog_FullScreen);
            try
            {
                View contentView = createContentView();
                dialog.setContentView(contentView);
            } catch (OutOfMemoryError e)
            {
                TextView tv = new TextView(activity);
                dialog.setContentView(tv);
            }

            // The window is sized to the full screen width and the screen height minus the status
            // bar. For example, 1280 minus 50 gives a 1230-pixel window.
            int barHeight = DeviceInfoUtils.getStatusBarHeight(activity);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = DeviceInfoUtils.getScreenWidth(activity);
            int height = DeviceInfoUtils.getScreenHeight(activity);
            lp.width = width;
            lp.height = (height - barHeight);
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Inflates the layout and keeps the references the other methods need. Clicks on the type
     * area, space area, cancel area, footer and every floating button go to onClick.
     */
    private View createContentView()
    {
        View view = View.inflate(activity, R.layout.activity_opportunity_random,
                null);
        scrollView = (ScrollView) view.findViewById(R.id.randomfeed_sl);
        RelativeLayout spaceLayout = (RelativeLayout) view
                .findViewById(R.id.random_space_layout);

        RelativeLayout typeLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_type);
        typeLayout.setOnClickListener(this);
        typeLabel = (TextView) view.findViewById(R.id.text_view_type);
        iconLeft = (ImageView) view.findViewById(R.id.image_view_icon_left);
        iconRight = (ImageView) view.findViewById(R.id.image_view_icon_right);
        initIcons();
        // If the tip view fails to inflate, tipText stays null and the ScrollView gets no touch
        // listener, but the rest of the layout is still wired.
        try
        {
            tipView = View.inflate(this.getActivity(), R.layout.opportunity_random_tip_info, null);
            tipText = (TextView) tipView.findViewById(R.id.info_text);
            ImageView image = (ImageView) tipView.findViewById(R.id.info_image);
            ImageLoader2.displayResource(image, R.drawable.random_tip_bg);
            OpportunityRandomTouchListener lis = new OpportunityRandomTouchListener(OpportunityRandomDialog.this);
            scrollView.setOnTouchListener(lis);
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        RelativeLayout cancelLayout = (RelativeLayout) view
                .findViewById(R.id.random_cancel_layout);
        // titleView is looked up only here, so bindData must not run before createContentView.
        titleView = (TextView) view.findViewById(R.id.text_view_title);
        ((RelativeLayout) view.findViewById(R.id.random_footer_layout)).setOnClickListener(this);

        actionMenu = (FloatingActionsMenu) view.findViewById(R.id.random_action_menu);
        actionMenu.setFloatingListener(new RandomFloatingListener(this));

        FloatingActionButton opportunityButton = (FloatingActionButton) view
                .findViewById(R.id.fab_random_opportunity);
        opportunityButton.setIcon(R.drawable.icon_oppor_random_all);

        FloatingActionButton personButton = (FloatingActionButton) view
                .findViewById(R.id.fab_random_person);
        personButton.setIcon(R.drawable.icon_published);

        FloatingActionButton groupButton = (FloatingActionButton) view
                .findViewById(R.id.fab_random_group);
        FloatingActionButton meetingButton = (FloatingActionButton) view
                .findViewById(R.id.fab_random_meeting);
        FloatingActionButton noneButton = (FloatingActionButton) view
                .findViewById(R.id.fab_random_none);
        noneButton.setIcon(R.drawable.icon_publish_oppor);

        // The space area gets both listeners: a tap fetches again with the current kind, and a
        // long press opens the list fragment.
        spaceLayout.setOnLongClickListener(this);
        spaceLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        opportunityButton.setOnClickListener(this);
        personButton.setOnClickListener(this);
        groupButton.setOnClickListener(this);
        meetingButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);

        hintText = (TextView) view.findViewById(R.id.time_out_text);
        // Made visible by loadCurrentOpportunity when the ten-press counter reads 10.
        limitLayout = (RelativeLayout) view.findViewById(R.id.random_limit_layout);

        return view;
    }

    /**
     * Each request variant does nothing while loading. Otherwise it records the kind in type
     * first, so a later space-area tap repeats it, then fetches and collapses the menu.
     */
    private void requestOpportunityO()
    {
        if (!loading)
        {
            type = OpportunityTYPE.O;
            controller.fetchRandomOpportunity(activity, callback,
                    OpportunityTYPE.O, this);
            actionMenu.collapse();
        }
    }

    private void requestOpportunityP()
    {
        if (!loading)
        {
            type = OpportunityTYPE.P;
            controller.fetchRandomOpportunity(activity, callback,
                    OpportunityTYPE.P, this);
            actionMenu.collapse();
        }
    }

    private void requestOpportunityC()
    {
        if (!loading)
        {
            type = OpportunityTYPE.C;
            controller.fetchRandomOpportunity(activity, callback,
                    OpportunityTYPE.C, this);
            actionMenu.collapse();
        }
    }

    private void requestOpportunityM()
    {
        if (!loading)
        {
            type = OpportunityTYPE.M;
            controller.fetchRandomOpportunity(activity, callback,
                    OpportunityTYPE.M, this);
            actionMenu.collapse();
        }
    }

    /**
     * Kind R is fetched on first show from onActivityCreated and also by the none button.
     */
    private void requestOpportunityR()
    {
        if (!loading)
        {
            type = OpportunityTYPE.R;
            controller.fetchRandomOpportunity(activity, callback,
                    OpportunityTYPE.R, this);
            actionMenu.collapse();
        }
    }

    /**
     * Opens the screen for the kind last bound by bindData, read from the label tag. O and M each
     * start an activity; other kinds and a missing tag do nothing.
     */
    private void openTypeActivity()
    {
        // This local shadows the field: it holds the bound card's kind, which need not be the last
        // requested kind.
        OpportunityTYPE type = (OpportunityTYPE) typeLabel.getTag();
        if (type != null)
        {
            switch (type)
            {
            case O:
                Intent oppor = new Intent(activity, OpportunityActivity.class);
                activity.startActivity(oppor);
                break;
            case M:
                Intent publish = new Intent(activity, PublishActivity.class);
                activity.startActivity(publish);
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected boolean isDebugEnabled()
    {
        return debugEffect;
    }

    @Override
    protected float getDownScaleFactor()
    {
        return downScaleFactor;
    }

    @Override
    protected int getBlurRadius()
    {
        return blurRadius;
    }

    /**
     * Closes only the dialog built here, and only while it is showing; repeated calls do nothing.
     */
    @Override
    public void dismiss()
    {
        if ((dialog != null) && (dialog.isShowing()))
            dialog.dismiss();
    }

    @Override
    protected boolean isDimmingEnabled()
    {
        return dimmingEffect;
    }

    @Override
    protected boolean isActionBarBlurred()
    {
        return blurredActionBar;
    }

    @Override
    protected boolean isRenderScriptEnabled()
    {
        return useRenderscript;
    }

    /**
     * The controller must be set before the first fetch. onCreateDialog has already run by now, so
     * actionMenu, which requestOpportunityR collapses, exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        controller = OpportunityRandomController.getInstance();
        requestOpportunityR();
    }

    /**
     * Uses getActivity() rather than the parameter. getArguments must be non-null, so this dialog
     * needs arguments with these keys before it is shown.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = this.getActivity();
        Bundle args = getArguments();
        this.blurRadius = args.getInt("bundle_key_blur_radius");
        this.downScaleFactor = args.getFloat("bundle_key_down_scale_factor");
        this.dimmingEffect = args.getBoolean("bundle_key_dimming_effect");
        this.debugEffect = args.getBoolean("bundle_key_debug_effect");
        this.blurredActionBar = args.getBoolean("bundle_key_blurred_action_bar");
        this.useRenderscript = args.getBoolean("bundle_key_use_renderscript");
    }

    /**
     * Dispatches by view id. Ids with no case, such as the footer, do nothing.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
        case R.id.fab_random_opportunity:
            requestOpportunityO();
            break;
        case R.id.fab_random_person:
            requestOpportunityP();
            break;
        case R.id.fab_random_group:
            requestOpportunityC();
            break;
        case R.id.fab_random_meeting:
            requestOpportunityM();
            break;
        case R.id.fab_random_none:
            requestOpportunityR();
            break;
        case R.id.random_cancel_layout:
            dismiss();
            break;
        case R.id.relative_layout_type:
            openTypeActivity();
            break;
        case R.id.random_space_layout:
            loadCurrentOpportunity();
            break;
        default:
            break;
        }
    }

    /**
     * Handles a tap on the space area. Unless loading, it records the six and ten press counters;
     * a ten count of exactly 10 shows the limit layout instead of fetching, and any other count,
     * including above 10, fetches the current kind again.
     */
    public void loadCurrentOpportunity()
    {
        // Runs on every tap, before and regardless of the loading check.
        infoMethod.checkLocationForNewTag(activity);
        if (!loading)
        {
            ActivityLauncher.recordPressSixCount();
            ActivityLauncher.recordPressTenCount();
            if (ActivityLauncher.getPressTenCount() == 10)
            {
                limitLayout.setVisibility(View.VISIBLE);
            } else
            {
                controller.fetchRandomOpportunity(activity, callback, type, this);
                actionMenu.collapse();
                // The five-press counter is recorded only while it reads below 5.
                if (ActivityLauncher.getPressFiveCount() < 5)
                {
                    activity.getResources().getString(R.string.opport_tip_tip);
                    DeviceInfoUtils.getScreenHeight(activity);
                    activity.getResources().getDimensionPixelSize(R.dimen.search_top_padding);
                    ActivityLauncher.recordPressFiveCount();
                }

            }
        }

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        return createDialog();
    }

    /**
     * A long press on the space area shows the list fragment through the host's support
     * FragmentManager, then closes this dialog. Returning true for every view consumes the long
     * press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
        case R.id.random_space_layout:
            FragmentManager fm = getActivity().getSupportFragmentManager();
            OpportunityLongClickDialogFragment dialogFragment = OpportunityLongClickDialogFragment.newInstance();
            dialogFragment.show(fm, "OpportunityLongClickDialogFragment");

            dismiss();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * recordMainPress(1) here and recordMainPress(0) in onDestroy mark the start and end of this
     * dialog's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityLauncher.recordMainPress(1);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityLauncher.recordMainPress(0);
        AppContext.getInstance().getMainActivity();
    }
}
