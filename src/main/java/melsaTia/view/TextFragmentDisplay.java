/*
 * Shows the text of one TextFragment of a place holder as a small centred label filling a
 * BorderLayout panel. Its key starts as the component index written as text and can be replaced
 * through setKey. The panel reports a constant width and height that do not depend on the text it
 * shows.
 */
package melsaTia.view;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import kiwa.ui.subAddablePanel.AddableComponent;

import melsaTia.analyzer.TextFragment;

/**
 * TCPlaceHolderの区切り文字部分を表示するコンポーネント
 */
public class TextFragmentDisplay extends JPanel implements AddableComponent {

    private JLabel lblText;
    protected String key;

    public TextFragmentDisplay(int compIndex, TextFragment textFrag) {
        super(new BorderLayout());
        // The key is the component index as text, as for NumberFragmentTypeSelector.
        this.key = "" + compIndex;
        this.lblText = new JLabel(textFrag.getText());
        this.lblText.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        this.lblText.setHorizontalAlignment(SwingConstants.CENTER);
        this.add(this.lblText, BorderLayout.CENTER);
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Both sizes are constants, so a long separator text keeps the same width.
     */
    public int getFixedWidth() {
        return 24;
    }

    public int getFixedHeight() {
        return 250;
    }
}
