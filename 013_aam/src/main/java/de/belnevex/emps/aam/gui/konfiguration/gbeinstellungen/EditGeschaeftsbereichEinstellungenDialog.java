/*
 * Shows settings entries loaded from the data server in a table, lets the user switch each entry's
 * "Wird verwendet" flag, and on OK sends only the changed entries back to the server. The checkbox
 * at the top chooses between two views, grouped or per Geschäftsbereich. reloadData fetches the
 * matching rows in a background worker and adds or removes the extra Geschäftsbereich column to
 * match. All components are created lazily by their getters and shared from then on. showDialog
 * must be called to build the layout and start the first load. The editable flag, driven by
 * setReadWriteState, decides whether the boolean column accepts edits.
 */
package de.belnevex.emps.aam.gui.konfiguration.gbeinstellungen;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.IGbEinstellungenEntry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;

public class EditGeschaeftsbereichEinstellungenDialog extends AdmileoDialog {

	/**
	 * Starts as true and is read by the boolean column's isEditable each time the table asks, so a
	 * change takes effect without rebuilding the table.
	 */
	private boolean editable = true;

	private JMABPanel topPanel;
	private AscCheckBox detailiertCheckBox;

	private JMABPanel tablePanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<IGbEinstellungenEntry> table;
	private ListTableModel<IGbEinstellungenEntry> tableModel;
	private JMABPanel tableButtonPanel;
	private TableExcelExportButton tableExportButton;
	private JMABButton selectAllSelectedButton;
	private JMABButton deselectAllSelectedButton;
	private ColumnDelegate<IGbEinstellungenEntry> columnGeschaeftsbereichBezeichnung;

	public EditGeschaeftsbereichEinstellungenDialog(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(window, module, launcher);
	}

	public boolean isEditable() {
		return this.editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * The server call runs in doInBackground, and the table and column changes happen in done. The
	 * captured flag drives both the query and the column decision, so the column always matches
	 * the rows that were loaded.
	 */
	public void reloadData() {
		//Merke diesen Wert, da es sein kann, dass der Benutzer die CheckBox währenddessen ändert
		final boolean einstellungenJeGeschaeftsbereich = getDetailiertCheckBox().isSelected();

		AscSwingWorker<List<IGbEinstellungenEntry>, Void> ascSwingWorker = new AscSwingWorker<List<IGbEinstellungenEntry>, Void>(this, getTranslator(), getTranslator().translate("Daten werden geladen"), getRootPane()) {
			@Override
			protected List<IGbEinstellungenEntry> doInBackground() throws Exception {
				return EditGeschaeftsbereichEinstellungenDialog.this.getLauncherInterface().getDataserver().getPM().getGbEinstellungenAAM(einstellungenJeGeschaeftsbereich);
			}

			@Override
			protected void done() {
				try {
					// The fetched list is handed to the model before the columns are adjusted, so
					// the new column is added to rows that already belong to the chosen view.
					getTableModel().synchronize(get(), true);

					// The checks make repeated reloads idempotent. Example: the checkbox is ticked
					// twice in a row, and the second reload sees the column already present and
					// does not add it again. If the box is then unticked, the column is removed
					// once and later reloads skip the removal.
					if (einstellungenJeGeschaeftsbereich
							&& !getTableModel().containsColumn(getColumnGeschaeftsbereichBezeichnung())) {
						getTableModel().addColumn(0, getColumnGeschaeftsbereichBezeichnung());
					}
					if (!einstellungenJeGeschaeftsbereich
							&& getTableModel().containsColumn(getColumnGeschaeftsbereichBezeichnung())) {
						getTableModel().removeColumn(getColumnGeschaeftsbereichBezeichnung());
					}
				} catch (InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}
				super.done();
			}
		};
		ascSwingWorker.start();
	}

	/**
	 * The modality type is set to MODELESS before setVisible, so setVisible returns at once.
	 * Because of that, reloadData starts its worker while the dialog is already on screen.
	 */
	public void showDialog() {
		setTitle(getTranslator().translate("Geschäftsbereich Einstellungen bearbeiten"), "");
		setIcon(getGraphic().getIconsForNavigation().getEdit());

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getTopPanel(), BorderLayout.NORTH);
		getMainPanel().add(getTablePanel(), BorderLayout.CENTER);
		setSpaceArroundMainPanel(true);

		setPreferredSize(new Dimension(900, 900));
		setModalityType(Dialog.ModalityType.MODELESS);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// The default button is removed, so pressing Enter does not trigger the save.
		removeDefaultButton();
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK saves. Any other command closes and disposes the dialog without sending
				// changes.
				if (CommandActions.OK.equals(commandAction)) {
					AscSwingWorker<Boolean, Void> ascSwingWorker = new AscSwingWorker<Boolean, Void>(EditGeschaeftsbereichEinstellungenDialog.this, getTranslator(), getTranslator().translate("Daten werden gespeichert"), getRootPane()) {
						@Override
						protected Boolean doInBackground() throws Exception {
							// Only entries whose isChanged() is true are collected. Example: with
							// 12 rows and 3 toggled, a list of 3 is sent. If nothing was changed,
							// the save call is still made, with an empty list.
							List<IGbEinstellungenEntry> toBeSaved = getTableModel().stream().filter(entry -> entry.isChanged()).collect(Collectors.toList());
							return EditGeschaeftsbereichEinstellungenDialog.this.getLauncherInterface().getDataserver().getPM().saveGbEinstellungenAAM(toBeSaved);
						}

						@Override
						protected void done() {
							// Unlike the load worker, this one calls super.done() first, before
							// the result is checked and the dialog may be disposed.
							super.done();
							try {
								Boolean result = get();
								// A null or false result keeps the dialog open with an error
								// message so the edits are not lost. An exception from get() prints
								// the stack trace, shows the same message and leaves the dialog open.
								if (result != null && result) {
									EditGeschaeftsbereichEinstellungenDialog.this.setVisible(false);
									EditGeschaeftsbereichEinstellungenDialog.this.dispose();
								}
								else {
									UiUtils.showMessageDialog(EditGeschaeftsbereichEinstellungenDialog.this, getTranslator().translate("Fehler beim Speichern der Daten"), JOptionPane.ERROR_MESSAGE, getTranslator());
								}
							} catch (InterruptedException | ExecutionException e) {
								e.printStackTrace();
								UiUtils.showMessageDialog(EditGeschaeftsbereichEinstellungenDialog.this, getTranslator().translate("Fehler beim Speichern der Daten"), JOptionPane.ERROR_MESSAGE, getTranslator());
							}
						}
					};
					ascSwingWorker.start();
				}
				else {
					EditGeschaeftsbereichEinstellungenDialog.this.setVisible(false);
					EditGeschaeftsbereichEinstellungenDialog.this.dispose();
				}
			}
		});

		pack();
		setVisible(true);
		reloadData();
	}

	/**
	 * Lays the checkbox out horizontally and is placed at the north edge of the main panel.
	 */
	private JMABPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JMABPanel(getLauncherInterface());
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.LINE_AXIS));
			topPanel.add(getDetailiertCheckBox());
		}

		return topPanel;
	}

	private AscCheckBox getDetailiertCheckBox() {
		if (detailiertCheckBox == null) {
			detailiertCheckBox = new AscCheckBox(getLauncherInterface());
			detailiertCheckBox.setText(getTranslator().translate("Einstellungen je Geschäftsbereich vornehmen"));
			// The listener runs after the checkbox has already changed state. Unsaved edits are
			// detected with the same isChanged() filter that the OK action uses.
			detailiertCheckBox.addActionListener(actionEvent -> {
				List<IGbEinstellungenEntry> toBeSaved = getTableModel().stream().filter(entry -> entry.isChanged()).collect(Collectors.toList());

				if (toBeSaved.isEmpty()) {
					//Wenn keine änderungen vorgenommen wurden
					reloadData();
				}
				else {
					// The question is only asked when there are changed entries. Choosing OK
					// reloads the data and discards those edits, because the model receives fresh
					// entries from the server.
					int res = UiUtils.showMessageDialog(this,
							getTranslator().translate("Es wurden bereits Änderungen an den Einstellungen vorgenommen. Durch diese Aktion werden diese Änderungen verworfen."),
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.INFORMATION_MESSAGE,
							getTranslator());

					//wenn der Benutzer sich entscheidet aus irgendeinem Grund die Daten neu zu laden
					if (JOptionPane.OK_OPTION == res) {
						reloadData();
					}
					else {
						//sonst die CheckBox wieder umdrehen
						getDetailiertCheckBox().setSelected(!getDetailiertCheckBox().isSelected());
					}
				}
			});
		}
		return detailiertCheckBox;
	}

	public JMABPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JMABPanel(getLauncherInterface());
			// The first array has three widths: FILL, 23 and 0. The scroll pane goes into cell
			// "0,0", which takes the remaining space. The button panel goes into cell "1,0", which
			// is 23 units wide.
			tablePanel.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL, 23.0, 0.0}, {JxTableLayout.FILL}}));
			tablePanel.add(getTableScrollPane(), "0,0");
			tablePanel.add(getTableButtonPanel(), "1,0");
		}
		return tablePanel;
	}

	private JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(getLauncherInterface(), getTable());
		}
		return tableScrollPane;
	}

	private AscTable<IGbEinstellungenEntry> getTable() {
		if (table == null) {
			// The settings are keyed by the module's properties and this class's canonical name,
			// so the saved column layout belongs to this dialog. The builder also turns on
			// sorting, an auto filter and frozen columns.
			table = new GenericTableBuilder(getLauncherInterface(), getTranslator())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), getClass().getCanonicalName())
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.model(getTableModel())
					.freezable()
					.get();
		}

		return table;
	}

	/**
	 * The model starts with four text columns and the boolean column. The Geschäftsbereich column
	 * is never added here; reloadData inserts it at index 0 only in the detailed view.
	 */
	private ListTableModel<IGbEinstellungenEntry> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<>();

			tableModel.addColumn(new ColumnDelegate<>(FormattedString.class, getTranslator().translate("Typ"), null, new ColumnValue<IGbEinstellungenEntry>() {
				@Override
				public Object getValue(IGbEinstellungenEntry e) {
					return new FormattedString(e.getGbEinstellungenTypBezeichnung());
				}
			}));
			tableModel.addColumn(new ColumnDelegate<>(FormattedString.class, getTranslator().translate("Bezeichnung"), null, new ColumnValue<IGbEinstellungenEntry>() {
				@Override
				public Object getValue(IGbEinstellungenEntry e) {
					return new FormattedString(e.getBezeichnung());
				}
			}));
			tableModel.addColumn(new ColumnDelegate<>(FormattedString.class, getTranslator().translate("Geschäftsbereich-Gruppe"), null, new ColumnValue<IGbEinstellungenEntry>() {
				@Override
				public Object getValue(IGbEinstellungenEntry e) {
					return new FormattedString(e.getGeschaeftsbereichGruppeBezeichnung());
				}
			}));
			tableModel.addColumn(new ColumnDelegate<>(FormattedString.class, getTranslator().translate("Vorgangs-Typ"), null, new ColumnValue<IGbEinstellungenEntry>() {
				@Override
				public Object getValue(IGbEinstellungenEntry e) {
					return new FormattedString(e.getVorgangstypBezeichnung());
				}
			}));


			tableModel.addColumn(
					new ColumnDelegate<>(FormattedBoolean.class, getTranslator().translate("Wird verwendet"), null,
							new ColumnValue<IGbEinstellungenEntry>() {
								@Override
								public Object getValue(IGbEinstellungenEntry e) {
									// A null flag means the entries of a group disagree. Such a
									// row is shown ticked with a yellow background. Example: null
									// gives true and yellow, TRUE gives true and no colour, FALSE
									// gives false and no colour.
									boolean selected = e.isSelected() == null || e.isSelected();
									Color bc = e.isSelected() == null ? Colors.YELLOW : null;
									return new FormattedBoolean(selected, null, bc);
								}

								@Override
								public String getTooltipText(IGbEinstellungenEntry e) {
									// The tooltip appears only for the mixed, null state. For true
									// and false, no tooltip is shown.
									if (e.isSelected() == null) {
										return getTranslator().translate("Die Einstellung gilt nicht für alle Geschäftsbereiche dieser Geschäftsbereich-Gruppe");
									}
									return null;
								}
							},
							new ColumnValueSetter<IGbEinstellungenEntry>() {
								@Override
								public void setValue(IGbEinstellungenEntry e, Object newValue) {
									// Values that are not Boolean are ignored. Once a Boolean is
									// written, a previously null entry holds a definite value.
									if (newValue instanceof Boolean) {
										Boolean boolValue = (Boolean) newValue;
										e.setSelected(boolValue);
									}
								}

								@Override
								public boolean isEditable(IGbEinstellungenEntry e) {
									// Asked for every entry, but the answer depends only on the
									// dialog-wide flag, never on the row.
									return EditGeschaeftsbereichEinstellungenDialog.this.isEditable();
								}
							}));

		}
		return tableModel;
	}

	/**
	 * A single lazily created instance is kept because reloadData's containsColumn and
	 * removeColumn checks need the same object that was added.
	 */
	public ColumnDelegate<IGbEinstellungenEntry> getColumnGeschaeftsbereichBezeichnung() {
		if (columnGeschaeftsbereichBezeichnung == null) {
			columnGeschaeftsbereichBezeichnung = new ColumnDelegate<>(FormattedString.class, getTranslator().translate("Geschäftsbereich"), null, new ColumnValue<IGbEinstellungenEntry>() {
				@Override
				public Object getValue(IGbEinstellungenEntry e) {
					return new FormattedString(e.getGeschaeftsbereichBezeichnung());
				}
			});
		}

		return columnGeschaeftsbereichBezeichnung;
	}


	private JMABPanel getTableButtonPanel() {
		if (tableButtonPanel == null) {
			tableButtonPanel = new JMABPanel(getLauncherInterface());
			// Stacks the export, select and deselect buttons vertically in the narrow column
			// beside the table.
			tableButtonPanel.setLayout(new BoxLayout(tableButtonPanel, BoxLayout.PAGE_AXIS));
			tableButtonPanel.add(getTableExportButton());
			tableButtonPanel.add(getSelectAllSelectedButton());
			tableButtonPanel.add(getDeselectAllSelectedButton());
		}

		return tableButtonPanel;
	}

	private TableExcelExportButton getTableExportButton() {
		if (tableExportButton == null) {
			tableExportButton = new TableExcelExportButton(getParentWindow(), getLauncherInterface());
			// The export works on the table component that getTable returns, which is the same one
			// shown in the dialog.
			tableExportButton.setTableOfInteresst(getTable());
			tableExportButton.setFilename(getTranslator().translate("Geschäftsbereich Einstellungen"));
		}
		return tableExportButton;
	}

	private JMABButton getSelectAllSelectedButton() {
		if (selectAllSelectedButton == null) {
			selectAllSelectedButton = new JMABButton(getLauncherInterface(), getGraphic().getIconsForAnything().getAlleauswaehlen());
			selectAllSelectedButton.addActionListener(actionEvent -> {
				// Acts only on the rows selected in the table, setting each of their flags to
				// true; other rows are left alone. Synchronizing the model with itself then
				// refreshes the displayed values.
				getTable().getSelectedObjects().stream().forEach(e -> e.setSelected(true));
				getTableModel().synchronize(getTableModel(), true);
			});
		}
		return selectAllSelectedButton;
	}

	private JMABButton getDeselectAllSelectedButton() {
		if (deselectAllSelectedButton == null) {
			deselectAllSelectedButton = new JMABButton(getLauncherInterface(), getGraphic().getIconsForAnything().getKeineauswaehlen());
			deselectAllSelectedButton.addActionListener(actionEvent -> {
				// This mirrors the select button: only the selected rows have their flag set to
				// false, and the same self-synchronize refreshes the view.
				getTable().getSelectedObjects().stream().forEach(e -> e.setSelected(false));
				getTableModel().synchronize(getTableModel(), true);
			});
		}
		return deselectAllSelectedButton;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// Any state other than WRITEABLE, including null, makes the boolean column read-only. The
		// superclass is called afterwards so the flag is already updated by the time it runs.
		if (Objects.equals(state, ReadWriteState.WRITEABLE)) {
			setEditable(true);
		} else {
			setEditable(false);
		}

		super.setReadWriteState(state);
	}
}
