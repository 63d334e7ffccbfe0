package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.text.Collator;
import java.util.Comparator;

/**
 * Klasse zum Vergleichen von <code>PersistentAdmileoObject</code>-Objekten unter Berücksichtigung verschiedener Sprache. Sowie Berücksichtigung der
 * CaseSensitive geschrieben werden
 */
public class ComparatorPersistentEMPSObject<T extends PersistentAdmileoObject> implements Comparator<PersistentAdmileoObject> {

	/**
	 * Defaults to case-sensitive when no argument is given.
	 */
	private boolean caseSensitive = true;
	private final ISprachen sprache;

	/**
	 * Konstruktor der Klasse. Der Vergleich erfolgt ohne Berücksichtigung einer Sprache
	 * 
	 * @param caseSensitive true = Objekte werden mit einem CaseSensitive-Vergleich bearbeitet.
	 */
	public ComparatorPersistentEMPSObject(boolean caseSensitive) {
		this(null, caseSensitive);
	}

	public ComparatorPersistentEMPSObject() {
		this(true);
	}

	/**
	 * Konstruktor der Klasse. Der Vergleich erfolgt unter Verwendung der angegebenen Sprache
	 * 
	 * @param caseSensitive true = Objekte werden mit einem CaseSensitive-Vergleich bearbeitet.
	 */
	public ComparatorPersistentEMPSObject(ISprachen pDSprache, boolean caseSensitive) {
		this.sprache = pDSprache;
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Objekte werden anhand ihres Namens verglichen. Der Name beinhaltet den Namen des FreiTexte-Objekts in der angebenen Sprache.
	 */
	public int compare(PersistentAdmileoObject o1, PersistentAdmileoObject o2) {
		// The default-locale collator is fetched on each call.
		Collator collator = Collator.getInstance();
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) {
			return -1;
		} else if (o2 == null) {
			return 1;
		}

		String p1 = null;
		// With a language set, the name is the free-text name in that language instead of
		// getName().
		if (sprache == null) {
			p1 = o1.getName();
		} else {
			p1 = o1.getNameOfFreiTexteObject(sprache);
		}
		if (p1 == null) {
			p1 = "";
		}
		String p2 = null;
		if (sprache == null) {
			p2 = o2.getName();
		} else {
			p2 = o2.getNameOfFreiTexteObject(sprache);
		}
		if (p2 == null) {
			p2 = "";
		}
		int ret = 0;

		if (caseSensitive) {
			ret = collator.compare(p1, p2);
		} else {
			// Lower-casing uses the default locale.
			ret = collator.compare(p1.toLowerCase(), p2.toLowerCase());
		}

		return ret;
	}
}
