/*
 * XSchichtGruppePerson assigns one Person to one SchichtGruppe and wraps both foreign-key columns
 * in typed getters and setters over the bean's id accessors. Deletion checks on both columns
 * return OK for this record, creation lists the data server for notification, and the record
 * reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtteams;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XSchichtGruppePersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * XSchichtGruppePerson
 */
public class XSchichtGruppePerson extends XSchichtGruppePersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored, so this record does not hold back the referenced Person in
		// this check.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtGruppeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	public SchichtGruppe getSchichtGruppe() {
		// The cast fails with ClassCastException if the column holds an object that is not a
		// SchichtGruppe.
		return (SchichtGruppe) super.getSchichtGruppeId();
	}

	public void setSchichtGruppe(SchichtGruppe gruppe) {
		super.setSchichtGruppeId(gruppe);
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
