/*
 * Lays out the birthday calendar window and turns mouse actions on the year table into a one-day
 * selection. The table has one row per month below row 0, with month = row - 1, and a day's column
 * comes from the model's first-day offset plus the day minus one. Click and drag share the same
 * mapping. A pointer outside a month's days snaps to its first or last day, and when the date
 * changes, only the new and the old cell are repainted. Press and release switch dragging on and
 * off, and drag events move the selection only while it is on.
 */
package de.belnevex.emps.base.ui.kalender.geburtstagsKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Zeigt einen Geburtstags Kalender an.
 */
class GeburtstagsKalenderTable extends KalenderTable
{
	/**
	 * Scratch calendars reused by the mouse handlers: calendar for the hit date, calendarNeu and
	 * calendarAlt for comparing the new date with the old one, and calendarSel for the press
	 * check.
	 */
	protected Calendar calendar = Calendar.getInstance();
	protected Calendar calendarNeu = Calendar.getInstance();
	protected Calendar calendarAlt = Calendar.getInstance();
	protected Calendar calendarSel = Calendar.getInstance();

	public GeburtstagsKalenderTable(Frame owner, boolean modal, Kalender kalender,
			String titel, Colors col, Translator translator)
	{
		super(owner, modal, kalender, titel, col, translator);

		// The frame itself handles the mouse and motion events of the table.
		table.addMouseListener(this);
		table.addMouseMotionListener(this);
	}

	public GeburtstagsKalenderTable(Dialog owner, boolean modal, Kalender kalender,
			String titel, Colors col, Translator translator)
	{
		super(owner, modal, kalender, titel, col, translator);

		table.addMouseListener(this);
		table.addMouseMotionListener(this);
	}

	@Override
	protected String generateTitel()
	{
		String titel = "";

		titel = name + "";

		return titel;
	}

	/**
	 * An empty panel with the same 300 px width as the right panel, so the centred year controls
	 * stay in the middle.
	 */
	protected JPanel getLeftTopPanel()
	{
		JPanel left = new JPanel();
		left.setSize(new Dimension(300, 23));
		left.setPreferredSize(new Dimension(300, 23));
		left.setLayout(new FlowLayout());

		return left;
	}

	protected JPanel getMiddleTopPanel()
	{
		JPanel middle = new JPanel();
		middle.setLayout(new FlowLayout());

		// Casts the owning calendar to GeburtstagsKalender, so this frame only works with that
		// class, whose init() must already have created the controls.
		JButton prev = ((GeburtstagsKalender) kalender).getPrevButton();
		JComboBox box = ((GeburtstagsKalender) kalender).getBox();
		JButton next = ((GeburtstagsKalender) kalender).getNextButton();

		prev.setPreferredSize(new Dimension(40, 23));
		box.setPreferredSize(new Dimension(100, 23));
		next.setPreferredSize(new Dimension(40, 23));

		prev.setSize(40, 23);
		box.setSize(100, 23);
		next.setSize(40, 23);

		middle.add(prev);
		middle.add(box);
		middle.add(next);

		return middle;
	}

	protected JPanel getRightTopPanel()
	{
		JPanel right = new JPanel();
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		right.setLayout(flowLayout);

		right.setSize(300, 23);
		right.setPreferredSize(new Dimension(300, 23));
		right.add(((GeburtstagsKalender) kalender).getTimeSpanLabel());

		return right;
	}

	@Override
	protected JPanel getTopPanel()
	{
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());

		topPanel.add(getLeftTopPanel(), BorderLayout.WEST);
		topPanel.add(getMiddleTopPanel(), BorderLayout.CENTER);
		topPanel.add(getRightTopPanel(), BorderLayout.EAST);

		return topPanel;
	}

	@Override
	protected JPanel getBottomPanel()
	{
		JPanel bottomPanel = null;

		bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout());

		JButton ok = kalender.getOkButton();
		JButton cancel = kalender.getCancelButton();

		ok.setPreferredSize(new Dimension(100, 23));
		cancel.setPreferredSize(new Dimension(100, 23));

		ok.setSize(100, 23);
		cancel.setSize(100, 23);

		bottomPanel.add(ok);
		bottomPanel.add(cancel);

		return bottomPanel;
	}

	@Override
	protected void setFrameSize()
	{
		// Fixed window size in pixels, read by the superclass.
		w = 870;
		h = 355;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		int col = table.columnAtPoint(e.getPoint());
		int row = table.rowAtPoint(e.getPoint());

		if (row > -1 && col > -1)
		{
			// Row 0 is mapped to row 1, so a click there counts as January.
			if (row == 0)
			{
				row = 1;
			}

			int tag = 0;
			int monat = row - 1;
			// The month is set first so that getActualMaximum returns the length of this month in
			// the current year.
			calendar.set(jahr, monat, 1);

			tag = kalender.getTableModel().getDayOfMonthAt(row, col);

			// A cell without a day snaps to the nearest end of the month. For example, with a
			// first-day offset of 3 and 30 days, days 1 to 30 sit in columns 3 to 32. Column 35
			// becomes column 32 and day 30, while column 1 becomes column 3 and day 1.
			if (tag <= 0)
			{
				if (col >= kalender.getTableModel().getFirstDayOfMonth(monat)
						+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
				{
					col = kalender.getTableModel().getFirstDayOfMonth(monat)
							+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
					tag = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				}
				else
				{
					col = kalender.getTableModel().getFirstDayOfMonth(monat);
					tag = 1;
				}
			}

			calendar.set(jahr, monat, tag);

			calendarNeu.setTime(calendar.getTime());
			calendarAlt.setTime(kalender.getStartSelection());

			// only if a different day was chosen
			if (calendarNeu.get(Calendar.DAY_OF_MONTH) != calendarAlt
					.get(Calendar.DAY_OF_MONTH)
					|| calendarNeu.get(Calendar.MONTH) != calendarAlt
							.get(Calendar.MONTH)
					|| calendarNeu.get(Calendar.YEAR) != calendarAlt
							.get(Calendar.YEAR))
			{
				kalender.setStartSelection(new DateUtil(calendarNeu.getTime()));

				// The new cell and the old cell are both repainted. The old cell's column is
				// worked out again from its month offset and day, so the other cells are not
				// redrawn.
				kalender.getTableModel().updateCell(row, col);

				calendar.setTime(calendarAlt.getTime());
				row = calendar.get(Calendar.MONTH) + 1;
				col = kalender.getTableModel()
						.getFirstDayOfMonth(row - 1)
						+ (calendar.get(Calendar.DAY_OF_MONTH)) - 1;
				kalender.getTableModel().updateCell(row, col);

				((GeburtstagsKalender) kalender).updateInfoLabel();
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		int row = table.rowAtPoint(e.getPoint());
		int col = table.columnAtPoint(e.getPoint());

		// Unlike click and drag, row 0 and column 0 are excluded here instead of being mapped.
		if (row > 0 && col > 0)
		{
			int tag = 1;
			int monat = row - 1;
			calendar.set(jahr, monat, tag);

			tag = kalender.getTableModel().getDayOfMonthAt(row, col);

			// A drag can only start on the day that is currently selected; pressing anywhere else
			// leaves dragging off.
			if (tag > 0)
			{
				calendar.set(jahr, monat, tag);

				calendarSel.setTime(kalender.getStartSelection());
				// dragging starts only on the current selection
				kalender.setDragingStartSelection(calendar
						.get(Calendar.DAY_OF_MONTH) == calendarSel
						.get(Calendar.DAY_OF_MONTH)
						&& calendar.get(Calendar.MONTH) == calendarSel
								.get(Calendar.MONTH)
						&& calendar.get(Calendar.YEAR) == calendarSel
								.get(Calendar.YEAR));
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		// Each release ends dragging, so drag events after it do nothing until the next press on
		// the selected day.
		kalender.setDragingStartSelection(false);
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		// Only while dragging is on does the selection follow the pointer, using the same row 0
		// mapping, end snapping and two-cell repaint as a click.
		if (kalender.isDragingStartSelection())
		{
			int row = table.rowAtPoint(e.getPoint());
			int col = table.columnAtPoint(e.getPoint());

			if (row > -1 && col > -1)
			{

				if (row == 0)
				{
					row = 1;
				}

				// es kann vorkommen, dass invalide Werte zurückgeliefert
				// werden, daher zusätzliche Prüfung

				int tag = 1;
				int monat = row - 1;
				calendar.set(jahr, monat, tag);

				tag = kalender.getTableModel().getDayOfMonthAt(row, col);

				if (tag <= 0)
				{
					if (col >= kalender.getTableModel().getFirstDayOfMonth(monat)
							+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
					{
						col = kalender.getTableModel().getFirstDayOfMonth(monat)
								+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
						tag = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					}
					else
					{
						col = kalender.getTableModel().getFirstDayOfMonth(monat);
						tag = 1;
					}
				}

				calendar.set(jahr, monat, tag);

				calendarNeu.setTime(calendar.getTime());

				calendarAlt.setTime(kalender.getStartSelection());

				// only if a different day was chosen
				if (calendarNeu.get(Calendar.DAY_OF_MONTH) != calendarAlt
						.get(Calendar.DAY_OF_MONTH)
						|| calendarNeu.get(Calendar.MONTH) != calendarAlt
								.get(Calendar.MONTH)
						|| calendarNeu.get(Calendar.YEAR) != calendarAlt
								.get(Calendar.YEAR))
				{
					kalender.setStartSelection(new DateUtil(calendarNeu.getTime()));
					kalender.getTableModel().updateCell(row, col);

					calendar.setTime(calendarAlt.getTime());
					row = calendar.get(Calendar.MONTH) + 1;
					col = kalender.getTableModel().getFirstDayOfMonth(row - 1)
							+ (calendar.get(Calendar.DAY_OF_MONTH)) - 1;
					kalender.getTableModel().updateCell(row, col);

					((GeburtstagsKalender) kalender).updateInfoLabel();
				}
			}
		}
	}
}
