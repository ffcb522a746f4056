/*
 * Layout params for menu items that own each item's fade and slide animators. The constructor sets
 * interpolators and alpha ranges. It uses the menu's expandDirection to slide along Y for 0 or 1,
 * or along X for 2 or 3. attachTo points the animators at the item view and registers them once
 * with the menu's expand and collapse animations.
 */
package com.here.business.widget.floating;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 子item的布局参数，通过attachTo把item的展开/收起动画加入menu的动画集合
 */

class MenuLayoutParams extends ViewGroup.LayoutParams {
    final FloatingActionsMenu menu;

    ObjectAnimator shiftIn = new ObjectAnimator();
    private ObjectAnimator fadeIn = new ObjectAnimator();
    private boolean attached;
    ObjectAnimator shiftOut = new ObjectAnimator();
    private ObjectAnimator fadeOut = new ObjectAnimator();

    public MenuLayoutParams(FloatingActionsMenu menu, ViewGroup.LayoutParams params) {
        super(params);
        this.menu = menu;

        shiftIn.setInterpolator(FloatingActionsMenu.expandInterpolator);
        fadeIn.setInterpolator(FloatingActionsMenu.alphaExpandInterpolator);

        shiftOut.setInterpolator(FloatingActionsMenu.collapseInterpolator);
        fadeOut.setInterpolator(FloatingActionsMenu.collapseInterpolator);

        fadeOut.setProperty(FloatingActionsMenu.alphaProperty);
        fadeOut.setFloatValues(1.0f, 0.0f);

        fadeIn.setProperty(FloatingActionsMenu.alphaProperty);
        fadeIn.setFloatValues(0.0f, 1.0f);

        // Any other direction leaves the shift animators without a property; the constructor sets
        // no shift start or end values.
        switch (menu.expandDirection) {
        case 0:
        case 1:
            shiftOut.setProperty(FloatingActionsMenu.translationYProperty);
            shiftIn.setProperty(FloatingActionsMenu.translationYProperty);
            break;
        case 2:
        case 3:
            shiftOut.setProperty(FloatingActionsMenu.translationXProperty);
            shiftIn.setProperty(FloatingActionsMenu.translationXProperty);
            break;
        }
    }

    /**
     * Targets are reset on every call, so reused params follow the current view. The attached flag
     * keeps the animators from being added to the menu's animations twice.
     */
    public void attachTo(View item) {
        fadeOut.setTarget(item);
        shiftOut.setTarget(item);
        fadeIn.setTarget(item);
        shiftIn.setTarget(item);

        if (!attached) {
            menu.collapseAnimation.play(fadeOut);
            menu.collapseAnimation.play(shiftOut);
            menu.expandAnimation.play(fadeIn);
            menu.expandAnimation.play(shiftIn);
            attached = true;
        }
    }
}
