/*
 * A status view for project elements. An information tree for messages sits above a recursion
 * checkbox and a single-selection table of ProjektElement rows, with an Excel export button beside
 * the table. initLayout creates each part through its lazy getter. The scroll pane and the export
 * button both take the cached table from getTable, so the export works on the displayed instance.
 * The table is built from the builder without sorting or a settings key.
 */
package de.belnevex.emps.projectbase.bestellung.panels.status;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import javax.swing.ListSelectionModel;

public class StatusPanel extends JMABPanel {
	private static final long serialVersionUID = 5193555550967042341L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private InformationComponentTree informationComponentTree;
	private AscCheckBox rekursivCheckBox;
	private JMABScrollPane tableScrollPane;
	private AscTable<ProjektElement> table;
	private TableExcelExportButton exportButton;

	public StatusPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	/**
	 * Initialisiert das Layout.
	 */
	private void initLayout() {
		// The layout has two columns (fill and a fixed 23) and four rows. The information tree
		// spans both columns of the top row. The table covers rows 2 to 3 of the first column, and
		// the export button occupies the 23-wide cell at row 2.
		setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL, 23 },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 23, JxTableLayout.FILL } }));
		add(getInformationComponentTree(), "0,0,1,0");
		add(getRekursivCheckBox(), "0,1");
		add(getScrollPane(), "0,2,0,3");
		add(getExportButton(), "1,2");
	}

	/**
	 * Liefert den InformationContainer für diverse Meldungen.
	 *
	 * @return
	 */
	public InformationComponentTree getInformationComponentTree() {
		if (informationComponentTree == null) {
			// The tree's title is the translated word "Information", taken from the same
			// translator that is passed in as the second argument.
			informationComponentTree = new InformationComponentTree(launcher, launcher.getTranslator(), launcher
					.getTranslator().translate("Information"), true);
		}
		return informationComponentTree;
	}

	/**
	 * Liefert die Rekursiv-CheckBox.
	 *
	 * @return
	 */
	public AscCheckBox getRekursivCheckBox() {
		if (rekursivCheckBox == null) {
			rekursivCheckBox = new AscCheckBox(launcher);
		}
		return rekursivCheckBox;
	}

	/**
	 * Liefert einen Button zum Exportieren der Tabelle im Excel-Format.
	 *
	 * @return
	 */
	public TableExcelExportButton getExportButton() {
		if (exportButton == null) {
			exportButton = new TableExcelExportButton(module.getFrame(), launcher);
			// The export button is bound to the table here, so getTable is first triggered by
			// getExportButton if that getter is called before initLayout reaches the scroll pane.
			exportButton.setTableOfInteresst(getTable());
		}
		return exportButton;
	}

	private JMABScrollPane getScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	/**
	 * Liefert die Tabelle mit Einfachauswahl.
	 *
	 * @return
	 */
	public AscTable<ProjektElement> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<ProjektElement>(launcher, launcher.getTranslator())
					.get();

			// Single selection allows at most one project element to be selected at a time.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return table;
	}
}
