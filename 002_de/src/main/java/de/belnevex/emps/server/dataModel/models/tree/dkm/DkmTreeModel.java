/*
 * Builds a server-side tree of document category nodes under one virtual root labelled
 * "Dokumente". The tree framework calls getChildrenFor with null to get the root, then calls it
 * again for the root and for each DokumentenKnoten, which return their children sorted. getParent
 * walks the same links upward and maps parentless nodes back to the root. The model registers
 * itself as an object listener on the data server, and attributeChanged re-fires the parent's
 * structure when a node's name or sort index changes, so the new order is picked up.
 */
package de.belnevex.emps.server.dataModel.models.tree.dkm;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Tree-Model für eine hierarchische Darstellung der Dokumentenkategorien (DKMs/Kategorienknoten)
 *
 *
 */
public class DkmTreeModel extends AbstractServerTreeModel {

	public static String ICON_ROOT = "root";
	public static String ICON_KNOTEN = "knoten";
	public static String ICON_KNOTEN_OHNE = "knoten_ohne";


	private final DataServer server;
	private final DkmTreeRoot root;

	/**
	 * One root is created per model and returned for a null parent, by getRootObject and by
	 * getParent, so all of these calls see the same instance.
	 */
	public DkmTreeModel(final DataServer dataserver) {
		super(null);
		this.server = dataserver;
		this.root = new DkmTreeRoot(server);

		// This registration is what makes attributeChanged run when data changes.
		this.server.addEMPSObjectListener(this);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {

		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		if (parent == null) {
			retList.add(root);
		}
		else if (parent instanceof DkmTreeRoot) {
			List<DokumentenKnoten> children = root.getChildren();
			// Collections.sort reorders the list returned by the root in place with
			// DkmTreeComparator, and only then are its entries copied into retList.
			Collections.sort(children, new DkmTreeComparator());

			retList.addAll(children);
		}
		else if (parent instanceof DokumentenKnoten) {
			List<DokumentenKnoten> children = ((DokumentenKnoten) parent).getChildren();

			Collections.sort(children, new DkmTreeComparator());
			retList.addAll(children);
		}

		// Parents of any other type match no branch and get an empty list.
		return retList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object) {
		if (object instanceof DkmTreeRoot) {
			return ICON_ROOT;
		}
		else if (object instanceof DokumentenKnoten) {

			// Nodes that show documents get ICON_KNOTEN and all others get ICON_KNOTEN_OHNE;
			// objects of any other type fall back to "folder".
			if (((DokumentenKnoten) object).getDokumenteAnzeigen()) {
				return ICON_KNOTEN;
			}
			else {
				return ICON_KNOTEN_OHNE;
			}
		}

		return "folder";
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if (object instanceof DkmTreeRoot) {
			return "Dokumente";
		}
		else if (object instanceof DokumentenKnoten) {
			return ((DokumentenKnoten) object).getName();
		}

		return "";
	}

	@Override
	public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {

		if (object instanceof DkmTreeRoot) {
			// Only the root gets its own map, which holds just its class name under OBJECT_CLASS;
			// every other object uses the inherited user data.
			Map<SimpleTreeNode.KEY, Object> userData = new HashMap<SimpleTreeNode.KEY, Object>();
			userData.put(SimpleTreeNode.KEY.OBJECT_CLASS, DkmTreeRoot.class.getName());
			return userData;
		}
		return super.getUserData(object);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		if (child instanceof DkmTreeRoot) {
			return null;
		}
		else if (child instanceof DokumentenKnoten) {
			// A node without a parent of its own is top-level, so it hangs under the virtual root.
			// Null is returned only for the root itself and for unknown types.
			DokumentenKnoten parent = ((DokumentenKnoten) child).getParent();
			if (parent == null) {
				return root;
			}
			else {
				return parent;
			}
		}

		return null;
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// The inherited handling runs first. attribute must be non-null, because equals is called
		// on it.
		super.attributeChanged(theObject, attribute, obj);

		if (theObject instanceof DokumentenKnoten) {
			DokumentenKnoten knoten = (DokumentenKnoten) theObject;

			// A change to the name or sort_index can change the order of siblings, so the parent
			// is refreshed and getChildrenFor sorts it again. Example: renaming a top-level node
			// fires fireStructureChanged(root).
			if (attribute.equals("sort_index") || attribute.equals("name")) {
				if (knoten.getParent() != null) {
					fireStructureChanged(knoten.getParent());
				}
				else {
					fireStructureChanged(root);
				}
			}
		}
	}
}
