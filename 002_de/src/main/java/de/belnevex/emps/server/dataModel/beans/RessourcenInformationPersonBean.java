/*
 * Maps a ressourcen_information_person row: a boolean ausschluss value plus two references,
 * mdm_meldungskonfigurationsdaten_id and person_id, stored as Long ids. Each column's position in
 * getObjectKeys() is looked up once and cached in a static field shared by all instances. Getters
 * read getDataElement at that index, and setters write by column name. The deletion check adds no
 * dependent actions and defers to the superclass after a cancellation test.
 */
package de.belnevex.emps.server.dataModel.beans;

import java.util.concurrent.RecursiveAction;

public abstract class RessourcenInformationPersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject  implements RessourcenInformationPersonBeanConstants {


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
	 * Integer.MAX_VALUE marks "not looked up". After the first call, every instance uses the
	 * stored index, or -1 if the key is missing.
	 */
	private static  int ausschlussIndex = Integer.MAX_VALUE;

	private int getAusschlussIndex() {
		if(ausschlussIndex == Integer.MAX_VALUE) {
			ausschlussIndex = getObjectKeys().indexOf("ausschluss");
		}
		return ausschlussIndex;
	}

	/**
	 * The cast unboxes the stored Boolean, so the element must be non-null here. The reference
	 * getters, by contrast, return null for an empty value.
	 */
	public boolean getAusschluss() {
		final int i = getAusschlussIndex();
		return (boolean) getDataElement(i);
	}

	/**
	 * The boolean is autoboxed and written with false as the third argument, like the other
	 * non-reference setters.
	 */
	public void setAusschluss(final boolean ausschluss) {
		setDataElement("ausschluss", ausschluss, false);
	}


	private static  int mdmMeldungskonfigurationsdatenIdIndex = Integer.MAX_VALUE;

	private int getMdmMeldungskonfigurationsdatenIdIndex() {
		if(mdmMeldungskonfigurationsdatenIdIndex == Integer.MAX_VALUE) {
			mdmMeldungskonfigurationsdatenIdIndex = getObjectKeys().indexOf("mdm_meldungskonfigurationsdaten_id");
		}
		return mdmMeldungskonfigurationsdatenIdIndex;
	}

	/**
	 * Abstract hook that subclasses implement to produce the deletion-check entry for this column.
	 * It has the same form as the reservation bean's checkDeletionForColumnResourceId.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id returns null; otherwise getObject resolves the Long.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMdmMeldungskonfigurationsdatenId() {
		final int i = getMdmMeldungskonfigurationsdatenIdIndex();
		final Long id = (Long) getDataElement(i);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the id of newObj is stored, and passing null clears the reference.
	 */
	protected void setMdmMeldungskonfigurationsdatenId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("mdm_meldungskonfigurationsdaten_id", null, true);
		}
		else {
			setDataElement("mdm_meldungskonfigurationsdaten_id", newObj.getId(), true);
		}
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


}
