/*
 * Shows one table of data-container rows inside a scroll pane that fills the whole panel. The
 * constructor builds both through their lazy getters, and the scroll pane getter pulls in the
 * table, so the table exists once construction ends.
 */
package de.belnevex.emps.projectbase.statusbericht.view;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;

import java.awt.BorderLayout;

/**
 * Tab-Panel fuer interne Dienstleistungen
 */
public class TabInterneDienstleistungen extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	
	private JMABScrollPane tableScrollPane;
	private AscTable<ISbHasDatenContainer> table;
	
	
	public TabInterneDienstleistungen(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		
		initLayout();
	}

	
	private void initLayout() {
		setLayout(new BorderLayout());
		// With no constraint given, BorderLayout places the scroll pane in CENTER, so it takes the
		// whole panel.
		add(getTableScrollPane());
	}

	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	public AscTable<ISbHasDatenContainer> getTable() {
		if (table == null) {
			// A freezable table with reorderable columns and saved column settings keyed by this
			// class's canonical name; unlike the other tables here, it is built without sorting or
			// auto-filter.
			table = 	new GenericTableBuilder(launcher, launcher.getTranslator())
						.freezable()
						.reorderingAllowed(true)
						.settings(launcher.getPropertiesForModule(module.getModuleName()),
									this.getClass().getCanonicalName())
						.saveColumns(true)
						.get();
		}
		
		return table;
	}

}
