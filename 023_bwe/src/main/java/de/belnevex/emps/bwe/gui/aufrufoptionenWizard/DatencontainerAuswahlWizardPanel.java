/*
 * Wizard step in which the user picks which data containers to enable for a report. A configurable
 * table shows one row per container kind, with an activation checkbox, and a collapsible tree node
 * above it holds the table configuration. Any change to the table model re-runs the Next check,
 * which enables Next only while at least one editable row is ticked. setObject passes a Bericht to
 * the model, which rebuilds the rows.
 */
package de.belnevex.emps.bwe.gui.aufrufoptionenWizard;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class DatencontainerAuswahlWizardPanel extends BweWizardPanel {

	private static final long serialVersionUID = 1L;
	private Bericht bericht;
	private ComponentTree componentTree;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private AscTable<Object> table;
	private DatencontainerAuswahlWizardTableModel tableModel;

	public DatencontainerAuswahlWizardPanel(Window parentWindow, ModuleInterface module, LauncherInterface launcherInterface) {
		super(parentWindow, module, launcherInterface, TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.DATENCONTAINER(true)));
		super.setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.DATENCONTAINER(true))));
		// One column that fills the width, and two rows: the component tree takes its preferred
		// height and the table fills the rest. The "0,0" and "0,1" constraints below refer to
		// column 0, rows 0 and 1.
		final TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);
		add(getComponentTree(), "0,0");
		add(new JxScrollPane(getLauncherInterface(), getTable()), "0,1");
		// Places the table configuration panel inside the component tree, so it sits above the
		// table instead of taking space of its own.
		getComponentTree().addNode(TranslatorTextePaam.TABELLENKONFIGURATION(true), getTabellenKonfigurationsPanel(),
				false, true);
	}

	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			componentTree = new ComponentTree(super.getLauncherInterface(), null, super.getLauncherInterface()
					.getPropertiesForModule("COMPONENTTREE"));
		}
		return componentTree;
	}

	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), super.getTranslator(),
					super.getLauncherInterface(), null, null);
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}
		return tabellenKonfigurationsPanel;
	}

	private AscTable<?> getTable() {
		if (table == null) {
			// Column settings are stored in the module's properties under a fixed key, so layout
			// changes survive between sessions. Sorting is off, columns can be reordered, and only
			// one row can be selected at a time.
			table = new TableBuilder(super.getLauncherInterface(), super.getTranslator()).sorted(false).freezable().autoFilter()
					.reorderingAllowed(true).settingsDataSource(new PropertiesTableSettingsDataSource(super.getLauncherInterface()
							.getPropertiesForModule(super.getModuleInterface().getModuleName()), "bwe_datencontainer_hinzufuegen_entfernen_table"))
					.model(getTableModel()).get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return table;
	}

	private DatencontainerAuswahlWizardTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new DatencontainerAuswahlWizardTableModel(getLauncherInterface());
			// Ticking a checkbox changes the model, and so re-runs the Next check without any
			// extra wiring.
			tableModel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					checkNextButtonEnabled();
				}
			});
		}
		return tableModel;
	}

	@Override
	protected void checkNextButtonEnabled() {
		boolean enabled = false;
		if (!getSelectedDatencontainer().isEmpty()) {
			enabled = true;
		}
		setNextButtonEnabled(enabled);
	}

	public List<DatencontainerAuswahlWizardTableModelObject> getSelectedDatencontainer() {
		// The empty list returned here cannot be modified, so callers must not add to the result.
		if (getTable().getRowCount() <= 0) {
			return Collections.emptyList();
		}

		List<DatencontainerAuswahlWizardTableModelObject> list = new ArrayList<DatencontainerAuswahlWizardTableModelObject>();
		for (int i = 0; i < getTable().getRowCount(); i++) {
			// The cast holds because the model only stores
			// DatencontainerAuswahlWizardTableModelObject rows.
			DatencontainerAuswahlWizardTableModelObject object = (DatencontainerAuswahlWizardTableModelObject) getTable()
					.getObjectAtRow(i);
			// The generation-information container always reports itself as selected but is not
			// editable, so it is never counted. If it is the only row shown as ticked, the list is
			// empty and Next stays disabled.
			if (object.isSelected() && object.isEditable()) {
				list.add(object);
			}
		}
		return list;
	}

	@Override
	public void setObject(Object object) {
		// Anything that is not a Bericht, null included, empties the table, which also disables
		// Next.
		if (!(object instanceof Bericht)) {
			bericht = null;
			getTableModel().setObject(null);
			return;
		}

		bericht = (Bericht) object;
		getTableModel().setObject(bericht);
	}
}
