/*
 * Shows a table of cost changes wrapped in a summary component from TableWithSummaryFactory. The
 * constructor asks for the wrapper, whose getter first builds the table through getTable and then
 * caches the wrapper, so both exist once construction ends and the getters keep returning them.
 */
package de.belnevex.emps.projectbase.statusbericht.view;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.summary.TableWithSummary;
import de.belnevex.base.ui.table.summary.TableWithSummaryFactory;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbKostenaenderung;

import java.awt.BorderLayout;

/**
 * Tab-Panel fuer Anfragen / Aenderungen
 */
public class TabQueryChange extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	
	private TableWithSummary<SbKostenaenderung> tableWithSummary;
	private AscTable<SbKostenaenderung> table;
	
	
	public TabQueryChange(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		
		initLayout();
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		// Only the wrapper's component is added, in CENTER because no constraint is given, so the
		// table appears inside whatever the summary component places around it.
		add(getTableWithSummary().getComponent());
	}

	public TableWithSummary<SbKostenaenderung> getTableWithSummary() {
		if (tableWithSummary == null) {
			tableWithSummary = new TableWithSummaryFactory().createTableWithSummary(getTable());
		}
		return tableWithSummary;
	}

	
	public AscTable<SbKostenaenderung> getTable() {
		if (table == null) {
			
			// A freezable, auto-filtered, sorted table with reorderable columns; column settings
			// are saved under this class's canonical name within the module's property set.
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).freezable().autoFilter().reorderingAllowed(true).sorted(true)
						.settings(launcher.getPropertiesForModule(module.getModuleName()),
								this.getClass().getCanonicalName())
						.saveColumns(true)
						.get();
			
			
		}
		
		return table;
	}

}
