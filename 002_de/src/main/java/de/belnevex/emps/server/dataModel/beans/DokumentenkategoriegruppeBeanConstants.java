/*
 * Table and column name keys for dokumentenkategoriegruppe, which the bean looks up in
 * getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenkategoriegruppeBeanConstants {
	static final String TABLE_NAME = "dokumentenkategoriegruppe";

	static final String SPALTE_BESCHREIBUNG = "beschreibung";
	static final String SPALTE_ID = "id";
	static final String SPALTE_NAME = "name";
}
