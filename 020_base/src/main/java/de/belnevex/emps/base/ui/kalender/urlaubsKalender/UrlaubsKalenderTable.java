/*
 * Swing table window for the vacation calendar. The rows below the header hold the months of jahr,
 * and mouse clicks and drags move the start or end of the range held by the owning Kalender. After
 * each change only the affected cells or month rows are refreshed through the table model, and
 * then UrlaubsKalender.updateJLabel rebuilds the span label. mousePressed decides which bound a
 * drag moves, mouseDragged applies the move and mouseReleased ends it. The other methods build the
 * title, the menu bar and the panels around the table from the UrlaubsKalender's buttons, year box
 * and label.
 */
package de.belnevex.emps.base.ui.kalender.urlaubsKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderCellObject;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

class UrlaubsKalenderTable
extends KalenderTable
{
	private final String titelSuffix = "f\u00fcr Deutschland mit Schulferien f\u00fcr";

	/**
	 * Taken from the Kalender, not from the constructor's translator argument.
	 */
	private final Translator translator;

	/**
	 * Registers this window as the table's mouse and motion listener and installs the vacation
	 * renderer for KalenderCellObject cells.
	 */
	public UrlaubsKalenderTable(Frame owner, boolean modal, Kalender kalender, String titel, Colors col, Translator translator)
	{
		super(owner, modal, kalender, titel, col, translator);

		table.addMouseListener(this);
		table.addMouseMotionListener(this);
		table.setDefaultRenderer(KalenderCellObject.class, new UrlaubsKalenderTableCellRenderer(col));

		this.translator = kalender.getTranslator();
	}

	public UrlaubsKalenderTable(JDialog owner, boolean modal, Kalender kalender, String titel, Colors col, Translator translator)
	{
		super(owner, modal, kalender, titel, col, translator);

		table.addMouseListener(this);
		table.addMouseMotionListener(this);
		table.setDefaultRenderer(KalenderCellObject.class, new UrlaubsKalenderTableCellRenderer(col));

		this.translator = kalender.getTranslator();
	}

	/**
	 * Scratch calendars shared by the mouse handlers. calendar builds the clicked date,
	 * calendarNeu holds it, calendarAlt holds the bound being replaced, and calendarSel holds the
	 * bound compared in mousePressed.
	 */
	protected Calendar calendar = Calendar.getInstance();

	protected Calendar calendarNeu = Calendar.getInstance();

	protected Calendar calendarAlt = Calendar.getInstance();

	protected Calendar calendarSel = Calendar.getInstance();

	public void mouseClicked(MouseEvent e)
	{
		int col=table.columnAtPoint(e.getPoint());
		int row=table.rowAtPoint(e.getPoint());

		if(row>-1 && col>-1)
		{
			// Row 0 counts as row 1, and row r maps to the zero-based month r - 1.
			if(row==0)
			{
				row=1;
			}

			int tag=1;
			int monat=row-1;

			// Day 1 is set first so that getActualMaximum below returns this month's length.
			calendar.set(jahr,monat,tag);

			tag=kalender.getTableModel().getDayOfMonthAt(row, col);

			// A non-positive day marks a cell outside the month. It snaps to the last day when the
			// column is at or past the first-day column plus the month length, and to day 1
			// otherwise. For example, with a first-day column of 3 and 30 days, column 34 becomes
			// day 30 at column 32.
			if(tag<=0)
			{
				if(col>=kalender.getTableModel().getFirstDayOfMonth(monat)+calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
				{
					col=kalender.getTableModel().getFirstDayOfMonth(monat)+calendar.getActualMaximum(Calendar.DAY_OF_MONTH)-1;
					tag=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				}
				else
				{
					col=kalender.getTableModel().getFirstDayOfMonth(monat);
					tag=1;
				}
			}

			calendar.set(jahr,monat,tag);

			calendarNeu.setTime(calendar.getTime());
			calendarAlt.setTime(kalender.getEndSelection());

			// single click not after the end (or on the end day itself) moves the start, otherwise the end
			if(!calendarNeu.getTime().after(calendarAlt.getTime()) && e.getClickCount()<2 || calendarNeu.get(Calendar.DAY_OF_MONTH)==calendarAlt.get(Calendar.DAY_OF_MONTH) && calendarNeu.get(Calendar.MONTH)==calendarAlt.get(Calendar.MONTH) && calendarNeu.get(Calendar.YEAR)==calendarAlt.get(Calendar.YEAR))
			{
				// calendarAlt now holds the old start, so the refresh below covers the cells
				// between the old and new start.
				calendarAlt.setTime(kalender.getStartSelection());

				kalender.setStartSelection(new DateUtil(calendarNeu.getTime()));

				if(calendarNeu.get(Calendar.YEAR)==calendarAlt.get(Calendar.YEAR))
				{
					if(calendarNeu.get(Calendar.MONTH)==calendarAlt.get(Calendar.MONTH))
					{
						// In the same month this repaints from the new day's column across the day
						// difference; a new day 5 and an old day 12 cover col to col + 7.
						kalender.getTableModel().updateCells(row, col, col+(calendarAlt.get(Calendar.DAY_OF_MONTH)-calendarNeu.get(Calendar.DAY_OF_MONTH)));
					}
					else
					{
						kalender.getTableModel().updateRows(calendarNeu.get(Calendar.MONTH)+1, calendarAlt.get(Calendar.MONTH)+1);
					}
				}
				else
				{
					// When the year changed, this repaints January through the new month or the
					// new month through December.
					if(calendarNeu.after(calendarAlt))
					{
						kalender.getTableModel().updateRows(1, calendarNeu.get(Calendar.MONTH)+1);
					}
					else
					{
						kalender.getTableModel().updateRows(calendarNeu.get(Calendar.MONTH)+1, 12);
					}
				}
			}
			else
			{
				calendarAlt.setTime(kalender.getEndSelection());

				kalender.setEndSelection(new DateUtil(calendarNeu.getTime()));

				if(calendarNeu.get(Calendar.YEAR)==calendarAlt.get(Calendar.YEAR))
				{
					if(calendarNeu.get(Calendar.MONTH)==calendarAlt.get(Calendar.MONTH))
					{
						kalender.getTableModel().updateCells(row, col, col+(calendarAlt.get(Calendar.DAY_OF_MONTH)-calendarNeu.get(Calendar.DAY_OF_MONTH)));
					}
					else
					{
						kalender.getTableModel().updateRows(calendarNeu.get(Calendar.MONTH)+1, calendarAlt.get(Calendar.MONTH)+1);
					}
				}
				else
				{
					// Across years, a single click repaints January through the new month and a
					// double click repaints the new month through December.
					if(e.getClickCount()<2)
					{
						kalender.getTableModel().updateRows(1, calendarNeu.get(Calendar.MONTH)+1);
					}
					else
					{
						kalender.getTableModel().updateRows(calendarNeu.get(Calendar.MONTH)+1, 12);
					}

				}
			}

			((UrlaubsKalender)kalender).updateJLabel();
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int col=table.columnAtPoint(e.getPoint());
		int row=table.rowAtPoint(e.getPoint());
		// Only a real day cell with row and column above 0 can start a drag.
		if(row > 0 && col > 0) {
			int tag=1;
			int monat=row-1;

			calendar.set(jahr,monat,tag);

			tag=kalender.getTableModel().getDayOfMonthAt(row, col);

			if(tag>0) {
				calendar.set(jahr,monat,tag);
				calendarSel.setTime(kalender.getStartSelection());
				// A press on the current start arms start dragging. A press on the end arms end
				// dragging only when it is not also the start, so a one-day range drags its start.
				kalender.setDragingStartSelection(calendar.get(Calendar.DAY_OF_MONTH)==calendarSel.get(Calendar.DAY_OF_MONTH) && calendar.get(Calendar.MONTH)==calendarSel.get(Calendar.MONTH) && calendar.get(Calendar.YEAR)==calendarSel.get(Calendar.YEAR));

				calendarSel.setTime(kalender.getEndSelection());
				kalender.setDragingEndSelection(calendar.get(Calendar.DAY_OF_MONTH)==calendarSel.get(Calendar.DAY_OF_MONTH) && calendar.get(Calendar.MONTH)==calendarSel.get(Calendar.MONTH) && calendar.get(Calendar.YEAR)==calendarSel.get(Calendar.YEAR) && !kalender.isDragingStartSelection());
			}
		}
	};

	@Override
	public void mouseReleased(MouseEvent e) {
		// Both flags are cleared on every release, so mouseDragged does nothing until the next
		// press on a bound.
		kalender.setDragingEndSelection(false);
		kalender.setDragingStartSelection(false);
	};

	@Override
	public void mouseDragged(MouseEvent e) {

		if(kalender.isDragingEndSelection() || kalender.isDragingStartSelection())
		{

			int row = table.rowAtPoint(e.getPoint());
			int col = table.columnAtPoint(e.getPoint());

			if(row > -1 && col > -1) {
				if(row == 0)
				{
					row = 1;
				}

				int tag = 1;
				int monat = row - 1;

				calendar.set(jahr, monat, tag);

				tag = kalender.getTableModel().getDayOfMonthAt(row, col);

				// Cells outside the month snap to its first or last day, as in mouseClicked.
				if(tag <= 0) {
					if(col >= kalender.getTableModel().getFirstDayOfMonth(monat)
							+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
						col = kalender.getTableModel().getFirstDayOfMonth(monat)
								+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH)- 1;
						tag = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					}
					else {
						col = kalender.getTableModel().getFirstDayOfMonth(monat);
						tag = 1;
					}
				}

				calendar.set(jahr, monat, tag);

				calendarNeu.setTime(calendar.getTime());

				// Dates after the end, and any drag while the start is not armed, go to this
				// branch. The end moves only when end dragging is armed and the date is not before
				// the start, so dragging the start past the end or the end before the start is
				// ignored.
				if(calendarNeu.getTime().after(kalender.getEndSelection())
						|| !kalender.isDragingStartSelection())
				{
					if(!calendarNeu.getTime().before(kalender.getStartSelection())
							&& kalender.isDragingEndSelection()) {
						calendarAlt.setTime(kalender.getEndSelection());

						kalender.setEndSelection(new DateUtil(calendarNeu.getTime()));

						if(calendarNeu.get(Calendar.MONTH) == calendarAlt.get(Calendar.MONTH)) {
							kalender.getTableModel().updateCells(
									row,
									col,
									col
									+ (calendarAlt.get(Calendar.DAY_OF_MONTH)
											- calendarNeu.get(Calendar.DAY_OF_MONTH)));
						}
						else {
							kalender.getTableModel().updateRows(calendarNeu.get(Calendar.MONTH)+ 1, calendarAlt.get(Calendar.MONTH) + 1);
						}
					}
				}
				else {
					// This branch drags the start to a date not after the end; reiheNeu and
					// reiheAlt are the table rows of the new and old start months.
					calendarAlt.setTime(kalender.getStartSelection());

					kalender.setStartSelection(new DateUtil(calendarNeu.getTime()));

					calendar.setTime(calendarNeu.getTime());
					int reiheNeu = calendar.get(Calendar.MONTH) + 1;
					calendar.setTime(calendarAlt.getTime());
					int reiheAlt = calendar.get(Calendar.MONTH) + 1;

					// A move to the same day, or to another month, falls through to updateRows
					// with the old and new month rows.
					if(calendarNeu.get(Calendar.MONTH) == calendarAlt.get(Calendar.MONTH)
							&& calendarNeu.get(Calendar.DAY_OF_MONTH) != calendarAlt.get(Calendar.DAY_OF_MONTH)) {
						kalender.getTableModel().updateCells(
								row,
								col,
								col
								+ (calendarAlt.get(Calendar.DAY_OF_MONTH)
										- calendarNeu.get(Calendar.DAY_OF_MONTH)));
					}
					else {
						kalender.getTableModel().updateRows(reiheAlt, reiheNeu);
					}
				}
				((UrlaubsKalender)kalender).updateJLabel();
			}
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		int row = table.rowAtPoint(e.getPoint());
		int col = table.columnAtPoint(e.getPoint());

		KalenderCellObject cell = null;

		if(row > -1 && col > -1) {
			// The cast expects every model value to be a KalenderCellObject.
			cell = (KalenderCellObject) kalender.getTableModel().getValueAt(row, col);

			// A tooltip appears only for day cells of a free day, showing the cell's name.
			if( (cell.getKindOfCell() == KalenderCellObject.DAY_OF_MONTH)
					&& (cell.getKindOfDay() == KalenderCellObject.FREE_DAY)) {
				table.setToolTipText(cell.getName());
			}
			else {
				table.setToolTipText(null);
			}
		}
		else {
			// With the pointer outside any cell, no tooltip is shown.
			table.setToolTipText(null);
		}
	}

	/**
	 * Builds a menu bar with a single Schulferien menu that lists sixteen entries in a fixed
	 * order.
	 */
	protected JMenuBar getMenueBar()
	{
		JMenuBar menueBar = new JMenuBar();
		JMenu menu = new JMenu("Schulferien");

		JMenuItem iBadWuer = new JMenuItem("Baden-Württemberg");
		JMenuItem iBay = new JMenuItem("Bayern");
		JMenuItem iBer = new JMenuItem("Berlin");
		JMenuItem iBra = new JMenuItem("Brandenburg");
		JMenuItem iBre = new JMenuItem("Bremen");
		JMenuItem iHam = new JMenuItem("Hamburg");
		JMenuItem iHes = new JMenuItem("Hessen");
		JMenuItem iMecPom = new JMenuItem("Mecklenburg-Vorpommern");
		JMenuItem iNie = new JMenuItem("Niedersachsen");
		JMenuItem iNorWes = new JMenuItem("Nordrhein-Westfalen");
		JMenuItem iRhePfa = new JMenuItem("Rheinland-Pfalz");
		JMenuItem iSaa = new JMenuItem("Saarland");
		JMenuItem iSac = new JMenuItem("Sachsen");
		JMenuItem iSacAnh = new JMenuItem("Sachsen-Anhalt");
		JMenuItem iSchHol = new JMenuItem("Schleswig-Holstein");
		JMenuItem iThue = new JMenuItem("Thüringen");

		menu.add(iBadWuer);
		menu.add(iBay);
		menu.add(iBer);
		menu.add(iBra);
		menu.add(iBre);
		menu.add(iHam);
		menu.add(iHes);
		menu.add(iMecPom);
		menu.add(iNie);
		menu.add(iNorWes);
		menu.add(iRhePfa);
		menu.add(iSaa);
		menu.add(iSac);
		menu.add(iSacAnh);
		menu.add(iSchHol);
		menu.add(iThue);

		menueBar.add(menu);

		return menueBar;
	}

	/**
	 * The title is name, jahr and a fixed German phrase, followed by region, which is empty here.
	 * A name N with year J therefore gives "N J für Deutschland mit Schulferien für " with a
	 * trailing space.
	 */
	protected String generateTitel()
	{
		String titel = "";

		String region = "";



		titel = new StringBuilder().append(this.name).append(" ").append(jahr).append(" ").append("für Deutschland mit Schulferien für").append(" ").append(region).toString();
		return titel;
	}


	/**
	 * Places the Kalender's ok and cancel buttons, each 100 by 23, in a centered flow row.
	 */
	@Override
	protected JPanel getBottomPanel()	{
		JPanel bottomPanel = new JPanel();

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

	/**
	 * An empty panel 300 wide that matches the right panel's width, so the year controls in the
	 * BorderLayout center stay centered.
	 */
	protected JPanel getLeftTopPanel()	{
		JPanel left = new JPanel();

		left.setLayout(new FlowLayout());

		left.setSize(300, 23);
		left.setPreferredSize(new Dimension(300, 23));

		return left;
	}



	/**
	 * Relies on UrlaubsKalender.init having created the buttons and box; before that, the getters
	 * return null.
	 */
	protected JPanel getMiddleTopPanel() {
		JPanel middle = new JPanel();

		middle.setLayout(new FlowLayout());

		JButton prev = ((UrlaubsKalender) kalender).getPrevButton();
		JComboBox box = ((UrlaubsKalender) kalender).getBox();
		JButton next = ((UrlaubsKalender) kalender).getNextButton();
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


	/**
	 * Right-aligned panel, 300 wide, holding the UrlaubsKalender's selection label.
	 */
	protected JPanel getRightTopPanel()
	{
		JPanel right = new JPanel();
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		right.setLayout(flowLayout);

		right.setSize(300, 23);
		right.setPreferredSize(new Dimension(300, 23));
		right.add(((UrlaubsKalender) kalender).getJLSelectionArea());

		return right;
	}

	protected JPanel getTopPanel() {

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());

		topPanel.add(this.getLeftTopPanel(), BorderLayout.WEST);
		topPanel.add(this.getMiddleTopPanel(), BorderLayout.CENTER);
		topPanel.add(this.getRightTopPanel(), BorderLayout.EAST);

		return topPanel;
	}


	/**
	 * Retitles after the base refresh so the title shows the current jahr.
	 */
	@Override
	public void update() {
		super.update();
		setTitle(generateTitel());
	}

	/**
	 * Fixes the frame size at 870 by 356 through the inherited w and h fields.
	 */
	protected void setFrameSize() {
		w = 870;
		h  = 356;
	}

}
