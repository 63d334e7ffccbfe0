package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.emps.server.dataModel.State;

import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Standardklasse fuer das TableModel fuer den Kalender.
 * Erbt von {@link AbstractTableModel javax.swing.table.AbstractTableModel}.
 */
public class KalenderTableModel
extends AbstractTableModel {
	
	/**
	 * Referenz auf den Kalender mit dem dieses TableModel assoziiert ist.
	 */
	protected Kalender kalender = null;
	/**
	 * Das jahr das im Moment im Kalender abgebildet wird
	 */
	protected int jahr = 0;
	
	//	Wochentage als Konstanten fuer die Tabelle:
	//	Montag=1,..,Sonntag=7
	protected final int MONTAG=1;
	/**
	 * The mapping puts Monday first in the row, whatever the locale's first weekday is.
	 */
	protected final int DIENSTAG=2;
	protected final int MITTWOCH=3;
	protected final int DONNERSTAG=4;
	protected final int FREITAG=5;
	protected final int SAMSTAG=6;	
	protected final int SONNTAG=7;
	
	//	bildet Calendar.DAY_OF_WEEK (Sonntag=1,..,Samstag=7) auf die Konstanten oben ab
	protected final int[] wochentag = new int[]{0, SONNTAG, MONTAG, DIENSTAG, MITTWOCH, DONNERSTAG, FREITAG, SAMSTAG, SONNTAG};
	/**
	 * Generelles Calendar welches fuer die Berchnungen des Tabellenmodels benutzt wird.
	 */
	protected Calendar calendar = null;
	
	/**
	 * Last regions computed by updateRows or updateCells; they are overwritten on every call.
	 */
	protected Rectangle fromRect = null;
	protected Rectangle toRect = null;
	
	/**
	 * Constructor <br>
	 * <br>
	 * @param kalender Referenz auf den zugehoerigen Kalender.
	 */
	public KalenderTableModel(Kalender kalender){
		this.kalender = kalender;
		// Registers this model with the Kalender before the year is read from it.
		this.kalender.setTableModel(this);
		this.jahr = this.kalender.getJahr();
		calendar = Calendar.getInstance();
		initMonatsnamen();
		initWochentagsnamen();
		resetCalendar();
	}
	
	/**
	 * Fuellt das Array <code>wochentagsname</code> mit den ersten zwei Buchstaben der Wochentagsnamen.
	 */
	private void initWochentagsnamen(){
		// Setting the time to the value it already has looks like a no-op here.
		calendar.setTime(calendar.getTime());
		DateFormat formater = new SimpleDateFormat("EEE");
		for(int i=0;i<wochentagsname.length;i++){
			// For i = 0..6 this sets Sunday..Saturday, so index 0 is Sunday; substring(0, 2) needs
			// format names at least two characters long.
			calendar.set(Calendar.DAY_OF_WEEK, i+1);
			wochentagsname[i]=formater.format(calendar.getTime()).substring(0, 2);
		}
	}	
	
	/**
	 * Die abgekuerzten Namen der Monate
	 */
	protected String[] monatsname = new String[12];
	/**
	 * Die Name der Wochentage 0 ist Sonntag
	 */
	protected String[] wochentagsname = new String[7];
	
	/**
	 * Fuellt das Array <code>monatsname</code> mit Namen aus.
	 */
	private void initMonatsnamen(){
		DateFormat formater = new SimpleDateFormat("MMM");
		for(int i=0;i<monatsname.length;i++){
			// Day 15 keeps the date inside month i, whatever the current day of month is.
			calendar.set(jahr, i, 15);
			monatsname[i]=formater.format(calendar.getTime());
		}
	}
	
	/**
	 * Wichtig fuer generelles calendar Object im Model:
	 * per default wird immer der 1ste in jedem Monat genommen, so kann setactualMaxime 
	 * dann auch ohne probleme auf den februar angewendet werden.
	 */
	protected void resetCalendar(){
		// Day 1 comes first so that the MONTH set afterwards never hits a day the new month lacks,
		// such as the 31st in February.
		calendar.set(Calendar.DAY_OF_MONTH,1);
		//	Monat wird bei Calendar bei 0 begonnen
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.YEAR, jahr);
	}	

	/**
	 * {@inheritDoc}
	 */
	public int getRowCount() {
		//	13 Zeilen = Wochentagszeile + Monate    wobei Zeile=0 und Spalte=0 die Matrixecke ist
		return 13;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getColumnCount() {
		// Column 0 holds the month names; columns 1..37 fit a 31-day month whose 1st falls on
		// Sunday, since 6 offset + 31 = 37.
		return 38;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getValueAt(int row, int col) {
		//	nicht die erste Spalte
		if(col>0)
			//	Die wochentage Zeile
			if(row<=0)
				return new KalenderCellObject(kalender,wochentagsname[col%7],row,col);
			else{			
			// Column 0 and row 0 never reach this point; a return of 0 falls through to the
			// generic cell at the end.
			int tag = this.getDayOfMonthAt(row,col);
			if(tag>0)
				return new KalenderCellObject(kalender,tag,row-1,jahr);
		}
		//	Die Monatsnamen
		else if(row>0)			
			return new KalenderCellObject(kalender,monatsname[row-1]);
		return new KalenderCellObject(kalender,row,col);
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getColumnName(int column) {
		return "";		
	}

	/**
	 * {@inheritDoc}
	 */
	public Class getColumnClass(int columnIndex) {
		// Uses the column index as the row index; the result depends only on which cell type that
		// position builds.
		return getValueAt(columnIndex,2).getClass();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}
	
	/**
	 * Rechnet mit dem Wert wochentag[] umd den Ersten Wochentag in einem Monat zu finden
	 * @param monat Mont im JAr wobei der Parameter bei 0 beginnt bis 11
	 * @return der Wochentag des Monatsersten, Montag=1 bis Sonntag=7
	 */
	public int getFirstDayOfMonth(int monat){
		//	calendar auf den ersten des Monats setzen und den Wochentag abfragen
		this.calendar.set(Calendar.MONTH,monat);
		this.calendar.set(Calendar.DAY_OF_MONTH,1);
		// For example, a Sunday 1st gives DAY_OF_WEEK 1 and maps to 7, so that month starts in
		// column 7.
		int i  =calendar.get(Calendar.DAY_OF_WEEK);		
		// Put back to January 1st so that later callers find the calendar in the state they
		// expect.
		resetCalendar();
		return wochentag[i];
	}

	/**
	 * Holt den Tag an Stelle x/y an vom Kalendermonat.
	 * x steht fuer Spalte und Wochentag
	 * y steht fuer Zeile und meint den Monat
	 * @param row 1 fuer die erste Zeile nachdem die Wochentage dargestellt werden
	 * @param col Spalte in der Tabelle
	 * @return tag wobei 0 der Fehlerwert ist (kein Tag dieses Monats) und ansonsten 1 der erste Tag ist
	 */
	public int getDayOfMonthAt(int row, int col){
		// For example, a Wednesday 1st (3) gives tag = col - 2: column 3 is day 1 and columns 1
		// and 2 are empty.
		int tag = col - (getFirstDayOfMonth(row-1)-1);
		//	liegt der tag ausserhalb des Monats, wird 0 zurueckgegeben
		this.calendar.set(Calendar.MONTH,row-1);
		// getActualMaximum covers leap years because resetCalendar has already set the year to
		// jahr.
		if (tag<=0|| tag > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)){			
			resetCalendar();
			return 0;
		}else{
			resetCalendar();
			return tag;
		}	
	}
	
	public void updateRows(int fromRow, int toRow) {
		// The rows may come in either order.
		if(toRow < fromRow) {
			int tmp = fromRow;
			fromRow = toRow;
			toRow = tmp;
		}
		
		// Repaints go to the grandparent component; the +1 and +2 offsets widen the region by a
		// pixel or two around the cell edges.
		fromRect = kalender.getTable().getTable().getCellRect(fromRow, 1,true);
		toRect = kalender.getTable().getTable().getCellRect(toRow
				, getColumnCount()
				,true);
		if(fromRect != null && toRect != null) {
			final int x = fromRect.x+1;
			final int y = fromRect.y+1;
			final int w = toRect.x + toRect.width - x + 2;
			final int h = toRect.y + toRect.height - y + 2;
			// Repaints the area directly rather than firing table events, because the fire methods
			// here do nothing.
			kalender.getTable().getTable().getParent().getParent().repaint(x, y, w, h);
		}
	}
	
	public void updateCells(int row, int fromColumn, int toColumn){
		if(toColumn < fromColumn) {
			int tmp = fromColumn;
			fromColumn = toColumn;
			toColumn = tmp;
		}
		
		fromRect = kalender.getTable().getTable().getCellRect(row, fromColumn,true);
		toRect = kalender.getTable().getTable().getCellRect(row,toColumn,true);
		if(fromRect != null && toRect != null) {
			final int x = fromRect.x+1;
			final int y = fromRect.y+1;
			final int w = toRect.x + toRect.width - x + 2;
			final int h = fromRect.height + 2;
			kalender.getTable().getTable().getParent().getParent().repaint(x, y, w, h);
		}

	}
	
	public void updateCell(int row, int column) {
		fromRect = kalender.getTable().getTable().getCellRect(row, column,true);
		if(fromRect != null) {
			final int x = fromRect.x;
			final int y = fromRect.y;
			final int w = fromRect.width+2;
			final int h = fromRect.height+2;
			kalender.getTable().getTable().getParent().getParent().repaint(x, y, w, h);
		}
	}
	
	/**
	 * Soll nur fuer den gesamten Kalender benutzt werden
	 */
	public void update(){
		// Only the year is reloaded; the month names built from the old year are kept.
		jahr = this.kalender.getJahr();
		
		final int x = kalender.getTable().getTable().getX();
		final int y = kalender.getTable().getTable().getY();
		final int w = kalender.getTable().getTable().getWidth()+2;
		final int h = kalender.getTable().getTable().getHeight()+2;
		
		kalender.getTable().getTable().getParent().getParent().repaint(x, y, w, h);

		resetCalendar();
				
	}	

	//	Benachrichtigungen von AbstractTableModel werden unterdrueckt
	
	public void fireTableCellUpdated(int row, int column) {
	}

	
	/**
	 * Every change notification is dropped, so callers must use update, updateRows or updateCells
	 * to repaint.
	 */
	public void fireTableChanged(TableModelEvent e) {
	}

	public void fireTableDataChanged() {
	}

	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		
	}

	public void fireTableRowsInserted(int firstRow, int lastRow) {
		
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		
	}

	public void fireTableStructureChanged() {
		
	}

	public void setState(State state) {
	}
}
