/*
 * Maps the access-right codes 0 to 3 to display symbols from TranslatorTexteSre and to colors from
 * the launcher's color set, and maps symbols back to codes. The constructor copies four colors
 * into static fields, and the static color lookup reads those fields. Until an instance has been
 * built, getRechteColor therefore returns null. createVererbungsRecht keeps the first instance it
 * builds.
 */
package de.belnevex.emps.sre.util;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;

public class VererbungsRechte {

	private final LauncherInterface launcherInterface;
	private static VererbungsRechte instanceVR;
	
	public static final int KEINE_VERERBUNG = 0;
	public static final int TEILVERERBUNG = 1;
	public static final int GESAMTVERERBUNG = 2;
	
	/**
	 * These codes drive both lookups. LESERECHT_KEIN_AUSFUEHRRECHT (4) has no symbol or color of
	 * its own, so both lookups fall through to their no-right defaults for it.
	 */
	public static final int KEIN_RECHT = 0;
	public static final int LESERECHT = 1;
	public static final int SCHREIBRECHT = 2;
	public static final int AUSFUEHRUNGSRECHT = 3;
	public static final int LESERECHT_KEIN_AUSFUEHRRECHT = 4;
	public static final String IS_GERSPERRT = "isGesperrt!";
	
	private static Color keinRechtColor; 
	private static Color leserechtColor;
	private static Color schreibrechtColor;
	private static Color ausfuehrrechtColor;
	
	/**
	 * Each direct construction overwrites the shared static colors, even when the singleton is
	 * bypassed, so the most recent launcher decides the colors.
	 */
	public VererbungsRechte(LauncherInterface launcherInterface){
		this.launcherInterface = launcherInterface;
		VererbungsRechte.keinRechtColor = this.launcherInterface.getColors().getCKeinRecht(); 
		VererbungsRechte.leserechtColor = this.launcherInterface.getColors().getCLeserecht();
		VererbungsRechte.schreibrechtColor = this.launcherInterface.getColors().getCSchreibrecht();
		VererbungsRechte.ausfuehrrechtColor = this.launcherInterface.getColors().getCAusfuehrecht();
	}

	/**
	 * After the first call, the launcherInterface argument is ignored and the cached instance is
	 * returned.
	 */
	public static VererbungsRechte createVererbungsRecht(LauncherInterface launcherInterface){
		if(instanceVR == null){
			instanceVR = new VererbungsRechte(launcherInterface);
		}
		return instanceVR;
	}
	
	/**
	 * Anything that is not an Integer, null included, yields null. An Integer outside 0 to 3, such
	 * as 4, yields the no-right symbol.
	 */
	public static String getRechtZeichen(Object o) {
		if (!(o instanceof Integer)) {
			return null;
		} else if (((Integer) o).intValue() == KEIN_RECHT) {
			return TranslatorTexteSre.THE_RECHT__(true);
		} else if (((Integer) o).intValue() == LESERECHT) {
			return TranslatorTexteSre.THE_RECHT_L(true);
		} else if (((Integer) o).intValue() == SCHREIBRECHT) {
			return TranslatorTexteSre.THE_RECHT_S(true);
		} else if (((Integer) o).intValue() == AUSFUEHRUNGSRECHT) {
			return TranslatorTexteSre.THE_RECHT_A(true);
		}
		return TranslatorTexteSre.THE_RECHT__(true);
	}
	
	/**
	 * Matches case-insensitively against the same translated symbols that getRechtZeichen
	 * produces. Any other text maps to KEIN_RECHT, and s must not be null.
	 */
	public static byte getRechteByte(String s) {
		if (s.equalsIgnoreCase(TranslatorTexteSre.THE_RECHT__(true))) {
			return KEIN_RECHT;
		} else if (s.equalsIgnoreCase(TranslatorTexteSre.THE_RECHT_L(true))) {
			return LESERECHT;
		} else if (s.equalsIgnoreCase(TranslatorTexteSre.THE_RECHT_S(true))) {
			return SCHREIBRECHT;
		} else if (s.equalsIgnoreCase(TranslatorTexteSre.THE_RECHT_A(true))) {
			return AUSFUEHRUNGSRECHT;
		} else {
			return KEIN_RECHT;
		}
	}
	
	public static Color getRechteColor(Object rechte) {
		if (rechte instanceof String) {
			// Symbol text is first turned into its code, so an unmatched string becomes 0 and gets
			// keinRechtColor.
			rechte = Integer.valueOf(getRechteByte(String.valueOf(rechte)));
		}
		if (rechte == null || !(rechte instanceof Integer)) {
			return keinRechtColor;
		} else if (((Integer) rechte).intValue() == KEIN_RECHT) {
			return keinRechtColor;
		} else if (((Integer) rechte).intValue() == LESERECHT) {
			return leserechtColor;
		} else if (((Integer) rechte).intValue() == SCHREIBRECHT) {
			return schreibrechtColor;
		} else if (((Integer) rechte).intValue() == AUSFUEHRUNGSRECHT) {
			return ausfuehrrechtColor;
		}
		return keinRechtColor;
	}
}
