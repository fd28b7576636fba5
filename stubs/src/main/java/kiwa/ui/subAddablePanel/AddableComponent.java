/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls or implements.
 */
package kiwa.ui.subAddablePanel;

/**
 * A component that a DefaultSubComponentAddablePanel lays out at its fixed size. Implementations
 * are java.awt.Components.
 */
public interface AddableComponent {

    public String getKey();

    public void setKey(String key);

    public int getFixedWidth();

    public int getFixedHeight();
}
