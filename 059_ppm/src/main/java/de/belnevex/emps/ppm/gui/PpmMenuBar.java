/*
 * Builds the PPM menu bar on top of the launcher's base menu bar, with four top-level menus:
 * Datei, Projekt, Programme and Extras. Only Datei gets an entry here. That entry, Beenden, calls
 * Ppm.close directly, without the geometry save that PpmFrame.close performs when the window is
 * closed.
 */
package de.belnevex.emps.ppm.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.ppm.Ppm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PpmMenuBar extends AscMenubar {
	private final LauncherInterface launcher;
	private final JMABMenu mDatei;
	public PpmMenuBar(final LauncherInterface launcher, final Ppm ppm) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
		this.launcher = launcher;

		mDatei = new JMABMenu(launcher, tr("Datei"));
            JMABMenuItem mDateiBeenden = new JMABMenuItem(launcher, tr("Beenden"));
            mDateiBeenden.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent ae){
                	ppm.close();
                }
            });
		getDatei().add(mDateiBeenden);

		JMABMenu mProjekt = new JMABMenu(launcher, tr("Projekt"));

		JMABMenu mProgramme = new JMABMenu(launcher, tr("Programme"));

		JMABMenu mExtras = new JMABMenu(launcher, tr("Extras"));


		// The add order sets the left-to-right order of the menus.
		add(getDatei());
		add(mProjekt);
		add(mProgramme);
		add(mExtras);

	}

	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}


	public JMABMenu getDatei() {
		return mDatei;
	}

}
