/*
 * Links one Company to one Person. The display name joins both ends with " <=> ", and creation is
 * announced to both of them. Deletion checks for either column report OK, and the record has no
 * logging targets.
 */
package de.belnevex.emps.server.dataModel.rem;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XFirmaPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XFirmaPerson extends XFirmaPersonBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zugriffsfirma");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced to both ends of the link, first the company and then the person.
		return Arrays.asList((PersistentEMPSObject)getCompany(), (PersistentEMPSObject)getPerson_2());
	}

	@Override
	public String getName() {
		// String concatenation calls toString on each end, and an end that is null prints as
		// "null".
		return getCompany() + " <=> " + getPerson_2();
	}


	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// This link does not block removing the referenced person. The check reports OK for this
		// record, and the company column below does the same.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
