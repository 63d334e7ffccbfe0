/*
 * Drives the check-out flow for a selected tree element. The constructor builds the table model of
 * elements to check out. showDialog opens the dialog on that model and registers this controller
 * as its action listener, and doActionAndDispose runs when the dialog ends. On OK, the configured
 * document category is looked up and the model's rows are downloaded with it; every command then
 * closes the dialog. The dialog field is only set in showDialog, so the callback relies on that
 * call having come first.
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
 * Controller fuer checkin/checkout
 * 
 */
public class CheckOutController implements DoActionListener {

	private static final Logger log = LoggerFactory.getLogger(CheckOutController.class);

	private CheckOutDialog dialog;
	private final CheckOutTableModel tableModel;
	private final LauncherInterface launcherInterface;
	private final Window parent;
	private final ModuleInterface moduleInterface;
	


	/**
	 * Controller fuer den Checkin/Checkout-Vorgang
	 * 
	 * @param parent
	 *            welches Fenster der Vater ist
	 * @param launcherInterface
	 * @param paamBaumelement
	 *            momentan selektiertes Element
	 */
	public CheckOutController(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PaamBaumelement paamBaumelement) {

		this.launcherInterface = launcherInterface;
		this.parent = parent;
		this.moduleInterface = moduleInterface;
		this.tableModel = new CheckOutTableModel(launcherInterface, paamBaumelement);

	}




	/**
	 * Zeigt den Dialog
	 */
	public void showDialog() {

		try {
			// Switches the look and feel of the whole application to the system one; if that
			// fails, the error is only logged and the dialog still opens.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		
		dialog = new CheckOutDialog(parent,moduleInterface, launcherInterface, tableModel);
		dialog.addDoActionListenerList(this);
		dialog.setVisible(true);
	}




	@Override
	public void doActionAndDispose(CommandActions commandAction) {

		// Download der Elemente aus dem Tabellenmodel
		if (CommandActions.OK.equals(commandAction)) {

			// The configuration entry's number is used as the id of the category object; if that
			// object is not a Dokumentenkategorie, nothing is downloaded and the dialog just
			// closes.
			final Konfiguration catiaKonfig = launcherInterface.getDataserver().getKonfig("pdm.cad.dokumentenkategorie", new Object[]{null});
			PersistentEMPSObject kategorieObjekt = launcherInterface.getDataserver().getObject(catiaKonfig.getZahl());
			if (kategorieObjekt instanceof Dokumentenkategorie) {
				Dokumentenkategorie kategorie = (Dokumentenkategorie) kategorieObjekt;
				CheckOut checkOut = new CheckOut(parent,moduleInterface, launcherInterface);
				checkOut.download(tableModel,kategorie);
			}
		}

		// Runs for OK and for any other command alike.
		dialog.setVisible(false);
		dialog.dispose();
	}


	
	
	
	
	
	
}
