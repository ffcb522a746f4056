/*
 * Loops forever on a daemon thread: while the client is not polling it sleeps a second, otherwise
 * it asks GalmeZaClient for one poll body and acts on it. An empty body counts a failure in a
 * static counter shared by all clients and backs off. A real body resets the counter and is
 * parsed, checked for logout and passed to the listener. Only an interrupt ends the loop.
 */
package org.galmeza;

import com.here.business.message.IMessage;
import com.here.business.message.MessageParser;
import com.here.business.utils.Logger;

/**
 * 长轮询线程：客户端处于轮询状态（state 3）时不断请求服务器，把收到的消息交给监听器；
 * 停止或退出登录后线程保留，空闲等待下一次 startComet。
 */
class CometThread extends Thread {
	private static final long IDLE_MILLIS = 1000;

	final GalmeZaClient client;

	CometThread(GalmeZaClient client, String cometId) {
		super("CometThread-" + cometId);
		this.client = client;
		// As a daemon, the idle loop never keeps the JVM alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			poll();
		} catch (InterruptedException e) {
			// 线程被中断时结束轮询
		}
	}

	private void poll() throws InterruptedException {
		while (true) {
			if (!client.isComet()) {
				Thread.sleep(IDLE_MILLIS);
				continue;
			}
			String body = client.requestPoll();
			if (body == null) {
				// 当前通道没有有效的uid
				Thread.sleep(IDLE_MILLIS);
			} else if (body.length() == 0) {
				// 无网络或请求失败：错误次数越多，重试间隔越长
				GalmeZaClient.pollErrors++;
				if (client.callback != null) {
					client.callback.onTimeout();
				}
				// The wait grows one second per consecutive failure, capped at 30 s: the fifth
				// failure in a row sleeps 5 s.
				Thread.sleep(IDLE_MILLIS * Math.min(GalmeZaClient.pollErrors, 30));
			} else {
				GalmeZaClient.pollErrors = 0;
				IMessage message = MessageParser.parseMessage(body);
				Logger.debugWithTag("CometThread", "轮询返回:" + body);
				try {
					// checkAndLogout runs first; a message for which it returns true is not passed
					// to the listener.
					if (message != null && !client.checkAndLogout(message)
							&& client.listener != null) {
						client.listener.onMessage(message);
					}
				} catch (RuntimeException e) {
					// 处理一条消息出错时报告给回调，轮询继续
					if (client.callback != null) {
						client.callback.onError(e.getMessage());
					}
				}
			}
		}
	}
}
