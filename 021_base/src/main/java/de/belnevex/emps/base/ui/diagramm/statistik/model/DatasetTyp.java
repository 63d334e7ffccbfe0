package de.belnevex.emps.base.ui.diagramm.statistik.model;

public enum DatasetTyp {
	/** Weist auf eine Zahl hin */
	ZAHL,
	/** Weist auf einen Zeitwert hin */
	DATUM,
	/** Weist auf einen Text hin */
	TEXT,
	/**
	 * Unlike the other constants, this one carries no description of what it marks.
	 */
	LOGARITHMISCH;
}
