/*
 * A cost cell holding a Double. getKosten reads a null value as 0.0, so callers always get a
 * number.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Ein Kostenwert (Plan, verplant, geleistet ...).
 */
public class Kosten extends Type<Double> {

	public Kosten(final double value, final int level, final boolean editable) {
		super(value, level, editable);
	}

	public double getKosten() {
		return getValue() == null ? 0.0 : getValue();
	}
}
