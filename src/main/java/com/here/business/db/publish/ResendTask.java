/*
 * Runnable queued by FailedMessageResender.submitResend that runs one resend pass while holding
 * the FailedMessageResender class lock.
 */
package com.here.business.db.publish;

import com.here.business.db.afinal.FinalDb;

class ResendTask implements Runnable{
	final FailedMessageResender owner;
	private final FinalDb database;
	ResendTask(FailedMessageResender owner,final FinalDb database){
		this.owner=owner;
		this.database=database;
	}
	@Override
	public void run() {
		synchronized(FailedMessageResender.class){
			owner.resendFailedMessages(database);
		}
	}
}
