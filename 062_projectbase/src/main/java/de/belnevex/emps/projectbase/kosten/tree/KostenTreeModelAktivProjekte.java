/*
 * Builds the project-element tree shown beside the cost view, rooted at the element passed to
 * update. update collects the elements that appear in that element's cost data or plan data.
 * getChildren shows a child only if it is in that list and keeps the sorted child order. When the
 * special-cost setting is on, the project root also gets virtual rows, two before its real
 * children and one after them. update must be called before the tree is used, since getRootObject
 * returns the element it stores.
 */
package de.belnevex.emps.projectbase.kosten.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.util.ArrayList;
import java.util.List;

public class KostenTreeModelAktivProjekte extends AdmileoTreeModel {

	public enum AnzeigeTyp {
		KOPFKOSTEN, KOPFHK, SEK
	}

	/**
	 * Tree node that stands for a project element under a display type. It has no children, since
	 * getChildren only expands ProjektElement parents.
	 */
	public class VirtualProjektelement extends VirtualEMPSObject {

		private final ProjektElement elem;
		private final AnzeigeTyp anzeigeTyp;

		VirtualProjektelement(ProjektElement elem, AnzeigeTyp anzeigeTyp) {
			this.elem = elem;
			this.anzeigeTyp = anzeigeTyp;
		}

		public ProjektElement getElem() {
			return elem;
		}

		public AnzeigeTyp getAnzeigeTyp() {
			return anzeigeTyp;
		}

	}

	private final LauncherInterface launcher;

	private List<ProjektElement> projektElementeAusKostenDaten = new ArrayList<ProjektElement>();
	private List<ProjektElement> originalChilds;
	private List<ProjektElement> projektElementeAusPlanDaten;
	/**
	 * Union of the cost-data and plan-data elements. An element found in both appears twice, which
	 * changes no contains check.
	 */
	private final List<ProjektElement> projektElementeToShow = new ArrayList<ProjektElement>();
	private ProjektElement elem;

	public KostenTreeModelAktivProjekte(final LauncherInterface launcher) {
		this.launcher = launcher;
	}

	public void update(ProjektElement elem) { // ist die Wurzel der Darstellung
		this.elem = elem;
		projektElementeAusKostenDaten = launcher.getProjektCache().getKostenDatenPSE(elem).getProjektelemente();
		projektElementeAusPlanDaten = launcher.getProjektCache().getPlanKostenDatenPSE(elem).getProjektElemente();

		// The list is cleared and refilled rather than replaced, because the field is final.
		projektElementeToShow.clear();
		projektElementeToShow.addAll(projektElementeAusKostenDaten);
		projektElementeToShow.addAll(projektElementeAusPlanDaten);
		fireCompleteStructureChange();
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {

		if (parent instanceof ProjektElement) {
			if (ProjektUtils.getZeigeSonderkosten(launcher.getDataserver()) && ((ProjektElement) parent).isRoot()) {
				// The order of these calls fixes the row order: KOPFHK, then KOPFKOSTEN, then the
				// real children, then SEK.
				ret.add(new VirtualProjektelement((ProjektElement) parent, AnzeigeTyp.KOPFHK));
				ret.add(new VirtualProjektelement((ProjektElement) parent, AnzeigeTyp.KOPFKOSTEN));
			}

			originalChilds = ((ProjektElement) parent).getChildrenSorted();

			for (final ProjektElement elem : originalChilds) {
				if (projektElementeToShow.contains(elem)) {
					ret.add(elem);
				}
			}
			if (ProjektUtils.getZeigeSonderkosten(launcher.getDataserver()) && ((ProjektElement) parent).isRoot()) {
				ret.add(new VirtualProjektelement((ProjektElement) parent, AnzeigeTyp.SEK));
			}
		}
	}

	/**
	 * Get the parent of the specified node
	 *
	 * @param object
	 *            The node for which the parent is needed
	 * @return The parent of the specified node
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		// Virtual rows return null here.
		if (object instanceof ProjektElement) {
			return ((ProjektElement) object).getParent();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return elem;
	}
}
