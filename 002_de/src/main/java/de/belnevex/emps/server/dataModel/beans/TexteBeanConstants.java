/*
 * Table name and column names of texte, which TexteBean implements to address columns by name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TexteBeanConstants {
	public static final String TABLE_NAME = "texte";

	public static final String SPALTE_A_TEXT_TYP_ID = "a_text_typ_id";
	public static final String SPALTE_ENG = "eng";
	public static final String SPALTE_GER = "ger";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_VERSION = "version";
}
