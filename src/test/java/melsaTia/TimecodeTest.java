/*
 * Checks Timecode built from clock fields, from feet and frames and from real time, its strings,
 * how it derives its fields again when the rate or film type changes, negative values and
 * addition. A full sweep checks that every valid set of fields reads back unchanged at every rate
 * and film type.
 */
package melsaTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TimecodeTest {

    /**
     * Builds a Timecode from clock fields; setTime throws on out-of-range fields, so callers
     * declare Exception.
     */
    static Timecode tc(int h, int m, int s, int f, FrameRate rate, boolean negative) throws Exception {
        Timecode t = new Timecode();
        t.setTime(h, m, s, f, rate, negative);
        return t;
    }

    /**
     * Feet-and-frames helper with the rate fixed at 24 fps, so only the film type changes how feet
     * are counted.
     */
    static Timecode ff(int feet, int frames, FilmType film, boolean negative) throws Exception {
        Timecode t = new Timecode();
        t.setTime(feet, frames, FrameRate._24, film, negative);
        return t;
    }

    @Test
    void fromHoursMinutesSecondsFrames() throws Exception {
        Timecode t = tc(1, 2, 3, 4, FrameRate._25, false);
        assertEquals(1, t.getHour());
        assertEquals(2, t.getMinute());
        assertEquals(3, t.getSecond());
        assertEquals(4, t.getFrame());
        assertEquals(3723.16, t.getTime(), 1e-9);
        assertEquals("01:02:03:04", t.getStandardTCStr());
        assertEquals("01:02:03:04", t.toString());
        assertTrue(t.isEqual(tc(1, 2, 3, 4, FrameRate._25, false)));
        // The same fields at another rate are not equal, so isEqual also tells the rates apart.
        assertFalse(t.isEqual(tc(1, 2, 3, 4, FrameRate._30, false)));
        // a field set later is read back in the string and the time
        t.setHour(2);
        assertEquals("02:02:03:04", t.toString());
        assertEquals(7323.16, t.getTime(), 1e-9);
        t.setHour(1);
        // The format takes the sign as %s, followed by the four fields as two-digit numbers.
        t.setStandardTCFormatString("%s%02dh%02dm%02ds%02df");
        assertEquals("01h02m03s04f", t.toString());
        assertEquals("01:02:03;04", tc(1, 2, 3, 4, FrameRate._29_97D, false).toString());
        assertEquals(3600 * 1.001, tc(1, 0, 0, 0, FrameRate._29_97, false).getTime(), 1e-9);
        // Frame 25 at 25 fps and minute 60 are both out of range and throw.
        assertThrows(Exception.class, () -> tc(0, 0, 0, 25, FrameRate._25, false));
        assertThrows(Exception.class, () -> tc(0, 60, 0, 0, FrameRate._25, false));
    }

    @Test
    void fromFeetAndFrames() throws Exception {
        Timecode t = ff(10, 8, FilmType._35MM, false);
        assertEquals("10+08", t.getFeetFramesTCStr());
        assertEquals("00:00:07:00", t.getStandardTCStr());
        t.setFeetFramesMode(true);
        assertEquals("10+08", t.toString());
        // Passing a format here changes what toString prints in feet-and-frames mode, as the next
        // check shows.
        t.getFeetFramesTCStr("%s%d ft %02d fr");
        assertEquals("10 ft 08 fr", t.toString());
        assertEquals("4+08", ff(4, 8, FilmType._16MM, false).getFeetFramesTCStr());
        // A copy reads back the same feet and frames.
        assertEquals("10+08", new Timecode(ff(10, 8, FilmType._70MM, false)).getFeetFramesTCStr());
    }

    @Test
    void fromRealTime() throws Exception {
        Timecode t = new Timecode();
        t.setTime(7.5, FrameRate._25, false);
        // 7.5 s is 187.5 frames at 25 fps; the half frame is dropped, leaving 7 s and 12 frames.
        assertEquals("00:00:07:12", t.toString());
        t.setTime(3603.6, FrameRate._29_97, false);
        // 3603.6 s divided by 1.001 is exactly 3600 s of timecode.
        assertEquals("01:00:00:00", t.toString());
        t.setTime(60.0, FrameRate._30D, false);
        // At drop frame, 60 s starts minute 1, whose first frame number is 2.
        assertEquals("00:01:00;02", t.toString());
    }

    @Test
    void changingRateOrFilmTypeDerivesTheFieldsAgain() throws Exception {
        Timecode t = tc(1, 0, 0, 12, FrameRate._25, false);
        t.setFpsType(FrameRate._30);
        // The real time of 3600.48 s is kept, so its 0.48 s at 30 fps is 14.4 frames, shown as
        // frame 14.
        assertEquals("01:00:00:14", t.toString());
        assertEquals(3600.48, t.getTime(), 1e-9);
        t = ff(10, 8, FilmType._35MM, false);
        t.setFilmType(FilmType._16MM);
        // 10+08 on 35mm is 168 frames, which reads as 4+08 on 16mm.
        assertEquals("4+08", t.getFeetFramesTCStr());
    }

    @Test
    void everyValidTimecodeReadsBackUnchanged() throws Exception {
        Timecode t = new Timecode();
        for (FrameRate rate : FrameRate.values()) {
            for (int h : new int[] {0, 1, 23, 99}) {
                for (int m = 0; m < 60; m++) {
                    for (int s = 0; s < 60; s++) {
                        for (int f = 0; f < rate.getRoundedFps(); f++) {
                            // At drop-frame rates, frames 0 and 1 of second 0 do not exist in
                            // minutes not divisible by ten, so the sweep skips them.
                            if (rate.isDropFrames() && m % 10 != 0 && s == 0 && f < 2) {
                                continue; // dropped frame numbers
                            }
                            t.setTime(h, m, s, f, rate, false);
                            if (t.getHour() != h || t.getMinute() != m || t.getSecond() != s || t.getFrame() != f) {
                                fail(rate + " " + h + ":" + m + ":" + s + ":" + f + " read as " + t);
                            }
                        }
                    }
                }
            }
        }
        for (FilmType film : FilmType.values()) {
            for (FrameRate rate : FrameRate.values()) {
                // Feet from 0 to 1999 on every film type and rate, with the frame loop stopping
                // below the whole part of getFramesPerFoot.
                for (int feet = 0; feet < 2000; feet++) {
                    for (int fr = 0; fr < (int) film.getFramesPerFoot(); fr++) {
                        t.setTime(feet, fr, rate, film, false);
                        if (t.getFfFeet() != feet || t.getFfFrames() != fr) {
                            fail(film + " " + rate + " " + feet + "+" + fr + " read as " + t.getFeetFramesTCStr());
                        }
                    }
                }
            }
        }
        // a time between two frames reads as the earlier one
        assertArrayEquals(new int[] {0, 0, 0, 7}, TimecodeMath.realtimeToTimecode(7.9 / 25, FrameRate._25));
        // 167.9 frames at 24 fps are 10 feet and 7 frames on 35mm, not 10+08.
        assertArrayEquals(new int[] {10, 7}, TimecodeMath.realtimeToFeetFrames(167.9 / 24, FrameRate._24, FilmType._35MM));
    }

    @Test
    void negativeTimecodesStayNegativeAndAdd() throws Exception {
        Timecode minus4 = tc(0, 0, 4, 0, FrameRate._25, true);
        assertEquals("-00:00:04:00", minus4.toString());
        assertEquals(-4.0, minus4.getTime(), 1e-9);
        Timecode minusFF = ff(10, 8, FilmType._35MM, true);
        assertEquals("-10+08", minusFF.getFeetFramesTCStr());
        assertEquals("-00:00:07:00", minusFF.getStandardTCStr());
        assertTrue(minusFF.isNegative());
        Timecode minusSeconds = new Timecode();
        minusSeconds.setTime(7.0, FrameRate._24, true);
        minusSeconds.setFeetFramesMode(true);
        // 7 s at 24 fps with the negative flag reads in feet and frames as −10+08 again.
        assertEquals("-10+08", minusSeconds.toString());
        assertTrue(minusSeconds.isNegative());

        Timecode ten = tc(0, 0, 10, 0, FrameRate._25, false);
        // 10 s plus −4 s gives 6 s, and two negatives add up to a larger negative.
        assertEquals("00:00:06:00", Timecode.add(ten, minus4).toString());
        assertEquals("-00:00:06:00", Timecode.add(minus4, tc(0, 0, 2, 0, FrameRate._25, true)).toString());
        assertEquals("00:00:14:00", Timecode.add(ten, tc(0, 0, 4, 0, FrameRate._25, false)).toString());
        // Adding needs the same rate and film type; another rate, 16mm or null throws.
        assertThrows(Exception.class, () -> Timecode.add(ten, tc(0, 0, 4, 0, FrameRate._30, false)));
        Timecode film16 = tc(0, 0, 4, 0, FrameRate._25, false);
        film16.setFilmType(FilmType._16MM);
        assertThrows(Exception.class, () -> Timecode.add(ten, film16));
        assertThrows(Exception.class, () -> Timecode.add(ten, null));
    }

    @Test
    void addsAtTheOneThousandOneRates() throws Exception {
        for (FrameRate rate : new FrameRate[] {FrameRate._29_97, FrameRate._29_97D, FrameRate._23_967}) {
            Timecode hour = tc(1, 0, 0, 0, rate, false);
            // Doubling an hour at each 1.001 rate must give exactly two hours, with no frame lost
            // to rounding.
            assertEquals(tc(2, 0, 0, 0, rate, false).toString(), Timecode.add(hour, hour).toString());
        }
        Timecode a = tc(0, 9, 59, 29, FrameRate._29_97D, false);
        // One frame after 00:09:59;29 lands on minute ten, which keeps frame 0.
        assertEquals("00:10:00;00", Timecode.add(a, tc(0, 0, 0, 1, FrameRate._29_97D, false)).toString());
    }
}
