/*
 * Wraps a TableQueriesUebersicht table around a TableModelQueriesUebersichtIntern for the given
 * overview level. Model and table are created on first use and then reused, so setData fills the
 * same model that the table displays. Module image ids go both to the base class and to the table.
 * It mirrors InternExternPanel except for the model class, the table identifier suffix and the
 * Excel header flag.
 */
package de.belnevex.emps.base.ui.aam.tabprojekt;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxWartenDatenPanel;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersicht;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersichtIntern;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableQueriesUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;

public class InternPanel extends JxWartenDatenPanel {

	private TableModelQueriesUebersichtIntern tableModelIntern;

	private final LauncherInterface launcher;

	private final ModuleInterface moduleInterface;

	private TableQueriesUebersicht dataPanel;

	private final TableModelQueriesUebersicht.UebersichtsEbene uebersichtsEbene;

	public InternPanel(final ModuleInterface module, final LauncherInterface launcher,
			final TableModelQueriesUebersicht.UebersichtsEbene uebersichtsEbene) {
		super(launcher);
		this.launcher = launcher;
		moduleInterface = module;
		this.uebersichtsEbene = uebersichtsEbene;
		// The fields must be assigned before initGui, because getTableModel and getDataPanel
		// depend on launcher, module and level.
		initGui();
	}

	private TableModelQueriesUebersichtIntern getTableModel() {
		if (tableModelIntern == null) {
			tableModelIntern = new TableModelQueriesUebersichtIntern(launcher, uebersichtsEbene);
		}
		return tableModelIntern;
	}

	public void setData(final List<ProjectQueryUebersichtDataCollection> objs) {
		// Fills the model that getDataPanel hands to the table, so the shown rows follow this
		// call.
		getTableModel().setData(objs);
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getDataPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public void setExcelExportHeader(final ProjektElement projekt) {
		// Passes true as the second argument, where InternExternPanel passes null.
		getDataPanel().setExcelExportHeader(projekt, true);
	}

	@Override
	protected TableQueriesUebersicht getDataPanel() {
		if (dataPanel == null) {
			// Example: module name "A" gives
			// "A_de.belnevex.emps.base.ui.aam.tabprojekt.InternPanel_UebersichtInterneVorgaenge",
			// which keeps it apart from the internal/external table's identifier.
			final String uniqueTableIdentifier = moduleInterface.getModuleName() + "_" + getClass().getCanonicalName()
					+ "_UebersichtInterneVorgaenge";
			dataPanel = new TableQueriesUebersicht(moduleInterface, launcher, getTableModel(), uniqueTableIdentifier);
		}
		return dataPanel;
	}
}
