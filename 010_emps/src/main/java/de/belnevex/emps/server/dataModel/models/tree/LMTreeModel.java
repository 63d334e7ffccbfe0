/*
 * Builds a tree of supplier characteristics under a root node of type DUMMY, whose three children
 * are grouping nodes for MAT, FLM and REM. Each typed node lists the characteristic schemata that
 * server.getGM() returns for its type, and each characteristic lists its own children. The root
 * and the grouping nodes are created lazily on first use and then reused, so the equality checks
 * in getIconKey and the lookups in getParent always meet the same instances. getParent puts a
 * characteristic without a parent under the grouping node that matches its Bewertbar value.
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
	private PersistentEMPSObject root;
	private LMTreeNode treeNodeMat;
	private LMTreeNode treeNodeFlm;
	private LMTreeNode treeNodeRem;

	/**
	 * Map keys used by getUserData for the node type and the node name.
	 */
	public static String USERDATA_TYP = "typ"; //$NON-NLS-1$
	public static String USERDATA_NAME = "name"; //$NON-NLS-1$

	public LMTreeModel(DataServer dataserver) {
		super(null);
		this.server = dataserver;
		server.addEMPSObjectListener(this);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if(parent instanceof LMTreeNode){
			List<PersistentEMPSObject> children = new LinkedList<>();
			LMTreeNode lmt = (LMTreeNode) parent;

			// DUMMY marks the root node, whose children are the three grouping nodes in a fixed
			// order: MAT, FLM, REM.
			if(lmt.getBewertbarTyp() == Bewertbar.DUMMY){
				children.add(getTreeNodeMat());
				children.add(getTreeNodeFlm());
				children.add(getTreeNodeRem());

			}else{
				// A grouping node lists the characteristic schemata of its own Bewertbar type.
				children.addAll(server.getGM().getAllLieferantenMerkmalSchemata(lmt.getBewertbarTyp()));
			}
			return children;
		}else if(parent instanceof LieferantenMerkmal){
			return ((LieferantenMerkmal)parent).getChildren();
		}else{
			// Every other parent gets an empty list, so such nodes are leaves.
			return new LinkedList<>();
		}
	}

	public LMTreeNode getTreeNodeMat() {
		// Created on first use and then kept, so every later call returns the same node.
		if(treeNodeMat == null){
			treeNodeMat = new LMTreeNode(Bewertbar.MAT, server.getObjectStore());
		}
		return treeNodeMat;
	}

	public LMTreeNode getTreeNodeRem() {
		if(treeNodeRem == null){
			treeNodeRem = new LMTreeNode(Bewertbar.REM, server.getObjectStore());
		}
		return treeNodeRem;
	}

	public LMTreeNode getTreeNodeFlm() {
		if(treeNodeFlm == null){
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
		if(object instanceof LieferantenMerkmal){
			LieferantenMerkmal lieferantenMerkmal = (LieferantenMerkmal) object;
			if(lieferantenMerkmal.isSchema()){
				return "folder"; //$NON-NLS-1$
			}else if(lieferantenMerkmal.getIsMerkmalsKlasse()){
				return "merkmalklasse"; //$NON-NLS-1$
			}else{
				return "merkmal"; //$NON-NLS-1$
			}

		}else if(object instanceof LMTreeNode){

			// Compared against the three lazily created grouping nodes; any other LMTreeNode, such
			// as the root, falls through to "earth".
			if(object.equals(getTreeNodeMat())){
				return "Lieferant"; //$NON-NLS-1$
			}else if(object.equals(getTreeNodeRem())){
				return "Lieferantrem"; //$NON-NLS-1$
			}else if(object.equals(getTreeNodeFlm())){
				return "Lieferantflm"; //$NON-NLS-1$
			}
		}

		return "earth"; //$NON-NLS-1$
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {

		// Fallback label for any object that is neither a grouping node nor a characteristic.
		String result = "huiuiuiui"; //$NON-NLS-1$

		if(object instanceof LMTreeNode){
			result = ((LMTreeNode)object).getName();

		}else if(object instanceof LieferantenMerkmal){
			LieferantenMerkmal lieferantenMerkmal = (LieferantenMerkmal) object;
			result = lieferantenMerkmal.getName();
		}

		return result;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		IAbstractPersistentEMPSObject parent = null;
		if(child instanceof LieferantenMerkmal){
			LieferantenMerkmal lm = (LieferantenMerkmal) child;
			parent = lm.getParent();
			// A characteristic with no parent sits at the top of its type; any Bewertbar other
			// than MAT or FLM is placed under the REM node.
			if(parent == null){
				Bewertbar b = lm.getBewertbar();
				if(b == Bewertbar.MAT){
					parent = getTreeNodeMat();
				}else if(b == Bewertbar.FLM){
					parent = getTreeNodeFlm();
				}else{
					parent = getTreeNodeRem();
				}
			}
		}else if(child instanceof LMTreeNode){
			// The grouping nodes hang under the root; the root itself gets null.
			if(child != getRoot()){
				return getRoot();
			}
		}
		return parent;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		// Created lazily with type DUMMY unless setRoot has already put another root in place.
		if(root == null){
			root = new LMTreeNode(Bewertbar.DUMMY, server.getObjectStore());
		}
		return root;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		Map<String, Object> ret = new HashMap<>();

		if(object instanceof LMTreeNode){
			LMTreeNode lmTreeNode = (LMTreeNode) object;
			ret.put(USERDATA_TYP, lmTreeNode.getBewertbarTyp());
			// All grouping nodes share the fixed name "dummy"; they differ only in the type entry.
			ret.put(USERDATA_NAME, "dummy"); //$NON-NLS-1$
		}else if(object instanceof LieferantenMerkmal){
			LieferantenMerkmal lm = (LieferantenMerkmal) object;
			ret.put(USERDATA_NAME, lm.getName());
		}
		return ret;
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		if(node instanceof LieferantenMerkmal){
			List<IAbstractPersistentEMPSObject> ret = new LinkedList<>();
			// The characteristic's free texts are watched together with the characteristic, so
			// changes to those texts also reach this model.
			ret.addAll((((LieferantenMerkmal)node).getFreieTexte()));
			ret.add(node);
			return ret;
		}else{
			return super.getToListenTo(node);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The parent's structure change is fired before the superclass handles the new object.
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
	 * Replaces the root returned by getRootObject; the three grouping nodes are kept as they are.
	 */
	public void setRoot(PersistentEMPSObject root) {
		this.root = root;
	}
}
