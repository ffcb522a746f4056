/*
 * Holds a concurrent copy of IMessageConstants.ACTIONMAP, taken once at class load, so later edits
 * to either map stay separate.
 */
package com.here.business.message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MessageConstants {
	
	public static final ConcurrentMap<String, String> constants = new ConcurrentHashMap<String, String>(IMessageConstants.ACTIONMAP);

}
