/*
 * Reuses the one-field save screen to store the invite code under "invitecode". The title comes
 * from the card's BlockData when it has one.
 */
package com.here.business.ui.haveveins;

import com.here.business.R;
import com.here.business.bean.HaveveinIndex;
import com.here.business.common.UIHelper;

/**
 * 填写邀请码: the inviter's number goes onto the card ("invitecode"); the connections home gets
 * RESULT_OK and reloads.
 */
public class HaveveinInviteCodeActivity extends HaveveinVerifyBindEmailActivity {

	@Override
	protected String field() {
		return "invitecode";
	}

	@Override
	protected String title() {
		HaveveinIndex.BlockData entity = (HaveveinIndex.BlockData) getIntent().getSerializableExtra("entity");
		// Falls back to the fixed title when the "entity" extra is absent or has no title.
		return entity != null && entity.title != null ? entity.title : "邀请码";
	}

	@Override
	protected void onSaved() {
		UIHelper.ToastMessage(context, R.string.wx_invite_demaishare_suc);
		setResult(RESULT_OK);
		finish();
	}
}
