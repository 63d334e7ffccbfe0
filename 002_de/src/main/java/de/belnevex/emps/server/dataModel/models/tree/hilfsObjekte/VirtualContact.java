/*
 * Wraps a KontaktInterface as a virtual node and keeps the AbstractA2ZKnoten it sits under. Its
 * name is read live from the wrapped contact, and both references are fixed at construction.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.util.Arrays;
import java.util.List;

public class VirtualContact extends VirtualEMPSObject {

	private final KontaktInterface realContact;
	private final AbstractA2ZKnoten a2zParent;

	public VirtualContact(KontaktInterface realContact, AbstractA2ZKnoten a2zParent, ObjectStore store) {
		super(store);
		this.realContact = realContact;
		this.a2zParent = a2zParent;
	}

	public KontaktInterface getRealContact() {
		return realContact;
	}

	public AbstractA2ZKnoten getA2ZParent() {
		return a2zParent;
	}

	@Override
	public String getName() {
		// Delegates on each call, so a renamed contact shows the new name at once. A null
		// realContact fails here, not in the constructor.
		return realContact.getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return
			Arrays.asList();
	}

}
