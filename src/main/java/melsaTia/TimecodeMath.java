package melsaTia;

/**
 * 
 * A partial class to perform calculations between actual time and timecode values under various settings
 * feet/frames calculations always use 24 fps
 *
 */
public class TimecodeMath {

	/**
	 * 
	 * Convert timecode to real time value (time in second)
	 * 
	 * @param h -int: hour digit
	 * @param m -int: minute digit (0-59)
	 * @param s -int: second digit (0-59)
	 * @param f - int: frame digit
	 * @param fpsType - FrameRate: frame rate of the timecode
	 * @return double: actual time in second that this timecode represents
	 * @throws Exception
	 */
	public static double findTimeFrom(int h, int m, int s, int f, FrameRate fpsType) throws Exception {

		//timecode h:m:s:f
		int maxFrame = fpsType.getRoundedFps();

		if (maxFrame < 0)
			throw new Exception("Invalid FPS type " + fpsType);
		// Frames must be below the rounded rate, e.g. 0-29 at 30 fps. Hours are not range-checked.
		if ((f < 0) || (f >= maxFrame))
			throw new Exception("Invalid Frames: " + f);
		if ((m < 0) || (m >= 60))
			throw new Exception("Invalid Minutes: " + m);
		if ((s < 0) || (s >= 60))
			throw new Exception("Invalid Seconds: " + s);

		boolean drop = fpsType.isDropFrames();
		int roundedFPS = fpsType.getRoundedFps();
		double t = Double.NaN;

		if (drop == false) {//non-drop frame
			t = h * 3600 + m * 60 + s + ((double) f) / roundedFPS;

		} else { //drop frame
			
			// Nine of every ten minutes drop 2 frame numbers, so a ten-minute block is 18 frames
			// short. At 30 fps that is 600 - 18/30 = 599.4 s.
			double lengthOfCompletedTenMins = 600.0d - 18.0d/ roundedFPS;
			int completedTenMins = m/10;
			// m now holds the minute inside the current ten-minute block (0-9).
			m -= completedTenMins * 10;//calibrate
			boolean notMultiplyByTen = (m>0);
			
			// Minute 0 of a block keeps every frame and counts as a full 60 s. Each later minute
			// is 2 frames short and its numbering starts at frame 2, so f shifts down by 2 for the
			// whole minute. At 30 fps, 00:01:01;00 gives 60 + 1 - 2/30 = 60.933 s.
			if(notMultiplyByTen){//only advance frame to 2 if it is not a multiply of 10
				m -= 1; //adjusting m assume 2 frames are dropped in this minute
				f -=2;//adjust frame number by 2
			} 

			t = (h * 6 * lengthOfCompletedTenMins)
					+ (completedTenMins * lengthOfCompletedTenMins)
					+(notMultiplyByTen?60:0) + (m * (60.0d-2.0d/roundedFPS))
					+ s + ((double) f / roundedFPS);
		}

		// if 23.976
		if (fpsType.isNinetySevenType())
			t *= 1.001d;

		return t;
	}

	/**
	 * 
	 * Convert real time to timecode value
	 * 
	 * @param t - real time (in seconds)
	 * @param fpsType - FrameRate: frame rate of the timecode
	 * @return
	 * @throws Exception
	 */
	public static int[] realtimeToTimecode(double t, FrameRate fpsType) throws Exception {

		if (t < 0)
			throw new Exception("realtimeToTimecode static method only handle positive time. Negative time should be handled outside this method.");

		// Holds hour, minute, second and frame, each placed by its TCField index.
		int[] tc = new int[4];
		int roundedFPS = fpsType.getRoundedFps();


		// Timecode at these rates runs 1.001 times slower than real time, so the time is scaled
		// back before splitting.
		if (fpsType.isNinetySevenType())
			t /= 1.001d;
		// Floating point can leave the time of an exact frame a hair below it. This margin, far
		// below a frame, lets every field below be truncated, and a time between two frames
		// still reads as the earlier one.
		t += 1e-6d;

		boolean drop = fpsType.isDropFrames();
		if (drop == false) { //non drop frame
			tc[TCField.HOUR.getIndex()] = (int) (t / 3600.0d);
			t -= 3600 * tc[TCField.HOUR.getIndex()];
			tc[TCField.MINUTE.getIndex()] = (int) (t / 60.0d);
			t -= 60 * tc[TCField.MINUTE.getIndex()];
			tc[TCField.SECOND.getIndex()] = (int) t;
			t -= tc[TCField.SECOND.getIndex()]; //set back to fractional seconds

			tc[TCField.FRAME.getIndex()] = (int) (t * roundedFPS); // no rounding up

		} else { // drop frame
			double lengthOfCompletedTenMins = 600.0d - 18.0d / roundedFPS;
			
			// One hour is six short blocks: 6 x 599.4 = 3596.4 s at 30 fps.
			tc[TCField.HOUR.getIndex()] = (int) (t / (6.0d * lengthOfCompletedTenMins));
			t -= 6.0d * lengthOfCompletedTenMins * tc[TCField.HOUR.getIndex()];
			
			int completedTenMins = (int) (t / lengthOfCompletedTenMins);
			t -= completedTenMins * lengthOfCompletedTenMins;
			
			// From the end of the first, full 60 s of a block, the time falls in a drop minute, and
			// each drop minute lasts 60 - 2/fps s.
			boolean inDropFrameMin = (t>=60.0d);
			int dropMins = 0;
			if(inDropFrameMin){
				t -= 60.0d;
				double dropTime = 2.0d/roundedFPS;
				dropMins = (int) (t / (60.0d - dropTime));
				t -= dropMins * (60.0d - dropTime) ;
				// Adds back the two skipped frame numbers so the labels start at 2. At 30 fps, 61
				// s into a block leaves 1 + 2/30 s, which reads 00:01:01;02.
				t += dropTime;
			}
			tc[TCField.MINUTE.getIndex()] = (inDropFrameMin?1:0) + dropMins + (completedTenMins*10);
			tc[TCField.SECOND.getIndex()] = (int) t;
			t -= tc[TCField.SECOND.getIndex()]; //set back to fractional seconds

			tc[TCField.FRAME.getIndex()] = (int) (t * roundedFPS);
		}

		return tc;
	}

	/*
	 * Extended functions
	 */

	public static double findTimeFrom(int feet, int frames, FrameRate fpsType, FilmType filmType) throws Exception {
		// Adding 0.5 before the cast rounds a fractional frame count to the nearest whole frame.
		int totalFrames = (int)(feet * filmType.getFramesPerFoot() + frames + 0.5d);
		int roundedFPS = 24; //film rate is always 24 frames per second.
		// With 16 frames per foot, 10 feet 8 frames is 168 frames, which is 168 / 24 = 7.0 s.
		double t = (double) totalFrames / roundedFPS;

		// if 23.976
		if (fpsType.isNinetySevenType())
			t *= 1.001d;

		return t;
	}

	public static int[] realtimeToFeetFrames(double t, FrameRate fpsType, FilmType filmType) throws Exception {
		if (t < 0)
			throw new Exception("realtimeToTimecode static method only handle positive time. Negative time should be handled outside this method.");

		int[] feetFrames = new int[2];

		if (fpsType.isNinetySevenType())
			t /= 1.001d;

		int roundedFPS = 24; //film rate is always 24 frames per second.
		double fpf = filmType.getFramesPerFoot();
		// Whole frames, with the same margin as in realtimeToTimecode.
		double totalFrames = (int) (t * roundedFPS + 1e-6d);

		// A foot starts at the whole frame that findTimeFrom rounds it to, as 70mm film has 12.8
		// frames per foot.
		feetFrames[TCField.FF_FEET.getIndex()] = (int) ((totalFrames + 0.5d) / fpf);
		totalFrames -= (int) (fpf * feetFrames[TCField.FF_FEET.getIndex()] + 0.5d);
		feetFrames[TCField.FF_FRAMES.getIndex()] = (int) totalFrames;

		return feetFrames;
	}

	public static double findRealtimeFromStandardTimecodeString(String tc, FrameRate fpsType) {

		// Returns -1 for any string that fails the strict check or cannot be converted, so -1 is
		// the failure value.
		if (!TimecodeConstants.isTimecodeStringStrictly(tc))
			return -1;

		int h = 0;
		int m = 0;
		int s = 0;
		int f = 0;
		try {


			// After the extra leading character is dropped, the fixed offsets read hh?mm?ss?ff,
			// and frames take everything from index 9.
			if (tc.length() == 12) {//drop the extra leading character
				tc = tc.substring(1);
			}

			String sh = tc.substring(0, 2);
			String sm = tc.substring(3, 5);
			String ss = tc.substring(6, 8);
			String sf = tc.substring(9);

			h = Integer.parseInt(sh);
			m = Integer.parseInt(sm);
			s = Integer.parseInt(ss);
			f = Integer.parseInt(sf);

			return TimecodeMath.findTimeFrom(h, m, s, f, fpsType);

		} catch (Exception ex) {
			return -1;
		}
	}
}
