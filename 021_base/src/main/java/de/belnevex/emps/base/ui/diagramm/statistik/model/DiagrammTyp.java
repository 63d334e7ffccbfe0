/*
 * Chart kinds: scatter, pie, line, column, bubble and spider web variants.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

public enum DiagrammTyp {
	STREU,
	KREIS2D,
	KREIS3D,
	LINIE_INTERPOLIERT,
	LINIE_LINEAR,
	LINIE_TREPPE,
	SAEULE2D,
	SAEULE3D,
	SAEULE_STAPEL2D,
	SAEULE_STAPEL3D,
	BLASE,
	SPIDERWEB;
}
