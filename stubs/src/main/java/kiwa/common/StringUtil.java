/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls.
 */
package kiwa.common;

import java.util.ArrayList;

/**
 * String helpers for splitting timecode-like text into runs of digits and of other characters.
 */
public class StringUtil {

    /**
     * Splits a text into the alternating runs of digits and of other characters, for example
     * "-01:02;03" into "-", "01", ":", "02", ";", "03".
     *
     * @param s The text to split
     * @return The runs in order, empty for a null or empty text
     */
    public static ArrayList<String> splitNumberText(String s) {
        ArrayList<String> split = new ArrayList<String>();
        if (s == null) {
            return split;
        }
        int start = 0;
        for (int i = 1; i <= s.length(); i++) {
            if (i == s.length() || isDigit(s.charAt(i)) != isDigit(s.charAt(start))) {
                split.add(s.substring(start, i));
                start = i;
            }
        }
        return split;
    }

    /**
     * @param s The text to check
     * @return true if the text is not empty and holds digits only
     */
    public static boolean isNumber(String s) {
        return s != null && s.length() > 0 && countNumber(s) == s.length();
    }

    /**
     * @param s The text to count in
     * @return The number of digit characters in the text
     */
    public static int countNumber(String s) {
        int n = 0;
        for (int i = 0; s != null && i < s.length(); i++) {
            if (isDigit(s.charAt(i))) {
                n++;
            }
        }
        return n;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
