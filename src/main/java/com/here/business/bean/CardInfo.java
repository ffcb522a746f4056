/*
 * Serializable card with author, title, digest, img and url. The JSON constructor uses optString
 * with an empty default, so a missing key gives "" while a null object leaves every field null.
 */
package com.here.business.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CardInfo implements Serializable{
	public CardInfo(){}
	public CardInfo(JSONObject json){
		if(json!=null){
			author = json.optString("author","");
			title = json.optString("title","");
			digest = json.optString("digest","");
			img = json.optString("img","");
			url = json.optString("url","");
		}
	}
	
	public String author;
	public String title;
	public String digest;
	public String img;
	public String url;

}
