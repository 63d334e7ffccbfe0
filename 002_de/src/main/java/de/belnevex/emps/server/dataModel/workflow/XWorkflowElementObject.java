/*
 * Links a workflow element to a person and to any persisted object, which is held only as a
 * numeric id. The referenced object is looked up by that id on every read.
 * getReferenceObjectWithPerson exposes object and person as a live map entry whose value writes
 * back to this link. The deletion checks let the workflow element go but report the person and the
 * referenced object as in use.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XWorkflowElementObjectBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class XWorkflowElementObject extends XWorkflowElementObjectBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creating a link notifies the owning workflow element.
		return Arrays.<PersistentEMPSObject> asList(getWorkflowElement());
	}

	public WorkflowElement getWorkflowElement() {
		return (WorkflowElement) super.getWorkflowElementId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	/**
	 * A null object id yields null without any lookup. Otherwise the object is resolved afresh on
	 * every call.
	 */
	public PersistentEMPSObject getReferenceObject() {
		final Long objectId = super.getObjectId();
		if (objectId != null) {
			return getObject(objectId.longValue());
		} else {
			return null;
		}
	}

	/** Setzt den Referenz auf ein Objekt, welches mit der {@link WorkflowElement} verknuepft wird. */
	public void setReferenceObject(PersistentEMPSObject object) {
		// Stores only the id, not the object, and a null argument fails on the dereference.
		super.setObjectId(object.getId());
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public Map.Entry<PersistentEMPSObject, Person> getReferenceObjectWithPerson() {
		// The entry reads through to this link on each call instead of copying, so later changes
		// show up. setValue writes the new person and returns the one it replaced.
		return new Map.Entry<PersistentEMPSObject, Person>() {

			@Override
			public PersistentEMPSObject getKey() {
				return getReferenceObject();
			}

			@Override
			public Person getValue() {
				return getPerson_2();
			}

			@Override
			public Person setValue(Person value) {
				Person oldPerson = getPerson_2();
				setPerson(value);
				return oldPerson;
			}
		};
	}

	/**
	 * @see de.belnevex.emps.server.dataModel.beans.XWorkflowElementObjectBean#checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		// A referenced person yields an error entry with the default in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * @see de.belnevex.emps.server.dataModel.beans.XWorkflowElementObjectBean#checkDeletionForColumnWorkflowElementId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowElementId(
			DeletionCheckResultEntry parent) {
		// The workflow-element column passes the check, so this link does not stop removal of the
		// element.
		return new DeletionCheckResultEntryOK(this);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.XWorkflowElementObjectBean#getKlassenname()
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Workflowelement zu Objekt");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.PersistentAdmileoObject#getName()
	 */
	@Override
	public String getName() {
		PersistentEMPSObject referenceObject = getReferenceObject();
		String refName = "";
		if(referenceObject != null) {
			refName = referenceObject.getName();
		}
		// Without a reference object, the name ends in a single trailing space after the element
		// name.
		return getWorkflowElement().getName() + " " + refName;
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(
			DeletionCheckResultEntry parent) {
		// The same in-use error as for the person column, here for the referenced object id.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No other object is named as a logging target.
		return Arrays.<PersistentEMPSObject> asList();
	}

}
