package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.emps.base.ui.kalender.kalender.KalenderTableModel;

import java.util.Calendar;

import javax.swing.JTable;

/**
 * TableModel für WochenKalender legt fest, was in der Tabelle des Kalenders
 * steht.
 */
class WochenkalenderTableModel
        extends KalenderTableModel {

    /**
     * Index der Tabelle, zugleich Versatz des Jahres
     * 
     */
    protected int offset = 0;

    /**
     * Konstruktor
     * 
     * @param kalender
     *            Kalender
     * @param offset
     *            offset
     * 
     */
    public WochenkalenderTableModel(final WochenKalender kalender, final int offset) {
        super(kalender);
        // Registered before jahr is shifted, so kalender.getTableModel(offset) returns this
        // instance.
        kalender.setTableModel(this, offset);
        // Model i shows the year of kalender plus i, matching panel i in WochenKalenderTable.
        jahr += offset;

        this.offset = offset;
    }

    /**
     * @return number of columns
     */
    @Override
    public int getColumnCount() {
        // Column 0 holds the month name, and columns 1 to 5 hold the first to fifth week of that
        // month.
        return 6;
    }

    /**
     * @return number of rows
     */
    @Override
    public int getRowCount() {
        // One row per month. The row equals the Calendar.MONTH value, so 0 is January.
        return 12;
    }

    /**
     * create a new WochenKalenderCellObject at position (row,col)
     * 
     * @param row
     *            Reihe
     * @param col
     *            Spalte
     * @return WochenKalenderCellObject Zellenobjekt
     */
    @Override
    public Object getValueAt(final int row, final int col) {

        int content;
        /*
         * - Woche, Monatsname oder leere Zelle
         */
        if (col > 0) {
            // Week 0 means the column lies beyond that month's weeks, and such cells render empty.
            content = getWeekOfYearAt(row, col);
            /* - Woche oder leere Zelle */
            if (content > 0) {
                return new WochenKalenderCellObject(kalender, content, row, jahr);
            }
            return new WochenKalenderCellObject(kalender);

        }

        /*
         * - Monatsname
         */
        return new WochenKalenderCellObject(kalender, monatsname[row]);

    }

    /**
     * liefert Wochennummer
     * 
     * @param row
     *            Reihe
     * @param col
     *            Spalte
     * @return 0 wenn Wochennummer nicht vergeben werden kann. Ansonsten die
     *         Woche.
     */
    public int getWeekOfYearAt(final int row, final int col) {
        // Column n picks the n-th first weekday of month row and reports its week of year. If that
        // date spills into the next month, 0 marks the cell as empty; a month with only four
        // Mondays (Monday first) gives 0 in column 5.
        calendar.set(Calendar.YEAR, jahr);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.MONTH, row);
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, col);
        if (calendar.get(Calendar.MONTH) == row) {
            return calendar.get(Calendar.WEEK_OF_YEAR);
        }
        else {
            return 0;
        }
    }

    /**
     * Aktualisiert das Jahr und zeichnet die Tabelle neu.
     */
    @Override
    public void update() {
        /*
         * holt sich das aktuelle Jahr
         */
        jahr = kalender.getJahr() + offset;
        /*
         * holt sich einen Zeiger auf die richtige Tabelle
         */
        WochenKalender wKalender = (WochenKalender) kalender;
        // Requires the table of kalender to be a WochenKalenderTable whose getCenterPane has
        // already run.
        WochenKalenderTable wkTable = (WochenKalenderTable) wKalender.getTable();
        JTable jTable = wkTable.getTable(offset);
        /*
         * holt sich die relativ "berechneten" Rectangles
         */
        fromRect = jTable.getCellRect(0, 1, true);
        // The rectangle runs from row 0, column 1 past the last cell, so the whole week area of
        // this year is repainted while column 0 is left out.
        toRect = jTable.getCellRect(getRowCount(), getColumnCount(), true);
        /*
         * wenn beide auf was zeigen wird das active dargestellt
         */
        if (fromRect != null && toRect != null) {
            int x = fromRect.x;
            int y = fromRect.y;
            int width = toRect.x + toRect.width - x + 1;
            int height = toRect.y + toRect.height - y + 1;

            jTable.repaint(x, y, width, height);
        }
        resetCalendar();
    }

    /**
     * Aktualisiert die angegebenen Zellen.
     * 
     * @param row
     *            Reihe
     * @param fromColumn
     *            von Spalte
     * @param toColumn
     *            bis Spalte
     */
    @Override
    public void updateCells(final int row, int fromColumn, int toColumn) {
        // Equal columns repaint nothing. Otherwise the columns are swapped so that fromColumn is
        // not greater than toColumn.
        if (fromColumn != toColumn) {
            if (toColumn < fromColumn) {
                int tmp = fromColumn;
                fromColumn = toColumn;
                toColumn = tmp;
            }

            /*
             * holt sich einen Zeiger auf die richtige Tabelle
             */
            WochenKalender wKalender = (WochenKalender) kalender;
            WochenKalenderTable wkTable = (WochenKalenderTable) wKalender.getTable();
            JTable jTable = wkTable.getTable(offset);
            /*
             * holt sich die relativ "berechneten" Rectangles
             */
            fromRect = jTable.getCellRect(row, fromColumn, true);
            toRect = jTable.getCellRect(row, toColumn, true);
            /*
             * wenn beide auf was zeigen wird das active dargestellt
             */
            if (fromRect != null && toRect != null) {
                int x = fromRect.x;
                int y = fromRect.y;
                int width = toRect.x + toRect.width - x + 1;
                // Only one row is repainted: the height of fromRect plus one pixel.
                int height = fromRect.height + 1;

                jTable.repaint(x, y, width, height);
            }
        }
    }

    /**
     * 
     * Aktualisiert die angegebenen Zeilen.
     * 
     * @param fromRow
     *            von Zeile
     * @param toRow
     *            bis Zeile
     * 
     */
    @Override
    public void updateRows(int fromRow, int toRow) {
        // Rows are swapped so the rectangle grows downward. All week columns of those rows are
        // repainted.
        if (toRow < fromRow) {
            int tmp = fromRow;
            fromRow = toRow;
            toRow = tmp;
        }
        /*
         * holt sich einen Zeiger auf die richtige Tabelle
         */
        WochenKalender wKalender = (WochenKalender) kalender;
        WochenKalenderTable wkTable = (WochenKalenderTable) wKalender.getTable();
        JTable jTable = wkTable.getTable(offset);
        /*
         * holt sich die relativ "berechneten" Rectangles
         */
        fromRect = jTable.getCellRect(fromRow, 1, true);
        toRect = jTable.getCellRect(toRow, getColumnCount(), true);
        /*
         * wenn beide auf was zeigen wird das active dargestellt
         */
        if (fromRect != null && toRect != null) {
            int x = fromRect.x;
            int y = fromRect.y;
            int width = toRect.x + toRect.width - x + 1;
            int height = toRect.y + toRect.height - y + 1;

            jTable.repaint(x, y, width, height);
        }

    }

    /**
     * Zeichnet die Tabelle des Jahres neu.
     */
    public void updateYear() {
        /*
         * holt sich einen Zeiger auf die richtige Tabelle
         */
        WochenKalender wKalender = (WochenKalender) kalender;
        WochenKalenderTable wkTable = (WochenKalenderTable) wKalender.getTable();
        JTable jTable = wkTable.getTable(offset);
        /*
         * holt sich die relativ "berechneten" Rectangles
         */
        fromRect = jTable.getCellRect(0, 1, true);
        // Same rectangle as update(), but jahr is not re-read and resetCalendar is not called.
        toRect = jTable.getCellRect(getRowCount(), getColumnCount(), true);
        /*
         * wenn beide auf was zeigen wird das active dargestellt
         */
        if (fromRect != null && toRect != null) {
            int x = fromRect.x;
            int y = fromRect.y;
            int width = toRect.x + toRect.width - x + 1;
            int height = toRect.y + toRect.height - y + 1;

            jTable.repaint(x, y, width, height);
        }
    }
}
