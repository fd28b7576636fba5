/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls or implements.
 */
package kiwa.ui.navigator;

/**
 * A target whose current value, within its range, is stepped by navigators.
 */
public interface Navigatable {

    /**
     * @param value The value to go to
     * @param invoker The navigator that asks for it
     */
    public void setCurrentValue(int value, Navigator invoker);

    public int getCurrentValue();

    public int getRangeMin();

    public int getRangeMax();

    public void addNavigator(Navigator navigator);

    public void removeNavigator(Navigator navigator);

    public void removeAllNavigators();
}
