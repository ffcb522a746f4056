/*
 * Serializable set of editable profile fields. Several fields that SuperCardFirstResult holds as
 * ints are strings here (sex, day, month, year, work, fere, make, freshgraduate), and the list
 * fields reuse SuperCardFirstResult's nested record types.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class SuperEditInfo implements Serializable{
	public String name;
	public String m_private;
	public String sex;
	public String day;
	public String month;
	public String year;
	public String email;
	public String work;
	public String tel;
	public String cpemail;
	public String cpaddress;
	public String home;
	public String citys;
	public String birthday;
	public String intro;
	public String qq;
	public String goodatkey;
	public String fere;
	public String wxnumber;
	public String cpwebsite;
	public String profession;
	public String mytag;
	public List<String> videotagsee;
	public List<String> videotagwantsee;
	public List<String> booktagread;
	public List<String> booktagreading;
	public List<String> booktagunread;
	public SuperCardFirstResult.MusicInfo musicfavorite;
	public String traveltaggo;
	public String traveltagwantgo;
	public String fax;
	public String personmark;
	public String money;
	public String make;
	public String cover;
	public String area;
	public String focuskey;
	public String mobile;
	public String story;
	public String position;
	public String sign;
	public String freshgraduate;
	public String invitecode;
	public String bussiness;
	
	/**
	 * These element types are inner classes of SuperCardFirstResult, so each element refers to an
	 * enclosing SuperCardFirstResult, and serializing this object serializes those enclosing
	 * instances as well.
	 */
	public List<SuperCardFirstResult.CompanyInfo> companys;
	public List<SuperCardFirstResult.Companys> partcompanys;
	public List<SuperCardFirstResult.SchoolInfo> schools;
	public List<SuperCardFirstResult.PhotoInfo> photos;
}
