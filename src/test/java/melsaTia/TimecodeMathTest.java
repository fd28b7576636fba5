/*
 * Checks TimecodeMath conversions between real time in seconds and timecode fields, feet and
 * frames, and standard timecode strings, including drop frame and the 1.001 rates.
 */
package melsaTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TimecodeMathTest {

    @Test
    void convertsBetweenTimecodeFeetFramesAndRealTime() throws Exception {
        // 1 h 2 m 3 s is 3723 s, and 4 frames of 1/25 s add 0.16 s.
        assertEquals(3723.16, TimecodeMath.findTimeFrom(1, 2, 3, 4, FrameRate._25), 1e-9);
        assertArrayEquals(new int[] {1, 2, 3, 4}, TimecodeMath.realtimeToTimecode(3723.16, FrameRate._25));
        // drop frame: minute 1 starts at frame 2, minute 10 keeps frame 0
        assertEquals(60.0, TimecodeMath.findTimeFrom(0, 1, 0, 2, FrameRate._30D), 1e-9);
        // Ten drop-frame minutes hold 18000 − 9 × 2 = 17982 frames, and 17982 / 30 gives 599.4 s.
        assertEquals(599.4, TimecodeMath.findTimeFrom(0, 10, 0, 0, FrameRate._30D), 1e-9);
        assertArrayEquals(new int[] {0, 10, 0, 0}, TimecodeMath.realtimeToTimecode(599.4, FrameRate._30D));
        // a time that comes to exactly 60 s is minute 1, not second 60
        assertArrayEquals(new int[] {0, 1, 0, 2}, TimecodeMath.realtimeToTimecode(60.0 - 1e-6, FrameRate._30D));
        // One hour at _23_967 lasts 3600 × 1.001 seconds of real time.
        assertArrayEquals(new int[] {1, 0, 0, 0}, TimecodeMath.realtimeToTimecode(3600 * 1.001, FrameRate._23_967));
        assertThrows(Exception.class, () -> TimecodeMath.realtimeToTimecode(-1, FrameRate._25));

        // 10+08 on 35mm is 10 × 16 + 8 = 168 frames; at 24 per second that is 7.0 s even with the
        // 25 fps rate given, while _23_967 stretches it by 1.001 to 7.007 s.
        assertEquals(7.0, TimecodeMath.findTimeFrom(10, 8, FrameRate._25, FilmType._35MM), 1e-9);
        assertEquals(7.007, TimecodeMath.findTimeFrom(10, 8, FrameRate._23_967, FilmType._35MM), 1e-9);
        assertArrayEquals(new int[] {10, 8}, TimecodeMath.realtimeToFeetFrames(7.007, FrameRate._23_967, FilmType._35MM));
        assertArrayEquals(new int[] {4, 0}, TimecodeMath.realtimeToFeetFrames(51.0 / 24, FrameRate._24, FilmType._70MM));
        assertThrows(Exception.class, () -> TimecodeMath.realtimeToFeetFrames(-1, FrameRate._24, FilmType._35MM));
    }

    @Test
    void standardStringToRealTime() {
        assertEquals(3601.0, TimecodeMath.findRealtimeFromStandardTimecodeString("01:00:01:00", FrameRate._25), 1e-9);
        assertEquals(3601.0, TimecodeMath.findRealtimeFromStandardTimecodeString(" 01:00:01;00", FrameRate._25), 1e-9);
        // A missing field or a frame past the last frame of the rate gives −1, as null does.
        assertEquals(-1, TimecodeMath.findRealtimeFromStandardTimecodeString("01:00:01", FrameRate._25));
        assertEquals(-1, TimecodeMath.findRealtimeFromStandardTimecodeString("01:00:00:25", FrameRate._25));
        assertEquals(-1, TimecodeMath.findRealtimeFromStandardTimecodeString(null, FrameRate._25));
    }
}
