/*
 * Panel where the user picks which timecode field one numbered fragment of a placeholder stands
 * for, and a mapping option. The constructor builds the radio buttons and registers the panel with
 * the fragment through setView. init then disables choices that do not fit the fragment, and the
 * panel registers itself as listener on all ten buttons. Each click runs
 * setupNumberFragmentSetting, which writes the buttons into the fragment, revalidates the
 * placeholder and refreshes the analyzer's view. updateNumberFragmentSetting works in the other
 * direction, copying the fragment's type and mapping flag onto the buttons.
 */
package melsaTia.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import kiwa.ui.subAddablePanel.AddableComponent;

import melsaTia.TCField;
import melsaTia.analyzer.NumberFragment;
import melsaTia.analyzer.TCFormatPlaceHolderAnalyzer;
import melsaTia.analyzer.TCPlaceHolder;

/**
 * TCPlaceHolderの特定区切り部分のタイプを選択するためのコンポーネント
 */
public class NumberFragmentTypeSelector extends javax.swing.JPanel implements ActionListener, AddableComponent {

    private JRadioButton b1to01;
    private JRadioButton b1to10;
    private JRadioButton bFFFr;
    private JRadioButton bFFFt;
    private JRadioButton bIgnore;
    private JRadioButton bStdF;
    private JRadioButton bStdFracSec;
    private JRadioButton bStdH;
    private JRadioButton bStdM;
    private JRadioButton bStdS;
    /**
     * Keeps b1to10 and b1to01 mutually exclusive. Only b1to10's state is written to the fragment.
     */
    private ButtonGroup grpMappingOption;
    /**
     * Holds all eight type buttons across pnl01 and pnl02, so only one type can be selected at a
     * time.
     */
    private ButtonGroup grpType;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lblTitle;
    private JPanel pnl01;
    private JPanel pnl02;
    private JPanel pnl03;
    protected NumberFragment fragment;
    protected TCPlaceHolder placeHolder;
    /**
     * Component index as text, for example compIndex 3 gives "3". It is returned through getKey.
     */
    protected String key;
    protected TCFormatPlaceHolderAnalyzer analyzer;

    /** Creates new form NumberFragmentTypeSelector */
    public NumberFragmentTypeSelector(TCFormatPlaceHolderAnalyzer analyzer, int compIndex, NumberFragment numberFrag, TCPlaceHolder ph) {
        super();
        this.initComponents();
        this.analyzer = analyzer;
        this.fragment = numberFrag;
        this.key = "" + compIndex;
        this.placeHolder = ph;
        if (this.fragment != null) {
            // The fragment is linked to this view before init reads the fragment's description,
            // length and range.
            this.fragment.setView(this);
        }
        this.init();
        // The panel is held at 150 wide and 270 tall, and the maximum size keeps a box layout from
        // stretching it.
        Dimension size = new Dimension(150, 270);
        this.setPreferredSize(size);
        this.setMaximumSize(size);
        // Registered last, after every button exists, so each click on any button runs
        // setupNumberFragmentSetting straight away.
        this.addActionListener(this);
    }

    /**
     * The listener is added to all ten radio buttons. The panel itself does not fire action
     * events.
     */
    public void addActionListener(ActionListener l) {
        this.b1to01.addActionListener(l);
        this.b1to10.addActionListener(l);
        this.bFFFr.addActionListener(l);
        this.bFFFt.addActionListener(l);
        this.bIgnore.addActionListener(l);
        this.bStdF.addActionListener(l);
        this.bStdFracSec.addActionListener(l);
        this.bStdH.addActionListener(l);
        this.bStdM.addActionListener(l);
        this.bStdS.addActionListener(l);
    }

    /**
     * From top to bottom the layout is the title, the six standard choices (ignore, hour, minute,
     * second, frame, fractional second), the two FF choices, and then the two mapping options. The
     * type defaults to ignore and the mapping option defaults to b1to01.
     */
    private void initComponents() {
        this.grpType = new ButtonGroup();
        this.grpMappingOption = new ButtonGroup();
        this.jPanel3 = new JPanel();
        this.lblTitle = new JLabel();
        this.jPanel2 = new JPanel();
        this.pnl03 = new JPanel();
        this.b1to10 = new JRadioButton();
        this.b1to01 = new JRadioButton();
        this.jPanel1 = new JPanel();
        this.pnl01 = new JPanel();
        this.bIgnore = new JRadioButton();
        this.bStdH = new JRadioButton();
        this.bStdM = new JRadioButton();
        this.bStdS = new JRadioButton();
        this.bStdF = new JRadioButton();
        this.bStdFracSec = new JRadioButton();
        this.pnl02 = new JPanel();
        this.bFFFt = new JRadioButton();
        this.bFFFr = new JRadioButton();
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.jPanel3.setLayout(new BorderLayout());
        this.lblTitle.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblTitle.setText("jLabel1");
        this.jPanel3.add(this.lblTitle, BorderLayout.CENTER);
        this.add(this.jPanel3);
        this.jPanel2.setLayout(new BorderLayout());
        this.pnl03.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.pnl03.setLayout(new BoxLayout(this.pnl03, BoxLayout.Y_AXIS));
        this.grpMappingOption.add(this.b1to10);
        this.b1to10.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        // Button texts come from this bundle. A missing key throws MissingResourceException while
        // the panel is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("melsaTia/SIMTCResourceBundle");
        this.b1to10.setText(bundle.getString("tcphMapOption1"));
        this.pnl03.add(this.b1to10);
        this.grpMappingOption.add(this.b1to01);
        this.b1to01.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.b1to01.setSelected(true);
        this.b1to01.setText(bundle.getString("tcphMapOption2"));
        this.pnl03.add(this.b1to01);
        this.jPanel2.add(this.pnl03, BorderLayout.CENTER);
        this.jPanel1.setLayout(new BorderLayout());
        this.pnl01.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.pnl01.setLayout(new BoxLayout(this.pnl01, BoxLayout.Y_AXIS));
        this.grpType.add(this.bIgnore);
        this.bIgnore.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bIgnore.setSelected(true);
        this.bIgnore.setText(bundle.getString("tcphIgnore"));
        this.pnl01.add(this.bIgnore);
        this.grpType.add(this.bStdH);
        this.bStdH.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bStdH.setText(bundle.getString("tcphHour"));
        this.pnl01.add(this.bStdH);
        this.grpType.add(this.bStdM);
        this.bStdM.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bStdM.setText(bundle.getString("tcphMinute"));
        this.pnl01.add(this.bStdM);
        this.grpType.add(this.bStdS);
        this.bStdS.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bStdS.setText(bundle.getString("tcphSecond"));
        this.pnl01.add(this.bStdS);
        this.grpType.add(this.bStdF);
        this.bStdF.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bStdF.setText(bundle.getString("tcphFrames"));
        this.pnl01.add(this.bStdF);
        this.grpType.add(this.bStdFracSec);
        this.bStdFracSec.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bStdFracSec.setText(bundle.getString("tcphFracSeconds"));
        this.pnl01.add(this.bStdFracSec);
        this.jPanel1.add(this.pnl01, BorderLayout.NORTH);
        this.pnl02.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        this.pnl02.setLayout(new BoxLayout(this.pnl02, BoxLayout.Y_AXIS));
        this.grpType.add(this.bFFFt);
        this.bFFFt.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bFFFt.setText(bundle.getString("tcphFFFeet"));
        this.pnl02.add(this.bFFFt);
        this.grpType.add(this.bFFFr);
        this.bFFFr.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.bFFFr.setText(bundle.getString("tcphFFFrames"));
        // Only the FF frames button gets a fixed 100×22 size.
        this.bFFFr.setMaximumSize(new Dimension(100, 22));
        this.bFFFr.setMinimumSize(new Dimension(100, 22));
        this.bFFFr.setPreferredSize(new Dimension(100, 22));
        this.pnl02.add(this.bFFFr);
        this.jPanel1.add(this.pnl02, BorderLayout.CENTER);
        this.jPanel2.add(this.jPanel1, BorderLayout.NORTH);
        this.add(this.jPanel2);
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * This is the fixed size reported to the container, separate from the preferred size set in
     * the constructor.
     */
    public int getFixedWidth() {
        return 150;
    }

    public int getFixedHeight() {
        return 250;
    }

    /**
     * With a null fragment the title keeps its placeholder text and every button stays enabled.
     */
    protected void init() {
        if (this.fragment == null) {
            return;
        }
        this.lblTitle.setText(this.fragment.getDescription());
        // Mapping options only apply to one-character fragments, so they are disabled when the
        // length is 2 or more.
        if (this.fragment.getLength() > 1) {
            this.b1to10.setEnabled(false);
            this.b1to01.setEnabled(false);
        }
        // The FF frames choice is disabled whenever the fragment fails isInRange(0, 40).
        if (!this.fragment.isInRange(0, 40)) {
            this.bFFFr.setEnabled(false);
        }
    }

    /**
     * NumberFragmentの状態に応じて表示を変更する
     */
    public void updateNumberFragmentSetting() {
        if (this.fragment == null) {
            return;
        }
        // IGNORE, and any type not listed here, selects bIgnore.
        switch (this.fragment.getType()) {
            case HOUR:
                this.bStdH.setSelected(true);
                break;
            case MINUTE:
                this.bStdM.setSelected(true);
                break;
            case SECOND:
                this.bStdS.setSelected(true);
                break;
            case FRAME:
                this.bStdF.setSelected(true);
                break;
            case FRACIONAL_SECOND:
                this.bStdFracSec.setSelected(true);
                break;
            case FF_FEET:
                this.bFFFt.setSelected(true);
                break;
            case FF_FRAMES:
                this.bFFFr.setSelected(true);
                break;
            default:
                this.bIgnore.setSelected(true);
                break;
        }
        // A true flag selects b1to10 and false selects b1to01. Selecting one clears the other
        // through grpMappingOption.
        if (this.fragment.isMapFromFirst()) {
            this.b1to10.setSelected(true);
        } else {
            this.b1to01.setSelected(true);
        }
    }

    /**
     * ラジオボタンの選択状態に応じてNumberFragmentの状態を設定する
     */
    public void setupNumberFragmentSetting() {
        if (this.fragment == null) {
            return;
        }
        // The mapping flag is taken from b1to10 even when both mapping buttons are disabled. It is
        // set before the type, because setType shows the fragment's flag on the buttons again.
        this.fragment.setMapFromFirst(this.b1to10.isSelected());

        // grpType starts with bIgnore selected and each click selects exactly one button, so one
        // branch matches in normal use.
        if (this.bIgnore.isSelected()) {
            this.fragment.setType(TCField.IGNORE);
        } else if (this.bStdH.isSelected()) {
            this.fragment.setType(TCField.HOUR);
        } else if (this.bStdM.isSelected()) {
            this.fragment.setType(TCField.MINUTE);
        } else if (this.bStdS.isSelected()) {
            this.fragment.setType(TCField.SECOND);
        } else if (this.bStdF.isSelected()) {
            this.fragment.setType(TCField.FRAME);
        } else if (this.bStdFracSec.isSelected()) {
            this.fragment.setType(TCField.FRACIONAL_SECOND);
        } else if (this.bFFFt.isSelected()) {
            this.fragment.setType(TCField.FF_FEET);
        } else if (this.bFFFr.isSelected()) {
            this.fragment.setType(TCField.FF_FRAMES);
        }

        // Both references come from the constructor. Without either one, only the fragment is
        // updated and nothing is refreshed.
        if (this.placeHolder != null && this.analyzer != null) {
            this.placeHolder.updateValidity();
            this.analyzer.updateView();
        }
    }

    /**
     * Fired by any of the ten radio buttons, including the mapping options.
     */
    public void actionPerformed(ActionEvent e) {
        this.setupNumberFragmentSetting();
    }
}
