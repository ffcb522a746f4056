/*
 * Opens the super card screen for the uid of a chat, tagging the launch with a fromId that depends
 * on which screen hosts the listener.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.bean.db.DBChat;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.supercard.SuperCardActivity;

class ChatSuperCardClickListener
  implements View.OnClickListener
{
  private final Context context;
  private final DBChat chat;
  
  ChatSuperCardClickListener(Context context,DBChat chat)
  {
	  this.context = context;
	  this.chat = chat;
  }
  
  @Override
  public void onClick(View v)
  {
	    Intent intent = new Intent(this.context, SuperCardActivity.class);
	    intent.putExtra("uid", chat.getUid());

	    // fromId is 10 when the context is a CircleChatActivity and 9 for any other context, so
	    // the two origins send different values.
	    if ((context instanceof CircleChatActivity)) {
	      intent.putExtra("fromId", 10);
	    } else {
	      intent.putExtra("fromId", 9);
	    }
	    context.startActivity(intent);
  }
}
