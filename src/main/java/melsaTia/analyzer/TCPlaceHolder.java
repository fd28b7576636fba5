package melsaTia.analyzer;

import java.util.ArrayList;
import java.util.Iterator;

import kiwa.common.StringUtil;
import kiwa.common.errorStatus.ContainsErrorStatus;
import kiwa.common.errorStatus.ErrorStatus;

import melsaTia.FrameRate;
import melsaTia.TCField;

/**
 * An ordered list of text and number fragments taken from one split timecode string. Its number
 * fragments carry the TCField types.
 */
public class TCPlaceHolder implements ContainsErrorStatus {

	/* ******** ******** ******** ******** ******** ******** ******** ********
	 *
	 * public
	 *
	 ******** ******** ******** ******** ******** ******** ******** ******** */

	/**
	 * Empty place holder
	 */
	public TCPlaceHolder() {
		validity = ErrorStatus.WARN;
		this.numberPart = 0;
		referenceCount = 1;
	}

	/**
	 * Clear this place holder for reuse
	 */
	public void clear() {
		fragment.clear();
		desc = null;

		validity = ErrorStatus.WARN;
		this.numberPart = 0;

		referenceCount = 1;
	}

	public void addFragment(AbstractTCPlaceHolderFragment frag) {
		if (frag != null) {
			fragment.add(frag);
			desc = null;
			updateValidity();
		}
	}

	/**
	 * Increce reference count
	 */
	public void increaseReferenceCount() {
		// Sets the count to 1 instead of incrementing it, so the count acts as a
		// seen-in-last-analyze flag that is either 0 or 1.
		referenceCount = 1;
	}

	/**
	 * Decrease reference count
	 */
	public void decreaseReferenceCount() {
		if (referenceCount > 0) {
			referenceCount--;
		}
	}

	/**
	 * Returns true, if this placeHolder does not have reference info NOTE: use
	 * this method as result of Analyzing data analysis
	 *
	 * @return
	 */
	public boolean isNonReferencedPlaceHolder() {
		return (referenceCount == 0) ? true : false;
	}

	/**
	 * Returns validity of this place holder
	 *
	 * @return validity
	 */
	public ErrorStatus getValidity() {
		return validity;
	}

	/**
	 * Returns true, if this style is valid
	 *
	 * @return validity, otherwise false
	 */
	public boolean isValid() {
		// Non-referenced placeholders count as valid, so automatic setup skips them.
		return isNonReferencedPlaceHolder() == true || validity == ErrorStatus.NORMAL ? true : false;
	}

	/**
	 * Constructor receiving String list and converts it to fragment
	 *
	 * @param split
	 */
	public TCPlaceHolder(ArrayList<String> split) {
		this.numberPart = 0;
		// The validity field is left unset here. It is filled by tryAutoSetup, updateValidity or
		// addFragment.
		if (split != null) {
			Iterator<String> i = split.iterator();
			while (i.hasNext()) {
				String f = i.next();
				if (StringUtil.isNumber(f)) {
					fragment.add(new NumberFragment(f));
					this.numberPart++;
				} else {
					fragment.add(new TextFragment(f));
				}
			}
		}
		referenceCount = 1;
	}

	/**
	 * true if this style is matches string array
	 *
	 * @param split
	 *            string style splitted by StringUtil.splitNumberText()
	 * @return
	 */

	public boolean matches(ArrayList<String> split) {
		// Fragments are compared by position, so the split must have the same length and the same
		// kind at each index.
		if (split != null && fragment.size() == split.size()) {
			for (int i = 0; i < fragment.size(); i++) {
				if (fragment.get(i).matches(split.get(i)) == false) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * update all fragments using input string
	 *
	 * @param split
	 *            string style splitted by StringUtil.splitNumberText()
	 */
	public void updateNumberFragments(ArrayList<String> split) {
		// Expects a split of this placeholder's length, as after a successful matches call. A
		// shorter split throws IndexOutOfBoundsException.
		for (int i = 0; i < this.fragment.size(); i++) {
			fragment.get(i).testAndUpdate(split.get(i));
		}
	}

	/**
	 * Return number of fragments containing number string
	 *
	 * @return 0 means That no fragment containing number
	 */
	public int countNumberFragments() {
		Iterator<AbstractTCPlaceHolderFragment> i = fragment.iterator();
		int n = 0;
		while (i.hasNext()) {
			if (i.next() instanceof NumberFragment) {
				n++;
			}
		}
		return n;
	}

	/**
	 * return concatenated string fragment
	 *
	 * @return
	 */
	public String getTextFragmentString() {
		Iterator<AbstractTCPlaceHolderFragment> i = fragment.iterator();
		String s = "";
		while (i.hasNext()) {
			AbstractTCPlaceHolderFragment f = i.next();
			if (f instanceof TextFragment) {
				s += f.getText();
			}
		}
		return s;
	}

	@Override
	public String toString() {
		// Built once and cached. clear, addFragment and setFragment reset it.
		if (desc == null) {
			StringBuffer b = new StringBuffer(32);
			Iterator<AbstractTCPlaceHolderFragment> i = fragment.iterator();
			while (i.hasNext()) {
				b.append(i.next().toString());
			}
			this.desc = b.toString();
		}
		return desc;
	}

	/**
	 * Guess TCFields based on following rule 1. if there is 4 number fragment,
	 * H:M:S:F or H:M:S.f 2. if there is 3 number fragment, H:M:S. 3. if there
	 * is 2 number fragment, M:S or FF+F.
	 *
	 * No range check is performed
	 *
	 * @return
	 */
	public ErrorStatus tryAutoSetupWithoutRangeCheck() {
		NumberFragment[] nf = extractNumberFragmentOnly();
		// Set to ERROR first, so counts with no rule below (1 or 5 or more numbers) stay ERROR. An
		// empty placeholder returns WARN but keeps ERROR stored.
		validity = ErrorStatus.ERROR;
		String s = getTextFragmentString();
		if (nf == null || nf.length == 0) {
			return ErrorStatus.WARN;
		}
		if (nf != null && nf.length == 4) { // H:M:S:F or H:M:S.
			// s joins all text fragments, so this tests the last separator. For example,
			// "01:02:03.5" has the text "::." and is read as a fractional second.
			if (s.endsWith(".")) {
				nf[0].setType(TCField.HOUR);
				nf[1].setType(TCField.MINUTE);
				nf[2].setType(TCField.SECOND);
				nf[3].setType(TCField.FRACIONAL_SECOND);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				nf[2].setMapFromFirst(false);
				nf[3].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			} else {
				nf[0].setType(TCField.HOUR);
				nf[1].setType(TCField.MINUTE);
				nf[2].setType(TCField.SECOND);
				nf[3].setType(TCField.FRAME);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				nf[2].setMapFromFirst(false);
				nf[3].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			}
		} else if (nf != null && nf.length == 3) { // H:M:S
			nf[0].setType(TCField.HOUR);
			nf[1].setType(TCField.MINUTE);
			nf[2].setType(TCField.SECOND);

			nf[0].setMapFromFirst(false);
			nf[1].setMapFromFirst(false);
			nf[2].setMapFromFirst(false);
			validity = ErrorStatus.NORMAL;
		} else if (nf != null && nf.length == 2) { // M:S or FF+F
			// The feet+frames separator may be either '+' or '-', for example "12+05" or "12-05".
			if (s.contains("+") || s.contains("-")) {
				nf[0].setType(TCField.FF_FEET);
				nf[1].setType(TCField.FF_FRAMES);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			} else {
				nf[0].setType(TCField.MINUTE);
				nf[1].setType(TCField.SECOND);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			}
		}
		// A single-digit last field after a '.' is marked map-from-first. This also happens when
		// no rule above matched.
		if (nf != null && nf[nf.length - 1].getLength() == 1 && s.endsWith(".")) {
			nf[nf.length - 1].setMapFromFirst(true);
		}
		return validity;
	}

	/**
	 * If useRangeInfo == true, call tryAutoSetup
	 * Otherwise, call tryAutoSetupWithoutRangeCheck()
	 *
	 * @return
	 */
	public ErrorStatus tryAutoSetup(boolean useRangeInfo) {
		if (useRangeInfo) {
			return tryAutoSetup();
		} else {
			return tryAutoSetupWithoutRangeCheck();
		}
	}

	/**
	 * Guess TCFields based on following rule 1. if there is 4 number fragment,
	 * H:M:S:F or H:M:S.f 2. if there is 3 number fragment, H:M:S or M:S:F. 3.
	 * if there is 2 number fragment, M:S or FF+F.
	 *
	 * Range check is performed including sec/min &amp; frame/fps range
	 *
	 * @return
	 */
	public ErrorStatus tryAutoSetup() {
		NumberFragment[] nf = extractNumberFragmentOnly();
		// When a range check fails, validity stays ERROR and the field types are left as they
		// were.
		validity = ErrorStatus.ERROR;
		String s = getTextFragmentString();
		if (nf == null || nf.length == 0) {
			return ErrorStatus.WARN;
		}
		if (nf != null && nf.length == 4) { // H:M:S:F or H:M:S.
			if (s.endsWith(".")) {
				if (nf[1].isInRange(0, 59) && nf[2].isInRange(0, 59)) {
					nf[0].setType(TCField.HOUR);
					nf[1].setType(TCField.MINUTE);
					nf[2].setType(TCField.SECOND);
					nf[3].setType(TCField.FRACIONAL_SECOND);
					nf[0].setMapFromFirst(false);
					nf[1].setMapFromFirst(false);
					nf[2].setMapFromFirst(false);
					nf[3].setMapFromFirst(false);
					validity = ErrorStatus.NORMAL;
				}
			} else {
				if (nf[1].isInRange(0, 59) && nf[2].isInRange(0, 59) && nf[3].isInRange(0, 29)) {
					nf[0].setType(TCField.HOUR);
					nf[1].setType(TCField.MINUTE);
					nf[2].setType(TCField.SECOND);
					nf[3].setType(TCField.FRAME);

					nf[0].setMapFromFirst(false);
					nf[1].setMapFromFirst(false);
					nf[2].setMapFromFirst(false);
					nf[3].setMapFromFirst(false);
					validity = ErrorStatus.NORMAL;
				}
			}
		} else if (nf != null && nf.length == 3) { // H:M:S or M:S:F
			// M:S:F is tried first. "01:02:03" becomes M:S:F, and H:M:S is used only when M:S:F
			// fails its ranges and the last value passes 0..59.
			if (nf[0].isInRange(0, 59) && nf[1].isInRange(0, 59) && nf[2].isInRange(0, 29)) {
				nf[0].setType(TCField.MINUTE);
				nf[1].setType(TCField.SECOND);
				nf[2].setType(TCField.FRAME);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				nf[2].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			} else if (nf[2].isInRange(0, 59) && (nf[1].isInRange(0, 59))) {
				nf[0].setType(TCField.HOUR);
				nf[1].setType(TCField.MINUTE);
				nf[2].setType(TCField.SECOND);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				nf[2].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			}
		} else if (nf != null && nf.length == 2) { // M:S or FF+F
			// A second value in 0..15 means feet+frames even without a separator. "12:08" becomes
			// 12 feet 8 frames, and M:S applies only when the second value passes 0..59 but not
			// 0..15.
			if (s.contains("+") || s.contains("-") || nf[1].isInRange(0, 15)) { // FF+F
				nf[0].setType(TCField.FF_FEET);
				nf[1].setType(TCField.FF_FRAMES);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			} else if (nf[0].isInRange(0, 59) && nf[1].isInRange(0, 59)) {
				nf[0].setType(TCField.MINUTE);
				nf[1].setType(TCField.SECOND);

				nf[0].setMapFromFirst(false);
				nf[1].setMapFromFirst(false);
				validity = ErrorStatus.NORMAL;
			}
		}
		if (nf != null && nf[nf.length - 1].getLength() == 1 && s.endsWith(".")) {
			nf[nf.length - 1].setMapFromFirst(true);
		}
		return validity;
	}

	/**
	 * Returns recommended FrameRate based on text fragments and max frame value
	 *
	 * @return
	 */
	public FrameRate getRecommendedFPSType() {
		String s = getTextFragmentString();
		// A '+' returns DEFAULT before frame values are checked.
		if (s.contains("+")) {
			return FrameRate.DEFAULT;
		}
		// A trailing ';', as in "01:00:00;29", marks drop frame.
		boolean drop = (s.endsWith(";")) ? true : false;
		int fps = getMaxFrameIfExist();
		if (fps < 0) {
			return FrameRate.NOT_SPECIFIED;
		} else {
			// Maps the highest frame value to a rate: 25..29 gives 30 or 30D, 24 gives 25, and
			// 0..23 gives 24.
			if ((fps < 30 && fps >= 25)) {
				if (drop) {
					return FrameRate._30D;
				} else {
					return FrameRate._30;
				}
			} else if (fps == 24) {
				return FrameRate._25;
			} else if (fps < 24) {
				return FrameRate._24;
			}
		}
		// As a side effect, a frame value of 30 or more marks this placeholder ERROR.
		if (fps >= 30) {
			validity = ErrorStatus.ERROR;
		}

		return FrameRate.NOT_SPECIFIED;
	}

	/**
	 * Returns max frame value for this style
	 *
	 * @return negative value, if frame value does not exist
	 */
	public int getMaxFrameIfExist() {
		NumberFragment[] nf = extractNumberFragmentOnly();
		if (nf == null) {
			return -1;
		}
		int maxFps = -1;
		for (int i = 0; i < nf.length; i++) {
			// Only fragments typed FRAME are considered. With none, the result is -1.
			if (nf[i].getType() == TCField.FRAME && maxFps < nf[i].getMax()) {
				maxFps = nf[i].getMax();
			}
		}
		return maxFps;
	}

	/**
	 * count number field type
	 *
	 * @return
	 */
	public int[] countNumberFieldType() {
		NumberFragment[] nf = extractNumberFragmentOnly();

		int[] typeCnt = new int[TCField.COUNT];
		// reset
		for (int i = 0; i < TCField.COUNT; i++) {
			typeCnt[i] = 0;
		}

		if (nf != null) {
			for (int i = 0; i < nf.length; i++) {
				// Assumes each getValue is below TCField.COUNT.
				typeCnt[nf[i].getType().getValue()]++;
			}
		}
		return typeCnt;
	}

	/**
	 * Update validity using current TCField info
	 */
	public void updateValidity() {
		validity = ErrorStatus.NORMAL;
		int[] typeCnt = countNumberFieldType();

		// Index 0 is not checked, so any number of fields at value 0 is allowed.
		for (int i = 1; i < TCField.COUNT; i++) {
			if (typeCnt[i] > 1) {
				validity = ErrorStatus.logicalAND(validity, ErrorStatus.ERROR);
			}
		}
		// Feet/frames fields may not mix with any other field type numbered 1 or higher.
		if (typeCnt[TCField.FF_FEET.getValue()] > 0 || typeCnt[TCField.FF_FRAMES.getValue()] > 0) {
			for (int i = 1; i < TCField.COUNT; i++) {
				if (typeCnt[i] > 0 && i != TCField.FF_FEET.getValue() && i != TCField.FF_FRAMES.getValue()) {
					validity = ErrorStatus.logicalAND(validity, ErrorStatus.ERROR);
				}
			}
		}
		if (typeCnt[TCField.FRACIONAL_SECOND.getValue()] > 0 && typeCnt[TCField.FRAME.getValue()] > 0) {
			validity = ErrorStatus.logicalAND(validity, ErrorStatus.ERROR);
		}

		// validity may be modified by TCFormatPlaceHolderAnalyzer
		// later
	}

	/**
	 * Return timecode type as follows. 1. if FF_FEET exist, feet frames
	 * timecode, 2. if FRAME field exist, non-absolute type timecode, 3.
	 * otherwise, absolute time timecode. If placeholder is already invalid,
	 * TYPE_INVALID
	 *
	 * @return one of TYPE_***
	 */
	public int getTimecodeType() {
		if (validity == ErrorStatus.ERROR) {
			return TYPE_INVALID;
		}

		int[] typeCnt = countNumberFieldType();
		// FF_FEET takes priority over FRAME.
		if (typeCnt[TCField.FF_FEET.getValue()] > 0) {
			return TYPE_FEET_FRAMES;
		} else if (typeCnt[TCField.FRAME.getValue()] > 0) {
			return TYPE_STANDARD;
		} else {
			return TYPE_ABSOULTE;
		}
	}

	/**
	 * Set this place holder's validity
	 *
	 * @param status
	 */
	public void setValidity(ErrorStatus status) {
		this.validity = status;
	}

	/**
	 * Force to copy specified reference TCPlaceHolder's TCField setting to this
	 * TCPlaceHolder
	 *
	 * (Number of number field must be equal)
	 *
	 * @param ph
	 */
	public void forceCopySetting(TCPlaceHolder ph) {
		if (ph == null || this == ph) {
			return;
		}
		NumberFragment[] n = this.extractNumberFragmentOnly();
		NumberFragment[] nb = ph.extractNumberFragmentOnly();

		if (nb == null || n == null) {
			return;
		}
		if (n.length != nb.length) {
			return;
		}

		// Types and the mapping flag are copied by position. Validity is recomputed afterwards
		// without automatic setup.
		for (int i = 0; i < n.length; i++) {
			n[i].setType(nb[i].getType());
			n[i].setMapFromFirst(nb[i].isMapFromFirst());
		}

		updateValidity();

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
	 * Extract only number fragment from this object
	 *
	 * @return null if there is no number fragment
	 */
	protected NumberFragment[] extractNumberFragmentOnly() {
		int n = countNumberFragments();
		if (n == 0) {
			return null;
		}

		// The array keeps the same order as the fragment list.
		NumberFragment[] nf = new NumberFragment[n];
		Iterator<AbstractTCPlaceHolderFragment> i = fragment.iterator();
		int idx = 0;
		while (i.hasNext()) {
			AbstractTCPlaceHolderFragment f = i.next();
			if (f instanceof NumberFragment) {
				nf[idx++] = (NumberFragment) f;
			}
		}
		return nf;
	}

	/**
	 * Access to fragment list
	 *
	 * @return
	 */
	public ArrayList<AbstractTCPlaceHolderFragment> getFragment() {
		return fragment;
	}

	/**
	 * set fragment
	 */
	public void setFragment(ArrayList<AbstractTCPlaceHolderFragment> fragment) {
		// numberPart and validity are not recomputed for the new list.
		this.fragment = fragment;
		desc = null;
	}

	/* ******** ******** ******** ******** ******** ******** ******** ********
	 *
	 * field
	 *
	 ******** ******** ******** ******** ******** ******** ******** ******** */

	/**
	 * array list of fragment
	 */
	protected ArrayList<AbstractTCPlaceHolderFragment> fragment = new ArrayList<>();
	/**
	 * Number of number part.
	 */
	protected int numberPart;

	/**
	 * Cached placeholder string
	 */
	protected String desc;

	/**
	 * Validity of this place holder
	 */
	protected ErrorStatus validity;

	/**
	 * Reference count; 0 if this placeholder is no longer used by the timecode
	 * list of this placeHolder's TCFormatPlaceHolderAnalyzer
	 */
	protected int referenceCount;

	/**
	 * Timecodes contains invalid place holder
	 */
	static public final int TYPE_INVALID = -1;
	/**
	 * Timecodes have frame field
	 */
	static public final int TYPE_STANDARD = 0;
	/**
	 * Timecodes does not have frame field (HHMMSS.F)
	 */
	static public final int TYPE_ABSOULTE = 1;
	/**
	 * feet frames type
	 */
	static public final int TYPE_FEET_FRAMES = 2;
} // end of class
