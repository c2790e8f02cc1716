/*
 * Month arithmetic on GregorianCalendar for one-based months, which the code shifts to the
 * calendar's zero-based months before building the first day.
 */
package com.nornetra.eng.lit.adventures_pinocchio.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarUtil {
	/** Salt of the licence check's obfuscator. */
	public static final byte[] SALT = { 37, -51, 74, -104, -91, -80, 59, -99, -19, -109, -84, 94, 86, -93, -5, -82, 89, -98, -65, -14 };

	/** month is 1 to 12. */
	public static int getDaysInMonth(int year, int month) {
		// getActualMaximum follows leap years, so February gives 29 in a leap year and 28
		// otherwise.
		return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** The weekday of the month's first day, 1 (Sunday) to 7 (Saturday). */
	public static int getFirstWeekday(int year, int month) {
		return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK);
	}
}
