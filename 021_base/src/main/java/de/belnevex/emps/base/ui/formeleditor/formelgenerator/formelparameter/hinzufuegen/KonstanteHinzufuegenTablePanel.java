/*
 * Shows formula parameter templates, both constants and references to attributes, in a sortable,
 * filterable table with name, datatype and value columns. Model and table are built on first
 * request and cached in their fields. Several rows can be selected at once, and
 * getSelectedFormelparameter returns those rows as Formelparameter objects.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class KonstanteHinzufuegenTablePanel
	extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<Formelparameter> table;
	private PersistentEMPSObjectListTableModel<Formelparameter> tableModel;

	public KonstanteHinzufuegenTablePanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		super.start();
	}

	@Override
	public TableModel getTableModel() {
		if (tableModel == null) {
			// getData builds a new list on each call: all constant templates first, then all
			// attribute reference templates, both requested with the argument true.
			tableModel = new PersistentEMPSObjectListTableModel<Formelparameter>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected List<? extends Formelparameter> getData() {
					List<Formelparameter> allKonstanten = new ArrayList<>();
					allKonstanten.addAll(KonstanteHinzufuegenTablePanel.this.getDataServer().getFormelManagement().getAllKonstantenTemplates(true));
					allKonstanten.addAll(KonstanteHinzufuegenTablePanel.this.getDataServer().getFormelManagement().getAllReferenzenAufAttributTemplates(true));

					return allKonstanten;
				}
			};

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, super.translate("Name"), new ColumnValue<Formelparameter>() {
				@Override
				public Object getValue(Formelparameter e) {
					return new FormattedString(e.getNameUnique());
				}
			}));
			
			tableModel.addColumn(new ColumnDelegate(FormattedString.class, super.translate("Datentyp"), new ColumnValue<Formelparameter>() {
				@Override
				public Object getValue(Formelparameter e) {
					// The datatype string is mapped to a name by the controller, and that name is
					// translated for display.
					return new FormattedString(KonstanteHinzufuegenTablePanel.this.translate(AdmileoFormeleditorController.getInstance().getDatatypeName(e.getDatatypeString())));
				}
			}));
			
			// Declared as Object, so the raw value is passed to the table unchanged.
			tableModel.addColumn(new ColumnDelegate(Object.class, super.translate("Wert"), new ColumnValue<Formelparameter>() {
				@Override
				public Object getValue(Formelparameter e) {
					return e.getValue();
				}
			}));
			
		}

		return tableModel;
	}

	@Override
	public AscTable<Formelparameter> getTable() {
		if (table == null) {
			// Column layout is saved in the module properties under the given key, so widths and
			// order persist between openings of this table.
			table = new GenericTableBuilder(this.getLauncherInterface(), this.getLauncherInterface().getTranslator())
					.model(this.getTableModel())
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)	
					.settings(this.getLauncherInterface().getPropertiesForModule(this.getModuleInterface().getModuleName()), "pdm_konstante_hinzufuegen_dialog_tabelle")	
					.get();

			// Multiple interval selection lets the user add several constants in one step.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}

		return table;
	}
	
	/**
	 * Returns the objects of all selected rows, which may be empty when nothing is selected.
	 */
	public List<Formelparameter> getSelectedFormelparameter() {
		return this.getTable().getSelectedObjects();
	}

}
