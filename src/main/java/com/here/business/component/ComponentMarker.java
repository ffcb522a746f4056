package com.here.business.component;

/**
 * Marks a screen's listener for the shared component helper; it declares no methods.
 */
public interface ComponentMarker {
}
