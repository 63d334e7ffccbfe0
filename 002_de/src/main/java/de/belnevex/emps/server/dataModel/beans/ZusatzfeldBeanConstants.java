/*
 * Holds the name of the zusatzfeld table and its column names as string constants, so that code
 * reading or writing those rows can refer to each column through one shared name.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Definition der Zusatzfeld Spaltennamen.
 */
public interface ZusatzfeldBeanConstants {

/**
 * Interface fields are implicitly public, static and final, so implementing classes can use these
 * names without qualification.
 */
public static final String TABLE_NAME = "zusatzfeld";
public static final String SPALTE_AUSWAHL = "auswahl";
public static final String SPALTE_BESCHREIBUNG = "beschreibung";
public static final String SPALTE_DARSTELLUNGSNAME = "darstellungsname";
public static final String SPALTE_ENDWERT = "endwert";
public static final String SPALTE_ID = "id";
public static final String SPALTE_INHALT = "inhalt";
public static final String SPALTE_JAVA_DATENTYP = "java_datentyp";
public static final String SPALTE_PFLICHTFELD = "pflichtfeld";
public static final String SPALTE_STARTWERT = "startwert";
public static final String SPALTE_TYPBEGRENZUNG = "typbegrenzung";
}
