package org.jsoup;

import java.util.Collection;

import org.jsoup.parser.f;

/**
 * The documented defaults are the values g sets in its constructor.
 */
public interface c extends a<c> {
    /**
     * 默认为"UTF-8"。
     */
    String m();
    
    /**
     * 超时设置，默认为3000。
     */
    int e();
    
    /**
     * 默认为1048576（1 MB）。
     */
    int f();
    
    /**
     * 默认为true。
     */
    boolean g();

    /**
     * 默认为false。
     */
    boolean h();

    /**
     * 默认为false。
     */
    boolean i();

    /**
     * g starts this as an empty list.
     */
    Collection<b> k();

    /**
     * Get the parser that will be used to parse the response.
     * @return a parser
     */
    f l();

    /**
     * Set the parser to use when parsing the response.
     * @param parser the new parser
     */
    c a(f parser);

	/**
	 * g returns true for this.
	 */
	boolean j();

}
