/*
 * Builds the system tree, showing systems, system categories and parameters that are visible at
 * system level. Parameters can be switched off through the two-argument constructor. When a
 * system's parameter packaging node is created or deleted, the system, its parents and all its
 * descendants including parameters are queued for refresh before the base class handles the event.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;

import java.util.List;

public class PaamSystemTreeModel extends PaamTreeModel {

	/**
	 * By default, parameters are included.
	 */
	public PaamSystemTreeModel(DataServer dataServer) {
		this(dataServer, true);
	}
	
	public PaamSystemTreeModel(DataServer dataServer, boolean inklParameter) {
		super(dataServer);
		super.setInklParameter(inklParameter);
	}
	
	@Override 
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			if(paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
			// Parameters are decided only by isParameterVisibleAtSystem and return before the
			// version-element check. A parameter that is a version element is therefore still
			// shown if it is visible at system level.
			if(paamBaumelement.isParameter()) {
				return paamBaumelement.isParameterVisibleAtSystem();
			} else if(paamBaumelement.isOriginal() && 
					!paamBaumelement.isSystem() && 
							!paamBaumelement.isSystemCategory()) {
				return false;
			} 
			if(paamBaumelement.getIsVersionselement()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// A new packaging node changes which parameters the system shows. So the system and its
		// parents get object-changed events, and the system and every descendant returned by
		// getChildrenRekursivInklParameter get structure-changed events.
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			super.addToFireObjectChangedForAllParentsAndItSelf(paamParameterPaketierungsknotenSystem.getSystem());
			super.addToFireStructureChanged(paamParameterPaketierungsknotenSystem.getSystem());
			List<PaamBaumelement> childrenRekursivInklParameter = paamParameterPaketierungsknotenSystem.getSystem().getChildrenRekursivInklParameter();
			for(PaamBaumelement paamBaumelement : childrenRekursivInklParameter) {
				super.addToFireStructureChanged(paamBaumelement);
			}
		}
		super.objectCreated(theObject);
	}
	
	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// Deleting a packaging node needs the same refresh as creating one, because the parameters
		// shown under the system change in the same way.
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			super.addToFireObjectChangedForAllParentsAndItSelf(paamParameterPaketierungsknotenSystem.getSystem());
			super.addToFireStructureChanged(paamParameterPaketierungsknotenSystem.getSystem());
			List<PaamBaumelement> childrenRekursivInklParameter = paamParameterPaketierungsknotenSystem.getSystem().getChildrenRekursivInklParameter();
			for(PaamBaumelement paamBaumelement : childrenRekursivInklParameter) {
				super.addToFireStructureChanged(paamBaumelement);
			}
		}
		super.objectDeleted(theObject);
	}
}
