package com.here.business.config;

public class DraftConfig {

	/**
	 * Not final, so any code may reassign the key for all readers.
	 */
	public static String draftPrefKey = "chat_draft";

	/** The same drafts file under the name the chat screens use. */
	public static String DRAFT_PATH = draftPrefKey;
}
