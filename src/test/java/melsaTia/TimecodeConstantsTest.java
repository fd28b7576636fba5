/*
 * Checks the string tests of TimecodeConstants on colon timecodes and on feet-and-frames strings
 * with a plus sign: whole, at the end, at the start, strictly and out of range.
 */
package melsaTia;

import static melsaTia.TimecodeConstants.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TimecodeConstantsTest {

    @Test
    void tellsWhetherAStringIsATimecode() {
        assertTrue(isTimecodeString("12:34:45:24"));
        assertTrue(isTimecodeString("-1234+05"));
        assertTrue(isTimecodeString("123456+07"));
        // The same shape with 17 instead of 07 after the plus is refused.
        assertFalse(isTimecodeString("123456+17"));
        assertFalse(isTimecodeString("12:34:45:24 abc"));
        assertFalse(isTimecodeString(null));

        assertTrue(isEndsWithTimecodeString("abc 12:34:45:24"));
        assertTrue(isEndsWithTimecodeString("reel 1234+05"));
        assertFalse(isEndsWithTimecodeString("12:34:45:24 abc"));

        assertTrue(isStartsWithTimecodeString("12:34:45:24 abc"));
        // A leading "12:34" of only two numbers already counts as a timecode start.
        assertTrue(isStartsWithTimecodeString("12:34 abc"));
        assertTrue(isStartsWithTimecodeString("1234+05 abc"));
        assertFalse(isStartsWithTimecodeString("abc 12:34"));

        assertTrue(isTimecodeStringStrictly("12:34:45:24"));
        assertTrue(isTimecodeStringStrictly("1234+05"));
        assertTrue(isTimecodeStringStrictly("1234+15"));
        assertFalse(isTimecodeStringStrictly("1234+16"));
        // Strict matching wants all four colon numbers, so three are refused.
        assertFalse(isTimecodeStringStrictly("12:34:45"));

        assertTrue(isTimecodeStringOutOfRange("55:82:99:55"));
        assertTrue(isTimecodeStringOutOfRange("1234+55"));
        assertFalse(isTimecodeStringOutOfRange("12:34:45:24"));
        assertFalse(isTimecodeStringOutOfRange("1234+05"));
        // A string with no timecode shape at all is not reported as out of range either.
        assertFalse(isTimecodeStringOutOfRange("abc"));
    }
}
