/*
 * Holds the German texts for a 3D markup menu. Four items create markups: circle, rectangle,
 * freehand and text. A delete submenu removes all markups, or all circles, rectangles or freehand
 * markups, and one more item deactivates markup.
 */
package de.belnevex.emps.base.catia.cadViewer.interfaces;

public interface IMarkupMenuItems {

	public static final String MENU_MARKUP = "3D Markup";
	public static final String MENU_DEL = "Markups löschen";
	public static final String MENU_ITEM_KREIS = "Kreis";
	public static final String MENU_ITEM_RECHTECK = "Rechteck";
	public static final String MENU_ITEM_FREIHAND = "Freihand";
	public static final String MENU_ITEM_TEXT = "Text";
	public static final String MENU_ITEM_DEL_ALL = "Alle Markups löschen";
	public static final String MENU_ITEM_DEL_KREIS = "Alle Kreise löschen";
	public static final String MENU_ITEM_DEL_RECHTECK = "Alle Rechtecke löschen";
	public static final String MENU_ITEM_DEL_FREIHAND = "Alle Freihand-Markups löschen";
	public static final String MENU_ITEM_DEAKTIVIEREN = "Deaktivieren";
}
