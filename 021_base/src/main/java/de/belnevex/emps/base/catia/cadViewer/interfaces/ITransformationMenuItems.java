/*
 * Holds the texts of a transformation menu with free move, move, rotate and deactivate items.
 */
package de.belnevex.emps.base.catia.cadViewer.interfaces;

public interface ITransformationMenuItems {

	public static final String MENU_TRANSFORMATION = "Transformation";
	public static final String MENU_ITEM_FREI_BEWEGEN = "Frei bewegen";
	public static final String MENU_ITEM_BEWEGEN = "Bewegen";
	public static final String MENU_ITEM_DREHEN = "Drehen";
	public static final String MENU_ITEM_DEAKTIVIEREN = "Deaktivieren";

}
