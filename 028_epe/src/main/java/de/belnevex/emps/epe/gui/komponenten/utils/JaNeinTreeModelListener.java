/*
 * Callback told which row of a JaNeinTableModel changed value.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

public interface JaNeinTreeModelListener {

    public void rowValueCahnged(JaNeinTableRowElement rowElement, int rowIndex);

}
