/*
 * Fallback that prepare installs when no provider is given. Each call returns a fresh Channel with
 * id 1 and an empty uid and token.
 */
package org.galmeza;

public class DefaultChannelProvider implements ChannelProvider 
{
    @Override
    public Channel getChannel() 
    {
        Channel channel;
        channel = new Channel();
        channel.uid = "";
        channel.apptoken = "";
        channel.id = 1;
        channel.client_info = null;
        return channel;
    }
    
}
