/*
 * Tree model for risk and chance management. Below each project element it inserts two virtual
 * collection nodes, one for risks and one for chances, and each of them lists the matching Risiko
 * objects of its project. The virtual nodes are cached per project, so getChildrenFor and
 * getParent always hand out the same instance. The model registers itself as a listener on the
 * DataServer. When an object is created or deleted it fires a change on that object's parent, so
 * the collection node and the count in its name are refreshed.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenRcmSammelknoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrdnungsTreeModelRCM extends OrdnungsTreeModel {

	public enum RCM_SAMMELKNOTEN_TYP {RISIKEN, CHANCEN};

	/**
	 * Key under which getUserData stores the collection-node type, so the client can tell risk
	 * nodes from chance nodes.
	 */
	public static final int RCMNODEKEY =  496595439;

	/**
	 * Caches of one virtual collection node per project element, one map for risks and one for
	 * chances. Entries are added lazily and never removed here.
	 */
	private final HashMap<ProjektElement, VirtuellerKnotenRcmSammelknoten> vRisikenNodes;
	private final HashMap<ProjektElement, VirtuellerKnotenRcmSammelknoten> vChancenNodes;


	public OrdnungsTreeModelRCM(DataServer server) {
		super(server, false, false, true, false, false, false);

		// Registering as a listener is what makes objectCreated and objectDeleted below get called
		// for server changes.
		server.addEMPSObjectListener(this);

		vRisikenNodes = new HashMap<ProjektElement, VirtuellerKnotenRcmSammelknoten>();
		vChancenNodes = new HashMap<ProjektElement, VirtuellerKnotenRcmSammelknoten>();
	}

	/**
	 * Returns the cached risk node for the project, or creates and stores one on first use.
	 * Reusing the instance keeps the node passed to getChildrenFor identical to the one getParent
	 * later returns for a risk.
	 */
	public VirtuellerKnotenRcmSammelknoten getvRisikenNode(ProjektElement projekt) {

		VirtuellerKnotenRcmSammelknoten risiken;
		if ((risiken = vRisikenNodes.get(projekt)) == null) {
			risiken = new VirtuellerKnotenRcmSammelknoten(projekt, RCM_SAMMELKNOTEN_TYP.RISIKEN);
			vRisikenNodes.put(projekt, risiken);
		}
		return risiken;
	}

	public VirtuellerKnotenRcmSammelknoten getvChancenNode(ProjektElement projekt) {

		VirtuellerKnotenRcmSammelknoten chancen;
		if ((chancen = vChancenNodes.get(projekt)) == null) {
			chancen = new VirtuellerKnotenRcmSammelknoten(projekt, RCM_SAMMELKNOTEN_TYP.CHANCEN);
			vChancenNodes.put(projekt, chancen);
		}
		return chancen;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object){
		if (null != object) {
			if (object instanceof VirtuellerKnotenRcmSammelknoten) {
				VirtuellerKnotenRcmSammelknoten rcmKnoten = (VirtuellerKnotenRcmSammelknoten)object;
				// Collection nodes use their enum name as the icon key, so the key is "RISIKEN" or
				// "CHANCEN".
				return rcmKnoten.getTyp().name();
			}
			else if (object instanceof Risiko) {
				Risiko risiko = (Risiko) object;
				// Builds the key from two parts: a chance that can be influenced gives
				// "chance_beeinflussbar", and a risk that cannot gives "risiko". A null object
				// skips all of this and goes to the base model.
				String risikoTyp = risiko.getIstChance() ? "chance" : "risiko";
				String beeinflussbar = risiko.getBeeinflussbar() ? "_beeinflussbar" : "";
				return risikoTyp + beeinflussbar;
			}
		}
		return super.getIconKey(object);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent){
		List<IAbstractPersistentEMPSObject> retList = new LinkedList<IAbstractPersistentEMPSObject>();

		if (parent instanceof ProjektElement) {
			ProjektElement projekt = (ProjektElement) parent;
			// A project element's only children are its two collection nodes, risks first. Any
			// children the base model would give it are not shown.
			retList.add(getvRisikenNode(projekt));
			retList.add(getvChancenNode(projekt));
		}
		else if (parent instanceof VirtuellerKnotenRcmSammelknoten) {
			VirtuellerKnotenRcmSammelknoten knoten = (VirtuellerKnotenRcmSammelknoten) parent;
			ProjektElement projekt = knoten.getProjekt();

			List<Risiko> risiken = null;
			// A collection node lists getRisiken or getChancen of its project, depending on the
			// node's type.
			if (knoten.getTyp().equals(RCM_SAMMELKNOTEN_TYP.RISIKEN)) {
				risiken = projekt.getRisiken();
			}
			else {
				risiken = projekt.getChancen();
			}
			for (Risiko risiko : risiken) {
				retList.add(risiko);
			}
		}
		else {
			retList.addAll(super.getChildrenFor(parent));
		}
		return retList;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child){

		IAbstractPersistentEMPSObject parent = null;
		if (child instanceof VirtuellerKnotenRcmSammelknoten) {
			parent = ((VirtuellerKnotenRcmSammelknoten)child).getProjekt();
		}
        else if (child instanceof Risiko) {
			final Risiko risiko = (Risiko) child;
	        final ProjektElement projekt = risiko.getProjektElement();
	        // A Risiko's parent is chosen by its chance flag, and the cached node is reused so it
	        // matches the node already in the tree.
	        return risiko.getIstChance() ? getvChancenNode(projekt) : getvRisikenNode(projekt);
		}
		else {
			parent = super.getParent(child);
		}
		return parent;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		// The parent is looked up after the base handling. For a new Risiko this is its collection
		// node, whose name carries the count.
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		fireObjectChanged(parent);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);

		IAbstractPersistentEMPSObject parent = getParent(theObject);
		fireObjectChanged(parent);
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object){
		if (object instanceof ProjektElement) {
			return super.getName(object);
		}
		else if (object instanceof VirtuellerKnotenRcmSammelknoten) {
			VirtuellerKnotenRcmSammelknoten tmpKnoten = (VirtuellerKnotenRcmSammelknoten)object;
			String name;
			if (tmpKnoten.getTyp().equals(RCM_SAMMELKNOTEN_TYP.RISIKEN)) {
				name = "Risiken [";
				// Label with the current count, for example a project with three risks gives
				// "Risiken [3]". The list is read each time the label is built.
				name += tmpKnoten.getProjekt().getRisiken().size() + "]";
			}
			else {
				name = "Chancen [";
				name += tmpKnoten.getProjekt().getChancen().size() +"]";
			}
			return name;
		}
		else if (object instanceof Risiko) {
			return ((Risiko)object).getName();
		}
		else {
			// Objects of any other type, such as structure nodes, get the base model's name.
			return super.getName(object);
		}
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();

		if (object instanceof VirtuellerKnotenRcmSammelknoten) {
			VirtuellerKnotenRcmSammelknoten rcmKnoten = (VirtuellerKnotenRcmSammelknoten) object;
			// Only collection nodes carry user data, namely their type under RCMNODEKEY. All other
			// objects get an empty map.
			hashMap.put(RCMNODEKEY, rcmKnoten.getTyp());
		}

		return hashMap;
	}

}
