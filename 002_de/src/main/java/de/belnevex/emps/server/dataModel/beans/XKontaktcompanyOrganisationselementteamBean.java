/*
 * Maps one row of the x_kontaktcompany_organisationselementteam table onto a persistent object
 * whose column values sit in positional data elements. Each getter finds its column's position
 * once with getObjectKeys().indexOf, caches it in a static field shared by all instances, and then
 * reads getDataElement at that position. Setters write by column name instead. The two reference
 * columns hold a Long id, and their accessors convert between that id and the object returned by
 * getObject. checkDeletion stops early when the async job is cancelled and otherwise passes the
 * check to the superclass; subclasses supply the per-column checks.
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
 * Entity implementation class for Entity: XKontaktcompanyOrganisationselementteam
 *
 */
public abstract class XKontaktcompanyOrganisationselementteamBean extends PersistentAdmileoObject implements XKontaktcompanyOrganisationselementteamBeanConstants
{

	/**
	 * When the surrounding asynchronous job is cancelled, the method returns without calling the
	 * superclass, so this object adds nothing to the deletion result.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
    	if(getAsync().isCancelled())
    	{
    		return;
    	}

    	// Nothing is added to this list here, so invokeAll returns at once and the superclass
    	// check follows directly.
    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    	
    /**
     * Integer.MAX_VALUE means "not looked up yet". The field is static, so the first instance to
     * ask fixes the position for every instance, and every instance must report the same key
     * order.
     */
    private static int aendernIndex = Integer.MAX_VALUE;

    private int getAendernIndex() {
		// A missing key makes indexOf return -1, which is cached and never looked up again. For
		// example, if the keys were [id, aendern, ...], the first call would store 1 and later
		// calls would skip the search.
		if(aendernIndex == Integer.MAX_VALUE){
			aendernIndex = this.getObjectKeys().indexOf("aendern");
		}
		return aendernIndex;
    }

	public Boolean getAendern()  {
		int index = getAendernIndex();
        // The cast requires the stored value to be a Boolean or null.
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setAendern
	 * 
	 * Beschreibung der Spalte: für Teams, für die dieses recht vergeben wurde, darf das Organisationselement geändert werden
	 */
    public void setAendern(Boolean aendern) {
        // Writes by column name with the flag false, like the other plain value setters; the
        // reference setters pass true.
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
	 * Beschreibung der Spalte: für Teams, für die dieses recht vergeben wurde, darf die Änderungsrechtevergabe erfolgen
	 */
    public void setAendernRechtVergabe(Boolean aendernRechtVergabe) {
        this.setDataElement("aendern_recht_vergabe", aendernRechtVergabe, false);
    }

    private static int kontaktCompanyIdIndex = Integer.MAX_VALUE;

    private int getKontaktCompanyIdIndex() {
		if(kontaktCompanyIdIndex == Integer.MAX_VALUE){
			kontaktCompanyIdIndex = this.getObjectKeys().indexOf("kontakt_company_id");
		}
		return kontaktCompanyIdIndex;
    }

    /**
     * Subclasses implement this to check deletion for the object reached through
     * kontakt_company_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKontaktCompanyId(
        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry
    );
    protected PersistentEMPSObject getKontaktCompanyId()  {
        int index = getKontaktCompanyIdIndex();
        // The column stores the referenced row's id as a Long, not the object itself.
        Long id = (Long)this.getDataElement(index);

        // A null id returns null without a lookup; otherwise getObject turns the id into the
        // referenced object.
        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setKontaktCompanyId(PersistentEMPSObject newObj) {
        // Clearing the reference stores null. Otherwise only newObj.getId() is kept, and the
        // getter resolves it again later.
        if(newObj == null)
        {
            setDataElement("kontakt_company_id", null, true);
        }
        else
        {
            setDataElement("kontakt_company_id", newObj.getId(), true);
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
	 * Beschreibung der Spalte: für Teams, für die dieses recht vergeben wurde, darf die Leserechtevergabe erfolgen
	 */
    public void setLesenRechtVergabe(Boolean lesenRechtVergabe) {
        this.setDataElement("lesen_recht_vergabe", lesenRechtVergabe, false);
    }

    private static int organisationselementTeamIdIndex = Integer.MAX_VALUE;

    private int getOrganisationselementTeamIdIndex() {
		if(organisationselementTeamIdIndex == Integer.MAX_VALUE){
			organisationselementTeamIdIndex = this.getObjectKeys().indexOf("organisationselement_team_id");
		}
		return organisationselementTeamIdIndex;
    }

    /**
     * Subclasses implement this to check deletion for the object reached through
     * organisationselement_team_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrganisationselementTeamId(
        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry
    );
    protected PersistentEMPSObject getOrganisationselementTeamId()  {
        int index = getOrganisationselementTeamIdIndex();
        Long id = (Long)this.getDataElement(index);

        // Same id-to-object resolution as the company reference, with null passed straight
        // through.
        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setOrganisationselementTeamId(PersistentEMPSObject newObj) {
        if(newObj == null)
        {
            setDataElement("organisationselement_team_id", null, true);
        }
        else
        {
            setDataElement("organisationselement_team_id", newObj.getId(), true);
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
        // The stored Boolean is unboxed into a primitive, so a null in this column throws
        // NullPointerException instead of giving false.
        return (Boolean)this.getDataElement(index);
    }

	/*
	 * setRekursivOrganisationselement
	 * 
	 * Beschreibung der Spalte: das Organisationselement und alle Unterselemente in der Hierarchie
	 */
    public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
        // Autoboxing stores the primitive as a Boolean, so this setter can never write null.
        this.setDataElement("rekursiv_organisationselement", rekursivOrganisationselement, false);
    }

}
