/*
 * Persists a budget entry of a ProjektElement with amount, currency, person and change reason.
 * Creation notifies the project element and person and fires a virtual budget_virtual change on
 * the element. A currency change sets the element's waehrung field to null. Deletion checks block
 * removal of a referenced currency, change reason or person, but not of the project element.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BudgetBean;

import java.util.Arrays;
import java.util.Collection;

public class
Budget extends BudgetBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[]{getProjektelement(), getPerson_2()});
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();

		ProjektElement projektelement = getProjektelement();

		if (projektelement != null) {
			// Fires a change for the element's id under the virtual attribute name budget_virtual,
			// with null as the new value; no real column is written.
			getObjectStore().fireVirtualObjectChange(projektelement.getId(), "budget_virtual", null);
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		// The attribute name is matched case-insensitively, and clearing the element's waehrung
		// field stops the element from holding the previous currency.
		if (attribute.equalsIgnoreCase("a_waehrung_id")) {
			getProjektelement().waehrung = null;
		}
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public ProjektElement getProjektelement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public ABudgetAenderungsGrund getAenderungsgrund() {
		return (ABudgetAenderungsGrund) super.getABudgetaenderungsgrundId();
	}

	public void setPersonId(Person person) {
		super.setPersonId(person);
	}

	public Waehrung getWaehrung() {
		return (Waehrung) super.getAWaehrungId();
	}

	public void setWaehrung(Waehrung w) {
		super.setAWaehrungId(w);
	}

	@Override
	public String getName() {
		// String concatenation renders any missing part as the text null.
		return "Budget: " + getProjektelement() + " " + getBetrag() + " " + getWaehrung() + " " + getAenderungsgrund();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Budget");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry parent) {
		// An in-use error stops deletion of a currency while a budget refers to it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABudgetaenderungsgrundId(DeletionCheckResultEntry parent) {
		// The same in-use error guards a referenced change reason.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		// A project element is not kept from deletion by its budgets.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// A referenced person cannot be deleted while this budget uses it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
}
