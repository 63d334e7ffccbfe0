/*
 * Maps one row of x_kontaktperson_organisationselementcompany, which links a contact person to a
 * company organisation element with change, rights-granting and recursion flags. Column positions
 * come from getObjectKeys().indexOf on first use and are cached in static fields shared by every
 * instance, while setters address columns by name. The kontakt_person_id and
 * organisationselement_company_id columns store Long ids that the protected accessors convert to
 * and from objects through getObject and getId. Deletion checking returns early on a cancelled
 * async job and otherwise delegates upward, and subclasses implement the per-column checks.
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
 * Entity implementation class for Entity: XKontaktpersonOrganisationselementcompany
 *
 */
public abstract class XKontaktpersonOrganisationselementcompanyBean extends PersistentAdmileoObject implements XKontaktpersonOrganisationselementcompanyBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
    	// When the async job is cancelled, the method returns before the superclass runs, so no
    	// deletion entries are gathered.
    	if(getAsync().isCancelled())
    	{
    		return;
    	}

    	// The list stays empty here, so invokeAll finishes immediately and the superclass check
    	// follows.
    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    	
    /**
     * MAX_VALUE is the "unknown" marker. Because the field is static, every instance reuses the
     * position the first caller found, which relies on a shared key order.
     */
    private static int aendernIndex = Integer.MAX_VALUE;

    private int getAendernIndex() {
		// If the key is missing, the cached value becomes -1 and stays that way. For example, if
		// the keys were [id, aendern], this would cache 1 once.
		if(aendernIndex == Integer.MAX_VALUE){
			aendernIndex = this.getObjectKeys().indexOf("aendern");
		}
		return aendernIndex;
    }

	public Boolean getAendern()  {
		int index = getAendernIndex();
        // The cast accepts only a Boolean or null from the data element.
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setAendern
	 * 
	 * Beschreibung der Spalte: das gesteuerte Objekt kann auch geändert werden
	 */
    public void setAendern(Boolean aendern) {
        // Plain value columns are written with the flag false; the id setters below pass true.
        this.setDataElement("aendern", aendern, false);
    }

    private static int aendernRechtVergabeIndex = Integer.MAX_VALUE;

    private int getAendernRechtVergabeIndex() {
		if(aendernRechtVergabeIndex == Integer.MAX_VALUE){
			aendernRechtVergabeIndex = this.getObjectKeys().indexOf("aendern_recht_vergabe");
		}
		return aendernRechtVergabeIndex;
    }

	public Boolean getAendernRechtVergabe()  {
		int index = getAendernRechtVergabeIndex();
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setAendernRechtVergabe
	 * 
	 * Beschreibung der Spalte: das gesteuerte Objekt kann auch die Rechte für das Ändern vergeben
	 */
    public void setAendernRechtVergabe(Boolean aendernRechtVergabe) {
        this.setDataElement("aendern_recht_vergabe", aendernRechtVergabe, false);
    }

    private static int kontaktPersonIdIndex = Integer.MAX_VALUE;

    private int getKontaktPersonIdIndex() {
		if(kontaktPersonIdIndex == Integer.MAX_VALUE){
			kontaktPersonIdIndex = this.getObjectKeys().indexOf("kontakt_person_id");
		}
		return kontaktPersonIdIndex;
    }

    /**
     * Subclasses implement this to check deletion for the object referenced by kontakt_person_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKontaktPersonId(
        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry
    );
    protected PersistentEMPSObject getKontaktPersonId()  {
        int index = getKontaktPersonIdIndex();
        // The stored value is the referenced row's id, not the object.
        Long id = (Long)this.getDataElement(index);

        // A null id gives null; otherwise getObject resolves the id to the referenced object.
        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setKontaktPersonId(PersistentEMPSObject newObj) {
        // Null clears the column; for any other object only its id is stored, and
        // getKontaktPersonId resolves it again later.
        if(newObj == null)
        {
            setDataElement("kontakt_person_id", null, true);
        }
        else
        {
            setDataElement("kontakt_person_id", newObj.getId(), true);
        }
    }

    private static int lesenRechtVergabeIndex = Integer.MAX_VALUE;

    private int getLesenRechtVergabeIndex() {
		if(lesenRechtVergabeIndex == Integer.MAX_VALUE){
			lesenRechtVergabeIndex = this.getObjectKeys().indexOf("lesen_recht_vergabe");
		}
		return lesenRechtVergabeIndex;
    }

	public Boolean getLesenRechtVergabe()  {
		int index = getLesenRechtVergabeIndex();
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setLesenRechtVergabe
	 * 
	 * Beschreibung der Spalte: das gesteuerte Objekt kann auch die Rechte für das Leser vergeben
	 */
    public void setLesenRechtVergabe(Boolean lesenRechtVergabe) {
        this.setDataElement("lesen_recht_vergabe", lesenRechtVergabe, false);
    }

    private static int organisationselementCompanyIdIndex = Integer.MAX_VALUE;

    private int getOrganisationselementCompanyIdIndex() {
		if(organisationselementCompanyIdIndex == Integer.MAX_VALUE){
			organisationselementCompanyIdIndex = this.getObjectKeys().indexOf("organisationselement_company_id");
		}
		return organisationselementCompanyIdIndex;
    }

    /**
     * Subclasses implement this to check deletion for the object referenced by
     * organisationselement_company_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrganisationselementCompanyId(
        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry
    );
    protected PersistentEMPSObject getOrganisationselementCompanyId()  {
        int index = getOrganisationselementCompanyIdIndex();
        Long id = (Long)this.getDataElement(index);

        // Resolves the stored id the same way as the person reference, returning null for a null
        // id.
        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setOrganisationselementCompanyId(PersistentEMPSObject newObj) {
        if(newObj == null)
        {
            setDataElement("organisationselement_company_id", null, true);
        }
        else
        {
            setDataElement("organisationselement_company_id", newObj.getId(), true);
        }
    }

    private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;

    private int getRekursivOrganisationselementIndex() {
		if(rekursivOrganisationselementIndex == Integer.MAX_VALUE){
			rekursivOrganisationselementIndex = this.getObjectKeys().indexOf("rekursiv_organisationselement");
		}
		return rekursivOrganisationselementIndex;
    }

	public boolean getRekursivOrganisationselement()  {
		int index = getRekursivOrganisationselementIndex();
        // Unboxing into a primitive boolean means a null in this column throws
        // NullPointerException rather than returning false.
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setRekursivOrganisationselement
	 * 
	 * Beschreibung der Spalte: das Organisationselement und alle Unterelemente in der Hierarchie
	 */
    public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
        // The primitive argument is boxed, so this setter never stores null.
        this.setDataElement("rekursiv_organisationselement", rekursivOrganisationselement, false);
    }

}
