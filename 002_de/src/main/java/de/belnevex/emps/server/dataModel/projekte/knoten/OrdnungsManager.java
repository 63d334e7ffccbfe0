/*
 * Keeps two-way caches between Ordnungsknoten and the IDs of the projects and portfolios that each
 * node's SQL where clause selects, and keeps them current as objects change. The constructor
 * registers this instance as an ObjectStore listener, fills the project cache for every node in
 * parallel, then starts a daemon thread running run(). The listener callbacks either update the
 * caches at once or put IDs into pending sets and restart a countdown. The background loop ticks
 * once a second; when a countdown runs out it processes its set, recomputes membership and fires
 * virtual "ordnung" changes on the affected nodes. Callers can poll isCurrentlyCalculating or
 * block in waitForCurrentlyCalculating until that work is done.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves both as the ObjectStore listener and as the Runnable of its own background thread; most
 * cache-changing methods synchronize on the instance, and each map is also a synchronized wrapper.
 */
public class OrdnungsManager extends ObjectStoreAdapter implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(OrdnungsManager.class);
	
	
	/**
	 * Ticks of run() a countdown waits after the last change; every change resets it to 10, and
	 * since it is decremented once per second and fires below zero, a batch runs about 11 seconds
	 * after the last event.
	 */
	private final static int UPDATE_INTERVAL = 10;	
	
	/**
	 * Key that attributeChanged substitutes for any SD-Beleg key in sdBelegProperties, so the
	 * project property sets below can match it.
	 */
	private final static String SD_BELEGE_PROPERTY = "sd_belege";
	
	/**
	 * Listed in rootProjektProperties, so an attributeChanged with this key makes a root project
	 * re-evaluate its node.
	 */
	public final static String PP_ZUWEISUNG_CHANGE = "pp_zuweisung_change";

	private final DataServer server;

	/**
	 * Project IDs per node in the order projekteForImpl returns; a missing entry means "compute on
	 * the next projekteFor"; not final because clearCache replaces it.
	 */
	private Map<Ordnungsknoten, List<Long>> ordnungsknoten2projektIDListe = Collections.synchronizedMap(new HashMap<Ordnungsknoten, List<Long>>());
	/**
	 * Portfolio IDs per node, filled only lazily by getPortfolios.
	 */
	private final Map<Ordnungsknoten, List<Long>> ordnungsknoten2PortfolioIDListe = Collections.synchronizedMap(new HashMap<Ordnungsknoten, List<Long>>());

	/**
	 * Reverse map from project ID to the node it was last assigned to.
	 */
	private final Map<Long, Ordnungsknoten> projektID2Ordnungsknoten = Collections.synchronizedMap(new HashMap<Long, Ordnungsknoten>());
	private final Map<Long, Ordnungsknoten> portfolioID2Ordnungsknoten = Collections.synchronizedMap(new HashMap<Long, Ordnungsknoten>());
	/**
	 * Nodes whose lists were computed, keyed by node ID; updateOKCache uses it to tell when a
	 * deleted ID was such a node.
	 */
	private final Map<Long, Ordnungsknoten> allOKIds = Collections.synchronizedMap(new HashMap<Long, Ordnungsknoten>());

	/**
	 * Three busy flags, combined by isCurrentlyCalculating: the general one is set by run()
	 * batches, the other two by objectCreated.
	 */
	private boolean isCurrentlyCalculating = false;
	private boolean isCurrentlyCalculatingProjekt = false;
	private boolean isCurrentlyCalculatingPortfolio = false;
	public OrdnungsManager(DataServer server) {
		this.server = server;
		this.getObjectStore().addObjectStoreListener(this);		
		PerformanceMeter pm = new PerformanceMeter("OrdnungsManager initialize");
		try{
			// One worker per processor; each task computes one node's project list and stores it
			// while holding the map's own lock.
			ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	
			for( final Ordnungsknoten ok : server.getAllEMPSObjects(Ordnungsknoten.class, null)) {				
				pool.submit(new Runnable() {					
					@Override
					public void run() {
						List<Long> projekteForImpl = projekteForImpl(ok);
						
						synchronized(ordnungsknoten2projektIDListe) { 
							ordnungsknoten2projektIDListe.put(ok, projekteForImpl);									
						}
					}
				});
			}
			pool.shutdown();			
			// Waits until all tasks end; on interruption the partial cache is kept, and nodes
			// without an entry are computed later by projekteFor.
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		} finally {
			pm.finished(true);
		}		
		
		final Thread thread = new Thread(this);
		// Daemon, so the endless loop in run() does not keep the JVM alive.
		thread.setDaemon(true);
		thread.setName("Ordnungsknoten Thread");
		thread.start();
	}
	

	/**
	 * After this, projekteFor and getPortfolios rebuild lists on demand; the pending change sets
	 * and countdowns are left untouched.
	 */
	public synchronized void clearCache() {
		allOKIds.clear();
		projektID2Ordnungsknoten.clear();
		portfolioID2Ordnungsknoten.clear();
		ordnungsknoten2projektIDListe.clear();
		ordnungsknoten2PortfolioIDListe.clear();
		ordnungsknoten2projektIDListe = Collections.synchronizedMap(new HashMap<Ordnungsknoten, List<Long>>());
	}

	/**
	 * Sort key for numeric project numbers; order is defined by zahl and then by id, while equals
	 * and hashCode also use the enclosing manager.
	 */
	private class SortHelper implements Comparable<SortHelper>
	{
		private final Long id;
		private final Long zahl;
		
		SortHelper(Long id, String nummer, Long zahl)
		{
			this.id = id;
			this.zahl = zahl;
		}
		
		@Override
		public int compareTo(SortHelper o)
		{
			// Numeric order, not string order: numbers "10", "9", "100" with IDs 5, 6, 7 come out
			// as IDs 6, 5, 7; "007" and "7" both give 7 and are ordered by ID.
			final int c = getZahl().compareTo(o.getZahl());
			return c != 0 ? c : getId().compareTo(o.getId());
		}

		public Long getId() {
			return id;
		}

		public Long getZahl() {
			return zahl;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			result = prime * result + ((zahl == null) ? 0 : zahl.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			SortHelper other = (SortHelper) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			if (zahl == null) {
				if (other.zahl != null)
					return false;
			} else if (!zahl.equals(other.zahl))
				return false;
			return true;
		}

		private OrdnungsManager getOuterType() {
			return OrdnungsManager.this;
		}
	}
	
	
	/**
	 * Synchronized, so a cache miss is computed once even under concurrent callers; the cached ID
	 * list itself is handed to the LazyList.
	 */
	public synchronized List<ProjektElement> projekteFor(final Ordnungsknoten o) {
		List<Long> ret = this.ordnungsknoten2projektIDListe.get(o);
		if (ret == null) {
			ret = projekteForImpl(o);
			this.ordnungsknoten2projektIDListe.put(o, ret);
		}
		return getLazyList(ProjektElement.class, ret);
	}

	/**
	 * Registers the node in allOKIds, loads its project IDs, and assigns each project that the
	 * server still returns to this node; IDs whose object is not found are taken out of the
	 * reverse map but stay in the returned list.
	 */
	private List<Long> projekteForImpl(final Ordnungsknoten o) {
		this.allOKIds.put(o.getId(), o);
		final List<Long> ret = getProjektIDsForOKFromDB(o);
		final Map<Long, Ordnungsknoten> map = this.projektID2Ordnungsknoten;
		for (final Long id : ret) {			
			
			final ProjektElement p = (ProjektElement) server.getObject(id);
			
			if(p != null) {
				p.setCurrentOrdnungsknoten(o);
				this.projektID2Ordnungsknoten.put(id, o);
				map.put(id, o);
			}
			else {
				this.projektID2Ordnungsknoten.remove(id);
				map.remove(id);
			}						
		}

		// Without numeric sorting, the database order by projektnummer_full is kept, e.g. "10",
		// "100", "9".
		if (!(ProjektUtils.getSortiereProjekteNumerisch(server)) || ret.isEmpty()) {
			return ret;
		}

		// Nur rein numerische Projektnummern werden nach ihrem Zahlenwert sortiert
		final String idString = StringUtils.getIdStringFromLongList(ret);
		// A second query fetches the number for each ID, passing the IDs as an IN list built by
		// StringUtils.
		final List<Map> mapList = this.getObjectStore().evaluateFreely("SELECT id, projektnummer_full FROM projektelement WHERE id in " + idString);
		boolean buchstabeGefunden = false;
		final Set<SortHelper> helperSet = new TreeSet<SortHelper>();
		for (final Map m : mapList) {
			final String nummer = (String) m.get("projektnummer_full");
			// A single non-digit number, e.g. "A12", stops numeric sorting for the whole node,
			// which keeps the database order.
			if (!Pattern.matches("[0-9]*", nummer)) {
				buchstabeGefunden = true;
				break;
			}

			// The TreeSet compares by zahl and then by id; an empty number or one longer than a
			// long also keeps the order by projektnummer_full.
			final Long zahl;
			try {
				zahl = Long.valueOf(nummer);
			} catch (NumberFormatException e) {
				buchstabeGefunden = true;
				break;
			}
			helperSet.add(new SortHelper((Long)m.get("id"), nummer, zahl));
		}

		// Only when every number parsed is the list refilled in place in TreeSet order, so callers
		// holding this list object see the new order.
		if (!buchstabeGefunden) {
			ret.clear();
			for (SortHelper h : helperSet) {
				ret.add(h.getId());
			}

		}
		return ret;
	}

	private <T extends PersistentEMPSObject> List<T> getLazyList(Class<T> clazz, final List<Long> ids) {
		return new LazyList<T>(clazz, ids, server, true);
	}

	/**
	 * Same lazy pattern as projekteFor, but the reverse mapping is done inline, nothing is sorted,
	 * and every assignment is logged at info level.
	 */
	public synchronized List<Portfolio> getPortfolios(final Ordnungsknoten o) {
		List<Long> ret = this.ordnungsknoten2PortfolioIDListe.get(o);
		if (ret == null) {
			this.allOKIds.put(o.getId(), o);
			ret = getPortfolioIDsForOKFromDB(o);
			this.ordnungsknoten2PortfolioIDListe.put(o, ret);
			for (final Long id : ret) {
				Portfolio pf = (Portfolio) server.getObject(id);
				if (pf == null) {
					this.portfolioID2Ordnungsknoten.remove(id);
					continue;
				}
				
				log.info("setze {} {} auf Ordnungsknoten {} {} {}", pf.getPortfolionummer(), pf.getName(), o.getName(), o.getId(), o.getRootObject());
				pf.setCurrentOrdnungsknoten(o);
				this.portfolioID2Ordnungsknoten.put(id, o);
			}
		}
		return getLazyList(Portfolio.class, ret);
	}

	private List<Long> getPortfolioIDsForOKFromDB(final Ordnungsknoten o) {
		// Portfolio IDs selected by the node's portfolio where clause, passing null as the third
		// argument where the project query passes a column list.
		return getObjectStore().getAll("portfolio", o.getSQLWhereClauseForPortfolios(), null);
	}

	private List<Long> getProjektIDsForOKFromDB(final Ordnungsknoten o) {
		return getProjektIDsForOKFromDB(o, null, null, null);
	}

	/**
	 * With a criterion, both clauses are joined as "(node clause) AND (criterion clause)", the
	 * latter built from a DummyOrdnungsknoten holding wertMin and wertMax.
	 */
	private List<Long> getProjektIDsForOKFromDB(final Ordnungsknoten o, OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {
		final String whereClause;
		
		// Wenn der Nutzer ein Ordnungsknotenkriterium verwenden möchte
		if (krit != null) {
			whereClause = String.format("(%s) AND (%s)", o.getSQLWhereClauseForProjekte(), 
					krit.getSQLWhereClauseForProjekte(new DummyOrdnungsknoten(wertMin,wertMax) ));
			
		}
		else { 
			whereClause = o.getSQLWhereClauseForProjekte();
		}

		new LinkedList<String>();

		// Passes projektnummer_full as the column list, which gives the order that projekteForImpl
		// may later replace with numeric order.
		return getObjectStore().getAll("projektelement", whereClause, Arrays.asList("projektnummer_full"));
	}

	private boolean checkIfProjektInOKFromDB(final Ordnungsknoten o, ProjektElement p) {
		// Restricts the node's clause to the one project ID; any returned row means the project
		// belongs to the node.
		final String whereClause = String.format("(id=%d) AND (%s)", p.getId(), o.getSQLWhereClauseForProjekte());
		final List<Long> all = getObjectStore().getAll("projektelement", whereClause, null);
		return all.size() > 0; 
	}

	private boolean checkIfPortfolioInOKFromDB(final Ordnungsknoten o, Portfolio p) {
		// Nodes that are neither portfolio nor portfolio archive nodes answer false without a
		// query.
		if (!o.isPortfolioKnoten() && !o.isPortfolioArchivKnoten()) {
			return false;
		}

		final String whereClause = String.format("(id=%d) AND (%s)", p.getId(), o.getSQLWhereClauseForPortfolios());
		final List<Long> all = getObjectStore().getAll("portfolio", whereClause, null);
		return all.size() > 0; 

	}

	private ObjectStore getObjectStore() {
		return this.server.getObjectStore();
	}

	@Override
	public synchronized void objectCreated(long id, Object creator) {
		final PersistentEMPSObject obj = server.getObject(id);
		
		// Ein neuer SD-Beleg wird wie eine Aenderung des Nettowerts behandelt
		if (obj instanceof SDBeleg) {
			// attributeChanged maps "nettowert" to SD_BELEGE_PROPERTY and to the owning project,
			// which both property sets accept, so that project is queued for re-evaluation.
			attributeChanged(obj.getId(), "nettowert", null);
		}
		
		if (obj instanceof Ordnungsknoten) {
			// Queues the new node and its parent for the debounced refresh in run().
			updateOrdnungsknotenstruktur((Ordnungsknoten)obj);
		}
		else if (obj instanceof ProjektElement) {
			final ProjektElement p = (ProjektElement) obj;	
			// Keeps isCurrentlyCalculating true while the scan runs; the finally block clears it
			// and then applies the node settings even when the scan failed or the project has a
			// parent.
			this.isCurrentlyCalculatingProjekt = true; 
			try {
				// Only root projects are scanned, and only against nodes already cached; each
				// matching node loses its cache entry so projekteFor recomputes it, and the last
				// match becomes the current node.
				if (p.getParent() == null) {
					final Iterator<Ordnungsknoten> iter = this.ordnungsknoten2projektIDListe.keySet().iterator();
					while (iter.hasNext()) {
						final Ordnungsknoten element = iter.next();
	
						if (checkIfProjektInOKFromDB(element, p)) {
							iter.remove();
	
							getObjectStore().fireVirtualObjectChange(element.getId(), "ordnung", null);
							p.setCurrentOrdnungsknoten(element);							
							
							// A Restknoten's parent is notified as well, since a new project
							// matching it also concerns the parent's view.
							if (element.isRestknoten()) {
								final Ordnungsknoten parent = element.getParent();
								if (parent != null) {
									getObjectStore().fireVirtualObjectChange(parent.getId(), "ordnung", null);
								}
							}
						}
					}
				}
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
			}
			finally {
				this.isCurrentlyCalculatingProjekt = false;
				p.applyOrdnungsknotenProjektSettingsIfNeeded();
			}
		}
		else if (obj instanceof Portfolio) {
			try {
			
			this.isCurrentlyCalculatingPortfolio = true;
			final Portfolio p = (Portfolio) obj;

			// A scenario portfolio is not placed in nodes; only its base portfolio's ID gets the
			// "ordnung" change.
			if (p.isSzenario()) {
				getObjectStore().fireVirtualObjectChange(p.getPortfolio().getId(), "ordnung", null);
			}
			else {
				final Iterator<Ordnungsknoten> iter = this.ordnungsknoten2PortfolioIDListe.keySet().iterator();
				while (iter.hasNext()) {
					final Ordnungsknoten element = iter.next();

					if (checkIfPortfolioInOKFromDB(element, p)) {
						iter.remove();

						getObjectStore().fireVirtualObjectChange(element.getId(), "ordnung", null);
						p.setCurrentOrdnungsknoten(element);
						
						if (element.isRestknoten()) {
							final Ordnungsknoten parent = element.getParent();
							if (parent != null) {
								getObjectStore().fireVirtualObjectChange(parent.getId(), "ordnung", null);
							}
						}
					}
				}
			}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
			finally {
				isCurrentlyCalculatingPortfolio=false;
			}
		}
	}

	@Override
	public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {
		updateOKCache(projektID2Ordnungsknoten.remove(id), id);
		updateOKCache(portfolioID2Ordnungsknoten.remove(id), id);
	}

	/**
	 * An assigned object is removed from its node's cached lists and that node is notified;
	 * independently, a deleted ID that was a known node is forgotten and its parent is queued for
	 * refresh.
	 */
	public void updateOKCache(final Ordnungsknoten ok, final long id) {
		if(ok != null){
			removeFromCache(ok, id);
			getObjectStore().fireVirtualObjectChange(ok.getId(), "ordnung", null);
		}
		
		Ordnungsknoten oktemp = allOKIds.get(id);
		if(oktemp != null) {
			allOKIds.remove(id);
			if(oktemp != null) {
				updateOrdnungsknotenstruktur(oktemp.getParent());
			}
		}
	}

	@Override
	public void attributeChanged(long id, String key, Object newValue) {
		PersistentEMPSObject obj = server.getObject(id);
		// Only the four SD-Beleg keys are mapped, and they are then handled as a change of
		// SD_BELEGE_PROPERTY on the owning project.
		if (obj instanceof SDBeleg && sdBelegProperties.contains(key)) {
			key = SD_BELEGE_PROPERTY;
			obj = ((SDBeleg) obj).getProjektElement();
		}
		
		
		if (obj instanceof ProjektElement) {
			boolean changed = false;
					
			final ProjektElement p = (ProjektElement) obj;
			// Root projects react to rootProjektProperties, sub-projects to the smaller
			// projektProperties: "uprioritaet" on a sub-project is ignored, "status_string" on it
			// queues its root.
			if ((p.getParent() == null && rootProjektProperties.contains(key)) || (p.getParent() != null && projektProperties.contains(key))) {
				changed = true;
			}


			if (changed) {				
				// Resetting the countdown before queueing pushes the batch back with every further
				// change, so a burst of edits is processed once.
				timerForAttributeChange.set(UPDATE_INTERVAL);
				synchronized(attrChangedProjects) {
					attrChangedProjects.add(p.getRootElement().getId());
				}
			}
		}

		// Node changes that can alter selection queue the parent, so the parent and all of its
		// sub-nodes are rechecked.
		if (obj instanceof Ordnungsknoten && okProperties.contains(key)) {			
			updateOrdnungsknotenstruktur(((Ordnungsknoten)obj).getParent());
		}

		if (obj instanceof Portfolio ) {

			final Portfolio p = (Portfolio) obj;
			// Any attribute of any portfolio queues it; no key filter applies here.
			timerForPortfolioChange.set(UPDATE_INTERVAL);
			synchronized(changedPfs) {
				changedPfs.add(p.getId());
			}			
		}
	}
	
	/**
	 * Searches all nodes, not only cached ones, and takes the first whose clause matches, which
	 * costs one query per node until a hit. When the node changes, the old and new lists are
	 * recomputed and both nodes notified; with no match the assignment is cleared and only the old
	 * node is recomputed.
	 */
	private synchronized void projectChanged(final ProjektElement pse) {
		final long pseId = pse.getId();
		final Optional<Ordnungsknoten> currentOk = Optional.ofNullable(projektID2Ordnungsknoten.get(pseId));
		final Optional<Ordnungsknoten> newOk = server.getAllEMPSObjects(Ordnungsknoten.class, null).stream().filter(ok -> checkIfProjektInOKFromDB(ok, pse)).findFirst();
		
		if (newOk.isPresent()) {
			// Compares the contained nodes; an empty currentOk against a present newOk counts as a
			// change.
			if (!Objects.equals(newOk, currentOk)) {
				projektID2Ordnungsknoten.put(pseId, newOk.get());
				pse.setCurrentOrdnungsknoten(newOk.get());
				if (currentOk.isPresent()) 
				{
					ordnungsknoten2projektIDListe.put(currentOk.get(), projekteForImpl(currentOk.get()));
					getObjectStore().fireVirtualObjectChange(currentOk.get().getId(), "ordnung", null);
				}
				ordnungsknoten2projektIDListe.put(newOk.get(), projekteForImpl(newOk.get()));
				getObjectStore().fireVirtualObjectChange(newOk.get().getId(), "ordnung", null);
			}
		}
		else {
			projektID2Ordnungsknoten.remove(pseId);
			pse.setCurrentOrdnungsknoten(null);
			if (currentOk.isPresent()) 
			{
				ordnungsknoten2projektIDListe.put(currentOk.get(), projekteForImpl(currentOk.get()));
				getObjectStore().fireVirtualObjectChange(currentOk.get().getId(), "ordnung", null);
			}
		}
	}
	
	/**
	 * Clears the assignment, then each cached node that now contains the portfolio loses its cache
	 * entry and is notified, and the last match becomes current; the former node is also dropped
	 * from the cache and notified.
	 */
	private synchronized void portfolioChanged(final PersistentEMPSObject obj) {
		final Portfolio pf = (Portfolio) obj;
		final Ordnungsknoten currentOK = portfolioID2Ordnungsknoten.get(obj.getId());

		portfolioID2Ordnungsknoten.remove(obj.getId());
		pf.setCurrentOrdnungsknoten(null);
		final Iterator<Ordnungsknoten> iter = ordnungsknoten2PortfolioIDListe.keySet().iterator();
		while (iter.hasNext()) {
			final Ordnungsknoten o = iter.next();

			if (checkIfPortfolioInOKFromDB(o, pf)) {
				iter.remove();
				
				pf.setCurrentOrdnungsknoten(o);
				portfolioID2Ordnungsknoten.put(pf.getId(), o);
				getObjectStore().fireVirtualObjectChange(o.getId(), "ordnung", null);
			}
		}
		
		if (currentOK != null) {
			ordnungsknoten2PortfolioIDListe.remove(currentOK);
			getObjectStore().fireVirtualObjectChange(currentOK.getId(), "ordnung", null);
		}
	}

	/**
	 * Null is ignored; the node and its own parent are queued, and the countdown restarts while
	 * the set's lock is held so run() cannot take a half-updated batch.
	 */
	void updateOrdnungsknotenstruktur(final Ordnungsknoten parent) {
		if (parent != null) {				
			synchronized (changedOKs) {
				changedOKs.add(parent.getId());
				if(parent.getParent() != null)
					changedOKs.add(parent.getParent().getId());
				// Timer startet von vorne
				timerForRefreshSubNodes.set(UPDATE_INTERVAL);
			}
		}
	}

	private synchronized void removeFromCache(final Ordnungsknoten o, long objectIdToRemove) {
		if(o != null){
			List<Long> list = ordnungsknoten2projektIDListe.get(o);
			if(list != null)
				list.remove(objectIdToRemove);
			list = ordnungsknoten2PortfolioIDListe.get(o);
			if(list != null)
				list.remove(objectIdToRemove);
		}
	}

	private final Set<String> projektProperties = new HashSet<String>(Arrays.asList("isgarantie", SD_BELEGE_PROPERTY, "status_string"));

	/**
	 * Root projects watch many more keys than sub-projects, including PP_ZUWEISUNG_CHANGE and
	 * project number.
	 */
	private final Set<String> rootProjektProperties = new HashSet<String>(Arrays.asList("projekt_typ_str", "uprioritaet", "laufzeit_start", "wahrscheinlichkeit", "isgarantie", "location_id", "projektnummer_full", "status_string", "isarchiv", "a_geschaeftsbereich_id",  "a_projekt_untertyp", SD_BELEGE_PROPERTY, "a_vkgruppe_intern_id", "bu_code_id", PP_ZUWEISUNG_CHANGE));

	private final Set<String> sdBelegProperties = new HashSet<String>(Arrays.asList("a_waehrung_id", "company_id", "a_vkgruppe_id", "nettowert"));
	
	/**
	 * Besides column names, the enum names of OrdnungsknotenKriterium are also accepted as keys.
	 */
	private final Set<String> okProperties = new HashSet<String>(Arrays.asList("wert_min", "wert_max", "beschreibung", "projekt_typ_str", 
			  																   "isgarantie", "company_id", OrdnungsknotenKriterium.GB.name(), OrdnungsknotenKriterium.PUTYP.name(),
			  																   OrdnungsknotenKriterium.VKGR.name(), OrdnungsknotenKriterium.STANDORT.name(), OrdnungsknotenKriterium.FK1.name(), OrdnungsknotenKriterium.BUCODE.name(),
			  																   "wert_min_as_string", "wert_max_as_string"));

	
	private final Set<Long> changedOKs = Collections.synchronizedSet(new HashSet<Long>());	
	/**
	 * Each pending set has its own countdown; -1 means idle, and any value of 0 or more is counted
	 * down by run().
	 */
	private final AtomicInteger timerForRefreshSubNodes = new AtomicInteger(-1);
	

	private final Set<Long> attrChangedProjects = Collections.synchronizedSet(new HashSet<Long>());	
	private final AtomicInteger timerForAttributeChange = new AtomicInteger(-1);

	private final Set<Long> changedPfs = Collections.synchronizedSet(new HashSet<Long>());	
	private final AtomicInteger timerForPortfolioChange = new AtomicInteger(-1);

	/**
	 * Each tick sleeps a second and then handles the three queues independently. Node and project
	 * sets are copied and cleared under their lock, so changes arriving during processing go to
	 * the next batch; the portfolio set is processed while its lock is held, so attributeChanged
	 * on portfolios waits until the batch ends.
	 */
	public void run() {
		while (true) {			
			try {
				Thread.sleep(1000);
				if(timerForRefreshSubNodes.get() >= 0) {
					//Wenn jetzt das herunterzählen des Timers auf -1 interpretiert wird, fangen wir an
					if(timerForRefreshSubNodes.decrementAndGet() < 0) {
						isCurrentlyCalculating = true;						
						Set<Long> copy;
						synchronized (changedOKs) {
							copy = new HashSet<Long>(changedOKs);				
							changedOKs.clear();
						}
						
						for(Long id : copy) {
							// Die Elemente der Kopie und des Caches abarbeiten						
							final Ordnungsknoten ok = (Ordnungsknoten) server.getObject(id);
							refreshOrdnungsknoten(ok);
						}						
					}
				}
				
				if(timerForAttributeChange.get() >= 0) {
					//Wenn jetzt das herunterzählen des Timers auf -1 interpretiert wird, fangen wir an
					if(timerForAttributeChange.decrementAndGet() < 0) {
						isCurrentlyCalculating = true;
						Set<Long> copy;
						synchronized (attrChangedProjects) {
							copy = new HashSet<Long>(attrChangedProjects);
							attrChangedProjects.clear();
						}
						
						for(Long changedID : copy) {
							final PersistentEMPSObject obj = server.getObject(changedID);
							if (obj instanceof ProjektElement) {								
								projectChanged((ProjektElement)obj);
							}
						}
					}
				}
				
				if(timerForPortfolioChange.get() >= 0) {
					//Wenn jetzt das herunterzählen des Timers auf -1 interpretiert wird, fangen wir an
					if(timerForPortfolioChange.decrementAndGet() < 0) {
						isCurrentlyCalculating = true;
						synchronized (changedPfs) {
							for(Long id : changedPfs) {
								final PersistentEMPSObject object = server.getObject(id);
								if(object != null)
									portfolioChanged(object);
							}
						
							changedPfs.clear();
						}
					}
				}
			
				
				// Cleared at the end of every tick; only ticks in which a batch ran set it.
				isCurrentlyCalculating = false;				
				
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			} catch (Exception e) {
				log.error("Caught Exception", e);
				isCurrentlyCalculating = false;
			}
		}
		
	}


	/**
	 * Each cached node that is a sub-node of ok loses its cache entry, and reverse entries
	 * pointing to ok are removed; the sub-node is notified only if its database ID set differs
	 * from the cached one.
	 */
	private synchronized void refreshOrdnungsknoten(final Ordnungsknoten ok) {
		// muss in einer Funktion durchgeführt werden
		final Iterator<Map.Entry<Ordnungsknoten, List<Long>>> iter = ordnungsknoten2projektIDListe.entrySet().iterator();

		while (iter.hasNext()) {
			final Map.Entry<Ordnungsknoten, List<Long>> tobeEntfernt = iter.next();

			if (tobeEntfernt.getKey().isSubNodeOf(ok)) {
				final Map<Long, Ordnungsknoten> map = this.projektID2Ordnungsknoten;
				final Iterator<Map.Entry<Long, Ordnungsknoten>> projektEntryIterator = map.entrySet().iterator();
				while (projektEntryIterator.hasNext()){
					final Map.Entry<Long, Ordnungsknoten> nextProject = projektEntryIterator.next();
					if (nextProject.getValue().equals(ok)){
						projektEntryIterator.remove();
					}
				}
				iter.remove();

				final List<Long> idsFromDB = getProjektIDsForOKFromDB(tobeEntfernt.getKey());
				// Mutual containsAll ignores order and duplicates: cached [1, 2] against database
				// [2, 1] fires nothing, [1, 2] against [1, 2, 3] fires.
				if (!idsFromDB.containsAll(tobeEntfernt.getValue()) || !tobeEntfernt.getValue().containsAll(idsFromDB)) {
					getObjectStore().fireVirtualObjectChange(tobeEntfernt.getKey().getId(), "ordnung", null);
				}
			}
		}

		final Iterator<Map.Entry<Ordnungsknoten, List<Long>>> portfolioIter = ordnungsknoten2PortfolioIDListe.entrySet().iterator();

		while (portfolioIter.hasNext()) {
			final Map.Entry<Ordnungsknoten, List<Long>> tobeEntfernt = portfolioIter.next();

			if (tobeEntfernt.getKey().isSubNodeOf(ok)) {
				final Map<Long, Ordnungsknoten> map = this.portfolioID2Ordnungsknoten;
				final Iterator<Map.Entry<Long, Ordnungsknoten>> projektEntryIterator = map.entrySet().iterator();
				while (projektEntryIterator.hasNext()){
					final Map.Entry<Long, Ordnungsknoten> nextProject = projektEntryIterator.next();
					if (nextProject.getValue().equals(ok)){
						projektEntryIterator.remove();
					}
				}
				portfolioIter.remove();

				final List<Long> idsFromDB = getPortfolioIDsForOKFromDB(tobeEntfernt.getKey());
				if (!idsFromDB.containsAll(tobeEntfernt.getValue()) || !tobeEntfernt.getValue().containsAll(idsFromDB)) {
					getObjectStore().fireVirtualObjectChange(tobeEntfernt.getKey().getId(), "ordnung", null);
				}
			}
		}

	}

	public boolean isCurrentlyCalculating() {
		// True while a run() batch or one of objectCreated's scans is active.
		return this.isCurrentlyCalculating||this.isCurrentlyCalculatingProjekt || this.isCurrentlyCalculatingPortfolio;
	}

	public List<ProjektElement> projekteFor(Ordnungsknoten ordnungsknoten, OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {		
			// Queries fresh on every call, bypassing the caches, the reverse maps and numeric
			// sorting.
			return new LazyList<ProjektElement>(ProjektElement.class, getProjektIDsForOKFromDB(ordnungsknoten, krit, wertMin, wertMax), ordnungsknoten,true);
	}


	public void waitForCurrentlyCalculating() {
		// A batch whose countdown has not yet run out sets no flag, so this returns without
		// waiting for it; polling is every 100 ms.
		server.synchronize();
		while (isCurrentlyCalculating())
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
	}


	public Ordnungsknoten getOrdnungsknoten(Portfolio portfolio) {
		if (portfolio != null) {
			// Null when the portfolio's node has not been computed yet or the cache was cleared.
			return portfolioID2Ordnungsknoten.get(portfolio.getId());
		}
		return null;
	}

	public Ordnungsknoten getOrdnungsknoten(ProjektElement projektElement) {
		if (projektElement != null) {
			return projektID2Ordnungsknoten.get(projektElement.getId());
		}
		return null;
	}

	public void applyAenderungen(final Ordnungsknoten knoten) {		
		// Uses the same debounced queue as a node change, so the refresh happens in run() about 11
		// seconds later.
		updateOrdnungsknotenstruktur(knoten.getParent());
	}

	/**
	 * Reports only the general flag, not the project and portfolio flags that
	 * isCurrentlyCalculating also checks.
	 */
	Boolean getIsCurrentlyCalculating() {
		return isCurrentlyCalculating;
	}
}
