/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls.
 */
package kiwa.ui.subAddablePanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A panel that lays its addable components side by side, each at its fixed size.
 */
public class DefaultSubComponentAddablePanel extends JPanel {

    public DefaultSubComponentAddablePanel() {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    }

    public void addAddableComponent(AddableComponent c) {
        Component comp = (Component) c;
        Dimension size = new Dimension(c.getFixedWidth(), c.getFixedHeight());
        comp.setMinimumSize(size);
        comp.setPreferredSize(size);
        comp.setMaximumSize(size);
        add(comp);
    }

    public void removeAllAddableComponents() {
        removeAll();
        repaint();
    }
}
