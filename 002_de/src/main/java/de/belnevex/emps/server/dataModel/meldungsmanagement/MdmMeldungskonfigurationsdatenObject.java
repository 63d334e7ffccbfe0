/*
 * Record that links a message configuration with a person. The typed getters cast the stored
 * references, and the setters accept only the concrete types. Both deletion checks return OK, so
 * this link never blocks deleting the person or the configuration. Creation notifies both
 * referenced objects.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MdmXMeldungskonfigurationsdatenObjectBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MdmMeldungskonfigurationsdatenObject extends MdmXMeldungskonfigurationsdatenObjectBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("X-Meldungsdatenkonfiguration-Object");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}


	@Override
	protected Collection<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				getMdmMeldungskonfigurationsdatenId(),
				getPersonId());
	}

	@Override
	public String getName() {
		// Starts from an empty string, so a missing configuration gives "" and not null.
		String name = "";
		if(getMdmMeldungskonfigurationsdaten() != null) {
			name += getMdmMeldungskonfigurationsdaten().getName();
		}
		return name;
		
	}

	public MdmMeldungskonfigurationsdaten getMdmMeldungskonfigurationsdaten() {
		return (MdmMeldungskonfigurationsdaten) super.getMdmMeldungskonfigurationsdatenId();
	}
	
	/**
	 * Accepts only a MdmMeldungskonfigurationsdaten as the reference.
	 */
	public void setMdmMeldungskonfigurationsdatenId(MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten) {
		super.setMdmMeldungskonfigurationsdatenId(mdmMeldungskonfigurationsdaten);
	}

	public Person getPerson_2() {
		// Casts the stored person reference, which must be a Person when it is not null.
		return (Person)super.getPersonId();
	}
	
	public void setPersonId(Person person) {
		super.setPersonId(person);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Returns OK, so deleting the person is not blocked by this link.
		return new DeletionCheckResultEntryOK(this);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
