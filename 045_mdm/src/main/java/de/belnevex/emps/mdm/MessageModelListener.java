/*
 * Callback with one method that receives an AbstractMessageTableModel.
 */
package de.belnevex.emps.mdm;

public interface MessageModelListener {
    public void cachingMessage(AbstractMessageTableModel tm);
}
