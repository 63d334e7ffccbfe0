/*
 * Wraps a KontaktInterface together with the AbstractA2ZKnoten it sits under, so one tree node
 * carries both; its name is always taken from the wrapped contact.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

public class VirtualContact extends VirtualEMPSObject {
private final KontaktInterface realContact;
private final AbstractA2ZKnoten a2zParent;

public VirtualContact(KontaktInterface realContact, AbstractA2ZKnoten a2zParent) {
	this.realContact=realContact;
	this.a2zParent=a2zParent;
}

public KontaktInterface getRealContact(){
	return realContact;
}
public AbstractA2ZKnoten getA2ZParent() {
	return a2zParent;
}

@Override
public String getName() {
	return realContact.getName();
}

}
