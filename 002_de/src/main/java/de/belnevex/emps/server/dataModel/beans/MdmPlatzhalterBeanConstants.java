/*
 * Holds the table name and column keys for the placeholder bean's index lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MdmPlatzhalterBeanConstants {

	/**
	 * Der Name der Tabelle (in der Datenbank) zu diesem Bean
	 */
	public static final String TABLE_NAME = "mdm_platzhalter";

	/**
	 * The bean resolves each column to a slot via getObjectKeys().indexOf, so every name here must
	 * match an entry there.
	 */
	public static final String SPALTE_ID                             = "id";
	public static final String SPALTE_IS_OBJEKT_PLATZHALTER          = "is_objekt_platzhalter";
	public static final String SPALTE_IS_PERSON_PLATZHALTER          = "is_person_platzhalter";
	public static final String SPALTE_IS_SAMMELMELDUNGS_PLATZHALTER  = "is_sammelmeldungs_platzhalter";
	public static final String SPALTE_JAVA_CONSTANT                  = "java_constant";
	public static final String SPALTE_KUERZEL                        = "kuerzel";
	public static final String SPALTE_NAME                           = "name";

}
