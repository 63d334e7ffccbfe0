/*
 * Wraps a project element together with its full dotted number, built from its own number and the
 * numbers of all its ancestors, and orders such wrappers by that path. The constructor walks the
 * parent chain once and caches both the segment list and the joined string, so later changes to
 * the hierarchy are not reflected.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/*
 * Diese Klasse haelt ein Projektelement und stellt eine compareTo Methode zur
 * Verfuegung fuer die voellstaendige Projektnummer
 * und alle damit zusammenhaengenden Infos
 */
public class ProjektNummerFullString implements Comparable {
	private final ProjektElement projektElement;

	private final LinkedList<String> elemList;

	private String fullString;

	public ProjektNummerFullString(ProjektElement elem) {

		this.projektElement = elem;

		elemList = new LinkedList<>();
		elemList.add(elem.getProjektnummer());

		// Ancestors are prepended, so the list runs root first; e.g. root "P1" with child "02"
		// gives "P1.02".
		while (elem.getParent() != null) {
			elemList.addFirst(elem.getParent().getProjektnummer());
			elem = elem.getParent();
		}

		fullString = "";
		for (String subString : elemList) {
			fullString = fullString + "." + subString;
		}
		if (fullString.startsWith(".")) {
			fullString = fullString.substring(1);
		}
	}

	public static String getString(ProjektElement elem) {
		return new ProjektNummerFullString(elem).getString();
	}

	public String getString() {
		return this.fullString;
	}

	public ProjektElement getProjektElement() {
		return this.projektElement;
	}

	/**
	 * Returns the live list that compareTo reads, not a copy.
	 */
	public List<String> getNummerList() {
		return this.elemList;
	}

	@Override
	public int compareTo(Object o) {
		if (o == null) {
			throw new NullPointerException();
		}

		// A raw ProjektElement is wrapped first; an argument of any other type compares as 0.
		if (o instanceof ProjektElement) {
			return this.compareTo(new ProjektNummerFullString((ProjektElement) o));
		}

		if (o instanceof ProjektNummerFullString) {
			ProjektNummerFullString compare = (ProjektNummerFullString) o;

			if (this.getString().equals(compare.getString())) {
				return 0;
			} else {

				List<String> s2List = compare.getNummerList();
				Iterator<String> iter1 = elemList.iterator();
				Iterator<String> iter2 = s2List.iterator();

				while (iter1.hasNext() && iter2.hasNext()) {
					String l1 = iter1.next();
					String l2 = iter2.next();
					// Segments compare as strings in reverse, so "B" sorts before "A". When one
					// path is a prefix of the other, the shorter path sorts first.
					if ((l1).compareTo(l2) < 0) {
						return 1;
					} else if ((l1).compareTo(l2) > 0) {
						return -1;
					} else if (l1.equals(l2) && iter1.hasNext() && !iter2.hasNext()) {
						return 1;
					} else if (l1.equals(l2) && !iter1.hasNext() && iter2.hasNext()) {
						return -1;
					}
				}
			}
		}
		return 0;
	}
}
