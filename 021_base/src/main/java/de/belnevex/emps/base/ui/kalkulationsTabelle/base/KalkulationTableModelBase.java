/*
 * Swing table model holding a rows-by-columns grid of calculation cell entries, where each entry
 * computes, edits and describes its own value. Subclasses build the grid with setSize, setEntry
 * and the range helpers. setContext then pushes one shared context object into every entry and
 * registers the model as a listener on it, and on an Arbeitspaket's ExternesAPWerkVertrag, so a
 * change to either re-pushes the context and refreshes the table. When the last table listener is
 * removed, the model unregisters from its context.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KalkulationTableModelBase extends AbstractTableModel implements EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(KalkulationTableModelBase.class);

	private KalkulationsTableEntry[][] entries;

	private int rows;

	private int columns;

	private Object context;

	private boolean editable = true;

	/**
	 * Fills every cell with an empty string entry, so a fresh model has no null cells until
	 * setSize grows it or clearAll empties it.
	 */
	protected KalkulationTableModelBase(int rows, int columns) {
		setSize(rows, columns);
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				setEntry(y, x, new KalkulationsTableEntryString(null, null, ""));
			}
		}
	}

	/**
	 * Ändert die Größe der Tabelle, vorhandene Einträge innerhalb der neuen Größe bleiben erhalten.
	 * 
	 * @param rows
	 * @param columns
	 */
	protected void setSize(final int rows, final int columns) {
		// The backing array is allocated one column wider than the column count that
		// getColumnCount reports.
		if (entries == null) {
			entries = new KalkulationsTableEntry[rows][columns + 1];
		} else {
			KalkulationsTableEntry[][] tmpEntries = entries;
			entries = new KalkulationsTableEntry[rows][columns + 1];
			// Only cells inside both the old and the new size are copied. For example, shrinking
			// 5x4 to 3x6 keeps rows 0-2 and columns 0-3, and columns 4-5 start as null.
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < columns; j++) {
					if (j < this.columns && i < this.rows) {
						entries[i][j] = tmpEntries[i][j];
					}
				}
			}
		}
		// The counts are updated after copying because the copy loop checks bounds against the old
		// values in this.rows and this.columns.
		this.rows = rows;
		this.columns = columns;

	}

	/**
	 * Detaches every entry from the context, then replaces the grid with an all-null array of the
	 * same size; no table event is fired here.
	 */
	protected void clearAll() {
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if (entries[i][j] != null) {
					entries[i][j].setContext(null);
				}
			}
		}
		entries = new KalkulationsTableEntry[rows][columns + 1];
	}

	@Override
	public int getRowCount() {
		return rows;
	}

	@Override
	public int getColumnCount() {
		return columns;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		KalkulationsTableEntry ret = null;
		try {
			// Out-of-range indices are logged and yield null instead of throwing.
			ret = entries[rowIndex][columnIndex];
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		return ret;
	}

	protected void setEntry(int row, int column, KalkulationsTableEntry entry) {
		try {
			// Every stored entry fires a cell-update event, so bulk moves such as removeLine emit
			// one event per copied cell.
			entries[row][column] = entry;
			fireTableCellUpdated(row, column);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	protected KalkulationsTableEntry getEntry(int row, int column) {
		return entries[row][column];
	}

	protected Object getContext() {
		return context;
	}

	/**
	 * Setzt den Context in allen Einträgen der Tabelle
	 * 
	 * @param context
	 *            Object
	 */
	public void setContext(Object context) {
		// Listeners are detached from the previous context and its work contract before the new
		// context is stored.
		if (this.context instanceof PersistentEMPSObject) {
			((PersistentEMPSObject) this.context).removeEMPSObjectListener(this);
			if (this.context instanceof Arbeitspaket) {
				ExternesAPWerkVertrag apwv = ((Arbeitspaket) this.context).getExternesAPWerkVertrag();
				if (apwv != null) {
					apwv.removeEMPSObjectListener(this);
				}
			}
		}
		this.context = context;
		// Null cells are skipped; each entry decides what the context means for its value.
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if (entries[i][j] != null) {
					entries[i][j].setContext(context);
				}
			}
		}
		if (this.context instanceof PersistentEMPSObject) {
			((PersistentEMPSObject) this.context).addEMPSObjectListener(this);
			if (this.context instanceof Arbeitspaket) {
				ExternesAPWerkVertrag apwv = ((Arbeitspaket) this.context).getExternesAPWerkVertrag();
				if (apwv != null) {
					apwv.addEMPSObjectListener(this);
				}
			}
		}
		// The data-changed event is posted to the Swing event thread, so the refresh runs there
		// whatever thread called setContext.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A cell is editable only when both the whole model and the entry allow it; null cells are
		// never editable.
		KalkulationsTableEntry entry = entries[rowIndex][columnIndex];
		if (entry != null) {
			return isEditable() && entry.isEditable();
		}
		return false;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Edits are forwarded to the entry; writes to null cells are ignored.
		KalkulationsTableEntry entry = entries[rowIndex][columnIndex];
		if (entry != null) {
			entry.setValue(aValue);
		}
	}

	/**
	 * Wenn der Context oder dessen APW verändert wird, muss der Context neu gesetzt werden.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Re-setting the same context pushes it into all entries again and schedules a full
		// refresh. The work contract case is matched by identity against the context's current
		// contract.
		if (theObject == context) {
			setContext(context);
		} else if (theObject instanceof ExternesAPWerkVertrag && context instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) context;
			if (ap.getExternesAPWerkVertrag() == theObject) {
				setContext(context);
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		super.removeTableModelListener(l);

		// Once no table listens any more, the model unregisters from its context.
		if (getTableModelListeners().length == 0) {
			finalizeListeners();
		}
	}

	protected void finalizeListeners() {
		if (getContext() instanceof PersistentEMPSObject) {
			((PersistentEMPSObject) getContext()).removeEMPSObjectListener(this);
		}
	}

	/**
	 * Coordinates are inclusive and given as column x, row y. Missing cells are filled with empty
	 * string entries before the colour is set. For example, (1,0,2,1) touches the four cells in
	 * rows 0-1 and columns 1-2.
	 */
	protected void setBackgroundColorForRange(int x1, int y1, int x2, int y2, Color c) {
		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				KalkulationsTableEntry entry = getEntry(y, x);
				if (entry == null) {
					entry = new KalkulationsTableEntryString(null, null, "");
					setEntry(y, x, entry);
				}
				entry.setNonEditableBackGroundColor(c);

			}
		}
	}

	/**
	 * Line indices must be ascending and use the original numbering, because each earlier removal
	 * shifts later rows up by one. For example, removing 2 and 5 deletes row 2, then the original
	 * row 5, which is now at index 4.
	 */
	protected void removeLines(int... lines) {
		int removed = 0;
		for (int i : lines) {
			removeLine(i - removed);
			removed++;
		}
	}

	protected void removeLine(int line) {
		// Shifts every row below the removed line up by one, then shrinks the grid, which drops
		// the duplicated last row.
		for (int i = line + 1; i < getRowCount(); i++) {
			for (int j = 0; j < getColumnCount(); j++) {
				setEntry(i - 1, j, getEntry(i, j));
			}
		}
		setSize(getRowCount() - 1, getColumnCount());
	}

	/**
	 * Places at (xc, yc) a computed cell showing the Duration in (xa, ya) minus the one in (xb,
	 * yb). Both are read live on each getValue call, and every coordinate pair is column then row.
	 */
	protected void createDeltaEntry(LauncherInterface launcher, JComponent root, final int xa, final int ya,
			final int xb, final int yb, int xc, int yc) {
		KalkulationsTableEntry entry = new KalkulationsTableEntryGetter(launcher, root, new GetValue() {

			@Override
			public Object getValue() {

				KalkulationsTableEntry entryA = getEntry(ya, xa);
				KalkulationsTableEntry entryB = getEntry(yb, xb);
				Object valueA = null;
				Object valueB = null;
				Object ret = null;
				if (entryA != null) {
					valueA = entryA.getValue();
				}
				if (entryB != null) {
					valueB = entryB.getValue();
				}

				// If either cell is empty or holds a non-Duration value, the delta is null.
				if (valueA instanceof Duration && valueB instanceof Duration) {
					Duration durationA = (Duration) valueA;
					Duration durationB = (Duration) valueB;
					ret = durationA.minus(durationB);
				}
				return ret;
			}
		}) {
			// Negative differences are shown, unlike the entry default.
			@Override
			public boolean showNegativeValues() {
				return true;
			}
		};

		setEntry(yc, xc, entry);
	}
}
