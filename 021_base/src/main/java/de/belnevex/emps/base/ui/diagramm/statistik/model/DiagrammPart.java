/*
 * Names the parts of a chart: title, legend and axis.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

public enum DiagrammPart {
	TITEL,
	LEGENDE,
	ACHSE;
}
