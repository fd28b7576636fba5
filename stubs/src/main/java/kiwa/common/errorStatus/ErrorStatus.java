/*
 * Stand-in for the kiwa utility library, which no registry serves: only the members that
 * melsaTia calls.
 */
package kiwa.common.errorStatus;

/**
 * The state of a checked item, from the best to the worst.
 */
public enum ErrorStatus {
    NORMAL, WARN, ERROR;

    /**
     * @return The worse of the two states
     */
    public static ErrorStatus logicalAND(ErrorStatus a, ErrorStatus b) {
        return a.compareTo(b) >= 0 ? a : b;
    }
}
