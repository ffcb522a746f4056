/*
 * Describes one nearby user as public fields that are nearly all text. Even the online flag, the
 * counts and the distance are Strings, so numeric use needs parsing. personmark is the only list
 * and stays null until assigned.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查找同好人,实体
 */
public class FindGeo implements Serializable{
	/** 在线状态实体 (1  在线， 0离线) */
	public String badge;
	public String badgecount;
	/** 用户标识 */
	public String id;
	/** 用户位置实体 */
	public String latlng;
	public List<String> personmark;
	/** 距离实体 */
	public String distance;
	/** 用户名实体 */
	public String name;
	/** 用户头像 */
	public String icon;
	
	public String contactCount;
	
	public String post;
	public String mugeohash;
	
	public String time;
    public String betweentime;
    
    public String sequence;
    
    public String rank;
    public String friendsCount;
    public String commonClue;
    
    public String app;
    public String rec_score;
}
