/*
 * Keeps in-memory caches that map personal order nodes (PersoenlicherOrdnungsknoten) and their
 * value ranges (OrdnungsKnotenWertebereich) to the IDs of the projects they contain. It also keeps
 * reverse maps from project ID back to those nodes and ranges. The class listens to object store
 * events: create, attribute change and delete callbacks turn relevant events into queued IDs and
 * restart a countdown. A daemon thread polls the countdowns, recomputes the affected node, range
 * or project memberships from the database, and fires change events. Public readers load missing
 * cache entries lazily and wrap ID lists in LazyList. getConditionExpression separately builds a
 * SQL filter fragment for one criterion of a range.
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

import java.sql.Date;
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
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersoenlicherOrdnungsknotenManager extends ObjectStoreAdapter implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(PersoenlicherOrdnungsknotenManager.class);
    /**
     * Counted in 100 ms ticks of run(). A countdown set to 10 goes 9, 8 … 0, -1 and fires on the
     * 11th tick, about 1.1 s after the last event that reset it. Each new event resets it, so a
     * burst of events is handled as one batch.
     */
    private static final int UPDATE_INTERVAL = 10;
    /**
     * Synthetic key that attributeChanged substitutes for relevant SDBeleg fields. Both project
     * property sets contain it, so such a change is judged as a change of the owning project.
     */
    private static final String SD_BELEGE_PROPERTY = "sd_belege";
    /**
     * Synthetic key used when a project/company-role/person link is created, changed or deleted;
     * it is forwarded as an attribute change of the linked project.
     */
    private static final String ROLLENATTR = "rollen_dummy";

    private final DataServer server;

    /**
     * Forward cache from node to project IDs. A missing entry means the node is not loaded or was
     * invalidated, and projekteFor then reloads it from the database.
     */
    private final Map<PersoenlicherOrdnungsknoten, List<Long>> projektIDsForPortfolioknoten = Collections
            .synchronizedMap(new HashMap<PersoenlicherOrdnungsknoten, List<Long>>());
    /**
     * Forward cache from range to project IDs, with the same missing-entry rule as the node cache.
     */
    private final Map<OrdnungsKnotenWertebereich, List<Long>> projektIDsForPortfolioknotenWertebereich = Collections
            .synchronizedMap(new HashMap<OrdnungsKnotenWertebereich, List<Long>>());
    /**
     * Reverse map from project ID to the nodes whose lists contain it. projectChanged and
     * objectDeleted use it to find affected nodes without scanning every node.
     */
    private final Map<Long, List<PersoenlicherOrdnungsknoten>> curentPKForProjekt = Collections
            .synchronizedMap(new HashMap<Long, List<PersoenlicherOrdnungsknoten>>());
    /**
     * Reverse map from project ID to ranges, kept in step with the range cache by projekteFor,
     * projectChanged and the range refresh.
     */
    private final Map<Long, List<OrdnungsKnotenWertebereich>> curentPkWbForProjekt = Collections
            .synchronizedMap(new HashMap<Long, List<OrdnungsKnotenWertebereich>>());
    /**
     * Every node that has passed through projekteForImpl, keyed by its ID. projectChanged scans
     * only these nodes, and their ranges, when it looks for new memberships of a changed project.
     */
    private final Map<Long, PersoenlicherOrdnungsknoten> allPKIds = Collections
            .synchronizedMap(new HashMap<Long, PersoenlicherOrdnungsknoten>());
    /**
     * Both flags are read together by isCurrentlyCalculating(). This one is set by the background
     * thread during a batch.
     */
    private boolean isCurrentlyCalculating = false;
    /**
     * Set only while objectCreated processes a new project element.
     */
    private boolean isCurrentlyCalculatingProjekt = false;

    /**
     * The listener is registered and the thread started here, so events can be handled before
     * init() has filled the cache. The thread is a daemon so it does not keep the JVM alive.
     */
    public PersoenlicherOrdnungsknotenManager(DataServer server) {
        this.server = server;
        getObjectStore().addObjectStoreListener(this);
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.setName("Portfolioknoten Thread");
        thread.start();
    }

    /**
     * Fills the node cache in parallel, one task per node, on a pool with one thread per
     * processor. Each task also fills allPKIds and the reverse map through projekteForImpl. The
     * method blocks until all tasks finish.
     */
    public void init() {
        PerformanceMeter pm = new PerformanceMeter("PersoenlicherOrdnungsKnotenManager initialize");
        try {
            ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 1);
            for (final PersoenlicherOrdnungsknoten pk : server.<PersoenlicherOrdnungsknoten>getAllEMPSObjects(PersoenlicherOrdnungsknoten.class, null)) {
                pool.submit(new Runnable() {

                    @Override
                    public void run() {
                        List<Long> projekteForImpl = projekteForImpl(pk);
                        // A synchronizedMap uses itself as its lock, so this block takes the same
                        // lock as the map's own methods.
                        synchronized (projektIDsForPortfolioknoten) {
                            projektIDsForPortfolioknoten.put(pk, projekteForImpl);
                        }
                    }
                });
            }
            pool.shutdown();
            // Waits with no practical limit. An interrupt ends the wait early, is logged, and
            // leaves the cache only partly filled.
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
        }
        catch (InterruptedException e) {
            log.error("Caught Exception", e);
        }
        finally {
            // Runs in finally, so the timing is reported even when the wait was interrupted.
            pm.finished(true);
        }
    }

    /**
     * Synchronized on the manager, so a cache miss load cannot interleave with refreshes or
     * projectChanged, which lock the same object. The returned LazyList resolves the IDs through
     * the server when it is read.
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
     * Registers the node in allPKIds, loads its IDs, and adds the node to the reverse list of each
     * ID, skipping it where it is already present. It does not write the forward cache; callers
     * store the returned list themselves.
     */
    private List<Long> projekteForImpl(PersoenlicherOrdnungsknoten o) {
        allPKIds.put(o.getId(), o);
        List<Long> ret = getProjektIDsForPKFromDB(o);
        Map<Long, List<PersoenlicherOrdnungsknoten>> map = curentPKForProjekt;
        synchronized (map) {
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
     * On a miss, loads and caches the range's IDs. On every call, hit or miss, it then makes sure
     * the range appears in the reverse list of each of those projects.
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
     * The Class argument only fixes the element type at the call site. The cast to List<T> is
     * unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private <T extends PersistentEMPSObject> List<T> getLazyList(Class c, List<Long> ids) {
        return new LazyList<>(ids, server, true);
    }

    /**
     * A null node yields Collections.emptyList() instead of a query.
     */
    private List<Long> getProjektIDsForPKFromDB(PersoenlicherOrdnungsknoten o) {
        if (o != null) {
            return o.getProjektIDsFromDB();
        }
        else {
            return Collections.emptyList();
        }
    }

    /**
     * Mit dieser Methode bekommt man alle Projekte, die bei einem bestimmten,
     * persoenlichen Ordnungsknoten in einem bestimmten Ordnungsknoten liegen, obwohl
     * der persoenlich Ordnungsknoten noch weitere Ordnungsknoten enthalten kann
     */
    private List<Long> getProjektIDsForOKFromDB(PersoenlicherOrdnungsknoten o, OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {
        // With a criterion, the node's expression and the criterion clause are ANDed. The
        // criterion clause is built for a DummyOrdnungsknoten carrying the given bounds. For
        // example, expression A and criterion clause B give "(A) AND (B)". Without a criterion,
        // only the node's expression is used. The node's getFilteredIDs then narrows the queried
        // IDs further.
        String whereClause;
        if (krit != null) {
            whereClause = String.format("(%s) AND (%s)",
                    o.getConditionalExpression(),
                    krit.getSQLWhereClauseForProjekte(new DummyOrdnungsknoten(wertMin, wertMax)));
        }
        else {
            whereClause = o.getConditionalExpression();
        }

        List<Long> all = getObjectStore().getAll("projektelement", whereClause
                , Arrays.asList(new String[]{"projektnummer_full"}));
        return o.getFilteredIDs(all);
    }

    /**
     * Single-project membership test for a range. The range's own expression is ANDed with the
     * recursive clause of its node's Ordnungsknoten and restricted to the project's ID. Any
     * missing link in the chain, or any exception, yields false.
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
            // For project 42 with recursive clause R and range expression C this gives "(id=42)
            // AND ((R) AND ((C)))".
            String whereClause = String.format("(id=%d) AND (%s)", p.getId(), conditionExpression);
            List<Long> all = getObjectStore().getAll("projektelement"
                    , whereClause, null);
            // No matching row means no membership, so the range filter is not called.
            if (all.size() <= 0) {
                return false;
            }
            // The range's own filter can still reject the project after SQL matched it.
            List<Long> filteredIDs = pkWb.getFilteredIDs(all);
            return filteredIDs.size() > 0;
        }
        catch (Exception e) {
            log.error("Caught Exception", e);
            return false;
        }

    }

    /**
     * Same clause as the single-project check, without the ID restriction. On any exception the
     * empty list is returned, and callers then cache it as the range's content.
     */
    private List<Long> getProjektIdsForPkWbFromDB(OrdnungsKnotenWertebereich pkWb) {

        try {
            String conditionExpression = "(" + pkWb.getPortfolioknoten().getOrdnungsknoten().getSQLWhereClauseForProjekteRekursiv() + ") AND (";
            conditionExpression += "(" + pkWb.getConditionExpression() + ")";
            conditionExpression += ")";
            return pkWb.getFilteredIDs(getObjectStore().getAll("projektelement"
                    , conditionExpression, null));
        }
        catch (Exception e) {
            log.error("Caught Exception", e);
            return Collections.emptyList();
        }

    }

    /**
     * Loads the node's full ID list and checks membership in Java, so every call costs one query
     * for the whole node.
     */
    private boolean checkIfProjektInPKFromDB(PersoenlicherOrdnungsknoten pOk, ProjektElement p) {
        return pOk.getProjektIDsFromDB().contains(p.getId());
    }

    /**
     * Clears the reverse node map, then drops each forward entry while reloading its IDs. A change
     * event is fired where the two sets differ. Dropped entries are refilled lazily by
     * projekteFor.
     */
    private synchronized void refreshAllOrdnungsknoten() {
        curentPKForProjekt.clear();
        Iterator<Map.Entry<PersoenlicherOrdnungsknoten, List<Long>>> iter = projektIDsForPortfolioknoten.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<PersoenlicherOrdnungsknoten, List<Long>> entry = iter.next();
            iter.remove();
            List<Long> idsFromDB = getProjektIDsForPKFromDB(entry.getKey());
            // Mutual containsAll compares the lists as sets, so order and duplicates do not count
            // as a change.
            if (!idsFromDB.containsAll(entry.getValue()) || !entry.getValue().containsAll(idsFromDB)) {
                getObjectStore().fireVirtualObjectChange(entry.getKey().getId(), "ordnung", null);
            }
            for (Map.Entry<OrdnungsKnotenWertebereich, List<Long>> entry2 : projektIDsForPortfolioknotenWertebereich.entrySet()) {
                iter.remove();
            }
        }
    }

    private ObjectStore getObjectStore() {
        return server.getObjectStore();
    }

    /**
     * Dispatches on the type of the new object. A new SD receipt is handled as a nettowert change,
     * which is in sdBelegProperties, so its project gets queued. A new role link queues its
     * project. New nodes, ranges and filter links queue their node. A new Ordnungsknoten queues
     * everything under its parent. New root projects are checked against every cached node.
     */
    @Override
    public synchronized void objectCreated(long id, Object creator) {
        PersistentEMPSObject obj = server.getObject(id);
        if (obj instanceof SDBeleg) {
            attributeChanged(obj.getId(), "nettowert", null);
        }
        else if (obj instanceof XProjektelementFirmenrollePerson) {
            attributeChanged(((XProjektelementFirmenrollePerson) obj).getProjektElement().getId(), ROLLENATTR, null);
        }
        else if (obj instanceof PersoenlicherOrdnungsknoten) {
            submitRefreshPortfolioknoten((PersoenlicherOrdnungsknoten) obj);
        }
        else if (obj instanceof OrdnungsKnotenWertebereich) {
            submitRefreshPortfolioknoten(((OrdnungsKnotenWertebereich) obj).getPortfolioknoten());
        }
        else if (obj instanceof XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1) {
            submitRefreshPortfolioknoten(((XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1) obj).getPortfolioknoten());
        }
        else if (obj instanceof Ordnungsknoten) {
            // The parent is refreshed because getPersoenlicheOrdnungsknotenRekursiv on it reaches
            // the personal nodes whose contents the new child can affect.
            submitRefreshSingleOrdnungsknoten(((Ordnungsknoten) obj).getParent());
        }
        else if (obj instanceof ProjektElement) {
            // Set for the whole block and cleared in finally, so isCurrentlyCalculating() reports
            // true while the checks run.
            isCurrentlyCalculatingProjekt = true;
            try {
                ProjektElement projekt = (ProjektElement) obj;
                // Only root projects are checked here; a new child project causes no node check in
                // this method.
                if (projekt.getParent() == null) {
                    Iterator<PersoenlicherOrdnungsknoten> iter = projektIDsForPortfolioknoten.keySet().iterator();
                    while (iter.hasNext()) {
                        PersoenlicherOrdnungsknoten knoten = iter.next();
                        // One database query per cached node.
                        if (checkIfProjektInPKFromDB(knoten, projekt)) {
                            List<Long> list = projektIDsForPortfolioknoten.get(knoten);
                            if (list == null) {
                                list = new LinkedList<>();
                            }
                            if (!list.contains(projekt.getId())) {
                                list.add(projekt.getId());
                            }
                            // Dropping the cache entry makes the next projekteFor call reload the
                            // node from the database. The change event then tells listeners to
                            // re-read it.
                            iter.remove();
                            getObjectStore().fireVirtualObjectChange(knoten.getId(), "ordnung", null);
                        }
                    }
                }
            }
            catch (Exception e) {
                log.error("Caught Exception", e);
            }
            finally {
                isCurrentlyCalculatingProjekt = false;
            }
        }
    }

    /**
     * Not synchronized. It only classifies the change and queues work for the background thread,
     * apart from the recursive forwarding for role links.
     */
    @Override
    public void attributeChanged(long id, String key, Object newValue) {
        PersistentEMPSObject obj = server.getObject(id);
        // Receipt fields that matter are rewritten as a synthetic change of the receipt's project.
        // The project branch below then handles it like any other project property.
        if (obj instanceof SDBeleg && sdBelegProperties.contains(key)) {
            key = SD_BELEGE_PROPERTY;
            obj = ((SDBeleg) obj).getProjektElement();
        }
        if (obj instanceof XProjektelementFirmenrollePerson) {
            // Recursion re-enters with the project's ID and ROLLENATTR, which both project
            // property sets contain.
            attributeChanged(((XProjektelementFirmenrollePerson) obj).getProjektElement().getId(), ROLLENATTR, null);
        }

        if (obj instanceof ProjektElement) {
            ProjektElement p = (ProjektElement) obj;
            boolean changed = false;
            // Root projects react to the long property list, child projects to the short one. For
            // example, laufzeit_start on a child is ignored, while isgarantie on a child counts.
            changed = p.getParent() == null && rootProjektProperties.contains(key) || p.getParent() != null && projektProperties.contains(key);

            if (changed) {
                // Restarts the countdown. The root element's ID is queued, so a change on a child
                // causes the whole root project to be re-evaluated.
                timerForAttributeChange.set(UPDATE_INTERVAL);
                synchronized (attrChangedProjects) {
                    attrChangedProjects.add(p.getRootElement().getId());
                }
            }
        }
        if (obj instanceof Ordnungsknoten && okProperties.contains(key)) {
            // A changed Ordnungsknoten queues every personal node below it, together with their
            // ranges.
            submitRefreshSingleOrdnungsknoten((Ordnungsknoten) obj);
        }
        if (obj instanceof OrdnungsKnotenWertebereich && pkWbProperties.contains(key)) {
            // A range change queues both its node and the range itself, so both caches are
            // recomputed in the same batch.
            submitRefreshPortfolioknoten(((OrdnungsKnotenWertebereich) obj).getPortfolioknoten());
            submitRefreshPortfolioknotenWertebereich((OrdnungsKnotenWertebereich) obj);
        }
        if (obj instanceof PersoenlicherOrdnungsknoten && pkProperties.contains(key)) {
            submitRefreshPortfolioknoten((PersoenlicherOrdnungsknoten) obj);
        }
    }

    /**
     * A null node is ignored. The ID is added and the shared sub-node countdown restarted under
     * one lock, so run() cannot take the set between the two steps.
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
     * Shares timerForRefreshSubNodes with the node queue, so queued nodes and ranges are processed
     * in the same batch.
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
     * Re-evaluates one project's memberships in two passes for nodes and then for ranges. The
     * first pass drops memberships that no longer hold; the second adds memberships for known
     * nodes and ranges not yet listed. Each hit removes the forward cache entry so it reloads
     * lazily, and fires the matching change event. The edited reverse list is stored back
     * afterwards.
     */
    private synchronized void projectChanged(PersistentEMPSObject obj) {
        ProjektElement p = (ProjektElement) obj;
        List<PersoenlicherOrdnungsknoten> pkForPrj = curentPKForProjekt.get(p.getId());
        if (pkForPrj == null) {
            pkForPrj = new LinkedList<>();
        }
        // The removal pass only visits nodes the reverse map already links to this project.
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
        // The addition pass visits only nodes in allPKIds. A node never loaded through
        // projekteForImpl is not considered.
        for (PersoenlicherOrdnungsknoten pk : allPKIds.values()) {
            if (!pkForPrj.contains(pk) && checkIfProjektInPKFromDB(pk, p)) {
                pkForPrj.add(pk);
                projektIDsForPortfolioknoten.remove(pk);
                getObjectStore().fireVirtualObjectChange(pk.getId(), "ordnung", null);
            }
        }
        curentPKForProjekt.put(p.getId(), pkForPrj);

        // Ranges follow the same pattern. They notify through fireProjekteChanged instead of an
        // object store event.
        List<OrdnungsKnotenWertebereich> pkWbForPrj = curentPkWbForProjekt.get(p.getId());
        if (pkWbForPrj == null) {
            pkWbForPrj = new LinkedList<>();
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
        // Like the node loop above, this skips ranges already in the list.
        for (PersoenlicherOrdnungsknoten pk : allPKIds.values()) {
            // Ranges are reached only through nodes in allPKIds, so ranges of nodes never loaded
            // are not checked.
            for (OrdnungsKnotenWertebereich pkWb : pk.getWertebereiche()) {
                if (!pkWbForPrj.contains(pkWb) && checkIfProjektInPkWbFromDB(pkWb, p)) {
                    pkWbForPrj.add(pkWb);
                    projektIDsForPortfolioknotenWertebereich.remove(pkWb);
                    pkWb.fireProjekteChanged();
                }
            }
        }
        curentPkWbForProjekt.put(p.getId(), pkWbForPrj);
    }

    /**
     * Only restarts the full-refresh countdown; run() does the work.
     */
    private void submitRefreshAllOrdnungsknoten() {
        timerForRefreshAll.set(UPDATE_INTERVAL);
    }

    /**
     * Queues every personal node found recursively under ok, and every range of those nodes, with
     * a single countdown reset. Only the changedPKs lock is held while both sets are filled;
     * changedPkWbs is a synchronized set and locks itself on each add.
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

    /**
     * First treats the ID as a deleted project. It is removed from the reverse maps and from each
     * affected cached list; nodes get a change event, ranges only have their list edited. The ID
     * is then resolved as an object for the same receipt and role dispatch as objectCreated. A
     * deleted range queues its node, and a deleted node leaves allPKIds.
     */
    @Override
    public void objectDeleted(long id) {
        List<PersoenlicherOrdnungsknoten> toRemoveFromPk = curentPKForProjekt.remove(id);
        if (toRemoveFromPk != null) {
            for (PersoenlicherOrdnungsknoten pk : toRemoveFromPk) {
                removeFromPK(pk, id);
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
        }
        else if (obj instanceof XProjektelementFirmenrollePerson) {
            attributeChanged(((XProjektelementFirmenrollePerson) obj).getProjektElement().getId(), ROLLENATTR, null);
        }
        if (obj instanceof OrdnungsKnotenWertebereich) {
            submitRefreshPortfolioknoten(((OrdnungsKnotenWertebereich) obj).getPortfolioknoten());
        }
        PersoenlicherOrdnungsknoten pk = allPKIds.get(id);
        if (pk != null) {
            allPKIds.remove(id);
        }

    }

    /**
     * The long argument boxes to Long, since List has no remove(long). So remove(Object) is chosen
     * and the value is removed, not an index. A node without a cached entry is left alone.
     */
    private synchronized void removeFromPK(PersoenlicherOrdnungsknoten o, long id) {
        if (o != null) {
            List<Long> list = projektIDsForPortfolioknoten.get(o);
            if (list != null) {
                list.remove(id);
            }
        }
    }

    /**
     * Same boxing rule as removeFromPK, applied to the range cache.
     */
    private synchronized void removeFromPkWb(OrdnungsKnotenWertebereich o, long id) {
        if (o != null) {
            List<Long> list = projektIDsForPortfolioknotenWertebereich.get(o);
            if (list != null) {
                list.remove(id);
            }
        }
    }

    /**
     * Keys that count as a membership-relevant change on a child project element.
     */
    private final Set<String> projektProperties = new HashSet<>(Arrays.asList(new String[]{
            "isgarantie",
            SD_BELEGE_PROPERTY, ROLLENATTR}));

    /**
     * Keys that count as a membership-relevant change on a root project element.
     */
    private final Set<String> rootProjektProperties = new HashSet<>(Arrays.asList(new String[]{
            "projekt_typ_str",
            "uprioritaet",
            "laufzeit_start",
            "laufzeit_ende",
            "wahrscheinlichkeit",
            "isgarantie",
            "location_id",
            "projektnummer_full",
            "status_string",
            "isarchiv",
            "a_geschaeftsbereich_id",
            "a_projekt_untertyp",
            SD_BELEGE_PROPERTY,
            "a_vkgruppe_intern_id",
            "geleistet",
            ROLLENATTR}));

    /**
     * Receipt keys that are rewritten to SD_BELEGE_PROPERTY on the owning project.
     */
    private final Set<String> sdBelegProperties = new HashSet<>(Arrays.asList(new String[]{
            "a_waehrung_id", "company_id", "a_vkgruppe_id", "nettowert"}));

    /**
     * Ordnungsknoten keys that queue a refresh of all personal nodes below it. They include the
     * names of several OrdnungsknotenKriterium constants.
     */
    private final Set<String> okProperties = new HashSet<>(Arrays.asList(new String[]{"wert_min", "wert_max", "beschreibung", "projekt_typ_str", "isgarantie",
            "company_id", OrdnungsknotenKriterium.GB.name(), OrdnungsknotenKriterium.PUTYP.name(), OrdnungsknotenKriterium.VKGR.name(),
            OrdnungsknotenKriterium.STANDORT.name(), OrdnungsknotenKriterium.FK1.name(), OrdnungsknotenKriterium.BUCODE.name(),
            "wert_min_as_string", "wert_max_as_string"}));

    /**
     * Range keys that queue a refresh of both the range and its node.
     */
    private final Set<String> pkWbProperties = new HashSet<>(Arrays.asList(new String[]{"wert_min", "wert_max",
            "projekt_typ_str", "istgarantie", "company_id",
            "ordnungsknotenkriterium_str", "projekttyp_verneint", "rolle_id", "person_id",
            "x_persoenlicher_ordnungsknoten_wertebereich_gb",
            "x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp",
            "x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe",
            "x_persoenlicher_ordnungsknoten_wertebereich_location",
            "x_ordnungsknoten_filterkriterium1",
            "x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1",
            "x_persoenlicher_ordnungsknoten_wertebereich_projektelement",
    }));

    /**
     * Node keys that queue a refresh of that node.
     */
    private final Set<String> pkProperties = new HashSet<>(Arrays.asList(new String[]{"ordnungsknoten_id", "isoderverknuepft"}));

    /**
     * Each countdown is -1 while idle and is set by listener threads. It is atomic because the
     * background thread decrements it concurrently.
     */
    private final AtomicInteger timerForRefreshAll = new AtomicInteger(-1);
    /**
     * Pending node IDs. They are drained by copying and clearing under the set's lock, so IDs
     * added meanwhile wait for the next batch.
     */
    private final Set<Long> changedPKs = Collections.synchronizedSet(new HashSet<Long>());
    private final Set<Long> changedPkWbs = Collections.synchronizedSet(new HashSet<Long>());
    private final AtomicInteger timerForRefreshSubNodes = new AtomicInteger(-1);
    private final Set<Long> attrChangedProjects = Collections.synchronizedSet(new HashSet<Long>());
    private final AtomicInteger timerForAttributeChange = new AtomicInteger(-1);

    /**
     * Every 100 ms, checks the three countdowns in order: full refresh, queued nodes and ranges,
     * then changed projects. A countdown is only decremented while it is 0 or more. It fires when
     * it drops below 0 and then stays at -1 until the next submit.
     */
    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(100);
                if (timerForRefreshAll.get() >= 0) {
                    if (timerForRefreshAll.decrementAndGet() < 0) {
                        isCurrentlyCalculating = true;
                        refreshAllOrdnungsknoten();
                    }
                }
                if (timerForRefreshSubNodes.get() >= 0) {
                    if (timerForRefreshSubNodes.decrementAndGet() < 0) {
                        isCurrentlyCalculating = true;
                        {
                            // Taking a copy and clearing under the lock lets new events arrive
                            // while the batch runs, without being lost or processed twice.
                            HashSet<Long> copy = new HashSet<Long>();
                            synchronized (changedPKs) {
                                copy.addAll(changedPKs);
                                changedPKs.clear();
                            }
                            for (Long id : copy) {
                                PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) server.getObject(id);
                                // refreshPortfolioknoten ignores nodes without a cache entry, so
                                // only loaded nodes are recomputed.
                                refreshPortfolioknoten(pk);
                            }
                        }
                        {
                            HashSet<Long> copy = new HashSet<Long>();
                            synchronized (changedPkWbs) {
                                copy.addAll(changedPkWbs);
                                changedPkWbs.clear();
                            }
                            for (Long id : copy) {
                                OrdnungsKnotenWertebereich pkWb = (OrdnungsKnotenWertebereich) server.getObject(id);
                                refreshPortfolioknotenWertebereich(pkWb);
                            }
                        }
                    }
                }
                if (timerForAttributeChange.get() >= 0) {
                    if (timerForAttributeChange.decrementAndGet() < 0) {
                        isCurrentlyCalculating = true;
                        Set<Long> attrChangedProjectsCopy;
                        synchronized (attrChangedProjects) {
                            // Same copy-and-clear step for the project queue, which is filled by
                            // attributeChanged.
                            attrChangedProjectsCopy = new HashSet<>(attrChangedProjects);
                            attrChangedProjects.clear();
                        }
                        for (Long changedID : attrChangedProjectsCopy) {
                            PersistentEMPSObject obj = server.getObject(changedID);
                            // A project that no longer resolves is skipped.
                            if (obj != null) {
                                projectChanged(obj);
                            }
                        }

                    }
                }
                // Cleared at the end of every tick, including ticks that did no work.
                isCurrentlyCalculating = false;
            }
            catch (InterruptedException e) {
                // An interrupt is logged and the loop continues, so the thread runs for the life
                // of the JVM.
                log.error("Caught Exception", e);
            }
        }
    }

    /**
     * Recomputes a node that already has a cache entry; uncached nodes are left for lazy loading.
     * Sizes are compared first, then the lists as sets. For example, cached [1,2] and database
     * [2,3] have equal sizes, but containsAll fails. The node is then added to project 3's reverse
     * list, removed from project 1's, and the cached list is replaced.
     */
    private synchronized void refreshPortfolioknoten(PersoenlicherOrdnungsknoten pk) {
        List<Long> cachedIds = projektIDsForPortfolioknoten.get(pk);
        final List<Long> dbIds = getProjektIDsForPKFromDB(pk);
        if (cachedIds != null) {
            boolean changeHappened = cachedIds.size() != dbIds.size();
            if (!changeHappened) {
                changeHappened = !cachedIds.containsAll(dbIds) || !dbIds.containsAll(cachedIds);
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
     * Creates the reverse list on first use and puts it back into the map each time.
     */
    private void addPkForPrj(long projektId, PersoenlicherOrdnungsknoten pk) {
        List<PersoenlicherOrdnungsknoten> list = curentPKForProjekt.get(projektId);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(pk);
        curentPKForProjekt.put(projektId, list);
    }

    /**
     * For a project with no reverse list, an empty list is stored for it.
     */
    private void removePkForPrj(long projektId, PersoenlicherOrdnungsknoten pk) {
        List<PersoenlicherOrdnungsknoten> list = curentPKForProjekt.get(projektId);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.remove(pk);
        curentPKForProjekt.put(projektId, list);
    }

    /**
     * Range counterpart of addPkForPrj.
     */
    private void addPkWbForPrj(long projektId, OrdnungsKnotenWertebereich pkWb) {
        List<OrdnungsKnotenWertebereich> list = curentPkWbForProjekt.get(projektId);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(pkWb);
        curentPkWbForProjekt.put(projektId, list);
    }

    /**
     * Range counterpart of removePkForPrj, including storing an empty list when none existed.
     */
    private void removePkWbForPrj(long projektId, OrdnungsKnotenWertebereich pkWb) {
        List<OrdnungsKnotenWertebereich> list = curentPkWbForProjekt.get(projektId);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.remove(pkWb);
        curentPkWbForProjekt.put(projektId, list);
    }

    /**
     * Unlike the node refresh, a missing cache entry counts as an empty list. For example, an
     * uncached range whose query returns [5] compares sizes 0 and 1, so project 5 gets the range
     * in its reverse list, the cache is filled and fireProjekteChanged runs.
     */
    private synchronized void refreshPortfolioknotenWertebereich(OrdnungsKnotenWertebereich pkWb) {
        List<Long> cachedIds = projektIDsForPortfolioknotenWertebereich.get(pkWb);
        if (cachedIds == null) {
            cachedIds = new ArrayList<>();
        }
        final List<Long> dbIds = getProjektIdsForPkWbFromDB(pkWb);
        boolean changeHappened = cachedIds.size() != dbIds.size();
        if (!changeHappened) {
            changeHappened = !cachedIds.containsAll(dbIds) || !dbIds.containsAll(cachedIds);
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
     * True while either the background batch or a new-project check in objectCreated is running.
     */
    public boolean isCurrentlyCalculating() {
        return isCurrentlyCalculating || isCurrentlyCalculatingProjekt;
    }

    /**
     * Queries directly each time. The result is neither cached nor entered into the reverse maps.
     */
    public List<ProjektElement> projekteFor(PersoenlicherOrdnungsknoten portfolioknoten, OrdnungsknotenKriterium krit, Object wertMin, Object wertMax) {
        return new LazyList<>(ProjektElement.class,
                getProjektIDsForOKFromDB(portfolioknoten, krit, wertMin, wertMax), portfolioknoten, true);
    }

    /**
     * isUseMPCData() returns true, so every node in the server is queued and processed in the next
     * sub-node batch.
     */
    public void updateAllNodes() {
        if (isUseMPCData()) {
            for (PersoenlicherOrdnungsknoten pk : server.<PersoenlicherOrdnungsknoten>getAllEMPSObjects(PersoenlicherOrdnungsknoten.class, null)) {
                submitRefreshPortfolioknoten(pk);
            }
        }
    }

    public boolean isUseMPCData() {
        return true;
    }

    /**
     * Scans the forward cache. Nodes whose entry is missing, because they were never loaded or
     * were invalidated, are not returned even if they contain the project.
     */
    public List<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknotenForProject(ProjektElement elem) {
        List<PersoenlicherOrdnungsknoten> retList = new ArrayList<PersoenlicherOrdnungsknoten>();
        long id = elem.getId();
        for (Map.Entry<PersoenlicherOrdnungsknoten, List<Long>> entry : projektIDsForPortfolioknoten.entrySet()) {
            if (entry.getValue().contains(id)) {
                retList.add(entry.getKey());
            }
        }
        return retList;
    }

    /**
     * Builds the SQL condition for one criterion of a range, to be evaluated per row of
     * projektelement. Bounds and IDs are concatenated into the string. BUCODE, and any criterion
     * not listed, yields the empty string.
     */
    public String getConditionExpression(OrdnungsKnotenWertebereich wertebereich, OrdnungsknotenKriterium kriterium) {
        String whereClause = "";
        // A null bound widens to the Long extreme. START turns these extremes into fixed literals,
        // and PRIO replaces them with its own limits.
        Long minWert = ((wertebereich.getWertMin() == null) ? Long.MIN_VALUE : wertebereich.getWertMin().longValue());
        Long maxWert = ((wertebereich.getWertMax() == null) ? Long.MAX_VALUE : wertebereich.getWertMax().longValue());
        String projElementId = "projektelement.id";

        server.getPM().getPersoenlicherOrdnungsknotenManager().isUseMPCData();

        switch (kriterium) {
            // Matches when a link row ties this range to the project's business area; the same
            // COUNT(*) > 0 pattern is used for the other link tables.
            case GB: {
                String xWBGB = "x_persoenlicher_ordnungsknoten_wertebereich_gb";
                String xWBGBGeschaeftsbereich = xWBGB + "." + "geschaeftsbereich_id";
                String xWBGBWertebereich = xWBGB + "." + "ordnungsknotenwertebereich_id";
                String projElemGeschaeftsbereich = "projektelement.a_geschaeftsbereich_id";
                whereClause = "(SELECT COUNT(*) FROM " + xWBGB + " WHERE " + xWBGBGeschaeftsbereich + " = " + projElemGeschaeftsbereich + " AND " + xWBGBWertebereich + " = " + wertebereich.getId() + ") > 0";
                break;
            }
            case START:
                // The bounds are numbers packed as year*10000 + month*100 + day, which
                // dateStringFromLong splits into a date literal.
                whereClause = "laufzeit_start" + " BETWEEN " + dateStringFromLong(minWert) + " AND " + dateStringFromLong(maxWert);
                break;
            case LAUFZEIT:
                // Compares the difference between end and start directly with the raw numeric
                // bounds.
                whereClause = "laufzeit_ende - laufzeit_start" + " BETWEEN " + minWert + " AND " + maxWert;
                break;
            case PRIO:
                // Open priority bounds clamp to 0 and 100. For example, no minimum and a maximum
                // of 50 give "uprioritaet BETWEEN 0 AND 50".
                minWert = minWert == Long.MIN_VALUE ? 0 : minWert;
                maxWert = maxWert == Long.MAX_VALUE ? 100 : maxWert;
                whereClause = "uprioritaet" + " BETWEEN " + minWert + " AND " + maxWert;
                break;
            case WERT:
                // The value comes from the database function get_nettowert_for_proj_element for
                // each project row.
                whereClause = "SELECT get_nettowert_for_proj_element(" + projElementId + ") BETWEEN " + minWert + " AND " + maxWert;
                break;
            case KOSTEN:
                // Costs are checked in Java over all root projects, and the matching IDs are
                // inlined. For example, matches 3 and 7 give "projektelement.id IN (3,7)".
                List<Long> projekte = new ArrayList<>();
                for (ProjektElement projekt : server.getPM().getRootProjektElemente(false)) {
                    if (projekt.getIstKosten() >= minWert && projekt.getIstKosten() <= maxWert) {
                        projekte.add(projekt.getId());
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append(projElementId).append(" IN (");
                for (int i = 0; i < projekte.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(projekte.get(i));
                }
                sb.append(")");
                whereClause = sb.toString();
                break;
            case PTYP:
                // The range's negation flag switches between equality and inequality on the
                // project type name.
                if (wertebereich.getProjekttypVerneint()) {
                    whereClause = "projekt_typ_str" + " <> '" + wertebereich.getProjekttyp().name() + "'";
                }
                else {
                    whereClause = "projekt_typ_str" + " = '" + wertebereich.getProjekttyp().name() + "'";
                }
                break;
            case GAR:
                if (wertebereich.getIstgarantie()) {
                    //  Garantierte Projekte
                    whereClause = ProjektElementStatus.getSqlAbgeschlossen() + " AND " + "isarchiv" + " = false";
                }
                else {
                    //  Nicht garantierte Projekte
                    whereClause = ProjektElementStatus.getSqlNichtAbgeschlossen() + " OR " + "isarchiv" + " = true";
                }
                break;
            // Matches either through a sales group on one of the project's root SD receipts or
            // through the project's own internal sales group.
            case VKGR: {
                String xWBVG = "x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe";
                String xWBVGVerkaeufergruppe = xWBVG + "." + "vkgruppe_id";
                String xWBVGWertebereich = xWBVG + "." + "ordnungsknotenwertebereich_id";
                String projElemVerkaeufergruppe = "projektelement.a_vkgruppe_intern_id";
                String sd = "sd_beleg";
                String sdVerkaeufergruppe = sd + "." + "a_vkgruppe_id";
                String sdIsRoot = sd + "." + "isrootbeleg";
                String sdProjElem = sd + "." + "projektelement_id";
                String sqlVeraeufergruppeVonSD = "SELECT " + sdVerkaeufergruppe + " FROM " + sd + " WHERE " + sdIsRoot + " = true AND " + sdProjElem + " = " + projElementId;
                whereClause = "(SELECT COUNT(*) FROM " + xWBVG + " WHERE " + xWBVGVerkaeufergruppe + " IN  (" + sqlVeraeufergruppeVonSD + ") AND " + xWBVGWertebereich + " = " + wertebereich.getId() + ")>0 ";
                whereClause += "OR (SELECT COUNT(*) FROM " + xWBVG + " WHERE " + xWBVGVerkaeufergruppe + " = " + projElemVerkaeufergruppe + " AND " + xWBVGWertebereich + " = " + wertebereich.getId() + ")>0 ";
                break;
            }
            case KUNDE:
                // Counts the project's root SD receipts whose company is the range's customer;
                // getAuftraggeber() must be non-null here.
                String sDkunde = "(SELECT COUNT(*) FROM " + "sd_beleg";
                String sDkundeRootBeleg = sDkunde + " WHERE " + "isrootbeleg = true";
                String sDkundeOwnerProjekt = sDkundeRootBeleg + " AND " + "projektelement_id" + " = " + projElementId;
                String sDkundeCustomersFromWB = sDkundeOwnerProjekt + " AND " + "company_id" + " = " + wertebereich.getAuftraggeber().getId();
                whereClause = sDkundeCustomersFromWB + ")>0";
                break;
            case FK1: {
                String xWBFK = "x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1";
                String xWBFKFilter = xWBFK + "." + "a_filterkriterium1_id";
                String xWBFKUWertebereich = xWBFK + "." + "ordnungsknotenwertebereich_id";
                String sdFilter = "sd_beleg" + "." + "a_filterkriterium1_id";
                // Takes the filter value of the project's lowest-ID root receipt that has one, and
                // checks that the range links that value.
                whereClause = "(SELECT COUNT(*) FROM " + xWBFK + " WHERE " + xWBFKFilter + " = (SELECT "
                        + sdFilter + " FROM " + "sd_beleg" + " WHERE " + "isrootbeleg" + " = true AND "
                        + sdFilter + " IS NOT NULL AND " + "projektelement_id" + " = " + projElementId
                        + " ORDER BY " + "id" + " ASC LIMIT 1) AND " + xWBFKUWertebereich
                        + " = " + wertebereich.getId() + ")>0";
                break;
            }
            case TEAMSIZE: {
                String zoPerson = "apzuordnung_person";
                String zoPersonPerson = zoPerson + "." + "person_id";
                String zoPersonArbeitspaket = zoPerson + "." + "arbeitspaket_id";
                // Team size is the number of distinct persons assigned to any work package
                // returned by get_all_arbeitspakete for the project.
                whereClause = "(SELECT COUNT(DISTINCT " + zoPersonPerson + ") FROM " + zoPerson + " WHERE "
                        + zoPersonArbeitspaket + " IN (SELECT ap.id from get_all_arbeitspakete(" + projElementId + ") as ap))"
                        + " BETWEEN " + minWert + " AND " + maxWert;
                break;
            }
            case GELEISTET: {
                String stdBuchung = "stundenbuchung";
                String stdBuchungMinuten = stdBuchung + ".minuten";

                // Sums the minutes of all bookings returned for the project and compares the sum
                // with the bounds.
                whereClause = "(SELECT "
                        + "SUM(" + stdBuchungMinuten + ") "
                        + "FROM get_buchungen_for_proj_element(" + projElementId + ") AS " + stdBuchung + ") "
                        + "BETWEEN " + minWert + " AND " + maxWert;
                break;
            }
            case PUTYP: {
                String xWBPU = "x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp";
                String xWBPUUntertyp = xWBPU + "." + "a_projekt_untertyp_id";
                String xWBPUWertebereich = xWBPU + "." + "ordnungsknotenwertebereich_id";
                String projElemUntertyp = "projektelement.a_projekt_untertyp";
                whereClause = "(SELECT COUNT(*) FROM " + xWBPU + " WHERE " + xWBPUUntertyp + " = " + projElemUntertyp + " AND " + xWBPUWertebereich + " = " + wertebereich.getId() + ")>0";
                break;
            }
            case STANDORT: {
                String xWBLO = "x_persoenlicher_ordnungsknoten_wertebereich_location";
                String xWBLOStandort = xWBLO + "." + "location_id";
                String xWBLOWertebereich = xWBLO + "." + "ordnungsknotenwertebereich_id";
                String projElemStandort = "projektelement.location_id";

                whereClause = "(SELECT COUNT(*) FROM " + xWBLO + " WHERE " + xWBLOStandort + " = " + projElemStandort + " AND " + xWBLOWertebereich + " = " + wertebereich.getId() + ")>0";
                break;
            }
            case MANUELL: {
                String xWBPR = "x_persoenlicher_ordnungsknoten_wertebereich_projektelement";
                String xWBPRprojektElement = xWBPR + "." + "projektelement_id";
                String xWBPRWertebereich = xWBPR + "." + "ordnungsknotenwertebereich_id";
                // Manual ranges match only projects linked to the range explicitly in the link
                // table.
                whereClause = "(SELECT COUNT(*) FROM " + xWBPR + " WHERE " + xWBPRprojektElement + " = " + projElementId + " AND " + xWBPRWertebereich + " = " + wertebereich.getId() + ")>0";
                break;
            }
            case MAROLLE:
                // The clause is only built when both a person and a role are set; otherwise the
                // result stays empty.
                if (wertebereich.getPerson_2() != null && wertebereich.getRolleId() != null) {
                    Long personId = wertebereich.getPerson_2().getId();
                    String xProRolle = "x_projektelement_firmenrolle_person";
                    String xProRolleProjektelement = xProRolle + "." + "projektelement_id";
                    String xProRollePerson = xProRolle + "." + "person_id";
                    String xProRolleFirmenrolle = xProRolle + "." + "firmenrolle_id";
                    whereClause = projElementId + " IN "
                            + "(SELECT " + xProRolleProjektelement + " FROM " + xProRolle + " WHERE "
                            + xProRollePerson + " = " + personId + " AND " + xProRolleFirmenrolle + " = "
                            + wertebereich.getRolleId()
                            + ")";
                }

                break;
            case BUCODE:
                break;
            default:
                break;
        }
        return whereClause;
    }

    /**
     * The Long extremes, which stand for open bounds, map to fixed lower and upper literals. Any
     * other value is split into year (n/10000), the month field ((n%10000)/100) and the day
     * (n%100) on a Calendar. The Calendar starts at the current instant, and java.sql.Date prints
     * it as yyyy-mm-dd. The result is quoted and cast with ::date.
     */
    private String dateStringFromLong(long date) {
        if (date == Long.MIN_VALUE) {
            return "'1970-01-01'::date";
        }
        else if (date == Long.MAX_VALUE) {
            return "'3000-01-01'::date";
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, (int) date / 10000);
        cal.set(Calendar.MONTH, ((int) (date % 10000)) / 100);
        cal.set(Calendar.DATE, (int) (date % 100));
        return "'" + new Date(cal.getTimeInMillis()) + "'::date";
    }
}
