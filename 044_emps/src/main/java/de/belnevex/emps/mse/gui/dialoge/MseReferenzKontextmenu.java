/*
 * A context menu for the reference table that only hands its window, module and launcher to the
 * base menu class and adds no entries of its own.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Window;

/**
 * Kontextmenü für die Referenztabelle ohne Einträge; die <code>kontextMenue</code> Methode ist leer.
 */
class MseReferenzKontextmenu extends AbstractKontextMenueEMPS {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	public MseReferenzKontextmenu(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

	}


	/**
	 * Left empty, so no entries are built whatever object, module type or mode is passed.
	 */
	@Override
	protected void kontextMenue(final Object object, final int moduleType, final int mode) {
	}


}
