/*
 * Lets the user move a calendar's start selection by clicking or dragging over a year table. Rows
 * are months (row 1 is January, and row 0 is treated as row 1), and columns are day slots shifted
 * by getFirstDayOfMonth. A press on the cell of the current start date arms dragging in the
 * Kalender and a release disarms it. While armed, each drag moves the start date to the cell under
 * the pointer, just as any click does. Clicks on slots without a day snap to the month's first or
 * last day, and after a move both the new and the old cell are repainted through updateCell.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;

import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.event.MouseInputListener;

public class DragAndDropMouseListener implements MouseInputListener {
	private final JxTable table;
	private final Kalender kalender;

	/**
	 * Scratch calendars shared by all handlers; each handler sets them afresh before reading them.
	 */
	protected Calendar calendar = Calendar.getInstance();
	protected Calendar calendarNeu = Calendar.getInstance();
	protected Calendar calendarAlt = Calendar.getInstance();
	protected Calendar calendarSel = Calendar.getInstance();

	/**
	 * Year of the table; every date the handlers build lies in this year.
	 */
	protected int jahr = 0;

	public DragAndDropMouseListener(JxTable t, Kalender k, int j) {
		table = t;
		kalender = k;
		jahr = j;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int col = table.columnAtPoint(e.getPoint());
		int row = table.rowAtPoint(e.getPoint());

		if (row > -1 && col > -1) {
			if (row == 0) {
				row = 1;
			}
			int tag = 0;
			final int monat = row - 1;

			calendar.set(jahr, monat, 1);
			tag = kalender.getTableModel().getDayOfMonthAt(row, col);

			// Example: in a 30-day month whose first day is in column 3, the day columns are 3 to
			// 32. An empty slot in column 34 snaps to column 32 and day 30, while an empty slot in
			// column 1 snaps to column 3 and day 1.
			if (tag <= 0) {
				if (col >= kalender.getTableModel().getFirstDayOfMonth(monat)
						+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					col = kalender.getTableModel().getFirstDayOfMonth(monat)
							+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
							- 1;
					tag = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				} else {
					col = kalender.getTableModel().getFirstDayOfMonth(monat);
					tag = 1;
				}
			}
			calendar.set(jahr, monat, tag);

			// check ob neuer Tag != alter Tag
			calendarNeu.setTime(calendar.getTime());
			calendarAlt.setTime(kalender.getStartSelection());

			// Only a real change of day updates the selection, so clicking the current start day
			// again repaints nothing.
			if (calendarNeu.get(Calendar.DATE) != calendarAlt
					.get(Calendar.DATE)
					|| calendarNeu.get(Calendar.MONTH) != calendarAlt
							.get(Calendar.MONTH)
					|| calendarNeu.get(Calendar.YEAR) != calendarAlt
							.get(Calendar.YEAR)) {
				// neuer Tag = startselektion
				kalender.setStartSelection(new DateUtil(calendarNeu.getTime()));
				kalender.getTableModel().updateCell(row, col);

				// alter Tag stellen
				calendar.setTime(calendarAlt.getTime());
				// The old date's row and column are recomputed from its own month and day, so its
				// cell is repainted even when it lies in another month row.
				row = (calendar.get(Calendar.MONTH) + 1);
				col = (kalender.getTableModel().getFirstDayOfMonth(row - 1) + calendar
						.get(Calendar.DATE)) - 1;
				kalender.getTableModel().updateCell(row, col);
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		final int row = table.rowAtPoint(e.getPoint());
		final int col = table.columnAtPoint(e.getPoint());

		// Unlike click and drag, a press on row 0 or column 0 is ignored, and a press on a slot
		// without a day leaves the drag state unchanged.
		if (row > 0 && col > 0) {
			int tag = 1;
			final int monat = row - 1;

			calendar.set(jahr, monat, tag);

			tag = kalender.getTableModel().getDayOfMonthAt(row, col);
			if (tag > 0) {
				calendar.set(jahr, monat, tag);
				calendarSel.setTime(kalender.getStartSelection());

				// Wenn gedrückte Zelle = startselektion
				// dann darf gedragt werden
				if (calendar.get(Calendar.DATE) == calendarSel
						.get(Calendar.DATE)
						&& calendar.get(Calendar.MONTH) == calendarSel
								.get(Calendar.MONTH)
						&& calendar.get(Calendar.YEAR) == calendarSel
								.get(Calendar.YEAR)) {
					kalender.setDragingStartSelection(true);
				} else {
					kalender.setDragingStartSelection(false);
				}
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Every release disarms dragging, wherever it happens.
		kalender.setDragingStartSelection(false);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Without an armed press the drag is ignored; otherwise it repeats the click logic for
		// each pointer position.
		if (kalender.isDragingStartSelection()) {
			int row = table.rowAtPoint(e.getPoint());
			int col = table.columnAtPoint(e.getPoint());

			if (row > -1 && col > -1) {
				if (row == 0) {
					row = 1;
				}

				int tag = 1;
				final int monat = row - 1;

				calendar.set(jahr, monat, tag);

				tag = kalender.getTableModel().getDayOfMonthAt(row,
						col);

				if (tag <= 0) {
					if (col >= (kalender.getTableModel()
							.getFirstDayOfMonth(monat) + calendar
							.getActualMaximum(Calendar.DAY_OF_MONTH))) {
						col = (kalender.getTableModel()
								.getFirstDayOfMonth(monat) + calendar
								.getActualMaximum(Calendar.DAY_OF_MONTH)) - 1;

						tag = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					} else {
						col = kalender.getTableModel().getFirstDayOfMonth(
								monat);
						tag = 1;
					}
				}
				calendar.set(jahr, monat, tag);

				// check ob neuer Tag != alter Tag
				calendarNeu.setTime(calendar.getTime());
				calendarAlt.setTime(kalender.getStartSelection());

				if (calendarNeu.get(Calendar.DATE) != calendarAlt
						.get(Calendar.DATE)
						|| calendarNeu.get(Calendar.MONTH) != calendarAlt
								.get(Calendar.MONTH)
						|| calendarNeu.get(Calendar.YEAR) != calendarAlt
								.get(Calendar.YEAR)) {
					// neuer Tag = startselektion
					kalender.setStartSelection(new DateUtil(calendarNeu
							.getTime()));

					kalender.getTableModel().updateCell(row, col);

					// alter Tag stellen
					calendar.setTime(calendarAlt.getTime());

					row = calendar.get(Calendar.MONTH) + 1;
					col = kalender.getTableModel().getFirstDayOfMonth(row - 1)
							+ calendar.get(Calendar.DATE) - 1;

					kalender.getTableModel().updateCell(row, col);
				}

			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

}
