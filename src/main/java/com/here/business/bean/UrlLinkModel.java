/*
 * Parses one piece of text that followed a "{" as title|link} plus trailing plain text. The
 * constructor fills title, link and the span range; SpannableModel reads isLink and the getters.
 */
package com.here.business.bean;

public class UrlLinkModel {

	public static final String SEPARATOR = "|";
	public static final String LEFT_SEPARATOR = "{";
	public static final String LEFT_SEPARATOR_EXPR = "\\{";
	public static final String RIGHT_SEPARATOR = "}";

	public boolean isLink = false;
	private String link;
	private String title;
	private String mSource;
	private int startIndex;
	private int endIndex;

	public UrlLinkModel(String source, int startIndex) {
		this.mSource = source;
		this.startIndex = startIndex;

		try {
			int rightTagIndex = source.indexOf(RIGHT_SEPARATOR);

			// Needs a "}" after at least one character; otherwise the piece is not a link.
			if (rightTagIndex < 1) {
				return;
			}

			String tmp = source.substring(0, rightTagIndex);
			int separatedTagIndex = tmp.indexOf(SEPARATOR);
			// The "|" must sit before the "}" and after at least one character, so the title is
			// never empty.
			if (separatedTagIndex < 1) {
				return;
			}

			title = source.substring(0, separatedTagIndex);
			// The end covers only the title, not the trailing text. For example, start 4 with
			// title "home" gives 8.
			endIndex = title.length() + startIndex;
			link = source.substring(separatedTagIndex + 1, tmp.length());

			// Text after "}" joins the visible text.
			title += source.substring(tmp.length() + 1);

			checkLink();
		} catch (Exception e) {
		}
	}

	private void checkLink() {
		if (title.length() > 0 && link.length() > 0) {
			isLink = true;
		}
	}

	public String getTitle() {
		// A non-link returns the whole piece unchanged, including any "|" or "}".
		if (!isLink) {
			title = mSource;
		}
		return title;
	}

	public String getLink() {
		return link;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

}
