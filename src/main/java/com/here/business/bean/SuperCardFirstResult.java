/*
 * Serializable card profile. It holds identity and contact strings, counters and privacy switches
 * as ints, and lists of nested records for companies, schools, badges, groups and impressions. The
 * only behavior is the ordering defined by ImpressionList. The nested types are inner (non-static)
 * classes, so each of their instances keeps a reference to an enclosing SuperCardFirstResult.
 */
package com.here.business.bean;

import com.here.business.ui.supercard.InfoMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields makes data serialized earlier unreadable.
 */
public class SuperCardFirstResult implements Serializable{
	public int success;
	public String ali;
	public int approval_state;
	//微信账号
	public String wxnumber;
	public String wechat;
	public int freshgraduate;
	public int invited_num;
	
	/**
	 * Every field stays at its Java default (0 or null) until it is filled in.
	 */
	public SuperCardFirstResult(){
		
	}
	public String uid;
	public String mytag;
	public String focuskey;
	public String traveltaggo;
	public String traveltagwantgo;
	public String goodatkey;
	public String videolist;	
	/**
	 * Typed Object, so any value fits and readers must check the runtime type before casting; the
	 * same holds for footphotos and topic.
	 */
	public Object appraise;
	public int resoucenum;
	public ScSecond resouce;
	public int sequence;
	//封面图片
	public String cover;
	public String birthday;
	public String growvalue;
	public int phonecommonnum;
	public int tagcommonnum;
	public String tqq;
	public String address;
	//地区
	public String area;
	public String weibo;
	public String sina;
	public String m_private;
	public String company;
	public String post;
	public String profession;
	public String mobile;
	public String intro;
	public String integrity;
	public String reg_date;
	public String dmnumber;
	public String personmark;
	public int sex;
	public int fere;
	public int work;
	public int make;
	public String money;
	public String booklist;
	public int single;
	public String issamebirthday;
	public String signtitle;
	public String tel;
	public int point;
	public int heat;
	public int star;
	public String name;
	public String email;
	public int isfriends;
	public String home;
	public String qq;
	public int reposts;
	public int attention;
	public int fansnumber;
	public String fax;
	public String citys;
	public int commonnum;
	public int footnum;
	public Object footphotos;
	public int footdays;
	public int	viewnum;
	public String cpemail;
	public String cpwebsite;
	public String cpaddress;
	public String constellation;
	public String story;
	public int tag;
	public int repostnum;
	public int friendsnum;
	public String bussiness;

	public int sameplaceone;
	public int sameplaceonenum;
	public String remark;
	public int commentnum;
	public String newsource;
	/**
	 * The element types are inner classes, so creating an element needs an enclosing instance, as
	 * in card.new Companys(company, post).
	 */
	public List<Companys> company_post;
	public List<Companys> partcompanys;
	public CommenFeature common_feature;
	public List<String> videotagsee;
	public List<String> videotagwantsee;
	public List<String> booktagread;
	public List<String> booktagreading;
	public List<String> booktagunread;
	public MusicInfo musicfavorite;
	public int outsitenum;
	public String birthext;
	public int status;
	public List<SchoolInfo> schools;
	public String sign;
	public String newsourcepic;
	/**
	 * day, month and year are kept apart from the birthday and birthext strings, and nothing here
	 * keeps them in step.
	 */
	public int day;
	public int 	month;
	public int year;
	public Badges badge;
	public List<Badges> badgehandles;
	public Object topic;
	public String notename;
	public String othermobile;
	public List<ContactInfo>contact_ex;
	/**
	 * The privacy settings are plain ints; this class gives their values no meaning.
	 */
	public int privacy_view_company_contact;
	public int privacy_view_personal_contact;
	public int privacy_birthday;
	public int privacy_business;
	public int privacy_career;
	public int privacy_city;
	public int privacy_learning_experience;
	public int privacy_current_post;
	public int flag;
	public int post_topic_num;
	public List<String> circlelist;
	public int circlenum;
	public List<GruopList> grouplist;
	public List<ImpressionList> impression;
	public int badge_num;
	/**
	 * CompanyInfo carries start and end dates and an intro, whereas company_post and partcompanys
	 * hold Companys records with only company and post.
	 */
	public List<CompanyInfo>companys;
	public int groupnum;
	public int circlecommonnum;
	public int msgflag;
	public int cardpraisenumber;
	public int praisenumber;
	/**
	 * Plain strings here, whereas SuperEditInfo carries photos as PhotoInfo records that have a
	 * url and a note.
	 */
	public ArrayList<String> photos;

	public class AppraiseBean implements Serializable{
		public int total;
		public String label;
		public int uid;
		public String name;
		public String company;
		public String post;
	}

	public class Badges implements Serializable{
		public String icon;
		public String name;
		public String time;
		public String adminname;
		public String apply;
		public String comment;
		public String remark;
		public String num;
		public String id;
	}

	public class CommenFeature implements Serializable{
		public String tip;
		public String tip2;
		public int total;
		public int type;
		public List<String> tags;
		public List<String> uids;
	}

	public class CompanyInfo implements Serializable{
		public String company;
		public String start;
		public String end;
		public String intro;
		public String post;
		
		
		/**
		 * Sets all five fields; the no-argument form leaves them null.
		 */
		public CompanyInfo(String company, String start, String end, String intro,
				String post) {
			super();
			this.company = company;
			this.start = start;
			this.end = end;
			this.intro = intro;
			this.post = post;
		}

		public CompanyInfo(){
			
		}
	}

	public class Companys implements Serializable{

		public String company;
		public String post;
		public Companys() {
			super();
		}
		public Companys(String company, String post) {
			super();
			this.company = company;
			this.post = post;
		}
		
	}

	public class ContactInfo implements Serializable {
		public String id;
		public String type;
		public String contact;
		public String status;
	}

	public class ContentBean implements Serializable{
	     public String type;
	     public String value;
	}

	public class GruopList implements Serializable{
		public long gid;
		public String logo;
	}

	public class ImpressionList implements Serializable,Comparable<ImpressionList>{
		public String id;
		public String label;
		public int total;
		public int status;
		/**
		 * Orders by total, largest first. Collections.sort turns totals 3, 9, 5 into 9, 5, 3, and
		 * equal totals compare as 0, so the sort keeps their existing order.
		 */
		@Override
		public int compareTo(ImpressionList other) {
			if(this.total>other.total){
				return -1;
			}else if(this.total<other.total){
				return 1;
			}else{
				return 0;
			}
				
		}
		/**
		 * This is the only constructor, so the class has no no-argument form.
		 */
		public ImpressionList(String id, String label, int total,
				int status) {
			super();
			this.id = id;
			this.label = label;
			this.total = total;
			this.status = status;
		}
	}

	public class MusicInfo implements Serializable{
		public List<String> musicfavorite;
	}

	public class PhotoInfo implements Serializable{
		public String url;
		public String note;
		
		public PhotoInfo(String url, String note) {
			super();
			this.url = url;
			this.note = note;
		}
	}

	public class ScSecond implements Serializable {
		public String offer;

		public String required;

	}

	public class SchoolInfo implements Serializable{
		public String school;
		public String start;
		public String end;
		public String type;
		
		public SchoolInfo(){	
		}
		
		public SchoolInfo(String school, String start, String end, String type) {
			super();
			InfoMethod method=new InfoMethod();
			this.school = school;
			this.start = start;
			this.end = end;
			this.type = type;
		}
		
	}

	public class TopicBean implements Serializable{
		public String cover;
		public String title;
		public String content;
		public int total;
		public int type;
	}
}
