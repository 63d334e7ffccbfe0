/*
 * Wraps one lazily built table of PropertiesTreeNode rows in a scroll pane. The constructor
 * installs that table as the viewport, so every later getTable call returns the same instance.
 */
package de.belnevex.emps.base.ui.vererbung.view;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vererbung.model.PropertiesModel;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;

import java.awt.Window;

public class PropertiesTablePanel extends JMABScrollPane {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private AscTable<PropertiesTreeNode> table;
	private PropertiesModel tableModel;

	public PropertiesTablePanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		setViewportView(getTable());
	}

	public AscTable<PropertiesTreeNode> getTable() {
		// Built once with sorting off and automatic filtering on; the builder receives the
		// launcher and its translator.
		if (table == null) {
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).sorted(false).autoFilter().get();
		}
		return table;
	}
}
