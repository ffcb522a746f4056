/*
 * Settings read by GalmeZaClient.prepare; host plus path forms the poll URL.
 */
package org.galmeza;

public class CometParams {
	public String host;
	public String path="/longPolling";
	public String tag;
	public ChannelProvider channelProvider;
	public MessageListener listener;
	public CometCallback callback;
}
