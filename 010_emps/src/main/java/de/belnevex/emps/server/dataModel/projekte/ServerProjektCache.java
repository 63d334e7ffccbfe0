/*
 * Keeps computed cost sums for project elements, per element id and cache type, and recomputes a
 * value when it is missing. Each value is held through a SoftReference, so the garbage collector
 * may drop it and the next get computes it again through put. On the first miss for an element,
 * get attaches a MyListener to it. That listener reacts to cost or plan changes and to
 * XProjektKonto creation or deletion by calling clearCacheAndFireChange. That method removes the
 * affected types for the element and its ancestors and then fires a virtual change. One shared
 * instance comes from getInstance.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.lang.ref.SoftReference;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerProjektCache {
	private final static Logger log = LoggerFactory.getLogger(ServerProjektCache.class);
	/**
	 * Outer key is an element id (the root's id for KDRPSE and KDRPSESEK); the inner map holds one
	 * soft-referenced value per CacheTyp.
	 */
	private final ConcurrentHashMap<Long, ConcurrentHashMap<CacheTyp, SoftReference<Object>>> hashMap;
	private static ServerProjektCache kostenCache = null;
	/**
	 * Element ids that already carry a MyListener; putIfAbsent on it keeps a second listener off
	 * the same element.
	 */
	private static ConcurrentHashMap<Long, MyListener> refList;
	private final boolean debug = false;
	private final DataServer server;

	private static final long serialVersionUID = -6787569752056672329L;
	
	/**
	 * Only the first call creates the instance; later calls return it and ignore their server
	 * argument.
	 */
	public static ServerProjektCache getInstance(DataServer server) {
		if(kostenCache == null) {
			kostenCache = new ServerProjektCache(server);
		}
		
		return kostenCache;
	}
	
	/**
	 * Returns the number of element maps dropped, not the number of cached values, and also resets
	 * the server's kontoFaktorMap.
	 */
	public int clearCache() {
		
		int retInt = hashMap.keySet().size();
		
		hashMap.clear();
		
		log.info("Server-Kostencache cleared (did contain {} values).", retInt);
		
		server.kontoFaktorMap = null;
		
		return retInt;
	}


	private ServerProjektCache(DataServer server) {
		this.server = server;
		hashMap = new ConcurrentHashMap<Long, ConcurrentHashMap<CacheTyp,SoftReference<Object>>>();
		refList = new ConcurrentHashMap<Long, MyListener>();
	}
	
	/**
	 * Computes the value for typ, stores it in map and replaces any earlier entry; a type without
	 * a case stores null, which get then treats as a miss each time.
	 */
	private Object put(ProjektElement projektElem, CacheTyp typ, ConcurrentHashMap<CacheTyp, SoftReference<Object>> map) {
		debug("ServerProjektCache: Cache-Typ '" + typ + "' - PSE " + projektElem.getNummerUndName()  + " hinzugefügt");
		Object kosten = null;
		switch(typ) {
		case KD: kosten = projektElem.getSumAllKostenbuchungenImpl(ProjektElement.Kostentyp.KONTO_NICHT_REKURSIV); break;
		case KDR: kosten = projektElem.getSumAllKostenbuchungenImpl(ProjektElement.Kostentyp.KONTO_REKURSIV); break;
		case KDRPSE: kosten = projektElem.getSumAllKostenbuchungenImpl(ProjektElement.Kostentyp.PSE_REKURSIV); break;
		case KDRPSESEK: kosten = projektElem.getSumAllKostenbuchungenImpl(ProjektElement.Kostentyp.PSE_REKURSIV_SEK); break;
		case PKD: kosten = projektElem.getSumAllPlankosten(); break;
		case PKDPSE: kosten = projektElem.getSumAllPlankostenByPSE(); break;
		default: kosten = null;
		}
		
		map.put(typ, new SoftReference<Object>(kosten));
		
		return kosten;
	}
	
	/**
	 * A cleared SoftReference or a missing type falls through to put, which refills the existing
	 * map; KDRPSE and KDRPSESEK are stored and computed on the root, so one tree shares a single
	 * entry.
	 */
	public Object get(ProjektElement projektElem, CacheTyp typ) {
		ConcurrentHashMap<CacheTyp, SoftReference<Object>> tempMap = hashMap.get((typ == CacheTyp.KDRPSE || typ == CacheTyp.KDRPSESEK) 
					? projektElem.getRootElement().getId()
					: projektElem.getId());
		
		if(tempMap != null) {
			SoftReference<Object> sr = tempMap.get(typ);
			if(sr != null) {
				Object o = sr.get();
				if(o != null) {
					debug("ServerProjektCache: Zugriff auf Cache für PSE " + projektElem.getNummerUndName());
					return o;
				}
			}
		}
		else {
			// A listener is registered only when no map exists for the key; after clearCache the
			// listener already attached to the same element is kept.
			debug("ServerProjektCache: Kein Cache für PSE " + projektElem.getNummerUndName());
			
			// The listener is attached to projektElem itself, even when the value is stored under
			// the root id.
			MyListener ml = new MyListener(projektElem);
			if(refList.putIfAbsent(projektElem.getId(), ml) == null) {
				projektElem.addEMPSObjectListener(ml);
			}
			
			debug("ServerProjektCache: Listener hinzugefügt für PSE " + projektElem.getNummerUndName());
			
			tempMap = new ConcurrentHashMap<CacheTyp, SoftReference<Object>>();
			hashMap.put((typ == CacheTyp.KDRPSE || typ == CacheTyp.KDRPSESEK) 
					? projektElem.getRootElement().getId()
					: projektElem.getId(), tempMap);
		}

		if (typ == CacheTyp.KDRPSE || typ == CacheTyp.KDRPSESEK) {
			return put(projektElem.getRootElement(), typ, tempMap);
		} else {
			return put(projektElem, typ, tempMap);
		}
	}
	

	
	@SuppressWarnings("unused")
	private void debug(String string) {
		// Output appears only while the debug field is true, and it is final false here.
		if(debug) {
			System.out.println(string);
		}
	}

	/**
	 * Löscht den Cache eines Objektes (und von jedem Vaterknoten)
	 * 
	 * @param elem
	 */
	public void clearCacheAndFireChange(ProjektElement elem, String attr, boolean fireChange) {

		// XPROKO, PLAN and nettowert drop the plan sums, KOSTEN drops KD, KDR and KDRPSE,
		// WHOLE_CACHE drops all six; any other attr drops nothing.
		for(ProjektElement e : elem.getAllToRootElement(true)) {
			ConcurrentHashMap<CacheTyp, SoftReference<Object>> tempMap = 
				hashMap.get(e.getId());
			
			if(tempMap != null) {
				debug("ServerProjektCache: Cache wird geleert für PSE " + elem.getNummerUndName());
				if(attr.equals(CacheTyp.XPROKO.toString()) || 
						attr.equals(CacheTyp.PLAN.toString()) ||
						attr.equals("nettowert")) {
					tempMap.remove(CacheTyp.PKD);
					tempMap.remove(CacheTyp.PKDPSE);
				}
								
				if(attr.equals(CacheTyp.KOSTEN.toString())) {
					tempMap.remove(CacheTyp.KD);
					tempMap.remove(CacheTyp.KDR);
					tempMap.remove(CacheTyp.KDRPSE);
				}

				if(Objects.equals(CacheTyp.WHOLE_CACHE.toString(), attr)) {
					tempMap.remove(CacheTyp.PKD);
					tempMap.remove(CacheTyp.PKDPSE);
					tempMap.remove(CacheTyp.KD);
					tempMap.remove(CacheTyp.KDR);
					tempMap.remove(CacheTyp.KDRPSE);
					tempMap.remove(CacheTyp.KDRPSESEK);
				}
			}
		}
		
		// The change is fired after the entries are removed, so a listener that reads through get
		// receives a recomputed sum.
		if(fireChange)
			elem.getObjectStore().fireVirtualObjectChange(elem.getId(), attr, null);
	}
	
	/**
	 * Every event clears the cache starting from the stored element, not from theObject.
	 */
	private class MyListener implements EMPSObjectListener {

		private final ProjektElement elem;
		
		public MyListener(ProjektElement elem) {
			this.elem = elem;
		}

		public ProjektElement getProjektElement() {
			return elem;
		}
		
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			debug("ServerProjektCache: Änderung registriert für " + theObject + " (Objekt:" + obj + " | Attribut: " + attribute + ")");
			if(theObject instanceof ProjektElement) {
				// geleistet, kostenbuchung and summen clear cost sums via KOSTEN; plankosten,
				// sd_beleg_virtual and nettowert clear plan sums via PLAN.
				if(attribute.equals("geleistet")) {
					clearCacheAndFireChange(getProjektElement(), CacheTyp.KOSTEN.toString(), true);
				}
				
				if(attribute.equals("kostenbuchung") || attribute.equals("summen")) {
					clearCacheAndFireChange(getProjektElement(), CacheTyp.KOSTEN.toString(), true);
				}
				
				if(attribute.equals("plankosten") || attribute.equals("sd_beleg_virtual") || attribute.equals("nettowert")) {
					clearCacheAndFireChange(getProjektElement(), CacheTyp.PLAN.toString(), true);
				}
			}
		}
		
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			// Creating or deleting an XProjektKonto drops the plan sums through XPROKO.
			if(theObject instanceof XProjektKonto) {
				clearCacheAndFireChange(getProjektElement(), CacheTyp.XPROKO.toString(), true);
			}
		}
		
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof XProjektKonto) {
				clearCacheAndFireChange(getProjektElement(), CacheTyp.XPROKO.toString(), true);
			}
		}
	}
}
