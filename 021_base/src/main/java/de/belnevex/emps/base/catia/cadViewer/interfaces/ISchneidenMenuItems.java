/*
 * Holds the texts of a cutting menu with items for one side, three sides and deactivation.
 */
package de.belnevex.emps.base.catia.cadViewer.interfaces;

public interface ISchneidenMenuItems {

	public static final String MENU_SCHNEIDEN = "Schneiden";
	public static final String MENU_ITEM_EINE_SEITE = "Eine Seite";
	public static final String MENU_ITEM_DREI_SEITEN = "Drei Seiten";
	public static final String MENU_ITEM_EINE_DEAKTIVIEREN = "Deaktivieren";
	

}
