/*
 * Serializable holder for a single url string.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 设置超级名片背景
 */
public class SuperCardSetBg implements Serializable{
	public String url;
}
