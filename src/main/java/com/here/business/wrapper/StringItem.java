/*
 * Holds one mutable text string that the constructor sets first.
 */
package com.here.business.wrapper;

public class StringItem {

    public String text;
    
    public StringItem(String text) {
        this.text = text;
    }
}
