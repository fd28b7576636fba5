/*
 * Base for parsers that turn a text string into a Timecode under one frame rate. Subclasses supply
 * interpretTC and isValidTC, while this class keeps the rate's drop-frame flag and fps in fields,
 * refreshed by setFpsType.
 */
package melsaTia.analyzer;

import melsaTia.FrameRate;
import melsaTia.Timecode;

public abstract class AbstractTCInterpretor {
	
	public static final int HOUR=0;
	public static final int MINUTE=1;
	public static final int SECOND=2;
	public static final int FRAME=3;
	public static final int FEET=4;
	public static final int FRAMES=5;
	
	protected FrameRate fpsType;
	protected double fps;
	protected boolean dropFrame;
	
	
	public AbstractTCInterpretor(FrameRate fpsType) {
		setFpsType(fpsType);
	}

	public void setFpsType(FrameRate fpsType) {
		// Compares by reference, so passing the same FrameRate again skips the lookups. A null
		// rate passed first leaves dropFrame false and fps 0.
		if(this.fpsType!=fpsType){
			this.fpsType = fpsType;
			dropFrame = this.fpsType.isDropFrames();
			fps = this.fpsType.getFps();
		}
	}

	public FrameRate getFpsType() {
		return fpsType;
	}
	
	public boolean isDropFrame() {
		return dropFrame;
	}
	
	public double getFps() {
		return fps;
	}
	
	public abstract Timecode interpretTC(String tcStr);
	public abstract boolean isValidTC(String tcStr);
	
}
