/*
 * Compares one contact field value with a filter's expected value under a given operator and data
 * type. The constructor reduces the contact-side value to a string, whether it arrives as a
 * company or person value object or as a plain string. getReturnValue then picks the comparison
 * for the operator. Each comparison parses both strings into the type named by clazz and compares
 * the results. Every comparison yields false when a side is missing, except equality and
 * inequality, which then test whether both sides or only one side is null.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.XKontaktcompanyZusatzfelderWert;
import de.belnevex.emps.server.dataModel.XKontaktpersonZusatzfelderWert;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

public class KontaktFilterWertVergleich {
	/**
	 * This field is not final because only some branches assign it. A value of any type other than
	 * the three handled leaves it null, just like a null input.
	 */
	private String kontaktZusatzfelderWert;
	private final String filterWert;
	private final KontaktZusatzfelderVerwaltung.OPERATOR operator;
	/**
	 * Selects the parse: DateUtil and Long use Long.parseLong, Double uses Double.parseDouble,
	 * Boolean uses Boolean.parseBoolean, and String values are compared as they are. Any other
	 * class makes every comparison return false.
	 */
	private final Class clazz;


	public KontaktFilterWertVergleich(Object kontaktTypenZusatzfelderWert
			, String filterWert, KontaktZusatzfelderVerwaltung.OPERATOR operator, Class clazz) {

		//DB_Objekt
		if(kontaktTypenZusatzfelderWert != null) {
			if(kontaktTypenZusatzfelderWert instanceof XKontaktcompanyZusatzfelderWert) {
				kontaktZusatzfelderWert = ((XKontaktcompanyZusatzfelderWert)kontaktTypenZusatzfelderWert).getWert();	
			} else if(kontaktTypenZusatzfelderWert instanceof XKontaktpersonZusatzfelderWert) {
				kontaktZusatzfelderWert = ((XKontaktpersonZusatzfelderWert)kontaktTypenZusatzfelderWert).getWert();
			} else if(kontaktTypenZusatzfelderWert instanceof String) {
				String string = (String)kontaktTypenZusatzfelderWert;
				kontaktZusatzfelderWert = string;
			}
		} else {
			kontaktZusatzfelderWert = null;
		}

		this.filterWert = filterWert;
		this.operator = operator;
		this.clazz = clazz;
	}

	/**
	 * Operators not listed here give false. Parsing happens on this call, not in the constructor,
	 * so a non-numeric string for a DateUtil, Long or Double type throws NumberFormatException
	 * only at this point.
	 */
	public Boolean getReturnValue() {
		if(operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.GLEICH)) {
			return gleich();
		} else if(operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.GROESSER_ALS)) {
			return groesser();
		} else if(operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.GROESSER_ODER_GLEICH)) {
			return groesserGleich();
		} else if(operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.KLEICHER_ODER_GLECIH)) {
			return kleinerGleich();
		} else if(operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.KLEINER_ALS)) {
			return kleiner();
		} else if(operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.UNGLEICH)) {
			return ungleich();
		} else {
			return false;
		}

	}



	/**
	 * True only when both sides are present; the ordering comparisons return false in every other
	 * case.
	 */
	private boolean isNotNull() {
		if(kontaktZusatzfelderWert != null && filterWert != null) {
			return true;
		}
		return false;
	}

	/**
	 * The ordering comparisons handle only DateUtil, Long and Double; for Boolean or String they
	 * fall through to false. Example: with clazz Long, contact value "42" and filter value "7",
	 * the check is 42 > 7, which is true.
	 */
	private boolean groesser() {
		if(isNotNull()) {
			if(clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(filterWert));
				// Both strings are read as a long and wrapped in DateUtil, so the comparison is
				// between the values returned by getTime.
				return kontaktZusatzfelderWertDate.getTime() > filterWertDate.getTime();
			} else if(clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(filterWert);
				return kontaktZusatzfelderWertLong > filterWertLong;
			} else if(clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(filterWert);
				return kontaktZusatzfelderWertDouble > filterWertDouble;
			}
		}
		return false;
	}

	/**
	 * Uses the same parsing as groesser but includes equality; with Double, a NaN on either side
	 * makes the result false.
	 */
	private boolean groesserGleich() {
		if(isNotNull()) {
			if(clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(filterWert));
				return kontaktZusatzfelderWertDate.getTime() >= filterWertDate.getTime();
			} else if(clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(filterWert);
				return kontaktZusatzfelderWertLong >= filterWertLong;
			} else if(clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(filterWert);
				return kontaktZusatzfelderWertDouble >= filterWertDouble;
			}
		}
		return false;
	}

	/**
	 * Strict counterpart of kleinerGleich; for equal values this returns false.
	 */
	private boolean kleiner() {
		if(isNotNull()) {
			if(clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(filterWert));
				return kontaktZusatzfelderWertDate.getTime() < filterWertDate.getTime();
			} else if(clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(filterWert);
				return kontaktZusatzfelderWertLong < filterWertLong;
			} else if(clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(filterWert);
				return kontaktZusatzfelderWertDouble < filterWertDouble;
			}
		}
		return false;
	}

	private boolean kleinerGleich() {
		if(isNotNull()) {
			if(clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(filterWert));
				return kontaktZusatzfelderWertDate.getTime() <= filterWertDate.getTime();
			} else if(clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(filterWert);
				return kontaktZusatzfelderWertLong <= filterWertLong;
			} else if(clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(filterWert);
				return kontaktZusatzfelderWertDouble <= filterWertDouble;
			}
		}
		return false;
	}

	private boolean gleich() {
		if(isNotNull()) {
			if(clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(filterWert));
				return kontaktZusatzfelderWertDate.getTime() == filterWertDate.getTime();
			} else if(clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(filterWert);
				// Long.equals compares the numbers, not the boxed objects, so "0042" and "42"
				// count as equal.
				return kontaktZusatzfelderWertLong.equals(filterWertLong);
			} else if(clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(filterWert);
				// Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike the
				// primitive comparisons used by the ordering methods.
				return kontaktZusatzfelderWertDouble.equals(filterWertDouble);
			} else if(clazz.equals(Boolean.class)) {
				// parseBoolean yields true only for "true" in any letter case, so "ja" and "nein"
				// both become false and compare equal.
				Boolean kontaktZusatzfelderWertBoolean = Boolean.parseBoolean(kontaktZusatzfelderWert);
				Boolean filterWertBoolean = Boolean.parseBoolean(filterWert);
				// Both values are boxed from primitives through the cached Boolean constants, so
				// == compares the values.
				return kontaktZusatzfelderWertBoolean == filterWertBoolean;
			} else if(clazz.equals(String.class)) {
				return kontaktZusatzfelderWert.equals(filterWert);
			} else {
				return false;
			}
		} else { //KEINE GARANTIE
			// At least one side is null here, so this is true only when both are null.
			return kontaktZusatzfelderWert == filterWert;
		}
	}

	/**
	 * Mirrors gleich with each result negated, including the null case.
	 */
	private boolean ungleich() {
		if(isNotNull()) {
			if(clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(filterWert));
				return kontaktZusatzfelderWertDate.getTime() != filterWertDate.getTime();
			} else if(clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(filterWert);
				return !kontaktZusatzfelderWertLong.equals(filterWertLong);
			} else if(clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(filterWert);
				return !kontaktZusatzfelderWertDouble.equals(filterWertDouble);
			} else if(clazz.equals(Boolean.class)) {
				Boolean kontaktZusatzfelderWertBoolean = Boolean.parseBoolean(kontaktZusatzfelderWert);
				Boolean filterWertBoolean = Boolean.parseBoolean(filterWert);
				return kontaktZusatzfelderWertBoolean != filterWertBoolean;
			} else if(clazz.equals(String.class)) {
				return !kontaktZusatzfelderWert.equals(filterWert);
			} else {
				return false;
			}
		} else { //KEINE GARANTIE
			// At least one side is null here, so this is true when exactly one of the two is null.
			return kontaktZusatzfelderWert != filterWert;
		}
	}



}
