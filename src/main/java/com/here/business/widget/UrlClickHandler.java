/*
 * Receives the view and URL of a tapped URL span.
 */
package com.here.business.widget;

import android.view.View;

public abstract class UrlClickHandler {
	public abstract void onClick(View view, String url);
}
