// Replacement for the maker's context library enum de.belnevex.context.shared.berichtswesen.BerichtFilterType (not available): the kinds of report filters, with name, description and criteria as the tree's earlier FilterType has them.
package de.belnevex.context.shared.berichtswesen;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum BerichtFilterType implements DatenknotenInterface {
	TAG_MONAT_JAHR(
			"Zeitabhängiger Filter (Tag/Monat/Jahr)",
			"Zeitabhängiger Filter, in dem der Tag, der Monat und das Jahr eingegeben werden muss.",
			BerichtFilterCriterion.DATUM),
	MONAT_JAHR(
			"Zeitabhängiger Filter (Monat/Jahr)",
			"Zeitabhängiger Filter, in dem der Monat und das Jahr eingegeben werden muss.",
			BerichtFilterCriterion.MONAT, BerichtFilterCriterion.JAHR),
	JAHR(
			"Zeitabhängiger Filter (Jahr)",
			"Zeitabhängiger Filter, in dem das Jahr eingegeben werden muss.",
			BerichtFilterCriterion.JAHR),
	VON_BIS__TAG_MONAT_JAHR(
			"Zeitabhängiger Filter (von/bis Tag/Monat/Jahr)",
			"Zeitabhängiger Filter, in dem ein Von- und ein Bis-Datum (jeweils Tag, Monat und Jahr) eingegeben werden muss.",
			BerichtFilterCriterion.VON_DATUM, BerichtFilterCriterion.BIS_DATUM),
	VON_BIS__MONAT_JAHR(
			"Zeitabhängiger Filter (von/bis Monat/Jahr)",
			"Zeitabhängiger Filter, in dem ein Von- und ein Bis-Datum (jeweils Monat und Jahr) eingegeben werden muss.",
			BerichtFilterCriterion.VON_MONAT, BerichtFilterCriterion.VON_JAHR, BerichtFilterCriterion.BIS_MONAT, BerichtFilterCriterion.BIS_JAHR),
	VON_BIS__JAHR(
			"Zeitabhängiger Filter (von/bis Jahr)",
			"Zeitabhängiger Filter, in dem ein Von- und ein Bis-Jahr ausgewählt werden muss.",
			BerichtFilterCriterion.VON_JAHR, BerichtFilterCriterion.BIS_JAHR),
	AUFGABEN(
			"Aufgaben",
			"Eine Tabelle die alle sichtbaren Aufgaben enthält und in der die ungewünschten Aufgaben rausgefiltert werden.",
			BerichtFilterCriterion.AUFGABEN);

	private final String name;
	private final String description;
	private final List<BerichtFilterCriterion> filterCriterion;

	BerichtFilterType(String name, String description, BerichtFilterCriterion... filterCriterion) {
		this.name = name;
		this.description = description;
		this.filterCriterion = Collections.unmodifiableList(Arrays.asList(filterCriterion));
	}

	/** The name is shown wherever the type is turned into text; name() stays the lookup key. */
	@Override
	public String toString() {
		return getName();
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<BerichtFilterCriterion> getFilterCriterion() {
		return filterCriterion;
	}

	/** Filter types belong to no module. */
	@Override
	public String getModuleId() {
		return null;
	}

	/** Filter types are leaves of the data node tree. */
	@Override
	public List<DatenknotenInterface> getChildren() {
		return Collections.emptyList();
	}

	@Override
	public boolean isDatencontainerEnum() {
		return false;
	}

	@Override
	public boolean isObjectCollectorType() {
		return false;
	}

	@Override
	public boolean isFilterType() {
		return true;
	}
}
