/*
 * Shows the projects of the current portfolio as a three-column table: the assigned ones first,
 * then the assignable ones. A check box in the first column assigns or removes a project. update()
 * refills two shared lists from currentObj and tells the table model; the inner model reads those
 * lists directly. Its setValueAt changes the portfolio and then calls update() again, so the rows
 * always show the stored state. update() only refreshes the table once initialize() has created
 * the model.
 */
package de.belnevex.emps.projectbase.pfm.portfolio;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Registerkarte Projektzuweisung eines Portfolios: die zugewiesenen und die zuweisbaren Projekte;
 * das Haekchen weist ein Projekt dem Portfolio zu oder nimmt es heraus.
 */
public class ProjektPanelPortfolioprojektZuweisungsTab extends ProjektPanel<Portfolio> {

	private static final long serialVersionUID = 1L;

	/**
	 * Rows of the table in display order; zugewiesen is the subset that is assigned now and
	 * decides the check box value of each row.
	 */
	private final List<ProjektElement> projekte = new ArrayList<>();
	private final List<ProjektElement> zugewiesen = new ArrayList<>();
	private ZuweisungsTableModel tableModel;

	public ProjektPanelPortfolioprojektZuweisungsTab(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher, modInterface);
	}

	@Override
	protected void initialize() {
		tableModel = new ZuweisungsTableModel();
		setLayout(new BorderLayout());
		add(new JMABScrollPane(launcher, new JTable(tableModel)), BorderLayout.CENTER);
	}

	@Override
	protected void setModulAbbild() {
		setEMPSModulAbbildId("$PortfolioProjektzuweisung.L_Portfolio.L_Projektzuweisung");
	}

	@Override
	protected void update() {
		// Both lists are cleared first, so a null currentObj leaves an empty table.
		projekte.clear();
		zugewiesen.clear();
		if (currentObj != null) {
			zugewiesen.addAll(currentObj.getZugewieseneProjekte());
			// Assigned projects go in first, so they sit at the top. A project returned by both
			// getters would appear in two rows.
			projekte.addAll(zugewiesen);
			projekte.addAll(currentObj.getZuweisbareProjekte());
		}
		// tableModel is still null if update() runs before initialize().
		if (tableModel != null) {
			tableModel.fireTableDataChanged();
		}
	}

	private class ZuweisungsTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return projekte.size();
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int column) {
			// Any column index other than 0 or 1 gets the header "Name".
			return tr(column == 0 ? "Zugewiesen" : column == 1 ? "Nummer" : "Name");
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Boolean.class makes JTable render and edit column 0 as a check box.
			return column == 0 ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 0;
		}

		@Override
		public Object getValueAt(int row, int column) {
			ProjektElement projekt = projekte.get(row);
			// Example: a project held in zugewiesen shows a ticked box in column 0, and its full
			// number and its name in columns 1 and 2.
			return column == 0 ? zugewiesen.contains(projekt) : column == 1 ? projekt.getProjektNummerFull() : projekt.getName();
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			ProjektElement projekt = projekte.get(row);
			// The portfolio is changed only when the value differs from the current assignment.
			// Ticking an assigned project again only refreshes the table.
			if (Boolean.TRUE.equals(value) && !zugewiesen.contains(projekt)) {
				currentObj.createXPortfolioProjektelement(projekt);
			} else if (Boolean.FALSE.equals(value) && zugewiesen.contains(projekt)) {
				currentObj.removeXPortfolioProjektelement(projekt);
			}
			// The lists are rebuilt from the portfolio, so the row shows the stored assignment,
			// not just the edited cell.
			update();
		}
	}
}
