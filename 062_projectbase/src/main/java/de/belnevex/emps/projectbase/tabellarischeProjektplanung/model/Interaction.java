package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

/**
 * Rueckfragen und Zustandswechsel, die das Modell von der Oberflaeche erbittet; die Oberflaeche antwortet mit
 * true (fortfahren) oder false (abbrechen).
 */
public enum Interaction {
	/** vor dem Loeschen von Elementen nachfragen */
	ELEMENTE_LOESCHEN,
	/** vor dem Ueberschreiben eines aus dem ERP uebernommenen Plans nachfragen */
	ERP_PLAN_UEBERSCHREIBEN,
	/** eine laengere Suche beginnt */
	WAIT_ON,
	/** die Suche ist beendet */
	WAIT_OFF
}
