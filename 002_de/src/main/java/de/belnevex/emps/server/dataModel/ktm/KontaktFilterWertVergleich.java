/*
 * Compares one contact field value with a filter value under one operator, reading both strings as
 * the field's data type. The constructor reduces the contact value to a String: it takes it from a
 * company or person field-value object, or uses a String as is. It also stores the filter value,
 * operator and type. getReturnValue then dispatches on the operator to one comparison method.
 * Parsing happens on each call to getReturnValue, so malformed numbers raise NumberFormatException
 * there rather than at construction.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.XKontaktcompanyZusatzfelderWert;
import de.belnevex.emps.server.dataModel.XKontaktpersonZusatzfelderWert;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

public class KontaktFilterWertVergleich {

	/**
	 * Not final because the constructor assigns it only in some branches. A value of an
	 * unrecognized type leaves it null.
	 */
	private String kontaktZusatzfelderWert;
	private final String filterWert;
	private final KontaktZusatzfelderVerwaltung.OPERATOR operator;
	/**
	 * Selects how values are parsed. DateUtil, Long and Double support every operator, while
	 * Boolean and String work only with GLEICH and UNGLEICH; other combinations give false.
	 */
	private final Class clazz;

	public KontaktFilterWertVergleich(Object kontaktTypenZusatzfelderWert, String filterWert,
			KontaktZusatzfelderVerwaltung.OPERATOR operator, Class clazz) {
		// Example: a person field value holding "42" becomes the string "42". An Integer 42
		// matches no branch and leaves the field null.
		if (kontaktTypenZusatzfelderWert != null) {
			if (kontaktTypenZusatzfelderWert instanceof XKontaktcompanyZusatzfelderWert) {
				this.kontaktZusatzfelderWert = ((XKontaktcompanyZusatzfelderWert) kontaktTypenZusatzfelderWert)
						.getWert();
			}
			else if (kontaktTypenZusatzfelderWert instanceof XKontaktpersonZusatzfelderWert) {
				this.kontaktZusatzfelderWert = ((XKontaktpersonZusatzfelderWert) kontaktTypenZusatzfelderWert).getWert();
			}
			else if (kontaktTypenZusatzfelderWert instanceof String) {
				this.kontaktZusatzfelderWert = (String) kontaktTypenZusatzfelderWert;
			}
		} else {
			this.kontaktZusatzfelderWert = null;
		}
		this.filterWert = filterWert;
		this.operator = operator;
		this.clazz = clazz;

	}

	/**
	 * Returns false for any operator not listed here.
	 */
	public Boolean getReturnValue() {
		if (operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.GLEICH)) { // ==
			return gleich();
		}
		else if (operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.GROESSER_ALS)) { // >
			return groesser();
		}
		else if (operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.GROESSER_ODER_GLEICH)) { // >=
			return groesserGleich();
		}
		else if (operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.KLEICHER_ODER_GLECIH)) { // <=
			return kleinerGleich();
		}
		else if (operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.KLEINER_ALS)) { // <
			return kleiner();
		} else if (operator.equals(KontaktZusatzfelderVerwaltung.OPERATOR.UNGLEICH)) { // !=
			return ungleich();
		}
		return false;
	}

	/**
	 * Gate for all comparison methods. A null on either side makes every ordering comparison
	 * false.
	 */
	private boolean isNotNull() {
		if (kontaktZusatzfelderWert == null || filterWert == null) {
			return false;
		}
		return true;
	}

	private boolean groesser() {
		if (isNotNull()) {
			// Both strings are parsed as long, wrapped in DateUtil and compared by getTime().
			if (clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(this.kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(this.filterWert));
				return (kontaktZusatzfelderWertDate.getTime() > filterWertDate.getTime());
			}
			else if (clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(this.kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(this.filterWert);
				return (kontaktZusatzfelderWertLong > filterWertLong);
			}
			else if (clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(this.kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(this.filterWert);
				return (kontaktZusatzfelderWertDouble > filterWertDouble);
			}
		}
		// Reached on a null value, or on Boolean, String or any other type, none of which has an
		// ordering here.
		return false;
	}

	/**
	 * Same structure as groesser, with >= in each typed branch.
	 */
	private boolean groesserGleich() {
		if (isNotNull()) {
			if (clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(this.kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(this.filterWert));
				return (kontaktZusatzfelderWertDate.getTime() >= filterWertDate.getTime());
			}
			else if (clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(this.kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(this.filterWert);
				return (kontaktZusatzfelderWertLong >= filterWertLong);
			}
			else if (clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(this.kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(this.filterWert);
				return (kontaktZusatzfelderWertDouble >= filterWertDouble);
			}
		}
		return false;
	}

	/**
	 * Like the other ordering methods, returns false when the contact value is missing, so a
	 * missing value does not satisfy < either.
	 */
	private boolean kleiner() {
		if (isNotNull()) {
			if (clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(this.kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(this.filterWert));
				return (kontaktZusatzfelderWertDate.getTime() < filterWertDate.getTime());
			}
			else if (clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(this.kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(this.filterWert);
				return (kontaktZusatzfelderWertLong < filterWertLong);
			}
			else if (clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(this.kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(this.filterWert);
				return (kontaktZusatzfelderWertDouble < filterWertDouble);
			}
		}
		return false;
	}

	private boolean kleinerGleich() {
		if (isNotNull()) {
			if (clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(this.kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(this.filterWert));
				return (kontaktZusatzfelderWertDate.getTime() <= filterWertDate.getTime());
			}
			else if (clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(this.kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(this.filterWert);
				return (kontaktZusatzfelderWertLong <= filterWertLong);
			}
			else if (clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(this.kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(this.filterWert);
				return (kontaktZusatzfelderWertDouble <= filterWertDouble);
			}
		}
		return false;
	}

	/**
	 * With a null on either side, the result is true only when both are null. With both set, the
	 * type decides, and an unsupported type gives false.
	 */
	private boolean gleich() {
		if (isNotNull()) {
			if (clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(this.kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(this.filterWert));
				return (kontaktZusatzfelderWertDate.getTime() == filterWertDate.getTime());
			}
			else if (clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(this.kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(this.filterWert);
				// Long.equals compares values, unlike == on boxed Longs outside the small cached
				// range.
				return (kontaktZusatzfelderWertLong.equals(filterWertLong));
			}
			else if (clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(this.kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(this.filterWert);
				// Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike
				// primitive ==.
				return (kontaktZusatzfelderWertDouble.equals(filterWertDouble));
			}
			else if (clazz.equals(Boolean.class)) {
				// parseBoolean yields true only for "true" in any letter case, so any other text
				// such as "yes" counts as false.
				Boolean kontaktZusatzfelderWertBoolean = Boolean.parseBoolean(this.kontaktZusatzfelderWert);
				Boolean filterWertBoolean = Boolean.parseBoolean(this.filterWert);
				return (kontaktZusatzfelderWertBoolean == filterWertBoolean);
			}
			else if (clazz.equals(String.class)) {
				// Exact, case-sensitive text match.
				return (this.kontaktZusatzfelderWert.equals(this.filterWert));
			}
		}
		else {
			// mindestens ein Wert ist null: nur gleich, wenn beide null sind
			return (this.kontaktZusatzfelderWert == this.filterWert);
		}
		return false;
	}

	/**
	 * Mirrors gleich. With a null on either side the result is true unless both are null, so a
	 * missing contact value differs from any given filter value.
	 */
	private boolean ungleich() {
		if (isNotNull()) {
			if (clazz.equals(DateUtil.class)) {
				DateUtil kontaktZusatzfelderWertDate = new DateUtil(Long.parseLong(this.kontaktZusatzfelderWert));
				DateUtil filterWertDate = new DateUtil(Long.parseLong(this.filterWert));
				return (kontaktZusatzfelderWertDate.getTime() != filterWertDate.getTime());
			}
			else if (clazz.equals(Long.class)) {
				Long kontaktZusatzfelderWertLong = Long.parseLong(this.kontaktZusatzfelderWert);
				Long filterWertLong = Long.parseLong(this.filterWert);
				return (!kontaktZusatzfelderWertLong.equals(filterWertLong));
			}
			else if (clazz.equals(Double.class)) {
				Double kontaktZusatzfelderWertDouble = Double.parseDouble(this.kontaktZusatzfelderWert);
				Double filterWertDouble = Double.parseDouble(this.filterWert);
				return (!kontaktZusatzfelderWertDouble.equals(filterWertDouble));

			}
			else if (clazz.equals(Boolean.class)) {
				Boolean kontaktZusatzfelderWertBoolean = Boolean.parseBoolean(this.kontaktZusatzfelderWert);
				Boolean filterWertBoolean = Boolean.parseBoolean(this.filterWert);
				return (kontaktZusatzfelderWertBoolean != filterWertBoolean);
			}
			else if (clazz.equals(String.class)) {
				return (!this.kontaktZusatzfelderWert.equals(this.filterWert));
			}
		}
		else {
			// A reference comparison is enough here because at least one side is null.
			return (this.kontaktZusatzfelderWert != this.filterWert);
		}
		return false;
	}
}
