/*
 * Runs MessageConnection.handshake on its own thread, so its HTTP post does not run on the thread
 * that called connect.
 */
package com.here.business.message;

/**
 * 连接动作线程
 * */
class ConnectThread extends Thread {

	final MessageConnection connection;

	ConnectThread(MessageConnection connection_) {
		super();
		this.connection = connection_;
	}

	@Override
	public void run() {
		super.run();
		// 握手
		this.connection.handshake();

	}

}
