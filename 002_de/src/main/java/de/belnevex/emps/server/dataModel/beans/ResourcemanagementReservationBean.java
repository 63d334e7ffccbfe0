/*
 * Maps one row of the resourcemanagement_reservation table onto typed accessors. Each column gets
 * three things: a static index field, a lazy lookup of the column's position in getObjectKeys(),
 * and a getter that reads getDataElement at that position. Setters write by column name through
 * setDataElement. Reference columns hold a Long id, which getObject turns into an object on read.
 * Subclasses must supply the per-column checkDeletionFor methods. ResourcemanagementResourceBean
 * calls checkDeletionForColumnResourceId while it collects the reservations tied to a resource
 * being deleted.
 */
package de.belnevex.emps.server.dataModel.beans;

import java.util.concurrent.RecursiveAction;

public abstract class ResourcemanagementReservationBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject  implements ResourcemanagementReservationBeanConstants {


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();


		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * The field is static, so all instances share it. Integer.MAX_VALUE means the index has not
	 * been looked up yet. The first call by any instance fixes the value for the whole class. If
	 * the key is absent, indexOf stores -1, and that value is kept.
	 */
	private static  int anlegePersonIdIndex = Integer.MAX_VALUE;

	private int getAnlegePersonIdIndex() {
		if(anlegePersonIdIndex == Integer.MAX_VALUE) {
			anlegePersonIdIndex = getObjectKeys().indexOf("anlege_person_id");
		}
		return anlegePersonIdIndex;
	}

	/**
	 * Abstract hook for the anlege_person_id column, built like checkDeletionForColumnResourceId
	 * below. Subclasses return the deletion-check entry for this link.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAnlegePersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id at the cached index and resolves it with getObject. A null id
	 * yields null without any lookup.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAnlegePersonId() {
		final int i = getAnlegePersonIdIndex();
		final Long id = (Long) getDataElement(i);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id under the column name, or null to clear the
	 * reference. Reference setters pass true as the third argument, while value setters such as
	 * setBeschreibung pass false.
	 */
	protected void setAnlegePersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("anlege_person_id", null, true);
		}
		else {
			setDataElement("anlege_person_id", newObj.getId(), true);
		}
	}


	/**
	 * Same class-wide lazy cache as above, for the beschreibung column.
	 */
	private static  int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int i = getBeschreibungIndex();
		return (String) getDataElement(i);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}


	private static  int endeZeitpunktIndex = Integer.MAX_VALUE;

	private int getEndeZeitpunktIndex() {
		if(endeZeitpunktIndex == Integer.MAX_VALUE) {
			endeZeitpunktIndex = getObjectKeys().indexOf("ende_zeitpunkt");
		}
		return endeZeitpunktIndex;
	}

	/**
	 * Returns the stored element cast to DateUtil. A null element comes back as null.
	 */
	public de.belnevex.base.util.DateUtil getEndeZeitpunkt() {
		final int i = getEndeZeitpunktIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(i);
	}

	public void setEndeZeitpunkt(final java.util.Date endeZeitpunkt) {
		setDataElement("ende_zeitpunkt", endeZeitpunkt, false);
	}


	private static  int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		final int i = getPersonIdIndex();
		final Long id = (Long) getDataElement(i);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("person_id", null, true);
		}
		else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}


	private static  int resourceIdIndex = Integer.MAX_VALUE;

	private int getResourceIdIndex() {
		if(resourceIdIndex == Integer.MAX_VALUE) {
			resourceIdIndex = getObjectKeys().indexOf("resource_id");
		}
		return resourceIdIndex;
	}

	/**
	 * ResourcemanagementResourceBean.checkDeletion calls this for each reservation it loads
	 * through the resource_id dependency. The returned entry is offered to that resource's entry
	 * as a child.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnResourceId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getAnlegePersonId, for resource_id.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getResourceId() {
		final int i = getResourceIdIndex();
		final Long id = (Long) getDataElement(i);
		return id != null ? getObject(id) : null;
	}

	protected void setResourceId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("resource_id", null, true);
		}
		else {
			setDataElement("resource_id", newObj.getId(), true);
		}
	}


	/**
	 * Same static lazy cache, for start_zeitpunkt; after the first lookup every instance reuses
	 * the index.
	 */
	private static  int startZeitpunktIndex = Integer.MAX_VALUE;

	private int getStartZeitpunktIndex() {
		if(startZeitpunktIndex == Integer.MAX_VALUE) {
			startZeitpunktIndex = getObjectKeys().indexOf("start_zeitpunkt");
		}
		return startZeitpunktIndex;
	}

	public de.belnevex.base.util.DateUtil getStartZeitpunkt() {
		final int i = getStartZeitpunktIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(i);
	}

	public void setStartZeitpunkt(final java.util.Date startZeitpunkt) {
		setDataElement("start_zeitpunkt", startZeitpunkt, false);
	}


}
