/*
 * Listener stored by GalmeZaClient.prepare, with one callback per message type.
 */
package org.galmeza;

import com.here.business.message.IMessage;

import org.galmeza.message.Message2;

public interface MessageListener {
	void onMessage(IMessage message);
	void onCometMessage(Message2 message);
}
