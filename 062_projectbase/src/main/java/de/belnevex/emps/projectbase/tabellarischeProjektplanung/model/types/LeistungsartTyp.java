package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Entry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Leistungsart;

/**
 * Die Leistungsart einer Zeile.
 */
public class LeistungsartTyp extends Type<Leistungsart> {

	public LeistungsartTyp(final Leistungsart value, final int level) {
		// Always editable when created, at any level; setEditable can change that later.
		super(value, level, true);
	}

	public Leistungsart getLeistungsart() {
		return getValue();
	}

	/**
	 * Der Stundensatz der Leistungsart fuer die Zeile, 0.0 ohne Leistungsart.
	 */
	public double getStundensatz(final Entry entry) {
		// The rate depends on the row, so one Leistungsart may give different rates in different
		// rows.
		return getValue() == null ? 0.0 : getValue().getStundensatz(entry);
	}
}
