/*
 * Request settings object with fixed defaults: GET, an Accept-Encoding gzip entry, a 3000 timeout,
 * a 1048576 size limit, UTF-8 and a default parser. Setting a parser through a or b also raises
 * flag l.
 */
package org.jsoup.helper;

import java.util.ArrayList;
import java.util.Collection;

import org.jsoup.Connection;

/**
 * HTTP连接请求
 */
public class g extends f<org.jsoup.c> implements org.jsoup.c {
    private int e;
    private int f_2;
    private boolean g;
    private Collection<org.jsoup.b> h;
    private boolean i=false;
    private boolean j=false;
    boolean l=false; // 是否已设置解析器
    private org.jsoup.parser.f k; // 语法解析器
    private boolean m = true;
    private String n = "UTF-8";
    
    g() {
        super();
        b = Connection.Method.GET;
        c.put("Accept-Encoding", "gzip");
        e = 1000 * 3;
        f_2 = 1024 * 1024; // 1M
        g = true;
        h = new ArrayList<org.jsoup.b>();
        // The default parser leaves l false, so l marks only a parser chosen explicitly.
        k = org.jsoup.parser.f.b();
    }
    
    @Override
    public org.jsoup.c a(org.jsoup.parser.f parser) {
        return b(parser);
    }

    public g b(org.jsoup.parser.f parser) {
        k = parser;
        l = true;
        return this;
    }

    @Override
    public int e() {
        return e;
    }

    @Override
    public int f() {
        return f_2;
    }

    @Override
    public boolean g() {
        return g;
    }

    /**
     * Getter letters don't match field letters: h() returns i, i() returns j, j() returns m, k()
     * returns h, and l() returns k.
     */
    @Override
    public boolean h() {
        return i;
    }

    @Override
    public boolean i() {
        return j;
    }

    @Override
    public boolean j() {
        return m;
    }

    @Override
    public Collection<org.jsoup.b> k() {
        return h;
    }

    @Override
    public org.jsoup.parser.f l() {
        return k;
    }
    
    @Override
    public String m() {
    	return n;
    }
}
