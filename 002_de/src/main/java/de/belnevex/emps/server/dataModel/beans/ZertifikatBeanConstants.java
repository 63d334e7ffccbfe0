package de.belnevex.emps.server.dataModel.beans;

/**
 * Eine Bean für ein Objekt des Typs Zertifikat.
 * 
 * Dieser Code ist generiert
 * Nicht Editieren!
 * 
 *
 */
public interface ZertifikatBeanConstants {
	/**
	 * Column keys; person_id is the foreign key read through getPersonId.
	 */
	public static final String TABLE_NAME = "zertifikat";

	public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
	public static final String SPALTE_GUELTIG_BIS = "gueltig_bis";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PERSON_ID = "person_id";

}
