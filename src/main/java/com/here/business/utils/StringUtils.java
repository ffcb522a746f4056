/*
 * Static helpers grouped by section: emptiness checks, number parsing that falls back to a default
 * instead of throwing, and server-time conversion to ticks. They also read login values through
 * SharedPrefsHelper, build per-user SQLite table names from a prefix, the owner id and an MD5,
 * escape LIKE text, and handle image-url suffixes. The rest extract text, colour spans and query
 * the keyboard, clipboard, foreground state, version and storage. Most public names are thin
 * aliases that forward to one method in their section, so any change in behaviour belongs in that
 * target method.
 */
package com.here.business.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String, number, time and login helpers. The login uid and token are read from the "spuserkey"
 * prefs that AppContext.saveLoginUser writes and UserService.getLoginInfo reads.
 */
public class StringUtils {

	/**
	 * SimpleDateFormat is not thread-safe, so each thread builds its own instance on its first
	 * get(). It uses the default locale and time zone.
	 */
	public final static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * The same per-thread scheme, for a full date with 24-hour time to the second.
	 */
	public final static ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	/**
	 * Compiled once for getStringNum; a Pattern is immutable and can be shared across threads.
	 */
	private static final Pattern DIGITS = Pattern.compile("\\d+");

	// ---- empty checks

	public static boolean isEmpty(CharSequence str) {
		// Covers Editable and other CharSequences. Whitespace counts as content here, unlike in
		// StrTxt.
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNonEmpty(String str) {
		return !isEmpty(str);
	}

	/** Text worth showing: not null, not blank and not the word "null". */
	public static boolean StrTxt(String str) {
		// The null test runs on the trimmed text, so " null " is rejected too. It is
		// case-sensitive, so "NULL" passes.
		return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	public static String safeText(String str) {
		return nullToEmpty(str);
	}

	public static String toDisplayText(String str) {
		return StrTxt(str) ? str : "";
	}

	public static String valueOf(Object obj) {
		// Any non-null object goes through String.valueOf, so only a null reference becomes empty.
		return obj == null ? "" : String.valueOf(obj);
	}

	public static String valueOf(String str) {
		return nullToEmpty(str);
	}

	// ---- numbers: a text that does not parse gives the default (0 unless given)

	public static int toInt(String str, int defValue) {
		try {
			// Trimming lets " 42 " parse as 42. Null (through the exception from trim), empty
			// text, decimals such as "1.5" and values beyond the int range all land in the catch
			// and return defValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int toInt(String str) {
		return toInt(str, 0);
	}

	public static int toIntOrDefault(String str, int defValue) {
		return toInt(str, defValue);
	}

	public static int parseInt(String str, int defValue) {
		return toInt(str, defValue);
	}

	public static int parseIntOrDefault(String str, int defValue) {
		return toInt(str, defValue);
	}

	public static int parseInteger(String str) {
		return toInt(str, 0);
	}

	public static int RepToInt(String str) {
		return toInt(str, 0);
	}

	public static int parseId(String str) {
		return toInt(str, 0);
	}

	public static int encode(String str) {
		return toInt(str, 0);
	}

	public static int parseCount(String str) {
		return toInt(str, 0);
	}

	/** null when the text is no number. */
	public static Integer toInteger(String str) {
		try {
			// Returns null for bad text, so unlike toInt a caller can tell "0" apart from no
			// number.
			return Integer.valueOf(str.trim());
		} catch (Exception e) {
			return null;
		}
	}

	public static long toLong(String str) {
		try {
			// Falls back to 0, so a real "0" and unparsable text give the same result.
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long RepToLong(String str) {
		return toLong(str);
	}

	public static Long parseNumber(String str) {
		return toLong(str);
	}

	public static double toDouble(String str, int defValue) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/** True when bit number {@code bit} (from 0) of flag is set. */
	public static boolean isFlagSet(int flag, int bit) {
		// Flag 5 (binary 101) has bits 0 and 2 set: bit 2 gives 5 & 4 = 4, which is true, and bit
		// 1 gives false. Java masks the shift distance to five bits, so bit 32 tests bit 0 again.
		return (flag & (1 << bit)) != 0;
	}

	public static boolean isSetDescFlag(Integer flag, int bit) {
		// A null flag counts as no bits set instead of failing on unboxing.
		return flag != null && isFlagSet(flag, bit);
	}

	// ---- times: the server sends seconds ("1420070400" or "1420070400.1234"); chats and lists
	// keep ticks (milliseconds x 10, see ChatUtils.getCurrentTimeTicks)

	public static long removePointbig10000ToLong(String time) {
		try {
			// Parsing as a double keeps the fraction. "1420070400.1234" is below 1e11, so it
			// becomes 14200704001234; a millisecond value such as 1420070400123 lies between 1e11
			// and 1e13 and becomes 14200704001230.
			double t = Double.parseDouble(time.trim());
			// seconds x 10000; a value in milliseconds x 10; larger ones are ticks already
			return t < 1e11 ? Math.round(t * 10000) : t < 1e13 ? Math.round(t * 10) : (long) t;
		} catch (Exception e) {
			// Null, empty or non-numeric text gives 0.
			return 0;
		}
	}

	public static long toTime(String time) {
		return removePointbig10000ToLong(time);
	}

	public static long toTimestamp(String time) {
		return removePointbig10000ToLong(time);
	}

	public static long parseTime(String time) {
		return removePointbig10000ToLong(time);
	}

	public static long formatTime(String time) {
		return removePointbig10000ToLong(time);
	}

	public static long formatTimestamp(String time) {
		return removePointbig10000ToLong(time);
	}

	/** Friendly display of a server time. */
	public static String format2(String time) {
		return DateUtils.formatDisplayTime(time);
	}

	/** {year, month (1-12), day, day of year} of today. */
	public static int[] getDateParts() {
		// Uses the default time zone; Calendar.MONTH is 0-based, hence the +1.
		Calendar c = Calendar.getInstance();
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_YEAR) };
	}

	/** Day of year of month/day in the current year. */
	public static int dayOfYear(Integer month, Integer day) {
		// Keeps the current year, so any date after February counts one day more in a leap year:
		// March 1 is day 60 in a common year and day 61 in a leap year. The lenient Calendar rolls
		// an overflowing day such as April 31 into May.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.get(Calendar.DAY_OF_YEAR);
	}

	public static String formatBirthday(Integer month, Integer day, Integer dayInYear) {
		String date = month + "月" + day + "日";
		// Only dayInYear is compared with today's day of year, not the month and day. With
		// dayInYear 60 on the 60th day of the year the result is 今天(3月1日); otherwise it is just
		// 3月1日.
		return dayInYear != null && dayInYear == getDateParts()[3] ? "今天(" + date + ")" : date;
	}

	public static String getCustomBirthdayInfo3(Integer month, Integer day, Integer dayInYear) {
		return formatBirthday(month, day, dayInYear);
	}

	// ---- login values

	public static String getUid(Context context) {
		// Reads user.uid with "0" as the default, and also maps a stored empty or null value to
		// "0", so this never returns null or empty.
		String uid = new SharedPrefsHelper(context).getString("user.uid", "0");
		return isEmpty(uid) ? "0" : uid;
	}

	public static String getUserId(Context context) {
		return getUid(context);
	}

	public static String getLoginUid(Context context) {
		return getUid(context);
	}

	public static String getUserKey(Context context) {
		return getUid(context);
	}

	public static String getAppKey(Context context) {
		return getUid(context);
	}

	/** BaseActivity keeps the uid as deviceId and the token as deviceName. */
	public static String getDeviceId(Context context) {
		return getUid(context);
	}

	public static String getToken(Context context) {
		// Unlike getUid, there is no fallback step; whatever getString returns for user.token is
		// passed on.
		return new SharedPrefsHelper(context).getString("user.token", "");
	}

	public static String getAppToken(Context context) {
		return getToken(context);
	}

	public static boolean isCurrentUser(String uid) {
		// Compares against UIUtils.getUid, not the prefs read by getUid(Context); a null uid is
		// never the current user.
		return uid != null && uid.equals(UIUtils.getUid());
	}

	public static boolean isSelf(String uid) {
		return isCurrentUser(uid);
	}

	/** Key of an owner's own value: owner id, "_", key. */
	public static String prefixWithOwner(String ownerId, String key) {
		// Owner 1001 and key avatar give 1001_avatar; a null owner is concatenated as the text
		// null.
		return ownerId + "_" + key;
	}

	public static String prefixWithUid(String uid, String key) {
		return prefixWithOwner(uid, key);
	}

	// ---- table names: chat tables are CHAT<owner>_<md5 of kind and peer id>, so
	// MessageCircleService.clearChatHistroy finds them all by prefix. The old combined table has
	// no kind; "point" and "circlemsg" tables replaced it.

	private static String chatTable(String owner, String kind, String id) {
		// The kind is joined to the id before hashing. The combined table hashes the id alone,
		// while its successors hash point+id and circlemsg+id; owner 7, id 42 and kind point give
		// CHAT7_ followed by the MD5 hex of point42.
		return "CHAT" + owner + "_" + HashUtils.md5(kind + id);
	}

	public static String genMd5ChatTableName(String owner, String id) {
		return chatTable(owner, "", id);
	}

	public static String genMd5PointChatTableName(String owner, String id) {
		return chatTable(owner, "point", id);
	}

	public static String genMd5CircleChatTableName(String owner, String id) {
		return chatTable(owner, "circlemsg", id);
	}

	/** Moves the old combined table of owner and id to its "point" or "circlemsg" name. */
	public static String renameChatTableSql(String owner, String id, String type) {
		// Any type other than point picks the circlemsg name. For owner 7, id 42 and type point
		// this gives ALTER TABLE CHAT7_<md5 of 42> RENAME TO CHAT7_<md5 of point42>.
		return "ALTER TABLE " + genMd5ChatTableName(owner, id) + " RENAME TO "
				+ ("point".equals(type) ? genMd5PointChatTableName(owner, id)
						: genMd5CircleChatTableName(owner, id));
	}

	public static String buildChatTableName(String owner, String id) {
		return genMd5ChatTableName(owner, id);
	}

	public static String buildTid(String owner, String id) {
		return genMd5ChatTableName(owner, id);
	}

	public static String buildPointTableName(String owner, String id) {
		return genMd5PointChatTableName(owner, id);
	}

	public static String getSingleChatTable(String owner, String id) {
		return genMd5PointChatTableName(owner, id);
	}

	public static String buildCircleTableName(String owner, String id) {
		return genMd5CircleChatTableName(owner, id);
	}

	public static String buildTableName(String owner, String circleId) {
		return genMd5CircleChatTableName(owner, circleId);
	}

	public static String getGroupChatTable(String owner, String id) {
		return genMd5CircleChatTableName(owner, id);
	}

	public static String getChatTableName(String owner, String id) {
		return genMd5CircleChatTableName(owner, id);
	}

	public static String buildMigrationSql(String owner, String id, String type) {
		return renameChatTableSql(owner, id, type);
	}

	public static String buildWhere(String owner, String id, String type) {
		return renameChatTableSql(owner, id, type);
	}

	/** Members of one circle as the logged-in user last loaded them. */
	public static String genMd5CircleMemberTableName(Context context, String cid) {
		// Reads the uid from prefs on every call, so the name follows whoever is logged in. The
		// circle id is hashed into 32 hex characters, whatever it contains.
		return "CIRCLEMEMBER" + getUid(context) + "_" + HashUtils.md5(cid);
	}

	public static String getDbName(Context context, String cid) {
		return genMd5CircleMemberTableName(context, cid);
	}

	/** The logged-in user's feed notifications. */
	public static String getTableName(Context context) {
		return "T_DYNAMICNOTIFY" + getUid(context);
	}

	// ---- SQL text

	public static String sqliteEscape(String keyWord) {
		if (keyWord == null) {
			return null;
		}
		// The slash is doubled first, so the slashes added by later replaces are not doubled
		// again. The result fits a LIKE with '/' as its ESCAPE character, with quotes doubled for
		// a quoted literal; 50%_a becomes 50/%/_a.
		return keyWord.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]")
				.replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(")
				.replace(")", "/)");
	}

	public static String sqliteEscapeReverse(String keyWord) {
		if (keyWord == null) {
			return null;
		}
		// Undoes the escapes in reverse order, with // last, so a slash is restored only after
		// every other slash-escape has been removed; 50/%/_a returns to 50%_a.
		return keyWord.replace("/)", ")").replace("/(", "(").replace("/_", "_").replace("/&", "&")
				.replace("/%", "%").replace("/]", "]").replace("/[", "[").replace("''", "'")
				.replace("//", "/");
	}

	/** A keyword put into a quoted LIKE pattern. */
	public static String escapeKeyword(String keyword) {
		// Only quotes are doubled, so % and _ in the keyword keep their wildcard meaning, unlike
		// in sqliteEscape.
		return keyword.trim().replace("'", "''");
	}

	public static String normalizeKeyword(String keyword) {
		return keyword.trim();
	}

	// ---- image urls: "a/b.jpg" with suffix "_s" is "a/b_s.jpg"

	public static String getImgUrl(String url, String suffix) {
		if (isEmpty(url)) {
			return url;
		}
		// A dot counts only when it follows the last slash, so host.com/a with _s becomes
		// host.com/a_s instead of splitting the host name.
		int dot = url.lastIndexOf('.');
		return dot > url.lastIndexOf('/') ? url.substring(0, dot) + suffix + url.substring(dot) : url + suffix;
	}

	public static String addSuffix(String url, String suffix) {
		return getImgUrl(url, suffix);
	}

	public static String appendSuffix(String url, String suffix) {
		return getImgUrl(url, suffix);
	}

	public static String insertSuffix(String url, String suffix) {
		return getImgUrl(url, suffix);
	}

	public static String remove(String url, String suffix) {
		if (isEmpty(url)) {
			return url;
		}
		// Only the last occurrence is cut, wherever it sits: a/b_s.jpg with _s gives a/b.jpg,
		// undoing getImgUrl. An empty suffix matches at the end and leaves the url unchanged.
		int at = url.lastIndexOf(suffix);
		return at < 0 ? url : url.substring(0, at) + url.substring(at + suffix.length());
	}

	/** {width, height} written in an image url as "..._640x480.jpg"; a square when absent. */
	public static int[] getImgSizeFromUri(String url) {
		// Every WxH run is scanned and the last one wins, so u/12x3/p_640x480.jpg gives {640,
		// 480}. With no match, the {1, 1} default keeps a 1:1 ratio.
		Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(nullToEmpty(url));
		int[] size = { 1, 1 };
		while (m.find()) {
			size[0] = Integer.parseInt(m.group(1));
			size[1] = Integer.parseInt(m.group(2));
		}
		return size;
	}

	/** Shows a small card icon, or hides the view when there is none. */
	public static void isFourXEight(Context context, String icon, ImageView view) {
		if (isEmpty(icon)) {
			// GONE rather than INVISIBLE, so a missing icon takes no layout space.
			view.setVisibility(android.view.View.GONE);
		} else {
			view.setVisibility(android.view.View.VISIBLE);
			UniversalImageLoadTool.disPlayImgSmall(icon, view, 0);
		}
	}

	public static String getImgPath(Uri uri, Context context, boolean withScheme) {
		// Non-content uris, such as file uris, keep this path as it is.
		String path = uri.getPath();
		if ("content".equals(uri.getScheme())) {
			// Looks up the MediaStore DATA column; a null cursor or an empty result leaves the
			// uri's own path.
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		return withScheme ? "file://" + path : path;
	}

	// ---- texts

	/** Non-blank parts of a comma list. */
	public static List<String> splitStr(String str) {
		List<String> list = new ArrayList<String>();
		if (str != null) {
			// " a, ,b," gives [a, b]; null gives an empty list.
			for (String s : str.split(",")) {
				if (s.trim().length() > 0) {
					list.add(s.trim());
				}
			}
		}
		return list;
	}

	/** {code, message} of a reply that carries an error, null for a good reply. */
	public static String[] getErrorMsg(String json) {
		try {
			// optJSONObject gives null when error is missing or not an object, which means a good
			// reply. Text that is not a JSON object returns {"", text}, so the raw text becomes
			// the message.
			JSONObject error = new JSONObject(json).optJSONObject("error");
			return error == null ? null : new String[] { error.optString("code"), error.optString("message") };
		} catch (Exception e) {
			return new String[] { "", json };
		}
	}

	public static String[] split(String json) {
		return getErrorMsg(json);
	}

	/** Reply text without a byte order mark or surrounding blanks. */
	public static String normalizeResponse(String str) {
		if (str == null) {
			return null;
		}
		// The byte order mark is stripped before trim because trim only removes characters up to
		// U+0020, and U+FEFF lies above that.
		if (str.startsWith("\ufeff")) {
			str = str.substring(1);
		}
		return str.trim();
	}

	public static String cleanResponse(String str) {
		return normalizeResponse(str);
	}

	/** Tags without blanks and repeats, in their order. */
	public static ArrayList<String> normalizeList(ArrayList<String> list) {
		// LinkedHashSet keeps first-seen order and drops repeats after trimming, so " a" and "a"
		// merge; StrTxt drops blanks and the word null.
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		for (String s : list) {
			if (StrTxt(s)) {
				set.add(s.trim());
			}
		}
		return new ArrayList<String>(set);
	}

	/** Names quoted in a text: in “”, 「」, 《》 or 【】. */
	public static List<String> getPatternLists(String text) {
		List<String> list = new ArrayList<String>();
		// The lazy .+? stops at the first closing mark, so each quote yields one name. ASCII
		// double quotes count too, and empty quotes such as 《》 give nothing because + needs a
		// character.
		Matcher m = Pattern.compile("[“「《【\"](.+?)[”」》】\"]").matcher(nullToEmpty(text));
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}

	/** The first run of digits, such as the code of a verification text. */
	public static String getStringNum(String str) {
		Matcher m = DIGITS.matcher(nullToEmpty(str));
		// 验证码123456，5分钟内有效 gives 123456; text with no digit, or null, gives an empty string.
		return m.find() ? m.group() : "";
	}

	public static String extractVerifyCode(String str) {
		return getStringNum(str);
	}

	/** Width of a text where a Chinese character counts two. */
	public static int length(String str) {
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			// Any char at 128 or above counts two, not only Chinese ones: ab中 is 4, and é also
			// counts two.
			len += str.charAt(i) < 128 ? 1 : 2;
		}
		return len;
	}

	public static int getTextLength(String str) {
		// A plain char count, with null counting as 0.
		return nullToEmpty(str).length();
	}

	/** Seconds of a Speex voice sent as Base64 data (8 kbit/s); 0 for a link. */
	public static long calculateSpxLength(String content) {
		// Content starting with http is treated as a link, so no length is computed.
		if (isEmpty(content) || content.startsWith("http")) {
			return 0;
		}
		try {
			// 8 kbit/s is 1000 bytes a second, rounded up with a minimum of 1: 2500 bytes give 3
			// seconds and 0 decoded bytes give 1. Bad Base64 makes decode throw
			// IllegalArgumentException, which gives 0.
			return Math.max(1, (Base64.decode(content, Base64.DEFAULT).length + 999) / 1000);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	public static long getLength(String content) {
		return calculateSpxLength(content);
	}

	public static String formatString(int resId, String arg) {
		// The resource string must hold one placeholder such as %s; format uses the default
		// locale.
		return String.format(UIUtils.getString(resId), arg);
	}

	public static String setFormatString(int resId, String arg) {
		return formatString(resId, arg);
	}

	/** Colours (and sizes, when size > 0) each match of regex in text. */
	private static Spannable colorize(String text, Context context, int colorRes, int size, String regex) {
		SpannableString ss = new SpannableString(nullToEmpty(text));
		// The matcher runs over the SpannableString itself, so match offsets are the span offsets.
		Matcher m = Pattern.compile(regex).matcher(ss);
		int color = context.getResources().getColor(colorRes);
		while (m.find()) {
			// Each match gets new span objects, because setting one span object again moves it
			// instead of copying it.
			ss.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (size > 0) {
				// The true flag makes size a dp value.
				ss.setSpan(new AbsoluteSizeSpan(size, true), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	/** Numbers in colour. */
	public static Spannable getSpannableStr(String text, Context context, int colorRes, int size) {
		return colorize(text, context, colorRes, size, "\\d+");
	}

	public static Spannable highlightText(String text, Context context, int colorRes, int size) {
		return getSpannableStr(text, context, colorRes, size);
	}

	/** #topics# in colour. */
	public static Spannable getSpannableStrblue(String text, Context context, int colorRes, int size) {
		// In "go #a# and #b#", both #a# and #b# are coloured; ## matches nothing, since [^#]+
		// needs a character.
		return colorize(text, context, colorRes, size, "#[^#]+#");
	}

	public static void setLinktfy(TextView view) {
		// Linkify.ALL detects web urls, email addresses, phone numbers and map addresses.
		Linkify.addLinks(view, Linkify.ALL);
	}

	public static void ellipsizeText(TextView view) {
		view.setSingleLine(true);
		view.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * Writes plain text through android.content.ClipboardManager.setText, replacing the current
	 * clip.
	 */
	public static void copy(String text, Context context) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
	}

	public static void copyToClipboard(String text, Context context) {
		copy(text, context);
	}

	public static void showSoftKeyBoard(Context context, EditText edit) {
		// Focus comes first because showSoftInput only acts on the view that has input focus.
		edit.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit, 0);
	}

	public static void hideSoftKeyBoard(Activity activity) {
		// Without a focused view there is no window token to hide from, so nothing happens.
		if (activity.getCurrentFocus() != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/** Full pinyin of the Chinese characters, other characters kept. */
	public static String toPinyin(String str) {
		if (str == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// Lower case without tone marks: 张三a gives zhangsana.
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				// not a Chinese character
			}
			// A character with several readings takes the first one. Characters without pinyin,
			// where the array is null or empty or the call throws, are copied as they are.
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
		}
		return sb.toString();
	}

	public static String pinyin(String str) {
		return toPinyin(str);
	}

	/** "Name{field=value, ...}" of the object's own instance fields. */
	public static String objectToString(Object obj) {
		StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
		// getDeclaredFields lists only the class's own fields, not inherited ones; setAccessible
		// opens private fields to get.
		for (Field f : obj.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			f.setAccessible(true);
			try {
				// Every field, the last included, is followed by ", ", so a class with id 1 and a
				// null name prints User{id=1, name=null, }.
				sb.append(f.getName()).append('=').append(f.get(obj)).append(", ");
			} catch (IllegalAccessException e) {
				// skipped
			}
		}
		return sb.append('}').toString();
	}

	public static void closeQuietly(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	// ---- app state

	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses can return null, which is treated as not in the foreground.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.processName.equals(context.getPackageName())) {
					// The first process named after the package decides. Only
					// IMPORTANCE_FOREGROUND counts, so an app that is merely visible reports
					// false.
					return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static boolean isAppInForeground(Context context) {
		return isRunningForeground(context);
	}

	public static boolean isAppOnForeground(Context context) {
		return isRunningForeground(context);
	}

	public static boolean isAppRunning(Context context) {
		return isRunningForeground(context);
	}

	public static boolean isConnected(Context context) {
		return DeviceInfoUtils.isNetworkConnected(context);
	}

	/** The server's version (kept by StartService) is newer than this one by a whole number. */
	public static boolean isForceUpdate() {
		Context context = UIUtils.getContext();
		// Reads the server version from the config prefs, defaulting to "0".
		String server = context.getSharedPreferences(com.here.business.ConfigStore.SP_CONFIG_NAME, Context.MODE_PRIVATE)
				.getString(com.here.business.ConfigStore.SERVER_VERSION_CODE_KEY, "0");
		try {
			String mine = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// Both versions are parsed as doubles and cut to whole numbers. Server 3.2 against
			// local 2.5 is 3 > 2, true, but 2.9 against 2.1 is 2 > 2, false; a versionName such as
			// 2.9.1 fails to parse and gives false.
			return (int) Double.parseDouble(server) > (int) Double.parseDouble(mine);
		} catch (Exception e) {
			return false;
		}
	}

	// ---- storage

	public static String getSDPath() {
		// The root of shared external storage, not an app-specific directory.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getSavePath() {
		return getSDPath();
	}

	public static String getSaveDir() {
		return getSDPath();
	}
}
