/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.BaseMediaObject): what a post carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
