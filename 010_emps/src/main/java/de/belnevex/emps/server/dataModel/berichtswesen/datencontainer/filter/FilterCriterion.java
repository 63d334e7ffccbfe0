/*
 * Keys naming each value a filter can carry, used to store and look up values in criterion maps.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter;

import java.io.Serializable;

public enum FilterCriterion implements Serializable {
	MONAT,
	VON_MONAT,
	BIS_MONAT,
	JAHR,
	VON_JAHR,
	BIS_JAHR,
	DATUM,
	VON_DATUM,
	BIS_DATUM,
	PERSONEN_TYP,
	ANZAHL_TAGE,
	ANZAHL_MONATE,
	REKURSIV,
	KONFIGURATIONSEINTRAG,
	AUFGABEN
}
