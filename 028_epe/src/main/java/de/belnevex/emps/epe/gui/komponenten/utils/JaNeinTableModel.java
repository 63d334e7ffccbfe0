/*
 * Backs a two-column JTable of yes/no flags that is kept in step with a tree, one row per visible
 * tree node. Each row wraps the persistent export object that holds the node's active and
 * recursive flags within one export module. Tree expansion calls insertRows and removeRows to keep
 * rows aligned with tree rows, and edits from setValueAt write through to the row element.
 * Persistence callbacks for export objects of the module become TableModelEvents and
 * JaNeinTreeModelListener calls for the changed row.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportobjekt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class JaNeinTableModel implements TableModel, EMPSObjectListener {

    /**
     * Read only by updateRows, which takes the tree's row count as the number of rows to rebuild.
     */
    private final JEMPSTree tree;
    /**
     * Row elements in tree row order; index i must refer to the node shown in tree row i, because
     * JaNeinTreeRenderer looks rows up by that same index.
     */
    private final List<JaNeinTableRowElement> contentList;
    private final List<TableModelListener> tableListenerList;
    private final List<JaNeinTreeModelListener> treeListenerList;
    /**
     * Export module whose export objects this model reacts to; every row element is created
     * against it.
     */
    private final XmlExportmodul parent;

    public JaNeinTableModel(JEMPSTree tree, XmlExportmodul xmlExportmodul) {
        this.tree = tree;
        this.parent = xmlExportmodul;
        // Registers on the module so its persistence callbacks reach this model; the callbacks
        // then filter for export objects belonging to this module.
        this.parent.addEMPSObjectListener(this);

        this.contentList = new ArrayList<JaNeinTableRowElement>();
        this.tableListenerList = new ArrayList<TableModelListener>();
        this.treeListenerList = new ArrayList<JaNeinTreeModelListener>();
    }

    /**
     * Every column reports the row element class, so JTable picks the renderer and editor
     * registered for that class in both columns.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return JaNeinTableRowElement.class;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Export zulassen";
            case 1:
                return "Rekursiv";
            default:
                return null;
        }
    }

    @Override
    public int getRowCount() {
        return contentList.size();
    }

    /**
     * Returns the whole row element for either column; the renderer decides by column index
     * whether to show the active or the recursive flag. Out-of-range rows yield null.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex >= 0 && rowIndex < contentList.size()) {
            return contentList.get(rowIndex);
        }

        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    /**
     * Writes the value to the row element, column 0 to the active flag and column 1 to the
     * recursive flag; a value other than a Boolean fails the cast. Null values and out-of-range
     * indices are ignored. No event is fired here, so listeners learn of the change only through
     * attributeChanged.
     */
    @Override
    public void setValueAt(Object o, int rowIndex, int columnIndex) {
        if (o == null || (rowIndex < 0 || rowIndex >= getRowCount()) || (columnIndex < 0 || columnIndex >= getColumnCount())) {
            return;
        }

        JaNeinTableRowElement rowElement = contentList.get(rowIndex);

        switch (columnIndex) {
            case 0:
                rowElement.setAktiv((Boolean) o);
                break;
            case 1:
                rowElement.setRekursiv((Boolean) o);
                break;
            default:
                break;
        }
    }

    @Override
    public void addTableModelListener(TableModelListener listener) {
        this.tableListenerList.add(listener);
    }

    @Override
    public void removeTableModelListener(TableModelListener listener) {
        this.tableListenerList.remove(listener);
    }

    public void addJaNeinTreeModelListener(JaNeinTreeModelListener listener) {
        this.treeListenerList.add(listener);
    }

    public void removeJaNeinTreeModelListener(JaNeinTreeModelListener listener) {
        this.treeListenerList.remove(listener);
    }

    /**
     * Acts only on an is_aktiv or is_rekursiv change (any letter case) on an export object of this
     * module whose tree object has a row. It then sends each table listener an UPDATE event for
     * that single row and tells each tree listener the row changed.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject instanceof XmlExportobjekt) {
            XmlExportobjekt xmlExportobjekt = (XmlExportobjekt) theObject;
            if (xmlExportobjekt.getXmlExportmodul().equals(parent)) {
                if (attribute.equalsIgnoreCase("is_aktiv") || attribute.equalsIgnoreCase("is_rekursiv")) {
                    JaNeinTableRowElement rowElement = getRowObject(xmlExportobjekt);
                    if (rowElement != null) {

                        int rowIndex = contentList.indexOf(rowElement);

                        if (rowIndex >= 0 && rowIndex < getRowCount()) {
                            for (TableModelListener listener : tableListenerList) {
                                final TableModelEvent tableModel = new TableModelEvent(this, rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE);
                                listener.tableChanged(tableModel);
                            }

                            for (JaNeinTreeModelListener listener : treeListenerList) {
                                listener.rowValueCahnged(rowElement, rowIndex);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When an export object of this module is created for a tree object that already has a row,
     * the row takes it over, moving the model's listener registration to it. The row is then
     * announced as updated, just as in attributeChanged.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof XmlExportobjekt) {
            XmlExportobjekt xmlExportobjekt = (XmlExportobjekt) theObject;
            if (xmlExportobjekt.getXmlExportmodul().equals(parent)) {
                JaNeinTableRowElement rowElement = getRowObject(xmlExportobjekt);
                if (rowElement != null) {

                    rowElement.setXmlExportobjekt(xmlExportobjekt);

                    int rowIndex = contentList.indexOf(rowElement);
                    if (rowIndex >= 0 && rowIndex < getRowCount()) {
                        for (TableModelListener listener : tableListenerList) {
                            final TableModelEvent tableModel = new TableModelEvent(this, rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE);
                            listener.tableChanged(tableModel);
                        }

                        for (JaNeinTreeModelListener listener : treeListenerList) {
                            listener.rowValueCahnged(rowElement, rowIndex);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    /**
     * Linear search matching the export object's referenced object against each row's tree object;
     * returns null when the export object references nothing or no row matches.
     */
    private JaNeinTableRowElement getRowObject(XmlExportobjekt xmlExportobjekt) {
        for (JaNeinTableRowElement rowElement : contentList) {
            if (xmlExportobjekt.getExportobjekt() != null && xmlExportobjekt.getExportobjekt().equals(rowElement.getBaumElement())) {
                return rowElement;
            }
        }
        return null;
    }

    /**
     * Inserts rowsToAdd elements built from the first rowsToAdd entries of objectList directly
     * after the given tree row, then sends one INSERT event to each listener. objectList must hold
     * at least rowsToAdd entries.
     */
    public void insertRows(List<PersistentAdmileoObject> objectList, int rowToInsert, int rowsToAdd) {
        // The passed row is the expanded node itself, which stays; its children start one below
        // it. Example: a node at row 3 with two new children gives rowToInsert 4 and fills rows 4
        // and 5.
        rowToInsert++;

        int i = 0;
        for (int row = rowToInsert; row < rowToInsert + rowsToAdd; row++) {
            JaNeinTableRowElement rowElement = new JaNeinTableRowElement(objectList.get(i++), parent, this);
            contentList.add(row, rowElement);
        }

        for (TableModelListener listener : tableListenerList) {
            // The event's last index is the last inserted row (4 to 5 in the example above).
            TableModelEvent tableModelEvent = new TableModelEvent(this, rowToInsert, rowToInsert + rowsToAdd - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
            listener.tableChanged(tableModelEvent);
        }
    }

    /**
     * Mirrors insertRows for a collapse: rowToRemove is the collapsed node's row, and the
     * rowsToRemove rows after it are dropped.
     */
    public void removeRows(int rowToRemove, int rowsToRemove) {
        // Example: a node at row 3 hiding two rows makes rowToRemove 4 and removes indices 5 then
        // 4.
        rowToRemove++;

        // Walks backwards so earlier removals do not shift indices still to come; the range check
        // skips indices past the end.
        for (int i = rowToRemove + rowsToRemove - 1; i >= rowToRemove; i--) {
            if (i >= 0 && i < this.contentList.size()) {
                this.contentList.remove(i);
            }
        }

        for (TableModelListener listener : tableListenerList) {
            // Listeners are told after the list shrinks, and the last index is the last removed
            // row.
            TableModelEvent tableModelEvent = new TableModelEvent(this, rowToRemove, rowToRemove + rowsToRemove - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
            listener.tableChanged(tableModelEvent);
        }
    }

    /**
     * Rebuilds the whole list from objectList in tree order, one row at a time through insertRows,
     * so listeners get one INSERT event per row. The loop count comes from the tree, so objectList
     * needs at least as many entries as the tree has rows.
     */
    public void updateRows(List<PersistentAdmileoObject> objectList, int rowCount) {
        contentList.clear();
        // Starting at -1 lets insertRows' increment place object i + 1 at index i + 1; for a 3-row
        // tree the calls pass -1, 0 and 1 and fill indices 0, 1 and 2.
        for (int i = -1; i < tree.getRowCount() - 1; i++) {
            insertRows(Arrays.asList((objectList.get(i + 1))), i, 1);
        }
    }

    /**
     * Sends each listener an event built from the model alone, which Swing treats as a change to
     * every row, whatever indices are passed.
     */
    public void updateRow(int rowToUpdate, int columnToUpdate) {
        for (TableModelListener listener : tableListenerList) {
            TableModelEvent tableModelEvent = new TableModelEvent(this);
            listener.tableChanged(tableModelEvent);
        }
    }
}
