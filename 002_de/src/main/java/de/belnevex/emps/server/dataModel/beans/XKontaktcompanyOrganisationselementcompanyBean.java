/*
 * Gives typed access to one row of the x_kontaktcompany_organisationselementcompany table, which
 * links the row referenced by kontakt_company_id to the row referenced by
 * organisationselement_company_id. Four boolean columns go with this link: aendern,
 * aendern_recht_vergabe, lesen_recht_vergabe and rekursiv_organisationselement. Column positions
 * are looked up lazily in getObjectKeys() and cached in static fields, so getters read by index
 * while setters write by column name. The two id getters load the referenced object from the
 * stored Long. Deletion checking stops early once the async job is cancelled and otherwise runs
 * its queued actions, then the superclass check.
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
 * Diese Klasse enthält die Getter- und Setter-Methoden für die {@link PersistentAdmileoObject Daten-Objekte} der Tabelle <code>XKontaktcompanyOrganisationselementcompany</code>.
 */
public abstract class XKontaktcompanyOrganisationselementcompanyBean extends PersistentAdmileoObject implements XKontaktcompanyOrganisationselementcompanyBeanConstants { 

	/**
	 * When getAsync() reports cancellation, this returns at once and the superclass check is not
	 * run.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// invokeAll runs every queued action and waits for all of them, so they are finished
		// before super.checkDeletion starts.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	
	/**
	 * Static position cache for aendern; Integer.MAX_VALUE means not yet looked up, and the first
	 * result is kept for every instance.
	 */
	private static int aendernIndex = Integer.MAX_VALUE;
	
	private int getAendernIndex() {
		if (aendernIndex == Integer.MAX_VALUE) {
			aendernIndex = getObjectKeys().indexOf("aendern");
		}
		return aendernIndex;
	}

	/**
	 * Returns Boolean, so a null stored value is passed through; a non-Boolean element makes the
	 * cast throw ClassCastException.
	 */
	public Boolean getAendern() {
	    int index = getAendernIndex();
		return (Boolean) getDataElement(index);
	    }

	/**
	 * Plain-value setters pass false as the third argument, and the reference setters pass true.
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
	 * Turns the stored Long into an object. For example, an id of 7 gives getObject(7), while a
	 * null id gives null.
	 */
	protected PersistentEMPSObject getKontaktCompanyId()  {
	    int index = getKontaktCompanyIdIndex();
	    Long id =  (Long) getDataElement(index);
	    return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores the object's id, or null to clear the reference; passes true as the third argument.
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
	 * Position cache for the organisationselement_company_id reference column.
	 */
	private static int organisationselementCompanyIdIndex = Integer.MAX_VALUE;
	
	private int getOrganisationselementCompanyIdIndex() {
		if (organisationselementCompanyIdIndex == Integer.MAX_VALUE) {
			organisationselementCompanyIdIndex = getObjectKeys().indexOf("organisationselement_company_id");
		}
		return organisationselementCompanyIdIndex;
	}
		


	
	/**
	 * Hier können alle Abfragen durchgeführt werden, welche prüfen ob das aktuelle Objekt sicher gelöscht werden kann.
	 *
     * @param currentObjectEntry Das DeletionCheckResultEntry, welches für dieses Objekt angelegt wurde.
     * @return das Ergebnis der Prüfung
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementCompanyId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the reference like getKontaktCompanyId, returning null when no id is stored.
	 */
	protected PersistentEMPSObject getOrganisationselementCompanyId()  {
	    int index = getOrganisationselementCompanyIdIndex();
	    Long id =  (Long) getDataElement(index);
	    return (id != null ? getObject(id) : null);
	}

	/**
	 * Keeps only newObj.getId() as it is at call time; later changes to the object's id are not
	 * reflected.
	 */
	protected void setOrganisationselementCompanyId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("organisationselement_company_id", null, true);
		} else {
			setDataElement("organisationselement_company_id", newObj.getId(), true);
		}
	}


	/**
	 * Position cache for rekursiv_organisationselement, the only flag here with a primitive
	 * accessor pair.
	 */
	private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;
	
	private int getRekursivOrganisationselementIndex() {
		if (rekursivOrganisationselementIndex == Integer.MAX_VALUE) {
			rekursivOrganisationselementIndex = getObjectKeys().indexOf("rekursiv_organisationselement");
		}
		return rekursivOrganisationselementIndex;
	}

	/**
	 * Returns a primitive boolean, so the Boolean element is unboxed, and a null stored value
	 * throws NullPointerException instead of being returned.
	 */
	public boolean getRekursivOrganisationselement() {
	    int index = getRekursivOrganisationselementIndex();
		return (Boolean) getDataElement(index);
	    }

	/**
	 * The primitive parameter is autoboxed, so this setter can never store null.
	 */
	public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
		setDataElement("rekursiv_organisationselement", rekursivOrganisationselement, false);
	}





}
