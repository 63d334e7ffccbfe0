/*
 * Backs a Swing table whose rows mirror the visible rows of the system image tree and whose
 * columns are supplied by subclasses, each column usually a system role. For each cell, getValueAt
 * takes the tree node of that row and the role of that column. It looks up the role's right on
 * that interface element and caps it at the element's global maximum. getRechteZeichen then turns
 * the result into a display character. The model listens to the data server and to each role and
 * right object it draws, so subclasses can repaint single rows or rebuild columns when those
 * objects change.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.emps.sre.util.VererbungsRechte;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

public abstract class AbstractTableModelSystemrollen extends AbstractTableModel implements EMPSObjectListener {

	protected DataServer getDataServer() {
		return this.sreController.getLauncher().getDataserver();
	}

	protected SreController getSreController() {
		return this.sreController;
	}

	public abstract Object getColumn(int columnIndex);

	/**
	 * Maps the id of each right object already drawn to the row it was last drawn in; the key set
	 * also decides whether a listener still has to be added, so each object is registered once by
	 * this model.
	 */
	private final Map<Long, Integer> objectToRow = new HashMap<Long, Integer>();

	protected Map<Long, Integer> getObjectToRow() {
		return objectToRow;
	}

	/**
	 * Same bookkeeping for system roles shown as column headers, keyed by role id and holding the
	 * column index.
	 */
	private final Map<Long, Integer> objectToColumn = new HashMap<Long, Integer>();

	protected Map<Long, Integer> getObjectToColumn() {
		return objectToColumn;
	}

	private final SreController sreController;

	/**
	 * Registering here means every instance receives data server events from construction on,
	 * before any table uses it.
	 */
	public AbstractTableModelSystemrollen(SreController sreController) {
		this.sreController = sreController;

		getDataServer().addEMPSObjectListener(this);
	}

	protected JEMPSTree getTree() {
		return this.sreController.getSreGui().getTreePanel().getTreeSystemabbild();
	}

	/**
	 * Indexes are shifted past rowIndex, so rowIndex 4 with a count of 3 reports rows 5 to 7 as
	 * removed, the rows directly below the given one.
	 */
	public void removeRows(int rowIndex, int removedRowCount) {
		fireTableRowsDeleted(rowIndex + 1, rowIndex + removedRowCount);
	}

	public void insertRows(int rowIndex, int insertedRowCount) {
		fireTableRowsInserted(rowIndex + 1, rowIndex + insertedRowCount);
	}

	public void updateRows() {
		fireTableDataChanged();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return Object.class;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final int getRowCount() {
		// Rows are the tree's currently visible rows, so table and tree stay aligned only while
		// the table is notified of every tree row change.
		return getTree().getRowCount();
	}

	@Override
	public void fireTableStructureChanged() {
		super.fireTableStructureChanged();
		// After the columns are rebuilt, the controller resizes the table for the new column set.
		getSreController().resizeTable(this);
	}

	@Override
	public String getColumnName(int columnIndex) {
		// Out-of-range indexes yield a null header; in range, getColumn's result is cast to
		// Systemrolle.
		if ((getColumnCount() > 0) && ((getColumnCount() - 1) >= columnIndex) && (columnIndex >= 0)) {
			Systemrolle systemrolle = (Systemrolle) getColumn(columnIndex);
			if (!getObjectToColumn().containsKey(systemrolle.getId())) {
				// The role is registered as a listener source only the first time its id is seen,
				// so renaming it later reaches attributeChanged.
				systemrolle.addEMPSObjectListener(getEMPSObjectListener());
			}
			getObjectToColumn().put(systemrolle.getId(), columnIndex);
			return systemrolle.getName();
		}
		return null;
	}

	/**
	 * liefert die zur spalte gehörende systemrolle, oder null
	 */
	public Systemrolle getSystemrolleAtColumn(int columnIndex) {
		if (columnIndex == -1) {
			return null;
		}

		Object object = getColumn(columnIndex);

		if (object instanceof Systemrolle) {
			return (Systemrolle) object;
		}
		return null;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String rechtZeichen = "-";
		int recht = 0;
		Oberflaechenelement oe;
		Systemrolle systemrolle = (Systemrolle) getColumn(columnIndex);
		TreePath path = getTree().getPathForRow(rowIndex);
		boolean isGesperrt = false;

		// Rows whose tree path is not visible and columns without a role show nothing.
		if (!getTree().isVisible(path) || systemrolle == null) {
			return null;
		}

		Object object = path.getLastPathComponent();
		if (object instanceof Oberflaechenelement) {
			oe = (Oberflaechenelement) object;

			XSystemrolleOberflaechenelement xso = systemrolle.getRecht(oe);

			// For a locked element the right is read here, but the final text is decided by the
			// locked flag in getRechteZeichen.
			if (getDataServer().getRollenUndZugriffsrechteManagement().isGesperrt(systemrolle, oe)) {
				isGesperrt = true;

				if (systemrolle.getRecht(oe) == null) {
					recht = 0;
				}
				else if (systemrolle.getRecht(oe).getRecht() == 0) {
					recht = 0;
				}
				else if (systemrolle.getRecht(oe).getRecht() == 1) {
					recht = 1;
				}
				else if (systemrolle.getRecht(oe).getRecht() == 2) {
					recht = 2;
				}
			}

			if (xso != null) {
				int globalesMaxRecht = oe.getGlobalesMaximalRecht();

				// The stored right is capped at the element's global maximum: a stored right of 2
				// with a global maximum of 1 shows as 1. Only uncapped rights get a listener and a
				// row entry.
				if (globalesMaxRecht >= xso.getRecht()) {
					if (!getObjectToRow().containsKey(xso.getId())) {
						xso.addEMPSObjectListener(getEMPSObjectListener());
					}
					getObjectToRow().put(xso.getId(), rowIndex);
					recht = xso.getRecht();
				}
				else {
					recht = globalesMaxRecht;
				}
			}
			// Tree nodes that are not interface elements keep the default "-".
			rechtZeichen = getRechteZeichen(oe, recht, isGesperrt, systemrolle);
		}
		return rechtZeichen;
	}

	/**
	 * Turns a numeric right into its display text, appending an exclamation mark when the subtree
	 * below the element holds differing rights.
	 */
	protected String getRechteZeichen(Oberflaechenelement oe, int recht, boolean isGesperrt, Systemrolle systemrolle) {
		String rechtZeichen;
		boolean isUnterschiedlicheRechteInEinemTeilbaum = false;

		if (recht != 0) {
			// The subtree check runs with the right as passed in, before the "A_" promotion below
			// changes it.
			isUnterschiedlicheRechteInEinemTeilbaum = getSindUnterschiedlicheRechteInEinemTeilbaum(Arrays.asList(oe), systemrolle, (byte) recht, false);
		}

		if (oe != null) {
			String eindeutigerNamen = oe.getEindeutigerName();
			if ((eindeutigerNamen != null) && (eindeutigerNamen.length() > 1)) {
				eindeutigerNamen = eindeutigerNamen.substring(0, 2);
				// Elements whose unique name starts with "A_" (any case) and have right 1 or 2 are
				// shown with right 3.
				if (eindeutigerNamen.equalsIgnoreCase("A_")) {
					if ((recht == 1) || (recht == 2)) {
						recht = 3;
					}
				}
			}
		}

		if (!isGesperrt) {
			rechtZeichen = VererbungsRechte.getRechtZeichen(recht);
			if (isUnterschiedlicheRechteInEinemTeilbaum) {
				rechtZeichen += TranslatorTexteSre.AUSRUFEZEICHEN(true);
			}
		}
		else {
			// Locked elements show this fixed text instead of any right character.
			rechtZeichen = "isGesperrt!";
		}
		return rechtZeichen;
	}

	protected EMPSObjectListener getEMPSObjectListener() {
		return this;
	}

	/**
	 * Repaints the whole row of an element, but only when the element is visible in the tree and
	 * its role is one of this model's columns.
	 */
	public void updateCell(XSystemrolleOberflaechenelement xso, Oberflaechenelement oberflaechenelement, Systemrolle systemrolle) {
		TreePath path = ((TreeModelSystemabbild) getTree().getModel()).generateTreePath(oberflaechenelement);

		if (!getTree().isVisible(path)) {
			return;
		}

		int row = getTree().getRowForPath(path);
		int column = -1;
		for (int i = 0; i < getColumnCount(); i++) {
			if (systemrolle.equals(getColumn(i))) {
				column = i;
				break;
			}
		}

		if ((column < 0) || (column >= getColumnCount()) || (row < 0) || (row > getRowCount())) {
			return;
		}

		fireTableRowsUpdated(row, row);
	}

	/**
	 * Walks the given elements and their children depth first and returns true as soon as one
	 * element's right differs from recht; a true answer passed in stops the walk at once.
	 */
	public boolean getSindUnterschiedlicheRechteInEinemTeilbaum(List<Oberflaechenelement> childsSoFar, Object systemrolle, byte recht, boolean answer) {

		if (answer) {
			return true;
		}

		for (int i = 0; i < childsSoFar.size(); i++) {
			boolean isAktion = false;
			Oberflaechenelement oberflaechenelement = childsSoFar.get(i);

			String eindeutigerNamen = oberflaechenelement.getEindeutigerName();
			if ((eindeutigerNamen != null) && (eindeutigerNamen.length() > 1)) {
				eindeutigerNamen = eindeutigerNamen.substring(0, 2);
				if (eindeutigerNamen.equalsIgnoreCase("A_")) {
					if ((recht == 1) || (recht == 2)) {
						isAktion = true;
					}
				}
			}

			int theRecht = 0;

			if (systemrolle instanceof Systemrolle) {
				XSystemrolleOberflaechenelement xso = oberflaechenelement.getRecht((Systemrolle) systemrolle);
				// With a role, a missing right object counts as different.
				if (((xso == null) || (xso.getRecht() != recht))) {
					answer = true;
				}
				if (xso != null) {
					theRecht = xso.getRecht();
				}
			}
			else {

				// Without a role, as when the global maximum table passes null, each element's
				// global maximum is compared instead.
				theRecht = oberflaechenelement.getGlobalesMaximalRecht();
				if (theRecht != recht) {
					answer = true;
				}
			}

			if (isAktion) {
				answer = false;
				// For "A_" elements checked against right 1 or 2, only a right of 0 or 4 counts as
				// different; any other mismatch is ignored.
				if (recht != 0 && (theRecht == 0 || theRecht == 4)) {
					answer = true;
				}
			}

			if (answer) {
				return answer;
			}

			Oberflaechenelement teste = childsSoFar.get(i);
			java.util.List<Oberflaechenelement> test = teste.getChildren();
			// The recursive call receives the answer so far, which is false at this point, and
			// returns it; the loop keeps going to the next sibling while it stays false.
			answer = getSindUnterschiedlicheRechteInEinemTeilbaum(test, systemrolle, recht, answer);
		}

		return answer;
	}
}
