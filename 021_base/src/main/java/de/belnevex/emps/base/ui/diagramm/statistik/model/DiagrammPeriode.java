/*
 * Time units from year down to minute for grouping chart values.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

public enum DiagrammPeriode {
	JAHR,
	QUARTAL,
	MONAT,
	TAG,
	STUNDE,
	MINUTE;
}
