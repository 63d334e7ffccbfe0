/*
 * Adapts a tree of KtmTreeNode objects to the server tree model and keeps it in step with node
 * events. Each time children are fetched, every child is registered with this model as its
 * listener once, tracked in the listening set. Node data changes then become object-change events,
 * and structure changes go out through fireStructureChangedLater. Child counts need a
 * ThreadContext, because the per-context contact number decides whether a count is shown.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KtmTreeModel extends AbstractServerTreeModel implements KtmTreeNode.KtmTreeNodeListener {

	private final KtmTreeNode root;

	/**
	 * Nodes already registered with this model as listener, so repeated child fetches add the
	 * listener to a node only once.
	 */
	private final Set<KtmTreeNode> listening = new HashSet<>();

	/**
	 * Erstellt ein Model fuer den Kontaktmanager mit dem uebergebenen Knoten als root
	 */
	protected KtmTreeModel(String name, DataServer server, KtmTreeNode root) {
		super(name);
		this.root = root;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof KtmTreeNode) {
			
			List<? extends KtmTreeNode> ret = ((KtmTreeNode) parent).getChildren();
			
			for(KtmTreeNode ktmTreeNode : ret) {
				listenToTreeNode(ktmTreeNode);
			}
			
			return ret;
		}

		return Collections.emptyList();
	}

	private void listenToTreeNode(KtmTreeNode ktmTreeNode) {
		if(!listening.contains(ktmTreeNode)) {
			listening.add(ktmTreeNode);
			ktmTreeNode.addTreeNodeListener(this);
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// Without a ThreadContext no contact number can be asked for, so this variant reports no
		// count.
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(ThreadContext con, IAbstractPersistentEMPSObject parent) {
		if (parent instanceof KtmTreeNode) {
			KtmTreeNode node = (KtmTreeNode) parent;
			int numberOfKontakte = node.getNumberOfKontakte(con);
			getChildrenFor(parent); // laedt die Kinder und registriert das Model als Listener an ihnen
			// NO_NUMBER_OF_KONTAKTE (-1) means no count and yields null. Any other value,
			// including 0, is returned as a one-element list.
			if (numberOfKontakte != KtmTreeNode.NO_NUMBER_OF_KONTAKTE) {
				return Collections.singletonList(numberOfKontakte);
			}
		}

		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof KtmTreeNode) {
			return ((KtmTreeNode) object).getIconKey();
		}
		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof KtmTreeNode) {
			return ((KtmTreeNode) object).getDisplayName();
		}
		return null;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof KtmTreeNode) {
			return ((KtmTreeNode) child).getParent();
		}
		return null;
	}

	/**
	 * Liefert die Userdate fuer das uebergebene Objekt
	 * 
	 * @see KtmTreeNode#getUserData()
	 */
	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// A node's user data is copied into a fresh HashMap, and objects that are not KtmTreeNode
		// get the immutable empty map.
		Map<Object, Object> userData = Collections.emptyMap();
		if (object instanceof KtmTreeNode) {
			KtmTreeNode node = (KtmTreeNode) object;
			userData = new HashMap<>();
			userData.putAll(node.getUserData());
		}
		return userData;
	}

	@Override
	public void treeNodeChanged(KtmTreeNode node) {
		fireObjectChanged(node);
	}

	@Override
	public void treeStructureChanged(KtmTreeNode parent) {
		// Structure changes use fireStructureChangedLater, while data changes in treeNodeChanged
		// call fireObjectChanged directly.
		fireStructureChangedLater(parent);
	}
}
