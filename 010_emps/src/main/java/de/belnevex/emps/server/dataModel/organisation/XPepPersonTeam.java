/*
 * Link record assigning a Person to a Team. The typed getters cast the bean's id references, and
 * the notification, inline-object and name overrides use them.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XPepPersonTeamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class XPepPersonTeam extends XPepPersonTeamBean {

	@Override
	public TranslatableString getKlassenname() {
		TranslatableString s = new TranslatableString("Zuweisung Person zu Team für Personaleinsatzplanung");
		return s;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		// Neither referenced column blocks deletion: both checks answer OK for this record and
		// ignore parent.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Team first, then person; a null reference would stay in the list as a null element.
		return Arrays.asList(getTeam(),getPerson_2());
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Inherited inline objects come first, then person and team, the reverse of
		// XMtatextfeldXZeitmarkejourfixe's order.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		ret.add(getPerson_2());
		ret.add(getTeam());
		return ret;
	}

	@Override
	public String getName() {
		// Plain concatenation uses each object's toString, so a missing side shows as "null"
		// instead of throwing.
		return this.getPerson_2() + " ► " + this.getTeam();
	}

}
