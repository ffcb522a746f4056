/*
 * A Handler subclass that only keeps a reference to a ChatAdapter.
 */
package com.here.business.adapter;

import android.os.Handler;

class ChatAdapterHandler
  extends Handler
{
  final ChatAdapter adapter;

  ChatAdapterHandler(ChatAdapter adapter) {
	  this.adapter = adapter;
  }
}
