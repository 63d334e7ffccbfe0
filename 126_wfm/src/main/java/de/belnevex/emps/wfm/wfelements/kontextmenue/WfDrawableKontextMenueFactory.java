package de.belnevex.emps.wfm.wfelements.kontextmenue;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfelements.WfDrawableObject;

import java.awt.event.MouseEvent;

/**
 * Fabrik, die auf dem WfEdit-Canvas liegende Elemente abfragt und dann das entsprechende KontextMenue anzeigt.
 *
 *
 */
public class WfDrawableKontextMenueFactory
{

	/**
	 * Das Menueinstanz, die wiederverwendet werden soll
	 */
	private static WfDrawableKontextMenu menu;
	
	/**
	 * Erzeugt einen neuen <code>WfDrawableKontextMenueFactory</code>.
	 */
	public WfDrawableKontextMenueFactory()
	{
		
	}
	/**
	 * Diese Methode erzeugt das KontextMenue unter den uebergebenen Mauskoordinaten und uebergibt das
	 * uebergebene Event zur Verwertung an den Menuintaller
	 *  
	 * @param wfEdit
	 * @param lau
	 * @param drawable
	 * @param e
	 */
	public static void showMenu(WfEdit wfEdit, LauncherInterface lau, WfDrawableObject drawable, MouseEvent e)
	{
		// A single static menu instance is shared, so the parent has to be set again for each
		// drawable before the menu is shown.
		getMenuInstance(wfEdit, lau).setParent(drawable);
		getMenuInstance(wfEdit, lau).showKontextMenu(e);
	}
	
	
	/**
	 * Built lazily on the first call. Later calls ignore edit and lau and return the menu bound to
	 * the first WfEdit.
	 */
	private static WfDrawableKontextMenu getMenuInstance(WfEdit edit, LauncherInterface lau)
	{
		if(menu == null)
			menu = new WfDrawableKontextMenu(edit, lau);
		
		return menu;
	}
	
	
	
	
}
