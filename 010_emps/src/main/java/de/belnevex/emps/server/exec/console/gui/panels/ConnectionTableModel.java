/*
 * A list-backed table model with one row per connection, giving user, client, logon time and last
 * action time. setEntries merges a fresh list into the current rows, so rows that still exist keep
 * their place instead of the whole table being rebuilt.
 */
package de.belnevex.emps.server.exec.console.gui.panels;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.exec.console.model.ConnectionEntry;

import java.sql.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class ConnectionTableModel extends ListTableModel<ConnectionEntry> {

    public ConnectionTableModel() {
        // Each column pairs a value class, a header and an extractor. The two Date.class columns
        // are the ones that pick up the date renderer a table registers for that class.
        addColumn(new ColumnDelegate(String.class, "User",
                new ColumnValue<ConnectionEntry>() {
                    @Override
                    public Object getValue(final ConnectionEntry e) {
                        return e.getUser();
                    }
                }));

        addColumn(new ColumnDelegate(String.class, "Client",
                new ColumnValue<ConnectionEntry>() {
                    @Override
                    public Object getValue(final ConnectionEntry e) {
                        return e.getClient();
                    }
                }));

        addColumn(new ColumnDelegate(Date.class, "Logged On",
                new ColumnValue<ConnectionEntry>() {
                    @Override
                    public Object getValue(final ConnectionEntry e) {
                        return e.getLogonTime();
                    }
                }));

        addColumn(new ColumnDelegate(Date.class, "Last Action",
                new ColumnValue<ConnectionEntry>() {
                    @Override
                    public Object getValue(final ConnectionEntry e) {
                        return e.getLastActionTime();
                    }
                }));
    }

    /**
     * Merges in three passes, with rows matched by equals. Current [A, B] and new [B, C]: the
     * first pass drops A, giving [B]; the second appends C, giving [B, C]; the third replaces B
     * and C with the new instances. Surviving rows keep their order, and new rows go to the end.
     */
    public void setEntries(final List<ConnectionEntry> entries){
        // Rows are removed through the iterator, so the list is never changed behind an open
        // iteration.
        for(Iterator<ConnectionEntry> iter = iterator(); iter.hasNext();){
            ConnectionEntry next = iter.next();
            if(!entries.contains(next)){
                iter.remove();
            }
        }

        for(ListIterator<ConnectionEntry> listIter = entries.listIterator(); listIter.hasNext();){
            ConnectionEntry next = listIter.next();
            if(!contains(next)){
                add(next);
            }
        }

        // A row can be equal to the incoming entry and still hold older field values, so each row
        // is overwritten with the new object to show current times.
        for (ConnectionEntry connectionEntry : entries) {
            int index = indexOf(connectionEntry);
            set(index, connectionEntry);
        }
    }

}
