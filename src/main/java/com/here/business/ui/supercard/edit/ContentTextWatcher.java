/*
 * Cleans the content field of EditTravelItemActivity after each change and refreshes the
 * remaining-characters counter. Newlines and '|' are removed everywhere and the ends trimmed; with
 * type 2 the text must also start with a Chinese character or a Latin letter.
 */
package com.here.business.ui.supercard.edit;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.here.business.R;
import com.here.business.ui.supercard.InfoMethod;

class ContentTextWatcher implements TextWatcher {
    final EditTravelItemActivity activity;

    ContentTextWatcher(EditTravelItemActivity editTravelItemActivity) {
        this.activity = editTravelItemActivity;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable editable) {
        String trim = editable.toString().replaceAll("\n", "").replaceAll("\\|", "").trim();
        if (this.activity.type == 2 && trim.length() > 0) {
            // Each pass deletes every occurrence of the offending first character, not just the
            // first one, e.g. '1a1b' becomes 'ab'; the loop stops at a letter or when the text is
            // empty.
            for (char charAt = trim.charAt(0); !InfoMethod.isChineseChar(charAt) && !String.valueOf(charAt).matches("[A-Za-z]"); charAt = trim.charAt(0)) {
                trim = trim.replace(String.valueOf(charAt), "");
                if (trim.length() <= 0) {
                    break;
                }
            }
        }
        // Comparing first means a later call on text that is already clean leaves the field alone.
        if (!editable.toString().equals(trim)) {
            this.activity.contentEdit.setText(trim);
        }
        int length = new StringBuilder(String.valueOf(this.activity.maxLength - trim.length())).toString().length();
        SpannableString spannableString = new SpannableString(String.format(this.activity.getString(R.string.available_words_count), new Object[]{new StringBuilder(String.valueOf(this.activity.maxLength - trim.toString().length())).toString()}));
        // The colour span starts at fixed offset 4 and covers as many characters as the count has
        // digits, e.g. maxLength 140 and 10 characters give '130', characters 4 to 7.
        spannableString.setSpan(new ForegroundColorSpan(this.activity.context.getResources().getColor(R.color.s_d4c52c)), 4, length + 4, 0);
        this.activity.countView.setText(spannableString);
    }
}
