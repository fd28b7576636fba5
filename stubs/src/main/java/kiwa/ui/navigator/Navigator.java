/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls.
 */
package kiwa.ui.navigator;

/**
 * A control that moves the current value of its target.
 */
public interface Navigator {

    public void setNavigatableTarget(Navigatable target);
}
