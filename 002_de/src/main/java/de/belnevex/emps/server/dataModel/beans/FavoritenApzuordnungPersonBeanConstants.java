package de.belnevex.emps.server.dataModel.beans;

/**
 *  Dieses Interface enthält alle zur Nutzung notwendigen Strings.
 */
public interface FavoritenApzuordnungPersonBeanConstants { 

	/*
	 * beinhaltet die Spaltennamen der Tabelle favoriten_apzuordnung_person
	 */
	
	public static final String TABLE_NAME = "favoriten_apzuordnung_person";
	/**
	 * These names must match entries in getObjectKeys(), because index lookups search for them as
	 * exact strings.
	 */
	public static final String SPALTE_APZUORDNUNG_PERSON_ID = "apzuordnung_person_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
}
