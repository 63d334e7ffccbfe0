/*
 * Drives the check-out flow: the constructor builds a CheckOutTableModel from the tree element,
 * showDialog opens a CheckOutDialog on it with this controller as action listener, and
 * doActionAndDispose reacts to the button press. On OK the configured CAD document category is
 * looked up on the dataserver and a CheckOut downloads the model's rows into it; any command then
 * closes the dialog. showDialog must run before doActionAndDispose, because only it sets the
 * dialog field.
 */
package de.belnevex.emps.base.catia.controller;

import de.belnevex.emps.base.catia.CheckOut;
import de.belnevex.emps.base.catia.dialog.CheckOutDialog;
import de.belnevex.emps.base.catia.tableModel.CheckOutTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieser Controller steuert den CheckOutDialog. Mithilfe des CheckOutTableModel waehlt der Benutzer die Elemente aus,
 * die ausgecheckt werden sollen. Bei OK werden diese in die konfigurierte CAD-Dokumentenkategorie heruntergeladen.
 *
 *
 *
 */
public class CheckOutController implements DoActionListener {
	private static final Logger log = LoggerFactory.getLogger(CheckOutController.class);

	private CheckOutDialog dialog;
	private final CheckOutTableModel tableModel;
	private final LauncherInterface launcherInterface;
	private final Window parent;
	private final ModuleInterface moduleInterface;

	public CheckOutController(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PaamBaumelement paamBaumelement) {
		this.launcherInterface = launcherInterface;
		this.parent = parent;
		this.moduleInterface = moduleInterface;

		// Created once and handed to the dialog, so the selections made there are visible here
		// when OK is pressed.
		this.tableModel = new CheckOutTableModel(launcherInterface, paamBaumelement);

	}

	public void showDialog() {
		try {
			// Switches the application to the system look and feel before the dialog is built; a
			// failure is only logged and the dialog opens with the current look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		this.dialog = new CheckOutDialog(parent, moduleInterface, launcherInterface, tableModel);
		this.dialog.addDoActionListenerList(this);
		this.dialog.setVisible(true);
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (CommandActions.OK.equals(commandAction)) {
			Konfiguration catiaKonfig = launcherInterface.getDataserver().getKonfig("pdm.cad.dokumentenkategorie", (Object) null);
			PersistentEMPSObject kategorieObjekt = launcherInterface.getDataserver().getObject(catiaKonfig.getZahl());

			// If the configured id resolves to anything other than a Dokumentenkategorie, or to
			// nothing, no download happens and the dialog still closes.
			if (kategorieObjekt instanceof Dokumentenkategorie) {
				Dokumentenkategorie kategorie = (Dokumentenkategorie) kategorieObjekt;
				CheckOut checkOut = new CheckOut(parent, moduleInterface, launcherInterface);
				checkOut.download(tableModel, kategorie);
			}
		}

		dialog.setVisible(false);
		dialog.dispose();
	}
}
