/*
 * Checks DefaultTimecodeGenerator: in and out timecodes advance from a base after startGenerator,
 * a duration comes from the length of the text, and shift turns a one-hour base into two hours.
 */
package melsaTia.generator;

import static org.junit.jupiter.api.Assertions.*;

import melsaTia.FrameRate;
import melsaTia.Timecode;
import org.junit.jupiter.api.Test;

class DefaultTimecodeGeneratorTest {

    @Test
    void generatesInAndOutTimecodes() throws Exception {
        DefaultTimecodeGenerator g = new DefaultTimecodeGenerator();
        // Before a base is set and started, the first in time is zero.
        assertEquals("00:00:00:00", g.generateTimecodeIn("Hello").toString());
        Timecode base = new Timecode();
        base.setTime(1, 0, 0, 0, FrameRate._25, false);
        g.setBase(base);
        g.startGenerator();
        assertEquals("01:00:00:00", g.generateTimecodeIn("Hello").toString());
        // Five characters at 0.2 s each last 1 s after the in time.
        assertEquals("01:00:01:00", g.generateTimecodeOut("Hello", 0.2).toString());
        assertEquals("01:00:02:00", g.generateTimecodeIn("World").toString());
        // a non-positive rate per character falls back to the default, a null text counts as 4
        assertEquals("00:00:00:07", g.getDuration(null, 0).toString());
        g.shift();
        assertEquals("02:00:00:00", g.getBase().toString());
        // The same Timecode object is reset to 29.97 fps and set again, and the shifted generator
        // still starts at two hours.
        base.setTime(1, 0, 0, 0, FrameRate._29_97, false);
        g.setBase(base);
        g.shift();
        g.startGenerator();
        assertEquals("02:00:00:00", g.generateTimecodeIn("Hello").toString());
    }
}
