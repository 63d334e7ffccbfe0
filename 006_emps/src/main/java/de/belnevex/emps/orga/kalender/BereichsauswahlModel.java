/*
 * Keeps a list of areas and decides for each cell whether it is selected across all of them.
 * Removal matches by equals, which Bereich does not override, so the same instance must be passed.
 */
package de.belnevex.emps.orga.kalender;

import java.util.LinkedList;
import java.util.List;

public class BereichsauswahlModel {

	private final List<Bereich> bereichsListe;

	public BereichsauswahlModel() {
		this.bereichsListe = new LinkedList<Bereich>();
	}

	public void addBereich(Bereich bereich) {
		bereichsListe.add(bereich);
	}

	public void removeBereich(Bereich bereich) {
		bereichsListe.remove(bereich);
	}

	public boolean isCellSelected(int row, int column) {
		// Überlappende Bereiche heben sich gegenseitig auf
		int hitCounts = 0;
		for(Bereich bereich : bereichsListe) {
			if(bereich.isCellInBereich(row, column)) {
				hitCounts++;
			}
		}

		// An odd count means selected: a cell inside two overlapping areas is unselected, and
		// inside three it is selected again.
		return  (hitCounts % 2 == 1);
	}

	public void clear() {
		bereichsListe.clear();
	}
}
