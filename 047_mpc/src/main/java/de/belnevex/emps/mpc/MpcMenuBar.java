/*
 * Builds the module's menu bar on top of AscMenubar, which receives the launcher's graphics,
 * translator, help, window menu and help link. Only a Datei menu with a Beenden item is added, and
 * that item closes the module through mpcGui.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menubar des Moduls zu MPC
 * @see AscMenubar
 */

@SuppressWarnings("serial")
public class MpcMenuBar extends AscMenubar 
	{
		private final LauncherInterface launcher;

		public MpcMenuBar(LauncherInterface launcher, MpcGui mpcGui) 
		{
			super(launcher,launcher.getGraphic(),launcher.getTranslator(),launcher.getHelp(),launcher.createWindowMenu(),launcher.getLinkHilfeOfLoginPorsonOrDefault());
			this.launcher = launcher;
			
			JMABMenu mDatei = new JMABMenu(launcher, tr("Datei"));
		    
		    JMABMenuItem mDateiBeenden = new JMABMenuItem(launcher, tr("Beenden"));
		    // Choosing Beenden calls close on the object returned by mpcGui.getMpc().
		    mDateiBeenden.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mpcGui.getMpc().close();
				}
			});
		    
		    mDatei.add(mDateiBeenden);
		    
			add(mDatei);
		}
		
		/**
		 * Translates a menu label with the launcher's translator.
		 */
		private String tr(String text) {
			return launcher.getTranslator().translate(text);
		}
	}
