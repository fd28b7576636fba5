/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls. Its buttons are plain, without images.
 */
package kiwa.ui.navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Previous and next buttons that step the target's current value by one.
 */
public class ImageButtonNavigator extends JPanel implements Navigator, ActionListener {

    protected Navigatable target;
    protected JButton btnPrevious = new JButton("<");
    protected JButton btnNext = new JButton(">");

    public ImageButtonNavigator() {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        btnPrevious.addActionListener(this);
        btnNext.addActionListener(this);
        add(btnPrevious);
        add(btnNext);
    }

    public void setNavigatableTarget(Navigatable target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        if (target != null) {
            int step = (e.getSource() == btnPrevious) ? -1 : 1;
            target.setCurrentValue(target.getCurrentValue() + step, this);
        }
    }
}
