/*
 * String constants naming the a_kostengruppe table and its columns, which AKostengruppeBean uses
 * to address column values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AKostengruppeBeanConstants
{
	public static final	String	TABLE_NAME						= "a_kostengruppe";

	public static final	String	SPALTE_BESCHREIBUNG				= "beschreibung";
	public static final	String	SPALTE_ID						= "id";
	public static final	String	SPALTE_NAME						= "name";
}
