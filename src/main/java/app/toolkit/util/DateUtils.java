package app.toolkit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * This class provides some assistance for {@link Date} operations.
 * 
 */
public final class DateUtils {

    private DateUtils() {
    }
    
    /**
     * These formatters are shared statics; SimpleDateFormat keeps mutable state, so concurrent
     * calls from several threads can corrupt results.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    
    /**
     * Only a pattern string, so callers build their own formatter, for example with
     * formatDateWithPattern.
     */
    public static final String compactPattern = "yyyyMMddHHmmss"; 

    /** Parse string with pattern.
     * @param value String to be parsed.
     * @return Date object.
     */
    public static Date parseDate(String value) {
        // Null stays the result when the text does not match "yyyy-MM-dd", so callers must check
        // for null.
        Date result = null;
        try {
            // Parsing stops after the pattern; trailing text such as "2020-01-02xyz" still yields
            // a date, and lenient parsing rolls "2020-13-01" into the next year.
            result = dateFormat.parse(value);
        } catch (ParseException e) {
            // parse fail, return null.
        }
        return result;
    }
    
    /** Parse string with pattern.
     * @param value String to be parsed.
     * @return Date object.
     */
    public static Date parseDateTime(String value) {
        Date result = null;
        try {
            // Needs the seconds part; "2020-01-02 10:30" fails here and returns null.
            result = dateTimeFormat.parse(value);
        } catch (ParseException e) {
            // parse fail, return null.
        }
        return result;
    }
    
    /**
     * Parse string with pattern, pattern like {@literal "yyyy-MM-dd HH:mm"}
     * @param value String to be parsed.
     * @return Date object.
     */
    public static Date parseMinute(String value) {
        Date result = null;
        try {
            result = minuteFormat.parse(value);
        } catch (ParseException e) {
            // parse fail, return null.
        }
        return result;
    }
    
    /** Convert date to string.
     * @param date Date object to format.
     * @return String in format yyyy-MM-dd.
     */
    public static String formatDate(Date date) {
        // A null date throws inside format and is swallowed, so the result is null, not an
        // exception.
        String result = null;
        try {
            result = dateFormat.format(date);
        } catch (Exception e) {
            // format fail
        }
        return result;
    }

    /** Convert date to string.
     * @param date Date object to format.
     * @return String in format yyyy-MM-dd HH:mm:ss.
     */
    public static String formatDateTime(Date date) {
        String result = null;
        try {
            result = dateTimeFormat.format(date);
        } catch (Exception e) {
            // format fail
        }
        return result;
    }
    
    /** Convert date to string.
     * @param date Date object to format.
     * @return String in format yyyy-MM-dd HH:mm.
     */
    public static String formatMinute(Date date) {
        String result = null;
        try {
            result = minuteFormat.format(date);
        } catch (Exception e) {
            // format fail
        }
        return result;
    }
    
    /** Convert date to string.
     * @param date Date object to format.
     * @return String in format HH:mm.
     */
    public static String formatTime(Date date) {
        String result = null;
        try {
            result = timeFormat.format(date);
        } catch (Exception e) {
            // format fail
        }
        return result;
    }
    
    /** Convert date to string with pattern.
     * @param date Date object to format.
     * @param pattern Format pattern.
     * @return Format string
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        // Unlike the fixed formatters, failure here gives an empty string; an invalid pattern or a
        // null date both end up as "".
        String result = "";
        try {
            result = new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
            // format fail
        }
        return result;
    }
    
    /** Get day of week field (all weekday).
     * @param date Date object.
     * @return Integer value results from {@link Calendar#get}, -1 on failure.
     */
    public static int getDayOfWeek(Date date) {
        // Stays -1 when date is null, because setTime throws and the catch keeps the default.
        int result = -1;
        try {
            // Uses the default time zone and locale, so the weekday near midnight depends on the
            // device settings.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            result = calendar.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            // by default result is -1
        }
        return result;
    }
    
    /** Get Chinese weekday string.
     * @param date Date object.
     * @return String like { 星期一...星期天 }, by default is {@literal "星期"}.
     */
    public static String getChineseWeekday(Date date) {
        int value = getDayOfWeek(date);
        String result = "星期";
        
        // On failure the switch is skipped and only the bare prefix is returned.
        if (value > -1) {
            switch (value) {
            case Calendar.MONDAY:
                result += "一";
                break;
            case Calendar.TUESDAY:
                result += "二";
                break;
            case Calendar.WEDNESDAY:
                result += "三";
                break;
            case Calendar.THURSDAY:
                result += "四";
                break;
            case Calendar.FRIDAY:
                result += "五";
                break;
            case Calendar.SATURDAY:
                result += "六";
                break;
            case Calendar.SUNDAY:
                // Sunday is value 1 in Calendar, not 7, so the order of cases does not follow the
                // numbers.
                result += "天";
                break;
            }
        }

        return result;
    }
}
