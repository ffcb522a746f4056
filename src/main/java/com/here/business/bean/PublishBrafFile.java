/*
 * Holds a parameter array, a URL list that starts empty, and a separate int count that is not
 * derived from the list.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 生成对草稿信息和图片对象
 */
@SuppressWarnings("serial")
public class PublishBrafFile implements Serializable {

	public String[] params;
	public List<String> urls= new ArrayList<String>();
	public int num;

}
