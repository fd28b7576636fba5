package melsaTia.view;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import melsaTia.Timecode;

/**
 * StandardTimecodeを入力するためのテキストボックスです。
 */
public class StandardTimecodeTextField extends JFormattedTextField {

    protected class TimecodeFormatter extends MaskFormatter {

        @Override
        public Object stringToValue(String value) throws ParseException {
            return null;
        }

        @Override
        public String valueToString(Object value) throws ParseException {
            // A Timecode is displayed using its own toString.
            if (value instanceof Timecode) {
                return value.toString();
            } else {
                // A null value is shown as the literal text "null", not as empty text.
                if (value == null) {
                    return "null";
                } else {
                    return value.toString();
                }
            }
        }
    }
}
