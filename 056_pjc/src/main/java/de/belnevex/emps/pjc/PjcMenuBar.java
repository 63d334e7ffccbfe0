/*
 * Builds the module's menu bar with a "Datei" menu, whose only item closes the Pjc instance, and a
 * "Programme" menu holding two PjcMenuItem entries that launch the APM and PJP modules. The base
 * menubar gets the launcher's graphic, translator, help, window menu and help link, and every
 * label passes through pjc.tr.
 */
package de.belnevex.emps.pjc;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class PjcMenuBar extends AscMenubar {

	private static final long serialVersionUID = 1L;

	private final JMABMenuItem mDateiBeenden;

	private final JMABMenuItem mOeffneAPM;
	private final JMABMenuItem mOeffnePJP;

	/**
	 * Each call builds a new menu bar; no instance is kept.
	 */
	public static PjcMenuBar getInstance(LauncherInterface launcher,
			final Pjc pjc) {
		return new PjcMenuBar(launcher, pjc);
	}

	private PjcMenuBar(LauncherInterface launcher, final Pjc pjc) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(),
				launcher.getHelp(), launcher.createWindowMenu(),
				launcher.getLinkHilfeOfLoginPorsonOrDefault());

		// Menue "Datei"
		JMenu mDatei = new JMenu(pjc.tr("Datei"));

		mDateiBeenden = new JMABMenuItem(launcher, pjc.tr("Beenden"),
				launcher.getGraphic().getIconsForNavigation().getLogout());

		mDateiBeenden.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Quitting delegates to Pjc.close, so closing logic lives in one place.
				pjc.close();
			}

		});

		mDatei.add(mDateiBeenden);

		// Menue "Programme"
		JMenu mProgramme = new JMenu(pjc.tr("Programme"));

		// Both program items receive the Pjc project tree and the translated module names, so
		// their actions can follow the current tree selection.
		mOeffneAPM = new PjcMenuItem(launcher, pjc, pjc.getProjektTree(),
				PjcMenuItem.RUN_APM, launcher.translateModul("APM"));
		mOeffnePJP = new PjcMenuItem(launcher, pjc, pjc.getProjektTree(),
				PjcMenuItem.RUN_PJP, launcher.translateModul("PJP"));
		
		mProgramme.add(mOeffneAPM);
		mProgramme.add(mOeffnePJP);
		

		add(mDatei);
		add(mProgramme);

	}

}
