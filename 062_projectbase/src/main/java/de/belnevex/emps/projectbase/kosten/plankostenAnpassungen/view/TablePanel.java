/*
 * Lays out a table panel with a column-configuration panel on top, a scrolling table below it and
 * an export button beside the table. Each part is created lazily by its getter and cached, so the
 * layout and outside callers share the same instances. The configuration panel and the scroll pane
 * both wrap the single table returned by getTable, and that table restores and saves its column
 * settings under this class's name.
 */
package de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.view;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;

import java.awt.Window;

public class TablePanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	/**
	 * Lazily created parts, null until their getter is first called.
	 */
	private TabellenKonfigurationsPanel konfigurationsPanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<PlankostenAnpassungTreeNode> table;

	private TableExcelExportButton tableExportButton;
	public TablePanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.initLayout();
	}

	private void initLayout() {
		// Two columns (filling width, then 23 px) and three rows (preferred height, 23 px, filling
		// height).
		this.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL, 23}, {JxTableLayout.PREFERRED, 23, JxTableLayout.FILL}}));

		// Configuration panel in the top-left cell; the top cell of the 23 px column stays empty.
		this.add(this.getTabellenKonfigurationsPanel(), 			"0,0");
		// Scroll pane spans rows 1 and 2 of the first column, so the table grows with the panel.
		this.add(this.getTableScrollPane(), 						"0,1,0,2");
		// Export button sits in the 23 px column beside the upper part of the table.
		this.add(this.getTableExportButton(),						"1,1");
	}

	public TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if(this.konfigurationsPanel == null) {
			// Calls getTable, so the table exists before the configuration panel is built around
			// it.
			this.konfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), this.launcher.getTranslator(), this.launcher);
		}
		return this.konfigurationsPanel;
	}

	public JMABScrollPane getTableScrollPane() {
		if(this.tableScrollPane == null) {
			this.tableScrollPane = new JMABScrollPane(this.launcher, getTable());
		}
		return this.tableScrollPane;
	}

	public AscTable<PlankostenAnpassungTreeNode> getTable() {
		if(this.table == null) {
			// Settings come from the module's properties and are keyed by this class's canonical
			// name, so column choices are saved per panel class; the table supports frozen
			// columns.
			this.table = new GenericTableBuilder(this.launcher, this.launcher.getTranslator())
				.settings(this.launcher.getPropertiesForModule(this.module.getModuleName()), this.getClass().getCanonicalName())
				.saveColumns(true)
				.freezable()
				.get();
		}

		return this.table;
	}

	public TableExcelExportButton getTableExportButton() {
		if(this.tableExportButton == null) {
			// Built only with the window and launcher; no table is passed to it here.
			this.tableExportButton = new TableExcelExportButton(this.window, this.launcher);
		}

		return this.tableExportButton;
	}

}
