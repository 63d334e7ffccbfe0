/*
 * Wraps a TableQueriesUebersicht table around a TableModelQueriesUebersichtInternExtern for the
 * given overview level. Model and table are created lazily and then kept, so data passed to
 * setData lands in the same model instance that the table shows. Module image ids are forwarded
 * both to this panel's base class and to the table.
 */
package de.belnevex.emps.base.ui.aam.tabprojekt;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxWartenDatenPanel;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersicht;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersichtInternExtern;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableQueriesUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;

public class InternExternPanel extends JxWartenDatenPanel {

	private TableModelQueriesUebersichtInternExtern tableModelExtern;

	private final LauncherInterface launcher;

	private final ModuleInterface moduleInterface;

	private TableQueriesUebersicht dataPanel;

	private final TableModelQueriesUebersicht.UebersichtsEbene uebersichtsEbene;

	public InternExternPanel(final ModuleInterface module, final LauncherInterface launcher,
			final TableModelQueriesUebersicht.UebersichtsEbene uebersichtsEbene) {
		super(launcher);
		this.launcher = launcher;
		moduleInterface = module;
		this.uebersichtsEbene = uebersichtsEbene;
		// initGui runs only after the fields are stored, because the lazy getters read launcher,
		// module and level.
		initGui();
	}

	private TableModelQueriesUebersichtInternExtern getTableModel() {
		if (tableModelExtern == null) {
			tableModelExtern = new TableModelQueriesUebersichtInternExtern(launcher, uebersichtsEbene);
		}
		return tableModelExtern;
	}

	public void setData(final List<ProjectQueryUebersichtDataCollection> objs) {
		// Goes to the model, which is the same instance the table was built with in getDataPanel.
		getTableModel().setData(objs);
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getDataPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public void setExcelExportHeader(final ProjektElement projekt) {
		// Passes null as the second argument, where InternPanel passes true.
		getDataPanel().setExcelExportHeader(projekt, null);
	}

	@Override
	protected TableQueriesUebersicht getDataPanel() {
		if (dataPanel == null) {
			// Example: module name "A" gives
			// "A_de.belnevex.emps.base.ui.aam.tabprojekt.InternExternPanel_UebersichtInterneExterneVorgaenge";
			// since the middle part comes from getClass(), a subclass gets its own identifier.
			final String uniqueTableIdentifier = moduleInterface.getModuleName() + "_" + getClass().getCanonicalName()
					+ "_UebersichtInterneExterneVorgaenge";
			dataPanel = new TableQueriesUebersicht(moduleInterface, launcher, getTableModel(), uniqueTableIdentifier);
		}
		return dataPanel;
	}
}
