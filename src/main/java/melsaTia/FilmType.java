package melsaTia;

/**
 * A utility class to organize film types used in cinematography
 *
 */
public enum FilmType {

    /**
     * 16mm film
     */
    _16MM("16mm", 40.0),
    /**
     * 35mm film
     */
    _35MM("35mm", 16.0),
    /**
     * 70mm film
     */
    _70MM("70mm", 12.8);
    /**
     * The default film type
     */
    public static final FilmType DEFAULT = _35MM;
    /**
     * This label is the lookup key used by findByName, and the match is exact and case-sensitive.
     */
    private String name = null;
    /**
     * For example, 35mm at 16 frames per foot gives 80 frames as 5 feet 0 frames.
     */
    private double framesPerFoot = 0.0;

    private FilmType(String name, double framesPerFoot) {
        this.name = name;
        this.framesPerFoot = framesPerFoot;
    }

    /**Gets name of this film type
     * 
     * @return The name of this enumeration
     */
    public String getName() {
        return name;
    }

    /**The number of frames per foot of the film length
     * 
     * @return The number of frames per foot in double
     */
    public double getFramesPerFoot() {
        return framesPerFoot;
    }
    @Override
    public String toString(){
        return name;
    }

    /**Finds the film type enumeration instance from the name of film format as string
     * 
     * @param name The name of the film type
     * @return The enumeration of the desired type,or {@link #DEFAULT}
     */
    public static FilmType findByName(String name) {
        // A null name and an unknown name both resolve to DEFAULT, which is 35mm, so callers never
        // receive null.
        if (name == null) {
            return DEFAULT;
        }
        for (FilmType f : values()) {
            if (name.equals(f.name)) {
                return f;
            }
        }
        return DEFAULT;
    }
}
