/*
 * Shows a work package's assignments in a filterable table with an Excel export button next to it,
 * and swaps the table model to fit the package's kind. Each child component is built lazily by its
 * getter, so the layout, the export button and setEMPSModulAbbildId all reach the same table
 * whatever the call order. The starting model adds no columns of its own, so setupColumnsFor has
 * to run before the table shows any. Model swaps go through setTableModel and replace only the
 * model, never the table instance.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen.table;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model.ApZuordnungenTableModel;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model.NichtPlanbarBuchbarTableModel;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model.NichtPlanbarNichtBuchbarTableModel;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model.PlanbarBuchbarTableModel;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.Window;

import javax.swing.BoxLayout;

public class ApZuordnungenTablePanel extends JMABPanel {
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	private JMABPanel leistungsartRechtDummyPanel;
	private JMABPanel buttonPanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<IAbstractAPZuordnung> table;
	private TableExcelExportButton tableExportButton;
	private ApZuordnungenTableModel tableModel;

	public ApZuordnungenTablePanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		initLayout();
	}

	private void initLayout() {
		// The table scroll pane takes all remaining space and the button panel gets a fixed
		// 23-unit strip; the trailing 0.0 entry reserves no space.
		this.setLayout(new JxTableLayout(new double[][] {
			{JxTableLayout.FILL, 23.0, 0.0},
			{JxTableLayout.FILL}
		}));

		this.add(getTableScrollPane(), "0,0");
		this.add(getButtonPanel(), "1,0");
	}

	// Its read/write state decides whether the Leistungsart column is shown
	public JMABPanel getLeistungsartRechtDummyPanel() {
		if (leistungsartRechtDummyPanel == null) {
			leistungsartRechtDummyPanel = new JMABPanel(launcher);
		}
		return leistungsartRechtDummyPanel;
	}

	private JMABPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getTableExportButton());
		}
		return buttonPanel;
	}

	public JMABScrollPane getTableScrollPane() {
		if(tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	public AscTable<IAbstractAPZuordnung> getTable() {
		if (table == null) {
			// Building the table calls getTableModel(), so the first call also creates the initial
			// column-less model; autoFilter and sorted(false) are set once here, and later models
			// arrive through setModel.
			table = new GenericTableBuilder<IAbstractAPZuordnung>(launcher, launcher.getTranslator())
					.autoFilter()
					.sorted(false)
					.model(getTableModel())
					.get();
		}
		return table;
	}

	private TableExcelExportButton getTableExportButton() {
		if (tableExportButton == null) {
			tableExportButton = new TableExcelExportButton(window, launcher);
			tableExportButton.setTableOfInteresst(getTable());
		}
		return tableExportButton;
	}

	public ApZuordnungenTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ApZuordnungenTableModel(launcher);
		}
		return tableModel;
	}

	private void  setTableModel(ApZuordnungenTableModel tableModel, boolean syncData) {
		if (syncData) {
			// synchronize runs on the incoming model with the still-current one as argument,
			// before the field is overwritten; after the assignment getTableModel() would return
			// the new model, which would then be synced with itself.
			tableModel.synchronize(getTableModel(), true);
		}

		this.tableModel = tableModel;
		getTable().setModel(getTableModel());
	}

	public void setupColumnsFor(Arbeitspaket arbeitspaket) {
		// A null work package leaves both flags false and falls through to
		// PlanbarBuchbarTableModel. The nicht-planbar-nicht-buchbar check comes first, so it wins
		// even when the package is also not planbar.
		boolean nichtPlanbarNichtBuchbar = arbeitspaket == null ? false : arbeitspaket.getTyp().isNichtPlanbarNichtBuchbarPersonalvermittlung();
		boolean nichtPlanbarBuchbar = arbeitspaket == null ? false : !arbeitspaket.isPlanbar();

		if (nichtPlanbarNichtBuchbar) {
			// The model is replaced only when its class differs, so repeated calls for packages of
			// the same kind keep the current model and its rows.
			if (!(getTableModel() instanceof NichtPlanbarNichtBuchbarTableModel)) {
				setTableModel(new NichtPlanbarNichtBuchbarTableModel(launcher), true);
			}

		} else {
			if (nichtPlanbarBuchbar) {
				if (!(getTableModel() instanceof NichtPlanbarBuchbarTableModel)) {
					setTableModel(new NichtPlanbarBuchbarTableModel(launcher), true);
				}
				NichtPlanbarBuchbarTableModel tableModel = (NichtPlanbarBuchbarTableModel) getTableModel();
				// Evaluated on every call, even without a model swap, so a changed read state on
				// the dummy panel shows or hides the Leistungsart column.
				tableModel.setColumnLeistungsartVisible(getLeistungsartRechtDummyPanel().getReadWriteState().isReadable());

			} else {
				if (!(getTableModel() instanceof PlanbarBuchbarTableModel)) {
					setTableModel(new PlanbarBuchbarTableModel(launcher), true);
				}
				PlanbarBuchbarTableModel tableModel = (PlanbarBuchbarTableModel) getTableModel();
				tableModel.setColumnLeistungsartVisible(getLeistungsartRechtDummyPanel().getReadWriteState().isReadable());
			}
		}
	}

	private AscTableColumnModel getAscTableColumnModel() {
		return (AscTableColumnModel) getTable().getColumnModel();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The same id and args go to every child; the getters create any child that doesn't exist
		// yet.
		super.setEMPSModulAbbildId(id, args);
		getButtonPanel().setEMPSModulAbbildId(id, args);
		getTableExportButton().setEMPSModulAbbildId(id, args);
		getTableScrollPane().setEMPSModulAbbildId(id, args);
		getTable().setEMPSModulAbbildId(id, args);
	}
}
