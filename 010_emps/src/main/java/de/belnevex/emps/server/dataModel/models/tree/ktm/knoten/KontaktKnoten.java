/*
 * Leaf of the contact tree that wraps one contact and takes its name, icon and id from it. Display
 * name and name both come from the contact's name, which is also what the alphabet folders sort
 * and filter on.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KontaktKnoten extends KtmTreeNode{
	private final KontaktInterface kontakt;
	private final KtmTreeNode parent;

	protected KontaktKnoten(KontaktInterface kontakt, KtmTreeNode parent) {
		this.kontakt = kontakt;
		this.parent = parent;
	}

	@Override
	public List<? extends KtmTreeNode> getChildren() {
	    // Leaves never have children.
	    return Collections.emptyList();
	}

	@Override
	public CharSequence getDisplayName() {
		return kontakt.getName();
	}

	@Override
	public String getIconKey() {
		return kontakt.getIconkey();
	}

	@Override
	public int getNumberOfKontakte(ClientConnection connection) {
		// A leaf reports no contact count; -1 marks this.
		return -1;
	}
	
	@Override
	public de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode getParent() {
		return parent;
	}

	@Override
	public Map<Object, Object> getUserData() {
	    // Lets a client map the leaf back to the contact through its id.
	    return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, kontakt.getId());
	}
	
	public KontaktInterface getKontakt() {
		return kontakt;
	}

	@Override
	public String getName() {
		return kontakt.getName();
	}
}
