package de.belnevex.emps.server.admileoweb.titles.services;

import de.belnevex.emps.server.dataModel.Changingtyp;

/**
 * Translates table columns and change types into labels for display.
 */
public interface SrvTranslationService {
	
	/**
	 * @return Die Übersetzung einer Spalte der angegebenen Tabelle.
	 */
	String getColumnTranslation(final String table, final String text);
		
	/**
	 * May return null when the type matches none of the known change kinds.
	 */
	String getChangingtypTranslation(final Changingtyp type);
}
