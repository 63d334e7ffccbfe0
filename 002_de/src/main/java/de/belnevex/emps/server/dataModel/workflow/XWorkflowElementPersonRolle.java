/*
 * Records who receives a notice from a workflow element: either a person or a company role. The
 * kind of addressee is stored in a text column. The AddresseeType accessors convert between the
 * enum and that column by the constant's name, while getTyp and setTyp remain as deprecated
 * pass-throughs. getName builds a label from the element, the type and the addressee. The deletion
 * checks turn removal of the addressee into a warning and let the workflow element go.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XWorkflowElementPersonRolleBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Verknuepft wer in einem Workflow-Element eine Mitteilung erhaelt.
 */
public class XWorkflowElementPersonRolle extends XWorkflowElementPersonRolleBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the workflow element and the addressed role are told about a new link.
		return Arrays.<PersistentAdmileoObject> asList(getWorkflowElement(), getFirmenrolle());
	}

	public WorkflowElement getWorkflowElement() {
		return (WorkflowElement) super.getWorkflowElementId();
	}

	/**
	 * ergibt den Adressierten der Meldung
	 *
	 * @return der adressierte Person. null, wenn eine Rolle adressiert wurde.
	 */
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	/**
	 * @return Ergibt die adressierte Rolle. null, wenn Person adressiert wurde.
	 */
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) super.getFirmenrolleId();
	}

	@Override
	public String getName() {
		// The label is the element name, " - ", the type and a space, followed by the person, or
		// by the role if no person is set. A person takes precedence when both are present. With
		// neither, the label ends in a trailing space.
		if(this.getWorkflowElement() != null) {
			String ret = this.getWorkflowElement().getName() + " - "
					+ this.getAddresseeType().toString() + " ";
			if (this.getPerson_2() != null) {
				ret += this.getPerson_2();
			} else if (this.getFirmenrolle() != null) {
				ret += this.getFirmenrolle();
			}
			return ret;
		} else {
			// Fixed label when no workflow element is linked.
			return "XWorkflowElementPersonRolle null";
		}
	}

	public void setPerson(Person thePerson) {
		super.setPersonId(thePerson);
	}

	public void setFirmenrolle(Firmenrolle rolle) {
		super.setFirmenrolleId(rolle);
	}

	public AddresseeType getAddresseeType() {
		// Looks up the enum by the stored text, the counterpart of setAddresseeType.
		return AddresseeType.get(super.getTyp());
	};

	public void setAddresseeType(AddresseeType typ) {
		// Writes the constant's name(), so reading it back depends on AddresseeType.get accepting
		// that same name.
		super.setTyp(typ.name());
	};

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public String getTyp() {
		// Raw access to the stored text; getAddresseeType gives the typed value.
		return super.getTyp();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public void setTyp(String typ) {
		super.setTyp(typ);
	}

	/**
	 * @see de.belnevex.emps.server.dataModel.beans.XWorkflowElementPersonRolleBean#checkDeletionForColumnWorkflowElementId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowElementId(
			DeletionCheckResultEntry parent) {
		// The workflow-element column never blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.XWorkflowElementPersonRolleBean#checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		// Removing the addressed person gives a warning, not an error. The warning names the
		// person_id column and the label "Adressat".
		return new DeletionCheckResultEntryWarning(this, "person_id", new TranslatableString("Adressat"));
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.XWorkflowElementPersonRolleBean#checkDeletionForColumnFirmenrolleId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(
			DeletionCheckResultEntry parent) {
		// The same warning for the addressed role, naming the firmenrolle_id column.
		return new DeletionCheckResultEntryWarning(this, "firmenrolle_id", new TranslatableString("Adressat"));
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.XWorkflowElementPersonRolleBean#getKlassenname()
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Workflowelement zu Adressat");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject> asList();
	}

}
