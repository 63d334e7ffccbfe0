/*
 * A link record between one person and one MTA jour fixe. Creation is announced to the data
 * server, the person and the jour fixe, and both ends are listed as inline objects ahead of the
 * inherited ones. Deleting either end reports OK for this link, and MtaJourfixe.removeFromSystem
 * removes its person links itself.
 */
package de.belnevex.emps.server.dataModel.mta;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XMtajourfixePersonBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMtaJourfixePerson extends XMtajourfixePersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer(), getPerson_2(), getMtaJourfixe());
	}

	public Person getPerson_2() {
		// The inherited person-id getter returns the referenced object, which is cast to Person
		// here.
		return (Person) super.getPersonId();
	}

	public MtaJourfixe getMtaJourfixe() {
		return (MtaJourfixe) super.getMtaJourfixeId();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getPerson_2());
		ret.add(getMtaJourfixe());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public String getName() {
		return "XMtaJourfixePerson [getMtaJourfixe()=" + getMtaJourfixe() + ", getPerson()=" + getPerson_2() + "]";
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		// Deleting the person does not object to this link.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMtaJourfixeId(
			DeletionCheckResultEntry parent) {
		// Deleting the jour fixe does not object either; the jour fixe removes these links during
		// its own removal.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
