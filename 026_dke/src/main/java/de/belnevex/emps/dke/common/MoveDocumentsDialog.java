/*
 * Lets the user move documents and document folders from categories of a source object and module
 * into categories of a target object and module. Commits in the ID fields or module combo boxes
 * look up the objects, rebuild the category table and then re-check the mandatory inputs. The
 * module codes and objects held in fields are shared by the table, its target-category editor and
 * the OK check. On OK, each row that has a target category moves its documents one by one and a
 * message reports how many moved and how many did not.
 */
package de.belnevex.emps.dke.common;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;

/**
 * Dialog: Infoobjekte / Dokumente von einer Quellkategorie in eine
 * Zielkategorie verschieben
 */

public class MoveDocumentsDialog extends AdmileoDialog implements
		DoActionListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final JMABPanel mainPanel;

	private AscTextField<Long> textfieldQuellID;
	private AscTextField<Long> textfieldZielID;
	private AscComboBox comboboxQuellmodul;
	private AscComboBox comboboxZielmodul;

	private final Translator translator;
	private PersistentEMPSObject quellobjekt;
	private PersistentEMPSObject zielobjekt;
	private AscTextField<String> textfieldQuellName;
	private AscTextField<String> textfieldZielName;
	private AscTable<VirtualTableRow> table;
	private ListTableModel<VirtualTableRow> tableModel;

	/**
	 * Cache of one row per source category, so a target category picked in the table survives
	 * later table rebuilds for as long as the dialog lives.
	 */
	private final HashMap<Dokumentenkategorie, VirtualTableRow> virtualTablesRows = 
			new HashMap<Dokumentenkategorie, VirtualTableRow>();
	
	/**
	 * Options for the target-category cell editor; it is created lazily in getTable and refreshed
	 * in updateTableDokumentenkategorien before the table is resynchronized.
	 */
	private SynchronizedListComboBoxModel<Dokumentenkategorie> comboboxZielModel;
	/**
	 * Sorted, de-duplicated module codes with a trailing null entry, shared as the data of both
	 * module combo boxes.
	 */
	private final ArrayList<String> alleModulkuerzel;
	/**
	 * Module codes last read from the combo boxes by updateTableDokumentenkategorien;
	 * checkEingaben and the target editor read these copies, not the combo boxes.
	 */
	private String modulkuerzelZiel;
	private String modulkuerzelQuelle;
	private final DokumentenManagementRichClient dokumentenManagementClient;

	/**
	 * Returns the cached row for the category, creating and storing it on first request, so
	 * repeated calls for an equal key return the same row instance.
	 */
	private VirtualTableRow getVirtualTableRow(Dokumentenkategorie dokumentenkategorie) {
		if(!virtualTablesRows.containsKey(dokumentenkategorie)) {
			virtualTablesRows.put(dokumentenkategorie, new VirtualTableRow(dokumentenkategorie));
		}
		
		return virtualTablesRows.get(dokumentenkategorie);
	}
	
	public MoveDocumentsDialog(DkeController controller) {
		super(controller.getFrame(), controller.getModuleInterface(),
				controller.getLauncherInterface());
		this.launcher = controller.getLauncherInterface();
		this.translator = launcher.getTranslator();
		
		dokumentenManagementClient = DokumentenManagementRichClient.getInstance(launcher);
		//Nur eindeutige Modulliste
		TreeSet<String> moduleSet = new TreeSet<String>();
		// Every module release is visited, but the TreeSet keeps each module code once and in
		// sorted order, e.g. releases for modules B, A, B yield [A, B].
		for (DokumentenkategorieModulfreigabe modulfreigabe : getDataServer().getDM().getAllDokumentenkategorieModulfreigabe()) {
			moduleSet.add(modulfreigabe.getModulKuerzel());
		}
		
		alleModulkuerzel = new ArrayList<String>(moduleSet);
		//null als leere Auswahl in den Modul-Comboboxen
		alleModulkuerzel.add(null);
		
		
		this.setTitle(translator.translate("Dokumente verschieben"));

		mainPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{
				{ 0, JxTableLayout.FILL, 0 },
				{ 0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, 0 } }));

		// The category panel builds the table and its target-category model here, so both exist
		// before any commit listener can call updateTableDokumentenkategorien.
		mainPanel.add(getPanelQuelle(), "1,1");
		mainPanel.add(getPanelZiel(), "1,2");
		mainPanel.add(getPanelDokumentenkategorien(), "1,3");

		JxScrollPane scrollPane = new JxScrollPane(launcher, mainPanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		getMainPanel().add(scrollPane);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(this);

		pack();
		// Runs before the dialog is shown, so OK starts disabled because no objects or module
		// codes are set yet.
		checkEingaben();
		setVisible(true);
	}

	private JPanel getPanelQuelle() {
		JPanel panel = new JPanel(new JxTableLayout(new double[][]{
				{ 0, 80, JxTableLayout.FILL, 80, 0 },
				{ 0, JxTableLayout.PREFERRED, 0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Quelle")));

		textfieldQuellID = new TextFieldBuilderLong(launcher, translator)
				.format(null)
				.caption(translator.translate("Quellobjekt-ID"))
				.mandatory().get();
		// A null or unknown ID clears the source object and its name; the table rebuild must run
		// before checkEingaben, because the rebuild is what refreshes the cached module codes that
		// the check reads.
		textfieldQuellID.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(
					AscTextField<Long> textField) {
				Long value = textField.getValue();
				if (value != null) {
					quellobjekt = getDataServer().getObject(
							value);
				} else {
					quellobjekt = null;
				}
				if (quellobjekt != null) {
					textfieldQuellName.setValue(quellobjekt
							.getName());
				} else {
					textfieldQuellName.setValue(null);
				}

				updateTableDokumentenkategorien();
				checkEingaben();
			}
		});
		textfieldQuellName = new TextFieldBuilderText(launcher, translator)
				.caption(translator.translate("Quellobjekt-Name"))
				.editable(false).get();
		
		comboboxQuellmodul = new AscComboBox(launcher, new SynchronizedListComboBoxModel<String>(true){
			@Override
			protected List<String> getData() {
				return alleModulkuerzel;
			}
		});
		comboboxQuellmodul.setCaption(translate("Quellmodul"));
		comboboxQuellmodul.setIsPflichtFeld(true);
		// Only rebuilds and re-checks; the selected code itself is read from the combo box inside
		// updateTableDokumentenkategorien.
		comboboxQuellmodul.addCommitListener(new ComboBoxCommitListener() {
			
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateTableDokumentenkategorien();
				checkEingaben();
			}
		});
		
		panel.add(textfieldQuellID, "1,1");
		panel.add(textfieldQuellName, "2,1");
		panel.add(comboboxQuellmodul, "3,1");
		return panel;
	}

	private JPanel getPanelZiel() {
		JPanel panel = new JPanel(new JxTableLayout(new double[][]{
				{ 0, 80, JxTableLayout.FILL, 80, 0 },
				{ 0, JxTableLayout.PREFERRED, 0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Ziel")));

		textfieldZielID = new TextFieldBuilderLong(launcher, translator)
				.format(null)
				.caption(translator.translate("Zielobjekt-ID"))
				.mandatory().get();
		// Same flow as the source ID listener, applied to the target object and target name field.
		textfieldZielID.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(
					AscTextField<Long> textField) {
				Long value = textField.getValue();
				if (value != null) {
					zielobjekt = getDataServer().getObject(
							value);
				} else {
					zielobjekt = null;
				}
				if (zielobjekt != null) {
					textfieldZielName.setValue(zielobjekt
							.getName());
				} else {
					textfieldZielName.setValue(null);
				}

				updateTableDokumentenkategorien();
				checkEingaben();
			}
		});
		textfieldZielName = new TextFieldBuilderText(launcher, translator)
				.caption(translator.translate("Zielobjekt-Name"))
				.editable(false).get();
		
		comboboxZielmodul = new AscComboBox(launcher, new SynchronizedListComboBoxModel<String>(true){
			@Override
			protected List<String> getData() {
				return alleModulkuerzel;
			}
		});
		comboboxZielmodul.setCaption(translate("Zielmodul"));
		comboboxZielmodul.setIsPflichtFeld(true);
		// Mirrors the source module listener for the target side.
		comboboxZielmodul.addCommitListener(new ComboBoxCommitListener() {
			
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateTableDokumentenkategorien();
				checkEingaben();
			}
		});

		panel.add(textfieldZielID, "1,1");
		panel.add(textfieldZielName, "2,1");
		panel.add(comboboxZielmodul, "3,1");
		return panel;
	}

	private JPanel getPanelDokumentenkategorien() {
		JPanel panel = new JPanel(new JxTableLayout(new double[][]{
				{ 0, JxTableLayout.FILL, 0 }, { 0, JxTableLayout.PREFERRED, 0 } }));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Dokumentenkategorien")));

		panel.add(new JxScrollPane(launcher, getTable()), "1,1");
		return panel;
	}

	private void updateTableDokumentenkategorien() {
		// The selection is copied into the fields, so the last entry of the module list (null)
		// leaves the code unset.
		modulkuerzelQuelle = comboboxQuellmodul.getSelectedItem() != null ? (String)comboboxQuellmodul.getSelectedItem() : null;
		modulkuerzelZiel = comboboxZielmodul.getSelectedItem() != null ? (String)comboboxZielmodul.getSelectedItem() : null;
		
		// With any of the four inputs missing, the table is emptied, so no row can be moved.
		if (modulkuerzelQuelle == null || modulkuerzelZiel == null
				|| quellobjekt == null || zielobjekt == null) {
			getTableModel().clear();
		} else {
			ArrayList<VirtualTableRow> rows = new ArrayList<MoveDocumentsDialog.VirtualTableRow>();
			
			List<Dokumentenkategorie> dokumentenkategorienForModul = dokumentenManagementClient.getDokumentkategorien(modulkuerzelQuelle, quellobjekt);
			// The target categories are loaded once per rebuild to validate the targets remembered
			// in the cached rows.
			List<Dokumentenkategorie> zielkategorien = dokumentenManagementClient.getDokumentkategorien(modulkuerzelZiel, zielobjekt);
			for(Dokumentenkategorie dokumentenkategorie : dokumentenkategorienForModul) {
				// Reusing the cached row keeps any target category already chosen for this source
				// category, as long as the current target module and object still offer it.
				VirtualTableRow row = getVirtualTableRow(dokumentenkategorie);
				// A remembered target that the current target module and object no longer offer is
				// reset to null, so that row is skipped on OK instead of moving into a category
				// that is now unavailable.
				if(row.getZielkategorie() != null && !zielkategorien.contains(row.getZielkategorie())) {
					row.setZielkategorie(null);
				}
				rows.add(row);
			}
			
			// Refreshes the editor options for the new target module and object before the table
			// shows the rows again.
			comboboxZielModel.synchronize();
			// Rows come from the cache, so after switching source categories back, earlier target
			// choices reappear unless the check above cleared them.
			getTableModel().synchronize(rows, false);
			getTableModel().fireTableDataChanged();			
		}
	}

	/**
	 * Lazily builds the table over the shared model and installs a combo box as the editor for
	 * every column of class Dokumentenkategorie, which here is the target-category column.
	 */
	private AscTable<VirtualTableRow> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<VirtualTableRow>(launcher, translator).model(getTableModel()).automaticColumnWidth().get();
			
			comboboxZielModel = new SynchronizedListComboBoxModel<Dokumentenkategorie>(){
				@Override
				protected List<Dokumentenkategorie> getData() {
					// Without a target module the editor offers nothing; otherwise a null entry
					// comes first, followed by the categories for the cached target module code
					// and target object.
					if(modulkuerzelZiel == null) {
						return Collections.emptyList();
					}
					
					ArrayList<Dokumentenkategorie> ret = new ArrayList<Dokumentenkategorie>();
					//Leere Auswahl: die Zeile wird nicht verschoben
					ret.add(null);
					ret.addAll(dokumentenManagementClient.getDokumentkategorien(modulkuerzelZiel, zielobjekt));
					return ret;
				}
			};
			AscComboBox comboboxZiel = new AscComboBox(launcher, comboboxZielModel);
			table.setDefaultEditor(Dokumentenkategorie.class, new DefaultCellEditor(comboboxZiel));
		}
		return table;
	}

	/**
	 * Lazily creates the three-column model: source category name, document count and target
	 * category; only the target column is given a value setter.
	 */
	private ListTableModel<VirtualTableRow> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<MoveDocumentsDialog.VirtualTableRow>();
			tableModel.addColumn(new ColumnDelegate<VirtualTableRow>(
					String.class, translate("Quellkategorie"),
					new ColumnValue<VirtualTableRow>() {
						@Override
						public Object getValue(final VirtualTableRow e) {
							return e.getEindeutigerName();
						}
					}));
			tableModel.addColumn(new ColumnDelegate<VirtualTableRow>(
					Integer.class, translate("Anzahl"),
					new ColumnValue<VirtualTableRow>() {
						@Override
						public Object getValue(final VirtualTableRow e) {
							// The count is queried from the category each time the cell is read,
							// so it reflects moves done by OK once the table is redrawn.
							return e.getAnzahlDokumente();
						}
					}));
			tableModel.addColumn(new ColumnDelegate<VirtualTableRow>(
					Dokumentenkategorie.class, translate("Zielkategorie"),
					new ColumnValue<VirtualTableRow>() {
						@Override
						public Object getValue(final VirtualTableRow e) {
							return e.getZielkategorie();
						}
					}, new ColumnValueSetter<VirtualTableRow>() {
						@Override
						public void setValue(final VirtualTableRow e, final Object newValue) {
							e.setZielkategorie((Dokumentenkategorie)newValue);
						}
					}));
		}

		return tableModel;
	}

	/**
	 * Enables OK only when both objects and both cached module codes are set, and otherwise
	 * disables it with a tooltip naming the missing mandatory fields; it does not require any row
	 * to have a target.
	 */
	public boolean checkEingaben() {
		if (quellobjekt == null || zielobjekt == null
				|| modulkuerzelQuelle == null || modulkuerzelZiel == null) {
			setEnabledAndTooltipByCommand(CommandActions.OK, false,
					translate("Es sind nicht alle Pflichtfelder ausgefüllt."));
			return false;
		}
		setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
		return true;
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		// OK does not dispose the dialog, so the user can see the refreshed counts and run further
		// moves; every other command closes it.
		if (commandAction.equals(CommandActions.OK)) {
			int verschoben = 0;
			int nichtverschoben = 0;
			for(VirtualTableRow row : getTableModel()) {
				Dokumentenkategorie quellkategorie = row.getDokumentenkategorie();
				Dokumentenkategorie zielkategorie = row.getZielkategorie();
				// Rows left on the empty choice are not moved and not counted.
				if(zielkategorie == null) {
					continue;
				}
				// Documents and folders are fetched for the source object at click time, then each
				// is moved with its own call, so partial success is possible and is counted per
				// object.
				List<IDokument> quellobjekte = quellkategorie.getAllDokumenteAndDokumentenOrdnerForReferenzobjekt(quellobjekt);
				for(IDokument iDokument : quellobjekte) {
					// Counting example: one row with three objects where two moves return true
					// gives verschoben 2 and nichtverschoben 1; rows without a target add nothing.
					if(iDokument.verschieben(zielkategorie, zielobjekt)) {
						verschoben++;
					} else {
						nichtverschoben++;
					}
				}
			}

			// Redraws the table so the count column is re-queried after the moves.
			getTableModel().fireTableDataChanged();
			UiUtils.showMessageDialog(this, translator.translate("<html>"
					+ verschoben + " Objekte verschoben,<br>" + nichtverschoben
					+ " Objekte nicht verschoben</html>"), translator);
		} else {
			dispose();
		}
	}

	/**
	 * Table row pairing a fixed source category with the target chosen for it; as an inner class,
	 * it reads the dialog's current source object when computing its count.
	 */
	private class VirtualTableRow {
		private final Dokumentenkategorie dokumentenkategorie;
		private Dokumentenkategorie zielkategorie;

		public VirtualTableRow(Dokumentenkategorie dokumentenkategorie) {
			this.dokumentenkategorie = dokumentenkategorie;
		}

		public Dokumentenkategorie getZielkategorie() {
			return zielkategorie;
		}
	
		/**
		 * Called by the target column's setter with the editor's value, and with null when the
		 * target no longer fits.
		 */
		public void setZielkategorie(Dokumentenkategorie dokumentenkategorie) {
			this.zielkategorie = dokumentenkategorie;
		}

		/**
		 * Uses the dialog's current source object, so the number changes when another source ID is
		 * committed even though the row object is reused from the cache.
		 */
		public Object getAnzahlDokumente() {
			return getDokumentenkategorie().getAllDokumenteAndDokumentenOrdnerForReferenzobjekt(quellobjekt).size();
		}

		public String getEindeutigerName() {
			return getDokumentenkategorie().getEindeutigerName();
		}

		public Dokumentenkategorie getDokumentenkategorie() {
			return dokumentenkategorie;
		}
		
	}
}
