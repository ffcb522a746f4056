/*
 * Maps smiley text codes to drawable resource ids. A static block collects, by reflection over
 * R.drawable, the id of every drawable whose name starts with "sem". getInstance builds one shared
 * instance that pairs the i-th string of default_smiley_texts with the i-th collected id.
 * getSmileyToResMap serves lookup by text, getResList gives the ids in order, and getEmojiText
 * gives a text by position.
 */
package com.here.business.bean;

import android.content.Context;

import com.here.business.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Smiley {
	public static final int DEFAULT_SMILEY_TEXTS = R.array.default_smiley_texts;

	private static final String RES_SEPARATOR = "sem";
	private static Smiley sInstance;
	private Context mContext;
	private final String[] mSmileyTexts;
	private final HashMap<String, Integer> mSmileyToRes;
	private static final ArrayList<Integer> smileyIds=new ArrayList<Integer>();
	static{
		// Java reflection does not specify field order, so which text pairs with which id depends
		// on the order the runtime returns.
		Field[] fileds=R.drawable.class.getDeclaredFields();

		for(Field f:fileds)
			if(f.getName().startsWith(RES_SEPARATOR)){
				try {
					// f.get(null) reads the static int field, and parsing its string form gives
					// back the resource id.
					smileyIds.add(Integer.parseInt(f.get(null).toString()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
	}

	public static Smiley getInstance(Context context) {
		// Creates the single instance on the first call and keeps that caller's Context for as
		// long as the instance lives.
		if (sInstance == null) {
			sInstance = new Smiley(context);
		}

		return sInstance;
	}

	private Smiley(Context context) {
		mContext = context;
		mSmileyTexts = mContext.getResources().getStringArray(DEFAULT_SMILEY_TEXTS);
		mSmileyToRes = buildSmileyToRes();
	}

	private HashMap<String, Integer> buildSmileyToRes() {
		HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(mSmileyTexts.length);
		// 表情文字到图片资源的映射
		for (int i = 0; i < smileyIds.size(); i++) {
			smileyToRes.put(mSmileyTexts[i], getSmileyResource(i));
		}
		return smileyToRes;
	}

	private static int getSmileyResource(int which) {
		return smileyIds.get(which);
	}

	public HashMap<String, Integer> getSmileyToResMap() {
		return mSmileyToRes;
	}


	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public List<Integer> getResList() {
		return smileyIds;
	}
	
	public String getEmojiText(Integer position) {
		String s = "";
		
		// Any failure, such as a null or out-of-range position, returns the initial value of s.
		try {
			s = mSmileyTexts[position];
		} catch (Exception e) {
		}
		
		return s;
	}
}
