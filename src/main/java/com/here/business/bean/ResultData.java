/*
 * Holds a list of Section blocks and a placeholder string.
 */
package com.here.business.bean;

import java.util.List;

public class ResultData {
	public List<Section> section;
	public String placeholder;
}
