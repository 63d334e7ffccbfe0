/*
 * Maps one row of x_kontaktperson_organisationselementperson, which links a contact person to a
 * person organisation element with change, rights-granting and recursion flags. Each getter
 * resolves its column position lazily from getObjectKeys().indexOf into a static cache shared by
 * all instances and then reads getDataElement. Setters write by column name. The kontakt_person_id
 * and organisationselement_person_id columns keep Long ids that the protected accessors turn into
 * objects with getObject and store back with getId. checkDeletion returns at once for a cancelled
 * async job and otherwise passes the work to the superclass, while subclasses supply the
 * per-column checks.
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
 * Entity implementation class for Entity: XKontaktpersonOrganisationselementperson
 *
 */
public abstract class XKontaktpersonOrganisationselementpersonBean extends PersistentAdmileoObject implements XKontaktpersonOrganisationselementpersonBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
    	// A cancelled async job ends the check here, so the superclass never runs.
    	if(getAsync().isCancelled())
    	{
    		return;
    	}

    	// No actions are placed in this list, so invokeAll completes at once before the superclass
    	// check.
    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    	
    /**
     * Integer.MAX_VALUE means "not yet resolved". Being static, the cached position applies to
     * every instance once the first caller sets it.
     */
    private static int aendernIndex = Integer.MAX_VALUE;

    private int getAendernIndex() {
		// indexOf gives -1 for a missing key, and that -1 is cached for good. With keys such as
		// [id, aendern], the first call would store 1.
		if(aendernIndex == Integer.MAX_VALUE){
			aendernIndex = this.getObjectKeys().indexOf("aendern");
		}
		return aendernIndex;
    }

	public Boolean getAendern()  {
		int index = getAendernIndex();
        // The cast works only for a Boolean or null.
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setAendern
	 * 
	 * Beschreibung der Spalte: das gesteuerte Objekt kann auch geändert werden
	 */
    public void setAendern(Boolean aendern) {
        // Value columns pass false as the flag, while the reference setters pass true.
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
        // The column holds the referenced row's id as a Long.
        Long id = (Long)this.getDataElement(index);

        // A null id returns null; otherwise the id is resolved with getObject.
        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setKontaktPersonId(PersistentEMPSObject newObj) {
        // Null clears the column; otherwise only the object's id is stored, so reads must look it
        // up again.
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

    private static int organisationselementPersonIdIndex = Integer.MAX_VALUE;

    private int getOrganisationselementPersonIdIndex() {
		if(organisationselementPersonIdIndex == Integer.MAX_VALUE){
			organisationselementPersonIdIndex = this.getObjectKeys().indexOf("organisationselement_person_id");
		}
		return organisationselementPersonIdIndex;
    }

    /**
     * Subclasses implement this to check deletion for the object referenced by
     * organisationselement_person_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(
        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry
    );
    protected PersistentEMPSObject getOrganisationselementPersonId()  {
        int index = getOrganisationselementPersonIdIndex();
        Long id = (Long)this.getDataElement(index);

        // Same resolution as the person reference: null stays null, and any other id goes through
        // getObject.
        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setOrganisationselementPersonId(PersistentEMPSObject newObj) {
        if(newObj == null)
        {
            setDataElement("organisationselement_person_id", null, true);
        }
        else
        {
            setDataElement("organisationselement_person_id", newObj.getId(), true);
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
        // The Boolean is unboxed, so a null in this column throws NullPointerException instead of
        // returning false.
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setRekursivOrganisationselement
	 * 
	 * Beschreibung der Spalte: das Organisationselement und alle Unterelemente in der Hierarchie
	 */
    public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
        // The primitive parameter is boxed, so null can never be written through this setter.
        this.setDataElement("rekursiv_organisationselement", rekursivOrganisationselement, false);
    }

}
