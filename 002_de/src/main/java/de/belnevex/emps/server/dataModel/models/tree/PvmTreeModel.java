/*
 * Presents project templates grouped by project type. The DataServer is the root, and below it sit
 * up to three virtual group nodes for active, future and cost-centre templates, each shown only
 * when its flag is set. Each group lists the templates of its type from the project manager.
 * getParent maps a template back to its group by project type and a group to the root, mirroring
 * getChildrenFor, while icon keys, names and user data are derived from the group's or template's
 * project type.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PvmTreeModel extends AbstractServerTreeModel {

	private final DataServer server;

	/**
	 * The three group nodes are created once in the constructor and reused, so getParent returns
	 * the same instances that getChildrenFor lists.
	 */
	private final PvmTreeNode aktivNode;
	private final PvmTreeNode zukunftNode;
	private final PvmTreeNode kstNode;

	private final boolean showAktiveTemplates;
	private final boolean showZukunftsTemplates;
	private final boolean showKostenstellenTemplates;

	/**
	 * Key under which getUserData stores a group node's project type.
	 */
	public static final int PROJEKTTYP = 1865910272;

	public PvmTreeModel(DataServer dataserver, boolean showAktiveTemplates,
			boolean showZukunftsTemplates, boolean showKostenstellenTemplates) {
		super(null);

		this.server = dataserver;
		this.showAktiveTemplates = showAktiveTemplates;
		this.showZukunftsTemplates = showZukunftsTemplates;
		this.showKostenstellenTemplates = showKostenstellenTemplates;

		// Registers the model for object events from the server.
		server.addEMPSObjectListener(this);

		ObjectStore objectStore = dataserver.getObjectStore();
		this.aktivNode = new PvmTreeNode(Projekttyp.INT, objectStore);
		this.zukunftNode = new PvmTreeNode(Projekttyp.INT_ZUK, objectStore);
		this.kstNode = new PvmTreeNode(Projekttyp.KST, objectStore);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		// A null parent and the server are both treated as the root. With only showAktiveTemplates
		// set, the root has one child, the active group.
		if(parent == null || parent.equals(server)){
			if(showAktiveTemplates)			retList.add(aktivNode);
			if(showZukunftsTemplates)		retList.add(zukunftNode);
			if(showKostenstellenTemplates)	retList.add(kstNode);
		}
		else if(parent instanceof PvmTreeNode){
			// A group's children are all templates of its type, whatever the show flags say.
			retList.addAll(server.getPM().getAllTemplates(((PvmTreeNode)parent).getProjektTyp()));
		}
		return retList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return server;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if(object instanceof ProjektElement){
			Projekttyp projektTyp = ((ProjektElement)object).getProjektTyp();
			// INT and INT_ZUK have their own keys; any other type falls to the cost-centre
			// template key, matching the keys of the group nodes.
			if(projektTyp == Projekttyp.INT)			return "projektelementtemplate";
			else if(projektTyp == Projekttyp.INT_ZUK)	return"projektelementtemplatezukunft";
			else										return"projektelementtemplatekostenstelle";
		}
		else if(object instanceof PvmTreeNode){
			return ((PvmTreeNode)object).getIconKey();
		}
		return "null";
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if(object instanceof PvmTreeNode){
			return ((PvmTreeNode)object).getName();
		}
		else if(object instanceof ProjektElement){
			// Templates are shown as the project number, a space, then the name.
			return ((ProjektElement)object).getProjektnummer() + " " + ((ProjektElement)object).getName();
		}
		return "muahaha";
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		HashMap<Integer, Object> hashMap = new HashMap<>();

		if(object instanceof PvmTreeNode){
			// Only group nodes carry a type; templates and the root get an empty map.
			hashMap.put(PROJEKTTYP, ((PvmTreeNode)object).getProjektTyp());
		}

		return hashMap;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if(child == getRootObject()){
			return server;
		}
		if(child instanceof PvmTreeNode){
			// Group nodes hang directly under the root, whether or not their flag is set.
			return getRoot();
		}
		if(child instanceof ProjektElement){
			Projekttyp projektTyp = ((ProjektElement)child).getProjektTyp();
			// Templates of a type other than the three groups fall through to default and get no
			// parent.
			switch (projektTyp) {
			case INT:
				return aktivNode;
			case INT_ZUK:
				return zukunftNode;
			case KST:
				return kstNode;
			default:
				break;
			}
		}
		return null;
	}

	/**
	 * Virtual group node tied to one Projekttyp; it holds nothing beyond the type, from which its
	 * name and icon key are derived. It is a non-static inner class, so each instance belongs to
	 * its model.
	 */
	public class PvmTreeNode extends VirtualEMPSObject {

		private final Projekttyp projektTyp;

		public PvmTreeNode(Projekttyp projektTyp, ObjectStore objectStore) {
			super(objectStore);
			this.projektTyp = projektTyp;
		}

		@Override
		public String getName() {
			switch (projektTyp) {
			case INT:
				return "Vorlagen von aktiven Projekten";
			case INT_ZUK:
				return "Vorlagen von Zukunftsprojekten";
			case KST:
				return "Vorlagen von Kostenstellenleistungen";
			default:
				// Types other than the three groups get an empty name, and in getIconKey below an
				// empty icon key.
				return "";
			}
		}

		public String getIconKey() {
			switch (projektTyp) {
			case INT:
				return "projektelementtemplate";
			case INT_ZUK:
				return"projektelementtemplatezukunft";
			case KST:
				return"projektelementtemplatekostenstelle";
			default:
				return "";
			}
		}

		public Projekttyp getProjektTyp() {
			return projektTyp;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			// A group node has no logging targets.
			return Arrays.asList();
		}
	}

}
