/*
 * Ordering tree for project templates whose superclass switches come from the single pfm flag and
 * from fixed values. getChildrenFor returns the inherited children after a filter pass over
 * Ordnungsknoten entries. getUserData replaces the inherited user data with a map that carries at
 * most a project type.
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
		// pfm feeds both the second and the seventh superclass switch; the other seven arguments
		// are fixed.
		super(server, pfm, false, true, false, false, pfm, false, true);
	}
	
	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject o) {
		List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(o);
		
		if (pTyp != null)
		{
			Iterator<? extends IAbstractPersistentEMPSObject> iter = childrenFor.iterator();
			while(iter.hasNext()) {
				IAbstractPersistentEMPSObject next = iter.next();
				if (next instanceof Ordnungsknoten){
					Ordnungsknoten ok = (Ordnungsknoten)next;
					if (ok.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.PTYP && ok.getProjektTyp() == pTyp){
							iter.remove();
							continue;
					}
				}
			}
		}
		return childrenFor;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// The map is built from scratch rather than from super.getUserData, so MISCELLANEOUS is
		// its only possible key; other objects get an empty map.
		Map retMap = new HashMap();
		if (object instanceof Ordnungsknoten){
			retMap.put(SimpleTreeNode.KEY.MISCELLANEOUS, ((Ordnungsknoten)object).getProjektTyp());
		}
		if (object instanceof ProjektElement){
			// If an object were both an Ordnungsknoten and a ProjektElement, this second put would
			// overwrite the first.
			retMap.put(SimpleTreeNode.KEY.MISCELLANEOUS, ((ProjektElement)object).getProjektTyp());
		}
		return retMap;
	}

}
