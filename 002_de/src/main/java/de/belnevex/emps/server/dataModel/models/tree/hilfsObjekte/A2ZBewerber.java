/*
 * Models one letter node of the A-to-Z applicant tree. Its children come from the data server,
 * looked up by the node's first character and the shared list of applicant status values. Either
 * the regular applicant lookup is used or, when rem is set, the REM lookup filtered to persons
 * whose resume is released. The node listens to server events and fires an "ordnung" change on
 * surname edits, or when a person is created or deleted whose surname starts with the node's
 * letter.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Knoten des A-Z-Baumes mit den Bewerbern
 *
 *
 */
public class A2ZBewerber extends AbstractA2ZKnoten {
	/**
	 * When true, selects the REM lookup and the resume-release filter instead of the plain
	 * applicant lookup.
	 */
	private final boolean rem;
	/**
	 * Status values passed unchanged to the server lookups; the list reference is kept as given.
	 */
	private final List<Integer> status;

	public A2ZBewerber(CharSequence name, DataServer server, boolean rem, List<Integer> bewerberStatus) {
		super(name, server, A2ZBewerber.class);
		this.rem = rem;
		this.status = bewerberStatus;
	}

	@Override
	public Collection<? extends AbstractA2ZKnoten> getModels() {
		// Returns null because this node has no sub-nodes of its own; BewerberStrukturKnoten
		// builds the letter nodes.
		return null;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren() {
		if (this != getRest()) { // A-Z
			List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

			List<Person> allBewerber1C = null;
			if (!rem) {
				allBewerber1C = server.getAllBewerber1C(getTranslatableString().charAt(0), status);
			} else {
				allBewerber1C = server.getAllPersons1C_Rem_Bwm(getTranslatableString().charAt(0), status);
			}

			// Without rem every Person is kept; with rem a Person is kept only if
			// getFreigabeResuemee is true. Non-Person entries are kept in both cases.
			for (PersistentEMPSObject object : allBewerber1C) {
				if (object instanceof Person) {
					if (!rem || ((Person) object).getFreigabeResuemee()) {
						ret.add((Person) object);
					}
				} else {
					ret.add(object);
				}
			}

			return ret;
		}
		else { // Rest
			List<Person> allBewerber1NichtC = null;
			if (!rem) {
				allBewerber1NichtC = server.getAllBewerber1CNichtA2Z();
			} else {
				allBewerber1NichtC = server.getAllPersons1CNichtA2Z_Rem_Bwm();
			}

			return allBewerber1NichtC;
		}
	}

	@Override
	public AbstractA2ZKnoten getRest() {
		return null;
	}

	//##########################################################################################
	// LISTENER
	//##########################################################################################
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Person) {
			// A surname edit can move a person to another letter node, so "ordnung" is fired
			// whatever the new value.
			if (attribute.equalsIgnoreCase("surname")) {
				fireObjectChange("ordnung", null);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			Person p = (Person) theObject;
			if ((p.getSurname() != null) && (p.getSurname().length() >= 1)) {
				// Only a non-empty surname is compared: its lowercased first character is checked
				// against the node name's first character with the A2Z collator. For example, node
				// "M" and surname "Meier" match.
				if (DataServer.getA2ZCollator().equals(Character.toString(getName().toLowerCase().charAt(0)), Character.toString(p.getSurname().toLowerCase().charAt(0)))) {
					fireObjectChange("ordnung", null);
				}
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			Person p = (Person) theObject;
			if ((p.getSurname() != null) && (p.getSurname().length() >= 1)) {
				if (DataServer.getA2ZCollator().equals(Character.toString(getName().toLowerCase().charAt(0)), Character.toString(p.getSurname().toLowerCase().charAt(0)))) {
					fireObjectChange("ordnung", null);
				}
			}
		}
	}

	/**
	 * Exposes the status list this node was built with.
	 */
	public List<Integer> getStatus() {
		return status;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
