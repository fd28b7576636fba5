import javax.swing.JFrame;

import melsaTia.FrameRate;
import melsaTia.Timecode;
import melsaTia.analyzer.DefaultTCInterpretor;
import melsaTia.analyzer.TCFormatPlaceHolderAnalyzer;
import melsaTia.view.TimecodeFormatSelector;

/**
 * Learns the format of the timecode strings given as arguments at 25 fps, prints each beside the
 * standard timecode it is read as, and opens the format editor on the analyzer.
 */
public class TimecodeFormatExample {

    public static void main(String[] args) {
        TCFormatPlaceHolderAnalyzer analyzer = new TCFormatPlaceHolderAnalyzer();
        analyzer.setFpsType(FrameRate._25);
        analyzer.analyze(args);
        DefaultTCInterpretor interpretor = analyzer.genarateTCInterpretor();
        for (String s : args) {
            Timecode tc = interpretor.interpretTC(s);
            System.out.println(s + "\t" + tc);
        }

        TimecodeFormatSelector selector = new TimecodeFormatSelector();
        selector.setAnalyzer(analyzer);
        JFrame frame = new JFrame("melsaTia timecode format");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(selector);
        frame.pack();
        frame.setVisible(true);
    }
}
