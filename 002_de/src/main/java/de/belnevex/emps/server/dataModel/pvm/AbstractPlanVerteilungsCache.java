/*
 * Caches distributions per runtime node and plan class in a concurrent map of small per-node maps.
 * cacheLookup returns a stored value unless the subclass calls it a fault. Otherwise it builds one
 * through cacheFault, stores it and registers the cache as a listener on a persistent node. When a
 * Plankosten reports a distribution or plankosten change, the entries for that class are dropped
 * from the node and all its parents, so cumulated values above it are rebuilt on the next lookup.
 * Removing a node key also unregisters the listener.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPlanVerteilungsCache<V>
extends ConcurrentHashMap<LaufzeitKnoten, Map<Class<? extends Plan>,V>>
implements EMPSObjectListener {
	private static final long serialVersionUID = -4441494738211334589L;
	private static final Logger log = LoggerFactory.getLogger(AbstractPlanVerteilungsCache.class);

	public AbstractPlanVerteilungsCache() {}

	@Override
	public void clear() {
		// Logs the keys before and after the clearing, so the log shows what was dropped and that
		// nothing remained.
		log.info("---------------------------------------- Server Cache Clearing");
		printCacheKeys();
		super.clear();
		printCacheKeys();
	}

	protected void printCacheKeys() {
		log.info("\n{} Keys in Cache", size());
		for(Iterator<LaufzeitKnoten> iterator = keySet().iterator(); iterator.hasNext();) {
			LaufzeitKnoten knoten = iterator.next();
			log.info("-> {}", knoten.getName());
		}
		log.info("");
	}

	public void printVerteilung(SortedMap<DateUtil, VerteilterPlan> verteilung) {
		}

	protected V cacheLookup(LaufzeitKnoten knoten, Class<? extends Plan> planClass) {
		log.info("CACHE LOOKUP\t{}", knoten.getName());
		V cachedElement = null;
		Map<Class<? extends Plan>, V> map = get(knoten);
		if(map != null) {
			if(map.containsKey(planClass)) {
				// A stored value that isFault rejects is treated like a miss and rebuilt below.
				if(! isFault(cachedElement = map.get(planClass))) {
					return cachedElement;
				}
			}
		}
		// Registration happens on each miss, including a rebuild after a fault.
		if(knoten instanceof PersistentEMPSObject) {
			((PersistentEMPSObject) knoten).addEMPSObjectListener(this);
		}
		cachedElement = cacheFault(knoten, planClass);
		// The helper put below creates the per-node map on first use.
		put(knoten, planClass, cachedElement);
		return cachedElement;
	}

	protected abstract boolean isFault(V value);

	protected abstract V cacheFault(LaufzeitKnoten knoten, Class<? extends Plan> planClass);

	protected V put(LaufzeitKnoten knoten, Class<? extends Plan> planClass, V value) {
		Map<Class<? extends Plan>, V> map = get(knoten);
		if(map == null) {
			// Sized for a single plan class per node.
			map = new HashMap<Class<? extends Plan>, V>(1);
			put(knoten, map);
		}
		return map.put(planClass, value);
	}

	@Override
	public Map<Class<? extends Plan>, V> remove(Object key) {
		if(key instanceof PersistentEMPSObject) {
			((PersistentEMPSObject)key).removeEMPSObjectListener(this);
		}
		return super.remove(key);
	}

	public void removePlanVerteilung(LaufzeitKnoten knoten, Class<? extends Plan> planClass) {
		if(knoten != null && planClass != null) {
			if(containsKey(knoten)) {
				log.info("remove knoten {} {}", knoten, planClass);
				Map<Class<? extends Plan>, V> planMap = get(knoten);
				planMap.remove(planClass);
				// The node key is dropped only once its last plan class is gone.
				if(planMap.size() == 0) {
					remove(knoten);		// Remove entfernt den Listener!
					((PersistentEMPSObject)knoten).removeEMPSObjectListener(this);
				}
			}
		}
	}

	public void removePlanVerteilungUpToRoot(LaufzeitKnoten knoten, Class<? extends Plan> planClass) {
		if(planClass != null) {
			// Walks from the node through every parent; a null plan class removes nothing.
			while(knoten != null) {
				removePlanVerteilung(knoten, planClass);
				knoten = knoten.getParent();
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		Class<? extends Plan> planClass = null;
		// Only Plankosten sources map to a plan class; events from other objects or with other
		// attribute names change nothing.
		if(theObject instanceof Plankosten) {
			planClass = Plankosten.class;
		}
		if(("PlanKostenVerteilungChanged".equals(attribute) || "plankosten".equals(attribute))
				&& theObject != null
				&& planClass != null) {
			LaufzeitKnoten knoten = (LaufzeitKnoten) theObject;
			removePlanVerteilungUpToRoot(knoten, planClass);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
