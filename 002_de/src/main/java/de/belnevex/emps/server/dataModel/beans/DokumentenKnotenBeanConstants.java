/*
 * Names the dokumenten_knoten table and its columns, including dokumenten_knoten_id, which the
 * bean uses both as a data column and as the dependency for its deletion check.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenKnotenBeanConstants {
	public static final String TABLE_NAME = "dokumenten_knoten";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_DOKUMENTE_ANZEIGEN = "dokumente_anzeigen";
	public static final String SPALTE_DOKUMENTEN_KNOTEN_ID = "dokumenten_knoten_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_SORT_INDEX = "sort_index";
}
