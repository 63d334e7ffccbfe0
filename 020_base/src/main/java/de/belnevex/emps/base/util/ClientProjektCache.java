/*
 * Caches cost, plan, surcharge, internal-position and project-account data for each project
 * element on the client, keyed by element id and then by CacheTyp, so repeated reads skip the
 * element's loaders. Each getter gets its slot map through getHashMapForElem, which attaches a
 * MyListener to an element the first time that element instance is seen. The listener maps
 * attribute changes and created or deleted child objects to the CacheTyp slots they affect.
 * Invalidation walks the element's path toward the root, drops those slots on each element of the
 * path, and then tells the registered ProjektCacheListeners. One instance is shared through
 * getInstance.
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

public class ClientProjektCache 
{
	private static final Logger log = LoggerFactory.getLogger(ClientProjektCache.class);
	
	/**
	 * Gates all output of debug(); while it is false, nothing is logged.
	 */
	private final boolean debug = false;
	
	/**
	 * Singleton holder, set by the first getInstance call.
	 */
	private static ClientProjektCache projektCache;
	/**
	 * The outer key is ProjektElement.getId() and the inner map holds one loaded object per
	 * CacheTyp, so elements are matched by id here but by identity in hasListener.
	 */
	private final ConcurrentHashMap<Long, ConcurrentHashMap<CacheTyp, Object>> hashMap;
	private final DataServer server;
	/**
	 * Outside observers called by updateListeners; being a HashSet, adding the same listener twice
	 * keeps one entry.
	 */
	private final HashSet<ProjektCacheListener> listeners;
	/**
	 * Static and reset by each constructor run; holds every MyListener created, so hasListener can
	 * find the one already attached to an element.
	 */
	private static HashSet<Object> refList;

	
	/**
	 * The server argument is used only on the first call; later calls return the existing instance
	 * whatever server they pass.
	 */
	public static ClientProjektCache getInstance(DataServer server){
		if (projektCache == null) {
			projektCache = new ClientProjektCache(server);
		}
		return projektCache;
	}
	
	private ClientProjektCache(DataServer server){
		this.server = server;
		this.hashMap = new ConcurrentHashMap<Long, ConcurrentHashMap<CacheTyp,Object>>();
		ClientProjektCache.refList = new HashSet<Object>();
		this.listeners = new HashSet<ClientProjektCache.ProjektCacheListener>();
	}

	/**
	 * Returns how many elements had entries before clearing, e.g. 3 after reads for three
	 * different element ids. Also clears the server-side cost cache through getPM(). Attached
	 * listeners and refList stay in place, and no ProjektCacheListener is notified.
	 */
	public int clearCache(){
		int retInt = this.hashMap.keySet().size();
		this.server.getPM().clearKostenCache();
		this.hashMap.clear();
		return retInt;
	}
	
	/**
	 * On the first access for an element, a listener is attached to it. After clearCache() empties
	 * hashMap, the next access reuses the listener already attached to the same element instance.
	 */
	private ConcurrentHashMap<CacheTyp, Object> getHashMapForElem(final ProjektElement elem){
		ConcurrentHashMap<CacheTyp, Object> retMap = this.hashMap.get(elem.getId());
		if (retMap == null) {
			debug("Whole ClientCache miss");
			// The check compares instances, so a different object with the same id that first
			// arrives on a miss gets a listener of its own.
			if (!hasListener(elem)) {
				MyListener myListener = new MyListener(elem);
				refList.add(myListener);
				elem.addEMPSObjectListener(myListener);
			}
			retMap = new ConcurrentHashMap<CacheTyp, Object>();
			this.hashMap.put(elem.getId(), retMap);
		} 
		return retMap;
	}
	
	private boolean hasListener(final ProjektElement elem) {
		for (Object o : refList) {
			if (o instanceof MyListener && ((MyListener) o).getProjektElement() == elem) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param elem ProjektElement für das die Kosten ermittelt werden sollen
	 * @return Eine KostenDaten-Instanz für die Kostenblöcke des ProjektElementes
	 */
	public synchronized KostenDaten getKostenDaten(ProjektElement elem){
		// All getters are synchronized on this instance, so no two of them run the check-then-load
		// on a slot at the same time.
		KostenDaten ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KD);
		// Loads through elem.getKosten only when the KD slot is empty, wraps the raw Map in
		// KostenDaten and stores it; the final return rereads the slot, so a hit and a miss return
		// the same stored object.
		if (o == null) {
			o = elem.getKosten(CacheTyp.KD);
			ret = new KostenDaten(this.server, elem, (Map) o);
			hashMapForElem.put(CacheTyp.KD, ret);
			debug("ClientCache miss K ");
		}
		debug("ClientCache Hit K "  + elem.getProjektNummerFull() + " " + elem.getName());
		return (KostenDaten) hashMapForElem.get(CacheTyp.KD);
	}
	
	/**
	 * @param elem ProjektElement für das die Kosten ermittelt werden sollen
	 * @return Eine KostenDaten-Instanz für die Kostenblöcke des ProjektElementes
	 */
	public synchronized KostenDaten getKostenDatenRekursiv(ProjektElement elem){
		// Same pattern as getKostenDaten but with the separate KDR slot; a KOSTEN change clears
		// both.
		KostenDaten ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KDR);
		if (o == null) {
			o = elem.getKosten(CacheTyp.KDR);
			ret = new KostenDaten(this.server, elem, (Map) o);
			hashMapForElem.put(CacheTyp.KDR, ret);
			debug("ClientCache miss KR ");
		}
		debug("ClientCache Hit KR "  + elem.getProjektNummerFull() + " " + elem.getName());
		return (KostenDaten) hashMapForElem.get(CacheTyp.KDR);
	}
	
	
	
	/**
	 * @return Eine KostenDatenPSE-Instanz für die Kostenblöcke des ProjektElementes
	 */
	public synchronized KostenDatenPSE getKostenDatenPSE(ProjektElement elem){
		// Uses the KDRPSE slot; unlike the KostenDaten getters, the wrapper is built from the Map
		// alone, without the server or the element.
		KostenDatenPSE ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KDRPSE);
		if (o == null) {
			o = elem.getKosten(CacheTyp.KDRPSE);
			ret = new KostenDatenPSE((Map) o);
			hashMapForElem.put(CacheTyp.KDRPSE, ret);
			debug("ClientCache miss PR ");
		}
		debug("ClientCache Hit PR " + elem.getProjektNummerFull() + " "  + elem.getName());
		return (KostenDatenPSE) hashMapForElem.get(CacheTyp.KDRPSE);
	}

	public synchronized KostenDatenPSE getKostenDatenPSEForSEK(ProjektElement elem){
		// The KDRPSESEK slot is not touched by a KOSTEN attribute change; only a WHOLE_CACHE
		// change clears it.
		KostenDatenPSE ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.KDRPSESEK);
		if (o == null) {
			o = elem.getKosten(CacheTyp.KDRPSESEK);
			ret = new KostenDatenPSE((Map) o);
			hashMapForElem.put(CacheTyp.KDRPSESEK, ret);
			debug("ClientCache miss PR ");
		}
		debug("ClientCache Hit PR " + elem.getProjektNummerFull() + " "  + elem.getName());
		return (KostenDatenPSE) hashMapForElem.get(CacheTyp.KDRPSESEK);
	}
	
	
	
	
	
	
	/**
	 * @return Eine PlanKostenDaten-Instanz für die Plankosten-Blöcke des ProjektElementes
	 */
	public synchronized PlanKostenDaten getPlanKostenDaten(ProjektElement elem){
		// PKD slot, cleared by PLAN and WHOLE_CACHE changes.
		PlanKostenDaten ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.PKD);
		if (o == null) {
			o = elem.getKosten(CacheTyp.PKD);
			ret = new PlanKostenDaten((Map) o);
			hashMapForElem.put(CacheTyp.PKD, ret);
			debug("ClientCache miss PLAN ");
		}
		debug("ClientCache Hit PLAN "+ elem.getProjektNummerFull() + " " + elem.getName());
		return (PlanKostenDaten) hashMapForElem.get(CacheTyp.PKD);
	}
	
	/**
	 * @return Eine PlanKostenDatenPSE-Instanz für die Plankosten-Blöcke des ProjektElementes
	 */
	public synchronized PlanKostenDatenPSE getPlanKostenDatenPSE(ProjektElement elem){
		// PKDPSE slot, cleared together with PKD.
		PlanKostenDatenPSE ret = null;
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object o = hashMapForElem.get(CacheTyp.PKDPSE);
		if (o == null) {
			o = elem.getKosten(CacheTyp.PKDPSE);
			ret = new PlanKostenDatenPSE((Map) o);
			hashMapForElem.put(CacheTyp.PKDPSE, ret);
			debug("ClientCache miss PLANPSE ");
		}
		debug("ClientCache Hit PLANPSE "+ elem.getProjektNummerFull() + " " + elem.getName());
		return (PlanKostenDatenPSE) hashMapForElem.get(CacheTyp.PKDPSE);
	}
	
	
	
	
	/**
	 * 
	 *   PLAN LLT
	 * 
	 */
	public synchronized HashMap<Long, HashMap<String, Double>> getPlanKostenDatenLlt(ProjektElement elem){
		// Stores the loader's result as is, without a wrapper; PLLT is cleared by the plankosten
		// attribute and by a created or deleted XProjektLieferLeistungsart.
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object retObject = hashMapForElem.get(CacheTyp.PLLT);
		if (null == retObject) {
			retObject = elem.getAllXproLLTPlaene();
			hashMapForElem.put(CacheTyp.PLLT, retObject);
			debug("ClientCache miss PLANLLT ");
		} 
		debug("ClientCache Hit PLANLLT "+ elem.getProjektNummerFull() + " " + elem.getName());
		return (HashMap<Long, HashMap<String, Double>>) hashMapForElem.get(CacheTyp.PLLT);
	}
	
	/**
	 * 
	 *   Aufschlaege Abschlaege LLT
	 * 
	 */
	public synchronized Map<LieferUndLeistungsart, Map<String, Double>> getAufAbschlaegeFor(ProjektElement elem){
		// AALLT slot, cleared only by the plankosten attribute; created or deleted objects leave
		// it in place.
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object retObject = hashMapForElem.get(CacheTyp.AALLT);
		if (null == retObject) {
			retObject = elem.getAufAbschlaegeForAllLLA();
			hashMapForElem.put(CacheTyp.AALLT, retObject);
			debug("ClientCache miss AALLT ");
		}
				
		debug("ClientCache Hit AALLT "+ elem.getProjektNummerFull() + " " + elem.getName());
		return (Map<LieferUndLeistungsart, Map<String, Double>>) hashMapForElem.get(CacheTyp.AALLT);
	}
	
	
	/**
	 * 
	 *   INTERNE POSITIONEN
	 * 
	 */
	public synchronized List<InternPosition> getInternePositionen(ProjektElement elem){
		// elem keeps its own listener, so a position created under it still clears the root entry.
		getHashMapForElem(elem);
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem.getRootElement());
		// Invalidation walks the path returned by getAllToRootElement, which is how an intpos
		// change on a listened element of the tree can reach this shared slot.
		Object retObject = hashMapForElem.get(CacheTyp.INTPOS);
		if (null == retObject) {
			// The data is loaded from and cached under the root element, so all elements of one
			// tree share one entry.
			retObject = elem.getRootElement().getAllInternePositionen();
			hashMapForElem.put(CacheTyp.INTPOS, retObject);
			debug("ClientCache miss INTPOS ");
		} 
		debug("ClientCache Hit INTPOS "+ elem.getProjektNummerFull() + " " + elem.getName());
		// The returned list is the cached object itself, so every element under the same root
		// receives the same instance.
		return (List<InternPosition>) hashMapForElem.get(CacheTyp.INTPOS);
	}
	
	
	/**
	 * 
	 *   XPROJEKTKONTEN
	 * 
	 */
	public synchronized List<XProjektKonto> getXprojektKonten(ProjektElement elem){
		ConcurrentHashMap<CacheTyp, Object> hashMapForElem = getHashMapForElem(elem);
		Object retObject = hashMapForElem.get(CacheTyp.XPROKO);
		if (null == retObject) {
			retObject = elem.getXProjektKonten();
			hashMapForElem.put(CacheTyp.XPROKO, retObject);
			debug("ClientCache miss XPROKO ");
		} 
		debug("ClientCache Hit XPROKO "+ elem.getProjektNummerFull() + " " + elem.getName());
		return (List<XProjektKonto>) hashMapForElem.get(CacheTyp.XPROKO);
	}
	

	private void debug(final String string) {
		if (this.debug) {
			// Each message also reports how many elements currently have entries.
			log.info("< ---- " 
					+  string 
					+ " ----> Es sind " 
					+ this.hashMap.size() 
					+ " Projektelemente im CacheSpeicher");
			
		}
	}
	
	/**
	 * Registered listeners receive dataChanged from every MyListener invalidation, for any cached
	 * element.
	 */
	public void addProjektCacheListener(ProjektCacheListener l){
		this.listeners.add(l);
	}
	
	public void removeProjektCacheListener(ProjektCacheListener l){
		this.listeners.remove(l);
	}
	
	/**
	 * Löscht den Cache des Übergebenen ProjektElements und ruft für den Pfad 
	 * bis zum RootElement ebenfalls den Cache löschen auf.
	 * Benachrichtigt anschließend die Listener über die Änderung.
	 * @param elem ProjektElement, für das der Cache gelöscht werden soll
	 */
	private void clearCacheAndUpdateListeners(final ProjektElement elem, CacheTyp... typ){
		// All slots on the path are removed before any listener hears of the change, so a listener
		// that reads back through the getters reloads every level instead of finding a stale
		// ancestor entry.
		List<ProjektElement> allToRootElement = elem.getAllToRootElement(true);
		for (ProjektElement e : allToRootElement) {
			// clearCache also fires CACHECLEARED for each element, so listeners first get
			// CACHECLEARED for every element of the path and then the specific types.
			clearCache(e, typ);
		}
		for (ProjektElement e : allToRootElement) {
			updateListeners(e, typ);
		}
	}

	private void updateListeners(final ProjektElement elem, CacheTyp... typ) {
		for (final ProjektCacheListener l : listeners) {
			debug("fireChange for " + elem + " mit typ " + typ);
			l.dataChanged(elem, typ);
		}
	}
	
	/**
	 * Entfernt den Cache des Übergebenen ProjektElement
	 * @param elem ProjektElement, für das der Cache gelöscht werden soll
	 */
	private void clearCache(final ProjektElement elem, CacheTyp... typ){
		// An element without an entry is skipped, yet CACHECLEARED is still sent for it.
		ConcurrentHashMap<CacheTyp, Object> hashMapElem = hashMap.get(elem.getId());
		if (hashMapElem != null) {
			for (CacheTyp cacheTyp : typ) {
				hashMapElem.remove(cacheTyp);
			}
		}
		updateListeners(elem, CacheTyp.CACHECLEARED);
	}
	
	/**
	 * One instance per element instance, created in getHashMapForElem; it invalidates along that
	 * element's path to the root.
	 */
	private class MyListener extends EMPSObjectAdapter
	{
		private final ProjektElement elem;
		
		public MyListener(ProjektElement elem){
			this.elem = elem;
		}
		
		public ProjektElement getProjektElement() {
			return this.elem;
		}
		
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			debug("ClientCache handleUpdate " + theObject + "  " + attribute);
			
			// Matched with case-sensitive equals, unlike the checks below; clears the six cost and
			// plan slots but not PLLT, AALLT, XPROKO or INTPOS.
			if (Objects.equals(CacheTyp.WHOLE_CACHE.toString(), attribute)) {
				clearCacheAndUpdateListeners(this.elem, 
						CacheTyp.KD, 
						CacheTyp.KDR, 
						CacheTyp.KDRPSE,
						CacheTyp.KDRPSESEK,
						CacheTyp.PKD,
						CacheTyp.PKDPSE);
			}
			
			// The ifs are independent, so one attribute name can trigger several invalidations;
			// KOSTEN clears KD, KDR and KDRPSE and leaves KDRPSESEK.
			if (attribute.equalsIgnoreCase(CacheTyp.KOSTEN.toString())) {
				clearCacheAndUpdateListeners(this.elem, CacheTyp.KD, CacheTyp.KDR, CacheTyp.KDRPSE);
			}
			if (attribute.equalsIgnoreCase(CacheTyp.PLAN.toString())) {
				clearCacheAndUpdateListeners(this.elem, CacheTyp.PKD, CacheTyp.PKDPSE);
			}
			// Compared with a literal rather than a CacheTyp name; clears the LLT plan and
			// surcharge slots.
			if (attribute.equalsIgnoreCase("plankosten")) {
				clearCacheAndUpdateListeners(elem, CacheTyp.PLLT, CacheTyp.AALLT);
			}
			if (attribute.equalsIgnoreCase(CacheTyp.XPROKO.toString())) {
				clearCacheAndUpdateListeners(this.elem, CacheTyp.XPROKO);
				
			}
			if (attribute.equalsIgnoreCase("intpos")) {
				clearCacheAndUpdateListeners(this.elem, CacheTyp.INTPOS);
			}
		}
		
		/**
		 * Only creating or deleting an InternPosition or an XProjektLieferLeistungsart invalidates
		 * anything; other types are ignored.
		 */
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {handleUpdate(theObject);}
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {handleUpdate(theObject);}

		private void handleUpdate(IAbstractPersistentEMPSObject theObject) {
			debug("ClientCache handleUpdate " + theObject);
			if (theObject instanceof InternPosition) {
				clearCacheAndUpdateListeners(this.elem, CacheTyp.INTPOS);
			} else if(theObject instanceof XProjektLieferLeistungsart){
				clearCacheAndUpdateListeners(this.elem, CacheTyp.PLLT);
			}
		}
	}
	
	
	/**
	 * 
	 * Interface für änderungen an beliebigen Projektelementen unterhalb eines RootElementes
	 *
	 */
	public interface ProjektCacheListener {
		
		/**
		 * typ lists the CacheTyp slots that were dropped, or CACHECLEARED alone when the call
		 * comes from clearCache.
		 */
		void dataChanged(ProjektElement elem, CacheTyp ... typ);
	}
	
	
}
