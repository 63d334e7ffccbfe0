/*
 * Callback interface that receives the SummenEntry determined for a given element.
 */
package de.belnevex.emps.rsm.model.kapa;

import de.belnevex.emps.server.dataModel.kapa.SummenEntry;

public interface RessourceKapaModelListener
{
    void summenEntryDetermined(Object element, SummenEntry summenEntry);
}
