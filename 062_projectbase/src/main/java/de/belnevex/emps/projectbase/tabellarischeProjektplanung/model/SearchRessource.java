package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.DateUtil;

/**
 * Sucht zu einer Eingabe in der Tabelle die Ressource und die Leistungsart einer neuen Zuordnung.
 */
public abstract class SearchRessource {

	/**
	 * @return die Ressource zum Suchbegriff, oder null, wenn keine gefunden oder gewaehlt wurde
	 */
	public abstract Ressource getRessource(String pattern, boolean nurBuchungspflichtige);

	/**
	 * @return die Leistungsart der neuen Zuordnung im Zeitraum, oder null, wenn die Zuordnung nicht angelegt werden soll
	 */
	public abstract Leistungsart getLeistungsart(Ressource ressource, DateUtil startDate, DateUtil endDate);
}
