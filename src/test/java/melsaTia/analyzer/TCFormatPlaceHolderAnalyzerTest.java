/*
 * Checks how TCFormatPlaceHolderAnalyzer learns one TCPlaceHolder for each shape of timecode
 * string, guesses the field of each number, checks the fields it is given, recommends a frame rate
 * and turns what it learnt into a DefaultTCInterpretor. The analyzed helper works at 25 fps, and
 * types lists the field of each number fragment in order.
 */
package melsaTia.analyzer;

import static org.junit.jupiter.api.Assertions.*;

import kiwa.common.errorStatus.ErrorStatus;
import melsaTia.FrameRate;
import melsaTia.TCField;
import melsaTia.Timecode;
import org.junit.jupiter.api.Test;

class TCFormatPlaceHolderAnalyzerTest {

    static TCFormatPlaceHolderAnalyzer analyzed(String... tc) {
        TCFormatPlaceHolderAnalyzer a = new TCFormatPlaceHolderAnalyzer();
        a.setFpsType(FrameRate._25);
        a.analyze(tc);
        return a;
    }

    static TCField[] types(TCPlaceHolder ph) {
        NumberFragment[] nf = ph.extractNumberFragmentOnly();
        TCField[] t = new TCField[nf.length];
        for (int i = 0; i < nf.length; i++) {
            t[i] = nf[i].getType();
        }
        return t;
    }

    @Test
    void learnsOnePlaceHolderPerShapeWithItsFields() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:00:00:00", "01:00:01:24", "10+08", "abc", "abc12");
        // The two colon timecodes share one shape, and the strings without a timecode shape add
        // none, so five strings give two place holders. The [0-24] range checked below covers the
        // frame numbers at 25 fps.
        assertEquals(2, a.getPlaceHolder().size());
        TCPlaceHolder std = a.getPlaceHolder().get(0);
        TCPlaceHolder ff = a.getPlaceHolder().get(1);
        assertEquals("##:##:##:##", std.toString());
        assertEquals("##+##", ff.toString());
        assertArrayEquals(new TCField[] {TCField.HOUR, TCField.MINUTE, TCField.SECOND, TCField.FRAME}, types(std));
        assertArrayEquals(new TCField[] {TCField.FF_FEET, TCField.FF_FRAMES}, types(ff));
        assertEquals("[0-24]", std.extractNumberFragmentOnly()[3].getDescription());
        // two kinds of timecode in one list only warn
        assertEquals(ErrorStatus.WARN, a.getValidity());
        assertEquals(ErrorStatus.NORMAL, analyzed("01:00:00:00", "01:00:01:24").getValidity());
    }

    @Test
    void autoSetupRules() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:02:03.5", "02:03");
        // A fourth number after a dot is read as FRACIONAL_SECOND, and its fragment is set to map
        // from first.
        assertArrayEquals(new TCField[] {TCField.HOUR, TCField.MINUTE, TCField.SECOND, TCField.FRACIONAL_SECOND},
                types(a.getPlaceHolder().get(0)));
        assertTrue(a.getPlaceHolder().get(0).extractNumberFragmentOnly()[3].isMapFromFirst());
        assertArrayEquals(new TCField[] {TCField.MINUTE, TCField.SECOND}, types(a.getPlaceHolder().get(1)));
        // with range information a second value up to 15 reads as feet and frames, above it as M:S
        TCPlaceHolder ph = a.getPlaceHolder().get(1);
        // Given true, tryAutoSetup also looks at the values: 3 is within 15, so 02:03 becomes feet
        // and frames, while 40 in 12:40 stays minutes and seconds.
        assertEquals(ErrorStatus.NORMAL, ph.tryAutoSetup(true));
        assertArrayEquals(new TCField[] {TCField.FF_FEET, TCField.FF_FRAMES}, types(ph));
        TCFormatPlaceHolderAnalyzer b = analyzed("12:40");
        b.getPlaceHolder().get(0).tryAutoSetup(true);
        assertArrayEquals(new TCField[] {TCField.MINUTE, TCField.SECOND}, types(b.getPlaceHolder().get(0)));
        // five numbers fit no rule
        TCFormatPlaceHolderAnalyzer c = analyzed("1:2:3:4:5");
        // No rule fits five numbers, so the place holder is TYPE_INVALID and the analyzer as a
        // whole reports ERROR.
        assertEquals(ErrorStatus.ERROR, c.getValidity());
        assertEquals(TCPlaceHolder.TYPE_INVALID, c.getPlaceHolder().get(0).getTimecodeType());
    }

    @Test
    void updateValidityRefusesRepeatedAndMixedFields() {
        TCPlaceHolder ph = analyzed("01:00:00:00").getPlaceHolder().get(0);
        NumberFragment[] nf = ph.extractNumberFragmentOnly();
        // A second HOUR field is a repeat and makes the place holder invalid.
        nf[1].setType(TCField.HOUR);
        ph.updateValidity();
        assertEquals(ErrorStatus.ERROR, ph.getValidity());
        // A feet field among clock fields is refused as a mixture, and so is FRACIONAL_SECOND
        // beside FRAME.
        nf[1].setType(TCField.FF_FEET);
        ph.updateValidity();
        assertEquals(ErrorStatus.ERROR, ph.getValidity());
        nf[1].setType(TCField.MINUTE);
        nf[2].setType(TCField.FRACIONAL_SECOND);
        ph.updateValidity();
        assertEquals(ErrorStatus.ERROR, ph.getValidity());
        nf[2].setType(TCField.IGNORE);
        nf[0].setType(TCField.IGNORE);
        // With two fields ignored, MINUTE and FRAME remain, which passes.
        ph.updateValidity();
        assertEquals(ErrorStatus.NORMAL, ph.getValidity());
    }

    @Test
    void recommendsTheRateOfTheLargestFrame() {
        // neither a rate nor a default timecode has to be set first
        TCFormatPlaceHolderAnalyzer a = new TCFormatPlaceHolderAnalyzer();
        a.analyze(new String[] {"00:00:00:12", "00:00:00:29"});
        a.tryAutoSetup();
        // The largest frame seen is 29, so the recommendation is 30 fps, and the default timecode
        // follows the same rate.
        assertEquals(FrameRate._30, a.getFpsType());
        assertEquals(FrameRate._30, a.getDefaultTC().getFpsType());
        a = analyzed("00:00:00;29");
        a.findRecommenedFPSType();
        // A semicolon before the frames selects _30D.
        assertEquals(FrameRate._30D, a.getFpsType());
        a = analyzed("00:00:00:23");
        a.setDefaultTC(new Timecode());
        a.findRecommenedFPSType();
        // With a largest frame of 23, the choice is _23_967, not 24 fps.
        assertEquals(FrameRate._23_967, a.getFpsType());
        // a 1.001 rate is kept
        a = analyzed("00:00:00:29");
        a.setFpsType(FrameRate._29_97);
        a.getDefaultTC();
        a.findRecommenedFPSType();
        // The 1.001 rate set beforehand survives, although 29 frames alone gave 30 fps in the
        // first case.
        assertEquals(FrameRate._29_97, a.getFpsType());
    }

    @Test
    void reanalysisKeepsOldShapesUnreferenced() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:00:00:00");
        // A second analyze keeps the old shape in the list, flagged as not referenced by the new
        // strings, and adds the new shape after it.
        assertTrue(a.analyze(new String[] {"10+08"}));
        assertEquals(2, a.getPlaceHolder().size());
        assertTrue(a.getPlaceHolder().get(0).isNonReferencedPlaceHolder());
        assertFalse(a.getPlaceHolder().get(1).isNonReferencedPlaceHolder());
        assertArrayEquals(new String[] {"10+08"}, a.getTimecodeSourceStrings());
        assertFalse(a.analyze(new String[0]));
        // An empty array returns false and sets the source strings to null.
        assertNull(a.getTimecodeSourceStrings());
    }

    @Test
    void appliesOnePlaceHolderSettingToAll() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:00:00:00", "01.00.00.00", "10+08");
        TCPlaceHolder dots = a.getPlaceHolder().get(1);
        // Dots between all four numbers make the last one FRACIONAL_SECOND, unlike the colon
        // shape.
        assertEquals(TCField.FRACIONAL_SECOND, types(dots)[3]);
        a.getPlaceHolder().get(0).extractNumberFragmentOnly()[0].setType(TCField.IGNORE);
        // Copies the fields of place holder 0 onto each place holder with the same count of
        // numbers, after which the dotted one is valid.
        a.forceApplyPlaceHolderSetting(0);
        assertArrayEquals(new TCField[] {TCField.IGNORE, TCField.MINUTE, TCField.SECOND, TCField.FRAME}, types(dots));
        assertEquals(ErrorStatus.NORMAL, dots.getValidity());
        // a place holder with another count of numbers is left alone
        assertArrayEquals(new TCField[] {TCField.FF_FEET, TCField.FF_FRAMES}, types(a.getPlaceHolder().get(2)));
    }

    @Test
    void interpretsStringsOfTheLearntFormat() throws Exception {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:00:02:12", "10+08");
        DefaultTCInterpretor tci = a.genarateTCInterpretor();
        assertEquals("01:00:02:12", tci.interpretTC("01:00:02:12").getStandardTCStr());
        // Feet and frames come back as the clock time of 7 s.
        assertEquals("00:00:07:00", tci.interpretTC("10+08").getStandardTCStr());
        assertTrue(tci.isValidTC("02:00:00:00"));
        assertFalse(tci.isValidTC("02:00"));
        // A string that matches no learnt shape is invalid and reads as null, and an analyzer with
        // no strings yields no interpretor.
        assertNull(tci.interpretTC("02:00"));
        assertNull(new TCFormatPlaceHolderAnalyzer().genarateTCInterpretor());

        a = analyzed("00:00:03.25");
        a.setFractionalSecondBase(100);
        // With base 100, .25 is a quarter second, which is 6.25 frames at 25 fps, read as frame 6.
        assertEquals("00:00:03:06", a.genarateTCInterpretor().interpretTC("00:00:03.25").getStandardTCStr());

        a = analyzed("02:03:04");
        Timecode def = new Timecode();
        def.setTime(0, 0, 0, 20, FrameRate._25, false);
        a.setDefaultTC(def);
        // The three numbers give hours, minutes and seconds, and the missing frame, 20, comes from
        // the default timecode.
        assertEquals("02:03:04:20", a.genarateTCInterpretor().interpretTC("02:03:04").getStandardTCStr());
    }
}
