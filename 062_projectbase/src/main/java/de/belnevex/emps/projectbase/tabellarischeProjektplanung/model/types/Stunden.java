/*
 * An hours cell holding a Duration. Unlike Kosten, its getter passes a null value on as null, so
 * callers must check for it.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

import de.belnevex.base.util.Duration;

/**
 * Ein Stundenwert (Plan, verplant, geleistet ...).
 */
public class Stunden extends Type<Duration> {

	public Stunden(final Duration value, final int level, final boolean editable) {
		super(value, level, editable);
	}

	public Duration getStunden() {
		return getValue();
	}
}
