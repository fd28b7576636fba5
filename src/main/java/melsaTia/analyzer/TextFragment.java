/*
 * Holds a literal, non-digit piece of a split timecode string, such as a separator, which a
 * placeholder pattern must reproduce exactly to match an input.
 */
package melsaTia.analyzer;

import melsaTia.TCField;

public class TextFragment extends AbstractTCPlaceHolderFragment {

	/* ******** ******** ******** ******** ******** ******** ******** ********
	 *
	 * public
	 *
	 ******** ******** ******** ******** ******** ******** ******** ******** */

	public TextFragment(String text) {
		super(text);
		type = TCField.DEFAULT;
	}
	/* ******** ******** ******** ******** ******** ******** ******** ********
	 *
	 * protected
	 *
	 ******** ******** ******** ******** ******** ******** ******** ******** */

	@Override
	protected void init() {
		if (text == null) {
			length = 0;
		} else {
			length = text.length();
		}
	}

	@Override
	public boolean matches(String text) {
		if (this.text == null) {
			return false;
		} else {
			// Exact, case-sensitive comparison, so a null argument gives false.
			return this.text.equals(text);
		}
	}

	@Override
	public void testAndUpdate(String text) {
		// Takes the new text and has init recompute length from it; a null text gives length 0.
		this.text = text;
		init();
	}

	@Override
	public String getDescription() {
		return text;
	}

} // end of class
