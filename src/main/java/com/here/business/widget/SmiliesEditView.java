/*
 * An EditText that shows text with emoticon codes turned into images by EmoticonSpanner and hands
 * out its content as the editable buffer.
 */
package com.here.business.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.here.business.parser.EmoticonSpanner;

public class SmiliesEditView extends EditText {
	EmoticonSpanner parser;
	String smileyText;

	public SmiliesEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmiliesEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmiliesEditView(Context context) {
		super(context);
	}

	public void setSmiliesText(String smiles) {
		// The raw text is kept in smileyText, while the view shows the converted form.
		this.smileyText = smiles;
		parser = EmoticonSpanner.getInstance(this.getContext());
		this.setText(EmoticonSpanner.getInstance(this.getContext()).replaceWithImages(smiles));
	}

	@Override
	public Editable getText() {
		// Returns the same buffer as getEditableText.
		return super.getEditableText();
	}

}
