/*
 * Text span drawn as a link in the app's link colour without an underline. When tapped, it passes
 * its url and the stored context to Navigator.openSuperCardFrom.
 */
package com.here.business.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.common.Navigator;

public class ClickableLinkSpan extends ClickableSpan {

    private String url = "";

    private Context context;

    public ClickableLinkSpan(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Navigator.openSuperCardFrom(context, url, 27);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(AppContext.getInstance().getResources()
                .getColor(R.color.link));
        paint.setUnderlineText(false);
    }
}
