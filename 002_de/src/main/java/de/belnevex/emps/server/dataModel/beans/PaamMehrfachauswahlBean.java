package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean für die Darstellung von Tabelleneinträgen aus der Tabelle PaamMehrfachauswahl
 *
 * Eine Liste der verfügbaren Spalten und weitere Dokumentationen finden sich in {@link PaamMehrfachauswahlBeanConstants}.
 */
@SuppressWarnings("unused")
public abstract class PaamMehrfachauswahlBean extends PersistentAdmileoObject implements PaamMehrfachauswahlBeanConstants {

    /**
     * No table references this class, so the action list stays empty and only the superclass check
     * does real work.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns before the superclass check.
        if (this.getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        // With an empty list invokeAll returns at once; it is kept so that dependents can be added
        // in the same pattern used elsewhere.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int idIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getIdIndex() {
        // Integer.MAX_VALUE marks an unset index. The lookup is cached statically for all
        // instances, and a missing column is cached as -1.
        if(idIndex == Integer.MAX_VALUE) {
            idIndex = getObjectKeys().indexOf(SPALTE_ID);
        }
        return idIndex;
    }

    /**
     * Getter für das Attribut Id
     *
     * @return der Wert der Spalte SPALTE_ID
     */
    @Override
    public long getId() {
        final int index = getIdIndex();
        // Unboxing throws a NullPointerException if no id is stored yet.
        return (Long) getDataElement(index);
    }

    /**
     * Setzt das Attribut Id auf den gewünschten Wert.
     *
     * @param id Der neue Wert für SPALTE_ID
     */
    public void setId(final long id) {
        // The id is written as a plain value with false, unlike the foreign-key setters, which
        // pass true.
        setDataElement(SPALTE_ID, id, false);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int paamBaumelementIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getPaamBaumelementIdIndex() {
        if(paamBaumelementIdIndex == Integer.MAX_VALUE) {
            paamBaumelementIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_BAUMELEMENT_ID);
        }
        return paamBaumelementIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte paam_baumelement_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut PaamBaumelementId
     *
     * @return Referenz auf das referenzierte Objekt oder null
     */
    protected PersistentEMPSObject getPaamBaumelementId() {
        final int index = getPaamBaumelementIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null foreign key gives null without any lookup.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut PaamBaumelementId auf das gegebene Objekt.
     *
     * @param newObj Neues referenziertes Objekt oder null
     */
    protected void setPaamBaumelementId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PAAM_BAUMELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_PAAM_BAUMELEMENT_ID, newObj.getId(), true);
        }
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int paamParameterAuswahlelementIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getPaamParameterAuswahlelementIdIndex() {
        if(paamParameterAuswahlelementIdIndex == Integer.MAX_VALUE) {
            paamParameterAuswahlelementIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_PARAMETER_AUSWAHLELEMENT_ID);
        }
        return paamParameterAuswahlelementIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte paam_parameter_auswahlelement_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahlelementId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut PaamParameterAuswahlelementId
     *
     * @return Referenz auf das referenzierte Objekt oder null
     */
    protected PersistentEMPSObject getPaamParameterAuswahlelementId() {
        final int index = getPaamParameterAuswahlelementIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null foreign key gives null.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut PaamParameterAuswahlelementId auf das gegebene Objekt.
     *
     * @param newObj Neues referenziertes Objekt oder null
     */
    protected void setPaamParameterAuswahlelementId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PAAM_PARAMETER_AUSWAHLELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_PAAM_PARAMETER_AUSWAHLELEMENT_ID, newObj.getId(), true);
        }
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int paamParameterAuswahllistencontainerIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getPaamParameterAuswahllistencontainerIdIndex() {
        if(paamParameterAuswahllistencontainerIdIndex == Integer.MAX_VALUE) {
            paamParameterAuswahllistencontainerIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID);
        }
        return paamParameterAuswahllistencontainerIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte paam_parameter_auswahllistencontainer_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut PaamParameterAuswahllistencontainerId
     *
     * @return Referenz auf das referenzierte Objekt oder null
     */
    protected PersistentEMPSObject getPaamParameterAuswahllistencontainerId() {
        final int index = getPaamParameterAuswahllistencontainerIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null foreign key gives null.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut PaamParameterAuswahllistencontainerId auf das gegebene Objekt.
     *
     * @param newObj Neues referenziertes Objekt oder null
     */
    protected void setPaamParameterAuswahllistencontainerId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID, null, true);
        } else {
            setDataElement(SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID, newObj.getId(), true);
        }
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int parameterGewaehltesAuswahlelementIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getParameterGewaehltesAuswahlelementIdIndex() {
        if(parameterGewaehltesAuswahlelementIdIndex == Integer.MAX_VALUE) {
            parameterGewaehltesAuswahlelementIdIndex = getObjectKeys().indexOf(SPALTE_PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID);
        }
        return parameterGewaehltesAuswahlelementIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte parameter_gewaehltes_auswahlelement_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnParameterGewaehltesAuswahlelementId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut ParameterGewaehltesAuswahlelementId
     *
     * @return Referenz auf das referenzierte Objekt oder null
     */
    protected PersistentEMPSObject getParameterGewaehltesAuswahlelementId() {
        final int index = getParameterGewaehltesAuswahlelementIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null foreign key gives null.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut ParameterGewaehltesAuswahlelementId auf das gegebene Objekt.
     *
     * @param newObj Neues referenziertes Objekt oder null
     */
    protected void setParameterGewaehltesAuswahlelementId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID, newObj.getId(), true);
        }
    }
}
