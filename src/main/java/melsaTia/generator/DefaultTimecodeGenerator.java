/*
 * Turns text items into chained in and out timecodes, with the field previous acting as a running
 * cursor that starts at base. generateTimecodeIn returns the cursor unchanged on its first call
 * after startGenerator or construction, and after that moves the cursor forward by interval.
 * generateTimecodeOut moves the cursor forward by a duration worked out from the text length.
 * Calling in and then out for each item therefore gives out = in + duration, and the next in =
 * previous out + interval. setBase, shift and startGenerator all put the cursor back to base.
 */
package melsaTia.generator;

import melsaTia.FrameRate;
import melsaTia.Timecode;

public class DefaultTimecodeGenerator {

    /**
     * Seconds of display time per character, so 10 characters give 0.7 seconds.
     */
    public static final double DEF_SECONDS_PER_CHAR = 0.07;
    protected Timecode base = new Timecode();
    /**
     * The constructor sets this to one second (00:00:01:00) at base's frame rate.
     */
    protected Timecode interval = new Timecode();
    /**
     * Set by the constructor, setBase, startGenerator and shift.
     */
    protected Timecode previous;
    protected boolean shift = false;
    /**
     * While true, the next generateTimecodeIn returns the cursor as it is instead of advancing it.
     */
    protected boolean first;

    public DefaultTimecodeGenerator() {
        try {
            interval.setTime(0, 0, 1, 0, base.getFpsType(), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The cursor starts as a new Timecode built from base, so later steps replace previous and
        // leave base as it was.
        previous = new Timecode(base);
        first = true;
    }

    public Timecode getBase() {
        return this.base;
    }

    public Timecode getInterval() {
        return interval;
    }

    public void setInterval(Timecode interval) {
        this.interval = interval;
    }

    public boolean isShift() {
        return shift;
    }

    public void setBase(Timecode base) {
        this.base = base;
        // The cursor is reset here, but first is not, so the next in point only returns base
        // unadvanced if startGenerator has run.
        previous = new Timecode(this.base);
    }

    public void setShift(boolean shift) {
        this.shift = shift;
    }

    /**
     * A null base or interval is recreated. The interval's rate is also switched so that both
     * timecodes use the same rate when they are added together.
     */
    public void setFpsType(FrameRate fps) {
        if (base == null) {
            base = new Timecode();
        }
        base.setFpsType(fps);
        if (interval == null) {
            interval = new Timecode();
            try {
                interval.setTime(0, 0, 1, 0, base.getFpsType(), false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            interval.setFpsType(fps);
        }
    }

    public FrameRate getFpsType() {
        if (base == null) {
            base = new Timecode();
        }
        return base.getFpsType();
    }

    /**
     * Duration is the character count times secPerChar. For example, "Hello" gives 5 × 0.07 = 0.35
     * s, and null text counts as four characters, giving 0.28 s. If setTime fails, 00:00:00:00 is
     * returned.
     */
    public Timecode getDuration(String text, double secPerChar) {
        // secPerChar: use DEF_SECONDS_PER_CHAR if it is non-positive value
        if (secPerChar <= 0) {
            secPerChar = DEF_SECONDS_PER_CHAR;
        }
        FrameRate fpsType = getFpsType();
        if (text == null) {
            text = "****";
        }
        double duration = text.length() * secPerChar;
        Timecode durTC = new Timecode();
        try {
            durTC.setTime(duration, fpsType, false);
            return durTC;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Timecode(); // 00:00:00:00
    }

    /**
     * Moves base one hour later and puts the cursor on the new base. The first flag is not
     * changed.
     */
    public void shift() {
        try {
            Timecode oneHour = new Timecode();
            oneHour.setTime(1, 0, 0, 0, base.getFpsType(), false);
            base = Timecode.add(base, oneHour);
            previous = new Timecode(base);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startGenerator() {
        previous = new Timecode(base);
        first = true;
    }

    /**
     * The text argument is not read. With base 00:00:10:00 and a one-second interval, successive
     * calls return 10, 11 and 12 seconds. If the add fails, a copy of the old cursor is returned
     * and the cursor itself is left unchanged.
     */
    public Timecode generateTimecodeIn(String text) {
        Timecode prevBkup = new Timecode(previous);
        try {
            if (first) {
                first = false;
                return previous;
            } else {
                previous = Timecode.add(previous, interval);
                return previous;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return prevBkup;
    }

    /**
     * The cursor becomes the out point, so a following generateTimecodeIn adds interval to this
     * value. If the add fails, a copy of the earlier cursor is returned.
     */
    public Timecode generateTimecodeOut(String text, double secPerChar) {
        Timecode prevBkup = new Timecode(previous);
        try {
            previous = Timecode.add(previous, getDuration(text, secPerChar));
            return previous;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return prevBkup;
    }
}
