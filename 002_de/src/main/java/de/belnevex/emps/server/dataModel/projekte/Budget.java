/*
 * Holds one budget amount of a project element, together with its currency, person and change
 * reason. Creation notifies the project element and the person and announces a virtual budget
 * change on the project element. Changing the currency clears the currency cached on the project
 * element. The deletion checks report the budget as in use when its currency, change reason or
 * person is to be deleted, but let its project element be deleted.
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
import java.util.List;

public class Budget extends BudgetBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Either entry is null when its reference is unset.
		return Arrays.<PersistentEMPSObject> asList(getProjektelement(), getPerson_2());
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		ProjektElement projektelement = getProjektelement();
		if (projektelement != null) {
			// The new budget is announced under the project element's id as a change of the
			// virtual attribute budget_virtual, with null as the value.
			getObjectStore().fireVirtualObjectChange(projektelement.getId(), "budget_virtual", null);
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Column names are compared case-insensitively; a budget without project element has no
		// cached currency to clear.
		ProjektElement projektelement = this.getProjektelement();
		if (attribute.equalsIgnoreCase("a_waehrung_id") && projektelement != null) {
			// Währung geändert - zwischengespeicherte Währung am Projektelement verwerfen
			projektelement.waehrung = null;
		}
	}

	@Override
	public void removeFromSystem() {
		// Deletes only the budget row; no dependants are removed first.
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
		// Joins the toString output of the parts, so an unset reference appears as "null", for
		// example "Budget: null 500 null null".
		return "Budget: " + getProjektelement() + " " + getBetrag() + " " + getWaehrung() + " "
				+ getAenderungsgrund();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Budget");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry parent) {
		// Returns an error entry with the default in-use message, naming this budget, when its
		// currency is to be deleted.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABudgetaenderungsgrundId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		// Unlike the other checked columns, deleting the project element is not blocked by its
		// budgets.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
