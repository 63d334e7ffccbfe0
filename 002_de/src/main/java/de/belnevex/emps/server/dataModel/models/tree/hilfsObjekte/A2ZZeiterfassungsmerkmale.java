/*
 * Builds a two-level tree over persons who have transponders or fingerprints. The main node lists
 * a rest node and 26 letter nodes, which are created lazily and then cached. A letter node
 * computes its persons on every call by scanning all persons, and it compares letters with the
 * DataServer's A2Z collator rather than by character equality.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Knoten des A-Z-Baumes der Zeiterfassungsmerkmale: die Personen mit Transpondern oder
 * Fingerabdruecken, nach dem ersten Buchstaben des Nachnamens.
 */
public class A2ZZeiterfassungsmerkmale extends A2Z {

	/**
	 * A null clazz marks the main node; letter and rest nodes are created with this class.
	 */
	public A2ZZeiterfassungsmerkmale(CharSequence name, DataServer server, Class clazz) {
		// The last two base arguments are always null and false here, and only clazz decides in
		// getChildren between the main node and a letter node.
		super(name, server, clazz, null, false);
	}

	@Override
	public Collection<? extends AbstractA2ZKnoten> getModels() {
		// The list is cached after the first call, and within this class getChildren asks for it
		// only on the main node.
		if (models == null) {
			models = new ArrayList<AbstractA2ZKnoten>();
			for (char zeichen = 'A'; zeichen <= 'Z'; zeichen++) {
				models.add(new A2ZZeiterfassungsmerkmale(Character.toString(zeichen), server, A2ZZeiterfassungsmerkmale.class));
			}
		}
		return models;
	}

	@Override
	public AbstractA2ZKnoten getRest() {
		// The rest node is created once per node and reused, so the main node always returns the
		// same rest instance.
		if (rest == null) {
			rest = new A2ZZeiterfassungsmerkmale("+", server, A2ZZeiterfassungsmerkmale.class);
		}
		return rest;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren() {
		if (clazz == null) { // Hauptknoten
			List<AbstractA2ZKnoten> ret = new LinkedList<AbstractA2ZKnoten>();
			// The rest node comes first, followed by the letters A to Z in order.
			ret.add(getRest());
			ret.addAll(getModels());
			return ret;
		}
		// The rest node ("+") holds the persons whose surname starts outside A to Z.
		boolean istRest = "+".equals(getName());
		List<Person> ret = new LinkedList<Person>();
		// No result is cached here, so changes to transponders or fingerprints show up the next
		// time the children are read.
		for (Person person : server.getAllPersons()) {
			if (hatZeiterfassungsmerkmale(person)) {
				String buchstabe = ersterBuchstabe(person);
				// The rest node takes persons whose first letter matches none of A to Z, including
				// those with a null letter. A letter node needs the letter to equal the first
				// character of its name under the collator; for example, the surname "Meier" gives
				// "M" and falls into node "M".
				if (istRest ? !istImAlphabet(buchstabe)
						: buchstabe != null && DataServer.getA2ZCollator().equals(buchstabe, getName().substring(0, 1))) {
					ret.add(person);
				}
			}
		}
		return ret;
	}

	private static boolean istImAlphabet(String buchstabe) {
		if (buchstabe != null) {
			for (char zeichen = 'A'; zeichen <= 'Z'; zeichen++) {
				// All 26 letters are tried, and a null letter returns false, so persons without a
				// surname go to the rest node.
				if (DataServer.getA2ZCollator().equals(buchstabe, Character.toString(zeichen))) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean hatZeiterfassungsmerkmale(Person person) {
		// A non-empty transponder list or a non-empty fingerprint list is enough, and a null list
		// counts as empty.
		return (person.getAllTransponders() != null && !person.getAllTransponders().isEmpty())
				|| (person.getAllFingerprints() != null && !person.getAllFingerprints().isEmpty());
	}

	private static String ersterBuchstabe(Person person) {
		String surname = person.getSurname();
		// Case is kept as it is, and matching is left to the collator; an empty or null surname
		// gives null.
		return surname == null || surname.isEmpty() ? null : surname.substring(0, 1);
	}
}
