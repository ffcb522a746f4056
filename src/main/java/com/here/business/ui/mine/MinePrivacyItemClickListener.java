/*
 * Opens the contact item editor for a privacy row, taking its settings from the clicked view's
 * string tag.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.view.View;

import com.here.business.ui.supercard.edit.EditContacItemActivity;

class MinePrivacyItemClickListener implements View.OnClickListener
{
	final MinePrivacyActivity activity;

	MinePrivacyItemClickListener(MinePrivacyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Tag format: from,privacy,title[,text]
		String t = (String) view.getTag();
		if (t != null)
		{
			String[] info = t.split(",");
			// With fewer than three parts nothing opens; a non-numeric first or second part throws
			// NumberFormatException.
			if (info != null && info.length > 2)
			{
				// from is sent as -1 minus the first part, so 0 gives -1 and 2 gives -3; text is
				// empty when the tag has only three parts.
				activity.startActivity(new Intent(activity,
						EditContacItemActivity.class)
						.putExtra("from", -1 - Integer.parseInt(info[0]))
						.putExtra("privacy", Integer.parseInt(info[1]))
						.putExtra("title", info[2] == null ? "" : info[2])
						.putExtra(
								"text",
								info.length > 3 && info[3] != null ? info[3]
										: ""));
			}
		}
	}
}
