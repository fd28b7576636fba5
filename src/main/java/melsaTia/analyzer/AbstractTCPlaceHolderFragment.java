/*
 * Base for one piece of a timecode pattern: it holds the piece's text, the TCField it maps to, its
 * length and a regex. Subclasses decide how a piece matches and how sample text widens what it
 * accepts.
 */
package melsaTia.analyzer;

import java.util.regex.Pattern;

import melsaTia.TCField;

public abstract class AbstractTCPlaceHolderFragment {
	

	protected TCField type;
	protected int length;
	protected String text;
	protected Pattern regularExpression;
	
	public AbstractTCPlaceHolderFragment(String text) {
		this.text = text;
		
		// Runs inside the superclass constructor, before the subclass constructor body, so a
		// subclass init can rely only on text and its own fields' defaults.
		init();
	}
	
	public int getLength() {
		return length;
	}

	public String getText() {
		return text;
	}
	
	public TCField getType() {
		return type;
	}
	
	public void setType(TCField type) {
		this.type = type;
	}
	
	public Pattern getRegularExpression() {
		return regularExpression;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public String toString(){
		return text;
	}
	
	public abstract String getDescription();

	protected abstract void init();
	
	public abstract boolean matches(String text);
	
	public abstract void testAndUpdate(String text);
	
}
