/*
 * Adds order nodes to the ordering tree. Each project element that has SD documents (SDBeleg) gets
 * one extra "Aufträge" group node, and the documents appear as leaf nodes under that group. Group
 * nodes and document nodes are both VirtualTreeElem wrappers. getChildrenFor builds them lazily
 * and caches them in childMap, keyed by their parent. A listener on the data server drops those
 * cache entries and fires structure changes whenever an SDBeleg is created or deleted. getParent,
 * getUserData, getIconKey and getName treat a wrapper without a real object as a group node and
 * one with a real object as a document node. They pass all other objects to the superclass.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrdnungsTreeModelMitSDBelegen extends OrdnungsTreeModel {

	/**
	 * These are keys in the user data maps built by getUserData. SDBELEGIDS and PROJEKTID carry
	 * ids for group nodes, KEY_ISOTHERBELEG flags a document from another project element, and
	 * CLASS_AUFTRAGS_KNOTEN is stored as the object class of group nodes.
	 */
	public static Integer SDBELEGIDS = 538979841;
	public static Integer PROJEKTID = 423789;
	public static Integer KEY_ISOTHERBELEG = 9234856;
	public static String VIRTUALSDBELEGGROUP = "VirtualSDBelegGroup";
	public static Integer CLASS_AUFTRAGS_KNOTEN = 324987563;

	private final EMPSObjectAdapter empsObjectListener;
	private final DataServer dataServer;
	private final TranslatableString auftraege = new TranslatableString("Aufträge");
	/**
	 * This cache has two levels. A ProjektElement maps to its group node, or to an empty list when
	 * it has no documents. A group node maps to its sorted document nodes. Entries stay until
	 * dropCachedChildren removes them, so anything that changes the documents must go through it
	 * or the tree shows old content.
	 */
	private final HashMap<IAbstractPersistentEMPSObject, List<VirtualTreeElem>> childMap = new HashMap<IAbstractPersistentEMPSObject, List<VirtualTreeElem>>();

	public OrdnungsTreeModelMitSDBelegen(DataServer server) {
		super(server, false, false, true, false, false, false);
		this.dataServer = server;
		this.empsObjectListener = new EMPSObjectAdapter() {
			@Override
			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
				handleChange(theObject);
				super.objectCreated(theObject);
			}

			@Override
			public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
				handleChange(theObject);
				super.objectDeleted(theObject);
			}

			// Only SDBeleg events count; any other object leaves theParentProjekt null and nothing
			// happens. A document affects its own element and also the root, because the root's
			// group lists getAllSDBelege.
			private void handleChange(IAbstractPersistentEMPSObject theObject) {
				ProjektElement theParentProjekt = null;

				if (theObject instanceof SDBeleg) {
					SDBeleg sdBeleg = (SDBeleg) theObject;
					theParentProjekt = sdBeleg.getProjektElement();
				}

				if (theParentProjekt != null) {
					// The caches must be dropped before the structure events fire, so that the
					// tree's re-query in getChildrenFor rebuilds the lists instead of returning
					// the cached ones.
					dropCachedChildren(theParentProjekt);
					dropCachedChildren(theParentProjekt.getRootElement());
					{ // Damit die Title Node für Anzahl Auftragsknoten
						// geschichte mit gezeichnet wird
						if (!theParentProjekt.isRoot()) {
							// The root is fired separately only when it differs from
							// theParentProjekt, since the call below already covers the root case.
							fireStructureChanged(theParentProjekt.getRootElement());
						}
					}
					fireStructureChanged(theParentProjekt); // die eigene
															// Betroffen,
															// sonst
															// erscheint
															// evtl. nicht
															// mehr die
															// Beleg Node
				}
			}

		};
		// Registration makes creation and deletion events on the data server reach handleChange.
		dataServer.addEMPSObjectListener(empsObjectListener);
		this.listenTo(dataServer);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {

		// For project elements the cached group node comes before the superclass children, so
		// "Aufträge" is listed first.
		List<IAbstractPersistentEMPSObject> retList = new LinkedList<IAbstractPersistentEMPSObject>();
		if (parent instanceof ProjektElement) {
			List<VirtualTreeElem> childs = childMap.get(parent);

			if (childs == null) {
				childs = new ArrayList<VirtualTreeElem>();

				ProjektElement elem = (ProjektElement) parent;

				// A group is made only for elements with their own documents. An empty list is
				// still cached, which records "no group" until the cache is dropped.
				if (!elem.getSDBelege().isEmpty()) {
					// A null real object is what marks this wrapper as the group node. Its parent
					// is the project element.
					VirtualTreeElem child = new VirtualTreeElem(null, elem, dataServer.getObjectStore());
					childs.add(child);
				}
				childMap.put(parent, childs);
			}
			retList.addAll(childs);
			retList.addAll(super.getChildrenFor(parent));

		} else if (parent instanceof VirtualTreeElem) {
			VirtualTreeElem virtualTreeElem = (VirtualTreeElem) parent;

			// Document nodes have a real object, skip this block and return an empty list, so they
			// are leaves.
			if (virtualTreeElem.getRealObject() == null) {
				List<VirtualTreeElem> childs = childMap.get(parent);
				if (childs == null) {
					childs = new ArrayList<VirtualTreeElem>();

					ProjektElement elem = (ProjektElement) virtualTreeElem.getParent();

					List<SDBeleg> allSDBelege;

					// The root's group lists the documents of the whole tree, while other groups
					// list only their own. getUserData flags the foreign documents under the root.
					if (elem.isRoot()) {
						allSDBelege = elem.getAllSDBelege();
					} else {
						allSDBelege = elem.getSDBelege();
					}

					for (SDBeleg sdBeleg : allSDBelege) {
						// Each document node registers itself as listener on its SDBeleg in the
						// constructor. dropCachedChildren undoes this.
						childs.add(new VirtualTreeElem(sdBeleg, virtualTreeElem, dataServer.getObjectStore()));
					}
					// Sorting uses VirtualTreeElem.compareTo, so root documents come first.
					Collections.sort(childs);
					childMap.put(parent, childs);
				}
				retList.addAll(childs);
			}

		} else {
			return super.getChildrenFor(parent);
		}
		return retList;
	}

	private void dropCachedChildren(IAbstractPersistentEMPSObject parent) {
		// Removes a parent's cached groups and then each group's cached document nodes. Each
		// removed node is unregistered from its SDBeleg, so discarded nodes stop firing changes.
		// Example: dropping a project removes project→[group], then group→[node1, node2], and
		// unregisters node1 and node2.
		List<VirtualTreeElem> groups = childMap.remove(parent);
		if (groups != null) {
			for (VirtualTreeElem group : groups) {
				List<VirtualTreeElem> belegNodes = childMap.remove(group);
				if (belegNodes != null) {
					for (VirtualTreeElem node : belegNodes) {
						node.getRealObject().removeEMPSObjectListener(node);
					}
				}
			}
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof VirtualTreeElem) {
			VirtualTreeElem virtualTreeElem = (VirtualTreeElem) child;
			// A wrapper stores its parent itself, so the superclass is not asked.
			return virtualTreeElem.getParent();
		} else {
			return super.getParent(child);
		}
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		HashMap<Object, Object> userData = new HashMap<Object, Object>();
		if (object instanceof VirtualTreeElem) {
			VirtualTreeElem virtualTreeElem = (VirtualTreeElem) object;
			// In a group node's user data, the document ids are present only when the group's
			// children are cached, that is, after getChildrenFor has expanded it.
			if (virtualTreeElem.getRealObject() == null) {
				userData.put(SimpleTreeNode.KEY.OBJECT_CLASS, CLASS_AUFTRAGS_KNOTEN);
				userData.put(PROJEKTID, virtualTreeElem.getParent().getId());
				List<Long> belegIds = new ArrayList<Long>();
				List<VirtualTreeElem> children = childMap.get(virtualTreeElem);
				if (children != null) {
					for (IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject : children) {
						belegIds.add(((VirtualTreeElem) iAbstractPersistentEMPSObject).getRealObject().getId());
					}
					userData.put(SDBELEGIDS, belegIds);
				}
			} else {
				SDBeleg beleg = (SDBeleg) virtualTreeElem.getRealObject();
				userData.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, beleg.getId());
				// Root documents are shown in bold.
				if (beleg.getIsrootbeleg()) {
					userData.put(SimpleTreeNode.KEY.BOLD, Boolean.TRUE);
				}

				if (virtualTreeElem != null) {
					ProjektElement elem = beleg.getProjektElement();
					// The node's parent is the group, and the group's parent is the project
					// element it is shown under. If the document belongs to another element, which
					// can happen under the root's group, it is flagged and gets a tooltip with
					// that element's number and name.
					ProjektElement parent = ((ProjektElement) ((VirtualTreeElem) virtualTreeElem.getParent()).getParent());

					if (!elem.equals(parent)) {
						userData.put(KEY_ISOTHERBELEG, Boolean.TRUE);
						userData.put(SimpleTreeNode.KEY.TOOLTIP, elem != null ? elem.getProjektnummer() + " " + elem.getName()
								: null);
					}
				}
			}
			return userData;
		}
		return super.getUserData(object);
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof VirtualTreeElem) {
			VirtualTreeElem virtualTreeElem = (VirtualTreeElem) object;
			if (virtualTreeElem.getRealObject() == null) {
				return "structure";
			}

			return "sdbeleg";
		}
		return super.getIconKey(object);
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof VirtualTreeElem) {
			VirtualTreeElem virtualTreeElem = (VirtualTreeElem) object;
			if (virtualTreeElem.getRealObject() == null) {
				// All group nodes share one TranslatableString. A document node shows its number
				// and description, and a null description becomes empty; for example number 12
				// with no description gives "12 ".
				return auftraege;
			}

			SDBeleg beleg = (SDBeleg) virtualTreeElem.getRealObject();
			return beleg.getBelegnummer() + " " + (beleg.getBezeichnung() != null ? beleg.getBezeichnung() : "");
		}
		return super.getName(object);
	}

	/**
	 * A non-persistent tree node that wraps either nothing (a group node) or an SDBeleg (a
	 * document node). It listens to the wrapped object so that attribute changes update the node.
	 */
	class VirtualTreeElem extends VirtualEMPSObject implements EMPSObjectListener {

		private final IAbstractPersistentEMPSObject realObject;
		private final IAbstractPersistentEMPSObject parent;

		public VirtualTreeElem(IAbstractPersistentEMPSObject realObject, IAbstractPersistentEMPSObject parent,
				ObjectStore objectStore) {
			super(objectStore);
			this.realObject = realObject;
			this.parent = parent;
			if (realObject != null) {
				// Only document nodes register as listeners. The registration stays until
				// dropCachedChildren removes it.
				realObject.addEMPSObjectListener(this);
			}
		}

		protected IAbstractPersistentEMPSObject getParent() {
			return this.parent;
		}

		protected IAbstractPersistentEMPSObject getRealObject() {
			return this.realObject;
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			// Only changes to the wrapped object are forwarded, as a change of this wrapper node.
			if (theObject.equals(this.realObject)) {
				OrdnungsTreeModelMitSDBelegen.this.fireObjectChanged(this);
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {

		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

		}

		@Override
		public int compareTo(Object o) {
			// When both nodes wrap documents, a root document sorts before the other one;
			// otherwise SDBeleg.compareTo decides. Group nodes and other objects fall back to the
			// superclass order.
			if (o instanceof VirtualTreeElem) {
				SDBeleg beleg1 = (SDBeleg) getRealObject();
				SDBeleg beleg2 = (SDBeleg) ((VirtualTreeElem) o).getRealObject();

				if (beleg1 != null && beleg2 != null) {
					if (beleg1.getIsrootbeleg()) {
						return -1;
					}

					if (beleg2.getIsrootbeleg()) {
						return 1;
					}
					return beleg1.compareTo(beleg2);
				}

			}
			return super.compareTo(o);
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();

		}
	}
}
