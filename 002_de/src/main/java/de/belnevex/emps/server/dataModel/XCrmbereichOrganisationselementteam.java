/*
 * Links a CrmBereich to a Team as an Organisationselement, with optional EbenenTrennung Company
 * and Team references and a recursion flag. Creation notifies the CrmBereich and the linked Team
 * only. The name combines the Team's Kurzzeichen and name, marked when the flag is set. The
 * deletion checks return OK for the Team and both EbenenTrennung columns, and a warning for the
 * CrmBereich column.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XCrmbereichOrganisationselementteamBean;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XCrmbereichOrganisationselementteam extends XCrmbereichOrganisationselementteamBean {


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A modifiable LinkedList in the order CrmBereich, Team.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getCrmBereich());
		retList.add(getOrganisationselementTeam());

		return retList;
	}

	public CrmBereich getCrmBereich() {
		return (CrmBereich) super.getCrmBereichId();
	}

	public Team getOrganisationselementTeam() {
		// The Organisationselement Team, distinct from the EbenenTrennung Team read by
		// getOrganisationselementEbenenTrennungTeam.
		return (Team) super.getOrganisationselementTeamId();
	}

	public Company getOrganisationselementEbenenTrennungCompany(){
		return (Company) super.getOrganisationselementEbenentrennungCompanyId();
	}

	public Team getOrganisationselementEbenenTrennungTeam(){
		// The cast throws ClassCastException if the stored reference is not a Team.
		return (Team) super.getOrganisationselementEbenentrennungTeamId();
	}

	@Override
	public String getName() {
		// Reads the linked Team twice, so the Team must be set; for example, Kurzzeichen "VT" and
		// name "Sales" give "VT Sales".
		String name = getOrganisationselementTeam().getTeamKurzzeichen() + " " + getOrganisationselementTeam().getName();

		if(getRekursivOrganisationselement()){
			// With the flag set, the example above becomes "VT Sales [Rekursiv]".
			name = name + " [Rekursiv]";
		}

		return name;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung CRM-Bereich zu Team");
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
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry parent) {
		// Removing the CrmBereich yields a warning with the default in-use message; the other
		// three columns return OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
