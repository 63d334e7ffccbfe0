/*
 * Table name and column names of netzplan_anordnungsbeziehung. The bean finds each column's
 * position by looking the name up in getObjectKeys, and writes values under the name itself.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface NetzplanAnordnungsbeziehungBeanConstants {

	public static final String TABLE_NAME = "netzplan_anordnungsbeziehung";

	public static final String SPALTE_A_ART = "a_art";
	public static final String SPALTE_A_LINIENTYP = "a_linientyp";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MINIMALERZEITABSTAND = "minimalerzeitabstand";
	/**
	 * Column holding the id of the start element, which the bean resolves to an object with
	 * getObject.
	 */
	public static final String SPALTE_NETZPLAN_ABLAUFELEMENT_ID_STARTABLAUFELEMENT = "netzplan_ablaufelement_id_startablaufelement";
	public static final String SPALTE_NETZPLAN_ABLAUFELEMENT_ID_ZIELABLAUFELEMENT = "netzplan_ablaufelement_id_zielablaufelement";
	public static final String SPALTE_STARTVERBINDERPOSITION = "startverbinderposition";
	public static final String SPALTE_XABSTAND1 = "xabstand1";
	public static final String SPALTE_XABSTAND2 = "xabstand2";
	public static final String SPALTE_YABSTAND = "yabstand";
	public static final String SPALTE_ZIELVERBINDERPOSITION = "zielverbinderposition";


}
