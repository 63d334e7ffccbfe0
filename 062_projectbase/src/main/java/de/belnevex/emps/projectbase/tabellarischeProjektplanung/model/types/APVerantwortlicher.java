/*
 * Holds the resource responsible for a work package; the constructor makes only level 1 values
 * editable.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Ressource;

/**
 * Der Verantwortliche eines Arbeitspakets.
 */
public class APVerantwortlicher extends Type<Ressource> {

	public APVerantwortlicher(final Ressource value, final int level) {
		super(value, level, level == 1);
	}

	public Ressource getApVerantwortlicher() {
		return getValue();
	}
}
