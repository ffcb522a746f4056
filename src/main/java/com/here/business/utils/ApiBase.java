/*
 * Points requests at another server when the app.api.base system property is set. Everything from
 * the first slash after the host onward is kept, so path and query survive. Without the property,
 * or for a null, non-http or scheme-less URL, the URL comes back unchanged.
 */
package com.here.business.utils;

/**
 * Points the app at another server: when the system property app.api.base is set (e.g.
 * http://127.0.0.1:8080), it replaces the scheme and host of each http(s) URL the app requests,
 * the path kept. Unset, URLs stay as they are.
 */
public class ApiBase {

	public static String apply(String url) {
		String base = System.getProperty("app.api.base");
		if (base == null || base.length() == 0 || url == null || !url.startsWith("http")) {
			return url;
		}
		int host = url.indexOf("://");
		if (host < 0) {
			return url;
		}
		// Searching from host + 3 skips the "://" itself, so for a URL of scheme, host and
		// /a/b?x=1 this finds the slash before a. A URL with no slash after its host gets base
		// alone.
		int path = url.indexOf('/', host + 3);
		// A trailing slash on base is dropped, so joining it to a path that starts with a slash
		// never gives a double slash.
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return path < 0 ? base : base + url.substring(path);
	}
}
