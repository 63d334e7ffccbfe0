/*
 * Models one letter node of the A-to-Z tree of REM persons, split into an active and an inactive
 * variant by the aktive flag. Children are fetched from the server by the node's first character,
 * and only persons whose isAktiv result equals that flag are kept. isAktiv decides activity from
 * the deceased flag and the REM person status. Like the other letter nodes, it fires "ordnung" on
 * surname edits and when a person is created or deleted whose surname's first character matches
 * its name.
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
 * Knoten des A-Z-Baumes mit den REM-Personen
 *
 *
 */
public class A2ZRem extends AbstractA2ZKnoten {
	/**
	 * True for the node listing active persons, false for the node listing inactive ones.
	 */
	private final boolean aktive;

	public A2ZRem(CharSequence name, DataServer server, boolean aktive) {
		super(name, server, A2ZRem.class);
		this.aktive = aktive;
	}

	@Override
	public Collection<? extends AbstractA2ZKnoten> getModels() {
		return null;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren() {
		if (this != getRest()) { // A-Z
			List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

			List<Person> allBewerber1C = null;
			allBewerber1C = server.getAllPersons1C_Rem_Rem(getTranslatableString().charAt(0));


			// Non-Person entries are dropped here. A Person is kept only when its activity matches
			// the node flag; for example, an ARCHIV person appears only under a node built with
			// aktive false.
			for (PersistentEMPSObject object : allBewerber1C) {
				if (object instanceof Person) {
					if (isAktive() == isAktiv((Person) object)) {
						ret.add(object);
					}
				}
			}

			return ret;
		}
		else { // Rest
			List<Person> allBewerber1NichtC = null;

			allBewerber1NichtC = server.getAllPersons1CNichtA2Z_Rem_Rem();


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
				// Only non-empty surnames are checked. The lowercased first characters are
				// compared with the A2Z collator, so node "K" matches a new "Koch".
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
				// Deletions use the same first-character match as creations.
				if (DataServer.getA2ZCollator().equals(Character.toString(getName().toLowerCase().charAt(0)), Character.toString(p.getSurname().toLowerCase().charAt(0)))) {
					fireObjectChange("ordnung", null);
				}
			}
		}
	}

	/**
	 * The deceased flag overrides any status: a person with VERFUEGBAR_AB but getVerstorben true
	 * is inactive. A missing status counts as active. ARCHIV, BLACKLISTED and VERSTORBEN are
	 * inactive; AB_SOFORT_VERFUEGBAR, VERFUEGBAR_AB and any other value are active.
	 */
	public static boolean isAktiv(Person person) {
		Person.RemPersonStatus remPersonStatusEnum = person.getRemPersonStatusEnum();

		if (person.getVerstorben())
			return false;

		if (remPersonStatusEnum == null)
			return true;
		switch (remPersonStatusEnum) {
		case AB_SOFORT_VERFUEGBAR:
			return true;
		case ARCHIV:
			return false;
		case BLACKLISTED:
			return false;
		case VERFUEGBAR_AB:
			return true;
		case VERSTORBEN:
			return false;
		default:
			return true;
		}
	}

	public boolean isAktive() {
		return aktive;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
