package com.dormebex.SCTE130.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Each method builds its own SimpleDateFormat or Calendar, since SimpleDateFormat instances are
 * not thread-safe; all of them use the JVM default time zone.
 */
public class DateUtils
{

    /**
     * 12-hour clock with an AM/PM marker.
     */
    private static String defaultDateTimeFormat = "MM/dd/yyyy hh:mm a";
    private static String defaultDateFormat = "MM/dd/yyyy";
    private static String defaultTimeFormat = "HH:mm:ss";
    /**
     * "S" prints milliseconds without padding, so 5 ms prints as "5" and 50 ms as "50";
     * parseDateTimeWithSeconds reads the same pattern.
     */
    private static String defaultTimeFormatampmZero = "MM/dd/yyyy HH:mm:ss:S";
    /**
     * "kk" is hour 1-24, so half past midnight prints as "24:30:00".
     */
    private static String defaultTimeFormatampm = "MM/dd/yyyy kk:mm:ss";
    private static String AMSDateFormat = "yyyy-MM-dd";


    /**
     *  This method accepts a cross timezone time-stamp represented
     * by a Calendar object expressed in a foreign (e.g., server-side)
     * timezone and converts the time into a local timezone (e.g., client-side).
     *
     * @param remoteTimeZone A <code>String</code> timezone ID of the
     * foreign timezone which will be used to adjust the time.
     * @param target A <code>Calendar</code> object which contains the
     * time expressed in the foreign timezone.  The time returned
     * will be expressed in the same format but adjusted to match
     * the time of the local timezone.
     */
    public static void adjustTimeToLocalTimezone(String remoteTimeZone, Calendar target)
    {
        Calendar localCalendar = Calendar.getInstance();
        // Setting the zone first makes ZONE_OFFSET and the DST test below refer to the remote
        // zone. An unknown zone ID yields GMT.
        target.setTimeZone(TimeZone.getTimeZone(remoteTimeZone));
        boolean remoteInDST = false;
        boolean localInDST = false;
        // Raw offsets in minutes without daylight saving, e.g. -18000000 ms gives -300.
        int remoteOffset = target.get(Calendar.ZONE_OFFSET)/60000;
        int localOffset = localCalendar.get(Calendar.ZONE_OFFSET)/60000;
        int scalarOffset = 0;
        int direction = 0;

        // Both DST tests use the target's instant before any shift is added.
        if ( target.getTimeZone().inDaylightTime(target.getTime()) )
            remoteInDST = true;
        if ( localCalendar.getTimeZone().inDaylightTime(target.getTime()) )
            localInDST = true;

        // All possible courses for calculating the difference in time
        if ( (remoteOffset < 0 && localOffset < 0) ||
            (remoteOffset > 0 && localOffset > 0) )
        {
            if ( Math.abs(remoteOffset) > Math.abs(localOffset) )
                scalarOffset = Math.abs(remoteOffset) - Math.abs(localOffset);
            else
                scalarOffset = Math.abs(localOffset) - Math.abs(remoteOffset);
        }
        else
        {
            scalarOffset = Math.abs(remoteOffset)+Math.abs(localOffset);
        }

        // If the sign indicates a minus we will subtract, otherwise we add
        if ( localOffset < 0 )
        {
            if ( Math.abs(localOffset) >= Math.abs(remoteOffset) )
                direction = 1;
            else
                direction = -1;
        }
        else
        {
            if ( (remoteOffset >= 0) && (remoteOffset >= localOffset) )
                direction = 1;
            else
                direction = -1;
        }

        // Worked example: remote -300, local -360 gives scalarOffset 60 and direction 1, so +60
        // minutes; remote +60, local -300 gives 360 and 1, so +360.
        target.add(Calendar.MINUTE, scalarOffset*direction);

        // Now we need to adjust this if one zone is in DST and the other is not
        if ( !remoteInDST && localInDST )
            target.add(Calendar.MINUTE, -60);

        // ZONE_OFFSET leaves daylight saving out, so a DST mismatch is corrected by a fixed 60
        // minutes.
        if ( remoteInDST && !localInDST )
            target.add(Calendar.MINUTE, 60);
    }


    /**
     *  This method accepts a cross timezone time-stamp represented
     * by a Calendar object expressed in a local (e.g., client-side)
     * timezone and converts the time into a remote timezone (e.g., server-side).
     *
     * @param remoteTimeZone A <code>String</code> timezone ID of the
     * remote timezone which will be used to adjust the time.
     * @param localCalendar A <code>Calendar</code> object which contains the
     * time expressed in the local timezone.  The time returned
     * will be expressed in the remote timezone.
     */
    public static void adjustTimeToRemoteTimezone(String remoteTimeZone, Calendar localCalendar)
    {
        // remoteCalendar only resolves the remote zone; the local offset comes from
        // localCalendar's own zone, not the JVM default.
        Calendar remoteCalendar = Calendar.getInstance();
        remoteCalendar.setTimeZone(TimeZone.getTimeZone(remoteTimeZone));
        boolean remoteInDST = false;
        boolean localInDST = false;
        int remoteOffset = remoteCalendar.get(Calendar.ZONE_OFFSET)/60000;
        int localOffset = localCalendar.get(Calendar.ZONE_OFFSET)/60000;
        int scalarOffset = 0;
        int direction = 0;

        if ( remoteCalendar.getTimeZone().inDaylightTime(localCalendar.getTime()) )
            remoteInDST = true;
        if ( localCalendar.getTimeZone().inDaylightTime(localCalendar.getTime()) )
            localInDST = true;

        // All possible courses for calculating the difference in time
        if ( (remoteOffset < 0 && localOffset < 0) ||
            (remoteOffset > 0 && localOffset > 0) )
        {
            if ( Math.abs(remoteOffset) > Math.abs(localOffset) )
                scalarOffset = Math.abs(remoteOffset) - Math.abs(localOffset);
            else
                scalarOffset = Math.abs(localOffset) - Math.abs(remoteOffset);
        }
        else
        {
            scalarOffset = Math.abs(remoteOffset)+Math.abs(localOffset);
        }

        // If the sign indicates a minus we will subtract, otherwise we add
        if ( localOffset < 0 )
        {
            if ( Math.abs(localOffset) >= Math.abs(remoteOffset) )
                direction = -1;
            else
                direction = 1;
        }
        else
        {
            if ( (remoteOffset >= 0) && (remoteOffset >= localOffset) )
                direction = -1;
            else
                direction = 1;
        }

        // Signs are the reverse of adjustTimeToLocalTimezone: remote -300, local -360 gives
        // scalarOffset 60 and direction -1, so -60 minutes.
        localCalendar.add(Calendar.MINUTE, scalarOffset*direction);

        // Now we need to adjust this if one zone is in DST and the other is not
        if ( !remoteInDST && localInDST )
            localCalendar.add(Calendar.MINUTE, 60);

        // The DST corrections are reversed as well.
        if ( remoteInDST && !localInDST )
            localCalendar.add(Calendar.MINUTE, -60);
    }


    /**
     * Formats a date according to the XSD spec; an optional date that is not set gives null.
     */
    public static String formatXSDDateTime(Date dateTime)
    {
        if (dateTime == null)
            return null;
        // No zone designator is written; the value is rendered in the JVM default zone.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        return dateTimeFormatter.format(dateTime);
    }


    /**
     * Parses a date according to the XSD spec.
     */
    public static Date parseXSDDateTime(String date)
    throws Exception
    {
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // The ".SSS" fraction is required, or parse throws ParseException. Text after the
        // milliseconds, such as a zone suffix, is ignored and the value is read in the default
        // zone.
        return dateTimeFormatter.parse(date);
    }


    /**
     * Formats a date AMS format. 
     */
    public static String formatAMSDateTime(Date tm)
    {
        // Date only; the time of day is dropped, and parseAMSDateTime returns midnight in the
        // default zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(AMSDateFormat);
        return dateFormatter.format(tm);
    }
    
    /**
     * Parses an date AMS format.
     */
    public static Date parseAMSDateTime(String tm)
    throws Exception
    {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(AMSDateFormat);
        return dateFormatter.parse(tm);
    }


   /**
    * Formats a date and time value according to <code>Date</code> object
    * supplied and the pattern set in the date format.
    *
    * @param tm A <code>Date</code> object in a valid format.
    * @return a <code>String</code> object containing the formatted
    * date and time.
    */
   public static String formatDateTime(Date tm)
   {
     SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(defaultDateTimeFormat);
     return dateTimeFormatter.format(tm);
   }


   /**
    * Formats a date and time value according to <code>Date</code> object
    * supplied and the pattern set in the date format.
    *
    * @param tm A <code>Date</code> object in a valid format.
    * @return a <code>String</code> object containing the formatted
    * date and time.
    */
   public static String formatDateTimeWithSeconds(Date tm)
   {
     SimpleDateFormat dateTimeWithSecondsFormatter = new SimpleDateFormat(defaultTimeFormatampmZero);
     return dateTimeWithSecondsFormatter.format(tm);
   }
   
   
   /**
    * Parses a date with seconds
    */
	public static Date parseDateTimeWithSeconds(String tm) throws Exception {
		SimpleDateFormat dateTimeWithSecondsFormatter = new SimpleDateFormat(
				defaultTimeFormatampmZero);
		return dateTimeWithSecondsFormatter.parse(tm);
	}


   /**
    * Formats a date/time string according to the <code>Timestamp</code>
    * object supplied and the pattern set in the date format.
    *
    * @param tm A <code>Timestamp</code> object in a valid database
    * DateTime format.
    * @return a <code>String</code> object containing the formatted
    * date and time.
    */
   public static String formatDateTime(Timestamp tm)
   {
      return DateUtils.formatDateTime(new Date(tm.getTime()));
   }


   /**
    * Formats a date value according to a <code>Date</code> object
    * supplied and the pattern set in the date format.
    *
    * @param tm A <code>Date</code> object in a valid format.
    * @return a <code>String</code> object containing the formatted
    * date.
    */
   public static String formatDate(Date tm)
   {
     SimpleDateFormat dateFormatter = new SimpleDateFormat(defaultDateFormat);
     return dateFormatter.format(tm);
   }


   /**
    * Formats a date value according to a <code>Timestamp</code> object
    * supplied and the pattern set in the date format.
    *
    * @param tm A <code>Timestamp</code> object in a valid
    * database DateTime format.
    * @return a <code>String</code> object containing the formatted
    * date.
    */
   public static String formatDate(Timestamp tm)
   {
      return DateUtils.formatDate(new Date(tm.getTime()));
   }


   /**
    * Formats a time value according to a <code>Date</code> object
    * supplied and the pattern set in the time format.
    *
    * @param tm A <code>Date</code> object in a valid format.
    * @return a <code>String</code> object containing the formatted
    * time.
    */
   public static String formatTime(Date tm)
   {
     SimpleDateFormat timeFormatter = new SimpleDateFormat(defaultTimeFormat);
     return timeFormatter.format(tm);
   }

   /**
    * Formats a time value according to a <code>Timestamp</code> object
    * supplied and the pattern set in the time format.
    *
    * @param tm A <code>Timestamp</code> object in a valid format.
    * @return a <code>String</code> object containing the formatted
    * time.
    */
   public static String formatTime(Timestamp tm)
   {
      return DateUtils.formatTime(new Date(tm.getTime()));
    }


   /**
    * Formats a time value according to a <code>Timestamp</code> object
    * supplied and the pattern set in the time format.
    *
    * @param tm A <code>Timestamp</code> object in a valid format.
    * @return a <code>String</code> object containing the formatted
    * time.
    */
   public static String formatTimeampmZero(Timestamp tm)
   {
     SimpleDateFormat timeFormatterampmZero = new SimpleDateFormat(defaultTimeFormatampmZero);
     // A Timestamp is a Date, so it formats directly; only whole milliseconds are printed, not the
     // remaining nanoseconds.
     return timeFormatterampmZero.format(tm);
    }

   /**
    * Formats a time value according to a <code>Timestamp</code> object
    * supplied and the pattern set in the time format.
    *
    * @param tm A <code>Timestamp</code> object in a valid format.
    * @return a <code>String</code> object containing the formatted
    * time.
    */
   public static String formatTimeampm(Timestamp tm)
   {
     SimpleDateFormat timeFormatterampm = new SimpleDateFormat(defaultTimeFormatampm);
     return timeFormatterampm.format(tm);
    }

    /**
     * Convert a seconds value to an hours, minutes seconds (xx:xx:xx).
     * If hours is less than 10 a 0 is placed at the front of the returned hours
     * value.
     *
     * @param      seconds The number of seconds
     * @return     A time delta representation of the seconds in
     *             HH:MM:SS
     */
    public static String secondsToTime(long seconds)
    {
        String time = null;
        String tmp  = null;
        long hours;
        long minutes;

        // Example: 3725 gives hours 1, then 125 left, minutes 2, seconds 5, so "01:02:05". Hours
        // are not capped: 360000 gives "100:00:00".
        hours = seconds / 3600;

        // reduce the seconds just by the hours, so we rollover if the time is more than an hour
        seconds = (seconds - (hours * 60 * 60));

        minutes = ((seconds /  60));

        seconds -= (minutes * 60);

        tmp   = Long.toString(hours);
        // Only single-digit parts are padded.
        if ( tmp.length() == 1 ) tmp = "0" + tmp;
        time  = tmp + ":";
        tmp   = Long.toString(minutes);
        if ( tmp.length() == 1 ) tmp = "0" + tmp;
        time  += tmp + ":";
        tmp   = Long.toString(seconds);
        if ( tmp.length() == 1 ) tmp = "0" + tmp;
        time  += tmp;

        return(time);
    }

/**
 *  Accepts a database time literal and returns a standard SQL format
 *  time stamp string.
 */
	public static String getSQLTimeLiteral(Timestamp time)
	{
		// 24-hour time without milliseconds, in the JVM default zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return("dt{'" + sdf.format(time) + "'}");
	}

/**
 *  Returns the current time as an SQL time stamp.
 */
	public static Timestamp getSQLNow()
	{
		return(new Timestamp(DateUtils.now().getTime()));
	}

/**
 *  Returns a Java Date object for the current time
 */
	public static Date now()
	{
		return(new Date());
	}
	
	/**
	 * Set's the date to 23:59:59
	 */
	public static Date setEndOfDay(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		// 999 ms makes this the last instant of the day, usable as an inclusive upper bound
		// together with setBeginningOfDay.
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTime();
	}

	/**
	 * Set's the date to 00:00:00
	 */
	public static Date setBeginningOfDay(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
	
	/**
	 * Checks to see whether or not a time component exists for a given date.
	 */
	public static boolean timeComponentExists(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Milliseconds are ignored, so midnight plus 500 ms counts as having no time component.
		if(cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 &&
			cal.get(Calendar.SECOND) == 0)
			return false;
		else
			return true;
	}
}
