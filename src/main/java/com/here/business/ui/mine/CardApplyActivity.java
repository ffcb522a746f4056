/*
 * Reuses the photo screen in card mode whatever the intent says.
 */
package com.here.business.ui.mine;

/**
 * Applies for a badge that one's business card proves (the badge list, "tag" 0 or 3): the card
 * is photographed and uploaded as on CatchPhotoCardActivity.
 */
public class CardApplyActivity extends CatchPhotoCardActivity {

	@Override
	protected void initView() {
		super.initView();
		// Set after super.initView, which reads the "card" extra and would otherwise overwrite
		// this with false.
		card = true;
	}
}
