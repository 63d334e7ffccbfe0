/*
 * An overview of positions: a table of UebersichtTableEntry rows surrounded by a recursion
 * checkbox, a table configuration panel, a count label and an Excel export button. initLayout
 * creates every part through its lazy getter. The configuration panel, the scroll pane and the
 * export button all get their table from getTable, so they share one cached instance and work on
 * the rows that are shown. The checkbox and the count label get no text or listeners here.
 */
package de.belnevex.emps.projectbase.bestellung.panels.material;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;

import java.awt.Dimension;

public class UebersichtPanel extends JMABPanel {
	private static final long serialVersionUID = 5193555550967042341L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscCheckBox rekursivCheckBox;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private JMABLabel anzahlLabel;
	private JMABScrollPane scrollPane;
	private AscTable<UebersichtTableEntry> table;
	private TableExcelExportButton exportButton;

	public UebersichtPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	/**
	 * Initialisiert das Layout.
	 */
	private void initLayout() {
		// The first array sets three column sizes (fill, preferred, a fixed 23) and the second
		// sets four row sizes. Constraint strings name a single cell as "column,row" or a range as
		// "col1,row1,col2,row2".
		setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL, JxTableLayout.PREFERRED, 23 },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 23, JxTableLayout.FILL } }));
		add(getRekursivCheckBox(), "0,0");
		add(getTabellenKonfigurationsPanel(), "0,1");
		// The count label sits to the right of the configuration panel, in the preferred-width
		// column.
		add(getAnzahlLabel(), "1,1");
		// The table spans columns 0 to 1 and rows 2 to 3, so it grows with the fill row. The
		// export button takes the 23-pixel cell to its right at the top of that area.
		add(getScrollPane(), "0,2,1,3");
		add(getExportButton(), "2,2");
	}

	/**
	 * Liefert das Rekursiv-Checkbox.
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
	 * Liefert das Anzahl-Label.
	 *
	 * @return
	 */
	public JMABLabel getAnzahlLabel() {
		if (anzahlLabel == null) {
			anzahlLabel = new JMABLabel(launcher);
		}
		return anzahlLabel;
	}

	/**
	 * Liefert den Button für den Excel-Export.
	 *
	 * @return
	 */
	public TableExcelExportButton getExportButton() {
		if (exportButton == null) {
			exportButton = new TableExcelExportButton(module.getFrame(), launcher);
			// A size of 23 by 23 matches the fixed column and row that the layout reserves for the
			// button.
			exportButton.setPreferredSize(new Dimension(23, 23));
			// Linking the button to getTable makes it export the same table instance that the
			// panel displays.
			exportButton.setTableOfInteresst(getTable());
		}
		return exportButton;
	}

	/**
	 * Liefert das Tabellen-Konfigurations-Panel, welches zur Konfiguration der Tabelle dient.
	 *
	 * @return
	 */
	public TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			// initLayout reaches this getter before getScrollPane, so the table is built here
			// first and then reused by the scroll pane.
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), launcher.getTranslator(),
					launcher);
		}

		return tabellenKonfigurationsPanel;
	}

	/**
	 * Liefert das ScrollPane, welches die Tabelle enthält.
	 *
	 * @return
	 */
	public JMABScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JMABScrollPane(launcher, getTable());
		}
		return scrollPane;
	}

	/**
	 * Liefert die Tabelle.
	 *
	 * @return
	 */
	public AscTable<UebersichtTableEntry> getTable() {
		if (table == null) {
			// Sorting and automatic filtering are enabled. Settings are read from the "MPM" module
			// properties under "BESTELLUNG_POSITIONEN_TABLE".
			table = new GenericTableBuilder<UebersichtTableEntry>(launcher, launcher.getTranslator())
					.sorted(true)
					.autoFilter()
					.sorted(true)
					.saveColumns(true)
					.settings(launcher.getPropertiesForModule("MPM"), "BESTELLUNG_POSITIONEN_TABLE")
					.get();
		}
		return table;
	}
}
