/*
 * Wraps a lazily built result table in a scroll pane and attaches a context menu to it. The
 * constructor stores launcher, module and window before calling initPanel, because getResultTable
 * reads all three when it builds the table.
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

public class SearchDialogResultPanel<TableRowType> extends JMABScrollPane{

	private static final long serialVersionUID = -7972540988372922368L;
	/**
	 * Built on the first call to getResultTable and reused afterwards, so the viewport and the
	 * context menu refer to the same instance.
	 */
	private AscTable<TableRowType> resultTable;
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	public SearchDialogResultPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		initPanel();
	}

	private void initPanel() {
		setViewportView(getResultTable());
	}

	public AscTable<TableRowType> getResultTable() {
		if (resultTable == null) {
			// Settings come from the module's properties and are keyed by this class's canonical
			// name; column layout is saved, but the auto-filter state is not.
			resultTable = new GenericTableBuilder<TableRowType>(launcher, launcher.getTranslator())
			.settings(launcher.getPropertiesForModule(module.getModuleName()), getClass().getCanonicalName())
			.sorted(true)
			.saveColumns(true)
			.autoFilter()
			.saveAutoFilter(false)
			.get();


			new AbstractKontextMenueEMPS(window, module, launcher) {
				@Override
				protected void kontextMenue(Object object, int x, int y) {

				}

				@Override
				public Object transform(Object o) {
					// Rows of type DataCollectionOrgaSuche are resolved to their organisation
					// element through the launcher's data server; any other object is returned
					// unchanged.
					if (o instanceof DataCollectionOrgaSuche) {
						DataCollectionOrgaSuche dataCollectionOrgaSuche = (DataCollectionOrgaSuche) o;
						return dataCollectionOrgaSuche.getOrganisationsElement(launcher.getDataserver());
					}
					return o;
				}
			}.setParent(resultTable);


		}
		return resultTable;
	}



}
