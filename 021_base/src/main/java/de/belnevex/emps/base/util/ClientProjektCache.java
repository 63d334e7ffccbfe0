/*
 * Caches cost, plan and project data per project element, with one inner map per element id
 * holding one value per CacheTyp. Each getter gets the element's inner map through
 * getHashMapForElem, fetches the value from the element on a miss, stores it and returns the
 * stored value. On first use getHashMapForElem attaches a MyListener to the element. When the
 * element reports a changed attribute or a created or deleted object, that listener removes the
 * matching CacheTyp entries for every element from getAllToRootElement(true) and then notifies the
 * registered ProjektCacheListeners. getInstance hands out one shared instance, and the getters are
 * synchronized on it.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientProjektCache {
	private final static Logger log = LoggerFactory.getLogger(ClientProjektCache.class);

	private final boolean debug = false;
	private static ClientProjektCache projektCache;
	/**
	 * The outer key is elem.getId() and the inner map holds one value per CacheTyp. Values differ
	 * in type (KostenDaten, KostenDatenPSE, lists, maps), so each getter casts what it reads back.
	 */
	private final ConcurrentHashMap<Long, ConcurrentHashMap<CacheTyp, Object>> hashMap;
	private final DataServer server;
	/**
	 * Notified by updateListeners; being a HashSet, adding the same listener twice registers it
	 * only once.
	 */
	private final HashSet<ProjektCacheListener> listeners;
	/**
	 * Holds the MyListener instances that hasListener scans to avoid attaching a second listener
	 * to the same element.
	 */
	private static HashSet<Object> refList;

	/**
	 * The server argument is used only when the instance is first created; later calls return the
	 * existing instance whatever server they pass.
	 */
	public static ClientProjektCache getInstance(DataServer server) {
		if (projektCache == null) {
			projektCache = new ClientProjektCache(server);
		}
		return projektCache;
	}

	private ClientProjektCache(DataServer server) {
		this.server = server;
		this.hashMap = new ConcurrentHashMap<Long, ConcurrentHashMap<CacheTyp, Object>>();
		this.refList = new HashSet<Object>();
		this.listeners = new HashSet<ProjektCacheListener>();
	}

	/**
	 * Returns how many elements had entries before clearing, e.g. 2 after getKostenDaten was
	 * called for two different elements. It also clears the server's cost cache, but notifies no
	 * ProjektCacheListener and leaves element listeners attached.
	 */
	public int clearCache() {
		int retInt = this.hashMap.keySet().size();
		this.server.getPM().clearKostenCache();
		this.hashMap.clear();
		return retInt;
	}

	/**
	 * On the first access for an element, registers a listener on it so later changes invalidate
	 * its entries. The listener is also kept in refList, so it stays referenced for as long as the
	 * cache lives. After clearCache() the listener already attached to the element is reused.
	 */
	private ConcurrentHashMap<CacheTyp, Object> getHashMapForElem(ProjektElement elem) {
		ConcurrentHashMap<CacheTyp, Object> retMap = hashMap.get(elem.getId());
		if (retMap == null) {
			debug("Whole ClientCache miss");
			if (!hasListener(elem)) {
				MyListener myListener = new MyListener(elem);
				refList.add(myListener);
				elem.addEMPSObjectListener(myListener);
			}

			retMap = new ConcurrentHashMap<CacheTyp, Object>();
			hashMap.put(elem.getId(), retMap);
		}

		return retMap;
	}

	/**
	 * Matches by object identity, so a different ProjektElement instance with the same id gets its
	 * own listener.
	 */
	private boolean hasListener(ProjektElement elem) {
		for (Object o : refList) {
			if (o instanceof MyListener && ((MyListener) o).getProjektElement() == elem) {
				return true;
			}
		}
		return false;
	}

	/**
	 * On a miss the raw map from elem.getKosten(KD) is wrapped in a KostenDaten together with
	 * server and elem. The same object is returned until a WHOLE_CACHE or KOSTEN change removes
	 * the KD entry.
	 */
	@SuppressWarnings("unchecked")
	public synchronized KostenDaten getKostenDaten(ProjektElement elem) {
		KostenDaten ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KD);
		if (o == null) {
			o = elem.getKosten(CacheTyp.KD);
			ret = new KostenDaten(server, elem, (Map) o);
			hashMapForElem.put(CacheTyp.KD, ret);
			debug("ClientCache miss K ");
		}


		// The hit message is also logged right after a miss.
		debug("ClientCache Hit K " + elem.getProjektNummerFull() + " " + elem.getName());
		// Reads back from the map rather than returning ret, which stays null on a hit.
		return (KostenDaten) hashMapForElem.get(CacheTyp.KD);
	}

	/**
	 * Same pattern as getKostenDaten but kept in the separate KDR slot, which is cleared by the
	 * same attribute changes.
	 */
	@SuppressWarnings("unchecked")
	public synchronized KostenDaten getKostenDatenRekursiv(ProjektElement elem) {
		KostenDaten ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KDR);
		if (o == null) {
			o = elem.getKosten(CacheTyp.KDR);
			ret = new KostenDaten(server, elem, (Map) o);
			hashMapForElem.put(CacheTyp.KDR, ret);
			debug("ClientCache miss KR ");
		}

		debug("ClientCache Hit KR " + elem.getProjektNummerFull() + " " + elem.getName());
		return (KostenDaten) hashMapForElem.get(CacheTyp.KDR);
	}

	/**
	 * Wraps the KDRPSE map in a KostenDatenPSE without server or element; cleared by WHOLE_CACHE
	 * or KOSTEN.
	 */
	@SuppressWarnings("unchecked")
	public synchronized KostenDatenPSE getKostenDatenPSE(ProjektElement elem) {
		KostenDatenPSE ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KDRPSE);
		if (o == null) {
			o = elem.getKosten(CacheTyp.KDRPSE);
			ret = new KostenDatenPSE((Map) o);
			hashMapForElem.put(CacheTyp.KDRPSE, ret);
			debug("ClientCache miss PR ");
		}

		debug("ClientCache Hit PR " + elem.getProjektNummerFull() + " " + elem.getName());
		return (KostenDatenPSE) hashMapForElem.get(CacheTyp.KDRPSE);
	}

	/**
	 * The KDRPSESEK entry is not cleared by a KOSTEN change, only by WHOLE_CACHE.
	 */
	@SuppressWarnings("unchecked")
	public synchronized KostenDatenPSE getKostenDatenPSEForSEK(ProjektElement elem) {
		KostenDatenPSE ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KDRPSESEK);
		if (o == null) {
			o = elem.getKosten(CacheTyp.KDRPSESEK);
			ret = new KostenDatenPSE((Map) o);
			hashMapForElem.put(CacheTyp.KDRPSESEK, ret);
			debug("ClientCache miss PR ");
		}

		debug("ClientCache Hit PR " + elem.getProjektNummerFull() + " " + elem.getName());
		return (KostenDatenPSE) hashMapForElem.get(CacheTyp.KDRPSESEK);
	}

	/**
	 * The PKD entry is cleared by a PLAN or WHOLE_CACHE change.
	 */
	@SuppressWarnings("unchecked")
	public synchronized PlanKostenDaten getPlanKostenDaten(ProjektElement elem) {
		PlanKostenDaten ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.PKD);
		if (o == null) {
			o = elem.getKosten(CacheTyp.PKD);
			ret = new PlanKostenDaten((Map) o);
			hashMapForElem.put(CacheTyp.PKD, ret);
			debug("ClientCache miss PLAN ");
		}

		debug("ClientCache Hit PLAN " + elem.getProjektNummerFull() + " " + elem.getName());
		return (PlanKostenDaten) hashMapForElem.get(CacheTyp.PKD);
	}

	@SuppressWarnings("unchecked")
	public synchronized PlanKostenDatenPSE getPlanKostenDatenPSE(ProjektElement elem) {
		PlanKostenDatenPSE ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.PKDPSE);
		if (o == null) {
			o = elem.getKosten(CacheTyp.PKDPSE);
			ret = new PlanKostenDatenPSE((Map) o);
			hashMapForElem.put(CacheTyp.PKDPSE, ret);
			debug("ClientCache miss PLANPSE ");
		}

		debug("ClientCache Hit PLANPSE " + elem.getProjektNummerFull() + " " + elem.getName());
		return (PlanKostenDatenPSE) hashMapForElem.get(CacheTyp.PKDPSE);
	}

	/**
	 * Stores the element's result unwrapped; cleared by the "plankosten" attribute or by creation
	 * or deletion of an XProjektLieferLeistungsart.
	 */
	public synchronized HashMap<Long, HashMap<String, Double>> getPlanKostenDatenLlt(ProjektElement elem) {
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object retObject = hashMapForElem.get(CacheTyp.PLLT);
		if (retObject == null) {
			retObject = elem.getAllXproLLTPlaene();
			hashMapForElem.put(CacheTyp.PLLT, retObject);
			debug("ClientCache miss PLANLLT ");
		}

		debug("ClientCache Hit PLANLLT " + elem.getProjektNummerFull() + " " + elem.getName());
		return (HashMap<Long, HashMap<String, Double>>) hashMapForElem.get(CacheTyp.PLLT);

	}

	/**
	 * The AALLT entry is cleared only by the "plankosten" attribute, not by created or deleted
	 * objects.
	 */
	public synchronized Map<LieferUndLeistungsart, Map<String, Double>> getAufAbschlaegeFor(ProjektElement elem) {
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object retObject = hashMapForElem.get(CacheTyp.AALLT);
		if (retObject == null) {
			retObject = elem.getAufAbschlaegeForAllLLA();
			hashMapForElem.put(CacheTyp.AALLT, retObject);
			debug("ClientCache miss AALLT ");
		}

		debug("ClientCache Hit AALLT " + elem.getProjektNummerFull() + " " + elem.getName());
		return (Map<LieferUndLeistungsart, Map<String, Double>>) hashMapForElem.get(CacheTyp.AALLT);

	}

	public synchronized List<InternPosition> getInternePositionen(ProjektElement elem) {
		// elem keeps its own listener, so a position created under it still clears the root entry.
		getHashMapForElem(elem);
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem.getRootElement());
		Object retObject = hashMapForElem.get(CacheTyp.INTPOS);
		if (retObject == null) {
			// Internal positions come from the root element and are cached under the root's id,
			// so all elements of a project share one entry.
			retObject = elem.getRootElement().getAllInternePositionen();
			hashMapForElem.put(CacheTyp.INTPOS, retObject);
			debug("ClientCache miss INTPOS ");
		}

		debug("ClientCache Hit INTPOS " + elem.getProjektNummerFull() + " " + elem.getName());
		// Callers on any element of the project get the same list object while the root entry
		// lives.
		return (List<InternPosition>) hashMapForElem.get(CacheTyp.INTPOS);
	}

	/**
	 * Cleared when an attribute named like CacheTyp.XPROKO changes, compared ignoring case.
	 */
	public synchronized List<XProjektKonto> getXprojektKonten(ProjektElement elem) {
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object retObject = hashMapForElem.get(CacheTyp.XPROKO);
		if (retObject == null) {
			retObject = elem.getXProjektKonten();
			hashMapForElem.put(CacheTyp.XPROKO, retObject);
			debug("ClientCache miss XPROKO ");
		}

		debug("ClientCache Hit XPROKO " + elem.getProjektNummerFull() + " " + elem.getName());
		return (List<XProjektKonto>) hashMapForElem.get(CacheTyp.XPROKO);
	}


	@SuppressWarnings("unused")
	private void debug(String string) {
		if(debug) {
			log.info(string);
		}
	}

	/**
	 * dataChanged receives an element either with the CacheTyp values just removed or with
	 * CACHECLEARED alone.
	 */
	public static interface ProjektCacheListener {
		void dataChanged(ProjektElement elem, CacheTyp... typ);

	}

	/**
	 * One instance per ProjektElement; it translates change events on that element into cache
	 * removals along its chain.
	 */
	private class MyListener extends EMPSObjectAdapter {
		private final ProjektElement elem;

		public MyListener(ProjektElement elem) {
			this.elem = elem;
		}

		public ProjektElement getProjektElement() {
			return elem;
		}


		@Override
		public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object oldValue) {
			debug("ClientCache handleUpdate " + theObject + "  " + attribute);
			// The checks are separate ifs, so every branch whose name matches runs; only this one
			// compares case-sensitively.
			if (Objects.equals(CacheTyp.WHOLE_CACHE.toString() , attribute)) {
				clearCacheAndUpdateListeners(elem, CacheTyp.KD, CacheTyp.KDR, CacheTyp.KDRPSE,CacheTyp.KDRPSESEK, CacheTyp.PKD, CacheTyp.PKDPSE); // TODO Performance verbessern, nicht die kompletten Daten kippen
			}

			if (attribute.equalsIgnoreCase(CacheTyp.KOSTEN.toString())) {
				clearCacheAndUpdateListeners(elem, CacheTyp.KD, CacheTyp.KDR, CacheTyp.KDRPSE);
			}
			if (attribute.equalsIgnoreCase(CacheTyp.PLAN.toString())) {
				clearCacheAndUpdateListeners(elem, CacheTyp.PKD, CacheTyp.PKDPSE);
			}
			// A plan-cost change drops both the per-LLT plans and the surcharges.
			if (attribute.equalsIgnoreCase("plankosten")) {
				clearCacheAndUpdateListeners(elem, CacheTyp.PLLT, CacheTyp.AALLT);
			}
			if (attribute.equalsIgnoreCase(CacheTyp.XPROKO.toString())) {
				clearCacheAndUpdateListeners(elem, CacheTyp.XPROKO);
			}

			if (attribute.equalsIgnoreCase("intpos")) {
				clearCacheAndUpdateListeners(elem, CacheTyp.INTPOS);
			}

		}

		@Override
		public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
			handleUpdate(theObject);
		}

		@Override
		public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
			handleUpdate(theObject);
		}

		/**
		 * Only InternPosition and XProjektLieferLeistungsart objects clear anything; objects of
		 * any other type are ignored.
		 */
		private void handleUpdate(IAbstractPersistentEMPSObject theObject) {
			debug("ClientCache handleUpdate " + theObject);
			if (theObject instanceof InternPosition) {
				clearCacheAndUpdateListeners(elem, CacheTyp.INTPOS);
			} else if (theObject instanceof XProjektLieferLeistungsart) {
				clearCacheAndUpdateListeners(elem, CacheTyp.PLLT);
			}
		}
	}

	public void addProjektCacheListener(ProjektCacheListener l) {
		this.listeners.add(l);
	}

	public void removeProjektCacheListener(ProjektCacheListener l) {
		this.listeners.remove(l);
	}

	/**
	 * Every element of the chain is cleared before any typed notification goes out, though each
	 * clearCache call already sends its own CACHECLEARED during the first loop. Example: elem
	 * under parent P under root R gives three CACHECLEARED events, then three dataChanged calls
	 * with typ.
	 */
	private void clearCacheAndUpdateListeners(ProjektElement elem, CacheTyp... typ) {
		List<ProjektElement> allToRootElement = elem.getAllToRootElement(true);
		for (ProjektElement e : allToRootElement) {
			clearCache(e, typ);
		}

		for (ProjektElement e : allToRootElement) {
			updateListeners(e, typ);
		}
	}

	private void updateListeners(ProjektElement elem,CacheTyp... typ) {
		for (ProjektCacheListener l : listeners) {
			debug("fireChange for " + elem + " mit typ " + typ);
			l.dataChanged(elem,typ);
		}
	}

	private void clearCache(ProjektElement elem,CacheTyp... typ) {
		// An element that was never cached is skipped, but its listeners still get CACHECLEARED.
		ConcurrentHashMap<CacheTyp, Object> hashMapElem = hashMap.get(elem.getId());
		if (hashMapElem != null) {
			for (CacheTyp cacheTyp : typ) {
				hashMapElem.remove(cacheTyp);
			}
		}
		updateListeners(elem, CacheTyp.CACHECLEARED);

	}



}
