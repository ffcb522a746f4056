package com.here.business.bean;

import java.io.Serializable;

public class HuodongDetail implements Serializable {
    public int success;
    public String uid;
    public int attention;
    /**
     * data and error both start null, so check both before reading them.
     */
    public HuodongDetail$HuodongDetailBean data;
	public ErrorBean error;
}
