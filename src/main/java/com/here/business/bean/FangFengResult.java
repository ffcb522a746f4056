package com.here.business.bean;

/**
 * 防疯返回实体
 */
public class FangFengResult {
}
