/*
 * Links a CrmBereich to a Person as an Organisationselement, with optional EbenenTrennung Company
 * and Team references and a recursion flag. Creation notifies the CrmBereich and the Person, but
 * neither EbenenTrennung reference. The name is the Person's name, marked when the flag is set.
 * The deletion checks return OK for the Person and both EbenenTrennung columns, and a warning for
 * the CrmBereich column.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XCrmbereichOrganisationselementpersonBean;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XCrmbereichOrganisationselementperson extends XCrmbereichOrganisationselementpersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A modifiable LinkedList in the order CrmBereich, Person.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getCrmBereich());
		retList.add(getOrganisationselementPerson());

		return retList;
	}

	public CrmBereich getCrmBereich() {
		return (CrmBereich) super.getCrmBereichId();
	}

	public Person getOrganisationselementPerson() {
		// The cast throws ClassCastException if the stored reference is not a Person.
		return (Person) super.getOrganisationselementPersonId();
	}

	public Company getOrganisationselementEbenenTrennungCompany(){
		// The EbenenTrennung references are only exposed here; the notification list and the name
		// do not use them.
		return (Company) super.getOrganisationselementEbenentrennungCompanyId();
	}

	public Team getOrganisationselementEbenenTrennungTeam(){
		return (Team) super.getOrganisationselementEbenentrennungTeamId();
	}

	@Override
	public String getName() {
		// The Person must be set, because getName is called on it directly; null throws
		// NullPointerException.
		String name = getOrganisationselementPerson().getName();

		if(getRekursivOrganisationselement()){
			// For example, a person named "P" gives "P [Rekursiv]" when the flag is set, and "P"
			// otherwise.
			name = name + " [Rekursiv]";
		}

		return name;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung CRM-Bereich zu Person");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry parent) {
		// Removing the CrmBereich yields a warning with the default in-use message, unlike the OK
		// results for the other three columns.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
