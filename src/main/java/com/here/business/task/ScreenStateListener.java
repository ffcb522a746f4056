/*
 * Callbacks for screen on and off, invoked by ScreenStateReceiver.
 */
package com.here.business.task;

public interface ScreenStateListener
{
    void onScreenOn();
    
    void onScreenOff();
}
