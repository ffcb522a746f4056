package com.here.business.adapter;

import java.io.Serializable;

/**
 * Row shown as a hint. getItemViewType gives it type 0 before any DBChat cast.
 */
public class ChatAdapter$HintItem implements Serializable
{
	public String content;

	@Override
	public String toString() {
		// Returns null when content is unset.
		return content;
	}
}
