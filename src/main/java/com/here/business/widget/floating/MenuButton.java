/*
 * Builds the main menu button's icon and keeps its colors in step with the menu. In iconMode 1 the
 * icon is a fixed drawable chosen by the menu's opportunityType, and the matching hint text is
 * written into the menu's tipsView. In any other mode the inherited icon is wrapped in a
 * RotatingDrawable, and its rotation animators join the menu's expand and collapse animations. The
 * menu's mode, type and animations must be ready before the icon is created.
 */
package com.here.business.widget.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.OvershootInterpolator;

import com.here.business.R;
import com.nineoldandroids.animation.ObjectAnimator;

/*
 * 主menu按钮
 */
class MenuButton extends AddFloatingActionButton {

    final FloatingActionsMenu menu;

    MenuButton(FloatingActionsMenu menu, Context context) {
        super(context);
        this.menu = menu;
    }

    @Override
    Drawable createIcon() {
        Drawable drawable = null;
        // Mode 1 shows a static icon plus hint text in place of the rotate animation.
        if (menu.iconMode == 1) {
            // 直接给出tips
            switch (menu.opportunityType) {
            case M:
                drawable = getResources().getDrawable(R.drawable.f_btn_addwork_press);
                // With no tipsView, only the drawable is chosen.
                if (menu.tipsView != null) {
                    menu.tipsView.setText(getResources().getText(R.string.chat_menu_addwork_tips));
                }
                break;
            case C:
                drawable = getResources().getDrawable(R.drawable.f_btn_addmessage_press);
                if (menu.tipsView != null) {
                    menu.tipsView.setText(getResources().getText(R.string.chat_menu_addnew_tips));
                }
                break;
            case O:
                drawable = getResources().getDrawable(R.drawable.f_btn_addnote_press);
                if (menu.tipsView != null) {
                    menu.tipsView.setText(getResources().getText(R.string.chat_menu_addnote_tips));
                }
                break;
            case P:
                drawable = getResources().getDrawable(R.drawable.f_btn_addcontact_press);
                if (menu.tipsView != null) {
                    menu.tipsView.setText(getResources().getText(R.string.chat_menu_addcontact_tips));
                }
                break;
            case R:
                drawable = getResources().getDrawable(R.drawable.f_btn_menu_press);
                if (menu.tipsView != null) {
                    menu.tipsView.setText(getResources().getText(R.string.chat_menu_item_add_tips));
                }
                break;
            default:
                break;
            }
            // Covers the default case, so an unmatched opportunityType still gets the generic menu
            // drawable.
            if (drawable == null) {
                drawable = getResources().getDrawable(R.drawable.f_btn_menu_press);
            }
        } else {
            // 默认点击之后旋转action为add
            RotatingDrawable rotatingDrawable = new RotatingDrawable(super.createIcon());
            drawable = rotatingDrawable;
            menu.rotatingDrawable = rotatingDrawable;
            OvershootInterpolator interpolator = new OvershootInterpolator();

            // The "rotation" name makes the animator call RotatingDrawable.setRotation. Expanding
            // turns the icon from 0 to 135 degrees, collapsing turns it back, and the overshoot
            // interpolator swings it slightly past the end angle.
            ObjectAnimator collapseAnimator =
                    ObjectAnimator.ofFloat(drawable, "rotation", new float[] { 135.0f, 0.0f });
            ObjectAnimator expandAnimator =
                    ObjectAnimator.ofFloat(drawable, "rotation", new float[] { 0.0f, 135.0f });

            collapseAnimator.setInterpolator(interpolator);
            expandAnimator.setInterpolator(interpolator);

            menu.expandAnimation.play(expandAnimator);
            menu.collapseAnimation.play(collapseAnimator);
        }

        return drawable;
    }

    @Override
    void syncFields() {
        // These are copied before the inherited syncFields runs, so that call sees the menu's
        // add-button values.
        plusColor = menu.addButtonPlusColor;
        colorNormal = menu.addButtonColorNormal;
        colorPressed = menu.addButtonColorPressed;
        strokeVisible = menu.addButtonStrokeVisible;
        super.syncFields();
    }
}
