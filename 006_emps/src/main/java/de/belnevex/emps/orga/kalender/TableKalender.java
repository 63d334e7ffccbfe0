/*
 * A header-less calendar table whose cells hold calendar objects, with day cells carrying an
 * optional time booking. Cell size follows the owning Abwesenheitskalender: its size setting picks
 * row height and column width. Its vertical flag switches between fixed-width columns and columns
 * stretched to fit. Selection bypasses JTable's own model: ranges go into a BereichsauswahlModel,
 * and isCellSelected and getSelectedObjects read it back. Hovering a booked day yields an image
 * tooltip, while getToolTipText varies its text so Swing refreshes it.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.ImageTooltip;
import de.belnevex.base.util.DateRange;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.TooltipKalenderPanel;
import de.belnevex.emps.base.ui.kalender.model.KalenderObject;
import de.belnevex.emps.base.ui.kalender.model.Kalendertag;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class TableKalender
		extends JTable
		implements HasKontextMenue<Tageszeitbuchung>
{

	/**
	 * Row heights and column widths for the horizontal view, picked in getRowHeight and
	 * getWidthFromGroese from the calendar's size setting.
	 */
	private static final int HORIZONTAL_ROW_HEIGHT_SMALL = 25;

	public static final int COLUMN_MIN_SIZE_SMALL = 33;

	private static final int HORIZONTAL_ROW_HEIGHT_MIDDLE = 32;

	public static final int COLUMN_MIN_SIZE_MIDDLE = 40;

	private static final int HORIZONTAL_ROW_HEIGHT_BIG = 40;

	public static final int COLUMN_MIN_SIZE_BIG = 50;

	private final Abwesenheitskalender abwesenheitskalender;

	private final LauncherInterface launcher;

	/**
	 * Range-based selection that replaces JTable's own selection, both for rendering and for
	 * collecting booked days.
	 */
	private final BereichsauswahlModel selektionsModel = new BereichsauswahlModel();

	private ImageTooltip lastTooltip;

	/**
	 * lastRow and lastColumn hold the cell of the previous getToolTipText call, so it can tell
	 * whether the pointer entered another cell.
	 */
	private int lastRow;

	private int lastColumn;

	public TableKalender(LauncherInterface launcher, final Abwesenheitskalender abwesenheitskalender) {
		this.launcher = launcher;
		this.abwesenheitskalender = abwesenheitskalender;
		this.setTableHeader(null);

		this.setColumnModel(new DefaultTableColumnModel() {

			@Override
			public void addColumn(TableColumn aColumn) {

				// Every column gets the width for the current size setting as both preferred and
				// minimum width, e.g. 33 pixels for SMALL.
				int breite = getWidthFromGroese(abwesenheitskalender);
				if (!abwesenheitskalender.isVerticalView() && aColumn.getModelIndex() == 0) {
					aColumn.setPreferredWidth(breite * 2);
					aColumn.setMinWidth(breite * 2);
				}
				aColumn.setPreferredWidth(breite);
				aColumn.setMinWidth(breite);
				super.addColumn(aColumn);
			}
		});

		this.setAutoscrolls(true);
	}

	/**
	 * The vertical view keeps fixed column widths and lets the table grow wider. The horizontal
	 * view fits all columns to the available width.
	 */
	@Override
	public int getAutoResizeMode() {
		if (abwesenheitskalender.isVerticalView()) {
			return JTable.AUTO_RESIZE_OFF;
		}
		else {
			return JTable.AUTO_RESIZE_ALL_COLUMNS;
		}
	}

	public void addBereich(Bereich bereich) {
		selektionsModel.addBereich(bereich);
	}

	/**
	 * Collects the booked days under the current ranges and hands them to Tageszeitbuchung to be
	 * turned into date ranges.
	 */
	public List<DateRange> getSelectedTageszeitbuchungenInBereichen() {
		return Tageszeitbuchung.getTageszeitbuchungenInBereichen(getSelectedObjects());
	}

	public void clearSelektion() {
		selektionsModel.clear();
	}

	@Override
	public JToolTip createToolTip() {

		// Starts from an empty standard tooltip. It is returned unchanged when the pointer is
		// outside, on an empty cell, or on anything but a day with a booking. A booked day instead
		// gets a TooltipKalenderPanel rendered to an image.
		final JToolTip createToolTip = super.createToolTip();
		createToolTip.setTipText("");

		// getMousePosition(true) also counts a pointer over child components; null means the
		// pointer is not over the table.
		final Point mousePosition = getMousePosition(true);

		if (mousePosition == null) {
			return createToolTip;
		}

		final int row = this.rowAtPoint(mousePosition);
		final int column = this.columnAtPoint(mousePosition);

		if ((row != -1) && (column != -1)) {
			final Object valueAt = this.dataModel.getValueAt(row, column);
			if (valueAt == null) {
				return createToolTip;
			}

			KalenderObject kalenderObject = (KalenderObject) valueAt;

			final KalenderObject.KalenderObjectTyp objectTyp = kalenderObject.getTyp();
			switch (objectTyp)
			{
				case KALENDERTAG:
					Kalendertag kalendertag = (Kalendertag) kalenderObject;

					Tageszeitbuchung tzb = kalendertag.getTzb();
					if (tzb != null) {
						Image image = new TooltipKalenderPanel(tzb, launcher, abwesenheitskalender, abwesenheitskalender).getImage();
						lastTooltip = new ImageTooltip(image);
						return lastTooltip;
					}
					break;
				case MONAT:
					break;
				default:
					break;
			}
		}

		return createToolTip;
	}

	public JComponent getComponent() {
		return this;
	}

	/**
	 * Used for the context menu: returns the booking of the day cell under the point. It returns
	 * null for empty cells, non-day cells and days without booking.
	 */
	@Override
	public Tageszeitbuchung getObject(Point p) {
		int rowAtPoint = rowAtPoint(p);
		int columnAtPoint = columnAtPoint(p);

		Object valueAt = getModel().getValueAt(rowAtPoint, columnAtPoint);

		if (valueAt == null) {
			return null;
		}
		else if (valueAt instanceof Kalendertag) {
			Kalendertag kalendertag = (Kalendertag) valueAt;

			return kalendertag.getTzb();
		}
		return null;
	}

	/**
	 * Scans column by column, then row by row, so results follow column order. A selected day
	 * without booking adds a null entry, and selected non-day cells are skipped.
	 */
	public List<Tageszeitbuchung> getSelectedObjects() {

		final int rowCount = this.getRowCount();
		final int columnCount = this.getColumnCount();

		List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();

		for (int c = 0; c < columnCount; c++) {
			for (int r = 0; r < rowCount; r++) {
				final boolean isCellSelected = this.selektionsModel.isCellSelected(r, c);
				if (isCellSelected) {
					final Object valueAt = this.dataModel.getValueAt(r, c);

					if (valueAt instanceof Kalendertag) {
						ret.add(((Kalendertag) valueAt).getTzb());
					}
				}
			}
		}
		return ret;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		Point p = event.getPoint();
		int row = rowAtPoint(p);
		int column = columnAtPoint(p);

		if (row == -1 || column == -1) {
			return null;
		}

		// The cell is reread when the point shifted 250 pixels right lies inside the calendar
		// component, or when the pointer entered another cell. A day cell then yields its shifted
		// coordinates, which differ on each move. Any other cell yields null, so no tooltip shows.
		p = new Point(p.x + 250, p.y);
		boolean contains = abwesenheitskalender.contains(p);

		if (contains || (lastRow != row || lastColumn != column)) {

			lastRow = row;
			lastColumn = column;
			Object valueAt = this.dataModel.getValueAt(row, column);
			if (valueAt != null) {

				KalenderObject kalenderObject = (KalenderObject) valueAt;
				KalenderObject.KalenderObjectTyp objectTyp = kalenderObject.getTyp();

				if (objectTyp == KalenderObject.KalenderObjectTyp.KALENDERTAG) {
					return p.getX() + ";" + p.getY();
				}
			}
			return null;
		}

		// Staying in the same cell yields row and column joined as text, e.g. row 2, column 13
		// gives "213".
		return row + "" + column;
	}

	@Override
	public boolean isCellSelected(int row, int column) {
		return selektionsModel.isCellSelected(row, column);
	}

	/**
	 * Horizontal view only: BIG and any unlisted size give 32 pixels, SMALL gives 25. The vertical
	 * view keeps JTable's normal height.
	 */
	@Override
	public int getRowHeight()
	{
		if (abwesenheitskalender.isVerticalView()) {
			return super.getRowHeight();
		}

		switch (abwesenheitskalender.getGroese())
		{
			case BIG:
				return HORIZONTAL_ROW_HEIGHT_MIDDLE;
			case SMALL:
				return HORIZONTAL_ROW_HEIGHT_SMALL;
			default:
				return HORIZONTAL_ROW_HEIGHT_MIDDLE;
		}
	}

	/**
	 * Never reports less than the full column width, e.g. 31 columns at SMALL size give at least
	 * 31 × 33 = 1023 pixels even when the table is narrower.
	 */
	@Override
	public int getWidth()
	{
		int superWidth = super.getWidth();
		int columnsWidth = getModel().getColumnCount() * getWidthFromGroese(abwesenheitskalender);

		return Math.max(superWidth, columnsWidth);
	}

	/**
	 * BIG yields 40 and SMALL 33 pixels; any other size falls through with 0.
	 */
	private int getWidthFromGroese(Abwesenheitskalender abwesenheitskalender) {

		int breite = 0;

		switch (abwesenheitskalender.getGroese())
		{
			case BIG:
				breite = COLUMN_MIN_SIZE_MIDDLE;
				break;
			case SMALL:
				breite = COLUMN_MIN_SIZE_SMALL;
				break;
			default:
				break;
		}

		return breite;
	}

}
