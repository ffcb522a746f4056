/*
 * Serializable tag detail reply: success flag, friend, tag and geo counts as longs, attention
 * state, friend entries and group statistics.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TagDetailBean implements Serializable{
    public int success;
    public long friendsnum;
    public long tag;
    public long geo;
    public boolean isattention;
    public List<FriendsBean>friends; 
    public List<GroupInfo.GroupInfoStatics>list;

    /**
     * Boxed Integer lets tag and geo be null, unlike the outer long fields.
     */
    public class CountBean implements Serializable{
         public Integer tag;
         public Integer geo;
    }

    public class FriendsBean implements Serializable{
    	public int id;
    	public String post;
    	public String name;
    }

    public class StatsBean implements Serializable{
    	public Map<String,Integer> child;
    }
}
