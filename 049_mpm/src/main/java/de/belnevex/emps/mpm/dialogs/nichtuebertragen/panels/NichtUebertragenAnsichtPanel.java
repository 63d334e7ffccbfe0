/*
 * Lays out a filterable table with a configuration bar above it, for rows of any serializable type
 * E. Each component is created on first request by its getter. Both the configuration panel and
 * the scroll pane obtain the table through getTable, so they share one table instance.
 */
package de.belnevex.emps.mpm.dialogs.nichtuebertragen.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.io.Serializable;

public class NichtUebertragenAnsichtPanel<E extends Serializable> extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private TabellenKonfigurationsPanel tableKonfigPanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<E> table;

	public NichtUebertragenAnsichtPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
	}

	private void initLayout() {
		// Uses a single column that fills the width. The first row takes the configuration panel's
		// preferred height, and the second row gives all remaining space to the table.
		setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.FILL}}));
		add(getTableKonfigPanel(), "0,0");
		add(getTableScrollPane(), "0,1");
	}

	public TabellenKonfigurationsPanel getTableKonfigPanel() {
		if (tableKonfigPanel == null) {
			tableKonfigPanel = new TabellenKonfigurationsPanel(getTable(), launcher.getTranslator(), launcher);
		}
		return tableKonfigPanel;
	}

	private JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	/**
	 * Builds the table once with auto filter on and sorting off. Later calls return the same
	 * instance, so outside callers reach the very table this panel displays.
	 */
	public AscTable<E> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.autoFilter()
					.sorted(false)
					.get();
		}
		return table;
	}
}
