/*
 * Gives the name of the vorlage_struktur table and of its five columns, id, beschreibung,
 * java_constant, name and typ, as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* VorlageStruktur
*
*/
public interface VorlageStrukturBeanConstants {

    java.lang.String TABLE_NAME = "vorlage_struktur";

    java.lang.String SPALTE_ID = "id";
    java.lang.String SPALTE_BESCHREIBUNG = "beschreibung";
    java.lang.String SPALTE_JAVA_CONSTANT = "java_constant";
    java.lang.String SPALTE_NAME = "name";
    java.lang.String SPALTE_TYP = "typ";
}
