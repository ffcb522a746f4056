package com.here.business.parser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.here.business.bean.EmoticonManager;
import com.here.business.utils.DensityUtils;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonSpanner {

	private static EmoticonManager repository;
	private Context context;
	private final Pattern emoticonPattern;
	private static EmoticonSpanner instance;
	
	//表情的尺寸
	private int imageSize = 15;	

	private EmoticonSpanner(Context ctx) {
		this.context = ctx;
		this.emoticonPattern = buildPattern();
	}

	public static EmoticonSpanner getInstance(Context context) {
		repository = EmoticonManager.getInstance(context);
		if (instance == null) {
			instance = new EmoticonSpanner(context);
		}
		return instance;
	}

	private Pattern buildPattern() {
		Set<String> emoticonChars = repository.getNameMap().keySet();
		StringBuilder patternString = new StringBuilder();
		patternString.append('(');
		for (String name : emoticonChars) {
			patternString.append(Pattern.quote(name));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	/**
	 * @function 将文本中的表情文字替换成表情图片
	 */
	public Spannable replaceWithImages(CharSequence text) {
		Spannable spannable = new SpannableStringBuilder(text);
		Matcher matcher = emoticonPattern.matcher(text);
		while (matcher.find()) {
			int emoticonResId = repository.getNameMap()
					.get(matcher.group());
			if(imageSize < 0){
				spannable.setSpan(new ImageSpan(context, emoticonResId,
						ImageSpan.ALIGN_BASELINE), matcher.start(),
						matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				Drawable emoticon = context.getResources().getDrawable(emoticonResId);
				emoticon.setBounds(0, 0, DensityUtils.dip2px(context, imageSize), DensityUtils.dip2px(context, imageSize));
				spannable.setSpan(new ImageSpan(emoticon), matcher.start(),
						matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spannable;
	}
	
	/**
	 * 表情的尺寸
	 */
	public void setImageSize(int size){
		imageSize = size;
	}

}
