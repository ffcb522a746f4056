/*
 * Turns text with inline links written as {title|link} into a Spannable. parseSpannable splits the
 * source on "{", has UrlLinkModel parse each piece, appends the visible text to mSource, then sets
 * a URLSpan over each link's title range. mSource is appended to on every call, so each instance
 * should be parsed once.
 */
package com.here.business.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableModel {
	
	private StringBuilder mSource=new StringBuilder();
	private String source;
	private boolean hasLink=false;
	public SpannableModel(String source){
		this.source=source;
	}
	
	public Spannable parseSpannable(){
		String[]array_left=source.split("\\{");
		List<UrlLinkModel> list=new ArrayList<UrlLinkModel>();
		String tmpString;
		boolean flag=false;
		
		for(String str:array_left){
			
			// mSource's current length is where this piece starts. Example: "see {home|u}now"
			// splits into "see " and "home|u}now". The second piece starts at 4, gets span 4 to 8,
			// and appends "homenow", giving "see homenow".
			UrlLinkModel myModel=new UrlLinkModel(str,mSource.length());
			tmpString=myModel.getTitle();
			if (myModel.isLink) {
				list.add(myModel);
			}else {
				// The first non-link piece is text before any "{" and goes in unchanged. Later
				// non-link pieces followed a "{" that split removed, so it is put back.
				if (flag) {
					mSource.append("{"+tmpString);
					continue;
				}
				flag=true;
			}
			
			mSource.append(tmpString);
		}
		
		Spannable spannableString = new SpannableStringBuilder(mSource);
		for (UrlLinkModel myModel : list) {
			// Set only when at least one link was found.
			hasLink=true;
			spannableString.setSpan(new URLSpan(myModel.getLink()), myModel.getStartIndex(),  myModel.getEndIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return spannableString;
	}

	public String getSource() {
		return source;
	}

	public StringBuilder getMSource() {
		return mSource;
	}

	public boolean isHasLink() {
		return hasLink;
	}

}
