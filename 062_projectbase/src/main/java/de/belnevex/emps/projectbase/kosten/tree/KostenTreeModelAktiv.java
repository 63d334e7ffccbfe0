/*
 * Builds the account tree for one project element's cost view. refresh gathers every account that
 * has actual costs, plan costs or a project-account link on the element, together with all of that
 * account's ancestors. getChildren then walks the full account list and keeps only children that
 * are in that set and pass the view parameters' filters. The project cache listener re-runs
 * refresh on the Swing thread when the shown element's project-account links change or the cache
 * is cleared. getRootObject supplies the account root from which the tree descends.
 */
package de.belnevex.emps.projectbase.kosten.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

public class KostenTreeModelAktiv extends AdmileoTreeModel {

	/**
	 * Full account list, loaded once in the constructor. refresh does not reload it, so
	 * getChildren only ever sees accounts that existed at construction.
	 */
	private final List<KontoElement> allEMPSKonten;
	/**
	 * Accounts with data on elem plus their ancestors; each refresh rebuilds it as a new set.
	 */
	private Set<KontoElement> allKonten;
	private final ClientProjektCache projektCache;

	private ProjektElement elem;

	private final KostenViewParameter kostenViewParameter;
	
	private final LauncherInterface launcher;

	public KostenTreeModelAktiv(final LauncherInterface launcher, KostenViewParameter kostenViewParameter) {
		this.launcher = launcher;
		this.kostenViewParameter = kostenViewParameter;

		this.projektCache = launcher.getProjektCache();

		projektCache.addProjektCacheListener(new ClientProjektCache.ProjektCacheListener() {
			@Override
			public void dataChanged(ProjektElement elem, CacheTyp... typ) {
				final List<CacheTyp> typen = Arrays.asList(typ);
				// Events for other project elements are ignored, so only changes to the element
				// currently shown trigger a rebuild.
				if (elem.equals(KostenTreeModelAktiv.this.elem)) {
					if(typen.contains(CacheTyp.XPROKO) || typen.contains(CacheTyp.CACHECLEARED)) {
						// The listener may be called off the event thread, and refresh fires a
						// structure change, so the call is posted to the Swing thread.
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								refresh();
							}
						});
					}
				}
			}
		});

		allEMPSKonten = launcher.getDataserver().getAllEMPSObjects(KontoElement.class, "name");

		// Must run after allEMPSKonten is set, so that the first getChildren call finds allKonten
		// filled.
		refresh();
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		// The TreeSet orders the children by KontoElement's own ordering and drops entries that
		// compare equal.
		final Set<KontoElement> childList = new TreeSet<KontoElement>();
		boolean add;
		for (KontoElement kto : allEMPSKonten) {

			// The parent is matched by identity. Example: with detail level 2, an account of show
			// level 3 is skipped even if it has costs.
			if (kto.getParent() == parent && kto.getShowLevel() <= kostenViewParameter.getDetailLevel() && allKonten.contains(kto)) {

				// Each account starts visible; every check below can only hide it, never show it
				// again.
				add = true;

				if (kto.getShowOnRootOnly()) {
					if (!elem.isRoot()) { // Projektelement.isRoot()
						add = false;
					}
				}
				if (kto.getIsRechenKonto() || kto.getIsVirtual()) {
					if (kostenViewParameter.isShowVirtual() == false) {
						add = false;
					}
				}
				if (kto.isErloesKonto) {
					if (kostenViewParameter.isShowErloes() == false) {
						add = false;
					}
				}
				if (kto.getWirdGerechnet() == false && kostenViewParameter.isShowNichtBerechnete() == false) {
					add = false;
				}
				// A calculated account with zero actual costs, zero commitments and zero plan
				// costs is hidden unless its plan calculation mode is RK_PLAN_EIGEN.
				if (kto.getIsRechenKonto()) {
					if (projektCache.getKostenDatenRekursiv(elem).getKosten(kto).doubleValue() == 0.0
						&& projektCache.getKostenDatenRekursiv(elem).getObligo(kto).doubleValue() == 0.0
						&& projektCache.getPlanKostenDaten(elem).getPlanKosten(kto).doubleValue() == 0.0
						&& kto.getPlanBerechnung() != KontoElement.RK_PLAN_EIGEN) {
						add = false;
					}
				}
				if (add) {
					childList.add(kto);
				}
			}
		}
		ret.addAll(childList);
	}

	public void refresh() {
		allKonten = new HashSet<KontoElement>();
		this.elem = kostenViewParameter.getProjektElement();

		for (final KontoElement konto : projektCache.getKostenDatenRekursiv(elem).getKonten()) {
			allKonten.add(konto);
			// Ancestors are added so that group accounts on the path to the root stay in
			// allKonten. Without them getChildren would drop the groups, and the accounts below
			// them could not be reached.
			for (final KontoElement kto : konto.getAllToRootElement(false)) {
				allKonten.add(kto);
			}
		}

		for (final KontoElement konto : projektCache.getPlanKostenDaten(elem).getKonten()) {
			allKonten.add(konto);
			for (final KontoElement kto : konto.getAllToRootElement(false)) {
				allKonten.add(kto);
			}
		}

		final List<XProjektKonto> xproko = projektCache.getXprojektKonten(elem);
		for (final XProjektKonto xProjektKonto : xproko) {
			final KontoElement kontoElement = xProjektKonto.getKontoElement();
			allKonten.add(kontoElement);
			for (KontoElement kto : kontoElement.getAllToRootElement(false)) {
				allKonten.add(kto);
			}
		}
		
		 // Tells the tree the whole structure changed, so it asks getChildren again from the root
		 // down.
		 fireCompleteStructureChange();			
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
		// Nodes other than accounts get no parent.
		if (object instanceof KontoElement) {
			return ((KontoElement) object).getParent();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return ProjektUtils.getKontoRootUser(launcher.getDataserver());
	}
}
