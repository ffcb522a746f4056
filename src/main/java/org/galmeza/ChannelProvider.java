/*
 * Supplies the Channel whose uid and token the polling client posts.
 */
package org.galmeza;

public interface ChannelProvider {
	Channel getChannel();
}
