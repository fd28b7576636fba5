package melsaTia.analyzer;

import java.util.ArrayList;
import java.util.Iterator;

import kiwa.common.StringUtil;
import kiwa.common.errorStatus.ContainsErrorStatus;
import kiwa.common.errorStatus.ErrorStatus;

import melsaTia.FilmType;
import melsaTia.FrameRate;
import melsaTia.Timecode;
import melsaTia.view.TimecodeFormatSelector;

/**
 * Groups timecode strings by their text/number shape into TCPlaceHolders, assigns TCFields to each
 * shape, and derives a common frame rate and an overall validity.
 */
public class TCFormatPlaceHolderAnalyzer implements ContainsErrorStatus {

	/* ******** ******** ******** ******** ******** ******** ******** ********
	 *
	 * public
	 *
	 ******** ******** ******** ******** ******** ******** ******** ******** */

	/**
	 * Folowing placeHolder setting will be applied to all placeHolders
	 */
	public void forceApplyPlaceHolderSetting(int idx) {
		// An out-of-range index or a null entry leaves every placeholder unchanged.
		if (idx < 0 || idx >= placeHolder.size()) {
			return;
		}
		TCPlaceHolder ph = placeHolder.get(idx);

		if (ph == null) {
			return;
		}
		// The source placeholder is included, but forceCopySetting returns early for itself, and
		// it skips placeholders whose number-field count differs.
		Iterator<TCPlaceHolder> i = placeHolder.iterator();
		while (i.hasNext()) {
			i.next().forceCopySetting(ph);
		}

	}

	/**
	 * Set the defautl timecode of this analyzer which will be used for the
	 * interpolation
	 *
	 * @param defaultTC
	 */
	public void setDefaultTC(Timecode defaultTC) {
		this.defaultTC = defaultTC;
	}

	/**
	 * Get default timecode used in this analyzer
	 *
	 * @return
	 */
	public Timecode getDefaultTC() {
		// Created lazily at time 0.0 with the current fpsType. If setTime throws, the trace is
		// printed and the timecode is still returned.
		if (this.defaultTC == null) {
			defaultTC = new Timecode();
			try {
				defaultTC.setTime(0.0, fpsType, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return defaultTC;
	}

	/**
	 * Initialization
	 */
	public TCFormatPlaceHolderAnalyzer() {
		fractionalSecondBase = 1000;
		analyzed = false;
	}

	/**
	 * Set number of fractional second
	 *
	 * @param fractionalSecondBase
	 *            Base number of fractional second
	 */
	public void setFractionalSecondBase(int fractionalSecondBase) {
		this.fractionalSecondBase = fractionalSecondBase;
	}

	/**
	 * Get number of fractioanl second
	 *
	 * @return Base number of fractional second
	 */
	public int getFractionalSecondBase() {
		return fractionalSecondBase;
	}

	/**
	 * Set FilmType which will be used for timecode calculation
	 *
	 * @param filmType
	 */
	public void setFilmType(FilmType filmType) {
		this.filmType = filmType;
	}

	/**
	 * Get FilmType which will be used for timecode calculation
	 *
	 * @return FilmType
	 */
	public FilmType getFilmType() {
		return this.filmType;
	}

	/**
	 * Get current &amp; recommended fps type
	 *
	 * @return
	 */
	public FrameRate getFpsType() {
		return fpsType;
	}

	/**
	 * set responsible view
	 *
	 * @param view
	 */
	public void setView(TimecodeFormatSelector view) {
		this.view = view;
		// The identity check stops setView and setAnalyzer from calling each other endlessly.
		if (this.view != null && this.view.getAnalyzer() != this) {
			this.view.setAnalyzer(this);
		}
	}

	/**
	 * set fps type
	 */
	public void setFpsType(FrameRate fpsType) {
		this.fpsType = fpsType;
		if (defaultTC != null) {
			defaultTC.setFpsType(this.fpsType);
		}
	}

	/**
	 * update view if it exist
	 */
	public void updateView() {
		if (view != null) {
			view.updatePreview();
			view.repaint();
		}
	}

	/**
	 * Returns all placeHolder
	 *
	 * @return
	 */
	public ArrayList<TCPlaceHolder> getPlaceHolder() {
		return placeHolder;
	}

	/**
	 * Analyze string array format
	 *
	 * @return Error status of this format
	 */
	public boolean analyze(String[] tcStrings) {
		// Cleared first, so an empty or null input leaves no source strings behind.
		timecodeSourceStrings = null;
		if (tcStrings == null || tcStrings.length == 0) {
			return false;
		}

		// Must run before the loop. Reference counts are only 0 or 1, so every old placeholder
		// drops to 0 here and only those matched again go back to 1. Unmatched ones stay in the
		// list as non-referenced.
		decreaseRefCntOfAllPlaceHolders();

		timecodeSourceStrings = tcStrings;

		// strings without numbers or mostly made of letters are ignored
		for (int i = 0; i < tcStrings.length; i++) {
			// For example, "ab12" is kept (2 digits, 2 letters) but "abc12" is skipped because
			// letters outnumber digits.
			if (containsNumber(tcStrings[i]) && !containsLongString(tcStrings[i])) {
				ArrayList<String> s = StringUtil.splitNumberText(tcStrings[i]);
				if (s != null && !s.isEmpty()) {
					addPlaceHolderIfNeeded(s);
				}
			}
		}
		// Only placeholders that are invalid and still referenced are set up again. fpsType is not
		// recomputed here.
		tryAutoSetupOnlyInvalid();

		validity = updateValidity();
		analyzed = true;

		// WARN still counts as success; only ERROR returns false.
		return validity == ErrorStatus.ERROR ? false : true;
	}

	/**
	 * Returns timecode validity
	 *
	 * @return
	 */
	public ErrorStatus getValidity() {
		return validity;
	}

	/**
	 * Analyze string array format
	 *
	 * @return Error status of this format
	 */
	public boolean analyze(ArrayList<String> tcStrings) {
		if (tcStrings == null || tcStrings.isEmpty()) {
			return false;
		}
		return analyze(tcStrings.toArray(new String[tcStrings.size()]));
	}

	/**
	 * Calling TCPlaceHolder.tryAutoSetup for all TCPlaceHolder, and find the
	 * most suitable fps type
	 */
	public void tryAutoSetup() {
		Iterator<TCPlaceHolder> pi = placeHolder.iterator();
		while (pi.hasNext()) {
			pi.next().tryAutoSetup(false);
		}
		findRecommenedFPSType();

		getDefaultTC().setFpsType(fpsType);
		if (view != null) {
			view.setFPSType(fpsType);
		}
	}

	/**
	 * Calling TCPlaceHolder.tryAutoSetup for all invalid TCPlaceHolder, and
	 * find the most suitable fps type
	 */
	public void tryAutoSetupOnlyInvalid() {
		Iterator<TCPlaceHolder> pi = placeHolder.iterator();
		while (pi.hasNext()) {
			TCPlaceHolder p = pi.next();
			if (p.isValid() == false && p.isNonReferencedPlaceHolder() == false) {
				p.tryAutoSetup(false);
			}
		}
	}

	/**
	 * find best FPS for this analizer's result
	 */
	public void findRecommenedFPSType() {
		Iterator<TCPlaceHolder> pi = placeHolder.iterator();
		int maxFPS = Integer.MIN_VALUE;
		boolean drop = false;
		FrameRate found = FrameRate.NOT_SPECIFIED;
		boolean frameInformationExist = false;
		while (pi.hasNext()) {
			FrameRate ft = pi.next().getRecommendedFPSType();
			if (ft != FrameRate.NOT_SPECIFIED) {
				drop |= ft.isDropFrames();
				// The rounded rate is turned into the highest frame index. For example, 30 gives
				// 29 and 25 gives 24, so the ranges below match frame values.
				int fps = ft.getRoundedFps() - 1;
				if (fps > maxFPS) {
					maxFPS = fps;
				}
				frameInformationExist = true;
			}
		}

		// 25..29 maps to 30 or 30D if any placeholder uses drop frame, 24 maps to 25, and 0..23
		// maps to 23.967.
		if (frameInformationExist) { // frame field exist
			if (!((maxFPS < 30 && maxFPS >= 0))) { // out of range
				found = FrameRate.NOT_SPECIFIED;
			} else if ((maxFPS < 30 && maxFPS >= 25)) {
				if (drop) {
					found = FrameRate._30D;
				} else {
					found = FrameRate._30;
				}
			} else if (maxFPS == 24) {
				found = FrameRate._25;
			} else if (maxFPS < 24) {
				found = FrameRate._23_967;
			}
		}

		// A ninety-seven type is never overridden, and a NOT_SPECIFIED result keeps the current
		// fpsType.
		if (!fpsType.isNinetySevenType() && found != FrameRate.NOT_SPECIFIED) {
			fpsType = found;
		}
		getDefaultTC().setFpsType(fpsType);
		if (view != null) {
			view.setFPSType(fpsType);
		}
	}

	/**
	 * gather raw timecode data
	 *
	 * @return
	 */
	public String[] getTimecodeSourceStrings() {
		return timecodeSourceStrings;
	}

	/**
	 * Generate TCInterpretor from this format analyzation
	 *
	 * @return TCInterpretor corresposing to this analyzer's configuration, or
	 *         null if nothing has been analyzed yet
	 */
	public DefaultTCInterpretor genarateTCInterpretor() {
		if (analyzed == false) {
			return null;
		}
		return new DefaultTCInterpretor(fpsType, placeHolder, defaultTC, fractionalSecondBase, filmType);
	}

	/**
	 * Update this TCFormatPlaceHolderAnalyzer validity by using all
	 * TCPlaceHolder's validity and relation with each TCPlaceholder
	 *
	 * @return
	 */
	public ErrorStatus updateValidity() {
		// Returns without storing into validity; analyze does the assignment itself.
		if (placeHolder.isEmpty()) {
			return ErrorStatus.NORMAL;
		}
		ErrorStatus status = ErrorStatus.NORMAL;

		if (fpsType == FrameRate.NOT_SPECIFIED) {
			status = ErrorStatus.WARN;
		}

		// time /absolute /feet
		int tcType = -1;
		for (TCPlaceHolder ph : this.placeHolder) {
			if (ph.isNonReferencedPlaceHolder() == false && ph.getTimecodeType() != TCPlaceHolder.TYPE_INVALID) {
				tcType = ph.getTimecodeType();
				break;
			}
		}
		boolean tcTypeMismatch = false;
		for (TCPlaceHolder ph : this.placeHolder) {
			if (ph.isNonReferencedPlaceHolder() == false) {
				status = ErrorStatus.logicalAND(status, ph.getValidity());
				// An invalid referenced placeholder also counts as a mismatch once any valid type
				// was found.
				if (tcType != ph.getTimecodeType()) {
					tcTypeMismatch = true;
				}
			}
		}
		if (tcTypeMismatch) {
			// On a mismatch, every placeholder, including non-referenced ones, is combined with
			// WARN and folded into the result.
			for (TCPlaceHolder ph : this.placeHolder) {
				ph.setValidity(ErrorStatus.logicalAND(ph.getValidity(), ErrorStatus.WARN));
				status = ErrorStatus.logicalAND(status, ph.getValidity());
			}
		}

		validity = status;
		return status;
	}

	public ErrorStatus getErrorStatus() {
		return validity;
	}

	/* ******** ******** ******** ******** ******** ******** ******** ********
	 *
	 * protected
	 *
	 ******** ******** ******** ******** ******** ******** ******** ******** */

	/**
	 * add TCPlaceHolder which matches first parameter, if did not exist.
	 *
	 * @param s
	 *            Splitted text element of timecode string
	 */
	protected void addPlaceHolderIfNeeded(ArrayList<String> s) {
		boolean found = false;

		// The first matching placeholder wins. Its fragments are updated and its reference count
		// is restored to 1.
		Iterator<TCPlaceHolder> pi = placeHolder.iterator();
		while (pi.hasNext()) {
			TCPlaceHolder p = pi.next();
			if (p.matches(s)) {
				found = true;
				p.updateNumberFragments(s);
				p.increaseReferenceCount();
				break;
			}
		}

		if (!found) {
			// A new placeholder starts with reference count 1 and no validity until setup runs.
			placeHolder.add(new TCPlaceHolder(s));
		}
	}

	/**
	 * Set all referenceCount to 0
	 */
	protected void decreaseRefCntOfAllPlaceHolders() {
		Iterator<TCPlaceHolder> pi = placeHolder.iterator();
		while (pi.hasNext()) {
			pi.next().decreaseReferenceCount();
		}
	}

	/**
	 * Returns true if characters in string contains number (0-9)
	 *
	 * @param s
	 *            target
	 * @return
	 */
	protected boolean containsNumber(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '0' && c <= '9') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the string has more non-digit characters than digits
	 */
	protected boolean containsLongString(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		// Every character that is not a digit counts as a letter, including separators such as ':'
		// and '.'.
		int number = StringUtil.countNumber(s);
		int letter = s.length() - number;

		return number < letter ? true : false;
	}

	/* ******** ******** ******** ******** ******** ******** ******** ********
	 *
	 * field
	 *
	 ******** ******** ******** ******** ******** ******** ******** ******** */
	/**
	 * FrameRate of this analyzer
	 */
	protected FrameRate fpsType = FrameRate.DEFAULT;

	/**
	 * Timecode strings to analyze
	 */
	protected String[] timecodeSourceStrings;

	/**
	 * This analyzer's view. It can be null
	 */
	protected TimecodeFormatSelector view;

	/**
	 * Arraylist contains all unique timecode placeholder
	 */
	protected ArrayList<TCPlaceHolder> placeHolder = new ArrayList<>();

	/**
	 * Default timecode to be used when generating TCInterpretor
	 */
	protected Timecode defaultTC;

	/**
	 * Base number of fractional second
	 */
	protected int fractionalSecondBase;

	/**
	 * FilmType of this analyzer
	 */
	protected FilmType filmType = FilmType.DEFAULT;

	/**
	 * Validity of this analyzer's result
	 */
	protected ErrorStatus validity;

	/**
	 * if true, this analyzer is already analyzed some data
	 */
	protected boolean analyzed;

} // end of class
