/*
 * Builds the module menu bar with four menus: Datei with an exit item, Projekt with items for
 * creating and deleting elements bound to the panel's actions, and empty Programme and Extras
 * menus. Labels are translated through the launcher's translator.
 */
package de.belnevex.emps.zpm;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ZpmMenuBar extends AscMenubar {

	private final LauncherInterface launcher;


	public ZpmMenuBar(LauncherInterface launcher, final ZpmGui zpmGui)
	{
		super(launcher,
				launcher.getGraphic(),
				launcher.getTranslator(),
				launcher.getHelp(),
				launcher.createWindowMenu(),
				launcher.getLinkHilfeOfLoginPorsonOrDefault());
		this.launcher = launcher;


		// Makes sure the panel's lazily built project tree exists before the menu items are bound
		// to actions.
		zpmGui.getProjektTree();

		JMABMenu mDatei = new JMABMenu(launcher, tr("Datei"));

		JMABMenuItem mDateiBeenden = new JMABMenuItem(launcher, tr("Beenden"));
		mDateiBeenden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Goes through Zpm.close, so the document management and planning-state checks can
				// still keep the window open.
				zpmGui.getZpm().close();
			}
		});
		mDatei.add(mDateiBeenden);

		    JMABMenu mProjekt = new JMABMenu(launcher, tr("Projekt"));
		    JMABMenuItem mProjektElemNeu = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.NEW_ELEM));
		    JMABMenuItem mProjektElemDel = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.DEL_ELEM));
		    mProjekt.add(mProjektElemNeu);
		    mProjekt.add(mProjektElemDel);

		    JMABMenu mProgramme = new JMABMenu(launcher, tr("Programme"));

		    JMABMenu mExtras = new JMABMenu(launcher, tr("Extras"));

		 add(mDatei);
		 add(mProjekt);
		 add(mProgramme);
		 add(mExtras);
	}

	/**
	 * Reads the launcher field, so it works only after the constructor has assigned it.
	 */
	private String tr (String str) {
		return launcher.getTranslator().translate(str);
	}

}
