/*
 * Builds the PQM module's menu bar. A "Datei" menu holds a "Beenden" item that closes the module
 * through the ModuleInterface, reachable by click or Ctrl+E. A "Module" menu holds an entry that
 * opens a BewertungsEditor.
 */
package de.belnevex.emps.pqm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.psm.bewertung.BewertungsEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class MenueLeiste extends AscMenubar implements UIKonstanten {

	public MenueLeiste(final ModuleInterface moduleInterface, LauncherInterface lau) {
		super(lau, lau.getGraphic(), lau.getTranslator(), lau.getHelp(), lau.createWindowMenu(), lau.getLinkHilfeOfLoginPorsonOrDefault());
		// The fields, declared at the end of the class, must be set here before any menu is built,
		// because building the menus reads launcher and dict.
		launcher = lau;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		
		final JMABMenu fileMenu = new JMABMenu(launcher, dict.translate("Datei"));
		fileMenu.setMnemonic('D');
		
		final JMABMenuItem beenden = new JMABMenuItem(launcher, "Beenden");
		beenden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {			
				moduleInterface.close();
			}
		});
		
		// Ctrl+E fires the same listener as a click, so the shortcut also closes the module.
		beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
		fileMenu.add(beenden);

		final JMABMenu appMenu = new JMABMenu(launcher, dict.translate("Module"));
		appMenu.setMnemonic('M');
		
		// The label is the launcher's translated module name followed by "...", with that module's
		// icon scaled to 16x16, and each activation constructs a new BewertungsEditor.
		final JMABMenuItem itemQFE = new JMABMenuItem(launcher, new AbstractAction(launcher.translateModul("QFE") + "...", launcher.getIconsForModul("QFE").scaleIcon16x16()) {
			public void actionPerformed(ActionEvent e) {
				new BewertungsEditor(moduleInterface, launcher);
			}
		});
		appMenu.add(itemQFE);
		appMenu.addSeparator();

		// The menus appear in the order they are added, so "Datei" comes before "Module".
		super.add(fileMenu);
		super.add(appMenu);
	}
	

	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	
}
