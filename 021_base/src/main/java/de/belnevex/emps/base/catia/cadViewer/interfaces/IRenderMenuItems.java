/*
 * Holds the texts of a render mode menu and its ten items. Ambient occlusion, force dword and
 * illustration are in English and the others are in German.
 */
package de.belnevex.emps.base.catia.cadViewer.interfaces;

public interface IRenderMenuItems {

	public static final String MENU_RENDER = "Render-Modus";
	public static final String MENU_ITEM_AMBIENT_OCCLUSION = "Ambient occlusion";
	public static final String MENU_ITEM_FORCE_DWORD = "Force dword";
	public static final String MENU_ITEM_ILLUSTRATION = "Illustration";
	public static final String MENU_ITEM_UNDURCHSICHTIG = "Undurchsichtig";
	public static final String MENU_ITEM_REFLEXION = "Reflexion";
	public static final String MENU_ITEM_SCHATTEN = "Schatten";
	public static final String MENU_ITEM_KONTUR = "Kontur";
	public static final String MENU_ITEM_KOEPER = "Körper";
	public static final String MENU_ITEM_DRAHTMODELL = "Drahtmodell";
	public static final String MENU_ITEM_GITTER = "Gitter";

}
