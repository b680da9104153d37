/*
 * Truncates a Date to whole seconds by rebuilding it from its calendar fields in the default time
 * zone.
 */
package app.backend;

import java.util.Calendar;
import java.util.Date;

public abstract class DateTruncator {
    // Drops the milliseconds of the given date
	public static Date truncateToSeconds(final Date date) {
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    int year = calendar.get(Calendar.YEAR);
	    int month = calendar.get(Calendar.MONTH);
	    int day = calendar.get(Calendar.DATE);
	    int hour = calendar.get(Calendar.HOUR_OF_DAY);
	    int min = calendar.get(Calendar.MINUTE);
	    int sec = calendar.get(Calendar.SECOND);
	    // clear() resets every field, milliseconds included, to zero, so set() leaves nothing
	    // behind; for example, 12:30:45.678 becomes 12:30:45.000.
	    calendar.clear();
	    calendar.set(year, month, day, hour, min, sec);
	    return calendar.getTime();
	}
}
