/*
 * Exercises the Swing views without showing them, driving their child components directly: find
 * collects the components of a type, button picks one by its bundle text, and analyzed learns
 * strings at 25 fps. The tests cover the rate and film combo boxes, the timecode input panel and
 * text field, and the format editor with its fragment selectors, preview and settings.
 */
package melsaTia.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.text.ParseException;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import kiwa.common.errorStatus.ErrorStatus;
import kiwa.ui.navigator.ImageButtonNavigator;
import kiwa.ui.navigator.SliderNavigator;
import kiwa.ui.subAddablePanel.AddableComponent;
import melsaTia.FilmType;
import melsaTia.FrameRate;
import melsaTia.SIMTCUtil;
import melsaTia.TCField;
import melsaTia.Timecode;
import melsaTia.analyzer.NumberFragment;
import melsaTia.analyzer.TCFormatPlaceHolderAnalyzer;
import melsaTia.analyzer.TCPlaceHolder;
import org.junit.jupiter.api.Test;

class ViewTest {

    /** The components of a type inside a container, in layout order. */
    static <T> List<T> find(Container c, Class<T> type) {
        // Each child is checked before its own children, so the results follow a depth-first walk
        // in component order.
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    static <T extends AbstractButton> T button(Container c, Class<T> type, String key) {
        for (T b : find(c, type)) {
            if (b.getText().equals(SIMTCUtil.getString(key))) {
                return b;
            }
        }
        // Failing with the key as the message names the missing button.
        throw new AssertionError(key);
    }

    static TCFormatPlaceHolderAnalyzer analyzed(String... tc) {
        TCFormatPlaceHolderAnalyzer a = new TCFormatPlaceHolderAnalyzer();
        a.setFpsType(FrameRate._25);
        a.analyze(tc);
        return a;
    }

    @Test
    void comboBoxesPickByValueOrName() {
        FrameRateComboBox rates = new FrameRateComboBox();
        assertEquals(FrameRate.DEFAULT, rates.getFrameRate());
        rates.setFrameRate(FrameRate._29_97D);
        assertEquals(FrameRate._29_97D, rates.getFrameRate());
        // A rate can also be chosen by its display name, so "23.976" selects _23_967.
        rates.setFrameRate("23.976");
        assertEquals(FrameRate._23_967, rates.getFrameRate());
        FilmTypeComboBox films = new FilmTypeComboBox();
        assertEquals(FilmType.DEFAULT, films.getFilmType());
        films.setFilmType("70mm");
        assertEquals(FilmType._70MM, films.getFilmType());
        films.setFilmType(FilmType._16MM);
        assertEquals(FilmType._16MM, films.getFilmType());
    }

    @Test
    void inputPanelGetsAndSetsTimecodes() throws Exception {
        StandardTimecodeInputPanel p = new StandardTimecodeInputPanel();
        int[] heard = {0};
        p.addChangeListener(e -> heard[0]++);
        Timecode tc = new Timecode();
        tc.setTime(1, 2, 3, 29, FrameRate._30, false);
        p.setTimecode(tc);
        // Setting one timecode notifies the listener four times.
        assertEquals(4, heard[0]);
        assertTrue(tc.isEqual(p.getTimecode()));
        // the frame maximum follows the rate, and a frame above it is brought down
        p.setFpsType(FrameRate._25);
        JSpinner frames = find(p, JSpinner.class).get(3);
        // The frame spinner is the fourth spinner found.
        assertEquals(24, ((SpinnerNumberModel) frames.getModel()).getMaximum());
        assertEquals("01:02:03:24", p.getTimecode().getStandardTCStr());
        // Asking for another rate does not raise the frame back to 29.
        assertEquals("01:02:03:24", p.getTimecode(FrameRate._30).getStandardTCStr());
        p.setTimecode(tc);
        // Setting a 30 fps timecode raises the maximum again.
        assertEquals(29, ((SpinnerNumberModel) frames.getModel()).getMaximum());
    }

    @Test
    void fragmentSelectorShowsAndSetsTheFragmentSetting() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:02:03.5");
        TCPlaceHolder ph = a.getPlaceHolder().get(0);
        NumberFragment hour = (NumberFragment) ph.getFragment().get(0);
        // Fragments alternate between number and text, so index 6 is the number after the dot; the
        // editor has one selector per number, four in all.
        NumberFragment fraction = (NumberFragment) ph.getFragment().get(6);
        TimecodeFormatSelector editor = new TimecodeFormatSelector();
        editor.setAnalyzer(a);
        List<NumberFragmentTypeSelector> selectors = find(editor, NumberFragmentTypeSelector.class);
        assertEquals(4, selectors.size());
        NumberFragmentTypeSelector s = selectors.get(0);
        // The second text field shows the string as read with the current settings.
        JTextField after = find(editor, JTextField.class).get(1);
        assertTrue(button(s, JRadioButton.class, "tcphHour").isSelected());
        // The hour selector offers no mapping choice.
        assertFalse(button(s, JRadioButton.class, "tcphMapOption1").isEnabled());
        // the panel follows a change made to the fragment
        hour.setType(TCField.FF_FRAMES);
        assertTrue(button(s, JRadioButton.class, "tcphFFFrames").isSelected());
        button(s, JRadioButton.class, "tcphMinute").doClick();
        assertEquals(TCField.MINUTE, hour.getType());
        // Setting the hour to MINUTE repeats the minute field, so the place holder becomes ERROR
        // and the preview shows the cannot-perform text from the bundle.
        assertEquals(ErrorStatus.ERROR, ph.getValidity());
        assertEquals(SIMTCUtil.getString("timeCodeFormatChangeCannotPerform"), after.getText());
        button(s, JRadioButton.class, "tcphHour").doClick();
        assertEquals(ErrorStatus.NORMAL, ph.getValidity());
        // Back to HOUR, the 5 after the dot, read with the first mapping option, gives frame 1.
        assertEquals("01:02:03:01", after.getText());

        NumberFragmentTypeSelector f = selectors.get(3);
        assertTrue(button(f, JRadioButton.class, "tcphMapOption1").isSelected());
        button(f, JRadioButton.class, "tcphMapOption2").doClick();
        assertFalse(fraction.isMapFromFirst());
        // The second mapping option reads the same 5 as frame 0.
        assertEquals("01:02:03:00", after.getText());
    }

    @Test
    void textFieldShowsAndReadsStandardTimecodes() throws Exception {
        StandardTimecodeTextField field = new StandardTimecodeTextField();
        // A field with no value shows nothing.
        assertEquals("", field.getText());
        Timecode tc = new Timecode();
        tc.setTime(0, 0, 0, 0, FrameRate._29_97, false);
        field.setValue(tc);
        assertEquals("00:00:00:00", field.getText());
        field.setText("01:02:03:04");
        field.commitEdit();
        Timecode typed = (Timecode) field.getValue();
        assertEquals("01:02:03:04", typed.getStandardTCStr());
        // The typed text is parsed with the rate of the value already held, 29.97.
        assertEquals(FrameRate._29_97, typed.getFpsType());
        field.setText("01:99:00:00");
        assertThrows(ParseException.class, field::commitEdit);
        // A minute of 99 cannot be parsed, and the earlier value stays.
        assertSame(typed, field.getValue());
    }

    @Test
    void formatEditorShowsTheAnalyzerAndStepsThePreview() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:00:00:00", "01:00:01:24", "01.00.00.05");
        TimecodeFormatSelector editor = new TimecodeFormatSelector();
        editor.setAnalyzer(a);
        @SuppressWarnings("unchecked")
        JList<Object> list = find(editor, JList.class).get(0);
        // The two colon strings share a shape, so three strings give two list entries.
        assertEquals(2, list.getModel().getSize());
        Component cell = list.getCellRenderer().getListCellRendererComponent(list, a.getPlaceHolder().get(0), 0, false, false);
        assertEquals(Color.PINK, cell.getForeground());
        // one editor per fragment of the selected place holder
        assertEquals(7, find(editor, AddableComponent.class).size());
        List<JTextField> preview = find(editor, JTextField.class);
        JLabel range = find(editor, JLabel.class).stream().filter(l -> l.getText().startsWith("(")).findFirst().get();
        assertEquals("01:00:00:00", preview.get(0).getText());
        assertEquals("01:00:00:00", preview.get(1).getText());
        // The range label shows the index of the string in the preview and the count of strings.
        assertEquals("(0/3)", range.getText());

        find(editor, SliderNavigator.class).get(0).setValue(1);
        assertEquals("01:00:01:24", preview.get(1).getText());
        // The second navigator button steps forward and the first steps back, and the slider
        // follows each step.
        List<JButton> steps = find(find(editor, ImageButtonNavigator.class).get(0), JButton.class);
        steps.get(1).doClick();
        steps.get(1).doClick();
        assertEquals("01.00.00.05", preview.get(0).getText());
        assertEquals("(2/3)", range.getText());
        assertEquals(2, find(editor, SliderNavigator.class).get(0).getValue());
        steps.get(0).doClick();
        assertEquals("(1/3)", range.getText());
    }

    @Test
    void formatEditorSettingsReachTheAnalyzer() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:00:00:00", "01:00:01:24", "01.00.00.05");
        TimecodeFormatSelector editor = new TimecodeFormatSelector();
        editor.setAnalyzer(a);
        JTextField after = find(editor, JTextField.class).get(1);
        List<JSpinner> spinners = find(editor, JSpinner.class);

        // The rate combo box writes through to the analyzer; the preview switches to the
        // drop-frame semicolon, and the fifth spinner, the frame of the default timecode, now tops
        // out at 29.
        find(editor, FrameRateComboBox.class).get(0).setFrameRate(FrameRate._30D);
        assertEquals(FrameRate._30D, a.getFpsType());
        assertEquals("01:00:00;00", after.getText());
        assertEquals(29, ((SpinnerNumberModel) spinners.get(4).getModel()).getMaximum());
        find(editor, FilmTypeComboBox.class).get(0).setFilmType(FilmType._16MM);
        assertEquals(FilmType._16MM, a.getFilmType());
        // The first spinner sets the fractional-second base.
        spinners.get(0).setValue(100);
        assertEquals(100, a.getFractionalSecondBase());
        spinners.get(4).setValue(5);
        assertEquals(5, a.getDefaultTC().getFrame());

        // Auto apply recommends 25 fps again from the largest frame, 24, updates the combo box,
        // and judges the dotted shape TYPE_ABSOULTE.
        button(editor, JButton.class, "timeCodeFormatAutoApply").doClick();
        assertEquals(FrameRate._25, a.getFpsType());
        assertEquals(FrameRate._25, find(editor, FrameRateComboBox.class).get(0).getFrameRate());
        TCPlaceHolder dots = a.getPlaceHolder().get(1);
        assertEquals(TCPlaceHolder.TYPE_ABSOULTE, dots.getTimecodeType());
        // Apply all gives the dotted shape TYPE_STANDARD, the type of the colon shape.
        button(editor, JButton.class, "timeCodeFormatApplyAll").doClick();
        assertEquals(TCPlaceHolder.TYPE_STANDARD, dots.getTimecodeType());
    }
}
