/*
 * Provides a single shared Swing action that irrevocably deletes the documents selected in one
 * table, after a confirmation dialog lists their names. The constructor subscribes to the table's
 * selection model, and each selection change calls updateStatus. That method enables the action
 * with the normal tooltip when at least one row is selected, and otherwise disables it with a
 * tooltip saying nothing is selected. actionPerformed reads the selection again, so what gets
 * deleted is the selection at the moment of the click.
 */
package de.belnevex.emps.dke.dokumentenkategorien.dokumente;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.Dokument;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DokumentLoeschenAction extends AbstractMabAction implements
		ListSelectionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getInstance; the controller and table from the first call stay bound to
	 * it, and later arguments are ignored.
	 */
	private static DokumentLoeschenAction instance;
	private final LauncherInterface launcher;
	private final DkeController controller;
	private final Translator translator;
	private final AscTable<Dokument> table; 

	private static String NAME = new TranslatableString("Dokumente l\u00f6schen")
			.getString();

	/**
	 * Tooltip built from NAME as its title plus the description text.
	 */
	private static String SHORT_DESCRIPTION = StringUtils.createToolTip(
			DokumentLoeschenAction.NAME, new TranslatableString(
					"L\u00f6scht die ausgew\u00e4hlten Dokumente unwiederruflich.")
					.getString());

	private static String SHORT_DESCRIPTION_KS = StringUtils.createToolTip(
			DokumentLoeschenAction.NAME,
			new TranslatableString(
					"<html>L\u00f6scht die ausgew\u00e4hlten Dokumente unwiederruflich.<br>Es ist kein Dokument selektiert.</html>")
					.getString());
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private DokumentLoeschenAction(DkeController controller, 
			AscTable<Dokument> table) {
		super(controller.getLauncherInterface());
		this.table = table;
		this.launcher = controller.getLauncherInterface();
		this.controller = controller;

		this.translator = launcher.getTranslator();
		
		// Registered before the initial updateStatus, so every later selection change keeps the
		// enabled state current.
		table.getSelectionModel().addListSelectionListener(this);

		super.setEMPSModulAbbildId(
				"M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_DokumentLoeschen",
				new ModulabbildArgs[0]);

		putValue(AbstractMabAction.SMALL_ICON, launcher.getGraphic()
				.getIconsForDokumentenmanagement().getDokument().getIconDelete());

		putValue(AbstractMabAction.NAME, translator.translate(NAME));

		putValue(AbstractMabAction.SHORT_DESCRIPTION, translator
				.translate(SHORT_DESCRIPTION));

		updateStatus();
	}

	/**
	 * Liefert die Instanz dieser Action
	 */
	public static DokumentLoeschenAction getInstance(DkeController controller, 
			AscTable<Dokument> table) {
		if (instance == null) {
			instance = new DokumentLoeschenAction(controller, table);
		}

		return instance;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final List<Dokument> selectedObjects = table.getSelectedObjects();
		
		// An empty selection returns without showing a dialog.
		if(selectedObjects.isEmpty()) {
			return;
		}

		// Names are collected only for the confirmation dialog and keep the order of the selection
		// list.
		final List<String> dokumentNamen = new ArrayList<String>();
		for (Dokument dokument : selectedObjects) {
			dokumentNamen.add(dokument.getDokumentname());
		}

		// Returns early unless the user confirms, and in that case nothing is deleted.
		if (!UiUtils.showConfirmDeleteDialog(
				controller.getFrame(),
				translator.translate("Dokumente"),
				dokumentNamen, translator)) {
			
			return;
		}

		// Removes the documents one after another, taken from the list read at the start of this
		// method.
		for (Dokument dokument : selectedObjects) {
			dokument.removeFromSystem();
		}
	}

	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Example: with two rows selected the action is enabled with SHORT_DESCRIPTION; with zero rows
	 * it is disabled with SHORT_DESCRIPTION_KS.
	 */
	private void updateStatus() {
		final List<Dokument> selectedObjects = table.getSelectedObjects();
		
		if(selectedObjects.isEmpty()) {
			putValue(AbstractMabAction.SHORT_DESCRIPTION, SHORT_DESCRIPTION_KS);
			setEnabled(false);
		} else {
			putValue(AbstractMabAction.SHORT_DESCRIPTION, SHORT_DESCRIPTION);
			setEnabled(true);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		updateStatus();
	}
}
