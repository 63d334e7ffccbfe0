/*
 * Swing tree for the project structure that also reports order nodes, which carry no persistent
 * object, as selections. When the inherited selection lookup finds nothing, getSelectedObject
 * reads the selected node's user data map and builds an AuftragKnoten from it. It also holds the
 * cost view options, an error code handler and a planning state button for the components that use
 * this tree. The constructor turns on tooltips and sets a fixed row height.
 */
package de.belnevex.emps.projectbase.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.projectbase.logic.ProjektelementErrorcodeHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrdnungsTreeModelMitSDBelegen;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.HashMap;
import java.util.List;

import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

public class ProjektTree extends JEMPSTree

{

	/**
	 * Virtual object for an order node: the project element ID plus the IDs of its SD documents.
	 * As a non-static inner class, each instance belongs to one tree.
	 */
	public class AuftragKnoten extends VirtualEMPSObject {
		private final List<Long> sdBelegIDs;
		private final long projektElementID;

		/**
		 * The ID list is stored as passed, without copying.
		 */
		AuftragKnoten(long projektElementID, List<Long> sdBelegIDs) {
			this.projektElementID = projektElementID;
			this.sdBelegIDs = sdBelegIDs;
		}

		public List<Long> getSDBelegIds() {
			return sdBelegIDs;
		}

		public long getProjektElementId() {
			return projektElementID;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			// Hashes the same fields that equals compares, so equal nodes always hash alike.
			int result = super.hashCode();
			result = prime * result + getOuterType().hashCode();
			// Folds the upper 32 bits of the long ID into the lower 32 bits before the int cast.
			result = prime * result + (int) (projektElementID ^ (projektElementID >>> 32));
			result = prime * result + ((sdBelegIDs == null) ? 0 : sdBelegIDs.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (!super.equals(obj))
				return false;
			// Requires the exact same class, so subclass instances never compare equal.
			if (getClass() != obj.getClass())
				return false;
			AuftragKnoten other = (AuftragKnoten) obj;
			// Nodes from two different trees are unequal even when their IDs match.
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (projektElementID != other.projektElementID)
				return false;
			if (sdBelegIDs == null) {
				if (other.sdBelegIDs != null)
					return false;
			}
			else if (!sdBelegIDs.equals(other.sdBelegIDs))
				return false;
			return true;
		}

		private ProjektTree getOuterType() {
			return ProjektTree.this;
		}

	}

	/**
	 * Starts as null; this class only reads it in getCurrentPath.
	 */
	TreePath currentPath = null;
	// Optionen für Kosten gestützte darstellung
	private final KostenViewParameter kostenViewParameter;

	protected PersistentEMPSObject mnemonicedElem;
	private final ProjektelementErrorcodeHandler errorCodeHandler;
	private final PlanungsZustandButton pzb;

	/**
	 * kostenViewParameter and pzb may be null, as the template options dialog passes. The cost
	 * flags then read false, and getPlanungszustandButton returns null.
	 */
	public ProjektTree(LauncherInterface launcher, final KostenViewParameter kostenViewParameter, boolean isRRMRelevant,
			PlanungsZustandButton pzb) {
		super(true);

		this.pzb = pzb;
		errorCodeHandler = new ProjektelementErrorcodeHandler();
		
		// The launcher is handed to the superclass only for RRM-relevant trees.
		if (isRRMRelevant) {
			super.setRrmLauncher(launcher);
		}

		this.kostenViewParameter = kostenViewParameter;

		// Registration is needed so Swing asks this tree for per-row tooltips.
		ToolTipManager.sharedInstance().registerComponent(this);
		setRowHeight(22);
		setShowsRootHandles(true);
	}

	/**
	 * get nur das Projekt das der Anwender selektiert hatte
	 * 
	 * @return ProjektElement, welches ausgewählt wurde
	 */
	public ProjektElement getSelectedProjektElement() {
		ProjektElement retElement = null;

		// Uses the overridden getSelectedObject, so a selected order node yields null here.
		PersistentEMPSObject selectedObject = getSelectedObject();
		if (selectedObject != null && selectedObject instanceof ProjektElement) {
			retElement = (ProjektElement) selectedObject;
		}
		return retElement;
	}

	public SDBeleg getSelectedSDBeleg() {
		SDBeleg retElement = null;

		PersistentEMPSObject selectedObject = getSelectedObject();
		// The casts through Object let the type check compile whatever the relation between the
		// two types.
		if (selectedObject != null && (Object) selectedObject instanceof SDBeleg) {
			retElement = (SDBeleg) (Object) selectedObject;
		}
		return retElement;
	}

	public TreePath getCurrentPath() {
		return this.currentPath;
	}

	public boolean isShowElemsWithCosts() {
		// No cost options means false.
		return kostenViewParameter != null ? kostenViewParameter.isShowElementsWithCosts() : false;
	}


	public boolean isShowElemsWithPlans() {
		return kostenViewParameter != null ? kostenViewParameter.isShowElementsWithPlans() : false;
	}

	public void selectSDBeleg(SDBeleg sdbeleg) {
	}

	@Override
	public PersistentEMPSObject getSelectedObject() {
		// Falls back to the node's user data only when the inherited lookup returns null. Each
		// call builds a new AuftragKnoten, and equals makes repeated results compare equal.
		PersistentEMPSObject selectedObject = super.getSelectedObject();

		if (selectedObject == null) {
			TreePath selectionPath = getSelectionPath();

			if (selectionPath != null) {
				// Assumes every path component is a SimpleTreeNode; any other node type throws
				// ClassCastException.
				Object userData = ((SimpleTreeNode) selectionPath.getLastPathComponent()).getUserData();

				if (userData instanceof HashMap) {
					@SuppressWarnings("unchecked")
					HashMap<Object, Object> uData = (HashMap<Object, Object>) userData;

					if (uData != null && uData.get(SimpleTreeNode.KEY.OBJECT_CLASS) != null
							&& uData.get(SimpleTreeNode.KEY.OBJECT_CLASS).equals(OrdnungsTreeModelMitSDBelegen.CLASS_AUFTRAGS_KNOTEN)) {
						// A missing PROJEKTID entry fails with NullPointerException when it is
						// unboxed to long.
						return new AuftragKnoten((Long) uData.get(OrdnungsTreeModelMitSDBelegen.PROJEKTID),
								(List<Long>) uData.get(OrdnungsTreeModelMitSDBelegen.SDBELEGIDS));
					}
				}
			}
		}

		return selectedObject;
	}	

	public Integer getErrorCode(PersistentEMPSObject object) {
		return errorCodeHandler.getErrorCode(object);
	}


	public PlanungsZustandButton getPlanungszustandButton() {
		return pzb;
	}
	
}
