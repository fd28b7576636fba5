/*
 * A numeric piece of a timecode pattern: it matches any all-digit string of the same length as its
 * sample and records the smallest and largest values seen. When mapped from the first digit, its
 * value is later scaled by ten. Its text is replaced by one # per sample character, and an
 * attached selector view is refreshed whenever the view or the field type is set.
 */
package melsaTia.analyzer;

import kiwa.common.StringUtil;

import melsaTia.TCField;
import melsaTia.view.NumberFragmentTypeSelector;

public class NumberFragment extends AbstractTCPlaceHolderFragment {

	public final static String NUMBER_CHAR = "#";
	public int min;
	public int max;
	
	protected NumberFragmentTypeSelector view;
	protected boolean mapFromFirst;
	
	public NumberFragment(String text) {
		super(text);
		
		// Set after the superclass constructor has already run init.
		this.type = TCField.DEFAULT;
		mapFromFirst = false;
	}
	
	public void setMapFromFirst(boolean mapFromFirst) {
		this.mapFromFirst = mapFromFirst;
	}
	
	public boolean isMapFromFirst() {
		return mapFromFirst;
	}
	
	public void setView(NumberFragmentTypeSelector view) {
		this.view = view;
		if(this.view!=null) this.view.updateNumberFragmentSetting();
	}
	
	/**
	 * min and max start from the sample's value: sample 07 gives min = max = 7 and text ##. An
	 * unparsable sample sets both to 0 but still turns into # characters. Null or empty text
	 * returns early and is left as it is.
	 */
	protected void init(){
		
		if(text==null) return;
		
		length = text.length();
		if(length==0) return;
		
		int value = Integer.MIN_VALUE;
		
		try{
			value = Integer.parseInt(text);
			
			min = Integer.MAX_VALUE;
			max = Integer.MIN_VALUE;
			
			if(value>max) max = value;
			if(value<min) min = value;
			
		} catch(Exception ex){
			ex.printStackTrace();
			max = 0;
			min = 0;
		}
		
		text = "";
		for(int i=0; i<length; i++){
			text+=NUMBER_CHAR;
		}
	}
	
	public int getMax() {
		return max;
	}
	
	public int getMin() {
		return min;
	}
	
	/**
	 * The length must match exactly: a ## fragment accepts 05 but not 5 or 105.
	 */
	public boolean matches(String text){
		
		if(!StringUtil.isNumber(text)) return false;
		
		if(text.length() == this.length) return true;
		
		return false;
	}
	
	/**
	 * Widens [min, max] with each matching sample; a parse failure resets both to 0.
	 */
	public void testAndUpdate(String text){
		if(!matches(text)) return;
		
		int value = Integer.MIN_VALUE;
		
		try{
			value = Integer.parseInt(text);
			if(value>max) max = value;
			if(value<min) min = value;
			
		} catch(Exception ex){
			ex.printStackTrace();
			max = 0;
			min = 0;
		}
		
	}
	
	public String getDescription(){
		
		return "["+min+"-"+max+"]";
		
	}
	
	/**
	 * True when the recorded range [min, max] lies inside [minimum, maximum], bounds included.
	 */
	public boolean isInRange(int minimum, int maximum){
		return (min >= minimum) && (max <= maximum);
	}
	
	
	public void setType(TCField type){
		super.setType(type);
		if(view!=null) view.updateNumberFragmentSetting();
	}
	
	
	

}
