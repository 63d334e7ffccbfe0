/*
 * Presents a list of PaamBaumelement as a single-path tree: the first entry is the root, the only
 * child of each entry is the next one, and its parent is the previous one. For example, with [A,
 * B, C] the root is A, A has child B, C has no children, the parent of B is A and the parent of A
 * is null. The list is read through equals-based indexOf and is never copied or changed here.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.List;

class MyTreeModel extends AdmileoTreeModel {

	private final List<PaamBaumelement> firstNichtUnterelementParentList;

	public MyTreeModel(List<PaamBaumelement> firstNichtUnterelementParentList) {
		this.firstNichtUnterelementParentList = firstNichtUnterelementParentList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		// Requires a non-empty list; with an empty one, get(0) throws IndexOutOfBoundsException.
		return (PersistentEMPSObject)getFirstNichtUnterelementParentList().get(0);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject node) {
		int indexOf = getFirstNichtUnterelementParentList().indexOf(node);
		// The root (index 0) and nodes not in the list (index -1) both get null as their parent.
		if(indexOf > 0) {
			return getFirstNichtUnterelementParentList().get(indexOf - 1);
		}
		return null;
	}

	@Override
	protected void getChildren(Object currentNode, List<IAbstractPersistentEMPSObject> allChildren) {
		int indexOf = getFirstNichtUnterelementParentList().indexOf(currentNode);
		// Only entries before the last get a child; with three entries, index 2 fails 2 < 2, so
		// the last entry is a leaf.
		if(indexOf < getFirstNichtUnterelementParentList().size() - 1) {
			allChildren.add(getFirstNichtUnterelementParentList().get(indexOf + 1));
		}
	}

	private List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		return firstNichtUnterelementParentList;
	}

}
