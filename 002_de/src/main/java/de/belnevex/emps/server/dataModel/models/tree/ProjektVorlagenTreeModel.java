/*
 * Shows project templates in the ordering-node tree of OrdnungsTreeModel with a fixed set of
 * options; only the pfm flag is chosen by the caller. Its child lists can drop ordering nodes of
 * the PTYP criterion that match pTyp, and each ordering node or project element carries its
 * project type as user data.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProjektVorlagenTreeModel extends OrdnungsTreeModel {

	private final Projekttyp pTyp = null;

	public ProjektVorlagenTreeModel(DataServer server, boolean pfm) {
		super(server, pfm, false, true, false, false, pfm, false, true);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(parent);
		// Filtering happens only while pTyp is set; a node is removed only if its criterion is
		// PTYP and its project type is that same instance.
		if(pTyp != null){
			Iterator<? extends IAbstractPersistentEMPSObject> iter = childrenFor.iterator();
			while(iter.hasNext()){
				IAbstractPersistentEMPSObject next = iter.next();
				if(next instanceof Ordnungsknoten){
					Ordnungsknoten ok = (Ordnungsknoten) next;
					if(ok.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.PTYP &&
					   ok.getProjektTyp() == pTyp){
						iter.remove();
					}
				}
			}
		}
		return childrenFor;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// Other objects get an empty map. The two instanceof checks are independent, so an object
		// matching both keeps the ProjektElement type.
		Map retMap = new HashMap();
		if(object instanceof Ordnungsknoten){
			retMap.put(SimpleTreeNode.KEY.MISCELLANEOUS, ((Ordnungsknoten)object).getProjektTyp());
		}
		if(object instanceof ProjektElement){
			retMap.put(SimpleTreeNode.KEY.MISCELLANEOUS, ((ProjektElement)object).getProjektTyp());
		}
		return retMap;
	}
}
