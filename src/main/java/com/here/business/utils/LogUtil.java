package com.here.business.utils;

/** LogUtils under the name some callers use. */
public class LogUtil extends LogUtils {
}
