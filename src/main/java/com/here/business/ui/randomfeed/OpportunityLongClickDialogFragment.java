/*
 * Shows a full-screen blurred dialog that lists opportunities, created through newInstance with
 * fixed blur arguments. onAttach copies those arguments into fields that the blur base class reads
 * through the overridden getters. onCreateDialog builds the dialog, list and adapter once.
 * onActivityCreated then points the shared loader helper at this fragment and starts the first
 * load into opportunityList, which the adapter shows. When the location check passes, a header
 * shows the user's own card and asks for up to four nearby users, whose icons NearbyUsersCallback
 * fills in later.
 */
package com.here.business.ui.randomfeed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.OpportunityLongClickAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.OpportunityLongClickBean;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.component.OnCompleteListener;
import com.here.business.component.OpportunityLongClickHelper;
import com.here.business.config.AppInfo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.BaseBlurDialogFragment;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;

public class OpportunityLongClickDialogFragment extends BaseBlurDialogFragment implements View.OnClickListener, OnCompleteListener, XListViewListener
{
    /**
     * These keys must match the ones onAttach reads back. For example, radius 4 and down-scale 4.0
     * become blurRadius and downScaleFactor.
     */
    public static OpportunityLongClickDialogFragment newInstance()
    {
        OpportunityLongClickDialogFragment f = new OpportunityLongClickDialogFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_key_blur_radius", 4);
        args.putFloat("bundle_key_down_scale_factor", 4.0F);
        args.putBoolean("bundle_key_dimming_effect", false);
        args.putBoolean("bundle_key_debug_effect", false);
        args.putBoolean("bundle_key_blurred_action_bar", true);
        args.putBoolean("bundle_key_use_renderscript", false);
        f.setArguments(args);
        return f;
    }

    /**
     * The handler is created with the fragment, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    public Handler handler = new OpportunityLongClickHandler(this);

    /**
     * This one list instance goes to the adapter, setPendingOpportunities and every
     * loadOpportunities call. Replacing the field would leave them holding the old list.
     */
    ArrayList<OpportunityLongClickBean> opportunityList = new ArrayList<>();

    /**
     * Blur settings copied from the arguments in onAttach and returned by the overridden getters
     * below.
     */
    private int blurRadius;
    private float downScaleFactor;
    private boolean dimmingEffect;
    private boolean debugEffect;
    private boolean blurredActionBar;
    private boolean useRenderscript;

    /**
     * Set in onAttach. Content building, the nearby request and the package's click listeners all
     * read it, so none of them may run before attach.
     */
    BaseActivity activity;
    private OpportunityLongClickAdapter adapter;
    private OpportunityLongClickHelper loader;
    /**
     * Built once by createDialog and package-visible so that DismissClickListener can close it.
     */
    Dialog dialog;
    private XListView listView;

    /**
     * Returns the cached dialog on later calls, so the content view, list and adapter are inflated
     * only once per fragment instance.
     */
    private Dialog createDialog()
    {
        if (dialog == null)
        {
            dialog = new Dialog(activity, R.style.Dialog_FullScreen);
            View contentView = createContentView();
            dialog.setContentView(contentView);

            // The window takes the full screen width and the screen height minus the status bar.
            // For example, a 1920-pixel screen with a 60-pixel bar gives a 1860-pixel window.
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
     * Must run before onActivityCreated, because it creates the adapter that the first load is
     * given.
     */
    private View createContentView()
    {
        View view = View.inflate(activity,
                R.layout.activity_opportunity_long_click, null);
        final ImageView btnBack = (ImageView) view
                .findViewById(R.id.action_bar_iv_left);
        // The left bar icon becomes a close button. The right label gets its text but is then
        // hidden.
        btnBack.setImageResource(R.drawable.icon_close);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new DismissClickListener(this));
        TextView titleView = (TextView) view
                .findViewById(R.id.action_bar_tv_title);
        titleView.setText(R.string.each_opportunity);
        TextView typeLabel = (TextView) view
                .findViewById(R.id.action_bar_tv_right);
        typeLabel.setText(R.string.info);
        typeLabel.setVisibility(View.GONE);

        ImageView adImage = (ImageView) view.findViewById(R.id.discover_pass_banner);
        ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
        // The banner is sized to a 28dp square: the width is converted to pixels and the height
        // copies it.
        layoutParams.width = ( DeviceInfoUtils.dip2px(activity, 28f));
        layoutParams.height = layoutParams.width;
        adImage.setLayoutParams(layoutParams);
        adImage.setVisibility(View.VISIBLE);
        adImage.setOnClickListener(new PassClickListener(this));

        // listView must be assigned before addNearbyHeader, which inflates the header against it
        // and adds it before the adapter is set below.
        listView = (XListView) view.findViewById(R.id.opportunity_long_click_listview);

        InfoMethod infoMethod = new InfoMethod();
        if (infoMethod.checkLocationForNewTag(activity)) {
            addNearbyHeader();
        }

        // Pull refresh and manual load-more are turned off and auto-load is left on. This fragment
        // receives the list's onRefresh and onLoadMore callbacks.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OpportunityLongClickAdapter(activity, this, opportunityList);
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Builds the header with the user's avatar, supercard name and saved address, sends the
     * nearby-users request, then attaches the header to the list.
     */
    private void addNearbyHeader()
    {
        // Sent as the count parameter of the nearby request.
        final int MAX_COUNT = 4;
        View header = LayoutInflater.from(activity).inflate(R.layout.discovery_opport_header, listView, false);
        header.findViewById(R.id.supercard_panel).setOnClickListener(new NoOpClickListener(this));
        ImageView imageView = (ImageView) header.findViewById(R.id.own_icon);
        TextView nameTextView = (TextView) header.findViewById(R.id.tv_nearby_display_name);
        TextView addressTextView = (TextView) header.findViewById(R.id.tv_nearby_address);
        LinearLayout iconContainerLayout = (LinearLayout) header.findViewById(R.id.around_icon_container);

        String myIconUrl = FaceUrls.getFaceUrlInFolder(UIUtils.getUid(), "s");
        ImageLoadHelper.displayImage(myIconUrl, imageView);
        SuperCardFirstResult superCard = ChatUtils.getSuperCardFirstResult(activity);
        // The name line is set only when a supercard with a non-empty name exists; otherwise the
        // layout's own text stays.
        if (superCard != null && UIUtils.isNotEmpty((Object) superCard.name)) {
            String nameText = StringUtils.formatString(R.string.whose_supercard_format, superCard.name);
            nameTextView.setText(nameText);
        }
        LocationHelper locationHelper = LocationHelper.getInstance(activity);
        locationHelper.getLatLng();
        // The address shown here and the coordinates sent below are both the saved values read
        // from LocationHelper.
        addressTextView.setText(LocationHelper.getInstance(activity).getSavedAddress());

        // start request for nearby
        RequestVo requestVo = new RequestVo();
        // context is a static field, so this assignment is shared by every RequestVo, not just
        // this one.
        RequestVo.context = activity;
        RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();

        double[] lls = LocationHelper.getInstance(activity).loadSavedLatLng();
        factory.setMethod("SearchUsers");
        // The parameters are positional: lls[0] and lls[1] are the two saved coordinates, followed
        // by MAX_COUNT. Their order must stay as the server method expects.
        factory.setParams(new Object[] { "2.02", AppInfo.userAgent,
                AppContext.getInstance().getAppHelper().clientId, "android",
                AppContext.getInstance().getLoginUser().getToken(),
                UIUtils.getUid(), lls[0], lls[1], MAX_COUNT, 0, 2, "" });
        requestVo.jsonFactory = factory;
        // The request runs asynchronously, so the header is added and shown before its icons
        // arrive.
        activity.requestAsync(requestVo, new NearbyUsersCallback(this, iconContainerLayout));
        header.findViewById(R.id.view_supercard).setOnClickListener( new SuperCardClickListener(this));
        listView.addHeaderView(header);
    }

    @Override
    public void onComplete()
    {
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
     * Closes only the dialog built here, and only while it is showing, so calling it again does
     * nothing.
     */
    @Override
    public void dismiss()
    {
        if ((dialog != null) && (dialog.isShowing()))
            dialog.dismiss();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Loads through the same helper as the first load, but passes false as the last argument where
     * onActivityCreated passes true.
     */
    @Override
    public void onLoadMore()
    {
        loader.loadOpportunities(adapter, this, opportunityList, "http://api.example/press", false);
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
     * Runs after onCreateDialog, so the adapter already exists. The shared helper from getInstance
     * is set to this activity, fragment and list before the initial load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        loader = OpportunityLongClickHelper.getInstance();
        loader.setActivity(activity);
        loader.setDialogFragment(this);
        loader.setPendingOpportunities(opportunityList);
        loader.loadOpportunities(adapter, this, opportunityList, "http://api.example/press", true);
    }

    /**
     * Uses getActivity() rather than the parameter and casts it, so the host must be a
     * BaseActivity or a ClassCastException follows. The arguments must be present, which
     * newInstance ensures.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        this.activity = ((BaseActivity) this.getActivity());
        Bundle args = getArguments();
        blurRadius = args.getInt("bundle_key_blur_radius");
        downScaleFactor = args.getFloat("bundle_key_down_scale_factor");
        dimmingEffect = args.getBoolean("bundle_key_dimming_effect");
        debugEffect = args.getBoolean("bundle_key_debug_effect");
        blurredActionBar = args.getBoolean("bundle_key_blurred_action_bar");
        useRenderscript = args.getBoolean("bundle_key_use_renderscript");
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    /**
     * The platform shows the dialog returned here; the cached instance comes from createDialog.
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        return createDialog();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
