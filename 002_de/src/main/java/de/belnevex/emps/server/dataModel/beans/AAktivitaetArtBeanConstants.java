/*
 * Holds the a_aktivitaet_art table name and its two column names as string keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AAktivitaetArtBeanConstants {

	static final String TABLE_NAME = "a_aktivitaet_art";

	static final String SPALTE_ID = "id";
	static final String SPALTE_JAVA_CONSTANT = "java_constant";
	}
