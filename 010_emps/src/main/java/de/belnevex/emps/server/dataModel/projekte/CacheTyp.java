package de.belnevex.emps.server.dataModel.projekte;

/**
 * The toString() values act as cache keys; constants with no case, such as KDRPSESEK, INTPOS and
 * CACHECLEARED, return null.
 */
public enum CacheTyp {
	
	/**
	 * WHOLE_CACHE steht für alle Caches: Kosten, Plan, PKD, KD, KDR, PoolKostenDaten, PoolPSE, XKost
	 */
	WHOLE_CACHE
	, KOSTEN 	//Legt Istkosten Daten zum Element an (runter in x-Richtung)
	, PLAN 			//Legt Plandaten-Daten die Elemente an
	, KD    //Kostendaten eines Elements
	, KDR   //Rekursive Kostendaten eines Elements
	, KDRPSE //		PSEDaten-Daten mit PSE-Liste eines Elements
	, KDRPSESEK
	, PKD   //		PlandatenPool Daten des Elements
	, PKDPSE   //		PoolPSEDaten Daten des Elements
	, XPROKO   //		XKosten-Daten des Elements
	, INTPOS   //		Eine interne Position des Elements
	, PLLT //Plaene im Planbaum
	, AALLT //Aufschlaege Abschlaege im Planbaum
	, CACHECLEARED;
	

	@Override
	public String toString() {
		switch (this) {
		case WHOLE_CACHE:
			return "WHOLE_CACHE";
		case KOSTEN:
			return "KOSTEN";
		case PLAN:
			return "PLAN";
		case XPROKO:
			return "XPROKO";
		// From here on the keys are lower case or translated texts and do not match the constant
		// names, so renaming a constant leaves its key unchanged.
		case PKD:
			return "plankostendaten";
		case PKDPSE:
			return "plankostendatenPSE";
		case KD:
			return "kostendaten";
		case KDR:
			return "kostendatenrekursiv";
		case KDRPSE:
			return "kostendatenrekursivPSE";
		case AALLT:
			return "aufabschläge LLT";
		case PLLT:
			return "Pläne LLT";
		}
		return null;
	}
	
}
