/*
 * Declares a class with no state and only a no-argument constructor.
 */
package com.here.business.config;

public class EmptyConfig {

    public EmptyConfig() {
    }
}
