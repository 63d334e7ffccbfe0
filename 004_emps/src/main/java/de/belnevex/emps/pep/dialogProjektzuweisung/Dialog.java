/*
 * Shows a modal dialog listing the PEP plan's staff deployments that overlap the period shown in
 * the calendar. The assignment column is editable, and the table model records the changes. When
 * OK is pressed, uebernehmen turns each recorded change into an
 * UndoActionPersonaleinsatzZuordnung, runs it and pushes it onto the plan's undo stack. OK and
 * cancel both dispose the dialog.
 */
package de.belnevex.emps.pep.dialogProjektzuweisung;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pep.EditorZuordung;
import de.belnevex.emps.pep.FormattedStringZuordnung;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Table of the staff deployments in the period shown, whose project environment can be changed;
 * OK applies the changes as undoable steps.
 */
public class Dialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	private final Pep pep;
	private final TableModel tableModel;
	/**
	 * Built lazily by getTable, which the constructor calls once.
	 */
	private AscTable<PersonaleinsatzSerializable> table;

	public Dialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Pep pep, JxImageIcon icon) {
		super(parentWindow, moduleInterface, launcher);
		this.pep = pep;
		this.tableModel = new TableModel(launcher, pep);
		// Because the dialog is modal, setVisible(true) in the caller blocks until the dialog is
		// disposed.
		setModal(true);
		setTitle(translate("Projektzuweisung"));
		setIcon(icon);
		setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
		setSpaceArroundMainPanel(true);
		getMainPanel().add(new JMABScrollPane(launcher, getTable()), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Every command closes the dialog, but only OK applies the changes.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					uebernehmen();
				}
				dispose();
			}
		});
		// The table is filled after it is built and before pack.
		fillTable();
		pack();
		setLocationRelativeTo(parentWindow);
	}

	private AscTable<PersonaleinsatzSerializable> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<PersonaleinsatzSerializable>(getLauncherInterface(), getTranslator())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), getClass().getCanonicalName())
					.model(tableModel).sorted(true).autoFilter().get();
			// Cells of type FormattedStringZuordnung get an editor bound to the PEP frame and
			// plan, which is where the assignment is chosen.
			table.setDefaultEditor(FormattedStringZuordnung.class, new EditorZuordung(pep.getFrame(), getLauncherInterface(), pep));
		}
		return table;
	}

	/** The deployments that overlap the period shown in PEP. */
	private void fillTable() {
		PersonaleinsatzplanDaten daten = pep.getPersonaleinsatzplanDaten();
		// Without plan data the table stays empty, and OK has nothing to apply.
		if (daten == null) {
			return;
		}
		DateUtil start = pep.getPanelKalender().getStart();
		DateUtil ende = pep.getPanelKalender().getEnde();
		// Only deployments whose period overlaps the shown one are kept. Example: a deployment
		// over days 1 to 10 overlaps a shown period of days 5 to 20; one over days 1 to 3 does
		// not.
		List<PersonaleinsatzSerializable> einsaetze = daten.getPersonaleinsaetze().stream()
				.filter(p -> DateUtil.zeitraumUeberlappend(p.getStartdatum(), p.getEnddatum(), start, ende))
				.collect(Collectors.toList());
		tableModel.synchronize(einsaetze, false);
	}

	/** Applies each change as an undoable step; each step tells the plan about its change. */
	private void uebernehmen() {
		Map<PersonaleinsatzSerializable, IPersonalEinsatzZuordnung> changes = tableModel.getMapChanges();
		for (Map.Entry<PersonaleinsatzSerializable, IPersonalEinsatzZuordnung> change : changes.entrySet()) {
			PersonaleinsatzSerializable einsatz = change.getKey();
			// The current assignment, read through the dataserver, becomes the old value and the
			// map entry the new one, so the step can be undone.
			UndoActionPersonaleinsatzZuordnung undoAction = new UndoActionPersonaleinsatzZuordnung(getLauncherInterface(), einsatz, pep,
					einsatz.getZuordnung(getLauncherInterface().getDataserver()), change.getValue());
			// redo carries out the change, and only then is the action pushed, so undo finds it
			// already applied.
			undoAction.redo();
			pep.getUndoStack().addUndoAction(undoAction);
		}
		// Clears the map the model returned, so a repeated call would not apply the same changes
		// twice.
		changes.clear();
	}
}
