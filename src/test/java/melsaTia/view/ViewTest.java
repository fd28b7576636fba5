package melsaTia.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import kiwa.common.errorStatus.ErrorStatus;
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
        assertEquals(4, heard[0]);
        assertTrue(tc.isEqual(p.getTimecode()));
        // the frame maximum follows the rate, and a frame above it is brought down
        p.setFpsType(FrameRate._25);
        JSpinner frames = find(p, JSpinner.class).get(3);
        assertEquals(24, ((SpinnerNumberModel) frames.getModel()).getMaximum());
        assertEquals("01:02:03:24", p.getTimecode().getStandardTCStr());
        assertEquals("01:02:03:24", p.getTimecode(FrameRate._30).getStandardTCStr());
    }

    @Test
    void fragmentSelectorShowsAndSetsTheFragmentSetting() {
        TCFormatPlaceHolderAnalyzer a = analyzed("01:02:03.5");
        TCPlaceHolder ph = a.getPlaceHolder().get(0);
        NumberFragment hour = (NumberFragment) ph.getFragment().get(0);
        NumberFragment fraction = (NumberFragment) ph.getFragment().get(6);
        TimecodeFormatSelector editor = new TimecodeFormatSelector();
        editor.setAnalyzer(a);
        List<NumberFragmentTypeSelector> selectors = find(editor, NumberFragmentTypeSelector.class);
        assertEquals(4, selectors.size());
        NumberFragmentTypeSelector s = selectors.get(0);
        JTextField after = find(editor, JTextField.class).get(1);
        assertTrue(button(s, JRadioButton.class, "tcphHour").isSelected());
        assertFalse(button(s, JRadioButton.class, "tcphMapOption1").isEnabled());
        // the panel follows a change made to the fragment
        hour.setType(TCField.FF_FRAMES);
        assertTrue(button(s, JRadioButton.class, "tcphFFFrames").isSelected());
        button(s, JRadioButton.class, "tcphMinute").doClick();
        assertEquals(TCField.MINUTE, hour.getType());
        assertEquals(ErrorStatus.ERROR, ph.getValidity());
        assertEquals(SIMTCUtil.getString("timeCodeFormatChangeCannotPerform"), after.getText());
        button(s, JRadioButton.class, "tcphHour").doClick();
        assertEquals(ErrorStatus.NORMAL, ph.getValidity());
        assertEquals("01:02:03:01", after.getText());

        NumberFragmentTypeSelector f = selectors.get(3);
        assertTrue(button(f, JRadioButton.class, "tcphMapOption1").isSelected());
        button(f, JRadioButton.class, "tcphMapOption2").doClick();
        assertFalse(fraction.isMapFromFirst());
        assertEquals("01:02:03:00", after.getText());
    }
}
