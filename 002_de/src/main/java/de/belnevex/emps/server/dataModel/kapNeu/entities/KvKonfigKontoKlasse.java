/*
 * Maps one configuration entry that links a project element, a person and an account class,
 * exposing each reference through a typed getter that casts the bean's id accessor. Its deletion
 * checks accept removal of the referenced person or project element but report the account class
 * as in use. When the entry is created, the project element and the person are the objects to
 * notify.
 */
package de.belnevex.emps.server.dataModel.kapNeu.entities;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.KostenVerteilungsKonfigKontoklasseBean;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Der Eintrag definiert ob und wie Zeiten von diesem Projektelement ({@link #getProjektElement()}) einer bestimmten Person ({@link #getPerson_2()})
 *  für die Buchungskategorie {@link #getKontoKlasse()} auf die Kostenverteilung gebucht werden sollen.
 */
public class KvKonfigKontoKlasse
		extends
		KostenVerteilungsKonfigKontoklasseBean {

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public KontoKlasse getKontoKlasse() {
		return (KontoKlasse) super.getAKontoKlasseId();
	}

	/**
	 * Returns an OK result carrying the person_id column name, so removing the referenced person
	 * raises neither a warning nor an error from this entry.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getProjektElement(), getPerson_2()});
	}

	/**
	 * Unlike the person and project element checks, the account class reference yields an error
	 * with the default in-use message.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Returns an empty list, so this entry names no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
