/*
 * Represents one access grant of a document category to a single holder: a system role, a company
 * role or a person, looked up in that order. The typed getters cast the bean's reference columns,
 * and getRecht and getName build on those getters. Every attribute change also fires a virtual
 * change on the owning category, so listeners on that category's rights are told. The deletion
 * checks return OK for every referenced column, and no logging targets are reported.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategorieRechtBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentenkategorieRecht extends DokumentenkategorieRechtBean {
	/**
	 * Attribute name of the virtual change that is fired on the category whenever one of its
	 * rights changes.
	 */
	public static String RECHTE_VIRTUAL = "virtual";
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDokumentenkategorie(), getFirmenrolle(), getSystemrolle(), getPerson_2());
	}

	@Override
	public String getName() {
		if(getRecht() != null) {
			return getRecht().getName();
		} else {
			return null;
		}
	}

	public Systemrolle getSystemrolle() {
		return (Systemrolle) super.getSystemrolleId();
	}

	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) super.getFirmenrolleId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	/**
	 * Returns the first non-null holder in a fixed order: a row with both a system role and a
	 * person yields the system role, and a row with none of the three yields null.
	 */
	public PersistentEMPSObject getRecht() {
		if (getSystemrolle() != null) {
			return getSystemrolle();
		} else if (getFirmenrolle() != null) {
			return getFirmenrolle();
		} else if (getPerson_2() != null) {
			return getPerson_2();
		} else {
			return null;
		}
	}

	public Dokumentenkategorie getDokumentenkategorie() {
		return (Dokumentenkategorie) super.getDokumentenkategorieId();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Runs after the normal change event, so the category id also receives a RECHTE_VIRTUAL
		// change with a null value.
		getObjectStore().fireVirtualObjectChange(getDokumentenkategorie().getId(), RECHTE_VIRTUAL, null);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
