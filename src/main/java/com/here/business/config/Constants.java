/*
 * Holds app-wide constants: the app names sent to the server, storage paths, the chat-draft
 * properties name, labels for published types and an intent extra key. Path and draft values are
 * copied from StoragePaths and DraftConfig when each nested class is initialized.
 */
package com.here.business.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {

	/** Names this app to the server: the second item of every openapi params list. */
	public static final String APP = "here_android";
	/** The same for requests of the events side. */
	public static final String ZAPP = "here_android_z";

	public static class GFile {
		public static final String DEFAULT_SAVE_SHAREIG_PATH = StoragePaths.shareImgDir;
		public static final String DEFAULT_SAVE_XML_PATH = StoragePaths.xmlDir;
		public static final String DEFAULT_SAVE_PORTRAIT_PATH = StoragePaths.portraitDir;
		public static final String DEFAULT_SAVE_OPPORTUNITY_PATH = StoragePaths.externalRootDir + File.separator
				+ StoragePaths.opportunityDir;
	}

	public static class Log {
		/**
		 * Log folders sit under a here folder in the external root, and each path ends in a
		 * separator so file names can be appended.
		 */
		private static final String HERE = StoragePaths.externalRootDir + File.separator + "here" + File.separator;
		public static final String DEFAULT_SAVE_LOG_PATH = HERE + "log" + File.separator;
		public static final String DEFAULT_SAVE_ELOG_PATH = HERE + "elog" + File.separator;
	}

	public static class Properties {
		/** Chat drafts, keyed uid + "_" + peer id. */
		public static final String CHAT_DRAFT = DraftConfig.draftPrefKey;
	}

	/** Label shown before a feed item of a published type. */
	public static class PublishType {
		/**
		 * Keyed by type code; looking up any other code returns null.
		 */
		public static final Map<String, String> publishMap = new HashMap<String, String>();
		static {
			publishMap.put("20001", "【话题】");
			publishMap.put("20002", "【活动】");
		}
	}

	public static class ENTITY_PARAM {
		/** Extra holding the feed block a screen was opened for. */
		public static final String BLOCKDATA = "entity";
	}
}
