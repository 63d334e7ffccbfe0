/*
 * Table panel listing reference-parameter templates, fetched from the data server's formula
 * management, with columns for unique name, translated object type and translated attribute. The
 * table model and the table are built lazily in their getters, and the constructor calls start()
 * once the superclass is set up. The table allows several rows to be selected, and
 * getSelectedFormelparameter returns those rows.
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
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;

import java.awt.Window;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Tabelle der Referenz-Parameter-Vorlagen, die auf das markierte Objekt selbst
 * verweisen
 */
public class ReferenzParameterAufSichSelbstHinzufuegenTablePanel extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<Formelparameter> table;
	private PersistentEMPSObjectListTableModel<Formelparameter> tableModel;

	public ReferenzParameterAufSichSelbstHinzufuegenTablePanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// start() runs only after the superclass constructor has finished, so the launcher and
		// module interfaces used by getTable are available.
		super.start();
	}

	@Override
	public TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new PersistentEMPSObjectListTableModel<Formelparameter>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends Formelparameter> getData() {
					// The rows come from getAllReferenzenAufSichSelbstTemplates with the flag
					// true, whenever the model calls getData.
					return getDataServer().getFormelManagement().getAllReferenzenAufSichSelbstTemplates(true);
				}

			};

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, super.translate("Name"),
					new ColumnValue<Formelparameter>() {
						@Override
						public Object getValue(Formelparameter e) {
							// Uses the unique name, so templates with the same plain name can
							// still be told apart in this column.
							return new FormattedString(e.getNameUnique());
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, super.translate("Objekttyp"),
					new ColumnValue<Formelparameter>() {
						@Override
						public Object getValue(Formelparameter e) {
							// A template without a type gives a null cell instead of throwing; the
							// name is translated before display.
							if (e.getReferenzFormelparameterType() != null) {
								return new FormattedString(
										translate(e.getReferenzFormelparameterType().getName()));
							}
							return null;
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, super.translate("Attribute"),
					new ColumnValue<Formelparameter>() {
						@Override
						public Object getValue(Formelparameter e) {
							// As for the type column, a missing attribute gives a null cell.
							if (e.getReferenzFormelparameterAttribute() != null) {
								return new FormattedString(
										translate(e.getReferenzFormelparameterAttribute().getName()));
							}
							return null;
						}
					}));
		}
		return tableModel;
	}

	@Override
	public AscTable<Formelparameter> getTable() {
		if (table == null) {
			// The builder turns on column saving, sorting, auto filter, freezing and column
			// reordering. It stores the settings in the module's properties under the given key,
			// so the column layout persists separately from other tables.
			table = new GenericTableBuilder<Formelparameter>(getLauncherInterface(), getLauncherInterface()
					.getTranslator()).model(getTableModel())
					.saveColumns(true)
					.sorted(true)
					.autoFilter().freezable().reorderingAllowed(true)
					.settings(
							getLauncherInterface()
									.getPropertiesForModule(getModuleInterface().getModuleName()),
							"pdm_referenz_parameter_auf_sich_selbst_hinzufuegen_dialog_tabelle").get();

			// Several rows, including separate ranges, can be selected, so the result below may
			// contain more than one template.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		}
		return table;
	}

	public List<Formelparameter> getSelectedFormelparameter() {
		// Returns the template objects of the selected rows; with no selection the Next check in
		// the calling step sees no rows.
		return getTable().getSelectedObjects();
	}
}
