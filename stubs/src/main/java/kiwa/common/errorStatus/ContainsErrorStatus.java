/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls.
 */
package kiwa.common.errorStatus;

/**
 * An item that carries an error status.
 */
public interface ContainsErrorStatus {

    public ErrorStatus getErrorStatus();
}
