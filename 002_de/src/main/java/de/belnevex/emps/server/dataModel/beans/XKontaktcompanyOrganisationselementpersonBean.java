/*
 * Gives typed access to one row of the x_kontaktcompany_organisationselementperson table, which
 * ties the row referenced by kontakt_company_id to the row referenced by
 * organisationselement_person_id. The flags aendern, aendern_recht_vergabe, lesen_recht_vergabe
 * and rekursiv_organisationselement go with this link. Each column's position in getObjectKeys()
 * is found on first use and cached in a static field, so getters read by index and setters write
 * by column name. The id getters turn stored Long ids into objects through getObject. Deletion
 * checking returns early on cancellation and otherwise runs its queued actions before the
 * superclass check.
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
 * Diese Klasse enthält die Getter- und Setter-Methoden für die {@link PersistentAdmileoObject Daten-Objekte} der Tabelle <code>XKontaktcompanyOrganisationselementperson</code>.
 */
public abstract class XKontaktcompanyOrganisationselementpersonBean extends PersistentAdmileoObject implements XKontaktcompanyOrganisationselementpersonBeanConstants { 

	/**
	 * A cancelled job from getAsync() ends the check here, so the superclass check is skipped.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// Queued actions run together, and invokeAll waits for every one of them before
		// super.checkDeletion is called.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	
	/**
	 * Static position cache for aendern, where Integer.MAX_VALUE marks the unset state. After the
	 * first lookup, every instance reuses the same index.
	 */
	private static int aendernIndex = Integer.MAX_VALUE;
	
	private int getAendernIndex() {
		if (aendernIndex == Integer.MAX_VALUE) {
			aendernIndex = getObjectKeys().indexOf("aendern");
		}
		return aendernIndex;
	}

	/**
	 * The element is cast to Boolean, so a null value comes back as null and any other type throws
	 * ClassCastException.
	 */
	public Boolean getAendern() {
	    int index = getAendernIndex();
		return (Boolean) getDataElement(index);
	    }

	/**
	 * Writes by column name with false as the third argument, like the other plain-value setters.
	 */
	public void setAendern(Boolean aendern) {
		setDataElement("aendern", aendern, false);
	}



	private static int aendernRechtVergabeIndex = Integer.MAX_VALUE;
	
	private int getAendernRechtVergabeIndex() {
		if (aendernRechtVergabeIndex == Integer.MAX_VALUE) {
			aendernRechtVergabeIndex = getObjectKeys().indexOf("aendern_recht_vergabe");
		}
		return aendernRechtVergabeIndex;
	}

	public Boolean getAendernRechtVergabe() {
	    int index = getAendernRechtVergabeIndex();
		return (Boolean) getDataElement(index);
	    }

	public void setAendernRechtVergabe(Boolean aendernRechtVergabe) {
		setDataElement("aendern_recht_vergabe", aendernRechtVergabe, false);
	}



	/**
	 * Position cache for the kontakt_company_id reference column.
	 */
	private static int kontaktCompanyIdIndex = Integer.MAX_VALUE;
	
	private int getKontaktCompanyIdIndex() {
		if (kontaktCompanyIdIndex == Integer.MAX_VALUE) {
			kontaktCompanyIdIndex = getObjectKeys().indexOf("kontakt_company_id");
		}
		return kontaktCompanyIdIndex;
	}
		


	
	/**
	 * Hier können alle Abfragen durchgeführt werden, welche prüfen ob das aktuelle Objekt sicher gelöscht werden kann.
	 *
     * @param currentObjectEntry Das DeletionCheckResultEntry, welches für dieses Objekt angelegt wurde.
     * @return das Ergebnis der Prüfung
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktCompanyId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * A stored id such as 7 becomes getObject(7), and a null id returns null without a lookup.
	 */
	protected PersistentEMPSObject getKontaktCompanyId()  {
	    int index = getKontaktCompanyIdIndex();
	    Long id =  (Long) getDataElement(index);
	    return (id != null ? getObject(id) : null);
	}

	/**
	 * Null clears the reference; otherwise the object's current id is stored, with true as the
	 * third argument.
	 */
	protected void setKontaktCompanyId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("kontakt_company_id", null, true);
		} else {
			setDataElement("kontakt_company_id", newObj.getId(), true);
		}
	}


	/**
	 * Position cache for lesen_recht_vergabe.
	 */
	private static int lesenRechtVergabeIndex = Integer.MAX_VALUE;
	
	private int getLesenRechtVergabeIndex() {
		if (lesenRechtVergabeIndex == Integer.MAX_VALUE) {
			lesenRechtVergabeIndex = getObjectKeys().indexOf("lesen_recht_vergabe");
		}
		return lesenRechtVergabeIndex;
	}

	public Boolean getLesenRechtVergabe() {
	    int index = getLesenRechtVergabeIndex();
		return (Boolean) getDataElement(index);
	    }

	public void setLesenRechtVergabe(Boolean lesenRechtVergabe) {
		setDataElement("lesen_recht_vergabe", lesenRechtVergabe, false);
	}



	/**
	 * Position cache for the organisationselement_person_id reference column.
	 */
	private static int organisationselementPersonIdIndex = Integer.MAX_VALUE;
	
	private int getOrganisationselementPersonIdIndex() {
		if (organisationselementPersonIdIndex == Integer.MAX_VALUE) {
			organisationselementPersonIdIndex = getObjectKeys().indexOf("organisationselement_person_id");
		}
		return organisationselementPersonIdIndex;
	}
		


	
	/**
	 * Hier können alle Abfragen durchgeführt werden, welche prüfen ob das aktuelle Objekt sicher gelöscht werden kann.
	 *
     * @param currentObjectEntry Das DeletionCheckResultEntry, welches für dieses Objekt angelegt wurde.
     * @return das Ergebnis der Prüfung
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the person-side reference the same way as getKontaktCompanyId.
	 */
	protected PersistentEMPSObject getOrganisationselementPersonId()  {
	    int index = getOrganisationselementPersonIdIndex();
	    Long id =  (Long) getDataElement(index);
	    return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores newObj.getId() at call time, or null to remove the reference.
	 */
	protected void setOrganisationselementPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("organisationselement_person_id", null, true);
		} else {
			setDataElement("organisationselement_person_id", newObj.getId(), true);
		}
	}


	/**
	 * Position cache for rekursiv_organisationselement, whose accessors use the primitive boolean
	 * type.
	 */
	private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;
	
	private int getRekursivOrganisationselementIndex() {
		if (rekursivOrganisationselementIndex == Integer.MAX_VALUE) {
			rekursivOrganisationselementIndex = getObjectKeys().indexOf("rekursiv_organisationselement");
		}
		return rekursivOrganisationselementIndex;
	}

	/**
	 * Unboxing to a primitive boolean means a null stored value throws NullPointerException here
	 * rather than being returned.
	 */
	public boolean getRekursivOrganisationselement() {
	    int index = getRekursivOrganisationselementIndex();
		return (Boolean) getDataElement(index);
	    }

	/**
	 * The argument is autoboxed, so this column is never set to null through this method.
	 */
	public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
		setDataElement("rekursiv_organisationselement", rekursivOrganisationselement, false);
	}





}
