/*
 * Table and column names of terminal. TerminalBean uses each SPALTE_ value to find the column's
 * index in getObjectKeys() and as the key for writes. The terminal_id column of dependent tables
 * is written as a literal in checkDeletion, not kept here.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TerminalBeanConstants {
	public static final  String TABLE_NAME  = "terminal";
	public static final  String SPALTE_A_TERMINAL_TYP_ID  = "a_terminal_typ_id";
	public static final  String SPALTE_ADRESSE  = "adresse";
	public static final  String SPALTE_ID  = "id";
	public static final  String SPALTE_IS_AKTIVIERT  = "is_aktiviert";
	public static final  String SPALTE_NAME  = "name";
	public static final  String SPALTE_NOTIZEN  = "notizen";
	public static final  String SPALTE_RAUM_ID  = "raum_id";
	public static final  String SPALTE_STANDORT  = "standort";
	public static final  String SPALTE_STATUS  = "status";
	public static final  String SPALTE_STEUEREINHEIT_ID  = "steuereinheit_id";
}
