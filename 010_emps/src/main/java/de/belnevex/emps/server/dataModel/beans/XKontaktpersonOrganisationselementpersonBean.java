/*
 * Maps one row of x_kontaktperson_organisationselementperson onto the inherited data-element
 * store: four Boolean flags, a person-element reference and a contact-person reference. Getters
 * read by a position found once in getObjectKeys and cached in a static field, so all instances of
 * the class share that lookup. Setters write by column name and so never touch the cache.
 * Reference getters resolve the stored Long id with getObject, returning null for a null id.
 * checkDeletion returns on cancellation and otherwise passes control to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XKontaktpersonOrganisationselementpersonBean extends PersistentAdmileoObject implements XKontaktpersonOrganisationselementpersonBeanConstants {

	// --------------------------------------------------------------------------------------------
	// d) overriden methods from class PersistentEMPSOBject

	@Override
	public void checkDeletion (ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// If the async task is already cancelled, nothing is checked, not even by the superclass.
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The list stays empty in this class, so invokeAll completes immediately before the
		// inherited check runs.
		RecursiveAction.invokeAll(actions);

		// The inherited deletion check receives the same pool and result entry unchanged.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// --------------------------------------------------------------------------------------------
	// e) getters and setters for simple attributes (strings, ints, floats, etc.)
	// --------------------------------------------------------------------------------------------

	private static int lesenRechtVergabeIndex = Integer.MAX_VALUE;

	/**
	 * The sentinel Integer.MAX_VALUE triggers a single indexOf lookup of the column key. The
	 * result is stored in the static field and returned to every later caller, whatever the
	 * instance.
	 */
	private int getLesenRechtVergabeIndex() {
		if (lesenRechtVergabeIndex == Integer.MAX_VALUE)
			lesenRechtVergabeIndex = getObjectKeys().indexOf(SPALTE_LESEN_RECHT_VERGABE);

		return lesenRechtVergabeIndex;
	}

	/**
	 * Reads through the cached position and casts to Boolean, so a null element yields null. The
	 * matching setter uses the column name instead of the position.
	 */
	public Boolean getLesenRechtVergabe () {
		int index = getLesenRechtVergabeIndex();

		return (Boolean) getDataElement(index);
	}

	public void setLesenRechtVergabe (Boolean lesenRechtVergabe) {
		setDataElement(SPALTE_LESEN_RECHT_VERGABE, lesenRechtVergabe);
	}

	private static int aendernRechtVergabeIndex = Integer.MAX_VALUE;

	private int getAendernRechtVergabeIndex() {
		if (aendernRechtVergabeIndex == Integer.MAX_VALUE)
			aendernRechtVergabeIndex = getObjectKeys().indexOf(SPALTE_AENDERN_RECHT_VERGABE);

		return aendernRechtVergabeIndex;
	}

	public Boolean getAendernRechtVergabe () {
		int index = getAendernRechtVergabeIndex();

		return (Boolean) getDataElement(index);
	}

	public void setAendernRechtVergabe (Boolean aendernRechtVergabe) {
		setDataElement(SPALTE_AENDERN_RECHT_VERGABE, aendernRechtVergabe);
	}

	private static int aendernIndex = Integer.MAX_VALUE;

	private int getAendernIndex() {
		if (aendernIndex == Integer.MAX_VALUE)
			aendernIndex = getObjectKeys().indexOf(SPALTE_AENDERN);

		return aendernIndex;
	}

	public Boolean getAendern () {
		int index = getAendernIndex();

		return (Boolean) getDataElement(index);
	}

	public void setAendern (Boolean aendern) {
		setDataElement(SPALTE_AENDERN, aendern);
	}

	private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;

	private int getRekursivOrganisationselementIndex() {
		if (rekursivOrganisationselementIndex == Integer.MAX_VALUE)
			rekursivOrganisationselementIndex = getObjectKeys().indexOf(SPALTE_REKURSIV_ORGANISATIONSELEMENT);

		return rekursivOrganisationselementIndex;
	}

	/**
	 * The primitive return type forces unboxing, so a null element makes this throw
	 * NullPointerException.
	 */
	public boolean getRekursivOrganisationselement() {
		int index = getRekursivOrganisationselementIndex();

		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
		setDataElement(SPALTE_REKURSIV_ORGANISATIONSELEMENT, rekursivOrganisationselement);
	}

	// --------------------------------------------------------------------------------------------
	// f) getters and setters returning java objects for foreign-key columns
	// --------------------------------------------------------------------------------------------

	private static int organisationselementPersonIdIndex = Integer.MAX_VALUE;

	private int getOrganisationselementPersonIdIndex() {
		if (organisationselementPersonIdIndex == Integer.MAX_VALUE)
			organisationselementPersonIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_PERSON_ID);

		return organisationselementPersonIdIndex;
	}

	/**
	 * the abstract method checks up the table referenced by the foreign key
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id short-circuits to null. Otherwise the id is unboxed and looked up, e.g. id
	 * 7 gives getObject(7).
	 */
	protected PersistentEMPSObject getOrganisationselementPersonId() {
		int index = getOrganisationselementPersonIdIndex();
		Long id = (Long) getDataElement(index);

		return (id != null ? getObject(id.longValue()) : null);
	}

	/**
	 * Passing null clears the reference; any other object contributes only its getId() value to
	 * the column.
	 */
	protected void setOrganisationselementPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_ORGANISATIONSELEMENT_PERSON_ID, null);
		else
			setDataElement(SPALTE_ORGANISATIONSELEMENT_PERSON_ID, newObj.getId());
	}

	private static int kontaktPersonIdIndex = Integer.MAX_VALUE;

	private int getKontaktPersonIdIndex() {
		if (kontaktPersonIdIndex == Integer.MAX_VALUE)
			kontaktPersonIdIndex = getObjectKeys().indexOf(SPALTE_KONTAKT_PERSON_ID);

		return kontaktPersonIdIndex;
	}

	/**
	 * the abstract method checks up the table referenced by the foreign key
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Uses the same null-or-getObject resolution as the person-element reference.
	 */
	protected PersistentEMPSObject getKontaktPersonId() {
		int index = getKontaktPersonIdIndex();
		Long id = (Long) getDataElement(index);

		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setKontaktPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_KONTAKT_PERSON_ID, null);
		else
			setDataElement(SPALTE_KONTAKT_PERSON_ID, newObj.getId());
	}
}
