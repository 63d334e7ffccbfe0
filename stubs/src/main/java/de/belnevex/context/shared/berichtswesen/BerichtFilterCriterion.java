// Replacement for the maker's context library enum de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion (not available): the single values a report filter is made of, those of the tree's earlier FilterCriterion that are used.
package de.belnevex.context.shared.berichtswesen;

public enum BerichtFilterCriterion {
	MONAT,
	VON_MONAT,
	BIS_MONAT,
	JAHR,
	VON_JAHR,
	BIS_JAHR,
	DATUM,
	VON_DATUM,
	BIS_DATUM,
	AUFGABEN
}
