/*
 * Text helpers: a FreeType font built from one generator created lazily and kept for the process,
 * thousands separators, MD5 through the platform layer, a digits test, the local clock time and a
 * same-day check.
 */
package in.dalvino.sg.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

import in.dalvino.sg.platform.PlatformTools;

/**
 * 文字工具：FreeType 字体、数字格式、时间、MD5
 */
public class TextUtils {
	/** 中文字体 */
	public static final String FONT_PATH = "data/font/wqy-microhei.ttc";

	private static FreeTypeFontGenerator generator;

	/**
	 * 生成只含 chars 中字符的字体，调用者负责 dispose。须在 GL 线程调用。
	 */
	public static BitmapFont getFreeTypeBitmapFont(int size, String chars) {
		if (generator == null) {
			generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_PATH));
		}
		// A LinkedHashSet drops repeated characters but keeps them in the order first seen, and
		// the space always comes first; for example, chars "aab" gives " ab".
		LinkedHashSet<Character> set = new LinkedHashSet<Character>();
		set.add(' ');
		String text = chars == null ? "" : chars;
		for (int i = 0; i < text.length(); i++) {
			set.add(text.charAt(i));
		}
		StringBuilder sb = new StringBuilder();
		for (Character c : set) {
			sb.append(c);
		}
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		parameter.characters = sb.toString();
		return generator.generateFont(parameter);
	}

	/** 千位加逗号：1234567 → 1,234,567 */
	public static String addDouHao(long num) {
		// Locale.US makes the separator a comma whatever the device locale; a negative number
		// keeps its sign, so -1234 gives -1,234.
		return String.format(Locale.US, "%,d", num);
	}

	/** 小写无关的 32 位 MD5 */
	public static String md5(String s) {
		return PlatformTools.md5(s);
	}

	/** 是否全为数字 */
	public static boolean isNumeric(String s) {
		// The + needs at least one digit, so an empty string gives false; only ASCII 0 to 9 count.
		return s.matches("[0-9]+");
	}

	/** 当前时间 HH:mm */
	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
	}

	/** 两个时间是否为同一天 */
	public static boolean isSameDayOfMillis(long millis1, long millis2) {
		// Zero is treated as an unset time, so it never matches, not even another zero.
		if (millis1 == 0 || millis2 == 0) {
			return false;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(millis1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(millis2);
		// Both calendars use the device's default time zone; comparing year and day of year
		// together keeps the same date in different years apart.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
