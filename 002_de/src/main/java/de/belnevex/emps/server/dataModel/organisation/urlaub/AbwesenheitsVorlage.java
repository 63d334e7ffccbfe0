/*
 * Absence template of an owner, with an optional substitute and an absence type. It casts the
 * bean's id-typed getters to Person and AbwesenheitsartAnTag and names itself after the absence
 * type and factor. Deletion checks report OK for each referenced column, and creating a template
 * notifies its owner.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.AbwesenheitsVorlageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AbwesenheitsVorlage extends AbwesenheitsVorlageBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The owner is the only object notified when a template is created.
		return Arrays.asList(getBesitzer());
	}

	public Person getBesitzer() {
		// The bean getter yields the referenced object; a value that is not a Person fails here
		// with ClassCastException.
		return (Person) super.getBesitzerId();
	}

	public Person getVertretung() {
		return (Person) super.getVertretungId();
	}

	public AbwesenheitsartAnTag getAbwesenheitsart() {
		return (AbwesenheitsartAnTag) super.getAAbwesenheitsartAnTagId();
	}

	public void setVertretung(final Person object) {
		super.setVertretungId(object);
	}

	public void setBesitzer(final Person object) {
		super.setBesitzerId(object);
	}

	public void setAbwesenheitsart(final AbwesenheitsartAnTag object) {
		super.setAAbwesenheitsartAnTagId(object);
	}

	@Override
	public String getName() {
		// The factor is shown as a percentage: a factor of 0.5 gives "<absence type name> :
		// 50.0%". A template without an absence type throws NullPointerException here.
		return getAbwesenheitsart().getName() + " : " + (getFaktor() * 100.0) + "%";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Abwesenheitsvorlage");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(
			final DeletionCheckResultEntry parent) {
		// The absence type and owner checks pass without a column name, while the substitute check
		// names its column "vertretung_id".
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVertretungId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "vertretung_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBesitzerId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
