/*
 * Inserts two virtual collector nodes, Risiken and Chancen, below each project element and lists
 * that project's risks or chances under them. The collectors are cached per project element, so
 * getChildrenFor and getParent always return the same instance for a given project and type.
 * getParent sends a risk to the collector matching getIstChance, and a collector to its project.
 * The model registers itself as a listener on the data server, and on creation or deletion it also
 * fires a change on the object's parent. Labels show how many entries each collector holds, icons
 * follow the collector type or the risk flags, and user data tags the collectors with their type.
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

	/**
	 * RCMNODEKEY is the key under which getUserData stores a collector's type.
	 */
	public static final int RCMNODEKEY = 496595439;
	public enum RCM_SAMMELKNOTEN_TYP {
		RISIKEN,
		CHANCEN
	}
	/**
	 * These caches map each project element to its collector node, one cache for risks and one for
	 * chances.
	 */
	private final HashMap<ProjektElement, VirtuellerKnotenRcmSammelknoten> vRisikenNodes;
	private final HashMap<ProjektElement, VirtuellerKnotenRcmSammelknoten> vChancenNodes;

	private final DataServer dataServer;

	public OrdnungsTreeModelRCM(DataServer dataServer) {
		super(dataServer, false, false, true, false, false, false);
        this.dataServer = dataServer;

        // Registering here is what causes the objectCreated and objectDeleted methods below to
        // receive changes from the data server.
        this.dataServer.addEMPSObjectListener(this);
        this.vRisikenNodes = new HashMap<>();
        this.vChancenNodes = new HashMap<>();
	}

	public VirtuellerKnotenRcmSammelknoten getvRisikenNode(ProjektElement projekt){
		VirtuellerKnotenRcmSammelknoten risiken;
		// The node is created on the first request and served from the cache afterwards, which
		// keeps node identity stable across calls.
		if (null == (risiken = vRisikenNodes.get(projekt))) {
			risiken = new VirtuellerKnotenRcmSammelknoten(projekt, RCM_SAMMELKNOTEN_TYP.RISIKEN, dataServer.getObjectStore());
			vRisikenNodes.put(projekt, risiken);
		}
		return risiken;
	}

	public VirtuellerKnotenRcmSammelknoten getvChancenNode(ProjektElement projekt){
		VirtuellerKnotenRcmSammelknoten chancen;
		if (null == (chancen = vChancenNodes.get(projekt))) {
			chancen = new VirtuellerKnotenRcmSammelknoten(projekt, RCM_SAMMELKNOTEN_TYP.CHANCEN, dataServer.getObjectStore());
			vChancenNodes.put(projekt, chancen);
		}
		return chancen;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object){
		if(null != object) {
			if(object instanceof VirtuellerKnotenRcmSammelknoten) {
				VirtuellerKnotenRcmSammelknoten rcmKnoten = (VirtuellerKnotenRcmSammelknoten) object;
				// The icon key is the enum name, "RISIKEN" or "CHANCEN".
				return rcmKnoten.getTyp().name();
			}
			if(object instanceof Risiko) {
				Risiko risiko = (Risiko) object;
				// There are four possible keys: "chance", "chance_beeinflussbar", "risiko" and
				// "risiko_beeinflussbar".
				String risikoTyp = risiko.getIstChance() ? "chance" : "risiko";
				String beeinflussbar = risiko.getBeeinflussbar() ? "_beeinflussbar" : "";
				return risikoTyp + beeinflussbar;
			}
		}

        return super.getIconKey(object);
    }

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			IAbstractPersistentEMPSObject parent) {

		List<IAbstractPersistentEMPSObject> retList = new LinkedList<>();
		// A project element shows only the two collectors, so the superclass children of project
		// elements do not appear.
		if(parent instanceof ProjektElement) {
			ProjektElement projekt = (ProjektElement) parent;
			retList.add(getvRisikenNode(projekt));
			retList.add(getvChancenNode(projekt));
		} else if (parent instanceof VirtuellerKnotenRcmSammelknoten) {
			VirtuellerKnotenRcmSammelknoten knoten = (VirtuellerKnotenRcmSammelknoten) parent;
			ProjektElement projekt = knoten.getProjekt();
			List<Risiko> risiken = null;
			// A Risiken collector lists the project's getRisiken; any other type lists getChancen.
			if(knoten.getTyp().equals(RCM_SAMMELKNOTEN_TYP.RISIKEN)) {
				risiken = projekt.getRisiken();
			} else {
				risiken = projekt.getChancen();
			}
			for (Risiko risiko : risiken) {
				retList.add(risiko);
			}
		} else {
			retList.addAll(super.getChildrenFor(parent));
		}

		return retList;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			final IAbstractPersistentEMPSObject child) {
		IAbstractPersistentEMPSObject parent = null;

		if(child instanceof VirtuellerKnotenRcmSammelknoten) {
			VirtuellerKnotenRcmSammelknoten knoten = (VirtuellerKnotenRcmSammelknoten) child;
			parent = knoten.getProjekt();
		} else if(child instanceof Risiko) {
			Risiko risiko = (Risiko) child;
			ProjektElement projekt = risiko.getProjektElement();
			// A risk's parent is the cached collector of its project element, chosen by
			// getIstChance.
			return risiko.getIstChance() ? getvChancenNode(projekt) : getvRisikenNode(projekt) ;
		} else {
			parent = super.getParent(child);
		}

		return parent;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		IAbstractPersistentEMPSObject parent = getParent(theObject);

		// After the superclass handling, the parent is told it changed, so a collector's count in
		// its label is updated.
		fireObjectChanged(parent);

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);

		IAbstractPersistentEMPSObject parent = getParent(theObject);

		fireObjectChanged(parent);
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if(object instanceof VirtuellerKnotenRcmSammelknoten){

			VirtuellerKnotenRcmSammelknoten tmpKnoten = (VirtuellerKnotenRcmSammelknoten) object;
			String name;
			if(tmpKnoten.getTyp().equals(RCM_SAMMELKNOTEN_TYP.RISIKEN)){
				// The label carries the live count, e.g. a project with 3 risks shows "Risiken
				// [3]".
				name = "Risiken [";
				name += tmpKnoten.getProjekt().getRisiken().size() + "]";
			} else {
				name = "Chancen [";
				name += tmpKnoten.getProjekt().getChancen().size() + "]";
			}

			return name;
		}
		else if(object instanceof Risiko) {
			return ((Risiko) object).getName();
		}

		// Project elements and any other type, such as a structure node, get the parent class name.
		return super.getName(object);

	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// Only collector nodes get an entry, under RCMNODEKEY; every other node gets an empty map.
		HashMap<Integer, Object> hashMap = new HashMap<>();

		if (object instanceof VirtuellerKnotenRcmSammelknoten){
			VirtuellerKnotenRcmSammelknoten rcmKnoten = (VirtuellerKnotenRcmSammelknoten) object;
			hashMap.put(RCMNODEKEY, rcmKnoten.getTyp());
		}

		return hashMap;
	}

}
