/*
 * Static helpers that fill a shared header bar in an activity's layout, split into a left part
 * (icon plus title), a middle title and a right part (title plus icons). Each method finds its
 * views by id in the activity's current content view, so it only works after the layout holding
 * those ids has been set. Calls touch separate views and can be combined in any order. Each view
 * it sets is made visible, and click listeners go to the container or title view named in each
 * method.
 */
package com.here.business.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;

/**
 * Views are looked up fresh on every call; no state is kept between calls.
 */
public class UIHeaderUtil {
    public static void setHeadLeftLayout(Activity activity, int back, int name, View.OnClickListener listener) {
        activity.findViewById(R.id.main_head_supercard).setVisibility(View.VISIBLE);
        ((ImageView)activity.findViewById(R.id.main_head_supercard)).setImageResource(back);
        activity.findViewById(R.id.main_head_title_supercard).setVisibility(View.VISIBLE);
        // A resource id of 0 means no text, so the title view is still shown but keeps whatever
        // text it already had.
        if (name != 0) {
            ((TextView)activity.findViewById(R.id.main_head_title_supercard)).setText(name);
        }
        // The listener goes on the left container rather than the icon or text, so a tap anywhere
        // in that area triggers it.
        activity.findViewById(R.id.main_head_title_ll_left).setOnClickListener(listener);
    }

    public static void setHeadMiddleLayout(Activity activity, int name) {
        activity.findViewById(R.id.main_head_title_text).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.main_head_title_text)).setText(name);
    }

    public static void setHeadMiddleLayout(Activity activity, int name, int resid) {
        activity.findViewById(R.id.main_head_title_text).setVisibility(View.VISIBLE);
        TextView tView = (TextView)activity.findViewById(R.id.main_head_title_text);
        tView.setText(name);
        // The drawable is placed in the left slot of the title at its own intrinsic size; the
        // other three slots are cleared.
        tView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(resid), null, null, null);
    }
    public static void setHeadMiddleLayout(Activity activity, int name, int resid, View.OnClickListener l) {
        activity.findViewById(R.id.main_head_title_text).setVisibility(View.VISIBLE);
        TextView tView = (TextView)activity.findViewById(R.id.main_head_title_text);
        tView.setText(name);
        tView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(resid), null, null, null);
        // Unlike the other middle-title variants, this makes the title itself clickable.
        tView.setOnClickListener(l);
    }

    public static void setHeadRightLayout(Activity activity, int back, int name, View.OnClickListener listener) {
        // Passing -1 as the icon leaves the publish image view untouched and hidden if it was
        // hidden.
        if (back != -1) {
            activity.findViewById(R.id.main_head_publish).setVisibility(View.VISIBLE);
            ((ImageView)activity.findViewById(R.id.main_head_publish)).setImageResource(back);
        }
        activity.findViewById(R.id.main_head_title_publish).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.main_head_title_publish)).setText(name);
        activity.findViewById(R.id.main_head_title_ll_right).setOnClickListener(listener);
        activity.findViewById(R.id.main_head_rightBounds_iv).setVisibility(View.VISIBLE);
        ((ImageView)activity.findViewById(R.id.main_head_rightBounds_iv)).setImageResource(back);
    }

    /**
     * Same as the right-side setup but never touches the publish image view; the icon only goes to
     * the far-right image.
     */
    public static void setHeadRightLayoutWithRightImg(Activity activity, int back, int name, View.OnClickListener listener) {
        activity.findViewById(R.id.main_head_title_publish).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.main_head_title_publish)).setText(name);
        activity.findViewById(R.id.main_head_title_ll_right).setOnClickListener(listener);
        activity.findViewById(R.id.main_head_rightBounds_iv).setVisibility(View.VISIBLE);
        ((ImageView)activity.findViewById(R.id.main_head_rightBounds_iv)).setImageResource(back);
    }
}
