package melsaTia;

/**
 *A utility enum class representing the available Basic timecode format alternatives.
 */
public enum BasicTCFormat {
    /**
     * The first label is the display text that toString returns and the second is tooltip text.
     * Enum.valueOf needs the constant identifier such as ABS_HMS, not this label.
     */
    INVALID("Invalid","Unidentified Format"),
    STD("H:M:S:F (Standard)","Standard Timecode Format (HH:MM:SS:FF)"),
    ABS_HMS("H:M:S (Absolute)","Absoute Time with Hours:Minutes:Seconds"),
    ABS_MSF("M:S:F (Absolute)","Absoute Time with Minutes:Seconds:Frames"),
    ABS_MS("M:S (Absolute)","Absoute Time with Minutes:Seconds"),
    FTFR("Ft+Fr (Feet & Frames)","Feet and Frames (Feet & Frames)"),
    ABS_FRAC("H:M:S.S (QTText)","QTText Absoulte Time (Fractional Seconds)");
    protected String name = null;
    protected String toolTip = null;
    
    private BasicTCFormat(String n,String tt){
        name = n;
        toolTip = tt;
    }
 
    /**Gets the name of this format as string
     * 
     * @return Name of this format representation
     */
    public String getName(){return name;}
    
    /**
     * 
     * @return The tool tip text of this format
     */
    public String getToolTip(){return toolTip;}
    
    /**
     * This returns the display label rather than the constant identifier, so lists and combo boxes
     * show text like "H:M:S (Absolute)".
     */
    @Override
    public String toString(){
        return name;
    }
}
