/*
 * Keeps in-memory indexes between personal ordering nodes (PersoenlicherOrdnungsknoten), their
 * value ranges and the IDs of matching project elements, and keeps them current by listening to
 * ObjectStore events. Node and range lists are computed lazily by projekteFor or all at once by
 * init, and each computation also fills a reverse index from project ID to the matching nodes or
 * ranges. Listener callbacks do not recompute directly: they add IDs to pending sets and reset
 * countdown timers. The daemon thread in run() drains those sets once a timer runs out, compares
 * fresh database results with the cache, and fires virtual "ordnung" changes or
 * fireProjekteChanged for nodes and ranges whose project set changed. getConditionExpression
 * separately builds an SQL filter fragment for one value range and criterion.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Haelt Maps von PersoenlicherOrdnungsknoten und deren zugehoerigen Projekten sowie von Projekten und deren zugehoerigen
 * PersoenlicherOrdnungsknoten und aktualisiert sie bei Aenderungen im ObjectStore.
 */
public class PersoenlicherOrdnungsknotenManager extends ObjectStoreAdapter implements Runnable {
	private final static Logger log = LoggerFactory.getLogger(PersoenlicherOrdnungsknotenManager.class);
	/**
	 * The value is counted in 100 ms ticks of run(), and each new request resets the countdown.
	 * Work therefore starts about 1.1 s after the last request: 10 decrements reach 0 and an 11th
	 * reaches -1.
	 */
	private static final int UPDATE_INTERVAL = 10; // 1000ms = 1sec, default: 10
	/**
	 * Pseudo attribute key used to report changes to a project's role assignments; it is in both
	 * project property sets, so such a change triggers a recheck of the project.
	 */
	private static final String ROLLENATTR = "rollen_dummy";

	private final DataServer server;
	/**
	 * Cache from node to the IDs of its matching projects. A missing entry means the list was
	 * never computed or was invalidated, and projekteFor recomputes it on the next call.
	 */
	private final Map<PersoenlicherOrdnungsknoten, List<Long>> projektIDsForPortfolioknoten = Collections.synchronizedMap(
			new HashMap<PersoenlicherOrdnungsknoten, List<Long>>());
	/**
	 * Same cache for value ranges, filled by projekteFor(OrdnungsKnotenWertebereich) and
	 * refreshPortfolioknotenWertebereich.
	 */
	private final Map<OrdnungsKnotenWertebereich, List<Long>> projektIDsForPortfolioknotenWertebereich = Collections.synchronizedMap(
			new HashMap<OrdnungsKnotenWertebereich, List<Long>>());
	/**
	 * Reverse index from project ID to the nodes whose lists contain it; projectChanged and
	 * objectDeleted use it to find the nodes to recheck or update for one project.
	 */
	private final Map<Long, List<PersoenlicherOrdnungsknoten>> curentPKForProjekt = Collections.synchronizedMap(
			new HashMap<Long, List<PersoenlicherOrdnungsknoten>>());
    /**
     * Reverse index from project ID to the matching value ranges, maintained alongside the range
     * cache.
     */
    private final Map<Long, List<OrdnungsKnotenWertebereich>> curentPkWbForProjekt = Collections.synchronizedMap(
                                                                                        new HashMap<Long, List<OrdnungsKnotenWertebereich>>());
	/**
	 * Every node whose project list has been computed, keyed by its ID. projectChanged tests a
	 * changed project against each of them, including nodes whose cached list has since been
	 * dropped.
	 */
	private final Map<Long, PersoenlicherOrdnungsknoten> allPKIds = Collections.synchronizedMap(
			new HashMap<Long, PersoenlicherOrdnungsknoten>());

	/**
	 * Set by run() while a batch is processed; isCurrentlyCalculatingProjekt is set by
	 * objectCreated while a new project is matched, and isCurrentlyCalculating() reports either
	 * flag.
	 */
	private boolean isCurrentlyCalculating = false;
	private boolean isCurrentlyCalculatingProjekt = false;

	/**
	 * Registers as a store listener and starts the daemon worker at once, so events can queue work
	 * even before init() has filled the caches.
	 */
	public PersoenlicherOrdnungsknotenManager(DataServer server) {
		super();
		this.server = server;
		getObjectStore().addObjectStoreListener(this);

		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.setName("Portfolioknoten Thread");
		thread.start();
	}

	/**
	 * Berechnet alle Projekte, die bei Initialisierung unter einem Portfolioknoten haengen.
	 */
	public void init() {
		PerformanceMeter pm = new PerformanceMeter("PersoenlicherOrdnungsKnotenManager initialize");
		try {
			// Runs one task per node on a pool sized to the processor count. projekteForImpl takes
			// the instance monitor only for its reverse-index update, so this class does not
			// serialize the per-node queries.
			ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			for (final PersoenlicherOrdnungsknoten pk : server.getAllEMPSObjects(PersoenlicherOrdnungsknoten.class, null)) {
				pool.submit(new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings("deprecation") final List<Long> projekteForImpl = projekteForImpl(pk);
						synchronized (projektIDsForPortfolioknoten) {
							// The put is locked on the map itself, which is the monitor the
							// synchronizedMap wrapper uses for its own operations.
							projektIDsForPortfolioknoten.put(pk, projekteForImpl);
						}
					}
				});
			}
			// shutdown followed by an effectively unbounded wait makes init return only after
			// every task has finished; an interrupt is logged, and init then returns with a partly
			// filled cache.
			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		} finally {
			pm.finished(true);
		}
	}

	/**
	 * Returns the cached project list for a node, computing and storing it on a miss, wrapped in a
	 * LazyList over the IDs. It is synchronized on the instance so it cannot interleave with the
	 * refresh methods that replace cache entries.
	 */
	public synchronized List<ProjektElement> projekteFor(PersoenlicherOrdnungsknoten o) {
		List<Long> ret = projektIDsForPortfolioknoten.get(o);
		if (ret == null) {
			ret = projekteForImpl(o);
			projektIDsForPortfolioknoten.put(o, ret);
		}
		return getLazyList(ProjektElement.class, ret);
	}

	/**
	 * Loads a node's project IDs from the database and records the node in allPKIds. It then adds
	 * the node to the reverse-index entry of each returned project, skipping projects that already
	 * list it, so a repeated computation adds no duplicates. The caller stores the returned list
	 * in the forward cache.
	 */
	private List<Long> projekteForImpl(PersoenlicherOrdnungsknoten o) {
		allPKIds.put(o.getId(), o);
		List<Long> ret = getProjektIDsForPKFromDB(o);
		Map<Long, List<PersoenlicherOrdnungsknoten>> map = curentPKForProjekt;
		// The reverse-index update takes the instance monitor because init calls this method from
		// pool threads that do not hold it.
		synchronized (this) {
			for (Long id : ret) {
				List<PersoenlicherOrdnungsknoten> pksForPe = map.get(id);
				if (pksForPe == null) {
					pksForPe = new LinkedList<PersoenlicherOrdnungsknoten>();
				}
				if (!pksForPe.contains(o)) {
					pksForPe.add(o);
				}
				map.put(id, pksForPe);
			}
		}
		return ret;
	}

	/**
	 * Range counterpart of projekteFor: it caches the database result on a miss, then adds the
	 * range to each project's reverse-index entry on every call. The contains check keeps those
	 * entries free of duplicates.
	 */
	public synchronized List<ProjektElement> projekteFor(OrdnungsKnotenWertebereich pkWb) {
		List<Long> ret = projektIDsForPortfolioknotenWertebereich.get(pkWb);
		if (ret == null) {
			ret = getProjektIdsForPkWbFromDB(pkWb);
			projektIDsForPortfolioknotenWertebereich.put(pkWb, ret);
		}
		Map<Long, List<OrdnungsKnotenWertebereich>> map = curentPkWbForProjekt;
		for (Long id : ret) {
			List<OrdnungsKnotenWertebereich> wbsForPe = map.get(id);
			if (wbsForPe == null) {
				wbsForPe = new LinkedList<OrdnungsKnotenWertebereich>();
			}
			if (!wbsForPe.contains(pkWb)) {
				wbsForPe.add(pkWb);
			}
			map.put(id, wbsForPe);
		}
		return getLazyList(ProjektElement.class, ret);
	}

	/**
	 * Wraps the IDs in a LazyList tied to the server.
	 */
	private <T extends PersistentEMPSObject> List<T> getLazyList(Class type, List<Long> ids) {
		return new LazyList<T>(ids, server, true);
	}

	/**
	 * A null node yields the shared immutable empty list from Collections instead of a database
	 * call.
	 */
	private List<Long> getProjektIDsForPKFromDB(PersoenlicherOrdnungsknoten o) {
		if (o != null) {
			return o.getProjektIDsFromDB();
		} else {
			return Collections.EMPTY_LIST;
		}
	}

	/**
	 * Builds the filter for the criterion overload of projekteFor. The node's own conditional
	 * expression is ANDed with the criterion's project clause for a DummyOrdnungsknoten holding
	 * wertMin and wertMax, or used alone when no criterion is given; the node then filters the
	 * queried IDs.
	 */
	private List<Long> getProjektIDsForOKFromDB(PersoenlicherOrdnungsknoten o, OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {
		String whereClause;
		if (krit != null) {
			whereClause = String.format("(%s) AND (%s)", o.getConditionalExpression(), krit.getSQLWhereClauseForProjekte(new DummyOrdnungsknoten(
					wertMin, wertMax)));
		} else {
			whereClause = o.getConditionalExpression();
		}
		List<Long> all = getObjectStore().getAll("projektelement", whereClause, Arrays.asList("projektnummer_full"));
		return o.getFilteredIDs(all);
	}

	/**
	 * Tests one project against one value range by running the range query restricted to that
	 * project's ID, so for project 42 the clause starts with (id=42) AND. A missing range, node or
	 * Ordnungsknoten, an empty result or any exception gives false.
	 */
	private boolean checkIfProjektInPkWbFromDB(OrdnungsKnotenWertebereich pkWb, ProjektElement p) {
		try {
			if (pkWb == null) {
				return false;
			}
            if (pkWb == null) {
                return false;
            }
            PersoenlicherOrdnungsknoten portfolioknoten = pkWb.getPortfolioknoten();
            if (portfolioknoten == null) {
                return false;
            }
			Ordnungsknoten ordnungsknoten = portfolioknoten.getOrdnungsknoten();
            if (ordnungsknoten == null) {
                return false;
            }
            String conditionExpression = "(" + ordnungsknoten.getSQLWhereClauseForProjekteRekursiv() + ") AND (";
			conditionExpression += "(" + pkWb.getConditionExpression() + ")";
			conditionExpression += ")";

			String whereClause = String.format("(id=%d) AND (%s)", p.getId(), conditionExpression);
			List<Long> all = getObjectStore().getAll("projektelement", whereClause, null);
			if (all.size() <= 0) {
				return false;
			}
			return pkWb.getFilteredIDs(all).size() > 0;
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return false;
		}
	}

	/**
	 * Queries every project ID matching the range: the owning Ordnungsknoten's recursive clause
	 * ANDed with the range's own condition, then filtered by the range. Any exception, including a
	 * null along the owner chain, is logged and yields an empty list.
	 */
	private List<Long> getProjektIdsForPkWbFromDB(OrdnungsKnotenWertebereich pkWb) {
		try {
			String conditionExpression = "(" + pkWb.getPortfolioknoten().getOrdnungsknoten().getSQLWhereClauseForProjekteRekursiv() + ") AND (";
			conditionExpression += "(" + pkWb.getConditionExpression() + ")";
			conditionExpression += ")";

			return pkWb.getFilteredIDs(getObjectStore().getAll("projektelement", conditionExpression, null));
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return Collections.emptyList();
		}
	}

	/**
	 * Tests membership of one project through a full database query of the node's project IDs.
	 */
	private boolean checkIfProjektInPKFromDB(PersoenlicherOrdnungsknoten pOk, ProjektElement p) {
		return pOk.getProjektIDsFromDB().contains(p.getId());
	}

	/**
	 * Clears the reverse index, then walks the node cache and removes each entry, so later
	 * projekteFor calls recompute the list. It fires an ordnung change for each node whose
	 * database IDs differ from the cached ones.
	 */
	private synchronized void refreshAllOrdnungsknoten() {
		curentPKForProjekt.clear();
		Iterator<Entry<PersoenlicherOrdnungsknoten, List<Long>>> iter = projektIDsForPortfolioknoten.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<PersoenlicherOrdnungsknoten, List<Long>> entry = iter.next();
			iter.remove();
			List<Long> idsFromDB = getProjektIDsForPKFromDB(entry.getKey());
			// The two-way containsAll compares the lists as sets, so a difference in order alone
			// fires nothing.
			if (!idsFromDB.containsAll(entry.getValue()) || !entry.getValue().containsAll(idsFromDB)) {
				getObjectStore().fireVirtualObjectChange(entry.getKey().getId(), "ordnung", null);
			}

			for (Entry<OrdnungsKnotenWertebereich, List<Long>> entry2 : projektIDsForPortfolioknotenWertebereich.entrySet()) {
				iter.remove();
			}
		}

	}

	private ObjectStore getObjectStore() {
		return server.getObjectStore();
	}

	@Override
	public synchronized void objectCreated(long id, Object creator) {
		PersistentEMPSObject obj = server.getObject(id);
		if (obj instanceof SDBeleg) {
			attributeChanged(obj.getId(), "nettowert", null);
		} else if (obj instanceof XProjektelementFirmenrollePerson) {
			attributeChanged(((XProjektelementFirmenrollePerson) obj).getProjektElement().getId(), ROLLENATTR, null);
		} else if (obj instanceof PersoenlicherOrdnungsknoten) {
			submitRefreshPortfolioknoten((PersoenlicherOrdnungsknoten) obj);
		} else if (obj instanceof OrdnungsKnotenWertebereich) {
			submitRefreshPortfolioknoten(((OrdnungsKnotenWertebereich) obj).getPortfolioknoten());
		} else if (obj instanceof XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1) {
			submitRefreshPortfolioknoten(((XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1) obj).getPortfolioknoten());
		} else if (obj instanceof Ordnungsknoten) {
			submitRefreshSingleOrdnungsknoten(((Ordnungsknoten) obj).getParent());
		} else if (obj instanceof ProjektElement) {
			isCurrentlyCalculatingProjekt = true;
			try {
				ProjektElement projekt = (ProjektElement) obj;
				// Subprojects are skipped here, and attributeChanged reports their changes against
				// the root element.
				if (projekt.getParent() == null) {

					// Wird nur durchgefuehrt, wenn es kein Unterprojekt ist
					Iterator<PersoenlicherOrdnungsknoten> iter = projektIDsForPortfolioknoten.keySet().iterator();
					while (iter.hasNext()) {
						PersoenlicherOrdnungsknoten knoten = iter.next();
						if (checkIfProjektInPKFromDB(knoten, projekt)) {
							List<Long> list = projektIDsForPortfolioknoten.get(knoten);
							if (list == null) {
								list = new LinkedList<Long>();
							}
							if (!list.contains(projekt.getId())) {
								list.add(projekt.getId());
							}
							// Removing the node's entry through the key-set iterator drops its
							// cached list, so the next projekteFor reloads the full list from the
							// database.
							iter.remove();
							getObjectStore().fireVirtualObjectChange(knoten.getId(), "ordnung", null);
						}
					}
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			} finally {
				isCurrentlyCalculatingProjekt = false;
			}
		}
	}

	@Override
	public void attributeChanged(long id, String key, Object newValue) {
		PersistentEMPSObject obj = server.getObject(id);
		if (obj instanceof SDBeleg) {
			if (sdBelegProperties.contains(key)) {
				key = "sd_belege";
				obj = ((SDBeleg) obj).getProjektElement();
			}
		}
		if (obj instanceof XProjektelementFirmenrollePerson) {
			attributeChanged(((XProjektelementFirmenrollePerson) obj).getProjektElement().getId(), ROLLENATTR, null);
		}
		if (obj instanceof ProjektElement) {
			ProjektElement p = (ProjektElement) obj;
			boolean changed = false;
			// Root projects react to the wider rootProjektProperties set and subprojects only to
			// projektProperties; for example, a status_string change on a subproject queues
			// nothing.
			changed = (p.getParent() == null && rootProjektProperties.contains(key)) || (p.getParent() != null && projektProperties.contains(key));
			if (changed) {
				// Resetting the timer on every change delays processing until changes stop
				// arriving for about a second.
				timerForAttributeChange.set(UPDATE_INTERVAL);
				synchronized (attrChangedProjects) {
					// The root element's ID is queued, so a change to a subproject rechecks its
					// top-level project.
					attrChangedProjects.add(p.getRootElement().getId());
				}
			}
		}
		if (obj instanceof Ordnungsknoten && okProperties.contains(key)) {
			submitRefreshSingleOrdnungsknoten((Ordnungsknoten) obj);
		}
		if (obj instanceof OrdnungsKnotenWertebereich && pkWbProperties.contains(key)) {
			// A range change queues both the owning node and the range itself.
			submitRefreshPortfolioknoten(((OrdnungsKnotenWertebereich) obj).getPortfolioknoten());
			submitRefreshPortfolioknotenWertebereich((OrdnungsKnotenWertebereich) obj);
		}
		if (obj instanceof PersoenlicherOrdnungsknoten) {
			if (pkProperties.contains(key)) {
				submitRefreshPortfolioknoten((PersoenlicherOrdnungsknoten) obj);
			}
		}
	}

	/**
	 * Queues a node's ID and restarts the shared subnode countdown; the set removes repeated
	 * requests made before the next run.
	 */
	private void submitRefreshPortfolioknoten(PersoenlicherOrdnungsknoten portfolioknoten) {
		if (portfolioknoten != null) {
			synchronized (changedPKs) {
				changedPKs.add(portfolioknoten.getId());
				timerForRefreshSubNodes.set(UPDATE_INTERVAL);
			}
		}
	}

	/**
	 * Range counterpart of submitRefreshPortfolioknoten. It shares the same countdown, so nodes
	 * and ranges are refreshed in one batch.
	 */
	private void submitRefreshPortfolioknotenWertebereich(OrdnungsKnotenWertebereich portfolioknotenWertebereich) {
		if (portfolioknotenWertebereich != null) {
			synchronized (changedPkWbs) {
				changedPkWbs.add(portfolioknotenWertebereich.getId());
				timerForRefreshSubNodes.set(UPDATE_INTERVAL);
			}
		}
	}

	/**
	 * Rechecks one project against nodes and ranges with one database query per candidate. First
	 * it drops each recorded node that no longer contains the project, then adds each known node
	 * from allPKIds that now does. Either way it removes the node's cached list, so the next
	 * projekteFor reloads it, and fires an ordnung change. The value-range half follows the same
	 * pattern with fireProjekteChanged.
	 */
	private synchronized void projectChanged(PersistentEMPSObject obj) {
		ProjektElement p = (ProjektElement) obj;
		List<PersoenlicherOrdnungsknoten> pkForPrj = curentPKForProjekt.get(p.getId());
		// A project without a reverse-index entry starts with an empty list, so only the second
		// pass can add nodes to it.
		if (pkForPrj == null) {
			pkForPrj = new LinkedList<PersoenlicherOrdnungsknoten>();
		}
		Iterator<PersoenlicherOrdnungsknoten> iter = pkForPrj.iterator();
		while (iter.hasNext()) {
			PersoenlicherOrdnungsknoten pk = iter.next();
			boolean check = !checkIfProjektInPKFromDB(pk, p);
			if (check) {
				iter.remove();
				projektIDsForPortfolioknoten.remove(pk);
				getObjectStore().fireVirtualObjectChange(pk.getId(), "ordnung", null);
			}
		}
		for (PersoenlicherOrdnungsknoten pk : allPKIds.values()) {
			if (pkForPrj.contains(pk)) {
				continue;
			}
			if (checkIfProjektInPKFromDB(pk, p)) {
				pkForPrj.add(pk);
				projektIDsForPortfolioknoten.remove(pk);
				getObjectStore().fireVirtualObjectChange(pk.getId(), "ordnung", null);
			}
		}
		// Writing the list back matters when it was created above; for an existing entry it is the
		// same list object that the map already holds.
		curentPKForProjekt.put(p.getId(), pkForPrj);


		List<OrdnungsKnotenWertebereich> pkWbForPrj = curentPkWbForProjekt.get(p.getId());
		if (pkWbForPrj == null) {
			pkWbForPrj = new LinkedList<OrdnungsKnotenWertebereich>();
		}
		Iterator<OrdnungsKnotenWertebereich> iter1 = pkWbForPrj.iterator();
		while (iter1.hasNext()) {
			OrdnungsKnotenWertebereich pkWb = iter1.next();
			boolean check = !checkIfProjektInPkWbFromDB(pkWb, p);
			if (check) {
				iter1.remove();
				projektIDsForPortfolioknotenWertebereich.remove(pkWb);
				pkWb.fireProjekteChanged();
			}
		}
        // The value-range pass checks every range of every known node. Like the node pass above,
        // it skips ranges already in the list.
        for (PersoenlicherOrdnungsknoten pk : allPKIds.values()) {
            for (OrdnungsKnotenWertebereich pkWb : pk.getWertebereiche()) {
                if (pkWbForPrj.contains(pkWb)) {
                    continue;
                }
                if (checkIfProjektInPkWbFromDB(pkWb, p)) {
                    pkWbForPrj.add(pkWb);
                    projektIDsForPortfolioknotenWertebereich.remove(pkWb);
                    pkWb.fireProjekteChanged();
                }
            }
        }
		curentPkWbForProjekt.put(p.getId(), pkWbForPrj);
	}

	/**
	 * Starts the countdown for a full refresh of all cached nodes in run().
	 */
	private void submitRefreshAllOrdnungsknoten() {
		timerForRefreshAll.set(UPDATE_INTERVAL);
	}

	/**
	 * Queues every personal node returned recursively for the Ordnungsknoten, together with all of
	 * its ranges. Both sets are filled under the changedPKs lock, and one countdown reset covers
	 * them all.
	 */
	private void submitRefreshSingleOrdnungsknoten(Ordnungsknoten ok) {
		if (ok != null) {
			synchronized (changedPKs) {
				for (PersoenlicherOrdnungsknoten pk : ok.getPersoenlicheOrdnungsknotenRekursiv()) {
					changedPKs.add(pk.getId());
                    for (OrdnungsKnotenWertebereich pkWb : pk.getWertebereiche()) {
                        changedPkWbs.add(pkWb.getId());
                    }
				}
				timerForRefreshSubNodes.set(UPDATE_INTERVAL);
			}
		}
	}

	@Override
	public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {
		List<PersoenlicherOrdnungsknoten> toRemoveFromPk = curentPKForProjekt.remove(id);
		if (toRemoveFromPk != null) {
			for (PersoenlicherOrdnungsknoten pk : toRemoveFromPk) {
				removeFromPK(pk, id);
				// Only node updates fire an ordnung change here; range lists are trimmed without
				// firing an event.
				getObjectStore().fireVirtualObjectChange(pk.getId(), "ordnung", null);
			}

		}
        List<OrdnungsKnotenWertebereich> toRemoveFromPkWb = curentPkWbForProjekt.remove(id);
        if (toRemoveFromPkWb != null) {
            for (OrdnungsKnotenWertebereich wb : toRemoveFromPkWb) {
                removeFromPkWb(wb, id);
            }
        }
		PersistentEMPSObject obj = server.getObject(id);
		if (obj instanceof SDBeleg) {
			attributeChanged(obj.getId(), "nettowert", null);
		} else if (obj instanceof XProjektelementFirmenrollePerson) {
			attributeChanged(((XProjektelementFirmenrollePerson) obj).getProjektElement().getId(), ROLLENATTR, null);
		}
		if (obj instanceof OrdnungsKnotenWertebereich) {
			submitRefreshPortfolioknoten(((OrdnungsKnotenWertebereich) obj).getPortfolioknoten());
		}
		// Removes a deleted node from allPKIds, so projectChanged no longer tests projects against
		// it.
		PersoenlicherOrdnungsknoten pk = allPKIds.get(id);
		if (pk != null) {
			allPKIds.remove(id);
		}
	}

	/**
	 * Removes one project ID from a node's cached list. list.remove(id) with a primitive long
	 * autoboxes to Long, so it removes the element by value and not by index.
	 */
	private synchronized void removeFromPK(PersoenlicherOrdnungsknoten o, long id) {
		if (o != null) {
			List<Long> list = projektIDsForPortfolioknoten.get(o);
			if (list != null) {
				list.remove(id);
			}
		}
	}

	private synchronized void removeFromPkWb(OrdnungsKnotenWertebereich o, long id) {
		if (o != null) {
			List<Long> list = projektIDsForPortfolioknotenWertebereich.get(o);
			if (list != null) {
				list.remove(id);
			}
		}
	}

	/**
	 * Project attributes that can change node membership when the changed project has a parent.
	 */
	private final Set<String> projektProperties = new HashSet<String>(Arrays.asList("isgarantie", "sd_belege", ROLLENATTR));
	/**
	 * Attributes checked when the changed project has no parent.
	 */
	private final Set<String> rootProjektProperties = new HashSet<String>(Arrays.asList("projekt_typ_str", "uprioritaet", "laufzeit_start",
			"laufzeit_ende", "wahrscheinlichkeit", "isgarantie", "location_id", "projektnummer_full", "status_string", "isarchiv",
			"a_geschaeftsbereich_id", "a_projekt_untertyp", "sd_belege", "a_vkgruppe_intern_id", "geleistet", ROLLENATTR));
	/**
	 * SD document attributes that attributeChanged redirects to the owning project as sd_belege.
	 */
	private final Set<String> sdBelegProperties = new HashSet<String>(Arrays.asList("a_waehrung_id", "company_id", "a_vkgruppe_id", "nettowert"));
	/**
	 * Ordnungsknoten attributes, including the criterion names, whose change queues all personal
	 * nodes below that Ordnungsknoten.
	 */
	private final Set<String> okProperties = new HashSet<String>(Arrays.asList("wert_min", "wert_max", "beschreibung", "projekt_typ_str", "isgarantie",
			"company_id", OrdnungsknotenKriterium.GB.name(), OrdnungsknotenKriterium.PUTYP.name(), OrdnungsknotenKriterium.VKGR.name(), OrdnungsknotenKriterium.STANDORT.name(),
			OrdnungsknotenKriterium.FK1.name(), OrdnungsknotenKriterium.BUCODE.name(), "wert_min_as_string", "wert_max_as_string"));
    /**
     * Range attributes and link tables whose change queues both the range and its node.
     */
    private final Set<String> pkWbProperties = new HashSet<String>(Arrays.asList("wert_min", "wert_max", "projekt_typ_str", "istgarantie",
            "company_id", "ordnungsknotenkriterium_str", "projekttyp_verneint", "rolle_id", "person_id",
            "x_persoenlicher_ordnungsknoten_wertebereich_gb",
            "x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp",
            "x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe",
            "x_persoenlicher_ordnungsknoten_wertebereich_location",
            "x_ordnungsknoten_filterkriterium1",
            "x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1",
            "x_persoenlicher_ordnungsknoten_wertebereich_projektelement"));
	/**
	 * Node attributes whose change queues that node.
	 */
	private final Set<String> pkProperties = new HashSet<String>(Arrays.asList("ordnungsknoten_id", "isoderverknuepft"));

	/**
	 * Countdowns for run(): -1 means idle, and a value of 0 or more drops by one per tick and
	 * triggers its work when it passes below 0.
	 */
	private final AtomicInteger timerForRefreshAll = new AtomicInteger(-1);
	/**
	 * Pending node and range IDs, drained by run() when timerForRefreshSubNodes expires.
	 */
	private final Set<Long> changedPKs = Collections.synchronizedSet(new HashSet<Long>());
	private final Set<Long> changedPkWbs = Collections.synchronizedSet(new HashSet<Long>());
	private final AtomicInteger timerForRefreshSubNodes = new AtomicInteger(-1);
	/**
	 * Root project IDs awaiting projectChanged, drained when timerForAttributeChange expires.
	 */
	private final Set<Long> attrChangedProjects = Collections.synchronizedSet(new HashSet<Long>());
	private final AtomicInteger timerForAttributeChange = new AtomicInteger(-1);

	@Override
	public void run() {
		while (true) {
			try {
				Thread.sleep(100);

				if (timerForRefreshAll.get() >= 0) {
					// Checking get() before decrementing keeps an idle timer at -1 instead of
					// counting further down.
					if (timerForRefreshAll.decrementAndGet() < 0) {
						isCurrentlyCalculating = true;
						refreshAllOrdnungsknoten();
					}
				}

				if (timerForRefreshSubNodes.get() >= 0) {
					if (timerForRefreshSubNodes.decrementAndGet() < 0) {
						isCurrentlyCalculating = true;
						Set<Long> copy = new HashSet<Long>();
						synchronized (changedPKs) {
							copy.addAll(changedPKs);
							changedPKs.clear();
						}
						for (Long id : copy) {
							// Each ID is looked up again, so the refresh works on the node's
							// current state.
							PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) server.getObject(id);
							refreshPortfolioknoten(pk);
						}
                        // Ranges are refreshed after their nodes, in the same batch.
                        synchronized (changedPkWbs) {
                            copy = new HashSet<Long>();
                            copy.addAll(changedPkWbs);
                            changedPkWbs.clear();
                        }
                        for (Long id : copy) {
                            OrdnungsKnotenWertebereich pkWb = (OrdnungsKnotenWertebereich) server.getObject(id);
                            refreshPortfolioknotenWertebereich(pkWb);
                        }
					}
				}

				if (timerForAttributeChange.get() >= 0) {
					if (timerForAttributeChange.decrementAndGet() < 0) {
						isCurrentlyCalculating = true;
						Set<Long> attrChangedProjectsCopy;
						synchronized (attrChangedProjects) {
							attrChangedProjectsCopy = new HashSet<Long>(attrChangedProjects);
							attrChangedProjects.clear();
						}
						for (Long changedID : attrChangedProjectsCopy) {
							PersistentEMPSObject obj = server.getObject(changedID);
							// Projects deleted in the meantime are skipped.
							if (obj != null) {
								projectChanged(obj);
							}
						}
					}
				}

				// Cleared at the end of every tick, so the flag stays true only while a batch is
				// running.
				isCurrentlyCalculating = false;

			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			} catch (RuntimeException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Compares a node's cached IDs with a fresh database query. When they differ as sets, it
	 * updates the reverse index for added and removed IDs, stores the database list and fires an
	 * ordnung change. Nodes without a cached list are left alone. Example: cached [1,2,3] and
	 * database [2,3,4] have equal size but fail the containment test, so project 4 gains the node
	 * and project 1 loses it.
	 */
	private synchronized void refreshPortfolioknoten(PersoenlicherOrdnungsknoten pk) {
		List<Long> cachedIds = projektIDsForPortfolioknoten.get(pk);
		List<Long> dbIds = getProjektIDsForPKFromDB(pk);
		if (cachedIds != null) {
			// The size comparison is a cheap first test; only equal sizes need the two-way
			// containment check.
			boolean changeHappened = cachedIds.size() != dbIds.size();
			if (!changeHappened) {
				changeHappened = !(cachedIds.containsAll(dbIds) && dbIds.containsAll(cachedIds));
				getObjectStore().fireVirtualObjectChange(pk.getId(), "ordnung", null);
			}
			if (changeHappened) {
				for (Long prId : dbIds) {
					if (!cachedIds.contains(prId)) {
						addPkForPrj(prId, pk);
					}
				}
				for (Long prId : cachedIds) {
					if (!dbIds.contains(prId)) {
						removePkForPrj(prId, pk);
					}
				}
				projektIDsForPortfolioknoten.put(pk, dbIds);
				getObjectStore().fireVirtualObjectChange(pk.getId(), "ordnung", null);
			}
		}
	}

	/**
	 * Appends without checking for duplicates; refreshPortfolioknoten calls it only for IDs that
	 * are absent from the cached list.
	 */
	private void addPkForPrj(long projektId, PersoenlicherOrdnungsknoten pk) {
		List<PersoenlicherOrdnungsknoten> list = curentPKForProjekt.get(projektId);
		if (list == null) {
			list = new LinkedList<PersoenlicherOrdnungsknoten>();
		}
		list.add(pk);
		curentPKForProjekt.put(projektId, list);
	}

	/**
	 * Stores an empty list for a project that had no entry, so the project has an entry afterwards
	 * in either case.
	 */
	private void removePkForPrj(long projektId, PersoenlicherOrdnungsknoten pk) {
		List<PersoenlicherOrdnungsknoten> list = curentPKForProjekt.get(projektId);
		if (list == null) {
			list = new LinkedList<PersoenlicherOrdnungsknoten>();
		}
		list.remove(pk);
		curentPKForProjekt.put(projektId, list);
	}


    /**
     * Range counterpart of addPkForPrj, called only for IDs absent from the cached range list.
     */
    private void addPkWbForPrj(long projektId, OrdnungsKnotenWertebereich pkWb) {
        List<OrdnungsKnotenWertebereich> list = curentPkWbForProjekt.get(projektId);
        if (list == null) {
            list = new LinkedList<OrdnungsKnotenWertebereich>();
        }
        list.add(pkWb);
        curentPkWbForProjekt.put(projektId, list);
    }

    /**
     * Range counterpart of removePkForPrj, which likewise leaves an entry for the project.
     */
    private void removePkWbForPrj(long projektId, OrdnungsKnotenWertebereich pkWb) {
        List<OrdnungsKnotenWertebereich> list = curentPkWbForProjekt.get(projektId);
        if (list == null) {
            list = new LinkedList<OrdnungsKnotenWertebereich>();
        }
        list.remove(pkWb);
        curentPkWbForProjekt.put(projektId, list);
    }

	/**
	 * Range counterpart of refreshPortfolioknoten, except that a missing cache entry counts as
	 * empty. The first refresh of an uncached range therefore adds all its database IDs to the
	 * reverse index and caches them. It calls fireProjekteChanged instead of firing an ordnung
	 * change.
	 */
	private synchronized void refreshPortfolioknotenWertebereich(OrdnungsKnotenWertebereich pkWb) {
		List<Long> cachedIds = projektIDsForPortfolioknotenWertebereich.get(pkWb);
        if (cachedIds == null) {
            cachedIds = new ArrayList<>();
        }
		List<Long> dbIds = getProjektIdsForPkWbFromDB(pkWb);
        boolean changeHappened = cachedIds.size() != dbIds.size();
        if (!changeHappened) {
            changeHappened = !(cachedIds.containsAll(dbIds) && dbIds.containsAll(cachedIds));
        }
        if (changeHappened) {
            for (Long prId : dbIds) {
                if (!cachedIds.contains(prId)) {
                    addPkWbForPrj(prId, pkWb);
                }
            }
            for (Long prId : cachedIds) {
                if (!dbIds.contains(prId)) {
                    removePkWbForPrj(prId, pkWb);
                }
            }
            projektIDsForPortfolioknotenWertebereich.put(pkWb, dbIds);
            pkWb.fireProjekteChanged();
		}
	}

	/**
	 * True while the worker processes a batch or objectCreated matches a new project.
	 */
	public boolean isCurrentlyCalculating() {
		return isCurrentlyCalculating || isCurrentlyCalculatingProjekt;
	}

	/**
	 * Unlike the other projekteFor overloads, this list is queried on every call and is not
	 * cached.
	 */
	public List<ProjektElement> projekteFor(PersoenlicherOrdnungsknoten portfolioknoten, OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {
		return new LazyList<ProjektElement>(ProjektElement.class, getProjektIDsForOKFromDB(portfolioknoten, krit, wertMin, wertMax), portfolioknoten,
				true);
	}

	/**
	 * Queues every node for the next subnode refresh; refreshPortfolioknoten still skips nodes
	 * that have no cached list.
	 */
	public void updateAllNodes() {
		if (isUseMPCData()) {
			for (PersoenlicherOrdnungsknoten pk : server.getAllEMPSObjects(PersoenlicherOrdnungsknoten.class, null)) {
				submitRefreshPortfolioknoten(pk);
			}
		}
	}

	public boolean isUseMPCData() {
		return true;
	}

	/**
	 * Gibt alle zu einem Projekt passende PersoenlicherOrdnungsknoten zurück
	 */
	public List<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknotenForProject(ProjektElement elem) {
		// Scans only the forward cache, so nodes whose lists are not cached, never computed or
		// invalidated, are not returned.
		List<PersoenlicherOrdnungsknoten> retList = new ArrayList<>();
		long id = elem.getId();
		for (Entry<PersoenlicherOrdnungsknoten, List<Long>> entry : projektIDsForPortfolioknoten.entrySet()) {
			if (entry.getValue().contains(id)) {
				retList.add(entry.getKey());
			}
		}
		return retList;
	}

	/**
	 * Gibt die WhereClause für einen Ordnungsknoten zurück
	 */
	public String getConditionExpression(OrdnungsKnotenWertebereich wertebereich, OrdnungsknotenKriterium kriterium) {
		// A missing minimum or maximum becomes Long.MIN_VALUE or Long.MAX_VALUE, which stands for
		// an open bound; the date and priority cases map these extremes to fixed values. Each case
		// yields an SQL condition on the outer projektelement row, and a criterion without a case
		// returns the empty string.
		String whereClause = "";
		Long minWert = wertebereich.getWertMin() == null ? Long.MIN_VALUE : wertebereich.getWertMin();
		Long maxWert = wertebereich.getWertMax() == null ? Long.MAX_VALUE : wertebereich.getWertMax();
		String PROJEKT_ID = "projektelement.id";
		server.getPM().getPersoenlicherOrdnungsknotenManager().isUseMPCData();

		switch (kriterium) {
		case GB: {
			String xWBGB = "x_persoenlicher_ordnungsknoten_wertebereich_gb";
			String xWBGBGeschaeftsbereich = xWBGB + ".geschaeftsbereich_id";
			String xWBGBWertebereich = xWBGB + ".ordnungsknotenwertebereich_id";
			String projElemGeschaeftsbereich = "projektelement.a_geschaeftsbereich_id";
			// Matches when the range's link table lists the project's a_geschaeftsbereich_id for
			// this range ID.
			whereClause = "(SELECT COUNT(*) FROM " + xWBGB + " WHERE " + xWBGBGeschaeftsbereich + " = " + projElemGeschaeftsbereich + " AND "
					+ xWBGBWertebereich + " = " + wertebereich.getId() + ") > 0";
			break;
		}
		case START:
			// Tests laufzeit_start within the bounds, converted by dateStringFromLong; open bounds
			// become fixed sentinel dates.
			whereClause = "laufzeit_start BETWEEN " + dateStringFromLong(minWert) + " AND " + dateStringFromLong(maxWert);
			break;
		case PTYP:
			// projekttypVerneint inverts the test, so the clause excludes the chosen project type
			// instead of requiring it.
			if (wertebereich.getProjekttypVerneint()) {
				whereClause = "projekt_typ_str <> '" + wertebereich.getProjekttyp().name() + "'";
			} else {
				whereClause = "projekt_typ_str = '" + wertebereich.getProjekttyp().name() + "'";
			}
			break;
		case PRIO:
			// Open priority bounds default to 0 and 100; for example, a range with only wertMin 20
			// gives uprioritaet BETWEEN 20 AND 100.
			minWert = minWert == Long.MIN_VALUE ? 0 : minWert;
			maxWert = maxWert == Long.MAX_VALUE ? 100 : maxWert;
			whereClause = "uprioritaet BETWEEN " + minWert + " AND " + maxWert;
			break;
		case GAR:
			// When istgarantie is set, the clause requires the completed-status clause and a
			// non-archived project; otherwise it accepts the not-completed clause OR an archived
			// project.
			if (wertebereich.getIstgarantie()) {
				whereClause = ProjektElementStatus.getSqlAbgeschlossen() + " AND isarchiv = false";
			} else {
				whereClause = ProjektElementStatus.getSqlNichtAbgeschlossen() + " OR isarchiv = true";
			}
			break;
		case VKGR: {
			String xWBVG = "x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe";
			String xWBVGVerkaeufergruppe = xWBVG + ".vkgruppe_id";
			String xWBVGWertebereich = xWBVG + ".ordnungsknotenwertebereich_id";
			String projElemVerkaeufergruppe = "projektelement.a_vkgruppe_intern_id";
			String sd = "sd_beleg";
			String sdVerkaeufergruppe = sd + ".a_vkgruppe_id";
			String sdIsRoot = sd + ".isrootbeleg";
			String sdProjElem = sd + ".projektelement_id";
			String sqlVeraeufergruppeVonSD = "SELECT " + sdVerkaeufergruppe + " FROM " + sd + " WHERE " + sdIsRoot + " = true AND " + sdProjElem
					+ " = " + PROJEKT_ID;

			// Two alternatives joined by OR: the range lists the sales group of a root SD document
			// of the project, or it lists the project's own a_vkgruppe_intern_id.
			whereClause = "(SELECT COUNT(*) FROM " + xWBVG + " WHERE " + xWBVGVerkaeufergruppe + " IN  (" + sqlVeraeufergruppeVonSD + ") AND "
					+ xWBVGWertebereich + " = " + wertebereich.getId() + ")>0 ";
			//Alternative Implementierung
			whereClause += "OR (SELECT COUNT(*) FROM " + xWBVG + " WHERE " + xWBVGVerkaeufergruppe + " = " + projElemVerkaeufergruppe + " AND "
					+ xWBVGWertebereich + " = " + wertebereich.getId() + ")>0 ";
			break;
		}
		case KUNDE:
			// Matches when a root SD document of the project has the company returned by
			// getAuftraggeber().
			whereClause = "(SELECT COUNT(*) FROM sd_beleg WHERE isrootbeleg = true AND projektelement_id = " + PROJEKT_ID + " AND company_id = "
					+ wertebereich.getAuftraggeber().getId() + ")>0";

			break;
		case WERT:
			// Compares the result of the database function get_nettowert_for_proj_element with the
			// raw bounds; open bounds stay at the Long extremes.
			whereClause = "SELECT get_nettowert_for_proj_element(" + PROJEKT_ID + ") BETWEEN " + minWert + " AND " + maxWert;
			break;
		case TEAMSIZE: {
			String zoPerson = "apzuordnung_person";
			String zoPersonPerson = zoPerson + ".person_id";
			String zoPersonArbeitspaket = zoPerson + ".arbeitspaket_id";

			// DISTINCT, damit jede Person nur einmal gezaehlt wird
			whereClause = "(SELECT COUNT(DISTINCT " + zoPersonPerson + ") FROM " + zoPerson + " WHERE " + zoPersonArbeitspaket
					+ " IN (SELECT ap.id from get_all_arbeitspakete(" + PROJEKT_ID + ") as ap)) BETWEEN " + minWert + " AND " + maxWert;
			break;
		}

		case LAUFZEIT:
			// Compares laufzeit_ende minus laufzeit_start with the bounds.
			whereClause = "laufzeit_ende - laufzeit_start BETWEEN " + minWert + " AND " + maxWert;
			break;
		case KOSTEN:
			// Die Ist-Kosten werden in Java ermittelt und die passenden Projekt-IDs in die Bedingung uebernommen
			List<Long> projekte = new ArrayList<>();
			// Checks every root project from getRootProjektElemente(false) at the moment the
			// clause is built, with inclusive bounds, so later cost changes require the clause to
			// be rebuilt. For example, matching IDs 7 and 9 give projektelement.id IN (7,9).
			for (ProjektElement projekt : server.getPM().getRootProjektElemente(false)) {
				if (projekt.getIstKosten() >= minWert && projekt.getIstKosten() <= maxWert) {
					projekte.add(projekt.getId());
				}
			}

			StringBuilder whereBuilder = new StringBuilder();
			whereBuilder.append(PROJEKT_ID).append(" IN (");
			for (int i = 0; i < projekte.size(); i++) {
				if (i > 0) {
					whereBuilder.append(",");
				}
				whereBuilder.append(projekte.get(i));
			}
			whereBuilder.append(")");
			whereClause = whereBuilder.toString();

			break;

		case STANDORT: {
			String xWBLO = "x_persoenlicher_ordnungsknoten_wertebereich_location";
			String xWBLOStandort = xWBLO + ".location_id";
			String xWBLOWertebereich = xWBLO + ".ordnungsknotenwertebereich_id";
			String projElemStandort = "projektelement.location_id";
			// Link-table match on the project's location_id.
			whereClause = "(SELECT COUNT(*) FROM " + xWBLO + " WHERE " + xWBLOStandort + " = " + projElemStandort + " AND " + xWBLOWertebereich + " = "
					+ wertebereich.getId() + ")>0";
			break;
		}
		case MANUELL: {
			String xWBPR = "x_persoenlicher_ordnungsknoten_wertebereich_projektelement";
			String xWBPRprojektElement = xWBPR + ".projektelement_id";
			String xWBPRWertebereich = xWBPR + ".ordnungsknotenwertebereich_id";
			// Matches projects listed for this range ID in the projektelement link table.
			whereClause = "(SELECT COUNT(*) FROM " + xWBPR + " WHERE " + xWBPRprojektElement + " = " + PROJEKT_ID + " AND " + xWBPRWertebereich
					+ " = " + wertebereich.getId() + ")>0";
			break;
		}

		case PUTYP: {
			String xWBPU = "x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp";
			String xWBPUUntertyp = xWBPU + ".a_projekt_untertyp_id";
			String xWBPUWertebereich = xWBPU + ".ordnungsknotenwertebereich_id";
			String projElemUntertyp = "projektelement.a_projekt_untertyp";
			// Link-table match on the project's a_projekt_untertyp.
			whereClause = "(SELECT COUNT(*) FROM " + xWBPU + " WHERE " + xWBPUUntertyp + " = " + projElemUntertyp + " AND " + xWBPUWertebereich
					+ " = " + wertebereich.getId() + ")>0";
			break;
		}

		case FK1: {
			String xWBFK = "x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1";
			String xWBFKFilter = xWBFK + ".a_filterkriterium1_id";
			String xWBFKUWertebereich = xWBFK + ".ordnungsknotenwertebereich_id";
			String sdFilter = "sd_beleg.a_filterkriterium1_id";
			// Takes the filter criterion of the root SD document with the lowest id that has one
			// set, and matches when the range lists that criterion.
			whereClause = "(SELECT COUNT(*) FROM " + xWBFK + " WHERE " + xWBFKFilter + " = (SELECT " + sdFilter
					+ " FROM sd_beleg WHERE isrootbeleg = true AND " + sdFilter + " IS NOT NULL AND projektelement_id = " + PROJEKT_ID
					+ " ORDER BY id ASC LIMIT 1) AND " + xWBFKUWertebereich + " = " + wertebereich.getId() + ")>0";

			break;
		}
		case MAROLLE:
			// Without both a person and a role, the clause stays empty.
			if (wertebereich.getPerson_2() != null && wertebereich.getRolleId() != null) {
				Long personId = wertebereich.getPerson_2().getId();
				String xProRolle = "x_projektelement_firmenrolle_person";

				String xProRolleProjektelement = xProRolle + ".projektelement_id";
				String xProRollePerson = xProRolle + ".person_id";
				String xProRolleFirmenrolle = xProRolle + ".firmenrolle_id";

				whereClause = PROJEKT_ID + " IN " + "(SELECT " + xProRolleProjektelement + " FROM " + xProRolle + " WHERE " + xProRollePerson + " = "
						+ personId + " AND " + xProRolleFirmenrolle + " = " + wertebereich.getRolleId() + ")";
			}

			break;
		case GELEISTET: {
			String stdBuchung = "stundenbuchung";
			String stdBuchungMinuten = stdBuchung + ".minuten";

			// Sums stundenbuchung.minuten over the rows from get_buchungen_for_proj_element and
			// compares the sum with the bounds. A project without bookings has a NULL sum, which
			// BETWEEN never matches.
			whereClause = "(SELECT SUM(" + stdBuchungMinuten + ") FROM get_buchungen_for_proj_element(" + PROJEKT_ID + ") AS " + stdBuchung
					+ ") BETWEEN " + minWert + " AND " + maxWert;

			break;
		}
		}
		return whereClause;
	}

	/**
	 * Turns a value whose decimal digits read YYYYMMDD into a quoted SQL date literal with a
	 * ::date cast; the Long extremes used for open bounds map to fixed sentinel dates.
	 */
	private String dateStringFromLong(long date) {
		if (date == Long.MIN_VALUE) {
			return "'1970-01-01'::date";
		} else if (date == Long.MAX_VALUE) {
			return "'3000-01-01'::date";
		}
		Calendar cal = Calendar.getInstance();
		// The year is date / 10000, the month field is (date % 10000) / 100 and the day is date %
		// 100, each set directly on a Calendar. java.sql.Date.toString prints only the yyyy-mm-dd
		// part, so the time of day has no effect.
		cal.set(Calendar.YEAR, (int) date / 10000);
		cal.set(Calendar.MONTH, (int) ((date % 10000) / 100));
		cal.set(Calendar.DAY_OF_MONTH, (int) (date % 100));
		return "'" + new java.sql.Date(cal.getTimeInMillis()) + "'::date";
	}
}
