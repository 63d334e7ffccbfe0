package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Klasse zum Vergleichen von <code>PersistentAdmileoObject</code>-Objekten unter Berücksichtigung verschiedener Sprache. Sowie Berücksichtigung der
 * CaseSensitive geschrieben werden
 */
public class ComparatorPersistentEMPSObjectWithJavaconstant extends ComparatorPersistentEMPSObject<PersistentAdmileoObject> {

	public ComparatorPersistentEMPSObjectWithJavaconstant(boolean caseSensitive) {
		this(null, caseSensitive);
	}

	public ComparatorPersistentEMPSObjectWithJavaconstant() {
		this(true);
	}

	public ComparatorPersistentEMPSObjectWithJavaconstant(ISprachen sprache, boolean caseSensitive) {
		super(sprache, caseSensitive);
	}

	/**
	 * Objekte mit Javakonstanten-Eintrag kommen vor Objekten ohne, ansonsten wird anhand des Namens verglichen.
	 */
	@Override
	public int compare(PersistentAdmileoObject o1, PersistentAdmileoObject o2) {
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) {
			return -1;
		} else if (o2 == null) {
			return 1;
		}

		Object dataElement1 = o1.getDataElement("java_constant");
		Object dataElement2 = o2.getDataElement("java_constant");
		// Both without an element or both with one: fall back to the name comparison.
		if (dataElement1 == null && dataElement2 == null) {
			return super.compare(o1, o2);
		} else if (dataElement1 == null) {
			return 1;
		} else if (dataElement2 == null) {
			return -1;
		} else {
			return super.compare(o1, o2);
		}
	}
}
