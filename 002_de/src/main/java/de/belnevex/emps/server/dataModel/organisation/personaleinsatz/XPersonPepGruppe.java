/*
 * Links a person to a PepGruppe as a persistent assignment record, narrowing the bean's generic id
 * accessors to typed Person and PepGruppe getters.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersonPepGruppeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersonPepGruppe extends XPersonPepGruppeBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Person-Personaleinsatzplanungsgruppe-Zuordnung");
	}

	@Override
	public String getName() {
		// The display name is the linked person's name, so it follows any rename of that person.
		return getPerson_2().getName();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPepGruppeId(DeletionCheckResultEntry delCheckResEntry) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry delCheckResEntry) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends of the link, the person and the group, are notified when an assignment is
		// created.
		return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getPepGruppe()});
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public PepGruppe getPepGruppe() {
		return (PepGruppe) super.getPepGruppeId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no object is named as a logging target.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
