/*
 * Keeps one shared cache object that passes get, put, clear, size, capacity and toString calls on
 * to a CacheLRU, choosing the backing store by the cache type fixed on the first getInstance call.
 * The CacheLRU is built lazily on first use with the capacity stored at construction. The integer
 * constants are key values for cached objects, grouped into numeric blocks such as 100, 200–214,
 * 300–305, 400–405 and 500–505.
 */
package de.belnevex.emps.pjc;

/**
 * Wrapper fuer Cache-Implementierungen Ausgehend von der
 * Caller-called-pattern eine Getter-, bzw. Setter- Methode (ein Cache ist
 * eigentlich nur eine Map!!)
 */
public class PjcCache {

	/* Statische Schluessel fuer Objekte die im Cache abzuspeichern sind */
	public static final int KOSTEN = 100;

	public static final int KOSTEN_KOSTENART_EXTERN_DL = 200;
	public static final int KOSTEN_KOSTENART_INTERN_DL = 201;
	public static final int KOSTEN_KOSTENART_MATERIAL = 202;

	public static final int STUNDEN_KOSTENART_EXTERN_DL = 203;
	public static final int STUNDEN_KOSTENART_INTERN_DL = 204;
	public static final int STUNDEN_KOSTENART_MATERIAL = 205;

	public static final int BESTE_KONTEN = 210;
	public static final int SCHLECHTESTE_KONTEN = 211;

	public static final int BESTE_PSE = 212;
	public static final int SCHLECHTESTE_PSE = 213;

	public static final int KOSTEN_UEBERSICHT = 214;
	
	public static final int AP_PLANDATEN = 300;

	public static final int PLANUNGSGUETE = 301;
	public static final int GELEISTETE_STUNDEN = 302;
	public static final int FERTIGSTELLUNGSGRAD = 303;
	public static final int NOCH_ZU_LEISTENDE_STUNDEN = 304;
	public static final int VERGLEICH_PLAN_END_KOSTEN = 305;

	public static final int LA_RELATIV = 400;
	public static final int LA_ABSOLUT = 401;
	public static final int LA_KOSTEN = 402;

	public static final int TKS_RELATIV = 403;
	public static final int TKS_ABSOLUT = 404;
	public static final int TKS_KOSTEN = 405;
    
    public static final int PLAN_ERLOESE = 500;
    public static final int IST_ERLOESE = 501;
    public static final int IST_KOSTEN_ERGEBNIS  = 502;
    public static final int PLAN_CASHFLOW = 503;
    public static final int IST_CASHFLOW = 504;
    public static final int PLAN_KOSTEN_ERGEBNIS =505;
	
	public static enum CACHE_TYP {
		LRU // LeastRecentlyUsedMap
	};

	private CacheLRU cacheLRU;

	private final CACHE_TYP typ;
	private final int capacity;

	/**
	 * Shared holder for the single instance; it stays null until the first getInstance call.
	 */
	private static PjcCache cache;

	/**
	 * Singleton-Pattern
	 */
	public static PjcCache getInstance(final CACHE_TYP cacheTyp, final int capacity) {
		// Only the first call builds the cache; later calls return that object and ignore their
		// arguments, so getInstance(LRU, 50) followed by getInstance(LRU, 10) still yields
		// capacity 50. There is no locking around this check.
		if (cache == null) {
			cache = new PjcCache(cacheTyp, capacity);
		}

		return cache;
	}

	private PjcCache(final CACHE_TYP cacheTyp, final int capacity) {
		this.typ = cacheTyp;
		this.capacity = capacity;
	}

	private CacheLRU getCacheLRU() {
		// The backing CacheLRU is created on first access, so nothing is allocated until the cache
		// is actually used.
		if (cacheLRU == null) {
			cacheLRU = new CacheLRU(capacity);
		}

		return cacheLRU;
	}

	public Object get(final Object key) {
		Object ret = null;

		// Each public method switches on typ; since LRU is the only type, every call reaches
		// CacheLRU, and any other type would leave the default result null, false, 0 or "".
		switch (typ) {
		case LRU:
			ret = getCacheLRU().get(key);
			break;
		}

		return ret;
	}

	public boolean put(final Object key, final Object value) {
		boolean ret = false;

		switch (typ) {
		case LRU:
			// The returned flag is whatever CacheLRU.put reports; it stays false if no case
			// matches.
			ret = getCacheLRU().put(key, value);
			break;
		}

		return ret;
	}

	public void clear() {
		switch (typ) {
		case LRU:
			getCacheLRU().clear();
			break;
		}
	}

	public int size() {
		switch (typ) {
		case LRU:
			return getCacheLRU().size();
		default:
			return 0;
		}
	}

	/**
	 * The result is an Integer, so the default branch boxes 0.
	 */
	public Integer getCapacity() {
		switch (typ) {
		case LRU:
			return getCacheLRU().getCapacity();
		default:
			return 0;
		}
	}

	@Override
	public String toString() {
		// An empty string is returned for a cache type without a case.
		String ret = "";

		switch (typ) {
		case LRU:
			ret = getCacheLRU().toString();
			break;
		}

		return ret;
	}
}
