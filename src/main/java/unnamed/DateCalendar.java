/*
 * Wraps a Calendar set from a Date in the default time zone; addDays changes it in place and the
 * getters read its current fields.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * A date that can be moved by days; its getters count as java.util.Date's do (year since 1900,
 * month from 0, day of the month).
 */
public final class DateCalendar
{
  private Calendar calendar = Calendar.getInstance();

  public DateCalendar(Date date)
  {
    this.calendar.setTime(date);
  }

  public final void addDays(int days)
  {
    // Calendar.add carries into month and year: the last day of a month plus one gives day 1 of
    // the next month.
    this.calendar.add(Calendar.DAY_OF_MONTH, days);
  }

  public final int getYear()
  {
    return this.calendar.get(Calendar.YEAR) - 1900;
  }

  public final int getMonth()
  {
    return this.calendar.get(Calendar.MONTH);
  }

  public final int getDay()
  {
    return this.calendar.get(Calendar.DAY_OF_MONTH);
  }
}
