/*
 * Holds the logged-in user's profile, the token and the login kind, with getter and setter pairs
 * for each field. The third-party authorization data is kept as raw JSON strings, one per
 * platform, and parsing them is left to whoever reads them. Being Serializable, the whole object
 * can be written out and read back in one piece.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 登录用户的信息，保存在偏好设置里
 */
public class User implements Serializable {
    private String uid;
    private String token;
    private String name;
    private String email;
    // 记住密码
    private boolean rememberMe;
    private String company;
    private String post;
    // 头像
    private String face;
    private String mobile;
    // 0 新注册, 1 老用户
    private int login;
    // 新浪微博授权信息
    private String sinaJson;
    /**
     * Like sinaJson, a raw string for its own platform; null means no data is held for it.
     */
    private String qqJson;
    private String wxJson;
    private String tqqJson;
    private String renrenJson;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public String getSinaJson() {
        return sinaJson;
    }

    public void setSinaJson(String sinaJson) {
        this.sinaJson = sinaJson;
    }

    public String getQqJson() {
        return qqJson;
    }

    public void setQqJson(String qqJson) {
        this.qqJson = qqJson;
    }

    public String getWxJson() {
        return wxJson;
    }

    public void setWxJson(String wxJson) {
        this.wxJson = wxJson;
    }

    public String getTqqJson() {
        return tqqJson;
    }

    public void setTqqJson(String tqqJson) {
        this.tqqJson = tqqJson;
    }

    public String getRenrenJson() {
        return renrenJson;
    }

    public void setRenrenJson(String renrenJson) {
        this.renrenJson = renrenJson;
    }
}
