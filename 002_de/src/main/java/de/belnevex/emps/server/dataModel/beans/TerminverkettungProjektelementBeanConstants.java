/*
 * Lists the table name and the column keys that TerminverkettungProjektelementBean uses to find
 * and write its values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TerminverkettungProjektelementBeanConstants
{
	public static final String TABLE_NAME = "terminverkettung_projektelement";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MINDEST_PUFFERZEIT_IN_TAGEN = "mindest_pufferzeit_in_tagen";
	public static final String SPALTE_NACHFOLGER_ID = "nachfolger_id";
	public static final String SPALTE_VORGAENGER_ID = "vorgaenger_id";
}
