/*
 * Connection implementation that pairs a request object a, built as g, with a response b.
 * Instances come only from the static b(String), which sets the URL. a() fetches a Document by
 * setting the method to GET, replacing b with h.a(a), and returning b.e().
 */
package org.jsoup.helper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Connection;
import org.jsoup.nodes.Document;

public class d implements Connection {
    private org.jsoup.c a;
    private org.jsoup.d b;
    
    private d() {
        a = new g();
        b = new h();
    }

    /**
     * Create a new Connection, with the request URL specified.
     * @param url the URL to fetch from
     * @return a new Connection object
     */
    public static Connection b(String url) {
        Connection con = new d();
        return con.a(url);
    }
    
    /**
     * Only spaces are escaped, so "a b.html" becomes "a%20b.html" and other characters pass
     * through unchanged.
     */
    static String e(String url) {
        if (url == null) return null;
        url = url.replaceAll(" ", "%20");
        return url;
    }
    
    /**
     * Only double quotes are escaped, so say "hi" becomes say %22hi%22.
     */
    static String f(String val) {
        if (val == null) return null;
        val = val.replaceAll("\"", "%22");
        return val;
    }

    @Override
    public Connection a(String url) {
        l.a(url, "Must supply a valid URL");
        try {
            a.a(new URL(e(url)));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + url, e);
        }
        return this;
    }
    
    @Override
    public Document a() throws IOException {
        a.a(Connection.Method.GET);
        b();
        return b.e();
    }
    
    public org.jsoup.d b() throws IOException {
        b = h.a(a);
        return b;
    }
}
