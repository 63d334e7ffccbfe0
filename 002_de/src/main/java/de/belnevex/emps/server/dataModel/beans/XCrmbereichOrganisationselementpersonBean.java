/*
 * Maps one row of the x_crmbereich_organisationselementperson table onto the data-element storage
 * inherited from PersistentAdmileoObject. Four reference columns hold Long ids. Their getters turn
 * those ids back into persistent objects through getObject, and their setters store the target's
 * id. One boolean column is stored as a plain value. Each column's position in getObjectKeys() is
 * looked up once and kept in a static field shared by all instances. Per-column deletion checks
 * are left abstract, and checkDeletion stops early once the asynchronous check is cancelled,
 * before it delegates to the superclass.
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
 * Subclasses must implement one checkDeletionForColumn method for each of the four reference
 * columns; the boolean column has no such method.
 */
public abstract class XCrmbereichOrganisationselementpersonBean extends PersistentAdmileoObject implements XCrmbereichOrganisationselementpersonBeanConstants {
    /**
    * Prüft das Löschen dieses Objekts; bricht ab, wenn die asynchrone Prüfung abgebrochen wurde.
    */
    @Override
    public void checkDeletion(ForkJoinPool orphanChecker, DeletionCheckResultEntry cdc){
        // Cancellation is tested first, so a cancelled run adds nothing to cdc and never reaches
        // the inherited check.
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);

        // The inherited deletion check runs with the same pool and result entry, and only when the
        // run was not cancelled.
        super.checkDeletion(orphanChecker, cdc);
    }

    /**
     * Feld crmBereichId
     */
    private static int crmBereichIdIndex = Integer.MAX_VALUE;

    /**
     * Integer.MAX_VALUE means "not looked up yet". If the key is absent, indexOf returns -1, and
     * that -1 becomes the cached value, so the lookup is not repeated.
     */
    private int getCrmBereichIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (crmBereichIdIndex == Integer.MAX_VALUE)
            crmBereichIdIndex = getObjectKeys().indexOf(SPALTE_CRM_BEREICH_ID);
        return crmBereichIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte crmBereichId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry cce);

    /**
     * getter für crmBereichId
     */
    protected PersistentEMPSObject getCrmBereichId()
    {
        // For example, if getObjectKeys() lists crm_bereich_id third, the first call caches 2, and
        // every later call on any instance reads element 2.
        int crmBereichIdIndex = getCrmBereichIdIndex();
        // The cast expects the stored value to be a Long or null, which matches the Long type
        // declared for this column.
        Long id = (Long) getDataElement(crmBereichIdIndex);
        // A null id means no reference is set, so null is returned without calling getObject.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für crmBereichId
    */
    protected void setCrmBereichId(PersistentEMPSObject newObj)
    {
        // Clearing the reference writes null into the column rather than removing it.
        if (newObj == null) {
            setDataElement(SPALTE_CRM_BEREICH_ID, null, true);
        } else {
            // Only the id is stored, not the object. The getter later resolves it back through
            // getObject. Writes address the column by name, while reads use the cached position.
            setDataElement(SPALTE_CRM_BEREICH_ID, newObj.getId(), true);
        }
    }

    /**
     * Feld organisationselementEbenentrennungCompanyId
     */
    private static int organisationselementEbenentrennungCompanyIdIndex = Integer.MAX_VALUE;

    /**
     * Uses the same lazy lookup as the crmBereichId index, but keeps its result in a separate
     * static field.
     */
    private int getOrganisationselementEbenentrennungCompanyIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (organisationselementEbenentrennungCompanyIdIndex == Integer.MAX_VALUE)
            organisationselementEbenentrennungCompanyIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID);
        return organisationselementEbenentrennungCompanyIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte organisationselementEbenentrennungCompanyId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(DeletionCheckResultEntry cce);

    /**
     * getter für organisationselementEbenentrennungCompanyId
     */
    protected PersistentEMPSObject getOrganisationselementEbenentrennungCompanyId()
    {
        int organisationselementEbenentrennungCompanyIdIndex = getOrganisationselementEbenentrennungCompanyIdIndex();
        // The element is read at the cached position and must be a Long or null.
        Long id = (Long) getDataElement(organisationselementEbenentrennungCompanyIdIndex);
        // A missing id yields null; otherwise the id is resolved to its persistent object.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für organisationselementEbenentrennungCompanyId
    */
    protected void setOrganisationselementEbenentrennungCompanyId(PersistentEMPSObject newObj)
    {
        if (newObj == null) {
            // Storing null removes the link to the company-level element.
            setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID, null, true);
        } else {
            setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID, newObj.getId(), true);
        }
    }

    /**
     * Feld organisationselementEbenentrennungTeamId
     */
    private static int organisationselementEbenentrennungTeamIdIndex = Integer.MAX_VALUE;

    /**
     * Looked up on the first call and then shared by every instance of the class.
     */
    private int getOrganisationselementEbenentrennungTeamIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (organisationselementEbenentrennungTeamIdIndex == Integer.MAX_VALUE)
            organisationselementEbenentrennungTeamIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID);
        return organisationselementEbenentrennungTeamIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte organisationselementEbenentrennungTeamId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(DeletionCheckResultEntry cce);

    /**
     * getter für organisationselementEbenentrennungTeamId
     */
    protected PersistentEMPSObject getOrganisationselementEbenentrennungTeamId()
    {
        int organisationselementEbenentrennungTeamIdIndex = getOrganisationselementEbenentrennungTeamIdIndex();
        // The value is expected to be a Long id or null.
        Long id = (Long) getDataElement(organisationselementEbenentrennungTeamIdIndex);
        // Null ids short-circuit; any other id goes through getObject.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für organisationselementEbenentrennungTeamId
    */
    protected void setOrganisationselementEbenentrennungTeamId(PersistentEMPSObject newObj)
    {
        if (newObj == null) {
            // Storing null removes the team-level link.
            setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID, null, true);
        } else {
            setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID, newObj.getId(), true);
        }
    }

    /**
     * Feld organisationselementPersonId
     */
    private static int organisationselementPersonIdIndex = Integer.MAX_VALUE;

    /**
     * The person column index is cached on first use, in the same way as the other columns.
     */
    private int getOrganisationselementPersonIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (organisationselementPersonIdIndex == Integer.MAX_VALUE)
            organisationselementPersonIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_PERSON_ID);
        return organisationselementPersonIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte organisationselementPersonId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(DeletionCheckResultEntry cce);

    /**
     * getter für organisationselementPersonId
     */
    protected PersistentEMPSObject getOrganisationselementPersonId()
    {
        int organisationselementPersonIdIndex = getOrganisationselementPersonIdIndex();
        // Reads the stored person id at the cached position.
        Long id = (Long) getDataElement(organisationselementPersonIdIndex);
        // Returns null when no person is linked.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für organisationselementPersonId
    */
    protected void setOrganisationselementPersonId(PersistentEMPSObject newObj)
    {
        if (newObj == null) {
            // A null argument clears the person link.
            setDataElement(SPALTE_ORGANISATIONSELEMENT_PERSON_ID, null, true);
        } else {
            // Stores the id of the given object under the person column.
            setDataElement(SPALTE_ORGANISATIONSELEMENT_PERSON_ID, newObj.getId(), true);
        }
    }

    /**
     * Feld rekursivOrganisationselement
     */
    private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;

    /**
     * The boolean column's index is cached the same way as the reference columns' indexes.
     */
    private int getRekursivOrganisationselementIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (rekursivOrganisationselementIndex == Integer.MAX_VALUE)
            rekursivOrganisationselementIndex = getObjectKeys().indexOf(SPALTE_REKURSIV_ORGANISATIONSELEMENT);
        return rekursivOrganisationselementIndex;
    }

    /**
     * getter für rekursivOrganisationselement
     */
    public boolean getRekursivOrganisationselement(){
        int rekursivOrganisationselementIndex = getRekursivOrganisationselementIndex();
        // The cast and auto-unboxing need the stored element to be a non-null Boolean.
        return (Boolean) getDataElement(rekursivOrganisationselementIndex);
    }

     /**
    * Setter für rekursivOrganisationselement
    */
    public void setRekursivOrganisationselement(boolean newObject){
        // The boolean is autoboxed, and false is passed as the third argument, whereas the
        // reference setters in this class pass true.
        setDataElement( SPALTE_REKURSIV_ORGANISATIONSELEMENT, newObject, false );
    }

}
