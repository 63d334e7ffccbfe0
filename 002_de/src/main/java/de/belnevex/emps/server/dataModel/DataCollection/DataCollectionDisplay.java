package de.belnevex.emps.server.dataModel.DataCollection;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * A view (panel, table model, action) that shows the values of a {@link DataCollection}. It is
 * registered with {@link DataCollection#addDataCollectionDisplay} and called again whenever the
 * collection's element or its data change.
 */
public interface DataCollectionDisplay<D extends DataCollection<T>, T extends PersistentEMPSObject> {

    /**
     * Shows the current values of the collection for the given element (which may be null when
     * no element is selected).
     */
    void showData(D data, T element);
}
