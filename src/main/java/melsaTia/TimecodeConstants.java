package melsaTia;

import java.util.regex.Pattern;

/**
 * The class definition that is wrapper of various timecode constants.
 */
public class TimecodeConstants {

    /**
     * The %s slot takes "-" or "". For example, the feet/frames format turns "-", 5, 3 into
     * "-5+03".
     */
    public static final String STANDARD_NONDROPFRAME_TC_FORMAT = "%s%02d:%02d:%02d:%02d";
    public static final String STANDARD_DROPFRAME_TC_FORMAT = "%s%02d:%02d:%02d;%02d";
    public static final String FEET_FRAMES_TC_FORMAT = "%s%d+%02d";
    /**
     * Each "." matches any one character, so ":", ";" and "+" all fit as separators. The H:M:S:F
     * form allows frames from 00 to 29.
     */
    public static final String DEF_TC = "-?[0-9][0-9].[0-5][0-9].[0-5][0-9].[0-2][0-9]|" +
                                        "-?[0-9][0-9].[0-5][0-9].[0-5][0-9]|" +
                                        "[-]?[0-5][0-9].[0-5][0-9]|" +
                                        "-?[0-9]{1,6}.1[0-5]|" +
                                        "-?[0-9].[0-5][0-9]|" +
                                        "-?[0-9]{1,6}.0[0-9]|" +
                                        "-?[0-9].[0-5][0-9]|" +
                                        "-?[0-9].[0-5][0-9].[0-5][0-9]";
    protected static Pattern DEF_TC_PTRN= Pattern.compile(DEF_TC);

    /**
     * The leading ".+" requires at least one character before the timecode part.
     */
    public static final String ENDSWITH_DEF_TC = ".+-?[0-9][0-9].[0-5][0-9].[0-5][0-9].[0-2][0-9]|" +
                                        ".+-?[0-9][0-9].[0-5][0-9].[0-5][0-9]|" +
                                        ".+[-]?[0-5][0-9].[0-5][0-9]|" +
                                        ".+-?[0-9]{1,6}.1[0-5]|" +
                                        ".+-?[0-9].[0-5][0-9]|" +
                                        ".+-?[0-9]{1,6}.0[0-9]|" +
                                        ".+-?[0-9].[0-5][0-9]|" +
                                        ".+-?[0-9].[0-5][0-9].[0-5][0-9]";
    protected static Pattern ENDSWITH_DEF_TC_PTRN= Pattern.compile(ENDSWITH_DEF_TC);

    /**
     * Every alternative needs trailing text after the timecode, and matches() is applied to the
     * whole trimmed string.
     */
    public static final String STARTSWITH_DEF_TC = "-?[0-9][0-9].[0-5][0-9].[0-5][0-9].[0-2][0-9].+|" +
                                        "-?[0-9][0-9].[0-5][0-9].[0-5][0-9].+|" +
                                        "[-]?[0-5][0-9].[0-5][0-9].+|" +
                                        "-?[0-9]{1,6}.1[0-5].+|" +
                                        "-?[0-9].[0-5][0-9].+|" +
                                        "-?[0-9]{1,6}.0[0-9].+|" +
                                        "-?[0-9].[0-5][0-9].+|" +
                                        "-?[0-9].[0-5][0-9].[0-5][0-9].+";
    protected static Pattern STARTSWITH_DEF_TC_PTRN= Pattern.compile(STARTSWITH_DEF_TC);
    
    public static final String STRICT_DEF_TC = "-?[0-9][0-9].[0-5][0-9].[0-5][0-9].[0-2][0-9]|" +
                                               "[0-9]{1,4}.0[0-9]|" +
                                               "[0-9]{1,4}.1[0-5]";
    protected static Pattern STRICT_DEF_TC_PTRN= Pattern.compile(STRICT_DEF_TC);                                    
    public static final String DEF_TC_NO_RANGE = "-?[0-9][0-9].[0-9][0-9].[0-9][0-9].[0-9][0-9]|"+
                                                  "[0-9]{1,4}.[0-9][0-9]";
    protected static Pattern DEF_TC_NO_RANGE_PTRN = Pattern.compile(DEF_TC_NO_RANGE);
    
    /**
     * Is the string valid timecode data ex: 12:34:45:34
     * @param s The string data
     * @return Does string represent timecode
     */
    public static boolean isTimecodeString(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        // matches() must cover the whole trimmed string, so surrounding text makes the result
        // false.
        return DEF_TC_PTRN.matcher(s.trim()).matches();
    }

    /**
     * Is string ends with valid timecode data ex: abdsjf12:34:45:34
     * @param s The string to check
     * @return does string ends with timecode
     */
    public static boolean isEndsWithTimecodeString(String s)
    {
        if (s == null || s.length() == 0) {
            return false;
        }
        return ENDSWITH_DEF_TC_PTRN.matcher(s.trim()).matches();
    }
    /**
     * Is string start with valid timecode data ex: 12:34:45:34adsjf
     * @param s The string to check
     * @return Does string starts with timecode
     */
    public static boolean isStartsWithTimecodeString(String s)
    {
        if (s == null || s.length() == 0) {
            return false;
        }
        return STARTSWITH_DEF_TC_PTRN.matcher(s.trim()).matches();
    }
    /**
     * Is string matched with timecode pattern strictly[XX:XX:XX:XX],[XXXX+XX]
     * @param s
     * @return
     */
    public static boolean isTimecodeStringStrictly(String s)
    {
        if (s == null || s.length() == 0) {
            return false;
        }
        return STRICT_DEF_TC_PTRN.matcher(s.trim()).matches();
    }
    /**
     * Is given string out of range of valid timecode ex: #55:82:99:55
     * @param s
     * @return
     */
    public static boolean isTimecodeStringOutOfRange(String s)
    {
        // This returns true only for strings that fit the digit layout but fail the strict ranges.
        // For example, "55:82:99:55" fails because minutes 82 exceed 59.
        if (s == null || s.length() == 0) {
            return false;
        }
        if (STRICT_DEF_TC_PTRN.matcher(s.trim()).matches())
            return false;
        return DEF_TC_NO_RANGE_PTRN.matcher(s.trim()).matches();

    }
}
