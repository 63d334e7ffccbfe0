/*
 * Callback for table changes and message selection; MessageFrame offers public methods with the
 * same signatures.
 */
package de.belnevex.emps.mdm;

import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;

import java.util.List;

public interface MessageTableListener {
    public void tableChanged(AbstractMessageTable table);
    public void messageSelected(List<MdmMeldung> meldungsList);
}
