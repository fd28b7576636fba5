/*
 * Checks that the lookups by name and by value on FrameRate, FilmType and TCField find every
 * constant and fall back to a set constant for unknown input, and that texts come from the
 * resource bundle.
 */
package melsaTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LookupTest {

    @Test
    void findsRatesAndFilmTypesByName() {
        for (FrameRate f : FrameRate.values()) {
            assertSame(f, FrameRate.findByName(f.getName()));
        }
        assertSame(FrameRate._29_97D, FrameRate.findByName("29.97D"));
        // "29" matches no rate name, so the lookup answers NOT_SPECIFIED rather than null.
        assertSame(FrameRate.NOT_SPECIFIED, FrameRate.findByName("29"));
        for (FilmType f : FilmType.values()) {
            assertSame(f, FilmType.findByName(f.getName()));
        }
        assertSame(FilmType.DEFAULT, FilmType.findByName("8mm"));
    }

    @Test
    void findsEveryFieldByItsNameAndValue() {
        for (TCField t : TCField.values()) {
            assertFalse(t.name.isEmpty());
            assertSame(t, TCField.findByName(t.name));
            assertSame(t, TCField.findByValue(t.getValue()));
        }
        // The bundle text for tcphFFFrames finds FF_FRAMES, while an unknown name or value gives
        // IGNORE.
        assertSame(TCField.FF_FRAMES, TCField.findByName(SIMTCUtil.getString("tcphFFFrames")));
        assertSame(TCField.IGNORE, TCField.findByName("nothing"));
        assertSame(TCField.IGNORE, TCField.findByValue(99));
    }

    @Test
    void textsComeFromTheResourceBundle() {
        assertEquals("Hours", SIMTCUtil.getString("tcphHour"));
        // A missing key gives an empty string, not an exception or null.
        assertEquals("", SIMTCUtil.getString("noSuchKey"));
        assertEquals("H:M:S (Absolute)", BasicTCFormat.ABS_HMS.toString());
        assertEquals("Feet and Frames (Feet & Frames)", BasicTCFormat.FTFR.getToolTip());
    }
}
