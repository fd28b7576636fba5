/*
 * Parses a timecode string by splitting it into number and text pieces, collecting every
 * configured place holder that matches those pieces, and building a Timecode from the first one
 * whose numbers validate. The shared field n carries the parsed values from isValidTC into
 * generateTimecode, so those two must run in that order for the same place holder. Fields absent
 * from the string fall back to defaultTC, which is created at zero when first needed. The result
 * is built as h:m:s:f, as absolute seconds with a fraction over base, or as feet and frames with
 * filmType.
 */
package melsaTia.analyzer;

import java.util.ArrayList;
import java.util.Iterator;

import kiwa.common.StringUtil;

import melsaTia.FilmType;
import melsaTia.FrameRate;
import melsaTia.TCField;
import melsaTia.Timecode;

public class DefaultTCInterpretor extends AbstractTCInterpretor {

	protected ArrayList<TCPlaceHolder> placeHolders;
	protected Timecode defaultTC;
	/**
	 * Divisor for the fractional-second number of absolute strings: with base 100, a fraction
	 * piece of 25 adds 0.25 s.
	 */
	protected int base;
	protected FilmType filmType;
	/**
	 * Per-field values from the last isValidTC call, indexed by TCField value; -1 marks a field
	 * the string did not give. Each call overwrites it.
	 */
	protected int[] n; 


	public DefaultTCInterpretor(FrameRate fpsType,
			ArrayList<TCPlaceHolder> placeHolders,
			Timecode defTC,
			int base,
			FilmType filmType) {
		super(fpsType);

		this.placeHolders = placeHolders;
		this.defaultTC = defTC;
		this.base = base;
		this.filmType = filmType;
	}

	/**
	 * Returns null on null or empty input, with no place holders, with no matching place holder,
	 * or when none of them validates.
	 */
	public Timecode interpretTC(String tcStr) {

		if(placeHolders==null) return null;
		if(tcStr==null||tcStr.length()==0) return null;

		ArrayList<String> split = StringUtil.splitNumberText(tcStr);


		if(split==null||split.isEmpty()) return null;
		
		ArrayList<TCPlaceHolder> matchingPlaceHolders = findMatchingPlaceHolder(split);
		if(matchingPlaceHolders.isEmpty()) {
			return null;
		}
		
		Iterator<TCPlaceHolder> i = matchingPlaceHolders.iterator();
		while(i.hasNext()){
			TCPlaceHolder ph = i.next();
				
				if(isValidTC(ph, split)){
					return generateTimecode(ph);
				}
		}
		
		return null;
	}
	
	
	/**
	 * Pairs the k-th number in split with the k-th NumberFragment of ph and stores it at that
	 * fragment's field index.
	 */
	protected boolean isValidTC(TCPlaceHolder ph, ArrayList<String> split){
		int tcType = ph.getTimecodeType();

		if (tcType == TCPlaceHolder.TYPE_INVALID)
			return false;

		NumberFragment[] nf = ph.extractNumberFragmentOnly();

		if (nf.length == 0)
			return false;

		n = new int[TCField.COUNT]; //one slot per field, -1 when not given
		for (int i = 0; i < n.length; i++) {
			n[i] = -1;
		}

		Iterator<String> i = split.iterator();
		int idx = 0;
		while (i.hasNext()) {
			String s = i.next();
			// Text pieces are skipped; only numbers advance idx.
			if (StringUtil.isNumber(s)) {
				TCField type = nf[idx].getType();
				try {
					n[type.getValue()] = Integer.parseInt(s);
					// A map-from-first fragment is scaled by ten, so a single digit 5 becomes 50.
					if(nf[idx].isMapFromFirst()) n[type.getValue()]*=10;
					idx++;
				} catch (Exception ex) {
					// A piece too large for an int makes the string invalid.
					ex.printStackTrace();
					return false;
				}
			}
		}

		// Created once and kept, so later calls reuse the same zero timecode.
		if (defaultTC == null) { //no defaultTC given. assuming 0
			defaultTC = new Timecode();
			try {
				defaultTC.setTime(0, 0, 0, 0, fpsType, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Standard and absolute types take missing h, m, s and f from defaultTC, and feet/frames
		// takes missing feet and frames; any other type rejects the string.
		switch (tcType) {
		case TCPlaceHolder.TYPE_STANDARD:
			if (n[TCField.HOUR.getValue()] < 0)
				n[TCField.HOUR.getValue()] = defaultTC.getHour();
			if (n[TCField.MINUTE.getValue()] < 0)
				n[TCField.MINUTE.getValue()] = defaultTC.getMinute();
			if (n[TCField.SECOND.getValue()] < 0)
				n[TCField.SECOND.getValue()] = defaultTC.getSecond();
			if (n[TCField.FRAME.getValue()] < 0)
				n[TCField.FRAME.getValue()] = defaultTC.getFrame();
			break;


		// FRACIONAL_SECOND is not defaulted and stays -1 when absent, which generateTimecode reads
		// as having no fraction.
		case TCPlaceHolder.TYPE_ABSOULTE:

			if (n[TCField.HOUR.getValue()] < 0)
				n[TCField.HOUR.getValue()] = defaultTC.getHour();
			if (n[TCField.MINUTE.getValue()] < 0)
				n[TCField.MINUTE.getValue()] = defaultTC.getMinute();
			if (n[TCField.SECOND.getValue()] < 0)
				n[TCField.SECOND.getValue()] = defaultTC.getSecond();
			if (n[TCField.FRAME.getValue()] < 0)
				n[TCField.FRAME.getValue()] = defaultTC.getFrame();

			break;

		case TCPlaceHolder.TYPE_FEET_FRAMES:

			if (n[TCField.FF_FEET.getValue()] < 0)
				n[TCField.FF_FEET.getValue()] = defaultTC.getFfFeet();
			if (n[TCField.FF_FRAMES.getValue()] < 0)
				n[TCField.FF_FRAMES.getValue()] = defaultTC.getFfFrames();
			break;
			
		default:
			return false;
		}
		
		return true;
	}
	
	/**
	 * Unlike interpretTC, every matching place holder must validate, not just one. Each check
	 * rewrites n, so afterwards n holds the last place holder's values.
	 */
	@Override
	public boolean isValidTC(String tcStr) {
		if(placeHolders==null) return false;
		if(tcStr==null||tcStr.length()==0) return false;

		ArrayList<String> split = StringUtil.splitNumberText(tcStr);

		if(split==null||split.isEmpty()) return false;
		
		ArrayList<TCPlaceHolder> matchingPlaceHolders = findMatchingPlaceHolder(split);
		if(matchingPlaceHolders.isEmpty()) {
			return false;
		}
		
		Iterator<TCPlaceHolder> i = matchingPlaceHolders.iterator();
		while(i.hasNext()){
			TCPlaceHolder ph = i.next();
				
				if(!isValidTC(ph, split))
					return false;
		}
		
		return true;
			

	}
	
	/**
	 * Keeps the configured order, which decides which place holder interpretTC tries first.
	 */
	protected ArrayList<TCPlaceHolder> findMatchingPlaceHolder(ArrayList<String> split){
		ArrayList<TCPlaceHolder> matchingPH = new ArrayList<TCPlaceHolder>();
		
		Iterator<TCPlaceHolder> i = placeHolders.iterator();
		while(i.hasNext()){
			TCPlaceHolder ph = i.next();
			
			if(ph.matches(split)){
				matchingPH.add(ph);
			}
		}
		
		return matchingPH;
	}

	//assumes n has been filled by isValidTC for this place holder
	protected Timecode generateTimecode(TCPlaceHolder ph) {
		Timecode t = new Timecode();
		try {
			// Any exception from setTime is printed and gives null.
			switch (ph.getTimecodeType()) {
			case TCPlaceHolder.TYPE_STANDARD:
				t.setTime(n[TCField.HOUR.getValue()],
						n[TCField.MINUTE.getValue()],
						n[TCField.SECOND.getValue()],
						n[TCField.FRAME.getValue()], fpsType, false);
				break;

			case TCPlaceHolder.TYPE_ABSOULTE:
				// Without a fractional-second piece, the absolute type is built like a standard
				// timecode.
				if (n[TCField.FRACIONAL_SECOND.getValue()] < 0)
					t.setTime(n[TCField.HOUR.getValue()],
							n[TCField.MINUTE.getValue()],
							n[TCField.SECOND.getValue()],
							n[TCField.FRAME.getValue()], fpsType, false);
				else {
					// For example, 1 h, 2 m, 3 s and a fraction of 5 with base 10 give 3600 + 120
					// + 3 + 0.5 = 3723.5 s.
					double absTime = n[TCField.HOUR.getValue()] * 3600.0
							+ n[TCField.MINUTE.getValue()] * 60.0
							+ n[TCField.SECOND.getValue()]
							+ (double) n[TCField.FRACIONAL_SECOND.getValue()] / base;
					t.setTime(absTime, fpsType, false);
				}
				break;

			case TCPlaceHolder.TYPE_FEET_FRAMES:
				t.setTime(n[TCField.FF_FEET.getValue()],
						n[TCField.FF_FRAMES.getValue()], fpsType, filmType,
						false);
				break;

			default:
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		return t;
	}

}
