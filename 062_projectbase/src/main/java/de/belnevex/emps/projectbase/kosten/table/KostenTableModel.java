/*
 * Abstract base for cost table models that keep a per-object row cache (cacheMap) and fill it
 * through the subclass hooks updateKosten and handleSpalten. Cost-related changes in the client
 * project cache clear cacheMap, recompute and fire a data change. Tree inserts and removals
 * recompute, while tree structure changes clear the cache later on the event thread. refresh must
 * run before getWaehrung or elem hold values.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeAktiv;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public abstract class KostenTableModel extends JxEmpsTableModel {

	private static final long serialVersionUID = -7772777670611647877L;

	/**
	 * Column indices are not assigned here, so they stay 0 unless a subclass sets them.
	 */
	public int IST;
	int OBLIGO;
	public int PLAN;
	int DELTA;
	int KONTO;
	int PSE;

	final KostenViewParameter kostenViewParameter;
	KostenTreeAktiv tree;

	private Waehrung waehrung;

	ProjektElement elem;
	ClientProjektCache projektCache;

	/**
	 * Null means the cached rows are stale; both listeners reset it to null before the table is
	 * redrawn.
	 */
	HashMap<PersistentEMPSObject, Object[]> cacheMap;

	KostenTableModel(final LauncherInterface launcher, ModuleInterface modInterface,
			final KostenTreeAktiv tree, KostenViewParameter kostenViewParameter) {

		super(Object.class, null, launcher);
		this.tree = tree;
		this.kostenViewParameter = kostenViewParameter;

		projektCache = launcher.getProjektCache();
		projektCache.addProjektCacheListener(new ClientProjektCache.ProjektCacheListener() {

			@Override
			public void dataChanged(ProjektElement elem, CacheTyp... typ) {
				List<CacheTyp> typen = Arrays.asList(typ);
				// Only these five cache types reach the cost data; changes of any other type are
				// ignored.
				if (typen.contains(CacheTyp.KD) || typen.contains(CacheTyp.KDR) || typen.contains(CacheTyp.KDRPSE) || typen.contains(CacheTyp.PKD) || typen.contains(CacheTyp.PKDPSE)) {
					cacheMap = null;
					updateKosten();
					KostenTableModel.this.fireTableDataChanged();
				}
			}

		});

		tree.getModel().addTreeModelListener(new TreeModelListener() {
			@Override
			public void treeNodesChanged(TreeModelEvent e) {
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e) {
				updateKosten();
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
				updateKosten();
			}

			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				// Deferred with invokeLater, so the cache reset and redraw run after the current
				// event has been handled.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						cacheMap = null;
						fireTableDataChanged();
					}
				});
			}
		});
	}

	public KostenViewParameter getKostenViewParameter() {
		return kostenViewParameter;
	}

	/**
	 * Counts every column before the last four as a booking period. Example: with 16 columns,
	 * columns 0 to 11 qualify.
	 */
	public boolean isBuchungsPeriodenColumn(int column) {
		return column < getColumnCount() - 4;
	}

	/**
	 * The element and currency are set first because updateKosten and handleSpalten may read them.
	 * The structure change is fired later on the event thread, after both hooks have finished.
	 */
	public void refresh(KostenTreeAktiv tree) {
		this.tree = tree;
		waehrung = kostenViewParameter.getProjektElement().getWaehrung();
		elem = kostenViewParameter.getProjektElement();
		updateKosten();
		handleSpalten();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fireTableStructureChanged();
			}
		});
	}

	abstract void handleSpalten();

	abstract void updateKosten();

	public Waehrung getWaehrung() {
		return waehrung;
	}

}
