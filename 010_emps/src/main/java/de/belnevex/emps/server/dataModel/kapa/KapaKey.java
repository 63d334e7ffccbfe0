/*
 * Identifies one capacity request as a value key made of an element, a run period cut to whole
 * days and a set of option flags. Equality and hash code both come from one lazily built string of
 * these parts, so two keys match only when every flag, both day values and the element's hashCode
 * agree.
 */
package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.base.util.DateUtil;

import java.util.Date;

class KapaKey {

	private final boolean showSollzeitForNichtBuchungspflichtige;
	private final boolean showBuchungspflichtig;
	private final boolean showNichtBuchungspflichtig;
	private final boolean auslastungNetto;
	private final Object element;
	private final DateUtil laufzeitStart;
	private final DateUtil laufzeitEnde;
	private final boolean ignoreErledigt;
	private final boolean ignoreRuht;
	private final boolean ignorePlanung;
	private final boolean verteilterUrlaubInNettoAZ;
	private final boolean includePEP;

	/**
	 * Built on the first toString call and reused afterwards; caching is consistent because every
	 * part of the string comes from a final field.
	 */
	private String asString = null;

	/**
	 * The end date is taken before the start date, so callers must pass them in that order.
	 */
	public KapaKey(
			final boolean auslastungNetto,
			final Object element,
			final Date laufzeitEnde,
			final Date laufzeitStart,
			final boolean showBuchungspflichtig,
			final boolean showNichtBuchungspflichtig,
			final boolean ignoreErledigt,
			final boolean ignoreRuht,
			final boolean ignorePlanung,
			final boolean showSollzeitForNichtBuchungspflichtige,
			final boolean verteilterUrlaubInNettoAZ,
			final boolean includePEP
) {
		this.auslastungNetto = auslastungNetto;
		this.element = element;
		this.showBuchungspflichtig = showBuchungspflichtig;
		this.showNichtBuchungspflichtig = showNichtBuchungspflichtig;
		this.verteilterUrlaubInNettoAZ = verteilterUrlaubInNettoAZ;
		this.includePEP = includePEP;
		// Both dates are cut to their day, so two keys for the same days at different times of day
		// compare equal.
		this.laufzeitEnde = new DateUtil(laufzeitEnde).getOnlyDate();
		this.laufzeitStart = new DateUtil(laufzeitStart).getOnlyDate();
		this.ignoreErledigt = ignoreErledigt;
		this.ignorePlanung = ignorePlanung;
		this.ignoreRuht = ignoreRuht;
		this.showSollzeitForNichtBuchungspflichtige = showSollzeitForNichtBuchungspflichtige;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof KapaKey) {
			return obj.toString().equals(this.toString());
		}
		return false;
	}

	@Override
	public String toString() {
		if (asString == null) {
			// A null element is written as the text "null"; otherwise only the element's hashCode
			// enters the string, so elements are told apart by their hash code alone.
			if (getElement() == null) {
				asString = "null" + "_" + getLaufzeitStart().getTime() + "_" + getLaufzeitEnde().getTime()
						+ "_" + auslastungNetto + "_" + showNichtBuchungspflichtig + "_" + showBuchungspflichtig
						+ "_" + ignoreErledigt + "_" + ignoreRuht + "_" + ignorePlanung
								+ "_" + showSollzeitForNichtBuchungspflichtige + "_" + verteilterUrlaubInNettoAZ
								+ "_" + includePEP;
			}
			else {
				asString = element.hashCode() + "_" + getLaufzeitStart().getTime() + "_" + getLaufzeitEnde().getTime()
						+ "_" + auslastungNetto + "_" + showNichtBuchungspflichtig + "_" + showBuchungspflichtig
						+ "_" + ignoreErledigt + "_" + ignoreRuht + "_" + ignorePlanung
								+ "_" + showSollzeitForNichtBuchungspflichtige + "_" + verteilterUrlaubInNettoAZ
								+ "_" + includePEP;
			}
		}
		return asString;
	}

	public boolean isAuslastungNetto() {
		return auslastungNetto;
	}

	public Object getElement() {
		return element;
	}

	/**
	 * Returns the day-only DateUtil value held in the field, typed as Date.
	 */
	public Date getLaufzeitEnde() {
		return laufzeitEnde;
	}

	public Date getLaufzeitStart() {
		return laufzeitStart;
	}

}
