/*
 * Common base for the context menu extensions: it holds the launcher services, the module and the
 * target menu that each extension needs, plus the component whose selection it builds entries for.
 */
package de.belnevex.emps.base.ui.kontextMenue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Window;
import java.util.List;

abstract class AbstractKontextmeueErweiterung<T> {


	protected final LauncherInterface launcher;
	protected final Translator dict;
	protected final DataServer dataserver;

	protected final ModuleInterface moduleInterface;

	/**
	 * Menu the extension adds its entries to through the interface's add methods.
	 */
	protected final IAbstractKontextMenueEMPS kontextmenue;

	/**
	 * Set by the menu just before each addErweiterung call.
	 */
	private HasKontextMenue<T> hasKontextMenue;

	protected final Window parentWindow;

	protected AbstractKontextmeueErweiterung(final Window parentWindow, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final IAbstractKontextMenueEMPS abstractKontextMenueEMPS) {
		this.parentWindow	= parentWindow;
		this.launcher		= launcherInterface;
		this.moduleInterface = moduleInterface;
		kontextmenue		= abstractKontextMenueEMPS;
		dict				= launcherInterface.getTranslator();
		dataserver			= launcherInterface.getDataserver();
	}

	/**
	 * Called once per menu build with the parent's selected objects.
	 */
	abstract void addErweiterung(final List<T> list);

	public HasKontextMenue<T> getHasKontextMenue() {
		return hasKontextMenue;
	}

	public void setHasKontextMenue(HasKontextMenue<T> hasKontextMenue) {
		this.hasKontextMenue = hasKontextMenue;
	}

}
