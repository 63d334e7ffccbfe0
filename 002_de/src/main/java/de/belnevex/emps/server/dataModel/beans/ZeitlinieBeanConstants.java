package de.belnevex.emps.server.dataModel.beans;

/**
 * Eine Bean für ein Objekt des Typs Zeitlinie.
 * 
 * Dieser Code ist generiert
 * Nicht Editieren!
 * 
 *
 */
public interface ZeitlinieBeanConstants {
	/**
	 * Table name used to look this type up in the object store.
	 */
	public static final String TABLE_NAME = "zeitlinie";

	/**
	 * Column names must match the database columns exactly, since the bean finds its values by
	 * these keys.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_MILESTONE = "is_milestone";
	public static final String SPALTE_IS_SICHTBAR = "is_sichtbar";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_POSITION = "position";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_RGB = "rgb";
	public static final String SPALTE_ZEITLINIEN_FORM_ID = "zeitlinien_form_id";

}
