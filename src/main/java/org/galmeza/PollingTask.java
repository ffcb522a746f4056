/*
 * One-shot timer job from scheduleRetry that bumps the client's pollTick and reconnects when
 * shouldRetry returns false.
 */
package org.galmeza;

import java.util.TimerTask;

class PollingTask extends TimerTask
{
    final GalmeZaClient client;
    
    PollingTask(GalmeZaClient client)
    {
    	super();
        this.client = client;
    }
    
    @Override
	public void run() 
    {
        this.client.pollTick++;
        if (!this.client.callback.shouldRetry(this.client.pollTick)) 
        {
            // prepare resets state to 1, which connect requires; without it connect would do
            // nothing.
            if (this.client.state != 1) 
            {
                this.client.prepare(this.client.params);
            }
            
            this.client.connect();
        }
    }
    
}
