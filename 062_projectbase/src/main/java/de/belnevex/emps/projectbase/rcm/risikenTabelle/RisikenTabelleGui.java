/*
 * Wraps a caller-supplied list model of Risiko rows in an AscTable inside a scroll pane that fills
 * a border-layout panel, with at most one row selected at a time. Callers read or set the
 * selection through this panel, or listen on the table's selection model.
 */
package de.belnevex.emps.projectbase.rcm.risikenTabelle;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.BorderLayout;

import javax.swing.ListSelectionModel;

/**
 * Table of risks (or chances) in a scroll pane, with single selection.
 */
public class RisikenTabelleGui extends JMABPanel {

	/**
	 * Built once in the constructor, and getTable returns this same instance, so callers can
	 * attach renderers or listeners to it.
	 */
	private final AscTable<Risiko> table;

	public RisikenTabelleGui(LauncherInterface launcher, ListTableModel<Risiko> model) {
		super(launcher, new BorderLayout());
		table = new AscTable<>(launcher, launcher.getTranslator(), model);
		// With single selection, getSelectedRisiko and the selection model both refer to at most
		// one row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		add(new JMABScrollPane(launcher, table), BorderLayout.CENTER);
	}

	public AscTable<Risiko> getTable() {
		return table;
	}

	public ListSelectionModel getSelectionModel() {
		return table.getSelectionModel();
	}

	public Risiko getSelectedRisiko() {
		return table.getSelectedObject();
	}

	/** Selects the given risk; null clears the selection. */
	public void selectRisiko(Risiko risiko) {
		if (risiko == null) {
			table.clearSelection();
		} else {
			table.selectObject(risiko);
		}
	}
}
