/*
 * Holds a mutable screen width and height, starting at 1280 by 720.
 */
package com.here.business.config;

public class ScreenSize {

	public static int screenWidth = 1280; 
	public static int screenHeight = 720; 
}
