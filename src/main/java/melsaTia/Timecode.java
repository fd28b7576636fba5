package melsaTia;

import java.io.Serializable;

/**
 * A class representing a timecode
 */
public class Timecode implements Serializable {

    /**
     * Time in seconds is the master value. The hour to frame fields and the feet/frames fields are
     * derived from it, and the two strings are caches rebuilt when null or empty.
     */
    protected double time;
    protected FrameRate fpsType;
    protected FilmType filmType;
    protected boolean dropFrame;
    protected boolean negative;
    protected int hour;
    protected int minute;
    protected int second;
    protected int frame;
    protected int ffFeet;
    protected int ffFrames;
    protected String standardTCStr;
    protected String feetFramesTCStr;
    protected String stdTCFmtStr;
    protected String stdDropTCFmtStr;
    protected String ffTCFmtStr;
    protected boolean feetFramesMode;

    /**
     * The default constructor
     */
    public Timecode() {
        fpsType = FrameRate.DEFAULT;
        filmType = FilmType.DEFAULT;
        time = 0.0;
        hour = 0;
        minute = 0;
        second = 0;
        frame = 0;
        ffFeet = 0;
        ffFrames = 0;
        negative = false;
        stdTCFmtStr = TimecodeConstants.STANDARD_NONDROPFRAME_TC_FORMAT;
        stdDropTCFmtStr = TimecodeConstants.STANDARD_DROPFRAME_TC_FORMAT;
        ffTCFmtStr = TimecodeConstants.FEET_FRAMES_TC_FORMAT;
        feetFramesMode = false;
        standardTCStr = null;
        feetFramesTCStr = null;
    }

    /**
     * Gets the time of timecode
     * @return
     */
    public double getTime() {
        return time;
    }

    /**
     * Copy constructor
     * @param tc
     */
    public Timecode(Timecode tc) {
        // A null source gives the same state as the default constructor. Enums and strings are
        // shared with the source.
        if (tc != null) {
            fpsType = tc.fpsType;
            filmType = tc.filmType;
            time = tc.time;
            hour = tc.hour;
            minute = tc.minute;
            second = tc.second;
            frame = tc.frame;
            ffFeet = tc.ffFeet;
            ffFrames = tc.ffFrames;
            negative = tc.negative;
            stdTCFmtStr = tc.stdTCFmtStr;
            stdDropTCFmtStr = tc.stdDropTCFmtStr;
            ffTCFmtStr = tc.ffTCFmtStr;
            feetFramesMode = tc.feetFramesMode;
            standardTCStr = tc.standardTCStr;
            feetFramesTCStr = tc.feetFramesTCStr;
        } else {
            fpsType = FrameRate.DEFAULT;
            filmType = FilmType.DEFAULT;
            time = 0.0;
            hour = 0;
            minute = 0;
            second = 0;
            frame = 0;
            ffFeet = 0;
            ffFrames = 0;
            negative = false;
            stdTCFmtStr = TimecodeConstants.STANDARD_NONDROPFRAME_TC_FORMAT;
            stdDropTCFmtStr = TimecodeConstants.STANDARD_DROPFRAME_TC_FORMAT;
            ffTCFmtStr = TimecodeConstants.FEET_FRAMES_TC_FORMAT;
            feetFramesMode = false;
            standardTCStr = null;
            feetFramesTCStr = null;
        }
    }

    /**
     *
     * @return The hour value of this timecode
     */
    public int getHour() {
        return hour;
    }

    /**
     * 
     * @return The minutes of this timecode
     */
    public int getMinute() {
        return minute;
    }

    /**
     * 
     * @return The seconds of this timecode
     */
    public int getSecond() {
        return second;
    }

    /**
     * 
     * @return The frame value of  this timecode
     */
    public int getFrame() {
        return frame;
    }

    /**
     * 
     * @return The film type of this timecode
     */
    public FilmType getFilmType() {
        return filmType;
    }

    /**
     * 
     * @return The status of feetframes mode
     */
    public boolean isFeetFramesMode() {
        return feetFramesMode;
    }

    /**
     * Sets feet frames mode
     * @param feetFramesMode Feet Frames display mode state to set
     */
    public void setFeetFramesMode(boolean feetFramesMode) {
        this.feetFramesMode = feetFramesMode;
    }

    /**
     * Gets standard timecode representation
     * @return The standard timecode string representation
     */
    public String getStandardTCStr() {
        // A null or empty cache is rebuilt from the fields. For example, negative 1:2:3:4 at a
        // drop rate formats as "-01:02:03;04".
        if (standardTCStr == null || standardTCStr.length() == 0) {
            if (fpsType.isDropFrames()) {
                standardTCStr = String.format(stdDropTCFmtStr, negative ? "-" : "", hour, minute, second, frame);
            } else {
                standardTCStr = String.format(stdTCFmtStr, negative ? "-" : "", hour, minute, second, frame);
            }
        }
        return standardTCStr;
    }

    /**
     * Sets standard timecode format string
     * @param fmtStr
     */
    public void setStandardTCFormatString(String fmtStr) {
        // Only the format that matches the current rate's drop mode is replaced, and the cache is
        // cleared only when the format actually changes.
        if (fpsType.isDropFrames()) {
            if (stdDropTCFmtStr.equals(fmtStr) == false) {
                stdDropTCFmtStr = fmtStr;
                standardTCStr = null;
            }
        } else {
            if (stdTCFmtStr.equals(fmtStr) == false) {
                stdTCFmtStr = fmtStr;
                standardTCStr = null;
            }
        }
        standardTCStr = getStandardTCStr();
    }

    /**
     * Gets the feet frames mode string
     * Example: 5+16
     * @return The timecode in feetframes format
     */
    public String getFeetFramesTCStr() {
        if (feetFramesTCStr == null || feetFramesTCStr.length() == 0) {
            // This recomputes every derived field from time before formatting.
            translateFeetFramesTimecode();
            feetFramesTCStr = String.format(ffTCFmtStr, negative ? "-" : "", ffFeet, ffFrames);
        }
        return feetFramesTCStr;
    }

    /**
     * Sets a custom format string for feet frames mode timecode
     * @param fmtStr The format string for feetframes display mode
     */
    public void getFeetFramesTCStr(String fmtStr) {
        // This overload sets the format, because the getter name takes a string argument here.
        if (ffTCFmtStr.equals(fmtStr) == false) {
            ffTCFmtStr = fmtStr;
            feetFramesTCStr = null;
        }
        feetFramesTCStr = getFeetFramesTCStr();
    }

    /**
     * Override toString method.
     * @return The string representation of this timecode class
     */
    @Override
    public String toString() {
        if (feetFramesMode) {
            return getFeetFramesTCStr();
        }
        return getStandardTCStr();
    }

    /**
     * Sets the hour field
     * @param hour Hour value of this timecode
     */
    public void setHour(int hour) {
        this.hour = hour;
        calculateTime();
    }

    /**
     * Sets the minute field
     * @param minute
     */
    public void setMinute(int minute) {
        this.minute = minute;
        calculateTime();
    }

    /**
     * Sets the second field
     * @param second
     */
    public void setSecond(int second) {
        this.second = second;
        calculateTime();
    }

    /**
     * Sets the Frame field
     * @param frame
     */
    public void setFrame(int frame) {
        this.frame = frame;
        calculateTime();
    }

    /**
     * Sets the feet field for feetframes mode
     * @param feet The feet value to set
     */
    public void setFfFeet(int feet) {
        this.ffFeet = feet;
    }

    /**
     * Sets the frames field for feetframes mode
     * @param frames The frame value to set
     */
    public void setFfFrames(int frames) {
        this.ffFrames = frames;
    }

    /**
     * Gets the feet field for feetframes mode
     * @return The length in feet for feetframes mode
     */
    public int getFfFeet() {
        return this.ffFeet;
    }

    /**
     * Gets the frame field for feetframes mode
     * @return Frame value in feetframes mode
     */
    public int getFfFrames() {
        return this.ffFrames;
    }

    /**
     * Sets the frame rate to given type
     * @param fpsType
     */
    public void setFpsType(FrameRate fpsType) {
        // Passing the same rate does nothing. Otherwise the fields are derived again from the
        // unchanged time, and a null rate throws at isDropFrames.
        if (this.fpsType != fpsType) {
            this.fpsType = fpsType;
            dropFrame = this.fpsType.isDropFrames();
            translateStandardTimecode();
            translateFeetFramesTimecode();
        }
    }

    /**
     * Sets the film type for this timecode
     * @param filmType
     */
    public void setFilmType(FilmType filmType) {
        // Only feet and frames depend on film type, but the translation also refreshes the hour to
        // frame fields.
        if (this.filmType != filmType) {
            this.filmType = filmType;
            translateFeetFramesTimecode();
        }
    }

    /**
     * sets the timecode time data to given parameters
     * @param h Hour
     * @param m Minute
     * @param s Second
     * @param f Frame
     * @param fpsType Frame rate type
     * @param negative Is timecode negative
     * @throws Exception If timecode parameters are invalid
     */
    public void setTime(int h, int m, int s, int f, FrameRate fpsType, boolean negative) throws Exception {
        hour = h;
        minute = m;
        second = s;
        frame = f;
        this.negative = negative;
        // The rate is assigned before the computation so that a failure still leaves it set. A
        // null rate falls back to DEFAULT, which is 25 fps.
        this.fpsType = fpsType;
        if (this.fpsType == null) {
            this.fpsType = FrameRate.DEFAULT;
        }
        dropFrame = this.fpsType.isDropFrames();
        try {
            time = TimecodeMath.findTimeFrom(hour, minute, second, frame, this.fpsType);
            // The time is signed, as calculateTime makes it.
            if (negative) {
                time = -time;
            }
            standardTCStr = null;
            feetFramesTCStr = null;
            translateFeetFramesTimecode();
        } catch (Exception ex) {
            // On failure every time field is zeroed and the exception is rethrown, while negative
            // and the rate keep their new values.
            time = 0.0;
            hour = 0;
            minute = 0;
            second = 0;
            frame = 0;
            ffFeet = 0;
            ffFrames = 0;
            throw ex;
        }
    }

    /**
     * Sets the time fields of this object to given feet frames timecode parameters
     * @param ft
     * @param fr
     * @param fpsType
     * @param filmType
     * @param negative If this timecode is negative variant
     * @throws Exception
     */
    public void setTime(int ft, int fr, FrameRate fpsType, FilmType filmType, boolean negative) throws Exception {
        ffFeet = ft;
        ffFrames = fr;
        // Unlike the hour-based overload, a null rate is not defaulted and throws at isDropFrames,
        // while a null film type keeps the current one.
        this.fpsType = fpsType;
        if (filmType != null) {
            this.filmType = filmType;
        }
        this.negative = negative;
        dropFrame = this.fpsType.isDropFrames();
        try {
            time = TimecodeMath.findTimeFrom(ft, fr, this.fpsType, this.filmType);
            if (negative) {
                time = -time;
            }
            standardTCStr = null;
            feetFramesTCStr = null;
            translateStandardTimecode();
        } catch (Exception ex) {
            time = 0.0;
            hour = 0;
            minute = 0;
            second = 0;
            frame = 0;
            ffFeet = 0;
            ffFrames = 0;
            throw ex;
        }
    }

    /**
     *
     * @param time Total realtime in seconds
     * @param fpsType Frame rate of calculation
     * @param negative If this timecode is negative
     * @throws Exception
     */
    public void setTime(double time, FrameRate fpsType, boolean negative) throws Exception {
        this.fpsType = fpsType;
        this.time = time;
        this.negative = negative;
        // The negative flag is kept as given, and the fields are built from the absolute value of
        // time.
        translateStandardTimecode();
    }

    protected void translateStandardTimecode() {
        try {
            // Only the magnitude is converted, and the sign stays in the negative flag. Exceptions
            // are printed, which can leave the fields partly updated.
            double t = time;
            if (t < 0.0) {
                t = -t;
            }
            int tc[] = TimecodeMath.realtimeToTimecode(t, fpsType);
            hour = tc[TCField.HOUR.getIndex()];
            minute = tc[TCField.MINUTE.getIndex()];
            second = tc[TCField.SECOND.getIndex()];
            frame = tc[TCField.FRAME.getIndex()];
            standardTCStr = null;
            tc = TimecodeMath.realtimeToFeetFrames(t, fpsType, filmType);
            ffFeet = tc[TCField.FF_FEET.getIndex()];
            ffFrames = tc[TCField.FF_FRAMES.getIndex()];
            feetFramesTCStr = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void translateFeetFramesTimecode() {
        try {
            double t = time;
            if (t < 0.0) {
                t = -t;
            }
            int tc[] = TimecodeMath.realtimeToTimecode(t, fpsType);
            hour = tc[TCField.HOUR.getIndex()];
            minute = tc[TCField.MINUTE.getIndex()];
            second = tc[TCField.SECOND.getIndex()];
            frame = tc[TCField.FRAME.getIndex()];

            standardTCStr = null;
            tc = TimecodeMath.realtimeToFeetFrames(t, fpsType, filmType);
            ffFeet = tc[TCField.FF_FEET.getIndex()];
            ffFrames = tc[TCField.FF_FRAMES.getIndex()];
            feetFramesTCStr = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares two timecode objects
     * @param t Timecode to compare
     * @return Is two timecode is equal
     */
    public boolean isEqual(Timecode t) {
        if (t == null) {
            return false;
        }
        // Two timecodes are equal only when their rates and formatted standard strings match. Film
        // type and feet/frames mode are ignored.
        if (fpsType != t.fpsType) {
            return false;
        }
        if (getStandardTCStr().equals(t.getStandardTCStr())) {
            return true;
        }
        return false;
    }

    /**
     * Gets the frame rate type of this timecode
     * @return
     */
    public FrameRate getFpsType() {
        return this.fpsType;
    }

    /**
     * A static method for adding two timecodes
     * @param first
     * @param second
     * @return The added timecode
     * @throws Exception If a problem is occurred
     */
    public static Timecode add(Timecode first, Timecode second) throws Exception {
        if (first != null && second != null) {
            // The sum is made in seconds, so the rate and film type must match or the result would
            // mix units.
            if (first.fpsType != second.fpsType) {
                throw new Exception("Timecode.add-framerate mismatches");
            }
            if (first.filmType != second.filmType) {
                throw new Exception("Timecode.add-filmtype mismatches");
            }
            System.out.println(first.toString() + " + " + second.toString());
            // These calls overwrite the time field of both inputs from their hour to frame fields.
            if (!first.calculateTime() || !second.calculateTime()) {
                throw new Exception("Timecode.add-invalid timecode");
            }
            double ta = first.time;
            // calculateTime has already signed the time, so this flips only a value that is still
            // positive. For example, +10 s plus -4 s gives 6 s.
            if (first.negative && ta > 0.0) {
                ta = -ta;
            }
            double tb = second.time;
            if (second.negative && tb > 0.0) {
                tb = -tb;
            }
            double tc = ta + tb;
            System.out.println("" + ta + " + " + tb + " = " + tc);
            Timecode c = new Timecode();
            boolean neg = false;
            // The result's negative flag follows the sign of the sum, and setTime converts its
            // magnitude.
            if (tc < 0.0) {
                neg = true;
            }
            c.setTime(tc, first.fpsType, neg);
            return c;
        }
        throw new Exception("Timecode.add-null timecode");
    }

    /**
     * 
     * @return Is negative timecode
     */
    public boolean isNegative()
    {
        return negative;
    }

    /**
     * This rebuilds time from the hour to frame fields, applies the sign from negative and clears
     * the cached strings. Failures are printed, time is left unchanged and false is returned.
     */
    public boolean calculateTime() {
        standardTCStr = null;
        feetFramesTCStr = null;
        try {
            time = TimecodeMath.findTimeFrom(hour, minute, second, frame, fpsType);
            if (negative && time >= 0.0) {
                time = -time;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
