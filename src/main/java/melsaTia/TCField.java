package melsaTia;

/**
 * A field of timecode type
 */
public enum TCField {

    /**
     * Field names come from the resource bundle when the class loads, so missing keys leave names
     * empty.
     */
    IGNORE(SIMTCUtil.getString("tcphIgnore"),0,-1),
    HOUR(SIMTCUtil.getString("tcphHour"),1,0), MINUTE(SIMTCUtil.getString("tcphMinute"),2,1),
    SECOND(SIMTCUtil.getString("tcphSecond"),3,2), FRAME(SIMTCUtil.getString("tcphFrames"),4,3),
    FF_FEET(SIMTCUtil.getString("tcphFFFeet"),7,0), FF_FRAMES(SIMTCUtil.getString("tcphFFFrames"),6,1),
    FRACIONAL_SECOND(SIMTCUtil.getString("tcphFracSeconds"),5,-1);
    public static final TCField DEFAULT = IGNORE;
    public static final int COUNT = TCField.values().length;
    protected String name = null;
    /**
     * The index is a position in the arrays from TimecodeMath. Hour to frame use 0 to 3, feet and
     * frames use 0 and 1, and -1 means no slot.
     */
    protected int index = -1;
    protected int value = -1;

    private TCField(String name, int value,int idx) {
        this.name = name;
        this.value = value;
        this.index = idx;
    }
    /**Gets the value of this field(used for bitwise operation)
     *
     * @return The value of this field enumeration instance
     */
    public int getValue() {
        return this.value;
    }

    /** Finds the timecode field type for given name string
     * @param name The name of field type
     * @return The enumeration instance of field type
     */
    public static final TCField findByName(String name) {
        if (name == null) {
            return IGNORE;
        }
        for (TCField t : TCField.values()) {
            // The first match in declaration order wins, and any unmatched name gives IGNORE.
            if (name.equals(t.name)) {
                return t;
            }
        }
        return IGNORE;
    }

    /**Finds the timecode field enumeration for given value
     *
     * @param v Value of the field(bitwise value)
     * @return The field enumerator type
     */
    public static final TCField findByValue(int v) {
        // Value 0 and any unknown value both return IGNORE.
        for (TCField t : TCField.values()) {
            if (v == t.value) {
                return t;
            }
        }
        return IGNORE;
    }

    /**
     * Index of field
     * @return The index of this field in a timecode field array
     */
    public int getIndex(){return this.index;}
}
