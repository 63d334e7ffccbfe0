package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean für die Darstellung von Tabelleneinträgen aus der Tabelle PaamNutzungsmusterAufgabenart
 *
 * Eine Liste der verfügbaren Spalten und weitere Dokumentationen finden sich in {@link PaamNutzungsmusterAufgabenartBeanConstants}.
 */
@SuppressWarnings("unused")
public abstract class PaamNutzungsmusterAufgabenartBean extends PersistentAdmileoObject implements PaamNutzungsmusterAufgabenartBeanConstants {

    /**
     * No dependent tables are checked here, so only the cancellation test and the superclass check
     * have any effect.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        if (this.getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        // The list is empty, so invokeAll returns at once.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int paamAufgabenartIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getPaamAufgabenartIdIndex() {
        // MAX_VALUE marks an unset index, which is then cached statically for all instances; a
        // missing column is cached as -1.
        if(paamAufgabenartIdIndex == Integer.MAX_VALUE) {
            paamAufgabenartIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABENART_ID);
        }
        return paamAufgabenartIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte paam_aufgabenart_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut PaamAufgabenartId
     *
     * @return Referenz auf das referenzierte Objekt oder null
     */
    protected PersistentEMPSObject getPaamAufgabenartId() {
        final int index = getPaamAufgabenartIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null id gives null.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut PaamAufgabenartId auf das gegebene Objekt.
     *
     * @param newObj Neues referenziertes Objekt oder null
     */
    protected void setPaamAufgabenartId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PAAM_AUFGABENART_ID, null, true);
        } else {
            setDataElement(SPALTE_PAAM_AUFGABENART_ID, newObj.getId(), true);
        }
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int paamNutzungsmusterIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getPaamNutzungsmusterIdIndex() {
        if(paamNutzungsmusterIdIndex == Integer.MAX_VALUE) {
            paamNutzungsmusterIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_NUTZUNGSMUSTER_ID);
        }
        return paamNutzungsmusterIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte paam_nutzungsmuster_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamNutzungsmusterId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut PaamNutzungsmusterId
     *
     * @return Referenz auf ein Objekt der Klasse {@link PaamNutzungsmusterBean}
     */
    protected PersistentEMPSObject getPaamNutzungsmusterId() {
        final int index = getPaamNutzungsmusterIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null id gives null; otherwise the id resolves through getObject.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut PaamNutzungsmusterId auf das gegebene Objekt.
     *
     * @param newObj Neues Objekt der Klasse {@link PaamNutzungsmusterBean}
     */
    protected void setPaamNutzungsmusterId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PAAM_NUTZUNGSMUSTER_ID, null, true);
        } else {
            setDataElement(SPALTE_PAAM_NUTZUNGSMUSTER_ID, newObj.getId(), true);
        }
    }
}
