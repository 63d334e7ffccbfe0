/*
 * Serves a cost table with one plan column whose rows follow the visible rows of a cost tree. Plan
 * cost data comes from the project cache for the view's project element. Each cell is computed on
 * demand and memoized per row object in cacheMap. A cache listener and a tree listener clear that
 * memo, reload the data or repaint when costs or the tree change.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeAktiv;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class KostenTableModelTemplate extends KostenTableModel {

	private static final long serialVersionUID = 2420619394211648894L;
	private PlanKostenDaten planKostenDaten;
	private PlanKostenDatenPSE planKostenDatenPSE;
	private final boolean isForExcel = false;
	private boolean showExcelKosten;

	public KostenTableModelTemplate(final LauncherInterface launcher, final ModuleInterface modInterface,
			final KostenTreeAktiv tree, final KostenViewParameter kostenViewParameter) {
		super(launcher, modInterface, tree, kostenViewParameter);

		projektCache = launcher.getProjektCache();
		// Only the five cost-related cache types trigger a refresh; other types are ignored.
		// cacheMap is cleared before reloading and repainting, so memoized cells computed from the
		// old data are not returned.
		projektCache.addProjektCacheListener(new ClientProjektCache.ProjektCacheListener() {
			public void dataChanged(final ProjektElement elem, final CacheTyp... typ) {
				final List<CacheTyp> typen = Arrays.asList(typ);
				if (typen.contains(CacheTyp.KD) || typen.contains(CacheTyp.KDR) || typen.contains(CacheTyp.KDRPSE)
						|| typen.contains(CacheTyp.PKD) || typen.contains(CacheTyp.PKDPSE)) {
					cacheMap = null;
					updateKosten();
					fireTableDataChanged();
				}
			}
		});

		this.tree = tree;
		// Inserts and removals only reload the plan data, without clearing cacheMap or firing an
		// event. A structure change clears the memo and repaints later on the event dispatch
		// thread.
		tree.getModel().addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(final TreeModelEvent e) {
			}

			public void treeNodesInserted(final TreeModelEvent e) {
				updateKosten();
			}

			public void treeNodesRemoved(final TreeModelEvent e) {
				updateKosten();
			}

			public void treeStructureChanged(final TreeModelEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						cacheMap = null;
						fireTableDataChanged();
					}
				});
			}

		});

	}


	@Override
	void handleSpalten() {
		cacheMap = null;
		removeAllSpalten();
		// Setting KONTO and PSE to -99 means no column index ever matches them, so only column 0
		// (PLAN) reaches getPLAN.
		KONTO = -99; PSE = -99;
		PLAN = 0; addSpalte("Plan", "Summe der Planwerte für dieses Element", Object.class);
	}

	@Override
	void updateKosten() {
		ProjektElement projektElement = kostenViewParameter.getProjektElement();
		planKostenDaten = projektCache.getPlanKostenDaten(projektElement);
		planKostenDatenPSE = projektCache.getPlanKostenDatenPSE(projektElement);
	}


	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// The table row is resolved through the tree's visible path. Any last component that is
		// not a KontoElement is cast to ProjektElement.
		final Object lastPathComponent = tree.getPathForRow(rowIndex).getLastPathComponent();
		KontoElement kto = null;
		PersistentEMPSObject persObj = null;
		if (lastPathComponent instanceof KontoElement) {
			kto = (KontoElement) lastPathComponent;
			persObj = kto;
			// For account rows the plan data is looked up against the project element of the view,
			// not a node of the tree.
			elem = kostenViewParameter.getProjektElement();
		}
		else {
			elem = (ProjektElement) lastPathComponent;
			persObj = elem;
		}

		if (cacheMap == null) {
			cacheMap = new HashMap<PersistentEMPSObject, Object[]>();
		}
		// Memo entries are keyed by the row's persistent object and hold one slot per column,
		// sized to the column count at the time the entry is created.
		Object[] columnDataArray = cacheMap.get(persObj);
		if (columnDataArray == null) {
			columnDataArray = new Object[this.getColumnCount()];
		}
		Object retObject = null;
		// If the array is shorter than columnIndex, the value is still computed, but it is not
		// stored and the method returns null.
		if (columnDataArray.length > columnIndex) {
			retObject = columnDataArray[columnIndex];
		}
		if (retObject == null) {



			// This covers calls made before updateKosten has loaded any data; the data is then
			// fetched for the row's element.
			if (planKostenDaten == null) { planKostenDaten = projektCache.getPlanKostenDaten(elem); }

			if (columnIndex == KONTO) {
				retObject = kto.getNummer() + " " + kto.getName();
			} else if (columnIndex == PSE) {
				retObject = elem.getProjektNummerFull() + " " + elem.getName();
			} else if (columnIndex == PLAN) {
				retObject = getPLAN(kto, elem);
			} else {
				// Any column other than the three indices gets 0.0.
				retObject = 0.0;
			}
			if (columnDataArray.length > columnIndex) {
				columnDataArray[columnIndex] = retObject;
			}
			cacheMap.put(persObj, columnDataArray);
		}
		if (columnDataArray.length > columnIndex) {
			return columnDataArray[columnIndex];
		}
		return null;
	}

	private Object getPLAN(final KontoElement kto, final ProjektElement elem) {
		if (kostenViewParameter.isKontoAnsicht()) {
			Double kosten = null;
			Double stunden = null;
			// The account plan list is read by position: entries 0 and 1 are summed as the cost,
			// for example 100.0 and 50.0 give 150.0. Entry 2 is turned into a Duration and
			// converted to decimal hours.
			final List<Double> vec = new ArrayList<Double>(planKostenDaten.getPlandaten(kto));
			kosten = vec.get(0) + vec.get(1);
			// For calculation accounts the hours stay null, so only the cost is shown.
			if (!kto.getIsRechenKonto()) {
				stunden = new Duration(vec.get(2).longValue(), 1L).getStundenDezimal();
			}
			return new KostenUndStunden(new KostenUndStundenParameter(kosten, null, stunden, null, kto));
		} else {
			// In element view the cost includes hours, and effective, ERP and substitute planned
			// hours are passed separately.
			if (planKostenDatenPSE == null) { planKostenDatenPSE = projektCache.getPlanKostenDatenPSE(elem); }
			final Double kosten = planKostenDatenPSE.getPlanKostenMitStunden(elem);


			final double stundenEffektiv = planKostenDatenPSE.getPlanstundenEffektiv(elem).getStundenDezimal();
			final double stundenERP = planKostenDatenPSE.getPlanstundenERP(elem).getStundenDezimal();
			final double stundenErsatz = planKostenDatenPSE.getPlanstundenErsatz(elem).getStundenDezimal();
			final KostenUndStundenParameter kostenUndStundenParameter = new KostenUndStundenParameter(kosten, null, stundenEffektiv, null, null);
			kostenUndStundenParameter.setPlanStundenErsatz(stundenErsatz);
			kostenUndStundenParameter.setPlanStundenERP(stundenERP);
			return new KostenUndStunden(kostenUndStundenParameter);
		}
	}

	/**
	 * The row count tracks the tree, so expanding or collapsing nodes changes the number of table
	 * rows.
	 */
	public int getRowCount() { return tree.getRowCount(); }

	protected Object getValue(final IAbstractPersistentEMPSObject obj, final int col) {
		return null;
	}

	protected List getData() {
		return null;
	}


	protected Object getValue(final Object obj, final int col) {
		return null;
	}

	@Override
	public KostenViewParameter getKostenViewParameter() {
		return this.kostenViewParameter;
	}

}
