/*
 * Pairs one person with a jour fixe that is not yet stored and a presence flag. The person and the
 * jour fixe are fixed at construction, and only the presence flag can change afterwards.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Arrays;
import java.util.List;

/**
 * A participant of a jour fixe that is being prepared (VirtualMtaJourfixe), with whether the
 * person is present. It is stored as x_mtajourfixe_person when the jour fixe is created.
 */
public class VirtualMtaJourfixePerson extends VirtualEMPSObject {

	private final Person person;
	private final VirtualMtaJourfixe jourfixe;
	private boolean anwesend;

	public VirtualMtaJourfixePerson(Person person, VirtualMtaJourfixe jourfixe, boolean anwesend, ObjectStore objectStore) {
		super(objectStore);
		this.person = person;
		this.jourfixe = jourfixe;
		this.anwesend = anwesend;
	}

	public VirtualMtaJourfixePerson(Person person, VirtualMtaJourfixe jourfixe, boolean anwesend) {
		// The object store is taken from the person, so person must not be null here, whereas
		// getName handles a null person.
		this(person, jourfixe, anwesend, person.getObjectStore());
	}

	/**
	 * Returns the same person as getPerson.
	 */
	public Person getPerson_2() {
		return person;
	}

	public Person getPerson() {
		return person;
	}

	public VirtualMtaJourfixe getJourfixe() {
		return jourfixe;
	}

	public boolean isAnwesend() {
		return anwesend;
	}

	public void setAnwesend(boolean anwesend) {
		this.anwesend = anwesend;
	}

	@Override
	public String getName() {
		// Returns null for the name when there is no person.
		return person == null ? null : person.getName();
	}

	@Override
	public String toString() {
		return "VirtualMtaJourfixePerson [person=" + person + ", anwesend=" + anwesend + "]";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No persistent objects are logged for this virtual object.
		return Arrays.asList();
	}
}
