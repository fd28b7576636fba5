package melsaTia;

/**An enumerator describing the available frame rates supported by this timecode interface.
 * 
 */
public enum FrameRate {
    /**
     * No frame rate is specified
     */
    NOT_SPECIFIED("Not Specified", 30.0,false,false),

    /**
     * 23.976 fps Film(Cinema) rate
     */
    _23_967("23.976", 23.976,true,false),


    /**
     * 24 fps frames
     */
    _24("24", 24.0,false,false),

    /**
     * 25 fps Film(PAL) frames
     */
    _25("25", 25.0,false,false),

    /**
     * 29.97=30/1.001 fps Film NTSC non-drop frame type
     */
    _29_97("29.97", 29.97,true,false),

    /**
     * 29.97=30/1.001 fps Film NTSC drop frame type
     */
    _29_97D("29.97D", 29.97,true,true),

    /** 30.0 fps non drop frame type
     * 
     */
    _30("30", 30.0,false,false),
    /** 30.0 fps drop frame type
     * 
     */
    _30D("30D", 30.0,false,true);

    /**
     * NOT_SPECIFIED is what a failed lookup returns, but new Timecode objects start at 25 fps
     * instead.
     */
    public static final FrameRate DEFAULT = FrameRate._25;
    /**
     * The name is both the display text and the findByName key, and the D suffix marks the
     * drop-frame entries.
     */
    protected String name = null;
    protected double fps = 0.0;
    protected boolean ninetySevenType = false;
    protected boolean dropFrames = false;
    protected int roundedFps = 0;

    /**
     * The flags record whether the rate is a 1.001-scaled rate and whether it uses drop-frame
     * counting.
     */
    private FrameRate(String n, double f,boolean t,boolean d) {
        name = n;
        fps = f;
        // This rounds half up before truncating, so 23.976 becomes 24 and 29.97 becomes 30.
        roundedFps = (int)(fps+0.5);
        ninetySevenType = t;
        dropFrames = d;
    }

    /**
     * 
     * @return The frame per second value of this frame rate
     */
    public double getFps() {
        return fps;
    }

    /**
     * 
     * @return FrameRate name as string
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return Is drop frame timecode
     */
    public boolean isDropFrames() {
        return dropFrames;
    }

    /**
     * 
     * @return Is 23.976 or 29.97fps
     */
    public boolean isNinetySevenType() {
        return ninetySevenType;
    }

    /**
     * 
     * @return Rounded value of fps
     */
    public int getRoundedFps() {
        return roundedFps;
    }
    @Override
    public String toString() {
        return name;
    }

    /**Finds the frame rate enumeration item for the given frame rate name string
     * 
     * @param name The frame rate name as string
     * @return The conrresponding frame rate enum entry
     */
    public static FrameRate findByName(String name) {
        // A null name and an unmatched name both give NOT_SPECIFIED, which still carries 30.0 fps,
        // rather than null.
        if (name == null) {
            return FrameRate.NOT_SPECIFIED;
        }
        for (FrameRate f : FrameRate.values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return NOT_SPECIFIED;
    }
}
