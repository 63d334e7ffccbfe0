package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Der Fertigstellungsgrad in Prozent; er wird berechnet und nicht bearbeitet.
 */
public class Fertigstellung extends Type<Double> {

	public Fertigstellung(final double value, final int level) {
		super(value, level, false);
	}

	public Double getFertigstellung() {
		// Never null for callers; a missing value reads as 0.0.
		return getValue() == null ? Double.valueOf(0.0) : getValue();
	}
}
