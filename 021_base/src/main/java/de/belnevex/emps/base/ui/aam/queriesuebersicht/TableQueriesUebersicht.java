/*
 * Builds a panel that shows a queries table model in a sorted table. Above the table sits a strip
 * with a filter panel for that table and an Excel export button; the table itself sits in a scroll
 * pane below. The table keeps its settings in the module's properties under the given identifier,
 * and the filter panel gets the same identifier. Callers rename the export through
 * setExcelExportHeader, which the constructor first calls with no project and no kind.
 */
package de.belnevex.emps.base.ui.aam.queriesuebersicht;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.aam.tabprojekt.FilterPanel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

/**
 * Queries overview: the filter strip above the table of a TableModelQueriesUebersicht, with an
 * Excel export of the table.
 */
public class TableQueriesUebersicht extends JMABPanel {

	private final LauncherInterface launcher;

	private final AscTable<ProjectQueryUebersichtDataCollection> table;

	private final TableExcelExportButton excelExportButton;

	public TableQueriesUebersicht(final ModuleInterface moduleInterface, final LauncherInterface launcher,
			final TableModelQueriesUebersicht tableModel, final String uniqueTableIdentifier) {
		super(launcher, new BorderLayout());
		this.launcher = launcher;

		// Sorting is switched on, and the settings are read from the properties of the module
		// named by moduleInterface, stored under uniqueTableIdentifier.
		table = new GenericTableBuilder<ProjectQueryUebersichtDataCollection>(launcher, launcher.getTranslator()).model(tableModel)
				.sorted(true).settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), uniqueTableIdentifier).get();

		excelExportButton = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
		excelExportButton.setTableOfInteresst(table);
		excelExportButton.setPreferredSize(new Dimension(23, 23));
		// This call must come after the button and the launcher field exist, because the method
		// uses both. With both arguments null, the sheet and the file are both named with the
		// translation of "Vorgänge".
		setExcelExportHeader(null, null);

		final JMABPanel north = new JMABPanel(launcher, new BorderLayout());
		north.add(new FilterPanel(launcher, table, uniqueTableIdentifier), BorderLayout.CENTER);
		final JMABPanel buttons = new JMABPanel(launcher, new FlowLayout(FlowLayout.RIGHT, 3, 3));
		buttons.add(excelExportButton);
		north.add(buttons, BorderLayout.EAST);

		add(north, BorderLayout.NORTH);
		add(new JxScrollPane(launcher, table), BorderLayout.CENTER);
	}

	public AscTable<ProjectQueryUebersichtDataCollection> getTable() {
		return table;
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		// Passes the same id and args on to the table, so the table carries the panel's id as
		// well.
		table.setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	/**
	 * Names the Excel export after the kind of queries (intern true, extern false, null for both)
	 * and the project, if one is given.
	 */
	public void setExcelExportHeader(final ProjektElement projekt, final Boolean intern) {
		String titel;
		// The null check has to come first, because unboxing a null Boolean in the next test would
		// throw a NullPointerException.
		if (intern == null) {
			titel = launcher.getTranslator().translate("Vorgänge");
		} else if (intern) {
			titel = launcher.getTranslator().translate("Interne Vorgänge");
		} else {
			titel = launcher.getTranslator().translate("Externe Vorgänge");
		}
		// Only the file name can get the project number. For example, with intern true and a
		// project, the sheet is the translated "Interne Vorgänge", and the file is that text, a
		// space and getProjektNummerFull().
		excelExportButton.setSheetname(titel);
		if (projekt != null) {
			titel = titel + " " + projekt.getProjektNummerFull();
		}
		excelExportButton.setFilename(titel);
	}
}
