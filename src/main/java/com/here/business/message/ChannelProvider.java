/*
 * Supplies the comet client with a channel identity. It reads the logged-in user through
 * UserService and copies that user's uid and token into the shared MessageConnection.config. It
 * then builds a Channel from those config values plus RequestVo client info. MessageConnection's
 * constructor must already have set context and config.
 */
package com.here.business.message;

import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.component.UserService;
import com.here.business.utils.Logger;

import org.galmeza.Channel;

public class ChannelProvider implements org.galmeza.ChannelProvider {

    @Override
    public org.galmeza.Channel getChannel() {
    	User user =	new UserService(MessageConnection.context).getLoginInfo(MessageConnection.context);
    	Logger.debugWithTag("MessageConnection", "user:" + user.getUid());
    	MessageConnection.config.setUid(user.getUid());
    	MessageConnection.config.setAppToken(user.getToken());
    	Logger.debugWithTag("MessageConnection", "_mMessageConfig:" + MessageConnection.config.getUid());
        Channel channel = new Channel();
        channel.uid = MessageConnection.config.getUid();
        channel.apptoken = MessageConnection.config.getAppToken();
        // The channel id is fixed at 1 for every call.
        channel.id = 1; 
        channel.client_info = RequestVo.getClientInfo() ;
        return channel;
    }

}
