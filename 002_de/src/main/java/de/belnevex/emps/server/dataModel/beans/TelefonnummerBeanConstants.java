/*
 * Table and column names of telefonnummer. TelefonnummerBean uses each SPALTE_ value to find the
 * column's index in getObjectKeys() and as the key for writes. A value that matches no key leaves
 * the getter's cached index at -1.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TelefonnummerBeanConstants {
	public static final  String TABLE_NAME  = "telefonnummer";
	public static final  String SPALTE_A_COUNTRY_ID  = "a_country_id";
	public static final  String SPALTE_A_TELEFON_TYP_ID  = "a_telefon_typ_id";
	public static final  String SPALTE_BEMERKUNG  = "bemerkung";
	public static final  String SPALTE_DEFAULT_TELEFONNUMMER  = "default_telefonnummer";
	public static final  String SPALTE_DURCHWAHL  = "durchwahl";
	public static final  String SPALTE_ID  = "id";
	public static final  String SPALTE_NUMMER  = "nummer";
	public static final  String SPALTE_OBJECT_ID  = "object_id";
	public static final  String SPALTE_ORTS_VORWAHL  = "orts_vorwahl";
}
