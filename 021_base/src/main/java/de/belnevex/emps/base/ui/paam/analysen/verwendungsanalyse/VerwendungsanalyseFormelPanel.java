/*
 * Table panel listing the formulas that use a tree element, with refresh, jump-to-original and
 * show-in-tree actions. start registers the three actions and table options, then calls
 * super.start(). The table and its model are built lazily. A selection listener enables the two
 * row actions only while exactly one row is selected. setObject accepts any persistent object but
 * loads rows only for a PaamBaumelement, and clears the table otherwise. Refresh simply repeats
 * setObject with the current element.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VerwendungsanalyseFormelPanel extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;
	private VerwendungsAnalyseFormelTableModel verwendungsAnalyseFormelTableModel;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * The analysed element, set by setObject; the row actions take their icons from it, not from
	 * the selected row.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Built once by getTable; its rows are Formel objects from the table model.
	 */
	private AscTable<Formel> analyseTable;
	private AbstractMabAction aktualisierenAction;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private ShowInTreeAction showElementInTreeAction;

	public VerwendungsanalyseFormelPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return this.defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void start() {
		// Export button, table configuration and its save mode are set before super.start(),
		// together with the three actions.
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTabellenKonfigurationAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(0);
		super.addAction(getAktualisierenAction());
		super.addAction(getZumOriginalSpringenAction());
		super.addAction(getShowElementInTreeAction());
		super.start();
	}

	@Override
	public AscTable<Formel> getTable() {
		if (analyseTable == null) {
			// Unsorted table with freezable columns, auto filter, no automatic column width,
			// movable columns and renderer-based row height. Settings are stored under
			// "paam_verwendungsanalyse_formel" in the module's properties. Calling getTableModel
			// here also creates the model if needed.
			analyseTable = new GenericTableBuilder(this.getLauncherInterface(), this.getTranslator()).sorted(false).freezable()
					.autoFilter().automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.reorderingAllowed(true).considerRendererHeight()
					.settingsDataSource(new PropertiesTableSettingsDataSource(
							this.getLauncherInterface().getPropertiesForModule(this.getModuleInterface().getModuleName()),
							"paam_verwendungsanalyse_formel"))
					.model(getTableModel()).get();
			// Cells of type FormattedIconObject are drawn with the element-info interface's
			// renderer.
			analyseTable.setDefaultRenderer(FormattedIconObject.class,	new PaamFormattedValueRenderer(this.getDefaultPaamBaumelementInfoInterface()));
			// With single selection, getSelectedRowCount can only be 0 or 1.
			analyseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			analyseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// The actions are updated only once the selection has settled; events while
					// it is still adjusting are ignored.
					if (!e.getValueIsAdjusting()) {
						updateActions();
					}
				}
			});
		}
		return analyseTable;
	}

	private void updateActions() {
		// Both actions are disabled first and re-enabled only for exactly one selected row, so an
		// empty selection leaves them disabled.
		getZumOriginalSpringenAction().setEnabled(false);
		getShowElementInTreeAction().setEnabled(false);
		if (getTable().getSelectedRowCount() == 1) {
			getZumOriginalSpringenAction().setEnabled(true);
			// The icon comes from the analysed element's type, category and sub-element flags,
			// shown in its left-arrow variant. Both actions get the same icon.
			getZumOriginalSpringenAction().putValue(
					AbstractAction.SMALL_ICON,
					getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTypEnum().name(),
							paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false)
							.getIconArrowLeft());
			getShowElementInTreeAction().setEnabled(true);
			getShowElementInTreeAction().putValue(
					AbstractAction.SMALL_ICON,
					getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTypEnum().name(),
							paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false)
							.getIconArrowLeft());
		}
	}

	@Override
	public VerwendungsAnalyseFormelTableModel getTableModel() {
		// Created on first use; the trailing false is passed as the model's last constructor
		// argument.
		if (verwendungsAnalyseFormelTableModel == null) {
			verwendungsAnalyseFormelTableModel = new VerwendungsAnalyseFormelTableModel(this.getParentWindow(), this.getLauncherInterface(),
					this.getDefaultPaamBaumelementInfoInterface(), false);
		}
		return verwendungsAnalyseFormelTableModel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject paamBaumelement) {
		// instanceof is also false for null, so null and any non-PaamBaumelement object both clear
		// the model.
		if (!(paamBaumelement instanceof PaamBaumelement)) {
			this.paamBaumelement = null;
			getTableModel().setObject(this.paamBaumelement);
			this.removeAllEMPSObjectListener();
			return;
		}
		this.paamBaumelement = (PaamBaumelement) paamBaumelement;
		// The root pane is set before loading so the model's load has the current pane.
		this.getTableModel().setRootPane(this.getRootPane());
		this.getTableModel().setObject(this.paamBaumelement);
		getTableExcelExportButton().setTableOfInteresst(this.getTable());
		// File and sheet name read "<usage analysis> (<formulas>)" in the current translation.
		getTableExcelExportButton().setFilename(TranslatorTextePaam.VERWENDUNGSANALYSE(true) + " (" + TranslatorTextePaam.FORMELN(true) + ")");
		getTableExcelExportButton().setSheetname(TranslatorTextePaam.VERWENDUNGSANALYSE(true) + " (" + TranslatorTextePaam.FORMELN(true) + ")");
	}

	private AbstractMabAction getAktualisierenAction() {
		if (aktualisierenAction == null) {
			aktualisierenAction = new AbstractMabAction(super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Reloads by repeating setObject with the current element; with no element
					// this takes the clearing path.
					setObject(paamBaumelement);
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			aktualisierenAction.putValue(AbstractAction.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForNavigation().getRefresh());
		}
		return aktualisierenAction;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(this.getParentWindow(), this.getLauncherInterface(),
					this.getDefaultPaamBaumelementInfoInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// The view row is converted to the model index because the auto filter and
					// column features can make view and model rows differ. Without exactly one
					// selected row, an information dialog asks the user to select an element.
					if (getTable().getSelectedRowCount() == 1) {
						getZumOriginalSpringenAction().setObject(
								getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow())));
						super.actionPerformed(e);
					} else {
						JOptionPane.showMessageDialog(VerwendungsanalyseFormelPanel.this.getParentWindow(),
								TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
								TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			// Starts disabled; only updateActions enables it.
			zumOriginalSpringenAction.updateActionDesign();
			zumOriginalSpringenAction.setEnabled(false);
		}
		return zumOriginalSpringenAction;
	}

	private ShowInTreeAction getShowElementInTreeAction() {
		if (showElementInTreeAction == null) {
			showElementInTreeAction = new ShowInTreeAction(this.getParentWindow(), this.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getTable().getSelectedRow();
					// getSelectedRow returns -1 without a selection. In that case no new object is
					// set, yet super.actionPerformed still runs with whatever object was set
					// before.
					if (selectedRow >= 0 && getTable().getSelectedRowCount() == 1) {
						super.setSelectedObject(getTableModel().getObjectOfRow(
								getTable().convertRowIndexToModel(selectedRow)));
						// The element type comes from the shared element-info interface, not from
						// the selected row.
						super.setSelectedPaamElementTyp(VerwendungsanalyseFormelPanel.this.getDefaultPaamBaumelementInfoInterface()
								.getSelectedPaamElementTyp());
					}
					super.actionPerformed(e);
				}
			};
			// Starts disabled until a single row is selected.
			showElementInTreeAction.setEnabled(false);
		}
		return showElementInTreeAction;
	}

}
