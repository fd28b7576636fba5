/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls.
 */
package kiwa.ui.navigator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A slider over the target's range. Moving it sets the target's current value.
 */
public class SliderNavigator extends JSlider implements Navigator, ChangeListener {

    protected Navigatable target;
    protected boolean valueOnly;

    public SliderNavigator() {
        addChangeListener(this);
    }

    public void setNavigatableTarget(Navigatable target) {
        this.target = target;
        valueOnly = true;
        setMinimum(target.getRangeMin());
        setMaximum(target.getRangeMax());
        setValue(target.getCurrentValue());
        valueOnly = false;
    }

    /**
     * Moves the slider without calling back its target.
     */
    public void setValueOnly(int value) {
        valueOnly = true;
        setValue(value);
        valueOnly = false;
    }

    public void stateChanged(ChangeEvent e) {
        if (!valueOnly && target != null) {
            target.setCurrentValue(getValue(), this);
        }
    }
}
