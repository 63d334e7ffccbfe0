/*
 * Scroll pane for the search dialog's results, holding one lazily built table. The table's column
 * layout is stored in the module's properties under this class's name. A context-menu helper is
 * attached to the table, and it turns organisation search rows into their organisation elements
 * before use.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view.panels;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche;

import java.awt.Window;

/**
 * Resultpanel von {@link de.belnevex.emps.base.ui.search.luceneSearch.view.SearchDialog}<br>
 */
public class SearchDialogResultPanel<TableRowType> extends JMABScrollPane {
	private static final long serialVersionUID = -7972540988372922368L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	/**
	 * Built on first call to getResultTable; the constructor triggers that call through initPanel.
	 */
	private AscTable<TableRowType> resultTable;

	public SearchDialogResultPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window window) {
		super(launcherInterface);
		this.launcher = launcherInterface;
		this.module = moduleInterface;
		this.window = window;
		initPanel();
	}

	private void initPanel() {
		setViewportView(getResultTable());
	}

	public AscTable<TableRowType> getResultTable() {
		if (resultTable == null) {
			// Settings are keyed by this class's canonical name within the module's properties.
			// Sorting and column saving are enabled, and an auto filter is added whose state is
			// not saved.
			resultTable = new GenericTableBuilder(launcher, launcher.getTranslator())
					.settings(launcher.getPropertiesForModule(module.getModuleName()), getClass().getCanonicalName())
					.sorted(true)
					.saveColumns(true)
					.autoFilter()
					.saveAutoFilter(false)
					.get();
			// The anonymous menu adds no entries of its own, because kontextMenue is empty. Its
			// transform resolves DataCollectionOrgaSuche rows to their organisation element
			// through the data server and returns any other object unchanged.
			new AbstractKontextMenueEMPS(window, module, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}

				@Override
				public Object transform(Object baseObject) {
					if (baseObject instanceof DataCollectionOrgaSuche) {
						return ((DataCollectionOrgaSuche) baseObject).getOrganisationsElement(launcher.getDataserver());
					}
					return baseObject;
				}
			}.setParent(resultTable);
		}
		return resultTable;
	}
}
