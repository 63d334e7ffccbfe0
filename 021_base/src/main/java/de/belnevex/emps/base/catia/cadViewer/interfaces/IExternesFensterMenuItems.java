/*
 * Holds the texts of an external-window menu and its single move item.
 */
package de.belnevex.emps.base.catia.cadViewer.interfaces;

public interface IExternesFensterMenuItems {

	public static final String MENU_EXTERN = "Externes Fenster";
	public static final String MENU_EXTERN_VERSCHIEBEN = "Verschieben";

}
