/*
 * Plain holder for a labelled value with checked and enabled flags.
 */
package com.here.business.adapter;

public class CheckableItem {
	public String label;
	public String value;
	public boolean checked = false;
	public boolean enabled = true;           
}
