/*
 * Read-only, single-column Swing table model that lists personnel numbers from a raw list; each
 * element is cast to String when its cell is read.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;

import java.util.List;

import javax.swing.table.AbstractTableModel;

class PersonalTableModel extends AbstractTableModel {
    private int irow;

    private final int icol;

    private final List personalnummern;

    private Translator dict = null;

    public PersonalTableModel(List vector, Translator tra) {

    	dict = tra;

        personalnummern = vector;
        icol = 1;

        // The row count is fixed here. A null list gives zero rows, and later size changes of the
        // list are not seen by getRowCount.
        if(personalnummern == null) {
            irow = 0;
        }
        else  {
            irow = personalnummern.size();
        }
    }
    public int getColumnCount() {
        return icol;
    }
    public String getColumnName(int col) {

        String kst = dict.translate("Vorhandene Personalnummern");
        String[] header = new String[] { kst };

        return header[col];
    }
    public int getRowCount() {
        return irow;
    }
    public Object getValueAt(int row, int col) {
        String personnr = (String) personalnummern.get(row);

        // Any column other than 0 yields an empty string.
        if(col == 0) {
            return personnr;
        }

        return "";
    }
}
