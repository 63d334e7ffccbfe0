/*
 * Builds the application's menu bar with a "Datei" menu holding save, print and close items, whose
 * behaviour comes from actions the caller sets afterwards. The constructor passes the launcher's
 * graphics, translator, help, window menu and help link to the base menu bar, then creates the
 * three items and inserts the menu. Until a setter runs, an item has no action attached.
 */
package de.belnevex.emps.sus.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.AbstractAction;

public class SusMenuBar extends AscMenubar {

	private final JMABMenu dateiMenu;
	private final JMABMenuItem printMenuItem;
	private final JMABMenuItem saveMenuItem;
	private final JMABMenuItem closeMenuItem;


	// Variablen
	private final LauncherInterface launcherInterface;
	private final MeisGraphic graphic;
	private final Translator translator;

	public SusMenuBar(LauncherInterface launcherInterface) {
		super(launcherInterface,
			   launcherInterface.getGraphic(),
			   launcherInterface.getTranslator(),
			   launcherInterface.getHelp(),
			   launcherInterface.createWindowMenu(),
			   launcherInterface.getLinkHilfeOfLoginPorsonOrDefault());

		this.launcherInterface = launcherInterface;
		this.graphic = this.launcherInterface.getGraphic();
		this.translator = this.launcherInterface.getTranslator();
		// Datei Menu ////////////////////////////////////////////////////////////////////
		dateiMenu = new JMABMenu(launcherInterface, this.translator.translate("Datei"));
		// Menu Items ////////////////////////////////////////////////////////////////////
		printMenuItem = new JMABMenuItem(launcherInterface);
		saveMenuItem = new JMABMenuItem(launcherInterface);
		closeMenuItem = new JMABMenuItem(launcherInterface);
		//Vorbereitung //////////////////////////////////////////////////////////////////
		this.dateiMenu.add(this.saveMenuItem);
		this.dateiMenu.add(this.printMenuItem);
		this.dateiMenu.add(this.closeMenuItem);

		// Index 0 puts the Datei menu in front of any menus the base class has already added.
		this.add(this.dateiMenu, 0);
	}

	/**
	 * Each setter replaces the action on one item; it can be called again later to swap the
	 * handler.
	 */
	public void setCloseSusAction(AbstractAction closeSusAction) {
		this.closeMenuItem.setAction(closeSusAction);
	}

	public void setPrintMenuItemAction(AbstractAction printMenuItemAction) {
		this.printMenuItem.setAction(printMenuItemAction);
	}

	public void setSaveMenuItemAction(AbstractAction saveMenuItemAction) {
		this.saveMenuItem.setAction(saveMenuItemAction);
	}

	/**
	 * Toggles only print and save together; the close item's enabled state is left unchanged.
	 */
	public void JMenuItemEnabled(boolean b) {
		this.printMenuItem.setEnabled(b);
		this.saveMenuItem.setEnabled(b);
	}
}
