package de.belnevex.emps.orga.tab;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.ui.JxPanel;

import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Base of the scrollable year calendars shown on the person tabs. The subclass creates the
 * calendar table in jTable; initTable gives it fixed column widths, a wider first column for the
 * month names and narrow day columns.
 */
public abstract class AbstractKalender extends JMABScrollPane implements JxPanel {
	private static final long serialVersionUID = 1L;

	/** Width of the first column, which holds the month names. */
	protected static final int ERSTE_SPALTE = 40;

	/** Width of a day column. */
	protected final int standardColumnWidth = 18;

	/** Format for day counts such as the number of working days in a selected range. */
	protected final DecimalFormat decForm = new DecimalFormat("#.##");

	/** The calendar table, created by the subclass. */
	protected JTable jTable;

	public AbstractKalender(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	/**
	 * Fixes the column widths of jTable; the model must already hold its year, since the column
	 * count is read here. Does nothing before the table exists.
	 */
	protected void initTable() {
		// Returns early so that subclasses may call this before creating the table or before its
		// model has columns.
		if (jTable == null || jTable.getColumnCount() == 0) {
			return;
		}
		TableColumnModel columnModel = jTable.getColumnModel();
		// With no margin between columns the cells touch and the widths below are the full column
		// widths.
		columnModel.setColumnMargin(0);
		TableColumn column = columnModel.getColumn(0);
		column.setPreferredWidth(ERSTE_SPALTE);
		column.setMinWidth(ERSTE_SPALTE);
		column.setResizable(false);
		// Widths are fixed and not resizable; e.g. a table of 32 columns is at least 40 + 31 × 18
		// = 598 pixels wide.
		for (int i = 1; i < jTable.getColumnCount(); i++) {
			column = columnModel.getColumn(i);
			column.setPreferredWidth(standardColumnWidth);
			column.setMinWidth(standardColumnWidth);
			column.setResizable(false);
		}
	}

	/** Shows the given year. */
	public abstract void setYear(int year);

	/** Enables or disables all input fields of the calendar. */
	public abstract void setFieldsEnabled(boolean enabled);
}
