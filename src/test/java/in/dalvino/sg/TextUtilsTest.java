/*
 * Checks TextUtils: thousands separators, negatives included, same-day tests by calendar day, and
 * the MD5 and all-digit checks.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

import in.dalvino.sg.utils.TextUtils;

public class TextUtilsTest {
	@Test
	public void scoresGetThousandsSeparators() {
		assertEquals("1,234,567", TextUtils.addDouHao(1234567));
		assertEquals("999", TextUtils.addDouHao(999));
		assertEquals("-1,500", TextUtils.addDouHao(-1500));
	}

	@Test
	public void sameDayIsByCalendarDayAndNeverForNoTime() {
		Calendar morning = Calendar.getInstance();
		// 23:55 and 00:01 fall on either side of midnight, so only the calendar day, not a 24-hour
		// gap, can split them.
		morning.set(2026, Calendar.MARCH, 3, 0, 5);
		Calendar night = Calendar.getInstance();
		night.set(2026, Calendar.MARCH, 3, 23, 55);
		Calendar nextDay = Calendar.getInstance();
		nextDay.set(2026, Calendar.MARCH, 4, 0, 1);
		assertTrue(TextUtils.isSameDayOfMillis(morning.getTimeInMillis(), night.getTimeInMillis()));
		assertFalse(TextUtils.isSameDayOfMillis(night.getTimeInMillis(), nextDay.getTimeInMillis()));
		// Zero stands for no time and is never the same day as any moment.
		assertFalse(TextUtils.isSameDayOfMillis(0, night.getTimeInMillis()));
	}

	@Test
	public void passwordsAreMd5AndAllDigitsIsTold() {
		// The result is lowercased before comparing, so this holds whatever case md5 uses for its
		// hex.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", TextUtils.md5("123456").toLowerCase());
		assertTrue(TextUtils.isNumeric("123456"));
		assertFalse(TextUtils.isNumeric("abc123"));
	}
}
