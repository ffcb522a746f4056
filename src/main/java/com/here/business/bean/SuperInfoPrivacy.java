/*
 * Holds visibility settings for parts of a user's profile, one Integer code per field, as the
 * field comments describe. Boxed Integer lets a field stay null when unset.
 */
package com.here.business.bean;

public class SuperInfoPrivacy {

	public Integer view_personal_contact;
	public Integer view_company_contact;
	/**
	 * 生日的查看权限,0:自己可见,1:全圈可见,2:关注圈可见
	 */
	public Integer birthday;
	/**
	 * 是否允许县圈看到地域信息,0:我自己可见,1:全圈可见,2:关注圈可见
	 */
	public Integer city;
	/**
	 * 是否允许县圈看到行业信息,0:我自己可见,1:全圈可见,2:关注圈可见
	 */
	public Integer business;
	public Integer career;
    public Integer learning_experience;
    public Integer current_post;

	public SuperInfoPrivacy() {
	}

    /**
     * Takes ints, so all eight fields end up non-null, whereas the no-arg constructor leaves all
     * eight null.
     */
    public SuperInfoPrivacy(int view_personal_contact, int view_company_contact, int birthday, int city, int business, int career, int learning_experience, int current_post) {
        this.view_personal_contact = view_personal_contact;
        this.view_company_contact = view_company_contact;
        this.birthday = birthday;
        this.city = city;
        this.business = business;
        this.career = career;
        this.learning_experience = learning_experience;
        this.current_post = current_post;

    }
}
