package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean für die Darstellung von Tabelleneinträgen aus der Tabelle PaamMailingWorkflowFolgezustand
 *
 * Eine Liste der verfügbaren Spalten und weitere Dokumentationen finden sich in {@link PaamMailingWorkflowFolgezustandBeanConstants}.
 */
@SuppressWarnings("unused")
public abstract class PaamMailingWorkflowFolgezustandBean extends PersistentAdmileoObject implements PaamMailingWorkflowFolgezustandBeanConstants {

    /**
     * Deletion check walks the rows in mdm_meldungsdaten that point at this object via
     * paam_mailing_workflow_folgezustand_id, then defers to the superclass check for the object
     * itself.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check stops here, before any dependents are loaded or the superclass check
        // runs, so the result entry stays without children from this level.
        if (this.getAsync().isCancelled()) {
            return;
        }

        // Each dependent table gets its own action; this class has one, for mdm_meldungsdaten.
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Abhängige Objekte ohne Lade-Flags ermitteln
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // The dependency is looked up by table name and foreign-key column name as
                    // plain strings, so renaming either column or table must be mirrored here.
                    final LazyList<PersistentAdmileoObject> dependedObjects = (LazyList)getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "paam_mailing_workflow_folgezustand_id").getDependencies());
                    for (final PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
                        // Cancellation is checked per dependent, so a long list can be abandoned
                        // midway and leave only the children added so far.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // The dependent builds its own entry for the column that references this
                        // object, with currentObjectEntry as the parent.
                        final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnPaamMailingWorkflowFolgezustandId(currentObjectEntry);
                        // Recursion into the dependent only happens when addChild accepts the
                        // entry; a rejected entry ends the walk on that branch, which keeps
                        // repeated objects from being checked again.
                        if(currentObjectEntry.addChild(child)) {
                            mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // invokeAll blocks until every action finishes, so all dependents are recorded before the
        // superclass check below runs.
        RecursiveAction.invokeAll(actions);

        // The superclass check runs last, after the dependents have been added to
        // currentObjectEntry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int ccEmailAdressenIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getCcEmailAdressenIndex() {
        // Integer.MAX_VALUE is the unset marker; the lookup runs once and the static value is then
        // shared by every instance. If the column is absent, indexOf gives -1, which is cached as
        // well.
        if(ccEmailAdressenIndex == Integer.MAX_VALUE) {
            ccEmailAdressenIndex = getObjectKeys().indexOf(SPALTE_CC_EMAIL_ADRESSEN);
        }
        return ccEmailAdressenIndex;
    }

    /**
     * Getter für das Attribut CcEmailAdressen
     *
     * @return der Wert der Spalte SPALTE_CC_EMAIL_ADRESSEN
     */
    public String getCcEmailAdressen() {
        final int index = getCcEmailAdressenIndex();
        // The cast assumes the stored value is a String or null.
        return (String) getDataElement(index);
    }

    /**
     * Setzt das Attribut CcEmailAdressen auf den gewünschten Wert.
     *
     * @param ccEmailAdressen Der neue Wert für SPALTE_CC_EMAIL_ADRESSEN
     */
    public void setCcEmailAdressen(final String ccEmailAdressen) {
        setDataElement(SPALTE_CC_EMAIL_ADRESSEN, ccEmailAdressen, false);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int isAutomatischSendenIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getIsAutomatischSendenIndex() {
        if(isAutomatischSendenIndex == Integer.MAX_VALUE) {
            isAutomatischSendenIndex = getObjectKeys().indexOf(SPALTE_IS_AUTOMATISCH_SENDEN);
        }
        return isAutomatischSendenIndex;
    }

    /**
     * Getter für das Attribut IsAutomatischSenden
     *
     * @return der Wert der Spalte SPALTE_IS_AUTOMATISCH_SENDEN
     */
    public boolean getIsAutomatischSenden() {
        final int index = getIsAutomatischSendenIndex();
        // Unboxing throws a NullPointerException if the column holds null; the column is expected
        // to hold a Boolean.
        return (Boolean) getDataElement(index);
    }

    /**
     * Setzt das Attribut IsAutomatischSenden auf den gewünschten Wert.
     *
     * @param isAutomatischSenden Der neue Wert für SPALTE_IS_AUTOMATISCH_SENDEN
     */
    public void setIsAutomatischSenden(final boolean isAutomatischSenden) {
        setDataElement(SPALTE_IS_AUTOMATISCH_SENDEN, isAutomatischSenden, false);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int isBearbeiterBenachrichtigenIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getIsBearbeiterBenachrichtigenIndex() {
        if(isBearbeiterBenachrichtigenIndex == Integer.MAX_VALUE) {
            isBearbeiterBenachrichtigenIndex = getObjectKeys().indexOf(SPALTE_IS_BEARBEITER_BENACHRICHTIGEN);
        }
        return isBearbeiterBenachrichtigenIndex;
    }

    /**
     * Getter für das Attribut IsBearbeiterBenachrichtigen
     *
     * @return der Wert der Spalte SPALTE_IS_BEARBEITER_BENACHRICHTIGEN
     */
    public boolean getIsBearbeiterBenachrichtigen() {
        final int index = getIsBearbeiterBenachrichtigenIndex();
        // Unboxing throws a NullPointerException if the column holds null.
        return (Boolean) getDataElement(index);
    }

    /**
     * Setzt das Attribut IsBearbeiterBenachrichtigen auf den gewünschten Wert.
     *
     * @param isBearbeiterBenachrichtigen Der neue Wert für SPALTE_IS_BEARBEITER_BENACHRICHTIGEN
     */
    public void setIsBearbeiterBenachrichtigen(final boolean isBearbeiterBenachrichtigen) {
        setDataElement(SPALTE_IS_BEARBEITER_BENACHRICHTIGEN, isBearbeiterBenachrichtigen, false);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int isInitiatorBenachrichtigenIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getIsInitiatorBenachrichtigenIndex() {
        if(isInitiatorBenachrichtigenIndex == Integer.MAX_VALUE) {
            isInitiatorBenachrichtigenIndex = getObjectKeys().indexOf(SPALTE_IS_INITIATOR_BENACHRICHTIGEN);
        }
        return isInitiatorBenachrichtigenIndex;
    }

    /**
     * Getter für das Attribut IsInitiatorBenachrichtigen
     *
     * @return der Wert der Spalte SPALTE_IS_INITIATOR_BENACHRICHTIGEN
     */
    public boolean getIsInitiatorBenachrichtigen() {
        final int index = getIsInitiatorBenachrichtigenIndex();
        // Unboxing throws a NullPointerException if the column holds null.
        return (Boolean) getDataElement(index);
    }

    /**
     * Setzt das Attribut IsInitiatorBenachrichtigen auf den gewünschten Wert.
     *
     * @param isInitiatorBenachrichtigen Der neue Wert für SPALTE_IS_INITIATOR_BENACHRICHTIGEN
     */
    public void setIsInitiatorBenachrichtigen(final boolean isInitiatorBenachrichtigen) {
        setDataElement(SPALTE_IS_INITIATOR_BENACHRICHTIGEN, isInitiatorBenachrichtigen, false);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int isMailSendenIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getIsMailSendenIndex() {
        if(isMailSendenIndex == Integer.MAX_VALUE) {
            isMailSendenIndex = getObjectKeys().indexOf(SPALTE_IS_MAIL_SENDEN);
        }
        return isMailSendenIndex;
    }

    /**
     * Getter für das Attribut IsMailSenden
     *
     * @return der Wert der Spalte SPALTE_IS_MAIL_SENDEN
     */
    public boolean getIsMailSenden() {
        final int index = getIsMailSendenIndex();
        // Unboxing throws a NullPointerException if the column holds null.
        return (Boolean) getDataElement(index);
    }

    /**
     * Setzt das Attribut IsMailSenden auf den gewünschten Wert.
     *
     * @param isMailSenden Der neue Wert für SPALTE_IS_MAIL_SENDEN
     */
    public void setIsMailSenden(final boolean isMailSenden) {
        setDataElement(SPALTE_IS_MAIL_SENDEN, isMailSenden, false);
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int paamMailingFolgezustandIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getPaamMailingFolgezustandIdIndex() {
        if(paamMailingFolgezustandIdIndex == Integer.MAX_VALUE) {
            paamMailingFolgezustandIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_MAILING_FOLGEZUSTAND_ID);
        }
        return paamMailingFolgezustandIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte paam_mailing_folgezustand_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamMailingFolgezustandId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut PaamMailingFolgezustandId
     *
     * @return Referenz auf das referenzierte Objekt oder null
     */
    protected PersistentEMPSObject getPaamMailingFolgezustandId() {
        final int index = getPaamMailingFolgezustandIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null id maps to null, with no lookup; otherwise the id is resolved through getObject.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut PaamMailingFolgezustandId auf das gegebene Objekt.
     *
     * @param newObj Neues referenziertes Objekt oder null
     */
    protected void setPaamMailingFolgezustandId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            // The foreign key is written with true as the third argument, while the plain value
            // setters pass false.
            setDataElement(SPALTE_PAAM_MAILING_FOLGEZUSTAND_ID, null, true);
        } else {
            // Only the id of the referenced object is stored, not the object itself.
            setDataElement(SPALTE_PAAM_MAILING_FOLGEZUSTAND_ID, newObj.getId(), true);
        }
    }

    /**Statisch zwischengespeicherter Index der Spalte; Integer.MAX_VALUE, solange er noch nicht ermittelt wurde.*/
    private static int paamMailingZustandIdIndex = Integer.MAX_VALUE;

    /**Holt den index performant und setzt ihn statisch für alle. Ist der index geholt wird nur noch dieser zurückgegeben*/
    private int getPaamMailingZustandIdIndex() {
        if(paamMailingZustandIdIndex == Integer.MAX_VALUE) {
            paamMailingZustandIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_MAILING_ZUSTAND_ID);
        }
        return paamMailingZustandIdIndex;
    }

    /**
     * Prüft die Löschung dieses Objekts über die Fremdschlüsselspalte paam_mailing_zustand_id.
     *
     * @param currentObjectEntry Eintrag des referenzierten Objekts, das gelöscht werden soll
     * @return Eintrag für dieses Objekt, der als Kind von currentObjectEntry eingehängt wird
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamMailingZustandId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Getter für das Attribut PaamMailingZustandId
     *
     * @return Referenz auf das referenzierte Objekt oder null
     */
    protected PersistentEMPSObject getPaamMailingZustandId() {
        final int index = getPaamMailingZustandIdIndex();
        final Long id = (Long) getDataElement(index);

        // A null id maps to null, with no lookup.
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt das Attribut PaamMailingZustandId auf das gegebene Objekt.
     *
     * @param newObj Neues referenziertes Objekt oder null
     */
    protected void setPaamMailingZustandId(final PersistentEMPSObject newObj) {
        if(newObj == null) {
            // As with the other foreign keys, this is written with true as the third argument.
            setDataElement(SPALTE_PAAM_MAILING_ZUSTAND_ID, null, true);
        } else {
            setDataElement(SPALTE_PAAM_MAILING_ZUSTAND_ID, newObj.getId(), true);
        }
    }
}
