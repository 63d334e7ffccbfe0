/*
 * Shows a sorted table of VorgangsStatusTableEntry rows inside a scroll pane that fills the panel.
 * Calling initLayout from the constructor creates the scroll pane and, through it, the table. Both
 * stay cached in fields, so every later call to getScrollPane or getTable returns the component
 * that is on screen.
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

public class RechnungsVorgangPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private JMABScrollPane tableScrollPane;
	private AscTable<VorgangsStatusTableEntry> table;

	public RechnungsVorgangPanel(LauncherInterface launcher) {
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

		// The preferred height of 150 is 50 pixels less than the procurement status panel, which
		// uses the same table type.
		this.setPreferredSize(new Dimension(700, 150));
	}

	/**
	 * Liefert die Tabelle in einem ScrollPane.
	 *
	 * @return
	 */
	public JMABScrollPane getScrollPane() {
		if (tableScrollPane == null) {
			// getTable runs first, so the table exists before it is wrapped, and the scroll pane
			// and the table getter expose the same instance.
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	/**
	 * Liefert die Tabelle zur Anzeige des Kostenstatus.
	 *
	 * @return
	 */
	public AscTable<VorgangsStatusTableEntry> getTable() {
		if (table == null) {
			// The settings key "BESTELLUNG_KOSTEN_STATUS_TABLE" keeps this table's stored
			// configuration apart from the procurement status table, although both show
			// VorgangsStatusTableEntry rows.
			table = (new GenericTableBuilder<VorgangsStatusTableEntry>(launcher, launcher.getTranslator()))
					.sorted(true)
					.settings(launcher.getPropertiesForModule("MPM"), "BESTELLUNG_KOSTEN_STATUS_TABLE")
					.get();

			table.setAutoResizeMode(AscTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return table;
	}
}
