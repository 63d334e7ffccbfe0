/*
 * Shapes the system tree, optionally including parameters, by hiding plant elements, version
 * elements and originals that are neither a system nor a system category, while each parameter
 * decides its own visibility at system level. When a parameter packaging node for a system is
 * created or deleted, it queues a change event for that system and all its parents. It also queues
 * structure changes for the system and every descendant including parameters, before the base
 * handler runs.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;

import java.util.List;

public class PaamSystemTreeModel extends PaamTreeModel {
	public PaamSystemTreeModel(DataServer dataServer) {
		// Parameters are included by default.
		this(dataServer, true);
	}

	public PaamSystemTreeModel(DataServer dataServer, boolean inklParameter) {
		super(dataServer);
		super.setInklParameter(inklParameter);
	}

	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)child;
			if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
			else if (paamBaumelement.isParameter()) { // Parameter
				return paamBaumelement.isParameterVisibleAtSystem();
			}
			else if (paamBaumelement.isOriginal() && !paamBaumelement.isSystem() && !paamBaumelement.isSystemCategory()) { // Systeme und Kategorien
				return false;
			}
			else if (paamBaumelement.getIsVersionselement()) { // Versionselement
				return false;
			}
		}
		return true;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			// The system and each of its recursive children including parameters get a structure
			// change, so the whole subtree is refreshed, not only the system node.
			super.addToFireObjectChangedForAllParentsAndItSelf(paamParameterPaketierungsknotenSystem.getSystem());
			super.addToFireStructureChanged(paamParameterPaketierungsknotenSystem.getSystem());
			List<PaamBaumelement> childrenRekursivInklParameter = paamParameterPaketierungsknotenSystem.getSystem().getChildrenRekursivInklParameter();
			for (PaamBaumelement paamBaumelement : childrenRekursivInklParameter) {
				super.addToFireStructureChanged(paamBaumelement);
			}
		}


		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deletion queues the same events as creation, again before the base handler.
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			super.addToFireObjectChangedForAllParentsAndItSelf(paamParameterPaketierungsknotenSystem.getSystem());
			super.addToFireStructureChanged(paamParameterPaketierungsknotenSystem.getSystem());
			List<PaamBaumelement> childrenRekursivInklParameter = paamParameterPaketierungsknotenSystem.getSystem().getChildrenRekursivInklParameter();
			for (PaamBaumelement paamBaumelement : childrenRekursivInklParameter) {
				super.addToFireStructureChanged(paamBaumelement);
			}
		}

		super.objectDeleted(theObject);
	}
}
