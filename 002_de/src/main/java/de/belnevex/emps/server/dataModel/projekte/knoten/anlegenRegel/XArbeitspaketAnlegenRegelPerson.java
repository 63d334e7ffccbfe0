/*
 * Persistent link row that ties one person to an ArbeitspaketAnlegenRegel. Its getters cast the
 * bean's stored references to ArbeitspaketAnlegenRegel and Person. Creation is announced to the
 * data server and the linked rule, both deletion checks report OK, and no logging targets are
 * given.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XArbeitspaketAnlegenRegelPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XArbeitspaketAnlegenRegelPerson extends XArbeitspaketAnlegenRegelPersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {getDataServer(), getArbeitspaketAnlegenRegel()});
	}

	public ArbeitspaketAnlegenRegel getArbeitspaketAnlegenRegel() {
		return (ArbeitspaketAnlegenRegel)super.getArbeitspaketAnlegenRegelId();
	}

	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("XArbeitspaketAnlegenRegelPerson");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry check) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketAnlegenRegelId(DeletionCheckResultEntry check) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
