package de.belnevex.emps.server.dataModel.dms;

/**
 * Regelt den Zugriff auf eine Kategorie
 */
public enum DokumentKategorieZugriff {
	/** Nur lesender Zugriff */
	LESEN,
	/** Dokumente dürfen hier beliebig abgelegt und gelöscht werden, solange man Schreibrechte auf das jeweilige Referenzobjekt hat */
	SCHREIBEN,
	/** Kein Extra-Recht, es gilt das Recht, welches auf das Referenzobjekt vergeben wurde */
	EGAL
}
