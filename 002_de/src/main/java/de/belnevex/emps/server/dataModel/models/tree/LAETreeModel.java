/*
 * Builds a tree of activities for display and keeps it current from data server events. Below the
 * server root sit two grouping nodes: one lists the activities from getAllActivities(true), the
 * other those from getAllActivities(false). Each grouping node is split into intern, extern and
 * rest by Activity.isIntern(). An activity's children are its sorted cost-centre links, and each
 * link's children are its hourly rates. getParent works the reverse way, and the listener
 * overrides refresh activities and links when related objects are created, changed or deleted.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.XLeistungsartKontoelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class LAETreeModel extends AbstractServerTreeModel {
	private final DataServer server;
	/**
	 * Integer keys of the map built by getUserData: node type for grouping nodes, start date and
	 * rate for a Stundensatz, and end date for a link that is not valid on the server date.
	 */
	public final static int LAETREENODEKEY = 2397465;
	public final static int DATE = 23509847;
	public final static int STDSATZ = 7978123;
	public final static int GUELTIGBIS = 70423954;

	/**
	 * AKTIV and PASSIV sit directly below the root, and each has its own INTERN, EXTERN and REST
	 * children.
	 */
	public enum LAETREENODETYP {
		AKTIV,
		PASSIV,
		AKTIVINTERN,
		AKTIVEXTERN,
		PASSIVINTERN,
		PASSIVEXTERN,
		AKTIVREST,
		PASSIVREST;
	}

	/**
	 * A grouping node that carries only its type; the tree shows the label from
	 * LAETreeModel.getName, not the one returned by getName here, and the node reports no logging
	 * targets.
	 */
	public class LaeTreeNode extends VirtualEMPSObject {
		private final LAETREENODETYP typ;

		public LaeTreeNode(LAETREENODETYP typ, ObjectStore objectStore) {
			super(objectStore);
			this.typ = typ;
		}

		@Override
		public String getName() {
			return "not usable";
		}

		public LAETREENODETYP getTyp() {
			return typ;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}
	}

	/**
	 * Holds exactly one node per type, and getChildrenFor and getParent hand out these same
	 * instances, so parent and child lookups agree on identity.
	 */
	private final HashMap<LAETREENODETYP, LaeTreeNode> vNodeMap = new HashMap<>();
	/**
	 * Built once and returned by getName for every link that has no cost centre.
	 */
	private final TranslatableString keineKostenstellenZuordnung;

	public LAETreeModel(DataServer dataserver) {
		super(null);
		this.server = dataserver;
		server.addEMPSObjectListener(this);

		// Filling the map for every enum value means the later vNodeMap.get calls always find a
		// node.
		for (LAETREENODETYP ltn : LAETREENODETYP.values()) {
			vNodeMap.put(ltn, new LaeTreeNode(ltn, server.getObjectStore()));
		}

		keineKostenstellenZuordnung = new TranslatableString("keine Kostenstellenzuordnung");
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		List<IAbstractPersistentEMPSObject> list = new ArrayList<>();
		list.add(node);

		if (node instanceof XLeistungsartKostenstelle) {
			final XLeistungsartKostenstelle xLeistungsartKostenstelle = (XLeistungsartKostenstelle) node;

			if (xLeistungsartKostenstelle.getKostenstelle() != null) {
				list.add(xLeistungsartKostenstelle.getKostenstelle());
			}
		}
		return list;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<PersistentEMPSObject> retList = new ArrayList<>();
		// A null parent or the server itself is the root level, which shows only the two top
		// grouping nodes.
		if (parent == null || parent.equals(server)) {
			// Aktiv/Passiv Nodes
			retList.add(vNodeMap.get(LAETREENODETYP.AKTIV));
			retList.add(vNodeMap.get(LAETREENODETYP.PASSIV));
		} else if(parent instanceof LaeTreeNode) {
			LAETREENODETYP typ = ((LaeTreeNode) parent).getTyp();
			if(typ.equals(LAETREENODETYP.AKTIV)) {
				retList.add(vNodeMap.get(LAETREENODETYP.AKTIVINTERN));
				retList.add(vNodeMap.get(LAETREENODETYP.AKTIVEXTERN));
				retList.add(vNodeMap.get(LAETREENODETYP.AKTIVREST));
			}
			else if(typ.equals(LAETREENODETYP.PASSIV)) {
				retList.add(vNodeMap.get(LAETREENODETYP.PASSIVINTERN));
				retList.add(vNodeMap.get(LAETREENODETYP.PASSIVEXTERN));
				retList.add(vNodeMap.get(LAETREENODETYP.PASSIVREST));
			}
			else if(typ.equals(LAETREENODETYP.AKTIVINTERN)) {
				// Activities whose isIntern() is present and true go here, present and false go to
				// EXTERN, and empty goes to REST, so each activity of a list lands in exactly one
				// of the three groups.
				List<Activity> allActivities = server.getAllActivities(true);
				for(Activity act : allActivities) {
					act.isIntern().ifPresent(intern -> {
						if(intern.booleanValue()) {
							retList.add(act);
						}
					});
				}
			}
			else if(typ.equals(LAETREENODETYP.AKTIVEXTERN)) {
				List<Activity> allActivities = server.getAllActivities(true);
				for(Activity act : allActivities) {
					act.isIntern().ifPresent(intern -> {
						if(!intern.booleanValue()) {
							retList.add(act);
						}
					});
				}
			}
			else if(typ.equals(LAETREENODETYP.AKTIVREST)) {
				List<Activity> allActivities = server.getAllActivities(true);
				for(Activity act : allActivities) {
					if(act.isIntern().isEmpty()) {
						retList.add(act);
					}
				}
			}
			else if(typ.equals(LAETREENODETYP.PASSIVINTERN)) {
				List<Activity> allActivities = server.getAllActivities(false);
				for(Activity act : allActivities) {
					act.isIntern().ifPresent(intern -> {
						if(intern.booleanValue()) {
							retList.add(act);
						}
					});
				}
			}
			else if(typ.equals(LAETREENODETYP.PASSIVEXTERN)) {
				List<Activity> allActivities = server.getAllActivities(false);
				for(Activity act : allActivities) {
					act.isIntern().ifPresent(intern -> {
						if(!intern.booleanValue()) {
							retList.add(act);
						}
					});
				}
			}
			else if(typ.equals(LAETREENODETYP.PASSIVREST)) {
				List<Activity> allActivities = server.getAllActivities(false);
				for(Activity act : allActivities) {
					if(act.isIntern().isEmpty()) {
						retList.add(act);
					}
				}
			}
		} else if(parent instanceof Activity) {
			// The sort uses the natural ordering of the links, so siblings appear in a stable
			// order on every call.
			List<XLeistungsartKostenstelle> xlekos = ((Activity)parent).getXLeistungsartKostenstellen();
			retList.addAll(xlekos);
			Collections.sort(retList);
		}
		else if (parent instanceof XLeistungsartKostenstelle) {
			// A link's rates are its leaf children.
			retList.addAll(((XLeistungsartKostenstelle) parent).getStundensaetze(true));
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
		// The key is the simple class name, for example "Activity" or "LaeTreeNode", or "null"
		// when there is no object.
		if (object != null) {
			return object.getClass().getSimpleName();
		} else {
			return "null";
		}
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		// For grouping nodes, the EXTERN types reach the last return because every other type is
		// matched earlier, for example AKTIVEXTERN gives "Extern".
		if (object instanceof LaeTreeNode) {
			LAETREENODETYP typ = ((LaeTreeNode) object).getTyp();
			if (typ.equals(LAETREENODETYP.AKTIV)) {
				return new TranslatableString("Aktive Leistungsarten");
			}
			else if (typ.equals(LAETREENODETYP.PASSIV)) {
				return new TranslatableString("Inaktive Leistungsarten");
			}
			else if(typ.equals(LAETREENODETYP.AKTIVINTERN) || typ.equals(LAETREENODETYP.PASSIVINTERN)) {
				return new TranslatableString("Intern");
			}
			else if(typ.equals(LAETREENODETYP.AKTIVREST) || typ.equals(LAETREENODETYP.PASSIVREST)) {
				return new TranslatableString("Rest");
			}
			return new TranslatableString("Extern");
		} else if (object instanceof XLeistungsartKostenstelle) {

			XLeistungsartKostenstelle xLeKo = (XLeistungsartKostenstelle) object;
			Costcentre cc = xLeKo.getKostenstelle();

			if (cc == null) {
				return keineKostenstellenZuordnung;
			} else {
				return cc.getName();
			}
		} else if (object instanceof Activity) {
			Activity activity = (Activity) object;
			return activity.getName();
		} else if (object instanceof Stundensatz) {
			final Stundensatz satz = ((Stundensatz) object);
			// The formatted rate is followed by the currency symbol, or by the currency short code
			// when the symbol is null.
			return FormatUtils.DECIMAL_MIT_NKS.format(satz.getStundensatz()) + " "
					+ (satz.getWaehrung().getSymbol() != null ? satz.getWaehrung().getSymbol() : satz.getWaehrung().getKuerzel());
		} else {
			return "muahaha";
		}
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// Activities, and links that are still valid, get an empty map.
		HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();
		if (object instanceof LaeTreeNode) {
			final LaeTreeNode treeNode = (LaeTreeNode)object;
			hashMap.put(LAETREENODEKEY , treeNode.getTyp());
		} else if (object instanceof Stundensatz) {
			hashMap.put(DATE , ((Stundensatz)object).getValidFrom());
			hashMap.put(STDSATZ , ((Stundensatz)object).getStundensatz());
		} else if(object instanceof XLeistungsartKostenstelle)	{
			final XLeistungsartKostenstelle xLeKo = (XLeistungsartKostenstelle) object;
			// A link that is not valid on the server date carries its end date under GUELTIGBIS; a
			// valid link has no such key, so the key's presence marks an expired link.
			boolean gueltig = xLeKo.isGueltig(server.getServerDate());
			if(!gueltig) {
				hashMap.put(GUELTIGBIS, xLeKo.getGueltigBis());
			}
		}


		return hashMap;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {

		// The root reports the server as its own parent.
		if(child == getRootObject()) {
			return server;
		}
		if(child instanceof LaeTreeNode) {
			LAETREENODETYP typ = ((LaeTreeNode) child).getTyp();
			if(typ.equals(LAETREENODETYP.AKTIV) || typ.equals(LAETREENODETYP.PASSIV)) {
				return getRoot();
			}
			else if(typ.equals(LAETREENODETYP.AKTIVEXTERN) || typ.equals(LAETREENODETYP.AKTIVINTERN) || typ.equals(LAETREENODETYP.AKTIVREST)) {
				return vNodeMap.get(LAETREENODETYP.AKTIV);
			}
			else {
				return vNodeMap.get(LAETREENODETYP.PASSIV);
			}
		}
		else if(child instanceof Activity) {
			Activity act = (Activity) child;
			// This mirrors getChildrenFor. Validity on the server date picks the AKTIV or PASSIV
			// side, then isIntern picks the group; for example, a valid activity with an empty
			// isIntern returns the AKTIVREST node.
			if(act.isGueltig(server.getServerDate())) {
				Optional<Boolean> intern = act.isIntern();
				if(intern.isPresent()) {
					if(intern.get().booleanValue()) {
						return vNodeMap.get(LAETREENODETYP.AKTIVINTERN);
					}
					else {
						return vNodeMap.get(LAETREENODETYP.AKTIVEXTERN);
					}
				}
				else {
					return vNodeMap.get(LAETREENODETYP.AKTIVREST);
				}
			}
			else {
				Optional<Boolean> intern = act.isIntern();
				if(intern.isPresent()) {
					if(intern.get().booleanValue()) {
						return vNodeMap.get(LAETREENODETYP.PASSIVINTERN);
					}
					else {
						return vNodeMap.get(LAETREENODETYP.PASSIVEXTERN);
					}
				}
				else {
					return vNodeMap.get(LAETREENODETYP.PASSIVREST);
				}
			}
		}
		else if (child instanceof Stundensatz) {
			// A rate belongs to its link, and a link belongs to its activity.
			return ((Stundensatz)child).getXLeistungsartKostenstelle();
		} else if (child instanceof XLeistungsartKostenstelle) {
			return ((XLeistungsartKostenstelle) child).getLeistungsArt();
		} else if (child instanceof XLeistungsartKontoelement) {
			return null;
		}
		return null;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Base handling runs first; a new link or account then triggers an attribute change on its
		// activity so that node refreshes.
		super.objectCreated(theObject);

		if (theObject instanceof XLeistungsartKostenstelle) {
			// A new link changes its activity's children, so the activity is refreshed.
			attributeChanged(((XLeistungsartKostenstelle)theObject).getLeistungsArt(), "xleko_change_for_lae_tree_update", null);
		} else if (theObject instanceof XLeistungsartKontoelement) {
			// A new account decides whether its activity is internal or external, so the activity
			// moves to that grouping node.
			attributeChanged(((XLeistungsartKontoelement)theObject).getActivity(), "xleiko_change_for_lae_tree_update", null);
		}
	}


	@Override
	protected void fireObjectChanged(IAbstractPersistentEMPSObject obj) {
		super.fireObjectChanged(obj);
		// Costcentre changes cascade to each of its links, because their labels show the cost
		// centre name; links are not Costcentre objects, so the recursion stops after one level.
		if(obj instanceof Costcentre) {
			for(XLeistungsartKostenstelle xleko : ((Costcentre) obj).getxLeistungsArtKostenstellen()) {
				fireObjectChanged(xleko);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Activity) {
			Activity act = ((Activity)theObject);
			// The deleted activity may hang under any grouping node, so all eight nodes get a
			// delayed structure refresh before base handling.
			vNodeMap.values().forEach(this::fireStructureChangedLater);
		}

		super.objectDeleted(theObject);
	}

}
