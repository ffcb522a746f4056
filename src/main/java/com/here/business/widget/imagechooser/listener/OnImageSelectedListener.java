/*
 * Callback that receives an image path and whether that image is now selected.
 */
package com.here.business.widget.imagechooser.listener;

/**
 * 图片被点击监听器
 */
public interface OnImageSelectedListener {
    void onImageSeleted(String path, boolean seleted);
}
