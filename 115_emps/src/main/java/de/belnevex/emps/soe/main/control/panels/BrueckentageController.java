/*
 * Shows and edits the bridge days (Brückentage) of one location in a table and a calendar, both
 * tied to the year chosen in the panel's year selector. The constructor wires listeners, builds
 * the table and sets the add/edit/delete button actions; setObject must then supply a location,
 * since until it does the table is empty and the dialog paths dereference the null location. Add
 * and edit open a fresh dialog whose OK or add command writes to the persistent objects. The table
 * and calendar are then refreshed through the EMPSObjectListener callbacks, which this class
 * registers on the location's object tree.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeBrueckentag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeDatumBrueckentag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.soe.main.boundary.swing.AuswahlJahrPanel;
import de.belnevex.emps.soe.main.boundary.swing.BrueckentagePanel;
import de.belnevex.emps.soe.main.boundary.swing.dialoge.BrueckentagHinzufuegenBearbeitenDialog;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Color;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BrueckentageController implements EMPSObjectListener {

	private final SoeController soeController;
	private final BrueckentagePanel brueckentagePanel;
	/**
	 * Current location; null until setObject is given one, and set back to null when any
	 * SoeXOrtPostleitzahlStandort is deleted, after which every listener callback does nothing and
	 * the table shows no rows.
	 */
	private SoeStandort soeStandort;
	/**
	 * First selected table row, kept by updateSelected; the edit dialog reads from and writes to
	 * this object.
	 */
	private SoeBrueckentag soeBrueckentag;
	private PersistentEMPSObjectListTableModel<SoeBrueckentag> tableModelBrueckentage;
	/**
	 * Dialog last opened by the add or edit action; each click replaces it with a new instance
	 * that gets its own listeners.
	 */
	private BrueckentagHinzufuegenBearbeitenDialog brueckentagHinzufuegenBearbeitenDialog;



	public BrueckentageController(SoeController soeController) {
		this.soeController = soeController;
		this.brueckentagePanel = new BrueckentagePanel(soeController.getLauncher());
		setAllListener();
		createTable();
		setAllActions();
	}

	private void setAllListener() {
		brueckentagePanel.getAuswahlJahrPanel().setKalenderJahrPanelListener(new AuswahlJahrPanel.KalenderJahrPanelListener() {
			@Override
			public void jahrChanged() {
				// The date column and each row's colour depend on the year, so a year change needs
				// a model update and a repaint besides the calendar update.
				brueckentagePanel.getKalender().updateJahr(brueckentagePanel.getAuswahlJahrPanel().getJahr());
				getTableModelBrueckentage().update();
				brueckentagePanel.getTableBrueckentage().repaint();
			}
		});

		brueckentagePanel.getTableBrueckentage().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Selection must be recomputed before updateEnabled, which decides the button
				// state from the soeBrueckentag field alone.
				updateSelected();
				updateEnabled();
			}
		});
	}

	private void setAllListenerDialog() {
		// Must run after the dialog field holds the new dialog, because both listeners read the
		// field when they fire rather than capturing a dialog.
		brueckentagHinzufuegenBearbeitenDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// HINZUFUEGEN creates a new bridge day on the current location and OK renames the
				// selected one; any other command only closes the dialog.
				if(CommandActions.HINZUFUEGEN.equals(commandAction)) {
					soeStandort.createSoeBrueckentag(brueckentagHinzufuegenBearbeitenDialog.getTextFieldName().getValue(), brueckentagHinzufuegenBearbeitenDialog.getTextFieldBeschreibung().getValue());
				}
				else if(CommandActions.OK.equals(commandAction)) {
					soeBrueckentag.setName(brueckentagHinzufuegenBearbeitenDialog.getTextFieldName().getValue());
					soeBrueckentag.setBeschreibung(brueckentagHinzufuegenBearbeitenDialog.getTextFieldBeschreibung().getValue());
				}
				brueckentagHinzufuegenBearbeitenDialog.dispose();
			}
		});

		// Every text change in the name field recomputes whether the confirm buttons may be
		// pressed.
		brueckentagHinzufuegenBearbeitenDialog.getTextFieldName().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent event) {
				updateNextButtonDialog();
			}
			@Override
			public void insertUpdate(DocumentEvent event) {
				updateNextButtonDialog();
			}
			@Override
			public void changedUpdate(DocumentEvent event) {
				updateNextButtonDialog();
			}
		});
	}

	private void setAllActions() {
		// All three buttons start enabled; EDIT and DELETE are switched off by updateEnabled once
		// a selection change or setObject finds no selected row.
		brueckentagePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.ADD, true);
		brueckentagePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.EDIT, true);
		brueckentagePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);

		brueckentagePanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.ADD, new DefaultMabAction(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher()) {

			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				brueckentagHinzufuegenBearbeitenDialog = new BrueckentagHinzufuegenBearbeitenDialog(soeController);
				brueckentagHinzufuegenBearbeitenDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
				// Listeners are attached before the fields are filled and before the dialog is
				// shown.
				setAllListenerDialog();
				// false leaves the name and description empty for a new entry, and the dialog
				// offers the add and close buttons.
				updateEnabledDialog(false);
				brueckentagHinzufuegenBearbeitenDialog.setVisible(true);
			}
		});

		brueckentagePanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.EDIT, new DefaultMabAction(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher()) {

			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				brueckentagHinzufuegenBearbeitenDialog = new BrueckentagHinzufuegenBearbeitenDialog(soeController);
				brueckentagHinzufuegenBearbeitenDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
				setAllListenerDialog();
				// true prefills the fields from the first selected bridge day, so at least one row
				// must be selected when this runs.
				updateEnabledDialog(true);
				brueckentagHinzufuegenBearbeitenDialog.setVisible(true);
			}
		});

		brueckentagePanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.DELETE, new DefaultMabAction(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher()) {

			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteBrueckentage();
			}
		});
	}

	private PersistentEMPSObjectListTableModel<SoeBrueckentag> getTableModelBrueckentage() {
		if (tableModelBrueckentage == null) {
			// Created lazily on first access so that the constructor's listener setup and
			// createTable share one model instance.
			tableModelBrueckentage = new PersistentEMPSObjectListTableModel<SoeBrueckentag>() {

				private static final long serialVersionUID = 1L;
				@Override
				protected List<SoeBrueckentag> getData() {
					// With no location set, the model lists no rows instead of failing.
					if (soeStandort != null) {
						return soeStandort.getAllSoeBrueckentage();
					}
					return Collections.emptyList();
				}
			};
		}
		return tableModelBrueckentage;
	}

	private void createTable() {
		// Registered with the data server so the model can react to persistent changes on its own,
		// separate from this controller's callbacks.
		soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelBrueckentage());
		ColumnDelegate<SoeBrueckentag> spalteName = new ColumnDelegate<SoeBrueckentag>(FormattedString.class, soeController.getTranslator().translate("Name"), new ColumnValue<SoeBrueckentag>() {
			@Override
			public Object getValue(SoeBrueckentag soeBrueckentag) {
				// Name text in black, paired with the colour getFarbe returns for the chosen year;
				// the date and description columns use the same colour pair, so a row is styled
				// uniformly.
				return new FormattedString(soeBrueckentag.getName(), Color.BLACK, soeBrueckentag.getFarbe(brueckentagePanel.getAuswahlJahrPanel().getJahr()));
			}
		});
		ColumnDelegate<SoeBrueckentag> spalteDatum = new ColumnDelegate<SoeBrueckentag>(FormattedString.class, soeController.getTranslator().translate("Datum"), new ColumnValue<SoeBrueckentag>() {
			@Override
			public Object getValue(SoeBrueckentag soeBrueckentag) {
				// A bridge day may have no date in the chosen year; the cell then carries a null
				// text but keeps the row colour.
				Date datum = soeBrueckentag.getDatum(brueckentagePanel.getAuswahlJahrPanel().getJahr());
				if (datum != null) {
					// Formats as two-digit day, two-digit month and four-digit year, separated by
					// dots.
					return new FormattedString(new SimpleDateFormat("dd.MM.yyyy").format(datum), Color.BLACK, soeBrueckentag.getFarbe(brueckentagePanel.getAuswahlJahrPanel().getJahr()));
				}
				else {
					return new FormattedString(null, Color.BLACK, soeBrueckentag.getFarbe(brueckentagePanel.getAuswahlJahrPanel().getJahr()));
				}
			}
		});
		ColumnDelegate<SoeBrueckentag> spalteBeschreibung = new ColumnDelegate<SoeBrueckentag>(FormattedString.class, soeController.getTranslator().translate("Beschreibung"), new ColumnValue<SoeBrueckentag>() {
			@Override
			public Object getValue(SoeBrueckentag soeBrueckentag) {
				String beschreibung = soeBrueckentag.getBeschreibung();
				return new FormattedString(beschreibung, Color.BLACK, soeBrueckentag.getFarbe(brueckentagePanel.getAuswahlJahrPanel().getJahr()));
			}
		});
		getTableModelBrueckentage().addColumn(spalteName);
		getTableModelBrueckentage().addColumn(spalteDatum);
		getTableModelBrueckentage().addColumn(spalteBeschreibung);
		brueckentagePanel.getTableBrueckentage().setModel(getTableModelBrueckentage());
		brueckentagePanel.getTableBrueckentage().setDragEnabled(true);
		brueckentagePanel.getTableBrueckentage().setDrawZebraStripes(false);
		brueckentagePanel.getTableBrueckentage().setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;
			@Override
			public int getSourceActions(JComponent component) {
				// Only copying is offered, so the table row is never removed by a drag.
				return DnDConstants.ACTION_COPY;
			}

			@Override
			public Transferable createTransferable(JComponent component) {
				// The bridge day itself is the transfer payload, and it can only be dragged while
				// it has no date in the chosen year; returning null makes Swing start no transfer,
				// so a dated bridge day cannot be dropped a second time.
				SoeBrueckentag soeBrueckentag = (SoeBrueckentag) brueckentagePanel.getTableBrueckentage().getSelectedObject();
				if (soeBrueckentag.getDatum(brueckentagePanel.getAuswahlJahrPanel().getJahr()) == null) {
					return soeBrueckentag;
				}
				return null;
			}

			@Override
			public void exportDone(JComponent component, Transferable transferable, int action) {
				// After a drag ends, the table and calendar reload to show whatever the drop
				// target changed.
				getTableModelBrueckentage().update();
				brueckentagePanel.getKalender().update();
			}
		});
	}

	private void deleteBrueckentage() {
		// With nothing selected, the button does nothing and no dialog appears.
		if (!brueckentagePanel.getTableBrueckentage().getSelectedObjects().isEmpty()) {
			int selection;
			// The singular or plural confirmation text is chosen from the number of selected rows.
			if (brueckentagePanel.getTableBrueckentage().getSelectedObjects().size() == 1) {
				selection = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(), soeController.getTranslator().translate("Wollen Sie den ausgewählten Brückentag und alle zugehörigen Termine wirklich löschen?"), soeController.getTranslator().translate("Brückentag löschen"), JOptionPane.YES_NO_OPTION);
			}
			else {
				selection = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(), soeController.getTranslator().translate("Wollen Sie die ausgewählten Brückentage und alle zugehörigen Termine wirklich löschen?"), soeController.getTranslator().translate("Brückentage löschen"), JOptionPane.YES_NO_OPTION);
			}
			if (selection == JOptionPane.YES_OPTION) {
				// Each selected SoeBrueckentag is removed in turn; the table is then refreshed by
				// objectDeleted, not by this method.
				for (Object o : brueckentagePanel.getTableBrueckentage().getSelectedObjects()) {
					if (o instanceof SoeBrueckentag) {
						((SoeBrueckentag)o).removeFromSystem();
					}
				}
			}
		}
	}

	private void updateSelected() {
		if (!brueckentagePanel.getTableBrueckentage().getSelectedObjects().isEmpty()) {
			// With several rows selected, only the first becomes the edit target, while delete
			// still acts on all of them.
			soeBrueckentag = (SoeBrueckentag) brueckentagePanel.getTableBrueckentage().getSelectedObjects().get(0);
		}
		else {
			soeBrueckentag = null;
		}

	}

	private void updateEnabled() {
		// Both buttons are switched off first, so they end up enabled exactly when a row is
		// selected.
		brueckentagePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.EDIT, false);
		brueckentagePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
		if (soeBrueckentag != null) {
			brueckentagePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.EDIT, true);
			brueckentagePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);
		}
	}

	private void updateEnabledDialog(boolean bearbeiten) {
		// Needs a location to be set; the location field is read-only context for the user.
		brueckentagHinzufuegenBearbeitenDialog.getTextFieldStandort().setValue(soeStandort.getName());
		// Fields are cleared first so that a reused dialog type never shows values left over from
		// earlier use.
		brueckentagHinzufuegenBearbeitenDialog.getTextFieldName().setValue(null);
		brueckentagHinzufuegenBearbeitenDialog.getTextFieldBeschreibung().setValue(null);
		if (bearbeiten) {
			brueckentagHinzufuegenBearbeitenDialog.getTextFieldName().setValue(soeBrueckentag.getName());
			brueckentagHinzufuegenBearbeitenDialog.getTextFieldBeschreibung().setValue(soeBrueckentag.getBeschreibung());
		}
	}

	private void updateNextButtonDialog() {
		// OK and HINZUFUEGEN are both reset on each call, so whichever one the current panel type
		// shows follows the same rule.
		brueckentagHinzufuegenBearbeitenDialog.setEnabledByCommand(CommandActions.OK, false);
		brueckentagHinzufuegenBearbeitenDialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, false);
		if (brueckentagHinzufuegenBearbeitenDialog.getTextFieldName().getValue() != null ) {
			// The confirm buttons are enabled only when a name is entered and no bridge day with
			// that name exists at the location yet.
			if (!soeStandort.containsSoeBrueckentag(brueckentagHinzufuegenBearbeitenDialog.getTextFieldName().getValue())) {
				brueckentagHinzufuegenBearbeitenDialog.setEnabledByCommand(CommandActions.OK, true);
				brueckentagHinzufuegenBearbeitenDialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, true);
			}
		}
	}

	public BrueckentagePanel getBrueckentagePanel() {
		return brueckentagePanel;
	}

	public void setObject(SoeStandort soeStandort) {
		// A null argument is ignored and leaves the previous location and its listeners in place.
		if (soeStandort == null) {
			return;
		}

		// Listeners on the previous location's objects are removed first, so events from that
		// location no longer reach this controller.
		if (this.soeStandort != null) {
			this.soeStandort.removeEMPSObjectListener(this);
			this.soeStandort.getSoeOrt().getSoeLand().removeEMPSObjectListener(this);

			for (SoeBrueckentag b : this.soeStandort.getAllSoeBrueckentage()) {
				b.removeEMPSObjectListener(this);
				for (SoeDatumBrueckentag db : b.getAllSoeDatumBrueckentag()) {
					db.removeEMPSObjectListener(this);
				}
				// This loop is nested in the bridge-day loop, so the holiday links are visited
				// once per bridge day, and not at all when the location has none.
				for (SoeXFeiertagStandort fs : this.soeStandort.getAllSoeXFeiertagStandort()) {
					fs.removeEMPSObjectListener(this);
					fs.getSoeFeiertag().removeEMPSObjectListener(this);
					for (SoeDatumFeiertag df : fs.getSoeFeiertag().getAllSoeDatumFeiertag()) {
						df.removeEMPSObjectListener(this);
					}
				}
			}
		}
		this.soeStandort = soeStandort;
		// Listens on the location, its country and each bridge day, with their dates and holidays,
		// so the callbacks below learn of changes that alter dates or colours.
		this.soeStandort.addEMPSObjectListener(this);
		this.soeStandort.getSoeOrt().getSoeLand().addEMPSObjectListener(this);
		for (SoeBrueckentag b : this.soeStandort.getAllSoeBrueckentage()) {
			b.addEMPSObjectListener(this);
			for (SoeDatumBrueckentag db : b.getAllSoeDatumBrueckentag()) {
				db.addEMPSObjectListener(this);
			}
			for (SoeXFeiertagStandort fs : this.soeStandort.getAllSoeXFeiertagStandort()) {
				fs.addEMPSObjectListener(this);
				fs.getSoeFeiertag().addEMPSObjectListener(this);
				for (SoeDatumFeiertag df : fs.getSoeFeiertag().getAllSoeDatumFeiertag()) {
					df.addEMPSObjectListener(this);
				}
			}
		}
		// The model refresh comes after the location field changes, because getData reads that
		// field.
		getTableModelBrueckentage().update();
		brueckentagePanel.getKalender().updateObject(soeStandort);
		brueckentagePanel.getKalender().updateJahr(brueckentagePanel.getAuswahlJahrPanel().getJahr());
		// The previous selection may belong to the old location, so selection and button state are
		// recomputed.
		updateSelected();
		updateEnabled();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Attribute changes do not change the set of rows, so a repaint is enough; each branch
		// first checks that the object belongs to the current location or its country.
		if (soeStandort != null) {
			if (theObject instanceof SoeBrueckentag) {
				SoeBrueckentag soeBrueckentag = (SoeBrueckentag) theObject;
				if (soeBrueckentag.getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
				}
			}
			else if (theObject instanceof SoeDatumBrueckentag) {
				SoeDatumBrueckentag soeDatumBrueckentag = (SoeDatumBrueckentag) theObject;
				if (soeDatumBrueckentag.getSoeBreuckentag().getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
				}
			}
			else if (theObject instanceof SoeDatumFeiertag) {
				SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
				// Holiday dates are matched by country, since holidays hang on the country of the
				// location's place.
				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;
				if (soeXFeiertagStandort.getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (soeStandort != null) {
			// New bridge days or bridge-day dates change rows or date cells, so the model reloads;
			// holiday changes only affect colours, so those branches repaint.
			if (theObject instanceof SoeBrueckentag) {
				SoeBrueckentag soeBrueckentag = (SoeBrueckentag) theObject;
				if (soeBrueckentag.getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					getTableModelBrueckentage().update();
					// Listening on the new object keeps its later attribute changes reaching
					// attributeChanged, as for objects registered in setObject.
					soeBrueckentag.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeDatumBrueckentag) {
				SoeDatumBrueckentag soeDatumBrueckentag = (SoeDatumBrueckentag) theObject;
				if (soeDatumBrueckentag.getSoeBreuckentag().getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					getTableModelBrueckentage().update();
					soeDatumBrueckentag.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeFeiertag) {
				SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;
				if (soeFeiertag.getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
					soeFeiertag.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeDatumFeiertag) {
				SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
				if (soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
					soeDatumFeiertag.addEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;
				if (soeXFeiertagStandort.getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
					soeXFeiertagStandort.addEMPSObjectListener(this);
				}
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (soeStandort != null) {
			if (theObject instanceof SoeBrueckentag) {
				// Mirrors objectCreated: the model reloads for bridge-day changes, the table
				// repaints for holiday changes, and the listener is removed from the deleted
				// object.
				SoeBrueckentag soeBrueckentag = (SoeBrueckentag) theObject;
				if (soeBrueckentag.getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					getTableModelBrueckentage().update();
					soeBrueckentag.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeDatumBrueckentag) {
				SoeDatumBrueckentag soeDatumBrueckentag = (SoeDatumBrueckentag) theObject;
				if (soeDatumBrueckentag.getSoeBreuckentag().getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					getTableModelBrueckentage().update();
					soeDatumBrueckentag.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeFeiertag) {
				SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;
				if (soeFeiertag.getSoeLand().equals(soeStandort.getSoeOrt().getSoeLand())) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
					soeFeiertag.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeDatumFeiertag) {
				SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
				// Deleted holiday dates are matched through the holiday's link to this location,
				// not through the country as in objectCreated.
				if (soeDatumFeiertag.getSoeFeiertag().getSoeXFeiertagStandort(soeStandort).getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
					soeDatumFeiertag.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXFeiertagStandort) {
				SoeXFeiertagStandort soeXFeiertagStandort = (SoeXFeiertagStandort) theObject;
				if (soeXFeiertagStandort.getSoeStandort().equals(soeStandort)) {
					brueckentagePanel.getKalender().update();
					brueckentagePanel.getTableBrueckentage().repaint();
					soeXFeiertagStandort.removeEMPSObjectListener(this);
				}
			}
			else if (theObject instanceof SoeXOrtPostleitzahlStandort) {
				// Deleting any postcode-location link clears the location without refreshing the
				// panel; the controller stays inactive until setObject is called again.
				soeStandort = null;
			}
		}
	}
}
