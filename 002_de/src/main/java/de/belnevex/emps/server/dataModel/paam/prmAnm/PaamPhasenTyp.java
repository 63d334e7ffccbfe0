package de.belnevex.emps.server.dataModel.paam.prmAnm;

/**
 * The kind of a phase of the product management. Stored by its constant name.
 */
public enum PaamPhasenTyp {
	PRODUKT_LEBENSZYKLUS_PHASE
}
