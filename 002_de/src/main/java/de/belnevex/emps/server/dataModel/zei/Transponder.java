/*
 * Transponder with a number, belonging to a TransponderTyp and optionally assigned to a Person.
 * Changing the person marks every control unit as needing its list recompiled. On the server, each
 * attribute change is also fired as a virtual change on the assigned person, who is also the
 * logging target.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.TransponderBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Transponder extends TransponderBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation notifies both the person and the transponder type.
		return Arrays.asList(getPerson(), getTransponderTyp());
	}

	public TransponderTyp getTransponderTyp() {
		return (TransponderTyp) super.getTransponderTypId();
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		// Every control unit known to the ZKS management gets the recompile flag, even if the
		// person stays the same; the flag is set before the new person is stored.
		getDataServer().getZksManagement().getAllSteuereinheiten().stream().forEach(steu -> steu.setIsZkListRecompilingNecessary(true));
		super.setPersonId(person);
	}
	
	@Override
	public String getName() {
		// The name comes from the number alone; number 42 gives "Transponder 42".
		return "Transponder " + getNummer();
	}
	
	
	
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The person is read before super.fireObjectChange runs.
		Person person = getPerson();
		super.fireObjectChange(attribute, newValue);
		
		if(isServer()) {
			if(person != null) {
				// A change to attribute "nummer" reaches the person's id as "nummer_virtual",
				// carrying this transponder's change data.
				getObjectStore().fireVirtualObjectChange(person.getId(), attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));
				
			}
		}
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Removing the assigned person only gives a warning, while removing the transponder type
		// gives an error.
		return new DeletionCheckResultEntryWarning(this, "person_id", new TranslatableString("ist zugeordnet", new Object[0])); }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTransponderTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE); }
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Transponder", new Object[0]);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Log entries about this transponder go to its person.
		return Arrays.asList(getPerson());
	}

}
