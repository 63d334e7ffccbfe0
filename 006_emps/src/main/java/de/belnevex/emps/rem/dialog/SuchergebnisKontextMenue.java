/*
 * Context menu for a Suchergebnis that passes the window, module and launcher on to its base
 * class, while its kontextMenue override adds nothing.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Window;

@SuppressWarnings("serial")
class SuchergebnisKontextMenue extends AbstractKontextMenueEMPS {

	final Suchergebnis suchergebnis;

	SuchergebnisKontextMenue(final Suchergebnis suchergebnis, final Window dialog, final ModuleInterface modInt, final LauncherInterface launch) {
		super(dialog, modInt, launch);
		this.suchergebnis = suchergebnis;

	}

	/**
	 * The body is empty, so any target and position produce no entries from this class.
	 */
	@Override
	protected void kontextMenue(final Object target, final int x, final int y) {
	}
}
