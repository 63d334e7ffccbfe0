/*
 * Maps an import history record that references a project element and a person. Deleting either
 * reference does not block, creating a record notifies both, and no logging targets are recorded.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BlImportBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BestellungImport extends BlImportBean {
	/**
	 * Liefert das zugeordnete Projektelement.
	 * @return Das Projektelement
	 */
	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	/**
	 * Liefert die zugeordnete Person.
	 * @return Die Person
	 */
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	/**
	 * Deleting the referenced person or project element is always allowed for an import record.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both referenced objects are notified on creation.
		return Arrays.asList(getProjektElement(), getPerson_2());
    }

    @Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bestellungen Import Historie");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
