/*
 * Turns a server-picked random item into one card view for a random-feed dialog. A fetch starts in
 * fetchRandomOpportunity, which checks the network and hands the work to a pool task.
 * requestPressData posts the request and returns the raw response string. parseResponse turns that
 * string into an OpportunityRandomBean whose mType picks the card. buildItemView then sends the
 * bean to one builder per type, and each builder inflates a layout, fills it from the first list
 * element and attaches click and touch listeners. All callers share one eagerly created singleton,
 * its date formatters and its public handler.
 */
package com.here.business.component;

import android.app.Activity;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.PhotoGridAdapter;
import com.here.business.adapter.ThumbnailGridAdapter;
import com.here.business.bean.OpportunityRandomBean;
import com.here.business.bean.OpportunityRandomBean.OpportunityForCircle;
import com.here.business.bean.OpportunityRandomBean.OpportunityForFangBee;
import com.here.business.bean.OpportunityRandomBean.OpportunityForMoment;
import com.here.business.bean.OpportunityRandomBean.OpportunityForOpportunity;
import com.here.business.bean.OpportunityRandomBean.OpportunityForSuperCard;
import com.here.business.bean.RequestVo;
import com.here.business.avatar.FaceUrls;
import com.here.business.common.CpuThreadPool;
import com.here.business.ui.randomfeed.OpportunityRandomDialog;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.Logger;
import com.here.business.utils.NetUtil;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UuidUtils;
import com.here.business.widget.GridViewFillHeight;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that handles both the network side (request and parse) and the view side (card
 * building) of the random feed; text checks throughout go through isBlankText.
 */
public class OpportunityRandomController extends AbstractTextChecker {

    /**
     * O, P, C, M and R travel to the server as the numeric codes in toTypeCode; codes 1 to 9 come
     * back through fromTypeCode, and the remaining constants exist only on the response side.
     */
    public static enum OpportunityTYPE {
        O, P, C, M, R, FANG_BEE, PUBLISH, SHARE_MOMENT, MY_SUPERCARD, NEAR_O
    };

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same formatters and handler.
     */
    private static OpportunityRandomController instance = new OpportunityRandomController();

    /**
     * Public so other components can post to it; it is built with this controller, which it
     * receives when the class is initialised.
     */
    public Handler handler = new RandomDataHandler(this);

    /**
     * Server timestamps arrive as seconds in strings, and each builder multiplies the parsed value
     * by this to get the milliseconds that Date expects.
     */
    private long millisPerSecond = 1000L;

    /**
     * Shared formatters, one per display pattern; yearFormat is used only to compare a timestamp's
     * year with the current year, so the builders can drop the year for events in the current
     * year.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat fullDateWeekFormat = new SimpleDateFormat("yyyy.MM.dd E");
    private SimpleDateFormat monthDayWeekFormat = new SimpleDateFormat("MM.dd E");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM.dd HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Private so that the static instance is the only object of this class.
     */
    private OpportunityRandomController() {};

    // Maps a type to the server's datatype code; -1 for types the server is not asked for.
    private int toTypeCode(final OpportunityTYPE type) {
        // Example: a P request sends datatype 1. Only these five types can be requested; PUBLISH,
        // NEAR_O and the other response-only types fall through to -1.
        switch (type) {
        case O:
            return 4;
        case P:
            return 1;
        case C:
            return 2;
        case M:
            return 3;
        case R:
            return 0;
        }
        // Reached for every constant without a case above, so requestPressData would send datatype
        // -1 for them.
        return -1;
    }

    /**
     * Dispatches on data.mType, which must be non-null because a switch on a null enum throws
     * NullPointerException. R and any type without a case leave v null, and each builder can also
     * return null when its list is empty or its first element is null, so callers must handle a
     * null view.
     */
    final View buildItemView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        View v = null;
        switch (data.mType) {
        case O:
            v = buildOpportunityView(activity, data, dialog);
            break;
        case P:
            v = buildSuperCardView(activity, data, dialog);
            break;
        case C:
            v = buildCircleView(activity, data, dialog);
            break;
        case M:
            v = buildMomentView(activity, data, dialog);
            break;
        case FANG_BEE:
            v = buildFangBeeView(activity, data, dialog);
            break;
        case PUBLISH:
            v = buildPublishView(activity, data, dialog);
            break;
        case SHARE_MOMENT:
            v = buildShareMomentView(activity, data, dialog);
            break;
        case MY_SUPERCARD:
            v = buildMySuperCardView(activity, data, dialog);
            break;
        case NEAR_O:
            v = buildNearOView(activity, data, dialog);
            break;
        }
        return v;
    }

    // Maps the server's datatype code back to a type, or null if the code is unknown.
    private OpportunityTYPE fromTypeCode(final int code) {
        OpportunityTYPE refer = null;
        // Codes 1 to 4 mirror toTypeCode, and 5 to 9 exist only in responses. Code 0, which
        // toTypeCode sends for R, has no case here, so a response carrying datatype 0 yields null
        // and parseResponse returns null.
        switch (code) {
        case 1:
            refer = OpportunityTYPE.P;
            break;
        case 2:
            refer = OpportunityTYPE.C;
            break;
        case 3:
            refer = OpportunityTYPE.M;
            break;
        case 4:
            refer = OpportunityTYPE.O;
            break;
        case 5:
            refer = OpportunityTYPE.FANG_BEE;
            break;
        case 6:
            refer = OpportunityTYPE.PUBLISH;
            break;
        case 7:
            refer = OpportunityTYPE.SHARE_MOMENT;
            break;
        case 8:
            refer = OpportunityTYPE.MY_SUPERCARD;
            break;
        case 9:
            refer = OpportunityTYPE.NEAR_O;
            break;
        }
        return refer;
    }

    /**
     * Eager singleton accessor; needs no synchronisation because the instance is created during
     * class initialisation.
     */
    public static OpportunityRandomController getInstance() {
        return instance;
    }

    /**
     * Builds a request for one random item (num 1, presstype 2) of the given type and returns
     * whatever HttpUtil.postJson returns for it, with 5000 passed as its second argument;
     * parseResponse is meant to read that string.
     */
    final String requestPressData(final Activity activity, final OpportunityTYPE type) {
        final RequestVo vo = new RequestVo();
        // The context is assigned to a static field, so it is shared by all RequestVo objects, and
        // the last caller's activity is the one left in place.
        RequestVo.context = activity;
        vo.requestUrl = "https://api.opportunity.example/press";
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // A new UUID per call gives each request its own id.
        params.put("id", UuidUtils.newUuid());
        params.put("apptoken", StringUtils.getAppToken(activity));
        params.put("uid", StringUtils.getUid(activity));
        params.put("presstype", 2);
        params.put("datatype", toTypeCode(type));
        params.put("num", 1);
        // Seconds since the epoch as a float, matching the seconds unit the server uses for
        // timestamps in its responses.
        params.put("sendtime", currentTimeSeconds());
        params.put("client_info", RequestVo.getClientInfo());
        // The saved pair is read as index 0 = longitude and index 1 = latitude; anything other
        // than a two-element array is treated as no location.
        final double[] lnglat = LocationHelper.getInstance(activity).loadSavedLatLng();
        if (lnglat != null && lnglat.length == 2) {
            params.put("lng", lnglat[0]);
            params.put("lat", lnglat[1]);
        } else {
            // With no usable saved location, 0 and 0 are sent for both coordinates, so the keys
            // are present on every request.
            params.put("lng", 0);
            params.put("lat", 0);
        }
        vo.requestDataMap = params;
        return HttpUtil.postJson(vo, 5000);
    }

    /**
     * Builds the O card from the first element of data.mOpportunity: a banner image, a city and
     * date heading, the title, a begin-to-end time line, address and founder rows, an optional
     * grid of joined users and a highlighted tip. It returns null when the list is null or empty
     * or its first element is null.
     */
    @SuppressWarnings("deprecation")
    private View buildOpportunityView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        View v = null;
        final List<OpportunityForOpportunity> list = data.mOpportunity;
        if (list != null && list.size() > 0) {
            final OpportunityForOpportunity item = list.get(0);
            if (item == null) {
                return null;
            }
            // Inflated with a null parent, so the returned view has no layout parameters until the
            // caller adds it to a container.
            v = View.inflate(activity, R.layout.recommend_item_opportunity, null);
            final LinearLayout main = (LinearLayout) v.findViewById(R.id.opportunity_main);
            final ImageView thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            final TextView city = (TextView) v.findViewById(R.id.city);
            final TextView date = (TextView) v.findViewById(R.id.date);
            final TextView title = (TextView) v.findViewById(R.id.title);
            final TextView dateTime = (TextView) v.findViewById(R.id.first_info_text);
            final TextView address = (TextView) v.findViewById(R.id.second_info_text);
            final TextView founder = (TextView) v.findViewById(R.id.third_info_text);
            final TextView challengerText = (TextView) v.findViewById(R.id.challengers_text);
            final GridViewFillHeight challengerGv = (GridViewFillHeight) v.findViewById(R.id.challengers);
            final TextView tip = (TextView) v.findViewById(R.id.tip);
            final TextView challengerCount = (TextView) v.findViewById(R.id.challenger_count);
            // Card width is the screen width minus the side margin twice; for example, a 1080 px
            // screen with a 30 px margin gives 1020 px.
            final int width = DeviceInfoUtils.getScreenWidth(activity)
                    - (int) activity.getResources().getDimension(R.dimen.recommend_item_maring_left_right) * 2;
            // The banner is 40% as tall as it is wide; continuing the example, 1020 px wide gives
            // (int)(1020 * 0.4f) = 408 px tall.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.4f));
            thumbnail.setLayoutParams(layoutParams);
            // Only the first photo is shown; with no photos the image view keeps whatever the
            // layout defines.
            if (item.photos != null && item.photos.size() > 0) {
                ImageLoader2.displayDefaultImage(thumbnail, item.photos.get(0));
            }
            if (!isBlankText(item.city)) {
                city.setText(item.city);
            }
            // Cleared first so that a begintime that fails Long.parseLong, such as a non-numeric
            // string, leaves the date empty instead of the layout's placeholder; the exception is
            // caught and only printed.
            try {
                date.setText("");
                if (!isBlankText(item.begintime)) {
                    // If begintime falls in the current year the heading uses MM.dd E, without the
                    // year; otherwise it uses yyyy.MM.dd E with the full year.
                    if (TextUtils.equals(yearFormat.format(new Date(Long.parseLong(item.begintime)
                            * millisPerSecond)), yearFormat
                            .format(new Date()))) {
                        final String dateText = monthDayWeekFormat.format(new Date(
                                Long.parseLong(item.begintime) * millisPerSecond));
                        if (!isBlankText(dateText))
                            date.setText(dateText);
                    } else {
                        final String dateText = fullDateWeekFormat.format(new Date(
                                Long.parseLong(item.begintime) * millisPerSecond));
                        if (!isBlankText(dateText))
                            date.setText(dateText);
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            title.setText("");
            if (!isBlankText(item.title)) {
                title.setText(item.title);
            }
            // One try covers the time line through the listener setup, so an exception anywhere in
            // this block also skips setting the click and touch listeners at the end.
            try {
                dateTime.setText("");
                if (!isBlankText(item.begintime) && !isBlankText(item.endtime)) {
                    String begintime = null;
                    String endtime = null;
                    // The year check uses only begintime, so both ends share one pattern: MM.dd
                    // HH:mm when the start is in the current year, and yyyy.MM.dd HH:mm otherwise,
                    // even if the end falls in another year.
                    if (TextUtils.equals(yearFormat.format(new Date(Long.parseLong(item.begintime)
                            * millisPerSecond)), yearFormat
                            .format(new Date()))) {
                        begintime = shortDateTimeFormat.format(new Date(Long.parseLong(item.begintime)
                                * millisPerSecond));
                        endtime = shortDateTimeFormat.format(new Date(Long.parseLong(item.endtime)
                                * millisPerSecond));
                    } else {
                        begintime = dateTimeFormat.format(new Date(Long.parseLong(item.begintime)
                                * millisPerSecond));
                        endtime = dateTimeFormat.format(new Date(Long.parseLong(item.endtime)
                                * millisPerSecond));
                    }
                    // Formatted dates are never blank, so in practice the result reads "begin -
                    // end"; the length checks only matter if a format returns an empty string.
                    final StringBuilder dateTimeStr = new StringBuilder();
                    if (!isBlankText(begintime)) {
                        dateTimeStr.append(begintime);
                    }
                    if (dateTimeStr.length() > 0) {
                        dateTimeStr.append(" - ");
                    }
                    if (!isBlankText(endtime)) {
                        dateTimeStr.append(endtime);
                    }
                    if (dateTimeStr.length() > 0) {
                        dateTime.setText(dateTimeStr.toString());
                    }
                }
                address.setText("");
                if (!isBlankText(item.address)) {
                    address.setText(item.address);
                }
                if (!isBlankText(item.founder)) {
                    founder.setText(item.founder);
                }
                // The count, the grid and the label are shown or hidden together, depending on
                // whether any joined user ids exist.
                if (item.join_uids != null && item.join_uids.size() > 0) {
                    challengerCount.setVisibility(View.VISIBLE);
                    challengerGv.setVisibility(View.VISIBLE);
                    challengerText.setVisibility(View.VISIBLE);
                    final int thumbnailWidth = activity.getResources().getDimensionPixelOffset(
                            R.dimen.recommend_item_opptunity_challengers_thumbnail_width);
                    // The grid is sized for exactly five thumbnails and four gaps; with 60 px
                    // thumbnails and 10 px gaps it is 5 * 60 + 4 * 10 = 340 px wide and 60 px
                    // tall.
                    final int gridWidth = thumbnailWidth
                            * 5
                            + activity.getResources().getDimensionPixelOffset(
                                    R.dimen.recommend_item_opptunity_challengers_thumbnail_margin) * 4;
                    final RelativeLayout.LayoutParams challengerParams = new RelativeLayout.LayoutParams(gridWidth,
                            thumbnailWidth);
                    challengerGv.setLayoutParams(challengerParams);
                    // The count shows every joined id, even when the five-wide grid cannot display
                    // them all.
                    challengerCount.setText(String.valueOf(item.join_uids.size()));
                    final PhotoGridAdapter adapter = new PhotoGridAdapter(activity, item.join_uids, this);
                    challengerGv.setAdapter(adapter);
                } else {
                    challengerCount.setVisibility(View.GONE);
                    challengerGv.setVisibility(View.GONE);
                    challengerText.setVisibility(View.GONE);
                }
                // A non-blank tip goes through StringUtils.highlightText with R.color.red and 16;
                // a blank tip hides the view.
                if (!isBlankText(item.tip)) {
                    tip.setText(StringUtils.highlightText(item.tip, activity, R.color.red, 16));
                } else {
                    tip.setVisibility(View.GONE);
                }
                // Clicks go to a listener holding this controller and the item, and touches go to
                // a listener holding the dialog; every builder in this class wires its root view
                // the same way.
                main.setOnClickListener(new OpportunityClickListener(this, item));
                main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    /**
     * Returns a bean only when the JSON has a "success" key equal to 1 and a datatype that
     * fromTypeCode recognises; otherwise it returns null. A missing success value counts as -1, so
     * it fails the check.
     */
    final OpportunityRandomBean parseResponse(String response) {
        try {
            final JSONObject jObject = new JSONObject(response);
            final boolean hasSuccess = jObject.has("success");
            final boolean success = 1 == JSONUtils.getInt(jObject, "success", -1);
            if (hasSuccess && success) {
                // An unknown or missing datatype (read as -1) yields null, which ends parsing with
                // no bean.
                final OpportunityTYPE refer = fromTypeCode(JSONUtils.getInt(jObject, "datatype", -1));
                if (refer == null) {
                    return null;
                }
                final OpportunityRandomBean opportunity = new OpportunityRandomBean();
                // For list-based types, mType and the list are set only when "list" is a non-empty
                // array. A missing or empty list still returns a bean, but with mType left as the
                // bean's default, so buildItemView must cope with whatever that default is.
                switch (refer) {
                case O:
                    // Each list case re-serialises its JSONArray and parses it into typed elements
                    // with a token object built from this controller.
                    final JSONArray oJArray = JSONUtils.getJSONArray(jObject, "list", (JSONArray) null);
                    if (oJArray != null && oJArray.length() > 0) {
                        opportunity.mType = OpportunityTYPE.O;
                        opportunity.mOpportunity = JsonUtils.parseList(
                                oJArray.toString(), new ForOpportunityListToken(this));
                    }
                    break;
                case P:
                    final JSONArray pJArray = JSONUtils.getJSONArray(jObject, "list", (JSONArray) null);
                    if (pJArray != null && pJArray.length() > 0) {
                        opportunity.mType = OpportunityTYPE.P;
                        opportunity.mSuperCard = JsonUtils.parseList(
                                pJArray.toString(), new ForSuperCardListToken(this));
                    }
                    break;
                case C:
                    final JSONArray cJArray = JSONUtils.getJSONArray(jObject, "list", (JSONArray) null);
                    if (cJArray != null && cJArray.length() > 0) {
                        opportunity.mType = OpportunityTYPE.C;
                        opportunity.mCircle = JsonUtils.parseList(cJArray.toString(),
                                new ForCircleListToken(this));
                    }
                    break;
                case M:
                    final JSONArray mJArray = JSONUtils.getJSONArray(jObject, "list", (JSONArray) null);
                    if (mJArray != null && mJArray.length() > 0) {
                        opportunity.mType = OpportunityTYPE.M;
                        opportunity.mMoment = JsonUtils.parseList(mJArray.toString(),
                                new ForMomentListToken(this));
                    }
                    break;
                case FANG_BEE:
                    final JSONArray fbJArray = JSONUtils.getJSONArray(jObject, "list", (JSONArray) null);
                    if (fbJArray != null && fbJArray.length() > 0) {
                        opportunity.mType = OpportunityTYPE.FANG_BEE;
                        opportunity.mFangBee = JsonUtils.parseList(fbJArray.toString(),
                                new ForFangBeeListToken(this));
                    }
                    break;
                // These three types carry no list; the bean holds only its type, and the matching
                // builders read nothing else from it.
                case PUBLISH:
                    opportunity.mType = OpportunityTYPE.PUBLISH;
                    break;
                case SHARE_MOMENT:
                    opportunity.mType = OpportunityTYPE.SHARE_MOMENT;
                    break;
                case MY_SUPERCARD:
                    opportunity.mType = OpportunityTYPE.MY_SUPERCARD;
                    break;
                // NEAR_O is set only when the list is non-empty, which buildNearOView depends on
                // because it reads element 0 without a check.
                case NEAR_O:
                    final JSONArray nearJArray = JSONUtils.getJSONArray(jObject, "list", (JSONArray) null);
                    if (nearJArray != null && nearJArray.length() > 0) {
                        opportunity.mType = OpportunityTYPE.NEAR_O;
                        opportunity.mNearHuoDong = JsonUtils.parseList(
                                nearJArray.toString(), new NearActivityListToken(this));
                    }
                    break;
                // Not reachable from fromTypeCode's results, since it never returns R; it only
                // guards the switch.
                default:
                    return null;
                }
                return opportunity;
            }
        } catch (final Exception e) {
            Logger.error("OpportunityRandomControllerParser", e);
            return null;
        }
        return null;
    }

    /**
     * Divides by 1000f, so the result is a float number of seconds rather than whole seconds.
     */
    private float currentTimeSeconds() {
        return System.currentTimeMillis() / 1000f;
    }

    /**
     * Builds the P card from the first element of data.mSuperCard: a square cover, a banner strip
     * over its lower part, name and company lines, an optional photo grid and a highlighted tip.
     * It returns null for a null or empty list or a null first element.
     */
    private View buildSuperCardView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        View v = null;
        final List<OpportunityForSuperCard> list = data.mSuperCard;
        if (list != null && list.size() > 0) {
            final OpportunityForSuperCard item = list.get(0);
            if (item == null) {
                return null;
            }
            v = View.inflate(activity, R.layout.recommend_item_supercard, null);
            final RelativeLayout main = (RelativeLayout) v.findViewById(R.id.recommend_item_supercard_main);
            final LinearLayout thumbnailLayout = (LinearLayout) v.findViewById(R.id.thumbnail_layout);
            final ImageView thumbnail = (ImageView) v.findViewById(R.id.cover);
            final LinearLayout bannerLayout = (LinearLayout) v.findViewById(R.id.banner_layout);
            final ImageView banner = (ImageView) v.findViewById(R.id.banner);
            final LinearLayout basicInfoLayout = (LinearLayout) v.findViewById(R.id.basic_info_layout);
            final TextView userName = (TextView) v.findViewById(R.id.user_name);
            final TextView company = (TextView) v.findViewById(R.id.company);
            final TextView intro = (TextView) v.findViewById(R.id.intro);
            final GridViewFillHeight photos = (GridViewFillHeight) v.findViewById(R.id.photos);
            final TextView tip = (TextView) v.findViewById(R.id.supercard_tip);
            // Same width as the O card (screen width minus two side margins), here used as the
            // side of a square.
            final int side = DeviceInfoUtils.getScreenWidth(activity)
                    - (int) activity.getResources().getDimension(R.dimen.recommend_item_maring_left_right) * 2;
            // Both square layouts share one LayoutParams instance.
            final RelativeLayout.LayoutParams thumbnailLayoutParams = new RelativeLayout.LayoutParams(side, side);
            final RelativeLayout.LayoutParams bannerLayoutParams = thumbnailLayoutParams;
            thumbnailLayout.setLayoutParams(thumbnailLayoutParams);
            bannerLayout.setLayoutParams(bannerLayoutParams);
            // The banner covers the bottom 40% of the square: with side 1020, it is 408 px tall
            // and starts 612 px down, so 612 + 408 = 1020.
            final LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(side, (int) (side * 0.4f));
            bannerParams.topMargin = (int) (side * 0.6f);
            banner.setLayoutParams(bannerParams);
            final int basicInfoMargin = (int) activity.getResources().getDimension(R.dimen.random_item_margin);
            final RelativeLayout.LayoutParams basicInfoLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The text block starts at 70% of the square (714 px for side 1020), inside the banner
            // area, with random_item_margin on both sides.
            basicInfoLayoutParams.topMargin = (int) (side * 0.7f);
            basicInfoLayoutParams.leftMargin = basicInfoMargin;
            basicInfoLayoutParams.rightMargin = basicInfoMargin;
            basicInfoLayout.setLayoutParams(basicInfoLayoutParams);
            if (!isBlankText(item.sex)) {
                "1".equalsIgnoreCase(item.sex);
            }
            if (!isBlankText(item.cover)) {
                ImageLoader2.displayImageNoPlaceholder(thumbnail, item.cover);
            }
            if (!isBlankText(item.name)) {
                userName.setText(item.name);
            }
            // Company and post are joined by two spaces: company "A" and post "B" give "A  B",
            // only a post gives "B", and if both are blank the view keeps its layout text.
            final StringBuilder companyText = new StringBuilder();
            if (!isBlankText(item.company)) {
                companyText.append(item.company);
            }
            if (!isBlankText(item.post)) {
                if (companyText.length() > 0) {
                    companyText.append("  ");
                }
                companyText.append(item.post);
            }
            if (companyText.length() > 0) {
                company.setText(companyText.toString());
            }
            if (!isBlankText(item.intro)) {
                intro.setText(item.intro);
            } else {
                intro.setVisibility(View.GONE);
            }
            intro.setVisibility(View.GONE);
            // The photo grid passes 6 to ThumbnailGridAdapter and uses image mode 1; with no
            // photos no adapter is set.
            if (item.photos != null && item.photos.size() > 0) {
                final ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(activity, item.photos, this, 6);
                adapter.setImageMode(1);
                photos.setAdapter(adapter);
            }
            if (!isBlankText(item.tip)) {
                tip.setText(StringUtils.highlightText(item.tip, activity, R.color.red, 16));
            } else {
                tip.setVisibility(View.GONE);
            }
            // This click listener also receives the activity, unlike the O card's.
            main.setOnClickListener(new SuperCardClickListener2(this, item, activity));
            main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        }
        return v;
    }

    /**
     * Builds the C card from the first element of data.mCircle: logo, title, cid, creation date,
     * creator and manager rows, a member count, a grid of user ids, a highlighted tip and a
     * description. It returns null for a null or empty list or a null first element.
     */
    private View buildCircleView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        View v = null;
        final List<OpportunityForCircle> list = data.mCircle;
        if (list != null && list.size() > 0) {
            final OpportunityForCircle item = list.get(0);
            if (item == null) {
                return null;
            }
            v = View.inflate(activity, R.layout.recommend_item_circle, null);
            final LinearLayout main = (LinearLayout) v.findViewById(R.id.opportunity_main);
            final ImageView logo = (ImageView) v.findViewById(R.id.circle_logo);
            final TextView title = (TextView) v.findViewById(R.id.circle_title);
            final TextView cid = (TextView) v.findViewById(R.id.cid);
            final TextView createTime = (TextView) v.findViewById(R.id.create_time);
            final TextView creator = (TextView) v.findViewById(R.id.first_info_text);
            final TextView manager = (TextView) v.findViewById(R.id.second_info_text);
            final TextView count = (TextView) v.findViewById(R.id.third_info_text);
            final GridViewFillHeight adminGrid = (GridViewFillHeight) v.findViewById(R.id.admins);
            final LinearLayout descLayout = (LinearLayout) v.findViewById(R.id.desc_layout);
            final TextView desc = (TextView) v.findViewById(R.id.desc);
            final TextView tip = (TextView) v.findViewById(R.id.circle_tip);
            if (!isBlankText(item.logo)) {
                ImageLoader2.displayFaceImage(logo, item.logo);
            }
            if (!isBlankText(item.title)) {
                title.setText(item.title);
            }
            if (!isBlankText(item.cid)) {
                cid.setText(item.cid);
            }
            // createtime is seconds and is shown as yyyy.MM.dd; if parsing fails the view keeps
            // its layout text, because nothing clears it first here.
            try {
                if (!isBlankText(item.createtime)) {
                    final String createTimeStr = dateFormat.format(new Date(Long.parseLong(item.createtime)
                            * millisPerSecond));
                    createTime.setText(createTimeStr);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!isBlankText(item.creator)) {
                creator.setText(item.creator);
            }
            if (!isBlankText(item.manager)) {
                manager.setText(item.manager);
            }
            // Joins total and topnum as "total / topnum": "12" and "50" give "12 / 50", and only
            // one present gives that value alone.
            final StringBuilder countText = new StringBuilder();
            if (!isBlankText(item.total)) {
                countText.append(item.total);
            }
            if (!isBlankText(item.topnum)) {
                if (countText.length() > 0) {
                    countText.append(" / ");
                }
                countText.append(item.topnum);
            }
            if (countText.length() > 0) {
                count.setText(countText.toString());
            }
            // The uid grid passes 8 to ThumbnailGridAdapter; with no uids the grid keeps no
            // adapter.
            if (item.uids != null && item.uids.size() > 0) {
                final ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(activity, item.uids, this, 8);
                adminGrid.setAdapter(adapter);
            }
            if (!isBlankText(item.tip)) {
                tip.setText(StringUtils.highlightText(item.tip, activity, R.color.red, 16));
            } else {
                tip.setVisibility(View.GONE);
            }
            if (!isBlankText(item.desc)) {
                descLayout.setVisibility(View.VISIBLE);
                desc.setText(item.desc);
            } else {
                descLayout.setVisibility(View.VISIBLE);
                desc.setText("");
            }
            // The circle item and the activity go to the click listener, so the card can act on
            // that circle.
            main.setOnClickListener(new CircleClickListener(this, item, activity));
            main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        }
        return v;
    }

    /**
     * Builds the M card from the first element of data.mMoment: the author's face image, name,
     * post time and company, an optional photo, the text and a highlighted tip. It returns null
     * for a null or empty list or a null first element.
     */
    private View buildMomentView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        View v = null;
        final List<OpportunityForMoment> list = data.mMoment;
        if (list != null && list.size() > 0) {
            final OpportunityForMoment item = list.get(0);
            if (item == null) {
                return null;
            }
            v = View.inflate(activity, R.layout.recommend_item_moment, null);
            final LinearLayout main = (LinearLayout) v.findViewById(R.id.opportunity_main);
            final ImageView thumbnail = (ImageView) v.findViewById(R.id.moment_avatar);
            final TextView founder = (TextView) v.findViewById(R.id.moment_founder);
            final TextView addtime = (TextView) v.findViewById(R.id.add_time);
            final TextView company = (TextView) v.findViewById(R.id.moment_company);
            final ImageView photo = (ImageView) v.findViewById(R.id.photo);
            final TextView text = (TextView) v.findViewById(R.id.text);
            final TextView tip = (TextView) v.findViewById(R.id.moment_tip);
            // The avatar URL is derived from the uid through FaceUrls with the "s" folder, not
            // taken from the item, so a blank uid leaves the image unset.
            if (!isBlankText(item.uid)) {
                ImageLoader2.displayFaceImage(thumbnail, FaceUrls.getFaceUrlInFolder(item.uid, "s"));
            }
            if (!isBlankText(item.founder)) {
                founder.setText(item.founder);
            }
            try {
                if (!isBlankText(item.addtime)) {
                    // Only HH:mm is shown, with no date, unlike the other cards.
                    final String time = timeFormat.format(new Date(Long.parseLong(item.addtime) * millisPerSecond));
                    addtime.setText(time);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!isBlankText(item.company)) {
                company.setText(item.company);
            }
            // The photo keeps its layout size unless the item has photos; when it does, it is
            // resized and the first photo is loaded.
            if (item.photos != null && item.photos.size() > 0) {
                final int width = DeviceInfoUtils.getScreenWidth(activity);
                final int margin = (int) activity.getResources().getDimension(R.dimen.recommend_item_maring_left_right);
                final int topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_blur);
                // For a 1080 px screen and a 30 px margin, the photo is 1020 px wide and
                // (int)(1020 * 0.62f) = 632 px tall, with margin_blur above it.
                final int characterSide = width - margin * 2;
                final LinearLayout.LayoutParams gifParams = new LinearLayout.LayoutParams(characterSide,
                        (int) (characterSide * 0.62f));
                gifParams.setMargins(0, topMargin, 0, 0);
                photo.setLayoutParams(gifParams);
                ImageLoader2.displayDefaultImage(photo, item.photos.get(0));
            }
            if (!isBlankText(item.text)) {
                text.setText(item.text);
            }
            if (!isBlankText(item.tip)) {
                tip.setText(StringUtils.highlightText(item.tip, activity, R.color.red, 16));
            } else {
                tip.setVisibility(View.GONE);
            }
            main.setOnClickListener(new MomentClickListener(this, item));
            main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        }
        return v;
    }

    /**
     * Builds the FANG_BEE card: a title with a red-highlighted count from the first element's
     * nearby_num, and a click listener that receives only the activity. It returns null for a null
     * or empty list or a null first element.
     */
    private View buildFangBeeView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        View v = null;
        final List<OpportunityForFangBee> list = data.mFangBee;
        if (list != null && list.size() > 0) {
            final OpportunityForFangBee item = list.get(0);
            if (item == null) {
                return null;
            }
            v = View.inflate(activity, R.layout.recommend_item_fang_bee, null);
            final RelativeLayout main = (RelativeLayout) v.findViewById(R.id.info_method_main);
            final TextView title = (TextView) v.findViewById(R.id.info_method_title);
            final ImageView logo = (ImageView) v.findViewById(R.id.info_method_logo);
            // A blank count is replaced by "0", so the title and the span always have a non-empty
            // number to mark.
            String onlineFangs = item.nearby_num;
            if (isBlankText(onlineFangs)) {
                onlineFangs = "0";
            }
            // The count is put into the find_online_fangs string resource with String.format.
            final String onlineFangsTitle = String.format(activity.getResources().getString(R.string.find_online_fangs),
                    onlineFangs);
            final Spannable placeSpan = new SpannableString(onlineFangsTitle);
            // Colours onlineFangs.length() characters starting at index 4; for count "12" that is
            // indices 4 and 5. This matches the count only while the formatted string places it at
            // offset 4, and a longer span than the text would make setSpan throw.
            placeSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), 4,
                    onlineFangs.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(placeSpan);
            main.setOnClickListener(new InfoMethodClickListener(this, activity));
            main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        }
        return v;
    }

    /**
     * Builds a fixed prompt card from the shared info-method layout; data is not read. It always
     * returns a view.
     */
    private View buildPublishView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        final View v = View.inflate(activity, R.layout.recommend_item_info_method, null);
        final LinearLayout main = (LinearLayout) v.findViewById(R.id.info_method_main);
        final TextView title = (TextView) v.findViewById(R.id.info_method_title);
        final ImageView logo = (ImageView) v.findViewById(R.id.info_method_logo);
        final TextView button = (TextView) v.findViewById(R.id.button);
        // The white title, the red button, the fang-bee logo and the
        // OpportunityActivityClickListener set this card apart from the other two that reuse this
        // layout.
        title.setTextColor(activity.getResources().getColor(R.color.white));
        title.setText(activity.getResources().getString(R.string.help_you_publish_things));
        button.setText(activity.getResources().getString(R.string.help_you_publish_things_button_text));
        button.setBackgroundResource(R.drawable.com_btn_red_normal);
        logo.setBackgroundResource(R.drawable.community_icon_fang_bee_bg);
        main.setOnClickListener(new OpportunityActivityClickListener(this, activity));
        main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        return v;
    }

    /**
     * Builds a second fixed prompt card from the same layout, this time with moment styling and
     * the PublishClickListener; data is not read.
     */
    private View buildShareMomentView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        final View v = View.inflate(activity, R.layout.recommend_item_info_method, null);
        final LinearLayout main = (LinearLayout) v.findViewById(R.id.info_method_main);
        final TextView title = (TextView) v.findViewById(R.id.info_method_title);
        final ImageView logo = (ImageView) v.findViewById(R.id.info_method_logo);
        final TextView button = (TextView) v.findViewById(R.id.button);
        title.setTextColor(activity.getResources().getColor(R.color.random_moment_title_color));
        title.setText(activity.getResources().getString(R.string.help_you_share_life));
        button.setText(activity.getResources().getString(R.string.help_you_share_life_button_text));
        button.setBackgroundResource(R.drawable.com_btn_orange_normal);
        logo.setBackgroundResource(R.drawable.community_icon_moment_bg);
        main.setOnClickListener(new PublishClickListener(this, activity));
        main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        return v;
    }

    /**
     * Builds a third fixed prompt card from the same layout, with supercard styling and the
     * MySuperCardClickListener; data is not read.
     */
    private View buildMySuperCardView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        final View v = View.inflate(activity, R.layout.recommend_item_info_method, null);
        final LinearLayout main = (LinearLayout) v.findViewById(R.id.info_method_main);
        final TextView title = (TextView) v.findViewById(R.id.info_method_title);
        final ImageView logo = (ImageView) v.findViewById(R.id.info_method_logo);
        final TextView button = (TextView) v.findViewById(R.id.button);
        title.setTextColor(activity.getResources().getColor(R.color.random_supercard_title_color));
        title.setText(activity.getResources().getString(R.string.help_you_show_self));
        button.setText(activity.getResources().getString(R.string.help_you_show_self_button_text));
        button.setBackgroundResource(R.drawable.com_btn_blue_normal);
        logo.setBackgroundResource(R.drawable.community_icon_supercard_bg);
        main.setOnClickListener(new MySuperCardClickListener(this, activity));
        main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        return v;
    }

    /**
     * Builds the NEAR_O card, whose title is the first near-item's tip; the click listener
     * receives only the controller and the activity.
     */
    private View buildNearOView(final Activity activity, final OpportunityRandomBean data,
            final OpportunityRandomDialog dialog) {
        final View v = View.inflate(activity, R.layout.recommend_item_near_o, null);
        final RelativeLayout main = (RelativeLayout) v.findViewById(R.id.info_method_main);
        final TextView title = (TextView) v.findViewById(R.id.info_method_title);
        final ImageView logo = (ImageView) v.findViewById(R.id.info_method_logo);
        // Reads element 0 without a null or size check, so data.mNearHuoDong must be non-empty;
        // parseResponse sets NEAR_O only when that list is non-empty.
        title.setText(data.mNearHuoDong.get(0).tip);
        main.setOnClickListener(new InfoMethodClickListener2(this, activity));
        main.setOnTouchListener(new OpportunityRandomTouchListener(dialog));
        return v;
    }

    /**
     * Entry point for loading one random card. It returns quietly without a callback or activity,
     * reports 4 through onSwiped when offline, and otherwise calls onClose before queuing a
     * FetchRandomTask on the CPU pool.
     */
    public void fetchRandomOpportunity(final Activity activity, final OpportunityRandomCallback callback,
            final OpportunityTYPE type, final OpportunityRandomDialog dialog) {
        // Both are needed later, the callback for every outcome and the activity for the network
        // check, so without either there is nothing to report to and the call does nothing.
        if (callback == null || activity == null) {
            return;
        }
        // No network is detected synchronously and reported as onSwiped(4); no task is queued in
        // that case.
        if (NetUtil.getAvailableNetworkInfo(activity) == null) {
            callback.onSwiped(4);
            return;
        }
        // onClose runs on the caller's thread before the task is queued, so it always comes before
        // anything the task reports back.
        callback.onClose();
        // The task receives this controller, the type, the callback and the dialog, so the
        // request, parse and build steps can run off the calling thread.
        CpuThreadPool.getInstance().execute(new FetchRandomTask(this, activity, type, callback, dialog));
    }
}
