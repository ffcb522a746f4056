/*
 * Turns smiley codes in text into image spans, using a single regex built from the keys of the
 * Smiley code-to-resource map. getInstance makes the singleton on its first call and keeps that
 * first Context and the pattern built then. Later calls only refresh the static Smiley instance,
 * which parseSmileySpans uses to look up resource ids.
 */
package com.here.business.parser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.here.business.bean.Smiley;
import com.tencent.plus.DensityUtil;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

	private static SmileyParser sInstance;

	private Context mContext;

	private static Smiley mSmileyInstance;

	private final Pattern mPattern;

	/**
	 * In dp. A negative value makes parseSmileySpans use the resource's own size instead of fixed
	 * bounds.
	 */
	private int imageSize = 32;

	private SmileyParser(Context context) {
		mContext = context;
		mPattern = buildPattern();
	}

	public static SmileyParser getInstance(Context context) {
		// Reassigned on every call, while the pattern keeps the keys read when the singleton was
		// first built.
		mSmileyInstance = Smiley.getInstance(context);
		if (sInstance == null) {
			sInstance = new SmileyParser(context);
		}
		return sInstance;
	}

	/**
	 * Builds the regular expression we use to find smileys in
	 * {@link #parseSmileySpans}.
	 */
	private Pattern buildPattern() {
		// The map must hold at least one key. With none, the final replace would overwrite the
		// opening parenthesis itself.
		StringBuilder patternString = new StringBuilder();
		Set<String> mSmileyTexts = mSmileyInstance.getSmileyToResMap()
				.keySet();

		// Build a regex that looks like (:-)|:-(|...), but escaping the smilies
		// properly so they will be interpreted literally by the regex matcher.
		patternString.append('(');
		// When one code is a prefix of another, the regex takes the first one in key-set iteration
		// order.
		for (String s : mSmileyTexts) {
			patternString.append(Pattern.quote(s)).append('|');
		}
		// Replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	public Spannable parseSmileySpans(CharSequence text) {
		Spannable builder = new SpannableStringBuilder(text);
		Matcher matcher = mPattern.matcher(text);
		while (matcher.find()) {
			// Each match is looked up again in the current map to get its drawable resource id.
			int resId = mSmileyInstance.getSmileyToResMap().get(matcher.group());
			if (imageSize < 0) {
				builder.setSpan(new ImageSpan(mContext, resId,
						DynamicDrawableSpan.ALIGN_BASELINE), matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// Sized as a square of imageSize dp converted to pixels, for example 32 by 32 dp
				// at the default size.
				Drawable drawable = mContext.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, imageSize),
						DensityUtil.dip2px(mContext, imageSize));
				builder.setSpan(new ImageSpan(drawable), matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	/**
	 * Applies only to later parseSmileySpans calls; spans already built keep their size.
	 */
	public void setImageSize(int size) {
		this.imageSize = size;
	}

}
