/*
 * A simple holder that keeps the ContextWrapper given at construction in a public field.
 */
package com.here.business.service;

import android.content.ContextWrapper;

public class ServiceToken
{
	public ContextWrapper mWrappedContext;

	public ServiceToken(ContextWrapper context)
	{
		mWrappedContext = context;
	}
}
