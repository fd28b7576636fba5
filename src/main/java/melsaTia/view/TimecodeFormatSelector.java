/*
 * Swing panel that edits how a TCFormatPlaceHolderAnalyzer reads timecode source strings, and
 * previews the result. setAnalyzer loads the analyzer's placeholders into the list and copies its
 * frame rate, default timecode, fractional-second base and film type into the controls. Selecting
 * a placeholder rebuilds the per-fragment editors, and most control handlers write the new setting
 * into the analyzer and then call updatePreview. updatePreview reads one example source string,
 * chosen by tcExampleIdx, and shows it next to its interpretation; the navigators move that shared
 * index through setCurrentValue. Until setAnalyzer receives a non-null analyzer, every handler and
 * navigator callback returns without doing anything.
 */
package melsaTia.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kiwa.common.errorStatus.ErrorStatus;
import kiwa.ui.navigator.Navigatable;
import kiwa.ui.navigator.Navigator;

import melsaTia.BasicTCFormat;
import melsaTia.FrameRate;
import melsaTia.SIMTCUtil;
import melsaTia.Timecode;
import melsaTia.analyzer.AbstractTCPlaceHolderFragment;
import melsaTia.analyzer.DefaultTCInterpretor;
import melsaTia.analyzer.NumberFragment;
import melsaTia.analyzer.TCFormatPlaceHolderAnalyzer;
import melsaTia.analyzer.TCPlaceHolder;
import melsaTia.analyzer.TextFragment;

public class TimecodeFormatSelector extends javax.swing.JPanel 
											implements ListSelectionListener,
												Navigatable, ChangeListener,ActionListener{
	
	/**
	 * Model being edited. It is null until setAnalyzer is called, and every listener checks it
	 * before touching the analyzer.
	 */
	protected TCFormatPlaceHolderAnalyzer analyzer;

	/**
	 * Model installed on spinFracBase by the constructor, with a range of 1 to 1000.
	 * spinFracBaseStateChanged reads the base from this model, so it must be the spinner's current
	 * model.
	 */
	protected SpinnerNumberModel baseSpinModel;
	
	/**
	 * Zero-based index into analyzer.getTimecodeSourceStrings() for the string being previewed.
	 * setAnalyzer resets it to 0, and setCurrentValue clamps it to 0..length-1.
	 */
	protected int tcExampleIdx;
	
	/**
	 * Colours each placeholder by its state. A non-referenced placeholder is light grey whatever
	 * its status, because that test comes first. Otherwise NORMAL is green, WARN is pink and any
	 * other status is red.
	 */
	protected class ValidityDisplyListCellRenderer extends JLabel implements ListCellRenderer{

		
		public ValidityDisplyListCellRenderer(){
			// A JLabel is not opaque by default, so without this line the backgrounds set in
			// getListCellRendererComponent would never be painted.
			setOpaque(true);
		}
		
		
		@Override
		public Component getListCellRendererComponent(JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			
			// The list's font is copied on every call, so the cells follow the list's font.
			setFont(list.getFont());
			
			if(value instanceof TCPlaceHolder){
				TCPlaceHolder ph = (TCPlaceHolder)value;
				ErrorStatus e = ph.getErrorStatus();
				if(ph.isNonReferencedPlaceHolder()){
					setForeground(Color.LIGHT_GRAY);
				}else if(e == ErrorStatus.NORMAL){
					setForeground(Color.GREEN);
				}else if(e == ErrorStatus.WARN){
					setForeground(Color.PINK);
				}else{
					setForeground(Color.RED);
				}
			}
			
			
			// The list's own selection colours are used, so a selected cell looks like one in an
			// ordinary list while keeping its status foreground.
			if(isSelected){
				setBackground(list.getSelectionBackground());
				
			}else{
				setBackground(list.getBackground());
				
			}
			
			// A null value renders as empty text. Any other value uses its toString().
			setText(value == null ? "" : value.toString());
			return this;
		}
		
	}
	
    /**
     * Builds the widgets first, because the lines below configure lstTimecode, cbPreset and
     * spinFracBase, which initComponents creates. The selection listener is registered before any
     * analyzer exists, and valueChanged ignores events until one is set.
     */
    public TimecodeFormatSelector() {
        initComponents();
        
        lstTimecode.setCellRenderer(new ValidityDisplyListCellRenderer());
        cbPreset.setSelectedItem(BasicTCFormat.STD);
        lstTimecode.addListSelectionListener(this);
        // Arguments are value 1000, minimum 1, maximum 1000 and step 1. Listeners added to the
        // JSpinner in initComponents stay attached when its model is replaced.
        this.baseSpinModel = new SpinnerNumberModel(1000, 1,1000,1);
        this.spinFracBase.setModel(baseSpinModel);
        
    }
    
    /**
     * Binds the panel to an analyzer and refreshes every control from it. Passing null clears the
     * reference and returns at once, leaving the widgets showing whatever they held before.
     */
    public void setAnalyzer(TCFormatPlaceHolderAnalyzer analyzer){
    	this.analyzer = analyzer;
    	if(this.analyzer == null){
    		return;
    	}
    	// Registers this panel with the analyzer as its view before any control is refreshed.
    	this.analyzer.setView(this);
    	ArrayList<TCPlaceHolder> ph = this.analyzer.getPlaceHolder();
    	this.cbFrameRate.setFrameRate(this.analyzer.getFpsType());
    	this.stdTCDefTC.setTimecode(this.analyzer.getDefaultTC());
    	
    	// The list holds the analyzer's own placeholder objects in the same order, so an index
    	// selected in the list can be used directly with getPlaceHolder() in valueChanged.
    	DefaultListModel m = new DefaultListModel();
    	Iterator<TCPlaceHolder> ip = ph.iterator();
    	while(ip.hasNext()){
    		TCPlaceHolder p = ip.next();
    		m.addElement(p);
    	}
    	
    	lstTimecode.setModel(m);
    	
    	// Selecting the first entry fires valueChanged, which builds the fragment editors for that
    	// placeholder. With no placeholders, the editor area keeps whatever it showed before.
    	if(!m.isEmpty()){
    		lstTimecode.setSelectedIndex(0);    		
    	}
    	
    	
    	// Setting a value other than the spinner's fires spinFracBaseStateChanged, which writes the
    	// same base back to the analyzer. The preview is refreshed below in any case.
    	baseSpinModel.setValue(this.analyzer.getFractionalSecondBase());
    	cbFilmType.setFilmType(analyzer.getFilmType());
    	
    	
    	// Reset before updatePreview, so a newly set analyzer always previews its first source
    	// string.
    	tcExampleIdx = 0;
    	updatePreview();
    	
    	// Both navigators drive this panel through setCurrentValue, and the slider is positioned
    	// to match the reset index.
    	navButton.setNavigatableTarget(this);
    	navSlider.setNavigatableTarget(this);
    	navSlider.setValueOnly(tcExampleIdx);
    	
    	// Edits to the default timecode reach the analyzer through stateChanged. The panel is
    	// registered once, however often an analyzer is set.
    	stdTCDefTC.removeChangeListener(this);
    	stdTCDefTC.addChangeListener(this);
    	
    }
    
    /**
     * Shows the current example string in txtBefore and its interpretation in txtAfter. Whenever
     * an analyzer is set, the range label is updated, even if no string can be shown; for example,
     * index 2 of 10 strings shows "(2/10)", and null strings show "(0/0)".
     */
    public void updatePreview(){
    	
    	if(analyzer != null){
    		String[] s = analyzer.getTimecodeSourceStrings();
    		// the preview texts are only refreshed when the example index is inside the source strings
    		if(s != null && s.length != 0 && s.length > tcExampleIdx){
    			txtBefore.setText(s[tcExampleIdx]);
    			try{
	    			// A new interpretor is built from the analyzer's current settings on every
	    			// call, so each change made in the panel takes effect in the next preview.
	    			DefaultTCInterpretor tci = analyzer.genarateTCInterpretor();
	    			if(tci != null){
	    				Timecode afterTC = tci.interpretTC(s[tcExampleIdx]);
	    				// A null interpretor or a null result both produce the localised "cannot
	    				// perform" message rather than an empty field.
	    				if(afterTC != null){
	    					txtAfter.setText(afterTC.getStandardTCStr());
	    				}else{
	    					txtAfter.setText(SIMTCUtil.getString("timeCodeFormatChangeCannotPerform"));	    					
	    				}
	    			}else{
	    				txtAfter.setText(SIMTCUtil.getString("timeCodeFormatChangeCannotPerform"));
	    			}
	    			
    			}catch(Exception ex){
    				// Any exception from interpretation is printed and turned into the "cannot
    				// perform" text, so it does not propagate into the Swing event handler that
    				// called updatePreview.
    				ex.printStackTrace();
    				
    				txtAfter.setText(SIMTCUtil.getString("timeCodeFormatChangeCannotPerform"));
    			}
    			
    		}
    		// The index shown is zero-based while the count is the array length, so the last of 10
    		// strings shows "(9/10)".
    		lblRange.setText("(" + tcExampleIdx + "/" + (s == null ? 0 : s.length) +")");
    	}
    }
    
    public TCFormatPlaceHolderAnalyzer getAnalyzer(){
    	return this.analyzer;
    }
    
    /**
     * Replaces the editor area with one widget per fragment of the given placeholder. Number
     * fragments get an editable NumberFragmentTypeSelector and text fragments get a read-only
     * TextFragmentDisplay.
     */
    protected void buildTCFormatUI(TCPlaceHolder ph){
    	 pnlTCFormatContainer.removeAllAddableComponents();
    	 
    	 if(ph != null){
    		 // idx counts every fragment, including any that are neither number nor text, so it
    		 // always matches the fragment's position in ph.getFragment().
    		 int idx = 0;
    		 ArrayList<AbstractTCPlaceHolderFragment> frags = ph.getFragment(); 
    		 if(frags != null){
    			 Iterator<AbstractTCPlaceHolderFragment> fi = frags.iterator();
    			 
    			 while(fi.hasNext()){
    				 AbstractTCPlaceHolderFragment f = fi.next();
    				 if(f instanceof NumberFragment){
    					 NumberFragmentTypeSelector nfs = new NumberFragmentTypeSelector(analyzer, idx, (NumberFragment)f,ph);
    					 // The panel listens to each number selector, so a change made there
    					 // reaches actionPerformed and refreshes the preview.
    					 nfs.addActionListener(this);
    					 pnlTCFormatContainer.addAddableComponent(nfs);
    				 }else if(f instanceof TextFragment){
    					 pnlTCFormatContainer.addAddableComponent(new TextFragmentDisplay( idx, (TextFragment)f));
    				 }
    				 idx++;
    				 
    			 }
    		 }
    	 }
    		
    	 // Needed so the container lays out the components just added. A null placeholder leaves
    	 // the area empty.
    	 pnlTCFormatContainer.revalidate();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel3 = new javax.swing.JLabel();
        cbPreset = new javax.swing.JComboBox();
        btnApplyPreset = new javax.swing.JButton();
        pnlMainEditArea = new javax.swing.JPanel();
        pnlListArea = new javax.swing.JScrollPane();
        lstTimecode = new javax.swing.JList();
        pnlMainEditContainer = new javax.swing.JPanel();
        pnlTCFormatContainer = new kiwa.ui.subAddablePanel.DefaultSubComponentAddablePanel();
        pnlTCFormatPresetArea = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        btnAutoApplyPreset = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        btnApplyThisAll = new javax.swing.JButton();
        pnlPreviewArea = new javax.swing.JPanel();
        pnlPreviewNaviators = new javax.swing.JPanel();
        pnlPreview = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtBefore = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtAfter = new javax.swing.JTextField();
        lblRange = new javax.swing.JLabel();
        pnlNavigators = new javax.swing.JPanel();
        navSlider = new kiwa.ui.navigator.SliderNavigator();
        navButton = new kiwa.ui.navigator.ImageButtonNavigator();
        pnlGlobalSetting = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        pnlGlobalTCSettingArea = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cbFrameRate = new melsaTia.view.FrameRateComboBox();
        jPanel3 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        cbFilmType = new melsaTia.view.FilmTypeComboBox();
        jPanel4 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        spinFracBase = new javax.swing.JSpinner();
        pnlDefaultValues = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        stdTCDefTC = new melsaTia.view.StandardTimecodeInputPanel();

        // Every visible label is looked up in this bundle by key.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("melsaTia/SIMTCResourceBundle"); // NOI18N
        jLabel3.setText(bundle.getString("timeCodeFormatPresetLabel")); // NOI18N

        // The preset combo lists every BasicTCFormat value, and the constructor then selects STD.
        cbPreset.setModel(new javax.swing.DefaultComboBoxModel(melsaTia.BasicTCFormat.values()));

        btnApplyPreset.setText(bundle.getString("apply")); // NOI18N

        setLayout(new java.awt.BorderLayout());

        pnlMainEditArea.setLayout(new java.awt.BorderLayout());

        pnlListArea.setMinimumSize(new java.awt.Dimension(128, 23));
        pnlListArea.setPreferredSize(new java.awt.Dimension(160, 140));

        lstTimecode.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        // Sample entries shown only until setAnalyzer installs a model of placeholders.
        lstTimecode.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        pnlListArea.setViewportView(lstTimecode);

        pnlMainEditArea.add(pnlListArea, java.awt.BorderLayout.WEST);

        pnlMainEditContainer.setLayout(new java.awt.BorderLayout());

        pnlTCFormatContainer.setBackground(new java.awt.Color(238, 238, 238));
        pnlTCFormatContainer.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("timeCodeFormatTCFormat"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10))); // NOI18N
        pnlMainEditContainer.add(pnlTCFormatContainer, java.awt.BorderLayout.CENTER);

        pnlTCFormatPresetArea.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 0));

        jLabel2.setText("  ");
        pnlTCFormatPresetArea.add(jLabel2);

        btnAutoApplyPreset.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        btnAutoApplyPreset.setText(bundle.getString("timeCodeFormatAutoApply")); // NOI18N
        btnAutoApplyPreset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAutoApplyPresetActionPerformed(evt);
            }
        });
        pnlTCFormatPresetArea.add(btnAutoApplyPreset);

        pnlMainEditContainer.add(pnlTCFormatPresetArea, java.awt.BorderLayout.NORTH);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 0));

        btnApplyThisAll.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        btnApplyThisAll.setText(bundle.getString("timeCodeFormatApplyAll")); // NOI18N
        btnApplyThisAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnApplyThisAllActionPerformed(evt);
            }
        });
        jPanel1.add(btnApplyThisAll);

        pnlMainEditContainer.add(jPanel1, java.awt.BorderLayout.PAGE_END);

        pnlMainEditArea.add(pnlMainEditContainer, java.awt.BorderLayout.CENTER);

        add(pnlMainEditArea, java.awt.BorderLayout.CENTER);

        pnlPreviewArea.setLayout(new javax.swing.BoxLayout(pnlPreviewArea, javax.swing.BoxLayout.Y_AXIS));

        pnlPreviewNaviators.setLayout(new javax.swing.BoxLayout(pnlPreviewNaviators, javax.swing.BoxLayout.Y_AXIS));

        pnlPreview.setLayout(new javax.swing.BoxLayout(pnlPreview, javax.swing.BoxLayout.LINE_AXIS));

        jLabel8.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel8.setText(bundle.getString("preview")); // NOI18N
        pnlPreview.add(jLabel8);

        jLabel9.setText(": ");
        pnlPreview.add(jLabel9);

        txtBefore.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        txtBefore.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Placeholder text that updatePreview overwrites once an analyzer with source strings is
        // set.
        txtBefore.setText("jTextField1");
        pnlPreview.add(txtBefore);

        jLabel4.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(bundle.getString("to")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(32, 16));
        jLabel4.setMinimumSize(new java.awt.Dimension(32, 16));
        jLabel4.setPreferredSize(new java.awt.Dimension(32, 16));
        jLabel4.setRequestFocusEnabled(false);
        pnlPreview.add(jLabel4);

        txtAfter.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        txtAfter.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtAfter.setText("jTextField1");
        pnlPreview.add(txtAfter);

        lblRange.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        // lblRange starts with the preview caption and is replaced by the "(index/count)" text on
        // the first updatePreview.
        lblRange.setText(bundle.getString("preview")); // NOI18N
        pnlPreview.add(lblRange);

        pnlPreviewNaviators.add(pnlPreview);

        pnlNavigators.setLayout(new javax.swing.BoxLayout(pnlNavigators, javax.swing.BoxLayout.LINE_AXIS));
        pnlNavigators.add(navSlider);
        pnlNavigators.add(navButton);

        pnlPreviewNaviators.add(pnlNavigators);

        pnlPreviewArea.add(pnlPreviewNaviators);

        add(pnlPreviewArea, java.awt.BorderLayout.PAGE_END);

        pnlGlobalSetting.setLayout(new javax.swing.BoxLayout(pnlGlobalSetting, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        pnlGlobalTCSettingArea.setLayout(new javax.swing.BoxLayout(pnlGlobalTCSettingArea, javax.swing.BoxLayout.LINE_AXIS));

        jLabel1.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel1.setText(bundle.getString("fpsTitle")); // NOI18N
        pnlGlobalTCSettingArea.add(jLabel1);

        cbFrameRate.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        // The frame-rate combo is wired to cbFPSActionPerformed, which also updates the
        // default-timecode input.
        cbFrameRate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbFPSActionPerformed(evt);
            }
        });
        pnlGlobalTCSettingArea.add(cbFrameRate);

        jPanel3.setMaximumSize(new java.awt.Dimension(16, 32767));
        jPanel3.setMinimumSize(new java.awt.Dimension(16, 5));
        jPanel3.setPreferredSize(new java.awt.Dimension(16, 5));
        pnlGlobalTCSettingArea.add(jPanel3);

        jLabel6.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel6.setText(bundle.getString("timeCodeFormatFilmType")); // NOI18N
        pnlGlobalTCSettingArea.add(jLabel6);

        cbFilmType.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        cbFilmType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbFilmTypeActionPerformed(evt);
            }
        });
        pnlGlobalTCSettingArea.add(cbFilmType);

        jPanel4.setMaximumSize(new java.awt.Dimension(16, 32767));
        jPanel4.setMinimumSize(new java.awt.Dimension(16, 5));
        jPanel4.setPreferredSize(new java.awt.Dimension(16, 5));
        pnlGlobalTCSettingArea.add(jPanel4);

        jLabel7.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel7.setText(bundle.getString("timeCodeFormatFractionBase")); // NOI18N
        pnlGlobalTCSettingArea.add(jLabel7);

        spinFracBase.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        // This model is replaced in the constructor by baseSpinModel, which has the same bounds.
        // The listener added next survives that replacement.
        spinFracBase.setModel(new javax.swing.SpinnerNumberModel(1000, 1, 1000, 1));
        spinFracBase.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinFracBaseStateChanged(evt);
            }
        });
        pnlGlobalTCSettingArea.add(spinFracBase);

        jPanel2.add(pnlGlobalTCSettingArea);

        pnlGlobalSetting.add(jPanel2);

        pnlDefaultValues.setLayout(new javax.swing.BoxLayout(pnlDefaultValues, javax.swing.BoxLayout.LINE_AXIS));

        jLabel5.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel5.setText(bundle.getString("timeCodeFormatDefaultTCLabel")); // NOI18N
        pnlDefaultValues.add(jLabel5);
        pnlDefaultValues.add(stdTCDefTC);

        pnlGlobalSetting.add(pnlDefaultValues);

        add(pnlGlobalSetting, java.awt.BorderLayout.PAGE_START);
    }

    /**
     * Lets the analyzer choose settings by itself, then refreshes the preview. The repaint redraws
     * the panel, including list cells whose colours come from each placeholder's status.
     */
    private void btnAutoApplyPresetActionPerformed(java.awt.event.ActionEvent evt) {
    	if(analyzer == null){
    		return;
    	}
    	analyzer.tryAutoSetup();
    	updatePreview();
    	repaint();
    }

    /**
     * Writes the same frame rate to the analyzer and to the default-timecode input, so the default
     * timecode is edited at the rate used for interpretation. The preview is then refreshed.
     */
    private void cbFPSActionPerformed(java.awt.event.ActionEvent evt) {
    	if(this.stdTCDefTC == null || this.analyzer == null){
    		return;
    	}
    	this.analyzer.setFpsType(cbFrameRate.getFrameRate());
    	this.stdTCDefTC.setFpsType(cbFrameRate.getFrameRate());
    	updatePreview();
    }

    /**
     * The base comes from baseSpinModel, so it is always between 1 and 1000. The base is then
     * written to the analyzer and the preview is refreshed.
     */
    private void spinFracBaseStateChanged(javax.swing.event.ChangeEvent evt) {
    	
    	if(analyzer == null){
    		return;
    	}
    	analyzer.setFractionalSecondBase(baseSpinModel.getNumber().intValue());
    	
    	updatePreview();
    }

    /**
     * Passes the list's selected index to the analyzer unchanged. JList reports -1 when nothing is
     * selected. The preview is not refreshed here.
     */
    private void btnApplyThisAllActionPerformed(java.awt.event.ActionEvent evt) {
    	if(analyzer == null){
    		return;
    	}
    	int idx = lstTimecode.getSelectedIndex();
    	analyzer.forceApplyPlaceHolderSetting(idx);
    	
    }

    private void cbFrameRateActionPerformed(java.awt.event.ActionEvent evt) {
    	if(analyzer != null){
    		analyzer.setFpsType(cbFrameRate.getFrameRate());
    	}
    }

    /**
     * Writes the film type to the analyzer. Unlike the frame-rate and base handlers, it does not
     * refresh the preview.
     */
    private void cbFilmTypeActionPerformed(java.awt.event.ActionEvent evt) {
    	if(analyzer != null){
    		analyzer.setFilmType(cbFilmType.getFilmType());
    	}
    }

    /**
     * Widgets created in initComponents. Once an analyzer is set, lstTimecode's model holds the
     * analyzer's TCPlaceHolder objects.
     */
    private javax.swing.JButton btnApplyPreset;
    private javax.swing.JButton btnApplyThisAll;
    private javax.swing.JButton btnAutoApplyPreset;
    private melsaTia.view.FilmTypeComboBox cbFilmType;
    private melsaTia.view.FrameRateComboBox cbFrameRate;
    private javax.swing.JComboBox cbPreset;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel lblRange;
    private javax.swing.JList lstTimecode;
    private kiwa.ui.navigator.ImageButtonNavigator navButton;
    private kiwa.ui.navigator.SliderNavigator navSlider;
    private javax.swing.JPanel pnlDefaultValues;
    private javax.swing.JPanel pnlGlobalSetting;
    private javax.swing.JPanel pnlGlobalTCSettingArea;
    private javax.swing.JScrollPane pnlListArea;
    private javax.swing.JPanel pnlMainEditArea;
    private javax.swing.JPanel pnlMainEditContainer;
    private javax.swing.JPanel pnlNavigators;
    private javax.swing.JPanel pnlPreview;
    private javax.swing.JPanel pnlPreviewArea;
    private javax.swing.JPanel pnlPreviewNaviators;
    private kiwa.ui.subAddablePanel.DefaultSubComponentAddablePanel pnlTCFormatContainer;
    private javax.swing.JPanel pnlTCFormatPresetArea;
    private javax.swing.JSpinner spinFracBase;
    private melsaTia.view.StandardTimecodeInputPanel stdTCDefTC;
    private javax.swing.JTextField txtAfter;
    private javax.swing.JTextField txtBefore;

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Selection events can arrive while the panel is still being built or before an analyzer
		// is set, so all three references are checked first.
		if(this.analyzer == null || 
			this.lstTimecode == null || 
			this.pnlTCFormatContainer == null){
			return;
		}
		int idx = this.lstTimecode.getSelectedIndex();
		// A cleared selection gives -1, and the upper bound guards against a list model that has a
		// different length from the analyzer's placeholder list. In both cases the editors are
		// left as they are.
		if(idx >= 0 && idx<this.analyzer.getPlaceHolder().size()){ 
			buildTCFormatUI(this.analyzer.getPlaceHolder().get(idx));
		}
	}

	/**
	 * Changes only the combo; the analyzer is not written directly here.
	 */
	public void setFPSType(FrameRate fpsType){
		if(this.cbFrameRate != null){
			this.cbFrameRate.setFrameRate(fpsType);
		}
	}

	@Override
	public void setCurrentValue(int value, Navigator invoker) {
		
		// With no source strings there is nothing to preview, so the index is left unchanged.
		if(this.analyzer == null || 
				this.analyzer.getTimecodeSourceStrings() == null ||
				this.analyzer.getTimecodeSourceStrings().length == 0){
			return;
		}
		String[] s = analyzer.getTimecodeSourceStrings();
		// Clamps the requested index into the array. For example, with 10 strings, 12 becomes 9
		// and -3 becomes 0.
		if(value < 0){
			value = 0;
		}
		if(value >= s.length){
			value = s.length-1;
		}
		
		// The slider is moved only when another navigator made the change, so the slider is not
		// written back to while it is reporting its own value.
		if(invoker != this.navSlider){
			this.navSlider.setValueOnly(value);
		}
		
		this.tcExampleIdx = value;
		updatePreview();
	}

	@Override
	public int getCurrentValue() {
		return this.tcExampleIdx;
	}

	@Override
	public int getRangeMin() {
		return 0;
	}

	/**
	 * Highest valid preview index, which is length minus 1. For example, 10 strings give 9, and an
	 * empty array gives -1.
	 */
	@Override
	public int getRangeMax() {
		if(this.analyzer == null){
			return 0;
		}
		if(this.analyzer.getTimecodeSourceStrings() != null){
			return this.analyzer.getTimecodeSourceStrings().length-1;
		}else{
			return 0;
		}
	}

	/**
	 * Navigators are bound by setNavigatableTarget in setAnalyzer, so these registration callbacks
	 * have nothing to keep.
	 */
	@Override
	public void addNavigator(Navigator navigator) {
		
	}

	@Override
	public void removeNavigator(Navigator navigator) {
		
	}

	@Override
	public void removeAllNavigators() {
		
	}

	/**
	 * Fired by stdTCDefTC, which setAnalyzer registers. It reads the default timecode at the
	 * analyzer's current frame rate, stores it in the analyzer and refreshes the preview.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		if(analyzer == null){
			return;
		}
		analyzer.setDefaultTC(stdTCDefTC.getTimecode(analyzer.getFpsType()));
		updatePreview();
	}

	/**
	 * Receives actions from the number-fragment selectors built in buildTCFormatUI, which were
	 * given the analyzer in their constructors. This method itself only refreshes the preview.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(analyzer == null){
			return;
		}
		updatePreview();
		
	}
	
}
