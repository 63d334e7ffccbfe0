/*
 * Tree model that turns a list into a single chain. The first entry is the root. Each entry's only
 * child is the next entry, and its parent is the entry before it. Membership is decided by the
 * list's indexOf, which compares with equals.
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
		// Throws IndexOutOfBoundsException when the list is empty.
		return (PersistentEMPSObject) getFirstNichtUnterelementParentList().get(0);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {

		// The first entry has no parent, and neither does an object not in the list (index -1), so
		// both get null.
		int indexOfChild = getFirstNichtUnterelementParentList().indexOf(child);
		if (indexOfChild > 0) {
			return getFirstNichtUnterelementParentList().get(indexOfChild - 1);
		} else {
			return null;
		}
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {

		// With three entries, index 2 is not below 2, so the last entry gets no child. A parent
		// that is not in the list gets index -1 and receives the first entry as its child. For an
		// empty list, -1 is not below -1, so nothing is added.
		int indexOfParent = getFirstNichtUnterelementParentList().indexOf(parent);
		if (indexOfParent < getFirstNichtUnterelementParentList().size() - 1) {
			children.add(getFirstNichtUnterelementParentList().get(indexOfParent + 1));
		}
	}

	private List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		return firstNichtUnterelementParentList;
	}

}
