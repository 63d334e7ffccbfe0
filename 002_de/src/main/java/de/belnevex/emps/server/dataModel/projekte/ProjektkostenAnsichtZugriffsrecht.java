/*
 * Grants access to a project cost view to a system role, a company role or a person. getRecht and
 * getName use the same precedence, so when more than one reference is set the system role wins,
 * then the company role, then the person. Deleting any referenced object never blocks removing the
 * grant.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektkostenAnsichtZugriffsrechtBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjektkostenAnsichtZugriffsrecht extends ProjektkostenAnsichtZugriffsrechtBean implements IZugriffsrechtObject {
	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return (ProjektkostenAnsicht) super.getProjektkostenAnsichtId();
	}
	
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}
	
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) super.getFirmenrolleId();
	}
	
	public Systemrolle getSystemrolle() {
		return (Systemrolle) super.getSystemrolleId();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * All four references are passed on creation, including any that are null in a given grant.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				getProjektkostenAnsicht(),
				getPerson_2(),
				getFirmenrolle(),
				getSystemrolle()
				);
	}

	/**
	 * Returns null when none of the three holders is set.
	 */
	@Override
	public PersistentAdmileoObject getRecht() {
		if (getSystemrolle() != null) {
			return getSystemrolle();
		}
		if (getFirmenrolle() != null) {
			return getFirmenrolle();
		}
		if (getPerson_2() != null) {
			return getPerson_2();
		}
		return null;
	}

	@Override
	public String getName() {
		if (getSystemrolle() != null) {
			// The label is the view name, a space, and the name of whichever holder wins the
			// precedence.
			return getProjektkostenAnsicht().getName() + " " + getSystemrolle().getName();
		}
		if (getFirmenrolle() != null) {
			return getProjektkostenAnsicht().getName() + " " + getFirmenrolle().getName();
		}
		if (getPerson_2() != null) {
			return getProjektkostenAnsicht().getName() + " " + getPerson_2().getName();
		}
		// Fallback label when the grant refers to no role and no person.
		return "Zugriffsrecht";
	}
	
	/**
	 * No logging targets; returns an empty list.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
