/*
 * Shows a sorted table of VorgangsStatusTableEntry rows inside a scroll pane that fills the panel.
 * The constructor lays the panel out, which creates the scroll pane and, through it, the table.
 * Both objects are cached in fields, so later getter calls return the same instances that are on
 * screen.
 */
package de.belnevex.emps.projectbase.bestellung.panels.material;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.serializable.VorgangsStatusTableEntry;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class BeschaffungsVorgangPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private JMABScrollPane tableScrollPane;
	private AscTable<VorgangsStatusTableEntry> table;

	public BeschaffungsVorgangPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;

		initLayout();
	}

	/**
	 * Initialisiert das Layout.
	 */
	private void initLayout() {
		setLayout(new BorderLayout());
		add(getScrollPane());

		this.setPreferredSize(new Dimension(700, 200));
	}

	/**
	 * Liefert die Tabelle in einem ScrollPane.
	 *
	 * @return
	 */
	public JMABScrollPane getScrollPane() {
		if (tableScrollPane == null) {
			// getTable is called before the scroll pane wraps the table. The cached table and this
			// scroll pane therefore always belong together, and callers of either getter reach the
			// displayed table.
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	/**
	 * Liefert die Tabelle zur Anzeige des Terminstatus.
	 *
	 * @return
	 */
	public AscTable<VorgangsStatusTableEntry> getTable() {
		if (table == null) {
			// Sorting is switched on. The table's settings come from the "MPM" module properties
			// under a key of its own, so they are kept apart from the invoice status table.
			table = new GenericTableBuilder<VorgangsStatusTableEntry>(launcher, launcher.getTranslator())
					.sorted(true)
					.settings(launcher.getPropertiesForModule("MPM"), "BESTELLUNG_TERMIN_STATUS_TABLE")
					.get();

			table.setAutoResizeMode(AscTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return table;
	}
}
