/*
 * Builds a tree of supplier characteristics grouped by what is rated. The root is a DUMMY-typed
 * LMTreeNode, and its four children are group nodes for MAT, FLM, REM and KUNDEN. Each group lists
 * the characteristic schemata of its type from server.getGM(), and each characteristic lists its
 * own children. getParent walks back the same way, placing a characteristic that has no parent
 * under the group node of its Bewertbar.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Bewertbar;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.LMTreeNode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LMTreeModel extends AbstractServerTreeModel {
	private final DataServer server;
	/**
	 * Created lazily by getRootObject unless setRoot supplied a root first.
	 */
	private PersistentEMPSObject root;
	/**
	 * Each group node is created on first use by its getter and reused afterwards, so the equals
	 * checks in getIconKey and the parents returned by getParent match the nodes already in the
	 * tree.
	 */
	private LMTreeNode treeNodeMat;
	private LMTreeNode treeNodeFlm;
	private LMTreeNode treeNodeRem;
	private LMTreeNode treeNodeKunden;

	/**
	 * Keys of the map returned by getUserData.
	 */
	public static String USERDATA_TYP = "typ";
	public static String USERDATA_NAME = "name";

	public LMTreeModel(DataServer dataserver) {
		super(null);
		this.server = dataserver;
		server.addEMPSObjectListener(this);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// A DUMMY-typed node yields the groups in the order MAT, FLM, REM, KUNDEN; any other
		// LMTreeNode yields the schemata of its type; all other parents, including null, yield an
		// empty list.
		if (parent instanceof LMTreeNode) {
			List<PersistentEMPSObject> children = new LinkedList<>();
			LMTreeNode lmt = (LMTreeNode) parent;
			if (lmt.getBewertbarTyp() == Bewertbar.DUMMY) {
				// Bewertbar Nodes
				children.add(getTreeNodeMat());
				children.add(getTreeNodeFlm());
				children.add(getTreeNodeRem());
				children.add(getTreeNodeKunden());
			} else {
				// Merkmale Nodes
				children.addAll(server.getGM().getAllLieferantenMerkmalSchemata(lmt.getBewertbarTyp()));
			}
			return children;
		} else if (parent instanceof LieferantenMerkmal) {
			return ((LieferantenMerkmal) parent).getChildren();
		}
		return new LinkedList<>();
	}

	public LMTreeNode getTreeNodeMat() {
		if (treeNodeMat == null) {
			treeNodeMat = new LMTreeNode(Bewertbar.MAT, server.getObjectStore());
		}
		return treeNodeMat;
	}

	public LMTreeNode getTreeNodeRem() {
		if (treeNodeRem == null) {
			treeNodeRem = new LMTreeNode(Bewertbar.REM, server.getObjectStore());
		}
		return treeNodeRem;
	}

	public LMTreeNode getTreeNodeKunden() {
		if (treeNodeKunden == null) {
			treeNodeKunden = new LMTreeNode(Bewertbar.KUNDEN, server.getObjectStore());
		}
		return treeNodeKunden;
	}

	public LMTreeNode getTreeNodeFlm() {
		if (treeNodeFlm == null) {
			treeNodeFlm = new LMTreeNode(Bewertbar.FLM, server.getObjectStore());
		}
		return treeNodeFlm;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		// Schemata show as folders and characteristic classes get their own icon; group nodes are
		// matched against the lazily created instances, and anything unmatched, including the
		// root, gets "earth".
		if (object instanceof LieferantenMerkmal) {
			LieferantenMerkmal lieferantenMerkmal = (LieferantenMerkmal) object;
			if (lieferantenMerkmal.isSchema()) {
				return "folder";
			} else if (lieferantenMerkmal.getIsMerkmalsKlasse()) {
				return "merkmalklasse";
			}else {
				return "merkmal";
			}
		} else if (object instanceof LMTreeNode) {
			if (object.equals(getTreeNodeKunden())) {
				return "IKundeExtern";
			} else if (object.equals(getTreeNodeMat())) {
				return "Lieferant";
			} else if (object.equals(getTreeNodeRem())) {
				return "Lieferantrem";
			} else if (object.equals(getTreeNodeFlm()))	{
				return "Lieferantflm";
			}
		}
		return "earth";
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof LMTreeNode) {
			LMTreeNode lmTreeNode = (LMTreeNode) object;
			return lmTreeNode.getName();
		} else if (object instanceof LieferantenMerkmal) {
			LieferantenMerkmal lieferantenMerkmal = (LieferantenMerkmal) object;
			return lieferantenMerkmal.getName();
		} else {
			return "huiuiuiui";
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		IAbstractPersistentEMPSObject parent = null;

		// A characteristic with no parent is top level and goes under its type's group; any
		// Bewertbar other than KUNDEN, MAT or FLM lands in the REM group.
		if (child instanceof LieferantenMerkmal) {
			LieferantenMerkmal lm = (LieferantenMerkmal) child;
			parent = lm.getParent();

			if (parent == null) {
				Bewertbar b = lm.getBewertbar();
				if (b == Bewertbar.KUNDEN) {
					parent = getTreeNodeKunden();
				} else if (b == Bewertbar.MAT) {
					parent = getTreeNodeMat();
				} else if (b == Bewertbar.FLM) {
					parent = getTreeNodeFlm();
				} else {
					parent = getTreeNodeRem();
				}
			}
		} else if (child instanceof LMTreeNode) {
			// Group nodes report the root as parent, while the root itself and unknown objects get
			// null.
			if (child != getRoot()) {
				return getRoot();
			}
		}

		return parent;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		if (root == null) {
			root = new LMTreeNode(Bewertbar.DUMMY, server.getObjectStore());
		}
		return root;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		Map<String, Object> ret = new HashMap<String, Object>();
		// Group nodes carry their type and the fixed name "dummy"; characteristics carry only
		// their name.
		if (object instanceof LMTreeNode) {
			LMTreeNode lmTreeNode = (LMTreeNode) object;

			ret.put(USERDATA_TYP, lmTreeNode.getBewertbarTyp());
			ret.put(USERDATA_NAME, "dummy");
		} else if (object instanceof LieferantenMerkmal) {
			LieferantenMerkmal lm = (LieferantenMerkmal) object;
			ret.put(USERDATA_NAME, lm.getName());
		}

		return ret;
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		// A characteristic also listens to its free texts, so changes to them refresh its node.
		if (node instanceof LieferantenMerkmal) {
			List<IAbstractPersistentEMPSObject> ret = new LinkedList<>();
			ret.addAll(((LieferantenMerkmal) node).getFreieTexte());
			ret.add(node);
			return ret;
		} else {
			return super.getToListenTo(node);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The parent's structure is refreshed before base handling; for objects that getParent
		// does not place, it receives null.
		fireStructureChanged(getParent(theObject));
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
	}

	/**
	 * Replaces the root returned by getRootObject; setting it to null makes the next call create a
	 * new DUMMY node.
	 */
	public void setRoot(PersistentEMPSObject root) {
		this.root = root;
	}
}
