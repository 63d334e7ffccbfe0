/*
 * Draws a year as a grid of twelve month rows, with a month-name column followed by 31 day
 * columns, and marks the days on which the shown object has events of the configured types. update
 * fetches the events for the current object and year into a list. The table model, the cell
 * renderer and the transfer handler all read that list through getDatum and getEreignisse. A cell
 * maps to a date by its row as the zero-based month and its column as the day. When flavors are
 * given, an event can be dragged from one day and dropped on another, which sets its date and
 * reloads the table.
 */
package de.belnevex.emps.soe.util.kalender.boundary;

import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisseInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Year calendar of the events (holidays, bridge days) of one object: one row per month, one column
 * per day. A day with an event takes the colour of its first event and shows the names as tool
 * tip. With transfer flavors, events can be dropped onto a day, and draggable events can be moved
 * to another day; the event then gets that date.
 */
public class KalenderTable extends JMABTable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(KalenderTable.class);

	/**
	 * Background for cells past the end of a month.
	 */
	private static final Color KEIN_TAG = new Color(220, 220, 220);

	/**
	 * Event types passed to getAllEreignisse on each update.
	 */
	private final KalenderTableEreignisseInterface.EreignisTyp[] typen;
	/**
	 * Flavors accepted on a drop, tried in array order. When this is null, drag and drop is not
	 * set up.
	 */
	private final DataFlavor[] flavors;
	private final KalenderTableModel model = new KalenderTableModel();

	private KalenderTableEreignisseInterface object;
	/**
	 * Starts at the year of the local clock; updateJahr changes it.
	 */
	private int jahr = new GregorianCalendar().get(Calendar.YEAR);
	/**
	 * Events of the object in jahr. Each update replaces this list as a whole.
	 */
	private List<KalenderTableEreignisInterface> ereignisse = new ArrayList<>();

	public KalenderTable(LauncherInterface launcher, KalenderTableEreignisseInterface.EreignisTyp[] typen, DataFlavor[] flavors) {
		super(launcher);
		this.typen = typen;
		this.flavors = flavors;

		setModel(model);
		setCellSelectionEnabled(true);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// AbstractTableModel reports Object as the class of every column, so this one renderer
		// draws all cells.
		setDefaultRenderer(Object.class, new KalenderCellRenderer());

		if (flavors != null) {
			setDragEnabled(true);
			// DropMode.ON reports the cell under the pointer as the drop location, and importData
			// turns that cell into the new date.
			setDropMode(DropMode.ON);
			setTransferHandler(new KalenderTransferHandler());
		}
	}

	/**
	 * Shows the events of another object; the year stays.
	 */
	public void updateObject(KalenderTableEreignisseInterface object) {
		this.object = object;
		update();
	}

	public void updateJahr(int jahr) {
		this.jahr = jahr;
		update();
	}

	/**
	 * Reads the events of the object for the year again.
	 */
	public void update() {
		// The events are copied into a new list. A null object gives an empty list.
		ereignisse = object == null ? new ArrayList<>() : new ArrayList<>(object.getAllEreignisse(typen, jahr));
		model.fireTableDataChanged();
	}

	/**
	 * The day of the cell, or null for the month column and days the month does not have.
	 */
	private Date getDatum(int row, int column) {
		if (row < 0 || column < 1) {
			return null;
		}
		// GregorianCalendar counts months from zero, so row 0 is the first month, matching index 0
		// of the month names.
		Calendar calendar = new GregorianCalendar(jahr, row, 1);
		// For example, in a year that is not a leap year, row 1 has 28 days, so column 29 yields
		// null and the cell is drawn as no day.
		if (column > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return null;
		}
		calendar.set(Calendar.DAY_OF_MONTH, column);
		return calendar.getTime();
	}

	private List<KalenderTableEreignisInterface> getEreignisse(Date datum) {
		if (datum == null) {
			return new ArrayList<>();
		}
		// Each call scans the whole event list, and the renderer calls it once per cell. Events
		// are placed by their date within jahr.
		return ereignisse.stream().filter(e -> isGleicherTag(e.getDatum(jahr), datum)).collect(Collectors.toList());
	}

	private static boolean isGleicherTag(Date a, Date b) {
		if (a == null || b == null) {
			return false;
		}
		Calendar ca = new GregorianCalendar();
		ca.setTime(a);
		Calendar cb = new GregorianCalendar();
		cb.setTime(b);
		// Comparing year and day of year ignores the time of day, so an event at any hour matches
		// the midnight date that getDatum builds.
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	private class KalenderTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * DateFormatSymbols.getMonths returns the month names of the default locale. Only indices
		 * 0 to 11 are read.
		 */
		private final String[] monate = new DateFormatSymbols().getMonths();

		@Override
		public int getRowCount() {
			return 12;
		}

		@Override
		public int getColumnCount() {
			// Column 0 holds the month name and columns 1 to 31 the days.
			return 32;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? "" : String.valueOf(column);
		}

		@Override
		public Object getValueAt(int row, int column) {
			if (column == 0) {
				return monate[row];
			}
			// The cell value is the names of the day's events joined by ", ". It is an empty
			// string for days without events and for cells past the month's end.
			return getEreignisse(getDatum(row, column)).stream().map(KalenderTableEreignisInterface::getName).collect(Collectors.joining(", "));
		}
	}

	private class KalenderCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Day cells are given null, so they show no text; the names appear only in the
			// tooltip.
			super.getTableCellRendererComponent(table, column == 0 ? value : null, isSelected, hasFocus, row, column);
			// One renderer component draws every cell, so the tooltip and background are reset
			// here, keeping one cell's values from carrying over to the next.
			setToolTipText(null);
			if (column == 0) {
				return this;
			}
			Date datum = getDatum(row, column);
			if (datum == null) {
				setBackground(KEIN_TAG);
				return this;
			}
			List<KalenderTableEreignisInterface> tagesEreignisse = getEreignisse(datum);
			if (!tagesEreignisse.isEmpty()) {
				// Selected cells keep the selection colour that the superclass set.
				if (!isSelected) {
					setBackground(tagesEreignisse.get(0).getFarbe(jahr));
				}
				setToolTipText(String.valueOf(value));
			} else if (!isSelected) {
				// Without this reset, a colour set by setBackground for an earlier cell would stay
				// in effect for a day without events.
				setBackground(table.getBackground());
			}
			return this;
		}
	}

	private class KalenderTransferHandler extends TransferHandler {
		private static final long serialVersionUID = 1L;

		@Override
		public int getSourceActions(JComponent c) {
			// Dragging only moves an event and never copies it.
			return MOVE;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			// Returns the first event of the selected day that is draggable in this year and is
			// itself a Transferable. Returning null, for example for an empty day or the month
			// column, starts no drag.
			for (KalenderTableEreignisInterface ereignis : getEreignisse(getDatum(getSelectedRow(), getSelectedColumn()))) {
				if (ereignis.isDraggable(jahr) && ereignis instanceof Transferable) {
					return (Transferable) ereignis;
				}
			}
			return null;
		}

		@Override
		public boolean canImport(TransferSupport support) {
			// A drop is accepted only with a flavor from the list and only onto a cell that has a
			// day; pastes, the month column and cells past a month's end are refused.
			if (!support.isDrop() || getFlavor(support) == null) {
				return false;
			}
			JTable.DropLocation location = (JTable.DropLocation) support.getDropLocation();
			return getDatum(location.getRow(), location.getColumn()) != null;
		}

		@Override
		public boolean importData(TransferSupport support) {
			// Repeats the checks of canImport, so no date is set for an unsupported flavor or a
			// cell without a day.
			if (!canImport(support)) {
				return false;
			}
			JTable.DropLocation location = (JTable.DropLocation) support.getDropLocation();
			try {
				Object data = support.getTransferable().getTransferData(getFlavor(support));
				// Data that is not an event, or not draggable in this year, makes the drop return
				// false.
				if (data instanceof KalenderTableEreignisInterface && ((KalenderTableEreignisInterface) data).isDraggable(jahr)) {
					((KalenderTableEreignisInterface) data).setDatum(getDatum(location.getRow(), location.getColumn()));
					// Reloading draws the event in its new cell.
					update();
					return true;
				}
			} catch (Exception e) {
				// A failure in getTransferData or setDatum is logged, and the drop is reported as
				// failed.
				log.error("Caught Exception", e);
			}
			return false;
		}

		private DataFlavor getFlavor(TransferSupport support) {
			// flavors is not null here, because this handler is installed only when flavors are
			// given.
			for (DataFlavor flavor : flavors) {
				if (support.isDataFlavorSupported(flavor)) {
					return flavor;
				}
			}
			return null;
		}
	}
}
