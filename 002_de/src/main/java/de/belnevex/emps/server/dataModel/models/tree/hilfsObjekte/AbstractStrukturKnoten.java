/*
 * Base for structure-only nodes of the A-to-Z trees. The class marker is always null, and the
 * children are the rest node followed by the letter nodes, both supplied by the subclass. It
 * shares the listener behaviour of the letter nodes: it fires "ordnung" on surname edits and when
 * a person is created or deleted whose surname begins with the first character of the node name.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Infoknoten im emps-Modul: Mitarbeiter
 * Abstract A2ZKnoten, der nur als Struktur fungiert
 *
 *
 */
public abstract class AbstractStrukturKnoten extends AbstractA2ZKnoten {

	public AbstractStrukturKnoten(CharSequence translatableString, DataServer server) {
		// Passing null as clazz makes toString print "A-Z".
		super(translatableString, server, null);
	}

	@Override
	public abstract Collection<? extends AbstractA2ZKnoten> getModels();

	@Override
	public abstract AbstractA2ZKnoten getRest();

	//##########################################################################################
	// LISTENER
	//##########################################################################################
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Person) {
			if (attribute.equalsIgnoreCase("surname")) {
				// A surname change can move a person between letters, so an "ordnung" change is
				// fired.
				fireObjectChange("ordnung", null);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			Person p = (Person) theObject;
			// Example: for a node named "Bewerber", a new person "Braun" matches, because both
			// first characters lowercase to "b"; an empty or null surname is skipped.
			if ((p.getSurname() != null) && (p.getSurname().length() >= 1)) {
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

	@Override
	public List<AbstractA2ZKnoten> getChildren() {
		List<AbstractA2ZKnoten> ret = new LinkedList<AbstractA2ZKnoten>();
		// The rest node is listed first, then the letter nodes. getModels must not return null
		// here, because addAll is called on its result.
		ret.add(getRest());
		ret.addAll(getModels());
		return ret;
	}

	/**
	 * Delegates to the inherited getRootObject.
	 */
	public IAbstractPersistentEMPSObject getParent() {
		return getRootObject();
	}
}
