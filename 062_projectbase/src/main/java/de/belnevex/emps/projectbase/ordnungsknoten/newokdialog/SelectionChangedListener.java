package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Notified once per element whose selection state changes, not once per batch.
 */
public interface SelectionChangedListener<T extends PersistentEMPSObject> {
    /**
     * Diese Methode wird bei jeder Änderung der selektierten Elemente aufgerufen.
     * @param item Das betroffene Element
     * @param selected ob das Element selektiert ist
     */
	void selectionChanged(T item, Boolean selected);
}
