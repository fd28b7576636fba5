/*
 * Row of four number spinners for hours, minutes, seconds and frames, each with a label. The frame
 * spinner's maximum follows the current frame rate and is set to the rounded fps minus one.
 * getTimecode reads the four spinners into a Timecode at a rate that is passed in or stored, and
 * setTimecode writes a Timecode back after first adopting its rate. Change listeners are added to
 * all four spinners at once, so an edit to any part notifies the same listener.
 */
package melsaTia.view;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import melsaTia.FrameRate;
import melsaTia.Timecode;

/**
 * StandardTimecodeの入力を行う
 */
public class StandardTimecodeInputPanel extends JPanel {

    /**
     * Rate used by the no-argument getTimecode and for the frame maximum. It starts as
     * FrameRate.NOT_SPECIFIED.
     */
    protected FrameRate fpsType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel lblF;
    private JLabel lblH;
    private JLabel lblM;
    private JLabel lblS;
    private JSpinner spinF;
    private JSpinner spinH;
    private JSpinner spinM;
    private JSpinner spinS;

    /** Creates new form StandardTimecodeInputPanel */
    public StandardTimecodeInputPanel() {
        this.initComponents();
        // Replaces the frame maximum of 29 set in initComponents with one based on NOT_SPECIFIED's
        // rounded fps.
        this.setFpsType(FrameRate.NOT_SPECIFIED);
    }

    /**
     * 各入力部へ同じリスナを登録する
     */
    public void addChangeListener(ChangeListener l) {
        // A null listener is ignored rather than being added to the spinners.
        if (l != null) {
            this.spinH.addChangeListener(l);
            this.spinM.addChangeListener(l);
            this.spinS.addChangeListener(l);
            this.spinF.addChangeListener(l);
        }
    }

    /**
     * 各入力部からリスナを削除する
     */
    public void removeChangeListener(ChangeListener l) {
        this.spinH.removeChangeListener(l);
        this.spinM.removeChangeListener(l);
        this.spinS.removeChangeListener(l);
        this.spinF.removeChangeListener(l);
    }

    /**
     * Ranges are 0–99 hours, 0–59 minutes, 0–59 seconds and 0–29 frames, all with step 1, and the
     * frame limit is later changed by setFpsType. The blank 8×16 labels act as gaps between the
     * groups.
     */
    private void initComponents() {
        this.lblH = new JLabel();
        this.spinH = new JSpinner();
        this.jLabel1 = new JLabel();
        this.lblM = new JLabel();
        this.spinM = new JSpinner();
        this.jLabel3 = new JLabel();
        this.lblS = new JLabel();
        this.spinS = new JSpinner();
        this.jLabel2 = new JLabel();
        this.lblF = new JLabel();
        this.spinF = new JSpinner();
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        this.lblH.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.lblH.setText("Hours:");
        this.add(this.lblH);
        this.spinH.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.spinH.setModel(new SpinnerNumberModel(0, 0, 99, 1));
        this.add(this.spinH);
        this.jLabel1.setText(" ");
        this.jLabel1.setMaximumSize(new Dimension(8, 16));
        this.jLabel1.setMinimumSize(new Dimension(8, 16));
        this.jLabel1.setPreferredSize(new Dimension(8, 16));
        this.add(this.jLabel1);
        this.lblM.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.lblM.setText("Minutes:");
        this.add(this.lblM);
        this.spinM.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.spinM.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        this.add(this.spinM);
        this.jLabel3.setText(" ");
        this.jLabel3.setMaximumSize(new Dimension(8, 16));
        this.jLabel3.setMinimumSize(new Dimension(8, 16));
        this.jLabel3.setPreferredSize(new Dimension(8, 16));
        this.add(this.jLabel3);
        this.lblS.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.lblS.setText("Seconds:");
        this.add(this.lblS);
        this.spinS.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        this.add(this.spinS);
        this.jLabel2.setText(" ");
        this.jLabel2.setMaximumSize(new Dimension(8, 16));
        this.jLabel2.setMinimumSize(new Dimension(8, 16));
        this.jLabel2.setPreferredSize(new Dimension(8, 16));
        this.add(this.jLabel2);
        this.lblF.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.lblF.setText("Frames:");
        this.add(this.lblF);
        this.spinF.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.spinF.setModel(new SpinnerNumberModel(0, 0, 29, 1));
        this.add(this.spinF);
    }

    /**
     * Time Component Label設定
     */
    public void setLabels(String h, String m, String s, String f) {
        this.lblH.setText(h);
        this.lblM.setText(m);
        this.lblS.setText(s);
        this.lblF.setText(f);
    }

    /**
     * FrameRateによってフレーム入力部の最大値を再設定する
     */
    public void setFpsType(FrameRate fpsType) {
        this.fpsType = fpsType;
        // A rate whose rounded fps is 25 allows frames 0–24, and one that rounds to 30 allows
        // 0–29.
        int max = this.fpsType.getRoundedFps() - 1;
        if (spinF.getModel() instanceof SpinnerNumberModel) {
            SpinnerNumberModel model = (SpinnerNumberModel) spinF.getModel();
            model.setMaximum(max);
            // A value above the new maximum is lowered to it. For example, frame 27 becomes 24
            // when the rounded rate drops to 25, and that change notifies the spinner's listeners.
            if (model.getNumber().intValue() > max) {
                model.setValue(max);
            }
        }
    }

    /**
     * 各部の表す時間をTimecodeとして取得する
     */
    public Timecode getTimecode(FrameRate fpsType) {
        // Every model is cast to SpinnerNumberModel. If setTime or a cast throws, the method
        // returns null rather than a zero timecode, so callers must check for null.
        Timecode timecode = new Timecode();
        try {
            SpinnerNumberModel model = (SpinnerNumberModel) this.spinH.getModel();
            int hours = model.getNumber().intValue();
            model = (SpinnerNumberModel) this.spinM.getModel();
            int minutes = model.getNumber().intValue();
            model = (SpinnerNumberModel) this.spinS.getModel();
            int seconds = model.getNumber().intValue();
            model = (SpinnerNumberModel) this.spinF.getModel();
            int frames = model.getNumber().intValue();

            timecode.setTime(hours, minutes, seconds, frames, fpsType, false);
            return timecode;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 各部の表す時間をTimecodeとして取得する
     */
    public Timecode getTimecode() {
        // Uses the rate last given to setFpsType or setTimecode.
        return getTimecode(fpsType);
    }

    /**
     * 各部の表す時間をTimecodeで設定する
     */
    public void setTimecode(Timecode tc) {
        // A null timecode leaves the spinners and the rate unchanged.
        if (tc == null) {
            return;
        }
        // The frame maximum follows the timecode's rate.
        setFpsType(tc.getFpsType());
        // Each setValue notifies listeners separately, so a listener may see old and new parts
        // mixed between these four calls.
        this.spinH.setValue(tc.getHour());
        this.spinM.setValue(tc.getMinute());
        this.spinS.setValue(tc.getSecond());
        this.spinF.setValue(tc.getFrame());
    }
}
