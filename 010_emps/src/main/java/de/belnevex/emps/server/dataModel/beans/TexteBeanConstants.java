/*
 * Table name and column keys of texte, which TexteBean uses for writes and for finding read
 * positions.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TexteBeanConstants {
	public final static String TABLE_NAME ="texte";
	public final static String SPALTE_VERSION = "version";
	public final static String SPALTE_A_TEXT_TYP_ID = "a_text_typ_id";
	public final static String SPALTE_ENG = "eng";
	public final static String SPALTE_GER = "ger";
	public final static String SPALTE_ID= "id";
}
