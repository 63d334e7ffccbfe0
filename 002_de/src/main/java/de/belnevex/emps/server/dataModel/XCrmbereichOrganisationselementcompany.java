/*
 * Links a CrmBereich to a Company as an Organisationselement, with two optional EbenenTrennung
 * references (one Company, one Team) and a recursion flag. Only the CrmBereich and the linked
 * Company are notified on creation. The name is the Company's name, plus a marker when the flag is
 * set. The deletion checks return OK for all three organisation columns and a warning for the
 * CrmBereich column.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XCrmbereichOrganisationselementcompanyBean;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XCrmbereichOrganisationselementcompany extends XCrmbereichOrganisationselementcompanyBean {

	public XCrmbereichOrganisationselementcompany() {
		super();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A LinkedList, so the caller receives a modifiable list in the order CrmBereich, Company.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getCrmBereich());
		retList.add(getOrganisationselementCompany());

		return retList;
	}

	public CrmBereich getCrmBereich() {
		return (CrmBereich) super.getCrmBereichId();
	}

	public Company getOrganisationselementCompany() {
		return (Company) super.getOrganisationselementCompanyId();
	}

	public Company getOrganisationselementEbenenTrennungCompany(){
		// Casts the EbenenTrennung Company reference, which takes part in neither the notification
		// list nor the name.
		return (Company) super.getOrganisationselementEbenentrennungCompanyId();
	}

	public Team getOrganisationselementEbenenTrennungTeam(){
		// The cast throws ClassCastException if the stored reference is not a Team.
		return (Team) super.getOrganisationselementEbenentrennungTeamId();
	}

	@Override
	public String getName() {
		// Calls getName directly on the linked Company, so the Company must be set; a null
		// reference throws NullPointerException.
		String name = getOrganisationselementCompany().getName();

		if(getRekursivOrganisationselement()){
			// For example, Company "Alpha" with the flag set gives "Alpha [Rekursiv]", and with
			// the flag unset gives "Alpha".
			name = name + " [Rekursiv]";
		}

		return name;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung CRM-Bereich zu Firma");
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
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry parent) {
		// The only non-OK check in this class: removing the CrmBereich yields a warning with the
		// default in-use message.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
