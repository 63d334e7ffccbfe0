/*
 * Context menu for the search result view that keeps the Suchergebnis it belongs to but offers no
 * entries, since its menu-building hook does nothing.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Window;

class SuchergebnisKontextMenue extends AbstractKontextMenueEMPS
{
	final Suchergebnis suchergebnis;
	
	SuchergebnisKontextMenue(Suchergebnis suchergebnis, Window windowAncestor, ModuleInterface module, LauncherInterface launcher) 
	{
		super(windowAncestor, module, launcher);
		this.suchergebnis = suchergebnis;
	}

	/**
	 * Ignores the clicked object and both counts.
	 */
	@Override
	protected void kontextMenue(Object o, int anzahlZeilen, int anzahlAktionen) 
	{
		//Kein Kontextmenü
	}
}
