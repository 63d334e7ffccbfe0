/*
 * Builds a two-level tree of project templates. Below the data server as root sit up to three
 * virtual group nodes, one per Projekttyp, and below each group sit the templates that
 * getPM().getAllTemplates returns for that type. The constructor flags choose which groups appear,
 * and getParent maps a template back to its group by type, so both directions agree. Names, icon
 * keys and user data are derived per node kind from the group's Projekttyp or from the template's
 * own fields.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PvmTreeModel extends AbstractServerTreeModel {

	/**
	 * Virtual group node holding one Projekttyp. The model creates three of them once, in its
	 * constructor, and getChildrenFor and getParent hand out those same instances.
	 */
	public class PvmTreeNode extends VirtualEMPSObject {
		private final Projekttyp projektTyp;

		public PvmTreeNode(Projekttyp projektTyp) {
			this.projektTyp = projektTyp;
		}

		@Override
		public String getName() {
			// Any type other than INT, INT_ZUK and KST gets an empty label, and getIconKey below
			// likewise returns an empty key for it.
			switch(projektTyp) {
			case INT:
				return "Vorlagen von aktiven Projekten";
			case INT_ZUK:
				return "Vorlagen von Zukunftsprojekten";
			case KST:
				return "Vorlagen von Kostenstellenleistungen";
			default:
				return "";		
			}
		}

		public String getIconKey() {
			switch(projektTyp) {
			case INT:
				return "projektelementtemplate";
			case INT_ZUK:
				return "projektelementtemplatezukunft";
			case KST:
				return "projektelementtemplatekostenstelle";
			default:
				return "";		
			}
		}

		public Projekttyp getProjektTyp() {
			return projektTyp;
		}
	}

	private final DataServer server;
	/**
	 * The three group nodes exist even when their show flag is false; the flags only decide
	 * whether getChildrenFor lists them at root level.
	 */
	private final PvmTreeNode aktivNode;
	private final PvmTreeNode zukunftNode;
	private final PvmTreeNode kstNode;

	private final boolean showAktiveTemplates;
	private final boolean showZukunftsTemplates;
	private final boolean showKostenstellenTemplates;

	/**
	 * Integer key under which getUserData stores a group node's Projekttyp.
	 */
	public static final int PROJEKTTYP = 1865910272;
	
	public PvmTreeModel(final DataServer dataserver, final boolean showAktiveTemplates, final boolean showZukunftsTemplates, final boolean showKostenstellenTemplates) {
		super(null);
		this.server = dataserver;

		this.showAktiveTemplates = showAktiveTemplates;
		this.showZukunftsTemplates = showZukunftsTemplates;
		this.showKostenstellenTemplates = showKostenstellenTemplates;

		// Registers this model with the data server as an EMPS object listener.
		server.addEMPSObjectListener(this);

		this.aktivNode = new PvmTreeNode(Projekttyp.INT);
		this.zukunftNode = new PvmTreeNode(Projekttyp.INT_ZUK);
		this.kstNode = new PvmTreeNode(Projekttyp.KST);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject o) {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		// Null and the server both mean the root level. Groups are added in the fixed order
		// active, future, cost centre, each only if its flag is set; for example, flags true,
		// false, true give [aktivNode, kstNode].
		if(o == null || o.equals(server)) {
			if(showAktiveTemplates) {
				retList.add(aktivNode);
			}

			if(showZukunftsTemplates) {
				retList.add(zukunftNode);
			}

			if(showKostenstellenTemplates) {
				retList.add(kstNode);
			}
		} else if(o instanceof PvmTreeNode) {
			// A group's children are fetched anew from the project manager on every call; any
			// other object gets an empty list.
			retList.addAll(server.getPM().getAllTemplates(((PvmTreeNode)o).getProjektTyp()));
		}

		return retList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return server;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject t) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject o) {
		if(o instanceof ProjektElement) {
			Projekttyp projektTyp2 = ((ProjektElement) o).getProjektTyp();

			// Any template type other than INT and INT_ZUK falls through to the cost-centre icon
			// key.
			if(projektTyp2 == Projekttyp.INT) {
				return "projektelementtemplate";
			} else if(projektTyp2 == Projekttyp.INT_ZUK) {
				return "projektelementtemplatezukunft";
			} else {
				return "projektelementtemplatekostenstelle";
			}
		} else if(o instanceof PvmTreeNode) {
			return ((PvmTreeNode) o).getIconKey();
		}

		return "null";
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject o) {
		if(o instanceof PvmTreeNode) {
			return ((PvmTreeNode) o).getName();
		} else if(o instanceof ProjektElement) {
			// Templates are labelled as the project number and the name, joined by one space.
			return ((ProjektElement) o).getProjektnummer() + " " + ((ProjektElement) o).getName();
		}

		return "muahaha";
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject o) {
		HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();

		if(o instanceof PvmTreeNode) {
			// Only group nodes carry a value; templates and the root get an empty map.
			hashMap.put(PROJEKTTYP, ((PvmTreeNode)o).getProjektTyp());
		}

		return hashMap;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject o) {
		if(o == getRootObject()) {
			// The root object, which is the server, is given the server as its parent, i.e.
			// itself.
			return server;
		} else if(o instanceof PvmTreeNode) {
			return getRoot();
		} else if(o instanceof ProjektElement) {
			// A template's parent is the group node for its type, whether or not that group is
			// shown; a type without a matching case falls through to null.
			Projekttyp projektTyp = ((ProjektElement) o).getProjektTyp();

			switch(projektTyp) {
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
}
