/*
 * Maps one row of the x_crmbereichfilter_zusatzfelder table onto inherited data-element storage.
 * Two reference columns hold Long ids that getObject resolves to persistent objects. Three String
 * columns are read and written directly. Each column's position in getObjectKeys() is looked up on
 * first use and cached in a static field. checkDeletion returns early on cancellation and
 * otherwise runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses implement the two abstract per-column deletion checks; the String columns have none.
 */
public abstract class XCrmbereichfilterZusatzfelderBean extends PersistentAdmileoObject implements XCrmbereichfilterZusatzfelderBeanConstants {
    /**
    * Prüft das Löschen dieses Objekts; bricht ab, wenn die asynchrone Prüfung abgebrochen wurde.
    */
    @Override
    public void checkDeletion(ForkJoinPool orphanChecker, DeletionCheckResultEntry cdc){
        // A cancelled asynchronous check ends the method here, so nothing is recorded in cdc.
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);

        // The inherited check runs only if the run was not cancelled.
        super.checkDeletion(orphanChecker, cdc);
    }

    /**
     * Feld crmBereichFilterId
     */
    private static int crmBereichFilterIdIndex = Integer.MAX_VALUE;

    /**
     * Integer.MAX_VALUE marks a position not yet looked up. After the first call, the position, or
     * -1 for a missing key, stays cached for every instance.
     */
    private int getCrmBereichFilterIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (crmBereichFilterIdIndex == Integer.MAX_VALUE)
            crmBereichFilterIdIndex = getObjectKeys().indexOf(SPALTE_CRM_BEREICH_FILTER_ID);
        return crmBereichFilterIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte crmBereichFilterId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnCrmBereichFilterId(DeletionCheckResultEntry cce);

    /**
     * getter für crmBereichFilterId
     */
    protected PersistentEMPSObject getCrmBereichFilterId()
    {
        int crmBereichFilterIdIndex = getCrmBereichFilterIdIndex();
        // The stored value must be a Long id or null.
        Long id = (Long) getDataElement(crmBereichFilterIdIndex);
        // A null id returns null; otherwise getObject resolves the filter object.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für crmBereichFilterId
    */
    protected void setCrmBereichFilterId(PersistentEMPSObject newObj)
    {
        if (newObj == null) {
            // A null argument clears the filter link.
            setDataElement(SPALTE_CRM_BEREICH_FILTER_ID, null, true);
        } else {
            // Only newObj's id is stored; the getter resolves it again on each read.
            setDataElement(SPALTE_CRM_BEREICH_FILTER_ID, newObj.getId(), true);
        }
    }

    /**
     * Feld kontaktZusatzfelderId
     */
    private static int kontaktZusatzfelderIdIndex = Integer.MAX_VALUE;

    /**
     * Cached on first call, like the filter column index.
     */
    private int getKontaktZusatzfelderIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (kontaktZusatzfelderIdIndex == Integer.MAX_VALUE)
            kontaktZusatzfelderIdIndex = getObjectKeys().indexOf(SPALTE_KONTAKT_ZUSATZFELDER_ID);
        return kontaktZusatzfelderIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte kontaktZusatzfelderId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(DeletionCheckResultEntry cce);

    /**
     * getter für kontaktZusatzfelderId
     */
    protected PersistentEMPSObject getKontaktZusatzfelderId()
    {
        int kontaktZusatzfelderIdIndex = getKontaktZusatzfelderIdIndex();
        // Reads the additional-field id at its cached position.
        Long id = (Long) getDataElement(kontaktZusatzfelderIdIndex);
        // Returns null when no additional field is linked.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für kontaktZusatzfelderId
    */
    protected void setKontaktZusatzfelderId(PersistentEMPSObject newObj)
    {
        if (newObj == null) {
            // A null argument clears the link.
            setDataElement(SPALTE_KONTAKT_ZUSATZFELDER_ID, null, true);
        } else {
            setDataElement(SPALTE_KONTAKT_ZUSATZFELDER_ID, newObj.getId(), true);
        }
    }

    /**
     * Feld vergleichsoperator
     */
    private static int vergleichsoperatorIndex = Integer.MAX_VALUE;

    /**
     * The String columns use the same lazy static index cache as the reference columns.
     */
    private int getVergleichsoperatorIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (vergleichsoperatorIndex == Integer.MAX_VALUE)
            vergleichsoperatorIndex = getObjectKeys().indexOf(SPALTE_VERGLEICHSOPERATOR);
        return vergleichsoperatorIndex;
    }


    /**
    * getter für vergleichsoperator
    */
    public String getVergleichsoperator()
    {
        int vergleichsoperatorIndex = getVergleichsoperatorIndex();
        // Returns the stored String as-is, which is null when the column has no value.
        return (String) getDataElement(vergleichsoperatorIndex);
    }


     /**
    * Setter für vergleichsoperator
    */
    public void setVergleichsoperator(String newObject){
        // The String is written directly by column name with false as the third argument, unlike
        // the reference setters, which pass true.
        setDataElement( SPALTE_VERGLEICHSOPERATOR , newObject, false );
    }

    /**
     * Feld vordefiniertesFeld
     */
    private static int vordefiniertesFeldIndex = Integer.MAX_VALUE;

    private int getVordefiniertesFeldIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (vordefiniertesFeldIndex == Integer.MAX_VALUE)
            vordefiniertesFeldIndex = getObjectKeys().indexOf(SPALTE_VORDEFINIERTES_FELD);
        return vordefiniertesFeldIndex;
    }


    /**
    * getter für vordefiniertesFeld
    */
    public String getVordefiniertesFeld()
    {
        int vordefiniertesFeldIndex = getVordefiniertesFeldIndex();
        // The element must be a String or null for this cast to succeed.
        return (String) getDataElement(vordefiniertesFeldIndex);
    }


     /**
    * Setter für vordefiniertesFeld
    */
    public void setVordefiniertesFeld(String newObject){
        // The value is stored as given; null is passed through unchanged.
        setDataElement( SPALTE_VORDEFINIERTES_FELD , newObject, false );
    }

    /**
     * Feld wert
     */
    private static int wertIndex = Integer.MAX_VALUE;

    private int getWertIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (wertIndex == Integer.MAX_VALUE)
            wertIndex = getObjectKeys().indexOf(SPALTE_WERT);
        return wertIndex;
    }


    /**
    * getter für wert
    */
    public String getWert()
    {
        int wertIndex = getWertIndex();
        // Returns the raw String value at the cached position.
        return (String) getDataElement(wertIndex);
    }


     /**
    * Setter für wert
    */
    public void setWert(String newObject){
        // Written directly, like the other String columns.
        setDataElement( SPALTE_WERT , newObject, false );
    }

}
