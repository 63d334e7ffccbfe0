/*
 * Shows the element passed to setObject in an editable table and keeps the table's editors and
 * actions in step with the current selection. Cells for durations, dates and completion status get
 * their own editors, and editing starts on a double click. A selection listener refills the status
 * combo box with the statuses allowed for the selected row's type, and a second listener
 * re-evaluates which actions are enabled. The plan-data action copies plan values into the
 * actual-value fields of the selected rows of type FERTIGUNGSSCHRITT, then refreshes the table.
 * setObject connects the model and the clear-cell action to the table, or disconnects them and
 * disables the panel.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektdurchfuehrung;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.editor.FormattedValueEditorDatePicker;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.TableTransferHandler;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.actions.ClearTableCellAction;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedDateColoredBorder;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedDurationColoredBorder;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedFertigstellungsstatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedXXXColoredBorderInterface;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.ProjektplanViewIconRenderer;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Diese Klasse dient als Panel zum ändern der Daten eines {@link IWerkzeugProjektelement} in einer Tabelle.
 */
public class ProjektdurchfuehrungEditTablePanel
extends AdmileoTablePanel {

	private final static long serialVersionUID = 1L;

	/**
	 * Compared with the model index of the selected column, so it keeps pointing at the status
	 * column after the user reorders view columns.
	 */
	private final static int SPALTE_STATUS = 9;

	private AscTable<IWerkzeugProjektelement> table;
	private ProjektdurchfuehrungEditTableModel tableModel;
	/**
	 * Holds the last element accepted by setObject.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;
	private AbstractMabAction mitPlandatenUeberschreibenAction;
	private ClearTableCellAction clearTableCellAction;

	public ProjektdurchfuehrungEditTablePanel(Window dialogParent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(dialogParent, moduleInterface, launcherInterface);

		super.setTableExcelExportButtonAnzeigen(true);
		super.setTableExcelExportFilename(TranslatorTexteMsm.PROJEKTDURCHFUEHRUNG(true));
		super.setTableExcelExportSheetname(TranslatorTexteMsm.PROJEKTDURCHFUEHRUNG(true));
		super.setTabellenKonfigurationAnzeigen(true);

		// The plan-data action comes first in the toolbar, followed by the clipboard actions and
		// clear-cell.
		addAction(getMitPlandatenUeberschreibenAction());

		addAction(getCutAction());
		addAction(getCopyAction());
		addAction(getPasteAction());
		addAction(getClearTableCellAction());

		// Runs after start; getTable builds the table on its first call, so updateActions can
		// always read a selection state.
		super.start();
		updateActions();
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulabbildId, args);
	}

	/**
	 * Both actions are disabled first and enabled again only on a current selection: overwrite
	 * needs at least one selected column, clear-cell at least one selected row. The row selection
	 * listener registered in getTable calls this again on every change.
	 */
	protected void updateActions() {
		getMitPlandatenUeberschreibenAction().setEnabled(false);
		getClearTableCellAction().setEnabled(false);

		if(getTable().getSelectedColumnCount() > 0) {
			getMitPlandatenUeberschreibenAction().setEnabled(true);
		}

		if(getTable().getSelectedRowCount() > 0) {
			getClearTableCellAction().setEnabled(true);
		}
	}

	/**
	 * @return eine Tabelle mit allen Fertigungsarbeitsgängen
	 */
	public AscTable<IWerkzeugProjektelement> getTable() {
		// The table is built on the first call, and every later call returns the same instance.
		// Column layout is saved under the given settings key.
		if(table == null) {
			table = new GenericTableBuilder<>(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.saveColumns(true).freezable().reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_projektdurchfuehrung_edit_panel_tabelle")
					.get();
			table.setRowHeight(20);

			// Column selection together with row selection lets single cells be selected, and the
			// status-column check in the listener below depends on this.
			table.setColumnSelectionAllowed(true);

			table.setDefaultRenderer(FormattedDurationColoredBorder.class,
					FormattedXXXColoredBorderInterface.getNumberRenderer());
			table.setDefaultRenderer(FormattedDateColoredBorder.class,
					FormattedXXXColoredBorderInterface.getDateRenderer());

			table.setDefaultRenderer(FormattedIcon.class, new ProjektplanViewIconRenderer(new DefaultRenderer()));

			// Because null is allowed, a duration cell can be emptied through the editor.
			FormattedValueEditor<Duration> editorDuration = new FormattedValueEditor<>(new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).nullAllowed(true).get());
			editorDuration.setClickCountToStart(2);

			table.setDefaultEditor(FormattedDuration.class, editorDuration);

			// This instance is only the outer object for the inner model, renderer and
			// table-renderer classes. The combo box starts with an empty model and is filled on
			// the first settled selection change.
			final FormattedFertigstellungsstatus formattedFertigstellungsstatus = new FormattedFertigstellungsstatus(null, null, null);
			final AscComboBox comboBoxWS = new AscComboBox(
					getRRMHandler(),
					formattedFertigstellungsstatus.new FormattedFertigstellungsstatusComboBoxModel(new Object[0], getTranslator()));

			// SELECT_ONLY limits input to the listed statuses.
			comboBoxWS.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			comboBoxWS.setRenderer(formattedFertigstellungsstatus.new FormattedFertigstellungsstatusComboBoxRenderer(comboBoxWS));

			FormattedValueEditor<Fertigstellungsstatus> editorStatus = new FormattedValueEditor<>(comboBoxWS);
			editorStatus.setClickCountToStart(2);

			table.setDefaultEditor(FormattedFertigstellungsstatus.class, editorStatus);
			table.setDefaultRenderer(FormattedFertigstellungsstatus.class, formattedFertigstellungsstatus.
					new FormattedFertigstellungsstatusTableRenderer(new DefaultRenderer()));

			//Preselect des WS in der Auswahlbox
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// The combo box is refilled once the selection has settled, so keyboard, mouse
					// and programmatic selection changes all update the model.
					if(!e.getValueIsAdjusting()) {
						Object[] elements = null;

						IWerkzeugProjektelement selectedObject = table.getSelectedObject();

						Fertigstellungsstatus statusEnum = null;
						if(selectedObject != null) {
							statusEnum = selectedObject.getFertigstellungsstatusEnum();
						}

						// Rows of type PLANUNGSPROJEKT offer the planning-project statuses. Every
						// other row type, and the case with no selected row, offers the
						// production-step statuses.
						if(selectedObject != null && (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(selectedObject.getWerkzeugProjektelementTypEnum()))) {
							elements = Fertigstellungsstatus.getAllPlanungsprojektStatus().toArray();
						} else {
							elements = Fertigstellungsstatus.getAllFertigungsschritteStatus().toArray();
						}

						// A fresh model replaces the old one on each settled selection change, so
						// the list always matches the row type just selected.
						comboBoxWS.setModel(formattedFertigstellungsstatus.
								new FormattedFertigstellungsstatusComboBoxModel(elements,
										ProjektdurchfuehrungEditTablePanel.this.getTranslator()));

						// When the selected cell is in the status column, the row's current status
						// is written back into that cell. With no selected row, statusEnum stays
						// null.
						if (table.convertColumnIndexToModel(table.getSelectedColumn()) == SPALTE_STATUS) {
							table.setValueAt(statusEnum, table.getSelectedRow(), table.getSelectedColumn());
						}

						// statusEnum is assigned twice, so it is not effectively final; the
						// anonymous Runnable needs this final copy.
						final Fertigstellungsstatus statusEnum2 = statusEnum;

						// Auswahl erst nach dem Modellwechsel im Event-Thread setzen
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								comboBoxWS.setSelectedItem(statusEnum2);

							}
						});
					}
				}
			});

			// A separate listener re-evaluates action states on every event, including adjusting
			// ones.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();
				}
			});

			// Date cells use a picker editor that also accepts null, so a date can be cleared.
			table.setDefaultEditor(FormattedDate.class, new FormattedValueEditorDatePicker(
					new TextFieldBuilderDatum(getRRMHandler(), getTranslator())
					.nullAllowed(true).get(),
					getParentWindow(), getLauncherInterface().getColors()));

			// Cut, copy and paste in the table go through this handler.
			table.setTransferHandler(new TableTransferHandler("wpm_projektdurchfuehrung_edit_panel_tabelle_property"));
		}
		return table;
	}

	@Override
	public ProjektdurchfuehrungEditTableModel getTableModel() {
		// The model is created on first use and shared with the table and the clear-cell action.
		if(tableModel == null) {
			tableModel = new ProjektdurchfuehrungEditTableModel(getLauncherInterface());
		}
		return tableModel;
	}

	private AbstractMabAction getMitPlandatenUeberschreibenAction() {
		if(mitPlandatenUeberschreibenAction == null) {
			mitPlandatenUeberschreibenAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each selected row is handled on its own, and rows of other types are left
					// untouched.
					List<IWerkzeugProjektelement> selectedObjects = getTable().getSelectedObjects();
					for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
						if(WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(iWerkzeugProjektelement.getWerkzeugProjektelementTypEnum())) {
							// Each matching row is looked up again by its number on the data
							// server, so a selection of n production steps makes n lookups.
							WerkzeugProjektelement werkzeugeinezteil = getDataServer().getWerkzeugplanungsManagement().getWerkzeugeinezteilByNummer(iWerkzeugProjektelement.getNummer());
							iWerkzeugProjektelement.setStartdatumIst(werkzeugeinezteil.getStartdatumPlan());
							iWerkzeugProjektelement.setOffsetAmStarttagIst(werkzeugeinezteil.getOffsetAmStarttagPlan());
							// The actual end date comes from the earliest end date of the
							// element's network node, not from a plan end-date field.
							iWerkzeugProjektelement.setEnddatumIst(werkzeugeinezteil.getVorgangsknotenNetzplanWerkzeugProjektelement().getFruehesterEndtermin());
							iWerkzeugProjektelement.setIstMaschine(werkzeugeinezteil.getPlanMaschine());
							iWerkzeugProjektelement.setIstMitarbeiter(werkzeugeinezteil.getPlanMitarbeiter());
							iWerkzeugProjektelement.setIstWerkzeug(werkzeugeinezteil.getPlanWerkzeug());

						}
					}

					// A single refresh after the loop repaints every changed row at once.
					getTableModel().fireTableDataChanged();
				}
			};

			// Icon and tooltip are set only once, when the action is first created.
			mitPlandatenUeberschreibenAction.putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconEdit());
			mitPlandatenUeberschreibenAction.putValueShortDescription(TranslatorTexteMsm.MIT_PLANDATEN_UEBERSCHREIBEN(true),
					TranslatorTexteMsm.PLANDATEN_UEBERSCHREIBEN_BESCHREIBUNG(true), null);

		}
		return mitPlandatenUeberschreibenAction;
	}

	private ClearTableCellAction getClearTableCellAction() {
		if (clearTableCellAction == null) {
			// The action is created unbound; setObject attaches the table and model or detaches
			// them.
			clearTableCellAction = new ClearTableCellAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return clearTableCellAction;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any object that is not a WerkzeugProjektelement, null included, empties the model,
		// detaches the clear-cell action and disables the panel.
		if (!(object instanceof WerkzeugProjektelement)) {
			getTableModel().setObject(null);
			getClearTableCellAction().setTable(null);
			getClearTableCellAction().setTableModel(null);
			setEnabled(false);
			return;
		}

		this.werkzeugeinzelteil = (WerkzeugProjektelement) object;
		getTableModel().setObject(werkzeugeinzelteil);

		// The clear-cell action is bound only while a valid element is shown.
		getClearTableCellAction().setTable(getTable());
		getClearTableCellAction().setTableModel(getTableModel());

		setEnabled(true);
	}
}
