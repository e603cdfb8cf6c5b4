/*
 * Converts between timestamps, date strings and display text. It turns epoch values into formatted
 * strings, parses yyyy-MM-dd HH:mm:ss strings into Date, splits millisecond durations into
 * zero-padded hours, minutes and seconds, formats decimals, and labels past times relatively in
 * Chinese. Each call builds its own formatter, and no state is shared.
 */
package com.zenvefen.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormat {
	
	public static String date2str(Date date, String Format) {
		return time2str(String.valueOf(date.getTime()), Format);
	}

	/**
	 * Strings of up to ten characters are read as epoch seconds and get "000" appended, so "5"
	 * becomes 5000 ms. Longer strings are read as milliseconds. Non-numeric text makes
	 * Long.valueOf throw NumberFormatException.
	 */
	public static String time2str(String time, String Format) {
		if (time == null || time.isEmpty() || time.equals("null"))
			return "";
		if (Format == null || Format.isEmpty())
			Format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(Format);
		if (time.length() <= 10) {
			time = time + "000";
			long lTime = Long.valueOf(time);
			return sdf.format(new Date(lTime));
		} else {
			long lTime = Long.valueOf(time);
			return sdf.format(new Date(lTime));
		}
	}

	/**
	 * On a parse failure the stack trace is printed and null is returned.
	 */
	public static Date str2date(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Formats a duration as HH:mm:ss. For example, 3725000 ms is 3725 s, which gives 1 hour, 2
	 * minutes and 5 seconds: "01:02:05". Exactly 60 s skips the middle branch, but the last branch
	 * still gives "00:01:00". Hours of 100 or more keep all their digits.
	 */
	public static String getTime(long Millisecond) {
		long second = Millisecond / 1000;
		if (second < 60)
			return "00:00:" + (second >= 10 ? second : ("0" + second)) + "";
		else if (second > 60 && second < (60 * 60)) {
			long min = second / 60;
			second = second % 60;
			return "00:" + (min >= 10 ? min : ("0" + min)) + ":" + (second >= 10 ? second : ("0" + second)) + "";
		} else {
			long hour = second / (60 * 60);
			second = second % (60 * 60);
			long min = second / 60;
			second = second % 60;
			return (hour >= 10 ? hour : ("0" + hour)) + ":" + (min >= 10 ? min : ("0" + min)) + ":"
					+ (second >= 10 ? second : ("0" + second)) + "";
		}
	}

	/**
	 * Same split as getTime, returned as {hours, minutes, seconds} strings, each padded to at
	 * least two digits.
	 */
	public static String[] getTi(long Millisecond) {
		long second = Millisecond / 1000;
		String[] str = new String[3];
		if (second < 60) {
			str[0] = "00";
			str[1] = "00";
			str[2] = (second >= 10 ? (second + "") : ("0" + second));
			return str;
		} else if (second > 60 && second < (60 * 60)) {
			long min = second / 60;
			second = second % 60;
			str[0] = "00";
			str[1] = (min >= 10 ? (min + "") : ("0" + min));
			str[2] = (second >= 10 ? (second + "") : ("0" + second));
			return str;
		} else {
			long hour = second / (60 * 60);
			second = second % (60 * 60);
			long min = second / 60;
			second = second % 60;
			str[0] = (hour >= 10 ? (hour + "") : ("0" + hour));
			str[1] = (min >= 10 ? (min + "") : ("0" + min));
			str[2] = (second >= 10 ? (second + "") : ("0" + second));
			return str;
		}
	}

	/**
	 * With the default pattern, 1.5 becomes "1.50" and 1.2346 becomes "1.235".
	 */
	public static String mathFormat(BigDecimal bigDecimal, String format) {
		if (format == null) {
			format = "0.00#";
		}
		DecimalFormat df = new DecimalFormat(format);// 默认至少保留两位小数，最多三位
		return df.format(bigDecimal);
	}

	/**
	 * 根据时间字符串获取相对当前的时间描述
	 * 
	 * @param str
	 *            格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
	 * @return String 类型的时间描述 例如：3分钟前；无法解析时原样返回
	 */
	public static String getShortTime(String str) {
		Date date = getDateByString(str);
		if (date == null)
			return str;
		Calendar c1 = Calendar.getInstance();
		// Elapsed whole seconds. The thresholds use a strict greater-than, so exactly 3600 s shows
		// "60分钟前", and a year counts as 365 days. Times in the future give a negative value and
		// fall through to "1秒前".
		long timeNow = (c1.getTimeInMillis() - date.getTime()) / 1000;
		if (timeNow > (60 * 60 * 24 * 365)) {
			return (int) (timeNow / (60 * 60 * 24 * 365)) + "年前";
		} else if (timeNow > (60 * 60 * 24)) {
			return (int) (timeNow / (60 * 60 * 24)) + "天前";
		} else if (timeNow > 60 * 60) {
			return (int) (timeNow / (60 * 60)) + "小时前";
		} else if (timeNow > 60) {
			return (int) (timeNow / 60) + "分钟前";
		} else {
			if (timeNow > 1)
				return timeNow + "秒前";
			else
				return "1秒前";
		}
	}

	/**
	 * Unlike str2date, a null input returns null directly. An unparsable string also returns null
	 * after its stack trace is printed.
	 */
	public static Date getDateByString(String strData) {
		if (strData == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(strData);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

}
