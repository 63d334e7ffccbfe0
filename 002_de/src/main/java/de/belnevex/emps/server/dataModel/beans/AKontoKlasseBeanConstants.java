/*
 * Table name and column names of a_konto_klasse as string constants, which AKontoKlasseBean uses
 * to find and write its column values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AKontoKlasseBeanConstants
{
	public static final	String	TABLE_NAME						= "a_konto_klasse";

	public static final	String	SPALTE_FARBE_ALS_INT			= "farbe_als_int";
	public static final	String	SPALTE_ID						= "id";
	public static final	String	SPALTE_IS_EIGENE_DIENSTLEISTUNGEN	= "is_eigene_dienstleistungen";
	public static final	String	SPALTE_SORT_ORDER				= "sort_order";
}
