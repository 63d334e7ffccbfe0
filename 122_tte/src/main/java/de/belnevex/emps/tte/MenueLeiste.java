/*
 * Builds the module's menu bar once, in the constructor. It holds a file menu whose exit item
 * closes the module and a Datafox menu that opens the setup upload dialog in its upload or its
 * replace form. In developer mode only, it also holds a menu with a terminal configuration dialog
 * and a terminal type editor item. Menus are added in that order, and each item's listener either
 * calls one of the private dialog helpers or calls the module interface directly.
 */
package de.belnevex.emps.tte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mle.MLEMenuItem;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.tte.ui.DialogTerminalConf;
import de.belnevex.emps.tte.ui.bde.DialogUploadSetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Die Instanz dieser Klasse startet andere Frames in ihren Dialogen
 */
public class MenueLeiste extends AscMenubar {

	private final LauncherInterface launcher;
	private final Translator dict;

	private ParentModalDialog terminalConfDialog;
	private DialogUploadSetup setupUploadDialog;
	private final ModuleInterface moduleInterface;

	public MenueLeiste(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		this.dict = launcher.getTranslator();

		JMABMenu fileMenu = new JMABMenu(launcher, dict.translate("Datei"));
		fileMenu.setMnemonic('D');

		JMABMenuItem beenden = new JMABMenuItem(launcher, "Beenden");
		beenden.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				moduleInterface.close();
			}
		});
		// Ctrl+E triggers the same module close as clicking the item.
		beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
		fileMenu.add(beenden);
		super.add( fileMenu);

		JMABMenu datafoxMenu = new JMABMenu(launcher, dict.translate("Datafox"));
		datafoxMenu.setMnemonic('F');
		JMABMenuItem setupUpload = new JMABMenuItem(launcher, "Setup hochladen");
		setupUpload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				showSetupUploadDialog();
			}
		});
		JMABMenuItem setupReplace = new JMABMenuItem(launcher, "Setup ersetzen");
		setupReplace.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				showSetupReplaceDialog();
			}
		});
		// Only the replace item has a shortcut, Ctrl+R; the upload item is reached through the
		// menu alone.
		setupReplace.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));

		datafoxMenu.add(setupUpload);
		datafoxMenu.add(setupReplace);
		super.add(datafoxMenu);

		// The developer menu exists only when the launcher runs in developer mode.
		if (launcher.getDeveloperMode()) {
			JMABMenu developerMenu = new JMABMenu(launcher, dict.translate("Developer"));

			JMABMenuItem pcsterminalconf = new JMABMenuItem(launcher, "PCS Konfigurationsdatenupdate");
			pcsterminalconf.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					showPCSTerminalConfDialog();
				}
			});
			developerMenu.add(pcsterminalconf);

			// The item is bound to the ATerminalTyp class and gets a translated label; no listener
			// is added to it here.
			MLEMenuItem terminaltypeditor = new MLEMenuItem(launcher, ATerminalTyp.class, null, launcher.getTranslator().translate("Terminaltyp"));
			developerMenu.add(terminaltypeditor);

			super.add(developerMenu);
		}
	}

	/**
	 * The first call only constructs the dialog and keeps it; each later call makes the same
	 * instance visible again, so its state carries over between openings.
	 */
	private void showPCSTerminalConfDialog() {
		if (terminalConfDialog == null) {
			terminalConfDialog = new DialogTerminalConf(moduleInterface.getFrame(), launcher);
		} else {
			terminalConfDialog.setVisible(true);
		}
	}

	/**
	 * Each call drops the previous dialog and builds a new one, so no state carries over; the
	 * false flag here, against true in showSetupReplaceDialog, is the only difference between the
	 * two helpers.
	 */
	private void showSetupUploadDialog() {
		setupUploadDialog = null;
		setupUploadDialog = new DialogUploadSetup(moduleInterface.getFrame(), launcher, false);
		setupUploadDialog.setVisible(true);
	}

	private void showSetupReplaceDialog() {
		setupUploadDialog = null;
		setupUploadDialog = new DialogUploadSetup(moduleInterface.getFrame(), launcher, true);
		setupUploadDialog.setVisible(true);
	}

}
