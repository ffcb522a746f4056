/*
 * Pairs an id with a nested ErrorPhoto carrying a message; error stays null until set.
 */
package com.here.business.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PotoError implements Serializable{
	public ErrorPhoto error;
	public String id;
	
	public class ErrorPhoto implements Serializable{
		public String message;
	}

}
