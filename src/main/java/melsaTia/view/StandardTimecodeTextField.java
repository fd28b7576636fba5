/*
 * Text field with the mask ##:##:##:##, whose value is a Timecode. Its formatter parses typed text
 * through TimecodeMath at the current value's rate, builds a Timecode from the resulting seconds,
 * and displays a value with toString.
 */
package melsaTia.view;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import melsaTia.FrameRate;
import melsaTia.Timecode;
import melsaTia.TimecodeMath;

/**
 * StandardTimecodeを入力するためのテキストボックスです。
 */
public class StandardTimecodeTextField extends JFormattedTextField {

    public StandardTimecodeTextField() {
        try {
            setFormatterFactory(new DefaultFormatterFactory(new TimecodeFormatter()));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    protected class TimecodeFormatter extends MaskFormatter {

        public TimecodeFormatter() throws ParseException {
            // Each # accepts one digit, and the colons are fixed characters of the mask.
            super("##:##:##:##");
        }

        @Override
        public Object stringToValue(String value) throws ParseException {
            // The text is read at the rate of the current value, and text that is not a standard
            // timecode is refused, so the field keeps its last value.
            FrameRate fpsType = FrameRate.DEFAULT;
            // When the field does not yet hold a Timecode, the text is read at FrameRate.DEFAULT.
            if (getValue() instanceof Timecode) {
                fpsType = ((Timecode) getValue()).getFpsType();
            }
            double time = TimecodeMath.findRealtimeFromStandardTimecodeString(value, fpsType);
            if (time < 0) {
                throw new ParseException(value, 0);
            }
            // The parsed seconds are turned back into a Timecode at the same rate. A failure there
            // is also reported as a ParseException.
            Timecode tc = new Timecode();
            try {
                tc.setTime(time, fpsType, false);
            } catch (Exception ex) {
                throw new ParseException(value, 0);
            }
            return tc;
        }

        @Override
        public String valueToString(Object value) throws ParseException {
            // A Timecode and any other object are both shown through toString, and null is shown
            // as empty text.
            if (value instanceof Timecode) {
                return value.toString();
            } else {
                if (value == null) {
                    return "";
                } else {
                    return value.toString();
                }
            }
        }
    }
}
