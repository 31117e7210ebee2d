/*
 * Static helpers for the app: blank checks, Bitmap to Base64 conversion and back, parsing time
 * text into Date, formatting dates as relative or fixed patterns, mapping equipment type numbers
 * to names and back, tidying image paths and checking mobile numbers. toDate is the one parser
 * behind friendly_time, getStrTime and getStrTime1, so all three accept the same inputs and return
 * the original text when parsing fails. Each call builds a new SimpleDateFormat with Locale.CHINA,
 * so no formatter is shared between calls.
 */
package com.renlalix.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、时间格式化、图片与 Base64 互转、设备类型名称
 */
public class StringUtils {

	/** 设备类型：下标 i 对应类型编号 i+1 */
	private static final String[] PTYPES = { "汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * toDate tries these patterns in this order. SimpleDateFormat.parse accepts a matching prefix,
	 * so the longer patterns come first; if "yyyy-MM-dd" came first it would succeed on full
	 * timestamps and drop the time.
	 */
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss" };

	/** null、空串或只含空白都算空 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 图片压成 JPEG 后 Base64 编码（上传用）；null 得 "" */
	public static String bitmaptoString(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80 trades size for detail, and NO_WRAP keeps the encoded text on one line with
		// no line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** bitmaptoString 的逆；空串或无法解码时返回 null */
	public static Bitmap stringtoBitmap(String s) {
		if (isEmpty(s)) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(s, Base64.DEFAULT);
			// Base64.decode throws IllegalArgumentException on bad input, and BitmapFactory
			// returns null when the bytes are not an image, so both cases end in null.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** 把时间文本（毫秒数或 yyyy-MM-dd HH:mm:ss 等）解析为 Date；不能解析时返回 null */
	public static Date toDate(String s) {
		if (isEmpty(s)) {
			return null;
		}
		s = s.trim();
		// A run of 10 or more digits is an epoch value, except exactly 14 digits, which is left
		// for the yyyyMMddHHmmss pattern. Up to 10 digits count as seconds and are multiplied by
		// 1000; longer runs count as milliseconds.
		if (s.matches("\\d{10,}") && s.length() != 14) {
			long t = Long.parseLong(s);
			return new Date(s.length() <= 10 ? t * 1000 : t);
		}
		for (String f : DATE_FORMATS) {
			try {
				return new SimpleDateFormat(f, Locale.CHINA).parse(s);
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		return null;
	}

	/**
	 * 友好时间：刚刚、x分钟前、x小时前、昨天、前天、x天前，更早显示日期。
	 * 不能解析的文本原样返回（null 得 ""）。
	 */
	public static String friendly_time(String time) {
		Date date = toDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// A future time gives a negative diff, so it falls into the first branch and shows 刚刚.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 3600 * 1000L) {
			return diff / 60000 + "分钟前";
		}
		if (diff < 24 * 3600 * 1000L) {
			// Units are truncated. A diff of 5,400,000 ms (90 minutes) fails the hour test, passes
			// this one and gives 1小时前.
			return diff / 3600000 + "小时前";
		}
		// Days are whole 24-hour spans back from now, not calendar days, so a time 30 hours ago
		// gives days 1 and shows 昨天.
		int days = (int) (diff / (24 * 3600 * 1000L));
		if (days == 1) {
			return "昨天";
		}
		if (days == 2) {
			return "前天";
		}
		if (days <= 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** 类型编号 "1".."5" → 名称；其它值得 "" */
	public static String getPtype(String id) {
		if (id != null) {
			for (int i = 0; i < PTYPES.length; i++) {
				// The id is trimmed and PTYPES index i matches number i+1, so " 3 " returns
				// PTYPES[2].
				if (id.trim().equals(String.valueOf(i + 1))) {
					return PTYPES[i];
				}
			}
		}
		return "";
	}

	/** 类型名称 → 编号 "1".."5"（getPtype 的逆）；已是编号则原样；其它值得 "" */
	public static String getPtype1(String name) {
		if (name != null) {
			for (int i = 0; i < PTYPES.length; i++) {
				// Either the name or the number is accepted, so calling it twice gives the same
				// result.
				if (name.trim().equals(PTYPES[i]) || name.trim().equals(String.valueOf(i + 1))) {
					return String.valueOf(i + 1);
				}
			}
		}
		return "";
	}

	/** 图片地址：去掉空白，把反斜杠换成斜杠，并把 "//" 之后多余的斜杠合并 */
	public static String urlTrun(String url) {
		if (url == null) {
			return "";
		}
		String u = url.trim().replace('\\', '/');
		// Only the part after the first "://" has its slashes collapsed, which keeps the scheme's
		// double slash. Without a scheme the whole string is collapsed, so a leading "//" becomes
		// "/".
		int p = u.indexOf("://");
		String head = p >= 0 ? u.substring(0, p + 3) : "";
		String rest = p >= 0 ? u.substring(p + 3) : u;
		return head + rest.replaceAll("/{2,}", "/");
	}

	/** 手机号：1 开头、第二位 3-9 的 11 位数字 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
	}

	/** 毫秒数（或日期文本）→ yyyy-MM-dd HH:mm；不能解析时原样返回 */
	public static String getStrTime1(String time) {
		Date date = toDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/** 毫秒数（或日期文本）→ yyyy-MM-dd HH:mm:ss；不能解析时原样返回 */
	public static String getStrTime(String time) {
		Date date = toDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}

	/** 从 start 到 end（毫秒）的剩余时间："x天x时x分x秒"；已过时为 "0天0时0分0秒" */
	public static String getDifference(long start, long end) {
		// Negative spans clamp to zero and the milliseconds are truncated. For example, 90,061
		// seconds splits into 1 day, 1 hour, 1 minute and 1 second.
		long diff = Math.max(0, end - start) / 1000;
		long day = diff / 86400;
		long hour = diff % 86400 / 3600;
		long min = diff % 3600 / 60;
		long sec = diff % 60;
		return day + "天" + hour + "时" + min + "分" + sec + "秒";
	}
}
