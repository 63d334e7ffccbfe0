/*
 * Base for the tree's root nodes: no parent, a fixed phone icon, empty user data, and a contact
 * count summed from its children.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.Collections;
import java.util.Map;

abstract class Root extends KtmTreeNode {

public Root(ObjectStore objectStore) {
		super(objectStore);
	}

	@Override
	public String getIconKey() {
		return "phone";
	}

	@Override
	public KtmTreeNode getParent() {
		return null;
	}

	@Override
	public int getNumberOfKontakte(ThreadContext con) {
		int numberOfKontakte = 0;
		for(KtmTreeNode node: getChildren()) {
			// Children's values are added as given, so a child returning -1 lowers the sum.
			numberOfKontakte += node.getNumberOfKontakte(con);
		}
		return numberOfKontakte;
	}


	@Override
	public Map<Object, Object> getUserData() {
		return Collections.emptyMap();
	}
	
}
