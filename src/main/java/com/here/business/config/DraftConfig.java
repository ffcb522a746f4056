package com.here.business.config;

public class DraftConfig {

	/**
	 * Not final, so any code may reassign the key for all readers.
	 */
	public static String draftPrefKey = "chat_draft";
}
