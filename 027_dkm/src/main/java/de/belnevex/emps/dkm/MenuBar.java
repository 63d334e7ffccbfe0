/*
 * Main menu bar of the DKM module. It adds a "Datei" menu to the menus that AscMenubar builds from
 * the launcher, and that menu holds one item, which closes the module.
 */
package de.belnevex.emps.dkm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MenuBar extends AscMenubar {

	private final Translator translator;

	public MenuBar(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(),
				launcher.getHelp(), launcher.createWindowMenu(),
				launcher.getLinkHilfeOfLoginPorsonOrDefault());
		translator = launcher.getTranslator();

		JMABMenu file = new JMABMenu(launcher, translator.translate("Datei"));
		// 'D' is the mnemonic for the "Datei" menu. The "Beenden" label is passed through
		// unchanged.
		file.setMnemonic('D');

		JMABMenuItem exit = new JMABMenuItem(launcher, "Beenden");
		exit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				moduleInterface.close();
			}
		});
		// Ctrl+E also triggers the close listener, so closing works without opening the menu.
		exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				InputEvent.CTRL_MASK));
		file.add(exit);

		super.add(file);
	}

}
