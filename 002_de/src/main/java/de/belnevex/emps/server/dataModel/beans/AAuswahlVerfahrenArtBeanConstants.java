package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_auswahl_verfahren_art; they must match the keys the bean reads.
 */
public interface AAuswahlVerfahrenArtBeanConstants {
	public static final String TABLE_NAME = "a_auswahl_verfahren_art";
	public static final String SPALTE_ID = "id";
}
