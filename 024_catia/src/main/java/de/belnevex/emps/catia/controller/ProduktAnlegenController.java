/*
 * Prepares and runs the dialog in which the user picks a strategy and a group node for a new
 * product. The constructor fetches all valid group nodes from the data server, keeps only those
 * whose parent is named "Gruppenknoten Produkt-Manager", and wraps them in a ProduktAnlegenModel.
 * showDialog() switches to the system look and feel, opens the dialog and registers the inner
 * listener. That listener copies the dialog's choices into the model on OK and sets the model's
 * valid flag. Callers read the result through getModel().
 */
package de.belnevex.emps.catia.controller;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.catia.dialog.ProduktAnlegenDialog;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.ProduktAnlegenModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProduktAnlegenController
{
	private static final Logger log = LoggerFactory.getLogger(ProduktAnlegenController.class);
	/**
	 * Null until showDialog() runs; the inner listener dereferences it, so that listener must only
	 * fire for a shown dialog.
	 */
	private ProduktAnlegenDialog dialog;

	private final ProduktAnlegenModel model;
	private final List<PaamGruppenknoten> allGueltigePaamGruppenknoten;
	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	public ProduktAnlegenController(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		this.window = parent;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.allGueltigePaamGruppenknoten = new ArrayList<PaamGruppenknoten>();

		final List<PaamGruppenknoten> temp = launcherInterface.getDataserver().getPaamManagement().getAllGueltigePaamGruppenknoten();
		for (final PaamGruppenknoten gruppenknoten : temp) {

			// Matching is by exact parent name, and getParent() is dereferenced for every node, so
			// each returned node needs a parent.
			if(gruppenknoten.getParent().getName().equals("Gruppenknoten Produkt-Manager")){
				this.allGueltigePaamGruppenknoten.add(gruppenknoten);
			}
		}

		this.model = new ProduktAnlegenModel(this.allGueltigePaamGruppenknoten);
	}

	public void showDialog()
	{
		try {
			// If the look and feel cannot be set, the failure is logged and the dialog still opens
			// with the current one.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (final Exception e) {
			log.error("Caught Exception", e);
		}

		// Each call creates a new dialog, and every dialog shares the same model, so choices from
		// a later dialog overwrite earlier ones.
		this.dialog = new ProduktAnlegenDialog(this.window, this.moduleInterface, this.launcherInterface, this.model);
		this.dialog.addDoActionListenerList(new ProduktAnlegenActionListener());
		this.dialog.setVisible(true);
	}

	public ProduktAnlegenModel getModel()
	{
		return this.model;
	}

	public class ProduktAnlegenActionListener
	 implements DoActionListener
	{
		@Override
		public void doActionAndDispose(final CommandActions commandAction)
		{
			if (CommandActions.OK.equals(commandAction)) {
				// The values come straight from the dialog's getters: in NEU mode the index is -1,
				// and in VORHANDEN mode the new name is null.
				ProduktAnlegenController.this.model.setStrategie(ProduktAnlegenController.this.dialog.getStrategie());
				ProduktAnlegenController.this.model.setGruppenknotenModus(ProduktAnlegenController.this.dialog.getGruppenknotenModus());
				ProduktAnlegenController.this.model.setGruppenknotenIndex(ProduktAnlegenController.this.dialog.getGruppenknotenIndex());
				ProduktAnlegenController.this.model.setNeuerGruppenknotenNamen(ProduktAnlegenController.this.dialog.getNeuerGruppenknotenName());

				if(ProduktAnlegenController.this.model.getGruppenknotenModus() == ProduktAnlegenModel.gruppenknotenModus.NEU && ProduktAnlegenController.this.model.getNeuerGruppenknotenNamen() == null){
					// Dialog bleibt offen, solange kein Name für den neuen Gruppenknoten angegeben ist
					ProduktAnlegenController.this.model.setGueltig(false);
					return;
				}
				else{
					// VORHANDEN with index -1 still counts as valid here; nothing checks the
					// index.
					ProduktAnlegenController.this.model.setGueltig(true);
				}
			}
			else {
				// Any command other than OK marks the model invalid and closes the dialog.
				ProduktAnlegenController.this.model.setGueltig(false);
			}

			ProduktAnlegenController.this.dialog.setVisible(false);
			ProduktAnlegenController.this.dialog.dispose();
		}
	}
}
