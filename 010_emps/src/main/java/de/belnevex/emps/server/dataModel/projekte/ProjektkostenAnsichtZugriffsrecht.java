package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektkostenAnsichtZugriffsrechtBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObject;

import java.util.Arrays;
import java.util.Collection;

/**
 * Access right on a project-cost view, held by a system role, a company role or a person.
 */
public class ProjektkostenAnsichtZugriffsrecht
		extends ProjektkostenAnsichtZugriffsrechtBean
		implements IZugriffsrechtObject{
	public ProjektkostenAnsichtZugriffsrecht() {
		super();
	}

	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return (ProjektkostenAnsicht) getProjektkostenAnsichtId();
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) getFirmenrolleId();
	}

	public Systemrolle getSystemrolle() {
		return (Systemrolle) getSystemrolleId();
	}

	/**
	 *  Anmerkung: die folgende Methode wird vom Code- bzw. Datenbankgenerator
	 *  automatisch erzeugt und sollte nicht editiert werden!
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 *  Anmerkung: die folgende Methode wird vom Code- bzw. Datenbankgenerator
	 *  automatisch erzeugt und sollte nicht editiert werden!
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 *  Anmerkung: die folgende Methode wird vom Code- bzw. Datenbankgenerator
	 *  automatisch erzeugt und sollte nicht editiert werden!
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 *  Anmerkung: die folgende Methode wird vom Code- bzw. Datenbankgenerator
	 *  automatisch erzeugt und sollte nicht editiert werden!
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the view and every holder, including holders that are null.
		return Arrays.asList(new PersistentAdmileoObject[]{getProjektkostenAnsicht(), getPerson_2(), getFirmenrolle(), getSystemrolle()});
	}

	/**
	 * When several holders are set, the system role wins, then the company role, then the person;
	 * null if none is set.
	 */
	@Override
	public PersistentAdmileoObject getRecht() {
		if(getSystemrolle()!=null) {
			return getSystemrolle();
		}else if(getFirmenrolle()!=null) {
			return getFirmenrolle();
		}else if(getPerson_2()!=null) {
			return getPerson_2();
		}
		return null;
	}

	/**
	 * Uses the same order as getRecht; the fixed text "Zugriffsrecht" is returned only when no
	 * holder is set.
	 */
	@Override
	public String getName() {
		if(getSystemrolle()!=null) {
			return getProjektkostenAnsicht().getName()+" "+getSystemrolle().getName();
		}else if(getFirmenrolle()!=null) {
			return getProjektkostenAnsicht().getName()+" "+getFirmenrolle().getName();
		}else if(getPerson_2()!=null) {
			return getProjektkostenAnsicht().getName()+" "+getPerson_2().getName();
		}
		return "Zugriffsrecht";
	}
}
