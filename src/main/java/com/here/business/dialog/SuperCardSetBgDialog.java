/*
 * Yes/no dialog about making the given picture the card's cover, with the text set before
 * createDlg is called.
 */
package com.here.business.dialog;

import android.app.Activity;

import com.here.business.bean.SuperCardSetBg;

/**
 * Asks whether the chosen picture becomes the card's cover; the screen that listens reads the
 * answer (onOk, onCancel).
 */
public class SuperCardSetBgDialog extends ConfirmDialog {
	/**
	 * Public and final so whoever handles the answer can read which picture it is about.
	 */
	public final SuperCardSetBg background;

	public SuperCardSetBgDialog(Activity context, SuperCardSetBg background) {
		super(context);
		this.background = background;
		setContent("设为名片封面？");
		createDlg();
	}
}
