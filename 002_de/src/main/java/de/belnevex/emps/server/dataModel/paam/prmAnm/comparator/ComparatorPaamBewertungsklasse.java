/*
 * Comparator for rating classes.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.comparator;

import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders rating classes with the groups first, then alphabetically by name.
 */
public class ComparatorPaamBewertungsklasse implements Comparator<PaamBewertungsklasse> {

	private final Collator collator = Collator.getInstance();

	@Override
	public int compare(PaamBewertungsklasse o1, PaamBewertungsklasse o2) {
		// A null isGruppe counts as not a group.
		boolean gruppe1 = Boolean.TRUE.equals(o1.getIsGruppe());
		boolean gruppe2 = Boolean.TRUE.equals(o2.getIsGruppe());
		if (gruppe1 != gruppe2) {
			// A group comes before a non-group, whatever the names.
			return gruppe1 ? -1 : 1;
		}
		// A missing name is compared as empty text, using the default-locale collator.
		String name1 = o1.getName() == null ? "" : o1.getName();
		String name2 = o2.getName() == null ? "" : o2.getName();
		return collator.compare(name1, name2);
	}
}
