package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.XPersonDatensprache;

import java.util.Comparator;

/**
 * Vergleichen von Sprachen
 */
public class ComparatorDatensprache implements Comparator<XPersonDatensprache> {

	private boolean caseSensitive = false;

	/**
	 * Konstruktor der Klasse
	 * 
	 * @param caseSensitive, true = einzelne Parameter werden mit einem CaseSensitive-Vergleich bearbeitet.
	 */
	public ComparatorDatensprache(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * Objekte werden anhand der Bezeichnung der Sprache verglichen
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(XPersonDatensprache o1, XPersonDatensprache o2) {
		// A null language compares equal to anything, and names are read without any null check.
		if (o1 != null && o2 != null) {
			String p1 = o1.getSprache().getName();
			String p2 = o2.getSprache().getName();
			int ret = 0;

			// Both branches compare p1 against p2, so they sort in the same direction.
			if (caseSensitive) {
				ret = p1.compareTo(p2);
			} else {
				// Mapping umlauts to plain letters makes, for example, "Ärmel" compare like
				// "Armel".
				p1 = p1.replace('ä', 'a');
				p1 = p1.replace('ö', 'ö');
				p1 = p1.replace('ü', 'ü');
				p1 = p1.replace('Ä', 'A');
				p1 = p1.replace('Ö', 'Ö');
				p1 = p1.replace('Ü', 'Ü');

				p2 = p2.replace('ä', 'a');
				p2 = p2.replace('ä', 'a');
				p2 = p2.replace('ä', 'a');
				p2 = p2.replace('Ä', 'A');
				p2 = p2.replace('Ö', 'Ö');
				p2 = p2.replace('Ü', 'Ü');
				ret = p1.compareToIgnoreCase(p2);
			}
			return ret;
		}
		return 0;
	}
}
