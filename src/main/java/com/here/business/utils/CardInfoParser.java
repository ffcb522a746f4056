/*
 * Turns shared text into a link card: the first http or https URL found becomes url, the text
 * before it becomes title, and digest and img stay empty. Null, empty or URL-free text yields
 * null.
 */
package com.here.business.utils;

import com.here.business.bean.CardInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardInfoParser {

	public static CardInfo parseCardInfoFromText(String text) {
		CardInfo cardInfo = null;
		if (text != null && !text.isEmpty()) {
			String pattern = "(http|https)://([0-9]|[a-z]|[A-Z])+\\.([0-9]|[a-z]|[A-Z]|\\=|\\?|\\.|_|&|%|#|\\\\|\\/|:|-)+";
			Pattern r = Pattern.compile(pattern);
			Matcher matcher = r.matcher(text);
			if (matcher.find()) {
				String url = matcher.group();
				String title = text.substring(0, text.indexOf(url));
				cardInfo = new CardInfo();
				cardInfo.title = title;
				cardInfo.digest = "";
				cardInfo.img = "";
				cardInfo.url = url;
			}
		}
		return cardInfo;
	}
	
}
