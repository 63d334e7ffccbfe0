/*
 * Leaf node of the contact tree that wraps one contact: its name, icon and linked id all come from
 * that contact, while subclasses add caching, access checks and children.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KontaktKnoten extends KtmTreeNode {

	private final KontaktInterface kontakt;
	private final KtmTreeNode parent;
	
	protected KontaktKnoten(KontaktInterface kontakt, KtmTreeNode parent) {
		// The parent supplies the object store, so parent must not be null.
		super(parent.getObjectStore());
		this.kontakt = kontakt;
		this.parent = parent;
	}

	@Override
	public String getIconKey() {
		return kontakt.getIconkey();
	}

	@Override
	public KtmTreeNode getParent() {
		return parent;
	}

	@Override
	public CharSequence getDisplayName() {
		return kontakt.getName();
	}

	@Override
	public Map<Object, Object> getUserData() {
		// The singleton map cannot be changed, so subclasses that add keys must copy it first, as
		// KontaktKnotenStruktur does.
		return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, kontakt.getId());
	}

	@Override
	public List<? extends KtmTreeNode> getChildren() {
		return Collections.emptyList();
	}

	@Override
	public int getNumberOfKontakte(ThreadContext connection) {
		// -1 marks a node that does not count contacts.
		return -1;
	}

	public KontaktInterface getKontakt() {
		return kontakt;
	}

	@Override
	public String getName() {
		return this.kontakt.getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
