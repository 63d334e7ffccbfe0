/*
 * Names the zentraler-zuschlag table and its columns. AngebotskalkulationBean uses TABLE_NAME and
 * SPALTE_ANGEBOTSKALKULATION_ID to find rows linked to a calculation.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AngebotskalkulationZentralerZuschlagBeanConstants {
	
	public static final String TABLE_NAME = "angebotskalkulation_zentraler_zuschlag";

	public static final String SPALTE_ANGEBOTSKALKULATION_ID = "angebotskalkulation_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PREIS = "preis";
}
